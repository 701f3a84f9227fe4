/*
 * Runs the phone-number and password login screen. It prefills the username from the launch extras
 * or from the locally saved account, and can start an automatic login half a second after
 * creation. Text watchers on both fields keep the login button enabled only while both fields hold
 * text. A manual login validates the input and sends the encoded password, while auto-login sends
 * the stored password as loaded; both share one success listener and one failure listener. The
 * success listener parses the raw JSON, stores the token and credentials and opens the home screen
 * on code 200, and otherwise shows an error.
 */
package com.syteza.ngaripatient.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.toast.ToastUtil;
import com.android.sys.http.listener.OnFailListener;
import com.android.sys.http.listener.OnSuccessListener;
import com.android.sys.utils.Logger;
import com.android.sys.utils.StatisticsUtils;
import com.android.sys.utils.StringUtils;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.PatientApplication;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.home.HomeActivity;
import com.syteza.ngaripatient.http.request.LoginAction;
import com.syteza.ngaripatient.http.response.BaseResponseMsg;
import com.syteza.ngaripatient.http.response.UserInfoResponse;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserLoginActivity extends SysFragmentActivity {

    private EditText usernameInput, pwdInput;//用户名、密码
    private Button loginButton;//登录
    private String loginName = "";//登录用户名
    private boolean needAutoLogin;//是否需要自动登录
    /**
     * doLogin sets this to null, so a manual login persists the freshly encoded input; the success
     * listener checks it to choose which value to save.
     */
    private String savedPassword;//自动登录时读取的已保存密码，登录成功后直接存储

    /**
     * 调用该activity的方式
     */
    public static void start(Context context, String loginName, boolean needAutoLogin) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra("loginName", loginName);
        intent.putExtra("needAutoLogin", needAutoLogin);
        context.startActivity(intent);
    }

    @Override
    public void resloveIntent(Intent intent) {
        loginName = intent.getStringExtra("loginName");
        needAutoLogin = intent.getBooleanExtra("needAutoLogin", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without that pairing the destroyed activity
        // would stay subscribed and keep receiving registration events.
        EventBus.getDefault().register(this);//注册EventBus
        PatientApplication.isInitialized = true;
        setContentView(R.layout.activity_user_login);

        loginButton = (Button) findViewById(R.id.login);//登录
        ImageView icon = (ImageView) findView(R.id.logo);
        icon.setImageDrawable(ActivityCompat.getDrawable(this, R.drawable.ic_launcher));

        //输入框数据变化监听，来更新“登录”按钮的背景样式
        usernameInput = (EditText) findViewById(R.id.username);//用户名
        // afterTextChanged also fires on programmatic setText, so the prefill, the auto-login fill
        // and the registration event all re-evaluate the button.
        usernameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });
        clearButton = (ImageView) findViewById(R.id.img_delete);//“x”清除图标
        pwdHintButton = (ImageView) findViewById(R.id.img_pwd_hint);//密码隐藏显示Icon
        pwdInput = (EditText) findViewById(R.id.pwd);//密码输入框
        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });


        //自动填充用户名
        if (!StringUtils.isEmpty(loginName)) {//如果有传参，以传参为第一优先参考对象
            usernameInput.setText(loginName);
        } else {//否则参考本地所存，是否有登录过账号
            // A null result or an empty saved name leaves the username field blank.
            UserInfoUtil.UserInfo info = UserInfoUtil.loadUserInfo();
            if (info != null && !StringUtils.isEmpty(info.name)) {
                usernameInput.setText(info.name);
            }
        }

        // The five ids passed here are exactly the ones that onClick's switch handles.
        setClickableItems(new int[]{R.id.login, R.id.forget_pwd, R.id.register, R.id.img_delete, R.id.img_pwd_hint});


        // This flag is cleared every time the screen is created; the success path does not set it
        // back and instead stores the session user info and token.
        AppSession.setAccountLoginStatus(false);

        // The watchers only fire on a change, so this call sets the disabled style when nothing
        // was prefilled at all.
        updateLoginButton();

        //需要做自动登录处理
        if (needAutoLogin) {
            // The message goes to autoLoginHandler with a 500 ms delay, so the automatic login
            // starts only after onCreate has returned.
            autoLoginHandler.sendEmptyMessageDelayed(autoLoginWhat, 500);
        }
    }

    /**
     * A private final int initialised with a literal is a compile-time constant, which is what
     * lets it serve as a case label in handleMessage.
     */
    private final int autoLoginWhat = 0;

    /**
     * Created with the no-argument constructor during construction, so it uses the main looper and
     * handleMessage may touch the views.
     */
    Handler autoLoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case autoLoginWhat: {
                    // The saved account is read again at fire time; without a saved name nothing
                    // happens, and the user sees the normal form.
                    UserInfoUtil.UserInfo info = UserInfoUtil.loadUserInfo();
                    if (info != null && !StringUtils.isEmpty(info.name)) {
                        usernameInput.setText(info.name);
                        // The stored value is sent as is, without encodePassword, because the
                        // success listener saves passwords already encoded.
                        pwdInput.setText(info.pwd);
                        // This is remembered so that success persists the same stored value;
                        // encoding the field text, which now holds that value, would save it
                        // encoded twice.
                        savedPassword = info.pwd;
                        LoginAction loginAction = new LoginAction(UserLoginActivity.this, info.name,
                                info.pwd, "patient");
                        loginAction.setOnFailListener(onFailListener);
                        loginAction.setOnSuccessListener(onSuccessListener);
                        loginAction.doAction();
                    }
                    break;
                }
            }
        }
    };

    private ImageView clearButton, pwdHintButton;
    private boolean pwdVisible = true;//当前密码框中输入内容是否显示可见

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register:
                StatisticsUtils.onEvent(this, "NRD_Regist_click");
                RegisterActivity.start(this);
                break;
            case R.id.login:
                doLogin();
                break;
            case R.id.img_delete:
                usernameInput.setText("");
                break;
            case R.id.img_pwd_hint:
                // The flag starts true, and a true flag switches the field to plain text before
                // being flipped, so the first tap reveals the password.
                if (pwdVisible) {//显示
                    pwdInput.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type moves the cursor, so it is put back at the end of the
                // text and typing continues after the last character.
                pwdInput.setSelection(pwdInput.length());
                pwdHintButton.setImageResource(pwdVisible ? R.drawable.visible : R.drawable.not_visible);
                pwdVisible = !pwdVisible;
                break;
            case R.id.forget_pwd:
                ForgetPwdActivity.launch(this);
                break;
        }
    }

    /**
     * 真正的登录方法
     */
    public void doLogin() {
        String username = usernameInput.getText().toString();//用户名
        String pwd = pwdInput.getText().toString();//用户密码
        if (StringUtils.isEmpty(username)) {
            ToastUtil.showResToastInContext(this, R.string.register_phonenumber_error, Toast.LENGTH_SHORT);
            usernameInput.requestFocus();
            return;
        }
        if (!StringUtils.isPhoneNumber(username)) {
            ToastUtil.showResToastInContext(this, R.string.register_phonenumber_format_error, Toast.LENGTH_SHORT);
            usernameInput.requestFocus();
            return;
        }
        if (StringUtils.isEmpty(pwd)) {
            ToastUtil.showResToastInContext(this, R.string.register_pwd_error, Toast.LENGTH_SHORT);
            pwdInput.requestFocus();
            return;
        }
        if (!StringUtils.isValidPassword(pwd)) {
            ToastUtil.showResToastInContext(this, R.string.register_pwd_format_error_size, Toast.LENGTH_SHORT);
            pwdInput.requestFocus();
            return;
        }
        // Without this reset, a value left from an earlier auto-login would be saved instead of
        // the password just typed.
        savedPassword = null;//手动登录用输入的密码
        // The fourth argument is the literal "patient", as in the auto-login path; only this
        // manual path encodes the password.
        LoginAction loginAction = new LoginAction(this, username, StringUtils.encodePassword(pwd), "patient");
        loginAction.setOnFailListener(onFailListener);
        loginAction.setOnSuccessListener(onSuccessListener);
        loginAction.doAction();
    }

    /**
     * The code and message are ignored. Clearing the password also fires its watcher, which
     * disables the login button.
     */
    private OnFailListener onFailListener = new OnFailListener() {//登录失败的处理方式
        @Override
        public void onFail(final int code, String msg) {
            //登录失败后，清空密码，并让密码输入框获得焦点
            pwdInput.setText("");
            pwdInput.requestFocus();
        }
    };

    private OnSuccessListener onSuccessListener = new OnSuccessListener() {//登录成功的回调
        @Override
        public void onSuccess(final String responseInfo) {
            final ObjectMapper objectMapper = Config.objectMapper;
            try {
                final UserInfoResponse loginResponse;
                String msg = null;
                int code = 0;
                Logger.error("++++++++++" + "responseInfo received");
                // The raw text decides the parse. Text containing "body": becomes a
                // UserInfoResponse, text containing only "msg": becomes a BaseResponseMsg, and
                // anything else leaves code at 0. A code of 0 is neither above 300 nor 200, so it
                // ends in the generic failure branch.
                if (responseInfo.indexOf("\"body\":") != -1) {
                    // This sets the date pattern on the mapper held by Config, so the change
                    // outlasts this call.
                    objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                    loginResponse = objectMapper.readValue(responseInfo, UserInfoResponse.class);
                    code = loginResponse.getCode();
                    if (loginResponse.getBody().getProperties().patient != null)
                        loginResponse.getBody().getProperties().patient.getState();
                } else if (responseInfo.indexOf("\"msg\":") != -1) {
                    BaseResponseMsg baseResponseMsg = objectMapper.readValue(responseInfo, BaseResponseMsg.class);
                    loginResponse = null;
                    code = baseResponseMsg.getCode();
                    msg = baseResponseMsg.getMsg();
                } else {
                    loginResponse = null;
                }
                // msg is only set by the message parse. A body response with a code above 300
                // therefore has a null msg and falls through to the generic branch.
                if (code > 300) {
                    if ("用户不存在，请先注册".equals(msg)) {
                        ToastUtil.showToastInContext(UserLoginActivity.this, "用户不存在，请先注册", Toast.LENGTH_SHORT);
                        usernameInput.requestFocus();
                    } else if (("user[" + usernameInput.getText().toString() + "] not found.").equals(msg)) {
                        ToastUtil.showResToastInContext(UserLoginActivity.this, R.string.register_phonenumber_not_exist, Toast.LENGTH_SHORT);
                        usernameInput.requestFocus();
                    } else if ("PasswordNotRight".equals(msg)) {
                        ToastUtil.showResToastInContext(UserLoginActivity.this, R.string.register_pwd_format_error, Toast.LENGTH_SHORT);
                        pwdInput.setText("");
                        pwdInput.requestFocus();
                    } else {
                        // The saved name is kept for prefilling, the stored password is replaced
                        // by an empty string, and the in-memory session is reset.
                        UserInfoUtil.UserInfo userInfo = UserInfoUtil.loadUserInfo();
                        if (userInfo != null) {
                            UserInfoUtil.saveUserInfo(userInfo.name, "");
                        }
                        if (AppSession.getInstance() != null) {
                            AppSession.getInstance().reset();
                        }
                        ToastUtil.showToastInContext(UserLoginActivity.this, getString(R.string.general_error), Toast.LENGTH_SHORT);
                    }
                } else {
                    // Any code from 0 to 300 other than 200 takes the failure branch below.
                    if (code == 200) {// 密码登录成功
                        AppSession.getInstance().setLoginUserInfo(loginResponse);
                        // The access token is kept in memory on AppSession and also persisted
                        // under the key "tokenId".
                        AppSession.tokenId = loginResponse.getProperties().accessToken;
                        AppSession.saveAppSessionData("tokenId", AppSession.tokenId);

                        if (!StringUtils.isEmpty(savedPassword)) {
                            //如果是已存储的密码，则直接取自存储的密码
                            UserInfoUtil.saveUserInfo(usernameInput.getText().toString(), savedPassword);
                        } else {
                            UserInfoUtil.saveUserInfo(usernameInput.getText().toString(), StringUtils.encodePassword(pwdInput.getText().toString()));
                        }

                        // The home screen is started before this screen finishes, so back
                        // navigation from home does not return to the login form.
                        HomeActivity.start(UserLoginActivity.this);
                        finish();
                    } else {//登录失败
                        UserInfoUtil.UserInfo userInfo = UserInfoUtil.loadUserInfo();
                        if (userInfo != null) {
                            UserInfoUtil.saveUserInfo(userInfo.name, "");
                        }
                        if (AppSession.getInstance() != null) {
                            AppSession.getInstance().reset();
                        }
                        ToastUtil.showToastInContext(UserLoginActivity.this, getString(R.string.general_error), Toast.LENGTH_SHORT);
                    }
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void handle(View view, Object obj) {
    }

    @Override
    public Object getInstanceParam(Object fragment) {
        return null;
    }

    /**
     * 更新登录按钮的状态：如果用户名和密码都已输入，按钮可点击，否则显示不可点击样式
     */
    public void updateLoginButton() {
        if (StringUtils.isEmpty(pwdInput.getText().toString()) ||
                StringUtils.isEmpty(usernameInput.getText().toString())) {
            loginButton.setEnabled(false);
            loginButton.setBackgroundResource(R.drawable.background_gray_title);
        } else {
            loginButton.setEnabled(true);
            loginButton.setBackgroundResource(R.drawable.background_title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//注销EventBus
    }

    /**
     * MAIN thread mode delivers the event on the main thread, where setText is allowed. A null
     * phone is ignored, and a non-null one refills the username and re-evaluates the button
     * through the watcher.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RegisterActivity.RegisteredPhoneEvent event) {//监听注册成功时发的消息，填入注册的手机号
        if (event.phone != null) {
            usernameInput.setText(event.phone);
        }
    }
}
