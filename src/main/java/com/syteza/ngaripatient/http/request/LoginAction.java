/*
 * Signs a user in by POSTing a JSON body to Config.loginUrl, built from the user id, role,
 * password and a client id, and on success loads the logged-in patient into AppSession and starts
 * post-login setup. The raw reply goes to the success listener first. Patient parsing, default
 * filling, saving, the analytics event and the DataInitService start follow only when
 * AppSession.tokenId is non-null after that call. Unless setWaitingDialogShow turns it off, a
 * loading dialog is shown in onStart and dismissed in both onSuccess and onFailure. Failures go to
 * NetworkErrorHandler and then to the fail listener.
 */
package com.syteza.ngaripatient.http.request;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.sys.action.BaseAction;
import com.android.sys.component.LoadingDialog;
import com.android.sys.component.NetworkErrorHandler;
import com.android.sys.component.StorageConfig;
import com.android.sys.component.SysSession;
import com.android.sys.utils.DateUtil;
import com.android.sys.utils.JsonParse;
import com.android.sys.utils.Logger;
import com.android.sys.utils.SharedPrefUtil;
import com.android.sys.utils.StringUtils;
import com.android.sys.utils.AppUtil;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.PatientApplication;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.http.response.UserInfoResponse;
import com.syteza.ngaripatient.service.DataInitService;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.text.SimpleDateFormat;

import org.apache.http.entity.StringEntity;

public class LoginAction extends BaseAction {
    /**
     * The name.
     */
    private String  name;
    /**
     * The pwd.
     */
    private String  pwd;
    /**
     * Sent as the request's rid, next to the user id sent as uid.
     */
    private String  role;

    /**
     * The callbacks read this when they run, not when doAction is called, so set it beforehand to
     * keep showing and dismissing the dialog in step.
     */
    private boolean showDialog = true;

    /**
     * Stays null when the three-argument constructor is used, and is passed unchanged to the
     * dialog, the error handler and the analytics event.
     */
    private Activity activity;

    /**
     * Instantiates a new login action.
     * 
     * @param activity
     *            the activity
     * @param name
     *            the name
     * @param pwd
     *            the pwd
     */
    public LoginAction(Activity activity, String name, String pwd, String role) {
        this.name = name;
        this.pwd = pwd;
        this.role = role;
        this.activity = activity;
    }

    /**
     * 不传入Activity的构造器, 请求逻辑与上面的构造器完全一致
     * 
     * @param name
     * @param pwd
     */
    public LoginAction(String name, String pwd, String role) {
        this.name = name;
        this.pwd = pwd;
        this.role = role;
    }

    public void doAction() {
    	// The client id comes from SysSession when that is non-empty, otherwise from shared
    	// preferences, and is an empty string if neither holds one.
    	String clientId = SysSession.clientId;
		if (StringUtils.isEmpty(clientId))
			clientId = SharedPrefUtil.getString(StorageConfig.clientIdKey, StorageConfig.keyClientIdKey, "");
        RequestParams params = new RequestParams();
        try {
            UserLoginRequest loginRequest = new UserLoginRequest();
            loginRequest.setUid(name);
            loginRequest.setRid(role);
            loginRequest.setPwd(pwd);
            loginRequest.setClientId(clientId);
            loginRequest.setforAccessToken(true);
            // Jackson turns the request into the JSON body. If serialization or building the UTF-8
            // entity throws an IOException, the trace is printed and the POST is still sent
            // without this body.
            String jsonLogin = new ObjectMapper().writeValueAsString(loginRequest);
            StringEntity requestEntity = new StringEntity(jsonLogin, "UTF-8");
            params.setBodyEntity(requestEntity);
        } catch (IOException e) {
            e.printStackTrace();
        }
        HttpUtils utils = new HttpUtils();
        params.addHeader("Content-Type", "application/json");
        params.addHeader("charset", "UTF-8");
        // xUtils sends the request and reports through the callbacks below, so doAction returns
        // without waiting for the reply.
        utils.send(HttpRequest.HttpMethod.POST, Config.loginUrl, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                Logger.info("conn...");
                if (showDialog) {
                    LoadingDialog.showWithMessageId(activity, R.string.logining);
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logger.warn("Receive response:" + responseInfo.result);
                // The listener gets the raw JSON before any AppSession update below, so at that
                // moment it still sees the previous mCurrentPatient.
                if (mOnSuccessListener != null) {
                    mOnSuccessListener.onSuccess(responseInfo.result);
                }
                // This check runs after the listener returns, so a tokenId set by the listener is
                // enough to continue. When tokenId is null, only the dialog is dismissed.
                if (AppSession.tokenId != null) {
                	String result = responseInfo.result;
                	// A plain text search for a body key decides whether parsing happens. A reply
                	// without that key skips the patient steps but still logs the event and starts
                	// DataInitService.
                	if (result.indexOf("\"body\":") != -1) {
                		AppSession.mCurrentPatient = JsonParse.getInstance().parse(result, UserInfoResponse.class).getBody().getProperties().patient;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            // An age of 0 is treated as unset and recomputed from a yyyy-MM-dd
                            // birthday such as "1990-05-20". Any exception in this block, such as
                            // an unparsable birthday or a non-numeric age string, is printed and
                            // the age keeps its old value.
                            if (AppSession.mCurrentPatient.getAge() == 0){
                                String age= DateUtil.calculateAge(sdf.parse(AppSession.mCurrentPatient.getBirthday()));
                                AppSession.mCurrentPatient.setAge(Integer.parseInt(age));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // An account with no current patient has nothing to fill or save.
                        if (AppSession.mCurrentPatient != null) {
                            // An empty fullHomeArea or homeArea gets a fixed default before the
                            // patient is saved.
                            if (TextUtils.isEmpty(AppSession.mCurrentPatient.fullHomeArea)){
                            	AppSession.mCurrentPatient.fullHomeArea = "浙江省 杭州市";
                            }
                            if (TextUtils.isEmpty(AppSession.mCurrentPatient.getHomeArea())){
                            	AppSession.mCurrentPatient.setHomeArea("3301");
                            }
                            // The patient's mpiId is copied to AppSession.mpid, and both the
                            // patient and that id are persisted under the keys patient and
                            // patientId.
                            AppSession.mpid = AppSession.mCurrentPatient.getMpiId();
                            AppSession.saveAppSessionData("patient", AppSession.mCurrentPatient);
                            AppSession.saveAppSessionData("patientId", AppSession.mpid);
                        }
                	}
                    AppUtil.onEvent(activity, "NRD_Login_success");
                    //初始化
                    Intent intent = new Intent(PatientApplication.getInstance(), DataInitService.class);
                    // The service is started from the application context with action
                    // init_after_login, so starting it does not need the activity field.
                    intent.putExtra("action", "init_after_login");
                    PatientApplication.getInstance().startService(intent);
                }
                // The dialog is dismissed last, after the listener and the session work are done.
                if (showDialog) {
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.debug("onFailure:" + error.getExceptionCode() + " msg :"+msg );
                // The dialog is closed before the error handler runs, and then the fail listener
                // gets the same code and message.
                if (showDialog) {
                    LoadingDialog.dismiss();
                }
                NetworkErrorHandler.handleError(activity, error.getExceptionCode(),msg);
                if (mOnFailListener != null) {
                    mOnFailListener.onFail(error.getExceptionCode(), msg);
                }
            }
        });
    }

    /**
     * Turns the loading dialog on or off for this action. Call it before doAction.
     */
    public void setWaitingDialogShow(boolean show) {
        showDialog = show;
    }
}
