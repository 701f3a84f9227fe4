/*
 * Runs app start-up and post-login setup on the IntentService worker thread, chosen by the intent
 * it receives. An intent with no extras triggers start-up: a session request whose returned client
 * id is stored and set as request headers, then a common-parameter request whose URLs and phone
 * number are copied into Config, the environment holders and saved session data. An intent whose
 * "action" extra is "init_after_login" instead fetches the URL set again and registers the
 * logged-in patient's mobile number with XGPushManager. Both start-up requests retry every three
 * seconds on a fresh thread for as long as they fail.
 */
package com.syteza.ngaripatient.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.android.sys.DevelopmentEnvironment;
import com.android.sys.component.SysApplication;
import com.android.sys.component.StorageConfig;
import com.android.sys.utils.PreferenceHelper;
import com.android.sys.utils.ScreenUtils;
import com.android.sys.utils.Logger;
import com.android.sys.utils.StackTraceUtils;
import com.android.syslib.BuildConfig;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.RequestSender;
import com.syteza.ngaripatient.http.request.GetParamsRequest;
import com.syteza.ngaripatient.http.request.Login_FirstRequest;
import com.syteza.ngaripatient.http.request.UnLoginService_GetUrlsRequest;
import com.syteza.ngaripatient.http.response.GetUrlsResponse;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.welveno.http.RetrofitClient;

import eh.entity.base.CommonParams;

public class DataInitService extends IntentService {

    public DataInitService() {
        // The name passed to IntentService becomes the name of its worker thread.
        super(DataInitService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();


    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Returning null means the service can only be started, never bound.
        return null;
    }

    /**
     * 带 action 为登录后初始化，否则为启动时初始化；处理完 IntentService 会自动结束。
     *
     * @param intent
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent does nothing. An intent that has extras but any other action, or no
        // action, also does nothing; start-up init runs only when there are no extras at all.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String action = bundle.getString("action");
                Logger.debug("DataInitService intent action： " + action);
                if (action != null && action.equals("init_after_login")) {

                    initAfterLogin();
                }
            } else {
                requestLoginSession();
                // prepareDefaults is empty, so start-up amounts to the session request followed by
                // the common-parameter request.
                prepareDefaults();
                loadCommonParams();
            }
        }

    }


    /************************************** Business ********************************************************/

    private void loadCommonParams() {
        // On success the reply is cast to CommonParams, so this request must answer with that
        // type; a null reply leaves Config and the holders untouched.
        RequestSender.send(new GetParamsRequest(), new RequestSender.ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                Logger.warn("requestCommonParam success");
                AppSession.mCommonParams = (CommonParams) response;
                //统一参数
                if (AppSession.mCommonParams != null) {
                    //服务电话
                    Config.servicePhone =AppSession.mCommonParams.customerTel;
                    //PACS 地址
                    Config.pacsUrl = AppSession.mCommonParams.pacsUrl;
                    //视频地址
                    Config.videoUrl =AppSession.mCommonParams.videoUrl;
                    //图片地址
                    Config.imgUrl =AppSession.mCommonParams.imgUrl;
                    //处方单相关URL
                    Config.recipeCheckUrl = AppSession.mCommonParams.recipeCheckUrl;


                    // The same server URLs go into the library-level holders, so code that reads
                    // BuildConfig.ENVIRONMENT or DevelopmentEnvironment sees these values.
                    BuildConfig.ENVIRONMENT.HostPhotoUrl =AppSession.mCommonParams.imgUrl;
                    DevelopmentEnvironment.HostEMRUrl =AppSession.mCommonParams.pacsUrl;
                    DevelopmentEnvironment.VideoUrl =AppSession.mCommonParams.videoUrl;

                    //保存地址
                    AppSession.saveAppSessionData("HostPhotoUrl", BuildConfig.ENVIRONMENT.HostPhotoUrl);
                    // loadUrls writes the first three of these keys as well, so whichever reply is
                    // handled later overwrites the other's values.
                    AppSession.saveAppSessionData("HostEMRUrl", DevelopmentEnvironment.HostEMRUrl);
                    AppSession.saveAppSessionData("VideoUrl", DevelopmentEnvironment.VideoUrl);
                    AppSession.saveAppSessionData("RecipeCheckUrl", Config.recipeCheckUrl);

                }
            }
        }, new RequestSender.ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // Waits three seconds on a new thread, then re-sends the whole request; each
                // further failure schedules another attempt, with no cap. An interrupted sleep
                // only prints its stack trace, and the retry still goes ahead.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        loadCommonParams();
                    }
                };
                new Thread(runnable).start();


            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Post-login steps in this order: URL refresh, push registration, then onInitComplete, which
     * is empty.
     */
    public void initAfterLogin() {
        loadUrls();
        registerXgPush();
        onInitComplete();
    }

    private void prepareDefaults() {
    }

    public void onInitComplete() {

    }


    public void registerXgPush() {

        final Context context = getApplicationContext();
        // Every link in the login-info chain is null-checked; if any link is missing, push
        // registration is skipped without a log.
        if (AppSession.getInstance() != null && AppSession.getInstance().getLoginUserInfo() != null
                && AppSession.getInstance().getLoginUserInfo().getBody() != null
                && AppSession.getInstance().getLoginUserInfo().getBody().getProperties() != null
                && AppSession.getInstance().getLoginUserInfo().getBody().getProperties().patient != null) {
            // The patient's mobile number is the account passed to registerPush; success and
            // failure are only logged.
            XGPushManager.registerPush(context, AppSession.getInstance().getLoginUserInfo().getBody().getProperties().patient.getMobile(), new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {

                    Logger.debug("SUCCESS to register xinge");

                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    Log.e("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                }
            });
        }


    }


    public void requestLoginSession() {
        Login_FirstRequest request = new Login_FirstRequest();
        request.os = "APP_WEB";
        // The token is the device id and the project code joined by '@'. The remaining fields
        // describe the OS, app version, screen size, maker and network.
        request.token = StackTraceUtils.getDeviceId(SysApplication.getAppContext()) +"@"+ Config.projectCode;

        request.appid = "acme-care-tianjin";
        request.version = StackTraceUtils.getOsVersion();
        request.appver =  StackTraceUtils.getVersionName();
        request.width = ScreenUtils.getScreenWidth();
        request.height = ScreenUtils.getScreenHeight();
        request.company = StackTraceUtils.getManufacturer();
        request.wifi = StackTraceUtils.isWifi();
        request.networkStatus = StackTraceUtils.getNetworkStatus();
        request.provider = StackTraceUtils.getProvider();
        request.entrance="APP_WEB@acme-care@" + Config.projectCode;

        Logger.error(request.toString()+"32567'");

        RequestSender.sendWithSuccess(request, new RequestSender.SuccessCallback() {
            @Override
            public void onSuccess(String clientId) {
                // The client id is kept in three places: the static field, saved session data and
                // the preference store. It is also added as a header on later Retrofit calls.
                AppSession.clientId = clientId;
                AppSession.saveAppSessionData("clientId", AppSession.clientId);

                RetrofitClient.getInstance().addHeader("X-Client-Id", AppSession.clientId);
                // tokenId is whatever AppSession holds at this moment; this reply does not set it.
                RetrofitClient.getInstance().addHeader("X-Access-Token", AppSession.tokenId);


                PreferenceHelper.put(StorageConfig.clientIdKey,StorageConfig.keyClientIdKey,AppSession.clientId);

            }
        }, new RequestSender.ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // Uses the same unbounded three-second retry as loadCommonParams.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        requestLoginSession();
                    }
                };
                new Thread(runnable).start();


            }
        });
    }

    public void loadUrls() {
        // Refreshes only the photo, PACS and video URLs. Unlike loadCommonParams, it leaves the
        // phone number and recipe URL alone and does not retry on error.
        RequestSender.send(new UnLoginService_GetUrlsRequest(), new RequestSender.ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                // Casts the reply to GetUrlsResponse; a null body leaves every value as it was.
                GetUrlsResponse.GetUrlsResponseBody body = ((GetUrlsResponse)response).getBody();
                if(body !=null){

                    Config.pacsUrl = body.pacsUrl;
                    Config.videoUrl = body.videoUrl;
                    Config.imgUrl = body.imgUrl;
                    BuildConfig.ENVIRONMENT.HostPhotoUrl=body.imgUrl;
                    DevelopmentEnvironment.HostEMRUrl=body.pacsUrl;
                    DevelopmentEnvironment.VideoUrl=body.videoUrl;

                    AppSession.saveAppSessionData("HostPhotoUrl", BuildConfig.ENVIRONMENT.HostPhotoUrl);
                    AppSession.saveAppSessionData("HostEMRUrl", DevelopmentEnvironment.HostEMRUrl);
                    AppSession.saveAppSessionData("VideoUrl", DevelopmentEnvironment.VideoUrl);
                }
            }
        }, new RequestSender.ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });

    }

}
