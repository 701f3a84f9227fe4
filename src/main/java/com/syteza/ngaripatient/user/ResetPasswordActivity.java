/*
 * Sets a new password for a phone number that arrives with a verification code already obtained,
 * then logs in with it. The phone and code come in through the intent extras written by start; the
 * next-step click validates the password, sends ChangePwdService_DoChangePwdRequest and, on
 * success, calls login. login hands the phone and encoded password to LoginAction, whose listeners
 * handle the reply: a 200 stores the session and token, saves credentials through UserInfoUtil and
 * opens HomeActivity, while failures return to PhoneLoginActivity. username and loginPhone carry
 * the phone between these steps.
 */
package com.syteza.ngaripatient.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.sys.action.BaseAction;
import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.toast.ToastUtil;
import com.android.sys.utils.StringUtils;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.home.HomeActivity;
import com.syteza.ngaripatient.http.RequestSender;
import com.syteza.ngaripatient.http.request.ChangePwdService_DoChangePwdRequest;
import com.syteza.ngaripatient.http.request.LoginAction;
import com.syteza.ngaripatient.http.response.BaseResponseMsg;
import com.syteza.ngaripatient.http.response.UserInfoResponse;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;

public class ResetPasswordActivity extends SysFragmentActivity {
    /**
     * 密码
     */
    private EditText pwdInput;
    /**
     * 下一步
     */
    private Button nextStepButton;
    /**
     * 点击获取验证码
     */
    private Button getValidateButton;
    /**
     * Phone number from the intent, sent in the reset request and saved as the login name after a
     * successful login.
     */
    private String username;
    /**
     * Verification code from the intent, passed into the reset request without any local check.
     */
    private String verifyCode;
    private final int countdownWhat = 0;
    /**
     * 多少秒后重发
     */
    private int countdownSeconds = 60;
    /**
     * Any failure reported by LoginAction closes this screen and opens the phone login screen.
     */
    private BaseAction.OnFailListener loginFailListener = new BaseAction.OnFailListener() {
        @Override
        public void onFail(int errorCode, String result) {
            finish();
            PhoneLoginActivity.start(ResetPasswordActivity.this);
        }
    };
    /**
     * Set by login so that the success listener can match the server's user-not-found message for
     * this phone.
     */
    private String loginPhone;
    /**
     * Parses the login reply by looking for a body key (full user info) or else a msg key (code
     * and message only); if neither key appears, code stays 0 and nothing happens.
     */
    private BaseAction.OnSuccessListener loginSuccessListener = new BaseAction.OnSuccessListener() {
        @Override
        public void onSuccess(String response) {
            int code = 0;
            UserInfoResponse result = null;
            BaseResponseMsg msgResult = null;
            String message = null;
            ObjectMapper om = Config.objectMapper;
            try {
                if (response.indexOf("\"body\":") != -1) {
                    // The mapper is the shared Config.objectMapper, so this date format stays set
                    // on it after this call.
                    om.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                    result = om.readValue(response, UserInfoResponse.class);
                    code = result.getCode();
                } else if (response.indexOf("\"msg\":") != -1) {
                    msgResult = om.readValue(response, BaseResponseMsg.class);
                    code = msgResult.getCode();
                    message = msgResult.getMsg();
                }
                // Above 300 the message decides. For phone 123, the text user[123] not found.
                // gives the not-exist toast and PasswordNotRight gives the password toast, each
                // followed by a return to phone login; any other message, including null after a
                // body reply, shows the timeout toast and stays here.
                if (code > 300) {
                    if (("user[" + loginPhone + "] not found.").equals(message)) {
                        ToastUtil.showResToastInContext(ResetPasswordActivity.this, R.string.register_phonenumber_not_exist, Toast.LENGTH_SHORT);
                        finish();
                        PhoneLoginActivity.start(ResetPasswordActivity.this);
                    } else if (("PasswordNotRight").equals(message)) {
                        ToastUtil.showResToastInContext(ResetPasswordActivity.this, R.string.register_pwd_format_error, Toast.LENGTH_SHORT);
                        finish();
                        PhoneLoginActivity.start(ResetPasswordActivity.this);
                    } else {
                        ToastUtil.showResToastInContext(ResetPasswordActivity.this, R.string.network_timeout, Toast.LENGTH_SHORT);
                    }
                } else if (code == 200) {
                    // On 200 the user info becomes the session and its access token is kept in
                    // memory and persisted under tokenId; then the phone and the encoded new
                    // password are saved before the home screen opens.
                    AppSession.getInstance().setLoginUserInfo(result);
                    AppSession.tokenId = result.getProperties().accessToken;
                    AppSession.saveAppSessionData("tokenId", AppSession.tokenId);
                    UserInfoUtil.saveUserInfo(username, StringUtils.encodePassword(pwdInput.getText().toString()));
                    HomeActivity.start(ResetPasswordActivity.this);
                    finish();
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
    /**
     * Countdown of the same shape as in registration: show the seconds, decrement, re-post after
     * one second, and reset the button at 0.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case countdownWhat:
                    if (countdownSeconds != 0) {
                        getValidateButton.setText("(" + countdownSeconds + "s)");
                        countdownSeconds--;
                        countdownHandler.sendEmptyMessageDelayed(countdownWhat, 1000);
                    } else {
                        resetCountdown();
                    }
                    break;
            }
        }
    };

    /**
     * The keys username and verifycode must match the ones read in resloveIntent.
     */
    public static void start(Context context, String phone, String verifyCode) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("username", phone);
        intent.putExtra("verifycode", verifyCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithHintActionBar(R.layout.activity_resetpwd);
        mHintView.getActionBar().setTitle("找回密码");
        pwdInput = (EditText) findViewById(R.id.pwd);
        ImageView circleImage = (ImageView) findView(R.id.hint);
        // Shows the launcher icon in the hint image.
        circleImage.setImageDrawable(ActivityCompat.getDrawable(this, R.drawable.ic_launcher));
        pwdInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshState();
            }

        });
        nextStepButton = (Button) findViewById(R.id.next_step);
        this.setClickableItems(new int[]{R.id.next_step});
        // Applies the initial button state before any typing.
        refreshState();
    }

    @Override
    public void resloveIntent(Intent intent) {
        username = intent.getStringExtra("username");
        verifyCode = intent.getStringExtra("verifycode");
    }

    @Override
    public Object getInstanceParam(Object instance) {
        return null;
    }

    @Override
    public void handle(View view, Object params) {
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.next_step:

                    // Password rules come from StringUtils.isValidPassword; a rejected password
                    // stops here with the size-format toast.
                    if (!StringUtils.isValidPassword(pwdInput.getText().toString())) {
                        ToastUtil.showResToastInContext(ResetPasswordActivity.this, R.string.register_pwd_format_error_size, Toast.LENGTH_SHORT);
                        return;
                    }
                    ChangePwdService_DoChangePwdRequest req = new ChangePwdService_DoChangePwdRequest();
                    req.phone = username;
                    req.verifycode = verifyCode;
                    // newPwd and newPwd2 both get the same encoded value.
                    req.newPwd = StringUtils.encodePassword(pwdInput.getText().toString());
                    req.newPwd2 = StringUtils.encodePassword(pwdInput.getText().toString());
                    RequestSender.sendWithSuccess(req, new RequestSender.SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // Logs in with the raw new password, since login does the encoding
                            // itself.
                            login(username, pwdInput.getText().toString());
                        }

                    }, new RequestSender.ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            // Codes above 600 show the server's message; lower codes show the
                            // generic reset-failure string.
                            if (code > 600) {
                                ToastUtil.showToastInContext(ResetPasswordActivity.this, msg, Toast.LENGTH_SHORT);
                            } else {
                                ToastUtil.showResToastInContext(ResetPasswordActivity.this, R.string.pwd_reset_fail, Toast.LENGTH_SHORT);
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Records the phone for the success listener, then starts a patient login with the encoded
     * password; the result comes back through the two listeners.
     */
    public void login(String phone, String pwd) {
        loginPhone = phone;
        LoginAction action = new LoginAction(this, phone,
                StringUtils.encodePassword(pwd), "patient");
        action.setOnFailListener(loginFailListener);
        action.setOnSuccessListener(loginSuccessListener);
        action.doAction();
    }

    /**
     * Restores the code button label, enables the button and drops any pending tick.
     */
    private void resetCountdown() {
        getValidateButton.setText(R.string.get_validate_key);
        getValidateButton.setEnabled(true);
        countdownHandler.removeMessages(countdownWhat);
    }

    /**
     * Next step is enabled only while the password field holds text.
     */
    public void refreshState() {
        if (StringUtils.isEmpty(pwdInput.getText().toString())) {
            nextStepButton.setEnabled(false);
            nextStepButton.setBackgroundResource(R.drawable.background_gray_title);

        } else {
            nextStepButton.setEnabled(true);
            nextStepButton.setBackgroundResource(R.drawable.background_title);
        }
    }
}
