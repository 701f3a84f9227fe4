/*
 * Holds the login session: the token, the logged-in user, the current patient and the location
 * live in fields, several of them static. They are written to preferences under the "AppSession"
 * tag by saveAppSessionData and read back by restoreAppSessionData or restoreFromLocal. Screens
 * call checkSessionValidate, which accepts the session, restores stored data and starts a
 * background login with the saved name and password, or sends the user to the login screen.
 * mLoginSuccessListener then stores the new token or blanks the saved password and resets;
 * refreshForNgari repeats the login to get a fresh token.
 */
package com.syteza.ngaripatient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.sys.action.BaseAction;
import com.android.sys.component.SysSession;
import com.android.sys.utils.DateUtil;
import com.android.sys.utils.PreferencesUtil;
import com.android.sys.utils.StringUtils;
import com.syteza.ngaripatient.home.HomeActivity;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.DicItem;
import com.syteza.ngaripatient.http.LoginService;
import com.syteza.ngaripatient.http.RequestSender;
import com.syteza.ngaripatient.http.request.CreatePatientForRegisteredUserRequest;
import com.syteza.ngaripatient.http.request.LoginAction;
import com.syteza.ngaripatient.http.request.UserLoginRequest;
import com.syteza.ngaripatient.http.response.OrganAddrArea;
import com.syteza.ngaripatient.http.response.UserInfoResponse;
import com.syteza.ngaripatient.user.PhoneLoginActivity;
import com.syteza.ngaripatient.user.UserInfoUtil;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.welveno.http.RetrofitClient;

import eh.entity.base.CommonParams;
import eh.entity.base.Location;
import eh.entity.mpi.Patient;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AppSession extends SysSession {
    /**
     * Set by the constructor, so getInstance() returns null until an AppSession is built and
     * returns the latest one after that.
     */
    private static AppSession mInstance = null;
    private static Context mContext;
    public static String mpid = "";
    public static Patient mCurrentPatient;
    private static final String TAG = "AppSession";
    public static Location mLocation;
    public static CommonParams mCommonParams;
    /**
     * Instance field, unlike the static patient and location fields; it is restored from the
     * "loginUser" preference.
     */
    private UserInfoResponse loginUser;
    private static boolean bChatAccountLogined = false;
    /**
     * 选择的地址区域
     */
    public OrganAddrArea defaultAddrArea;
    /**
     * 存放未登录状态下可用的Activity类名
     */
    private ArrayList<String> mUnLoginActivityList = new ArrayList<>();

    public AppSession(Context context) {
        mContext = context;
        // Whitelist entries are full class names, matched by exact equality in
        // checkUnLoginUseable.
        mInstance = this;
        //在该列表内的Activity，本地没有帐号时也可使用
        mUnLoginActivityList.add("com.syteza.ngaripatient.publicmodule.selectdoctor.SelectCityAreaActivity");
    }

    public static AppSession getInstance() {
        return mInstance;
    }

    public void setLoginUserInfo(UserInfoResponse loginUser) {
        this.loginUser = loginUser;

        // Saved at once so a restore after restart brings the user back.
        saveAppSessionData("loginUser", loginUser);
    }

    public void reset() {
        loginUser = null;
        mpid = "";
        // tokenId is cleared before its key is saved, because saveAppSessionData copies the field
        // into the request header.
        tokenId = null;
        mCurrentPatient = null;
        mLocation = null;

        // Each key is overwritten with an empty string rather than removed; clientId and the host
        // URLs are left as they are.
        saveAppSessionData("defaultAddrArea", "");
        saveAppSessionData("loginUser", "");
        saveAppSessionData("patient", "");
        saveAppSessionData("mLocation", "");
        saveAppSessionData("patientId", "");
        saveAppSessionData("tokenId", "");
    }

    public UserInfoResponse getLoginUserInfo() {
        return this.loginUser;
    }

    public boolean checkSessionValidate(Activity currentActivity) {
        // Before the application is initialized, the screen is closed and the login screen is
        // shown whatever session is stored.
        if (!PatientApplication.isInitialized) {
            currentActivity.finish();
            gotoLogin(true);
            return false;
        }
        //tokenId为空，尝试用本地保存的帐号自动登录
        if (StringUtils.isEmpty(tokenId)) {
            boolean checkUnLoginUseable = checkUnLoginUseable(currentActivity.getClass().getName());
            //check本地保存的帐号和密码
            UserInfoUtil.UserInfo info = UserInfoUtil.loadUserInfo();
            if (info != null && !StringUtils.isEmpty(info.name)
                    && !StringUtils.isEmpty(info.pwd)) {//本地有帐号密码，自动登录
                // Returns true as soon as login starts, before the reply arrives, so tokenId is
                // still empty when the caller goes on.
                restoreAppSessionData();
                invokeLoginAction();
                return true;
            } else {//本地没有帐号密码
                if (!checkUnLoginUseable) {//未处于可用的未登录状态，跳转到登录界面
                    currentActivity.finish();
                    gotoLogin(false);
                    return false;
                }
            }
        } else {
            return true;
        }
        // Reached only with no token and no saved credentials on a whitelisted screen, which may
        // open without login.
        return true;
    }

    public boolean checkSessionValidateForFragment() {
        if (!PatientApplication.isInitialized) {
            return false;
        }
        //tokenId为空时检查本地保存的帐号
        if (tokenId == null) {
            //check本地保存的帐号和密码
            UserInfoUtil.UserInfo info = UserInfoUtil.loadUserInfo();
            if (info != null && !StringUtils.isEmpty(info.name)
                    && !StringUtils.isEmpty(info.pwd)) {//本地有帐号密码，恢复会话数据
                // Unlike checkSessionValidate, no login request is started; the stored tokenId is
                // used as it is.
                restoreAppSessionData();
                return true;
            } else {//本地没有帐号密码，什么也不做
                return false;
            }
        }
        // An empty but non-null tokenId also reaches here and counts as logged in.
        return true;
    }

    public void gotoLogin(boolean autoLogin) {
        UserInfoUtil.UserInfo info = UserInfoUtil.loadUserInfo();
        String userName = null;
        if (info != null) {
            userName = info.name;
        }
        // NEW_TASK lets the stored Context, which need not be an Activity, start the screen, and
        // CLEAR_TOP removes screens above an existing login screen in its task.
        PhoneLoginActivity.startWithFlags(mContext, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public static void setAccountLoginStatus(boolean status) {
        bChatAccountLogined = status;
    }

    public static boolean getAccountLoginStatus() {
        return bChatAccountLogined;
    }

    public static void saveAppSessionData(String key, Object value) {
        PreferencesUtil.put(TAG, key, value);
        // For the token key the header is set from the static tokenId, not from value, so callers
        // assign tokenId before saving it.
        if (key != null && key.equals("tokenId")) {
            RetrofitClient.getInstance().putHeader("X-Access-Token", tokenId);//tokenId同步到请求头
        }
    }

    public void restoreAppSessionData() {
        loginUser = PreferencesUtil.get("AppSession", "loginUser", UserInfoResponse.class);//登录信息
        mpid = PreferencesUtil.get(TAG, "patientId", String.class);//当前患者ID
        mCurrentPatient = PreferencesUtil.get("AppSession", "patient", Patient.class);//登录信息里的当前患者
        //如果年龄为0，通过生日计算年龄
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // With no stored patient, getAge() fails inside this try; that failure and an
            // unparsable birthday are only logged, and the age stays as stored.
            if (mCurrentPatient.getAge() == 0) {
                // The birthday must be in yyyy-MM-dd form; DateUtil.getAge returns the age as
                // text, which is parsed back to an int.
                String age = DateUtil.getAge(format.parse(mCurrentPatient.getBirthday()));
                mCurrentPatient.setAge(Integer.parseInt(age));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLocation = PreferencesUtil.get("AppSession", "mLocation", Location.class);//当前定位

        // A missing patient is requested using the saved user name as phone. The reply comes
        // later, after tokenId and the URLs below are restored, and request errors are ignored.
        if (mCurrentPatient == null) {
            try {
                CreatePatientForRegisteredUserRequest createPatient = new CreatePatientForRegisteredUserRequest();
                createPatient.phone = UserInfoUtil.loadUserInfo().name;
                RequestSender.send(createPatient, new RequestSender.ResponseCallback() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        mCurrentPatient = (Patient) response;
                        // Also set in the login info so both places refer to the same patient.
                        if (loginUser != null)
                            loginUser.getBody().getProperties().patient = mCurrentPatient;

                    }
                }, new RequestSender.ErrorCallback() {
                    @Override
                    public void onError(int errorType, String msg) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        tokenId = PreferencesUtil.get("AppSession", "tokenId", String.class);//tokenid
        clientId = PreferencesUtil.get("AppSession", "clientId", String.class);//ClientId
        // Host URLs are written into the library's shared environment settings, replacing earlier
        // values.
        com.android.syslib.BuildConfig.ENVIRONMENT.HostPhotoUrl = PreferencesUtil.get("AppSession", "HostPhotoUrl", String.class);//图片下载地址
        com.android.syslib.BuildConfig.ENVIRONMENT.HostEMRUrl = PreferencesUtil.get("AppSession", "HostEMRUrl", String.class);
        com.android.syslib.BuildConfig.ENVIRONMENT.VideoUrl = PreferencesUtil.get("AppSession", "VideoUrl", String.class);
        com.android.syslib.BuildConfig.ENVIRONMENT.TeachUrl = PreferencesUtil.get("AppSession", "TeachUrl", String.class);
    }

    public void invokeLoginAction() {
        UserInfoUtil.UserInfo info = UserInfoUtil.loadUserInfo();
        // Expects saved credentials; checkSessionValidate calls it only after finding a non-empty
        // name and password.
        LoginAction userLoginAction = new LoginAction(info.name, info.pwd, "patient");
        userLoginAction.setWaitingDialogShow(false);// no activity to show the dialog in
        userLoginAction.setOnSuccessListener(mLoginSuccessListener);
        userLoginAction.doAction();
    }

    private BaseAction.OnSuccessListener mLoginSuccessListener = new BaseAction.OnSuccessListener() {
        @Override
        public void onSuccess(String result) {
            int code = 0;
            UserInfoResponse resp = null;
            ObjectMapper mapper = Config.objectMapper;
            try {
                // Without a "body" field, code stays 0 and the reply is handled as a failed login.
                // The date format set below changes the mapper taken from Config for all its
                // users.
                if (result.indexOf("\"body\":") != -1) {
                    //设置返回的日期类型字段转换格式
                    mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                    resp = mapper.readValue(result, UserInfoResponse.class);
                    code = resp.getCode();
                    Patient p = resp.getBody().getProperties().patient;
                }
                // On success the token is set in memory first and then saved, which also updates
                // the request header.
                if (code == 200) {
                    tokenId = resp.getProperties().accessToken;
                    saveAppSessionData("tokenId", tokenId);
                } else {
                    //登录验证失败，清除登录账号的密码
                    UserInfoUtil.UserInfo info = UserInfoUtil.loadUserInfo();
                    // The name is kept but the password is blanked, so later checks skip
                    // auto-login and show the login screen unless the screen is whitelisted.
                    if (info != null) {
                        UserInfoUtil.saveUserInfo(info.name, "");
                    }
                    AppSession.getInstance().reset();
                }
            } catch (JsonParseException e) {
                // Parse failures are only logged, and the session and saved password stay
                // unchanged.
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Same restore as restoreAppSessionData, without the stored location and without the request
     * that creates a missing patient.
     */
    public void restoreFromLocal() {
        loginUser = PreferencesUtil.get("AppSession", "loginUser", UserInfoResponse.class);//登录信息
        mpid = PreferencesUtil.get(TAG, "patientId", String.class);//当前患者ID
        mCurrentPatient = PreferencesUtil.get("AppSession", "patient", Patient.class);//登录信息里的当前患者
        //如果年龄为0，通过生日计算年龄
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (mCurrentPatient.getAge() == 0) {
                String age = DateUtil.getAge(format.parse(mCurrentPatient.getBirthday()));
                mCurrentPatient.setAge(Integer.parseInt(age));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tokenId = PreferencesUtil.get("AppSession", "tokenId", String.class);//tokenid
        clientId = PreferencesUtil.get("AppSession", "clientId", String.class);//ClientId
        com.android.syslib.BuildConfig.ENVIRONMENT.HostPhotoUrl = PreferencesUtil.get("AppSession", "HostPhotoUrl", String.class);//图片下载地址
        com.android.syslib.BuildConfig.ENVIRONMENT.HostEMRUrl = PreferencesUtil.get("AppSession", "HostEMRUrl", String.class);
        com.android.syslib.BuildConfig.ENVIRONMENT.VideoUrl = PreferencesUtil.get("AppSession", "VideoUrl", String.class);
        com.android.syslib.BuildConfig.ENVIRONMENT.TeachUrl = PreferencesUtil.get("AppSession", "TeachUrl", String.class);
    }

    public void startHomeWhenPush(Context context) {
        // Skipped when a HomeActivity is already on the stack, so a push does not open a second
        // home screen.
        if (!PatientApplication.isActivityOnStack(HomeActivity.class)) {
            HomeActivity.start(context);
        }
    }

    /**
     * 是否处于可用的未登录状态
     */
    private boolean checkUnLoginUseable(String path) {
        int count = mUnLoginActivityList.size();
        boolean found = false;
        for (int i = 0; i < count; i++) {
            // Exact match on the full class name, so a subclass or inner class of a listed screen
            // does not match.
            if (path.equals(mUnLoginActivityList.get(i))) {
                found = true;
                break;
            }
        }

        return found;
    }

    private DicItem mDicItemForExamation;

    /**
     * 获得患者设置的首选地址或者默认杭州
     */
    public DicItem getDefaultDicItem() {
        // Reads the static current patient, so a restored or logged-in patient is needed.
        DicItem item = new DicItem();
        Patient patient = AppSession.mCurrentPatient;
        if (patient.fullHomeArea == null) {
            item.setKey("3301");
            item.setText("杭州市");
        } else {
            // The key falls back apart from the text, so a home area with an unusable full area
            // gives the patient's own key with the fallback city.
            item.setKey(patient.getHomeArea() != null ? patient.getHomeArea() : "3301");
            //fullHomeArea以空格分隔，取第二段作为城市名
            String[] parts = patient.fullHomeArea.split(" ");
            // For "A B C" the text is "B"; a single segment, or a double space as in "A  B" where
            // split yields an empty second part, gives the fallback city.
            if (parts.length > 1 && !TextUtils.isEmpty(parts[1])) {
                item.setText(parts[1]);
            } else {
                item.setText("杭州市");
            }
        }
        return item;
    }

    /**
     * 获得位置信息
     * defaultAddrArea为空时默认地址为杭州，否则使用defaultAddrArea
     */
    public DicItem getExmationDicItem() {
        // Built anew on each call; the field keeps only the latest result.
        mDicItemForExamation = new DicItem();
        if (getInstance().defaultAddrArea == null) {
            mDicItemForExamation.setKey("3301");
            mDicItemForExamation.setText("杭州市");
        } else {
            mDicItemForExamation.setKey(getInstance().defaultAddrArea.city);
            mDicItemForExamation.setText(getInstance().defaultAddrArea.cityText);
        }
        return mDicItemForExamation;
    }

    /**
     * 重新登录以刷新AccessToken
     */
    public Observable<String> refreshForNgari() {
        // The saved credentials and client id are sent again with the access-token flag set, to
        // get a new token.
        UserInfoUtil.UserInfo info = UserInfoUtil.loadUserInfo();
        UserLoginRequest req = new UserLoginRequest();
        req.setUid(info.name);
        req.setRid("patient");
        req.setPwd(info.pwd);
        req.setClientId(AppSession.clientId);
        req.setforAccessToken(true);
        // flatMap through ResponseToObservable re-emits the reply unchanged; map then stores the
        // new token, which updates the header, and emits it as the result.
        return RetrofitClient.getInstance().create(LoginService.class).login(req).flatMap(new ResponseToObservable()).map(new Function() {
            @Override
            public Object apply(Object data) throws Exception {
                return extractToken((UserInfoResponse) data);
            }

            public String extractToken(UserInfoResponse userInfoResponse) {
                AppSession.tokenId = userInfoResponse.getProperties().accessToken;
                AppSession.saveAppSessionData("tokenId", AppSession.tokenId);
                return AppSession.tokenId;
            }
        });
    }

    /**
     * Wraps one reply in a single-item Observable so it can serve as a flatMap function.
     */
    public class ResponseToObservable implements Function {

        @Override
        public Object apply(Object data) throws Exception {
            return toObservable((UserInfoResponse) data);
        }

        public Observable<UserInfoResponse> toObservable(UserInfoResponse userInfoResponse) {
            return Observable.just(userInfoResponse);
        }
    }
}
