package com.syteza.ngaripatient.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.sys.action.UploadAction;
import com.android.sys.component.LoadingDialog;
import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.dialog.ConfirmDialog;
import com.android.sys.component.hotfix.md5.Md5Hex;
import com.android.sys.component.photo.PhotoActivity;
import com.android.sys.component.photo.PhotoEvent;
import com.android.sys.component.toast.ToastUtil;
import com.android.sys.component.webview.X5WebviewFragment;
import com.android.sys.http.rx.BaseObserver;
import com.android.sys.utils.JsonParse;
import com.android.sys.utils.Logger;
import com.android.sys.utils.StackTraceUtils;
import com.android.sys.utils.StringUtils;
import com.android.syslib.BuildConfig;
import com.baidu.location.BDLocation;
import com.syteza.ngaripatient.AppConstants;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.home.data.LocationBean;
import com.syteza.ngaripatient.home.data.PackBean;
import com.syteza.ngaripatient.http.ApiService;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.RequestSender;
import com.syteza.ngaripatient.http.request.H5TokenRequest;
import com.syteza.ngaripatient.http.request.PhotoUploadAction;
import com.syteza.ngaripatient.http.response.H5TokenResponse;
import com.syteza.ngaripatient.http.response.UserInfoResponse;
import com.syteza.ngaripatient.other.LocationHelper;
import com.syteza.ngaripatient.personal.PersonCenterActivity;
import com.syteza.ngaripatient.update2.FileUtils;
import com.syteza.ngaripatient.user.CompleteUserIdCardInfoActivity;
import com.syteza.ngaripatient.wxapi.PayFinishFlag;
import com.syteza.ngaripatient.wxapi.PayResult;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;
import com.welveno.http.RetrofitClient;

import eh.entity.bus.TokenEntity;
import eh.entity.mpi.Patient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class H5WebActivity extends SysFragmentActivity {
    /**
     * Static and assigned in each onCreate, so the static pay handler and every callback reach
     * whichever page the most recently created instance holds.
     */
    private static X5WebviewFragment webViewFragment;

    /**
     * Receives Alipay results that the pay thread in appOrderPay posts with what == 1; obj is the
     * Map returned by payV2.
     */
    private static Handler payResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Logger.warn(payResult.getResult());
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Logger.error("---onAppOrderPayCallBack");
                        // Calls the same page hook that onEventMainThread(PayFinishFlag) uses for
                        // the WeChat path, so the page handles both payment channels in one place.
                        webViewFragment.webView.loadUrl("javascript:onAppOrderPayCallBack()");
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // 8000代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showToast("支付结果确认中", Toast.LENGTH_SHORT);

                        } else {
                            // 其他值就可以判断为支付失败
                            ToastUtil.showToast("支付失败", Toast.LENGTH_SHORT);

                        }
                    }
                }
                break;
                default:
                    break;
            }
        }

        ;
    };
    /**
     * Read from the "doctorId" extra (0 when absent) and appended as did only for the single and
     * team doctor pages.
     */
    private int doctorId;

    private IWXAPI wxApi;
    /**
     * Counts finished page loads whose current history entry contains ThirdPartyWeb. It is reset
     * in onCreate, and the third such load closes the activity.
     */
    private int redirectCount;
    private Patient patient;
    /**
     * H5 module key chosen from boxLink in onCreate. It stays "" for unknown keys and message
     * pages, and it is also the token request's param.
     */
    String moduleName = "";
    private String boxLink;
    /**
     * Stays null until the token request succeeds, and is never set for message pages;
     * sendTokenToWeb handles the null case.
     */
    private H5TokenResponse tokenResponse;
    private String messageUrl;
    /**
     * Set by either upload callback; handleBackAction reads it when closing to decide whether to
     * post PersonCenterActivity.NeedRefresh.
     */
    private boolean userPhotoChanged = false;
    /**
     * Expects a response like {"success":true,"record":{"fileId":...}} and passes fileId as the
     * raw argument of modifyUserPhotoCallBack, so fileId 57 becomes
     * javascript:modifyUserPhotoCallBack(57). A missing key throws JSONException, which is
     * printed, and the page is not called.
     */
    private UploadAction.SuccessListener userPhotoCallback = new UploadAction.SuccessListener() {
        @Override
        public void onSuccess(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                boolean success = jsonObject.getBoolean("success");
                if (success) {
                    String fileId = jsonObject.getJSONObject("record").getString("fileId");
                    if (!StringUtils.isEmpty(fileId)) {
                        webViewFragment.getWebView().loadUrl("javascript:modifyUserPhotoCallBack(" + fileId + ")");
                        userPhotoChanged = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Parses the upload response the same way as userPhotoCallback but reports to
     * chooseAppLocalImagesCallBack; it also marks userPhotoChanged.
     */
    private UploadAction.SuccessListener pickImageCallback = new UploadAction.SuccessListener() {
        @Override
        public void onSuccess(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                boolean success = jsonObject.getBoolean("success");
                if (success) {
                    String fileId = jsonObject.getJSONObject("record").getString("fileId");
                    if (!StringUtils.isEmpty(fileId)) {
                        webViewFragment.getWebView().loadUrl("javascript:chooseAppLocalImagesCallBack(" + fileId + ")");
                        userPhotoChanged = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Final step of checkVersionAndOpen, reached on every outcome of the version check.
     */
    static void launch(Activity activity, String boxLink, String messageUrl, int doctorId) {
        startH5Activity(activity, boxLink, messageUrl, doctorId);
    }

    public static void openModule(final Activity fromActivity, final String moduleName) {
        // The module name travels in the messageUrl slot with a null boxLink, so onCreate loads it
        // as a URL instead of building a module page.
        checkVersionAndOpen(fromActivity, null, 0, moduleName);
    }

    /** Opens a web address (loaded as messageUrl), the same path as openModule. */
    public static void openUrl(Activity fromActivity, String url) {
        openModule(fromActivity, url);
    }

    /**
     * Same path as openUrl.
     */
    public static void start(Activity fromActivity, String url) {
        openUrl(fromActivity, url);
    }

    /** Opens an H5 module page by its boxLink key. */
    public static void openPage(Activity fromActivity, String boxLink, int doctorId) {
        openIfIdCardComplete(fromActivity, boxLink, doctorId);
    }

    /**
     * Reads AppSession.mCurrentPatient without a null check, so a patient must be in session. An
     * empty id card opens the completion screen and nothing else.
     */
    public static void openIfIdCardComplete(final Activity fromActivity, String boxLink, int doctorId) {
        if (StringUtils.isEmpty(AppSession.mCurrentPatient
                .getIdcard())) {
            CompleteUserIdCardInfoActivity
                    .launch(fromActivity);
        } else {
            checkVersionAndOpen(fromActivity, boxLink, doctorId, null);

        }
    }

    private static void startH5Activity(Activity fromActivity, String boxLink, String messageUrl, int doctorId) {
        // A second gate checks the certificate field, and only when a patient exists; with no
        // patient the intent is started directly.
        if (AppSession.mCurrentPatient != null && StringUtils.isEmpty(AppSession.mCurrentPatient.certificate)) { //没有身份证就完善身份信息界面
            CompleteUserIdCardInfoActivity
                    .launch(fromActivity);

        } else {
            // The extra keys here must match the ones onCreate reads back.
            Intent intent = new Intent(fromActivity,
                    H5WebActivity.class)
                    .putExtra("boxLink", boxLink).putExtra("messageUrl", messageUrl).putExtra("doctorId", doctorId);
            fromActivity.startActivity(intent);
        }
    }

    /**
     * Maps the build environment to develop, test or live and asks getPack whether the local
     * bundle is current. Every branch ends in launch: no update needed, update declined, update
     * finished, update failed, or the version request failed. So a failure never blocks opening;
     * it only leaves the old bundle in place.
     */
    private static void checkVersionAndOpen(final Activity fromActivity, final String boxLink, final int doctorId, final String messageUrl) {
        // Stays null for any environment value not listed in the switch below.
        String ENVIRONMENT = null;
        switch (BuildConfig.ENVIRONMENT) {
            case DevTest:
            case FEATURE1:
            case FEATURE2:
            case FEATURE3:
            case FEATURE4:
            case FEATURE5:
                ENVIRONMENT = "develop";
                break;
            case PreRelease:
            case Test:
                ENVIRONMENT = "test";
                break;
            case Release:
                ENVIRONMENT = "live";
                break;

        }
        // The local version is the first line of app-h5/version.json, the same directory that
        // onCreate loads index.html from.
        RetrofitClient.getInstance().create(ApiService.class).getPack(Config.projectCode, FileUtils.readFirstLine(Config.appStorageDir + "/app-h5/version.json"), ENVIRONMENT)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PackBean>() {
            @Override
            public void onNext(PackBean body) {

                if (body.ifUpdate) {

                    // The first lambda runs on confirm, the second on cancel; both end in launch.
                    ConfirmDialog.showConfirm(fromActivity, "是否需要更新资源", () -> {
                        LoadingDialog.show(fromActivity);
                        // Both doOnNext steps run after observeOn(mainThread), so the bundle is
                        // written and then success is reported on the main thread. Because
                        // doOnNext runs before the subscriber's onNext, that onNext is left empty.
                        RetrofitClient.getInstance().create(ApiService.class).fetchByUrl(body.packUrl).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext((Consumer<ResponseBody>) responseBody -> FileUtils.downloadPatch(responseBody, FileUtils.getDownloadFile(fromActivity))).observeOn(AndroidSchedulers.mainThread()).doOnNext((Consumer<ResponseBody>) responseBody -> {
                            ToastUtil.showStringToast("更新成功");
                            LoadingDialog.dismiss();
                            launch(fromActivity, boxLink, messageUrl, doctorId);
                        }).subscribe(new BaseObserver<ResponseBody>() {
                            @Override
                            public void onNext(ResponseBody body) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The loading dialog must be dismissed here too, because the
                                // success doOnNext that dismisses it never ran.
                                LoadingDialog.dismiss();
                                Logger.error(e.toString());
                                ToastUtil.showStringToast("更新失败");
                                launch(fromActivity, boxLink, messageUrl, doctorId);
                            }
                        });
                    }, () -> {
                        launch(fromActivity, boxLink, messageUrl, doctorId);
                    });
                } else {
                    launch(fromActivity, boxLink, messageUrl, doctorId);
                }

            }

            @Override
            public void onError(Throwable e) {
                // If the version request fails, for example with no network, the page still opens
                // with whatever bundle is on disk.
                launch(fromActivity, boxLink, messageUrl, doctorId);
            }


        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithHintActionBar(R.layout.activity_main_web);
        // Needed for the PayFinishFlag and PhotoEvent subscribers; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        // The app must be registered before appOrderPay's WeChat branch can call sendReq.
        wxApi = WXAPIFactory.createWXAPI(this, Config.wechatAppId);
        wxApi.registerApp(Config.wechatAppId);
        redirectCount = 0;
        Intent intent = getIntent();
        doctorId = intent.getIntExtra("doctorId", 0);
        messageUrl = intent.getStringExtra("messageUrl");
        boxLink = intent.getStringExtra("boxLink");
        Uri data = intent.getData();
        if (data != null) {
            // A launching URI overrides the boxLink extra. getQueryParameter returns null when
            // module is absent, which the next check turns into "", the index page.
            boxLink = data.getQueryParameter("module");
        }
        if (boxLink == null) { // no module named: the H5 index page
            boxLink = "";
        }
        // Overwrites the static field shared with the pay handler and the upload callbacks.
        webViewFragment = (X5WebviewFragment) mFragmentManager.findFragmentById(R.id.webview_fragment);
        webViewFragment.setListener(new X5WebviewFragment.WebViewListener() {



            @Override
            public void onTitleReceived(WebView view, String title) {
                Logger.error("---onReceivedTitle" + view.getTitle());
                // Portal or index titles leave the action bar as is, an exact app-name title is
                // replaced, and a title containing the app name has that part removed. For
                // example, a title of "Booking" plus the app name shows just "Booking".
                if (view.getTitle().contains("portal.example")|| (title!=null&&title.contains("index"))) {

                } else if ("示例应用".equals(title)) {
                    mHintView.getActionBar().setTitle("样例诊所");
                } else if (title != null && title.contains("示例应用")) {
                    mHintView.getActionBar().setTitle(title.replace("示例应用", ""));
                } else {
                    mHintView.getActionBar().setTitle(title);
                }

            }

            @Override
            public void onPageFinished2(WebView view, String finishUrl) {
                // Tests the back-forward list's current entry rather than finishUrl. A finishUrl
                // of null is skipped, and each other finish on a ThirdPartyWeb entry adds one, so
                // the count reaches 3 > 2 on the third and the activity finishes.
                if (finishUrl != null && view.copyBackForwardList().getCurrentItem().getUrl().contains("ThirdPartyWeb")) {
                    redirectCount++;
                    Logger.error(redirectCount + "count");
                    if (redirectCount > 2) {
                        finish();
                    }
                }
            }
        });
        webViewFragment.getWebView().getSettings().setJavaScriptEnabled(true);
        webViewFragment.getWebView().getSettings().setAllowFileAccess(true);
        webViewFragment.getWebView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Exposes this activity to page scripts as window.Android; only methods marked
        // @JavascriptInterface can be called.
        webViewFragment.getWebView().addJavascriptInterface(this, "Android");
        // The toolbar's navigation button shares the hardware back logic in handleBackAction.
        mHintView.getActionBar().getNavigationView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackAction();
            }
        });
        patient = AppSession.mCurrentPatient;
        // A non-empty messageUrl skips module mapping, signing and the token request.
        if (StringUtils.isEmpty(messageUrl)) {  //正常加载h5 非消息直接跳转打开的网页
            // The login body's id is sent as tid in the signed query.
            UserInfoResponse.Body body = AppSession.getInstance().getLoginUserInfo().getBody();
            // Several keys share a module, for example "appoint" gives appointHomePage and both
            // "sign" and "healthyKeeperEnter" give healthyKeeperEnter. Keys not listed, including
            // "", leave moduleName as "".
            switch (boxLink) {
                case "selfDiagnose":
                    moduleName = "selfDiagnose";
                    break;
                case "appoint":
                    moduleName = "appointHomePage";
                    break;
                case "payment":
                    moduleName = "paymentSearch";
                    break;
                case "record":
                    moduleName = "recordSearch";
                    break;
                case "reception":
                    moduleName = "selfDiagnose";
                    break;
                case "medetail":
                    moduleName = "userInfoDetail";
                    break;
                case "appointList":
                    moduleName = "userAppointIndex";
                    break;
                case "userAppointIndex":
                    moduleName = "userAppointIndex";
                    break;
                case "doctorList":
                    moduleName = "doctorList";
                    break;
                case "memberList":
                    moduleName = "memberList";
                    break;
                case "singleDoctIndex":
                    moduleName = "singleDoctIndex";
                    break;
                case "teamDoctIndex":
                    moduleName = "teamDoctIndex";
                    break;
                case "doctList":
                    moduleName = "doctList";
                    break;
                case "doctor":
                    moduleName = "doctorList";
                    break;
                case "prescription":
                    moduleName = "askDoctor";
                    break;
                case "presindex":
                    moduleName = "presindex";
                    break;
                case "healthyKeeperEnter":
                case "sign":
                    moduleName = "healthyKeeperEnter";
                    break;
                case "onlyTodayAppoint":
                    moduleName = "reservationIndex";
                    break;
                case "onlyRegisterAppoint":
                    moduleName = "reservationIndex";
                    break;
                case "hospitalprepay":
                    moduleName = "InHspSearch";
                    break;
                case "callnum":
                    moduleName = "queueNumber";
                    break;
                case "allCourseList":
                    moduleName = "allCourseList";
                    break;
                case "consult":
                    moduleName = "consultIndex";
                    break;
                case "medicalcard":
                    moduleName = "medicalCard";
                    break;
                case "fileReadForNanning":
                    // ThirdPartyWeb is the marker that onPageFinished2 counts when it limits
                    // redirects.
                    moduleName = "ThirdPartyWeb";
                    break;
                case "medicalCommunity":
                    moduleName = "MedicalCommunity";
                    break;
                case "remoteClinic":
                    moduleName = "remoteHospital";
                    break;
                case "userConsultList":
                    moduleName = "userConsultList";
                    break;
                default:
                    break;
            }
            LoadingDialog.show(this);
            // Fields go in a fixed order; an empty id card becomes "" while mobile, name and tid
            // are inserted as they are.
            String query = String.format("appkey=%s&idcard=%s&mobile=%s&patientName=%s&tid=%s", Config.projectCode, StringUtils.isEmpty(patient.getIdcard()) ? "" : patient.getIdcard(), patient.getMobile(), patient.getPatientName(), body.getId());
            // The signature is the MD5 hex of the exact query string with projectSecret appended,
            // so any change to the field order or values changes it.
            String sign = Md5Hex.hexMd5(query + Config.projectSecret);
            // The three format arguments fill signature, rmiAPI (always 0) and module. For boxLink
            // "appoint" this gives ...&rmiAPI=0&module=appointHomePage&os=APP_WEB&clientId=....
            String urlToLoad = String.format("file://" + Config.appStorageDir + "/app-h5/index.html?" + query + "&signature=%s&rmiAPI=%d&module=%s&os=APP_WEB&clientId=" + AppSession.clientId, sign, 0, moduleName);
            // Keyed on the raw boxLink, not on moduleName, so "doctor" and "doctorList" both get
            // type=relation.
            switch (boxLink) {
                case "doctorList":
                case "doctor":
                    urlToLoad = urlToLoad + "&type=relation";
                    break;
                case "onlyTodayAppoint":
                    urlToLoad = urlToLoad + "&appointType=onlyTodayAppoint";
                    break;
                case "onlyRegisterAppoint":
                    urlToLoad = urlToLoad + "&appointType=onlyRegisterAppoint";
                    break;
                case "singleDoctIndex":
                case "teamDoctIndex":
                    // Uses doctorId as passed, which is 0 when the caller gave no extra.
                    urlToLoad = urlToLoad + "&did=" + doctorId;
                    break;
                case "recordSearch":
                    urlToLoad = urlToLoad + "&hideFootBtn=1";
                    break;
            }
            Logger.debug(urlToLoad);
            // The page loads only after this token request answers. On error the dialog closes and
            // the WebView stays empty.
            H5TokenRequest request = new H5TokenRequest();
            request.setParam(moduleName);
            Logger.debug(request.getUrl() + "123424");
            // Copied into a final local so the anonymous callback can capture it.
            final String finalUrl = urlToLoad;
            RequestSender.sendGet(request, new RequestSender.ResponseCallback() {
                @Override
                public void onResponse(BaseResponse response) {
                    tokenResponse = (H5TokenResponse) response;
                    webViewFragment.getWebView().loadUrl(finalUrl);
                    LoadingDialog.dismiss();

                }
            }, new RequestSender.ErrorCallback() {
                @Override
                public void onError(int errorCode, String message) {
                    Logger.error(errorCode + message);
                    LoadingDialog.dismiss();
                }
            });
        } else {
            Logger.warn(messageUrl);
            // Message pages skip the token request, so tokenResponse stays null and sendTokenToWeb
            // sends a null cfg.
            webViewFragment.getWebView().loadUrl(messageUrl);
        }
    }

    private void handleBackAction() {
        Logger.error("333" + moduleName);
        if ("fileReadForNanning".equals(moduleName)) {
            finish();
        } else if (webViewFragment.getWebView().canGoBack()) {
            webViewFragment.getWebView().goBack();
        } else {
            // 关闭当前界面
            if (userPhotoChanged) {
                // Lets subscribers refresh after an avatar or image upload made during this visit.
                EventBus.getDefault().post(new PersonCenterActivity.NeedRefresh());
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop reaching an instance that has been
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Hardware back and the toolbar button follow the same path.
        handleBackAction();

    }

    /**
     * Called by the page on the bridge thread. payType picks Alipay, WeChat or an error toast. A
     * missing payType or other required key throws JSONException, which ends the call in the outer
     * catch. The Alipay result comes back through payResultHandler, and the WeChat result through
     * the PayFinishFlag event.
     */
    @JavascriptInterface
    @Keep
    public void appOrderPay(final String jsonString) {
        Logger.error("---" + jsonString);
        try {
            final JSONObject order = new JSONObject(jsonString);
            int payType = order.getInt("payType");
            if (order != null && payType == AppConstants.PAY_TYPE_ALIPAY) {
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PayTask alipay = new PayTask(H5WebActivity.this);

                            JSONObject response = order.getJSONObject("response");
                            JSONObject result = response.getJSONObject("result");
                            // The order string sits at response.result.order_info and is passed
                            // through processOrderInfo before payV2.
                            String orderInfo = StackTraceUtils.processOrderInfo(result.getString("order_info"));
                            // payV2 blocks until the payment UI returns, which is why this runs on
                            // a separate thread and posts its result to the handler.
                            Map<String, String> payResult = alipay.payV2(orderInfo, true);
                            Logger.error(orderInfo);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = payResult;
                            payResultHandler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else if (order != null && payType == AppConstants.PAY_TYPE_WECHAT) {
                if (!StackTraceUtils.isWeChatInstalled(this)) {
                    // The toast is posted to the UI thread because this method runs on the bridge
                    // thread.
                    runOnUiThread(() -> ToastUtil.showToast("您没有安装微信，不能发起微信支付", Toast.LENGTH_SHORT));
                } else {
                    Logger.error(order + "321456678");
                    PayReq req = new PayReq();
                    JSONObject response = order.getJSONObject("response");
                    // A null or missing appid falls back to the configured app id; every other
                    // field is required and throws if absent.
                    req.appId = response.isNull("appid") ? Config.wechatAppId : response.getString("appid");
                    req.partnerId = response.getString("partnerid");
                    req.prepayId = response.getString("prepayid");
                    req.nonceStr = response.getString("noncestr");
                    req.timeStamp = response.getString("timestamp");
                    req.packageValue = response.getString("package");
                    req.sign = response.getString("sign");
                    req.extData = "app data";
                    wxApi.sendReq(req);
                }
            } else {
                // If retmsg is missing, this line throws into the outer catch and the msg toast
                // below is never shown.
                Logger.debug("返回错误" + order.getString("retmsg"));
                try {
                    String message = order.getString("msg");
                    runOnUiThread(() -> ToastUtil.showToast(message, Toast.LENGTH_SHORT));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void api_require(String resourcePath) {
        Logger.error("---api_require:" + resourcePath);
        HashMap<String, String> map = new HashMap<>();
        map.put("cls", resourcePath);
        FileInputStream fs;
        try {
            // only files inside app-h5 may be read by the page
            File baseDir = new File(Config.appStorageDir + "/app-h5");
            File resourceFile = new File(Config.appStorageDir + "/app-h5/" + resourcePath);
            // Compares canonical paths with a separator added, so "js/app.js" passes, while
            // "../x", the base directory itself, or a sibling such as app-h5x are rejected with an
            // IOException.
            if (!resourceFile.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
                throw new IOException("Resource outside app-h5: " + resourcePath);
            }
            fs = new FileInputStream(resourceFile);
            Scanner scanner = new Scanner(fs, "UTF-8");
            // The \A delimiter makes the whole stream a single token, so the file is read in one
            // piece.
            String content = scanner.useDelimiter("\\A").next();
            scanner.close();
            fs.close();
            map.put("content", content);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs whether or not the read succeeded.
        try {
            String json = JsonParse.getInstance().getObjectMapper().writeValueAsString(map);
            Logger.error(json);
            // The serialized map is inserted as a JavaScript object literal argument.
            runScriptOnWebView("javascript:RequireResourceLoaded(" + json + ")");
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    @Keep
    public void api_closeWindow() {
        Logger.error("api_closeWindow");
        finish();
    }

    /**
     * Bridge methods run off the UI thread, so the script is posted to the WebView's own thread
     * before loadUrl.
     */
    public void runScriptOnWebView(final String msgScript) {
        webViewFragment.getWebView().post(new Runnable() {
            @Override
            public void run() {
                Logger.error(msgScript);
                webViewFragment.getWebView().loadUrl(msgScript);
            }
        });
    }

    /**
     * 请求Token
     */
    @JavascriptInterface
    @Keep
    public void api_token() {
        Logger.error("---api_token:");
        sendTokenToWeb();

    }

    /**
     * Builds the token entity the page requests through api_token. cfg comes from the module token
     * response, clientId must parse as an int, and accrule comes from the build environment's chat
     * id prefix. The entity is serialized with Config.objectMapper and handed to RequireToken.
     */
    public void sendTokenToWeb() {
        TokenEntity entity = new TokenEntity();
        entity.api = "APP_WEB";
        entity.cfg = tokenResponse == null ? null : tokenResponse.msg; // a message page has no module token
        entity.clientId = Integer.parseInt(AppSession.clientId);
        entity.release = 1;
        entity.serverUrl = Config.weixinBaseUrl;
        entity.token = AppSession.tokenId;
        entity.accrule = BuildConfig.ENVIRONMENT.getChatIdPrefix();
        Logger.error(entity.toString() + "323213213");
        try {
            runScriptOnWebView("javascript:RequireToken(" + Config.objectMapper.writeValueAsString(entity) + ")");
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayFinishFlag finish) {
        Logger.error("---onAppOrderPayCallBack");
        webViewFragment.getWebView().loadUrl("javascript:onAppOrderPayCallBack()");
    }

    @JavascriptInterface
    @Keep
    public void modifyUserPhoto() {
        Logger.error("---modifyUserPhoto");
        String[] items = getResources().getStringArray(R.array.source);
        com.android.sys.component.dialog.ConfirmDialog.Builder builder = new com.android.sys.component.dialog.ConfirmDialog.Builder(this);
        builder.setTitle("请选择照片来源");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        PhotoActivity.start(H5WebActivity.this, 1, H5WebActivity.class.getName(),
                                true,"modifyUserPhoto");
                        break;
                    case 1:
                        PhotoActivity.start(H5WebActivity.this, 2, H5WebActivity.class.getName(),
                                true,"modifyUserPhoto");
                        break;
                    default:
                }

            }
        });


        runOnUiThread(builder::show); // the page calls on the WebView's bridge thread
    }

    /**
     * 获取定位信息
     */
    @JavascriptInterface
    @Keep
    public void api_getLocation() {

        // Each call initializes and starts the helper again before it replaces the callback; only
        // a successful fix is reported to the page.
        LocationHelper.getInstance().init(getApplicationContext());
        LocationHelper.getInstance().start();
        LocationHelper.getInstance().setCallback(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationSuccess(BDLocation location) {
                // The page receives {"latitude":...,"longitude":...} as the argument of
                // getLocationCallBack.
                LocationBean bean = new LocationBean();
                bean.latitude = location.getLatitude();
                bean.longitude =location.getLongitude();
                try {
                    Logger.error("321456789");
                    final String json = Config.objectMapper.writeValueAsString(bean);
                    Logger.error(json+"321456789");
                    // Posted to the WebView's thread so the location result, whatever thread it
                    // arrives on, is not loaded from there.
                    webViewFragment.getWebView().post(new Runnable() {
                        @Override
                        public void run() {
                            webViewFragment.getWebView().loadUrl("javascript: getLocationCallBack(" + json + ")");

                        }
                    });
                } catch (JsonProcessingException e) {
                    Logger.error("321456789");
                    e.printStackTrace();
                }

            }

            @Override
            public void onLocationFailure(BDLocation location) {

            }
        });

    }

    /**
     * 选择本地图片
     */
    @JavascriptInterface
    @Keep
    public void chooseAppLocalImages(String msg) {
        Logger.error("---chooseAppLocalImages");
        Logger.error(msg);
        try {
            JsonNode jsonNode = Config.objectMapper.readTree(msg);
            jsonNode.get("count").asInt();
            boolean needUpload = jsonNode.get("needUpload").asBoolean();
            String[] items = getResources().getStringArray(R.array.source);
            com.android.sys.component.dialog.ConfirmDialog.Builder builder = new com.android.sys.component.dialog.ConfirmDialog.Builder(this);
            builder.setTitle("请选择照片来源");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    switch (which) {
                        case 0:
                            PhotoActivity.start(H5WebActivity.this, 1, H5WebActivity.class.getName(),
                                    false,needUpload,"chooseAppLocalImages");
                            break;
                        case 1:
                            PhotoActivity.start(H5WebActivity.this, 2, H5WebActivity.class.getName(),
                                    false,needUpload,"chooseAppLocalImages");
                            break;
                        default:
                    }

                }
            });


            // The dialog must be shown from the UI thread, not from the bridge thread that called
            // this method.
            runOnUiThread(builder::show); // the page calls on the WebView's bridge thread
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoEvent event) {

        if (event.getClassName().equals(H5WebActivity.class.getName())) { //过滤特定的调用界面
            String path = event.getMsg();
            Logger.error(path + "-0----");
            Logger.error(event.getUpload() + "-0----");
            if (!StringUtils.isEmpty(path)) {
                if ("modifyUserPhoto".equals(event.method)) {
                    // Both upload routes use the same upload arguments and differ only in which
                    // success listener reports back to the page.
                    PhotoUploadAction action = new PhotoUploadAction(H5WebActivity.this, "doctor-avatar", path, patient.getMobile(), 31, "photo");
                    action.setOnSuccessListener(userPhotoCallback);
                    action.doAction();
                }else if(event.getUpload()){
                    PhotoUploadAction action = new PhotoUploadAction(H5WebActivity.this, "doctor-avatar", path, patient.getMobile(), 31, "photo");
                    action.setOnSuccessListener(pickImageCallback);
                    action.doAction();
                } else if (new File(path).exists()) {
                    // The decoded bitmap is re-encoded as a JPEG by encodeBitmapToBase64 instead
                    // of sending the original file bytes.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    String encodeBitmapToBase64 = encodeBitmapToBase64(bitmap);
                    Base64Bean base64Bean = new Base64Bean();
                    base64Bean.localIds = new ArrayList<>();
                    base64Bean.localIds.add(encodeBitmapToBase64);
                    try {
                        // Produces {"localIds":["data:image/jpeg;base64,..."]} as the argument of
                        // chooseAppLocalImagesCallBack.
                        String json = Config.objectMapper.writeValueAsString(base64Bean).replace("\u003d", "=").replace("\n", "");
                        Logger.error(json + "-0----");
                        webViewFragment.getWebView().loadUrl("javascript:chooseAppLocalImagesCallBack(" + json + ")");
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Compresses at JPEG quality 40 and adds a data-URI prefix so the page can use the string
     * directly as an image source.
     */
    public String encodeBitmapToBase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        return "data:image/jpeg;base64," + Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Serialized by Jackson into {"localIds":[...]}. The inline base64 path fills it with exactly
     * one image per event.
     */
    public static class Base64Bean implements Serializable {
        public ArrayList<String> localIds;

    }

}
