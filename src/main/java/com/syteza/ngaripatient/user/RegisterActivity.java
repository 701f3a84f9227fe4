/*
 * Runs phone-number registration: the user enters a phone, password and SMS code, and the
 * next-step button moves on to AppendRegisterInfoActivity only once local checks pass. Requesting
 * a code sends SendVCodeForNotRegisterPatientRequest; a non-empty response is kept as verifyCode
 * and starts a once-per-second countdown driven by countdownHandler messages, while the code
 * button stays disabled. refreshState recomputes both buttons from the current phone, password and
 * code fields, and it runs on text changes of the phone, the password and the code button's own
 * label, so each countdown tick also re-evaluates the form. codeExpired, countdownSeconds and
 * verifyCode are the state shared by the click handler, the request callbacks and the handler.
 */
package com.syteza.ngaripatient.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.toast.ToastUtil;
import com.android.sys.utils.StringUtils;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.home.H5WebActivity;
import com.syteza.ngaripatient.http.RequestSender;
import com.syteza.ngaripatient.http.request.SendVCodeForNotRegisterPatientRequest;
import com.syteza.ngaripatient.publicmodule.TopbarFragment;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends SysFragmentActivity implements TextWatcher {
    /**
     * 下一步
     */
    private Button nextStepButton;
    /**
     * 删除username
     */
    private ImageView delUsernameView;
    /**
     * 点击获取验证码
     */
    private Button getValidateCodeButton;
    /**
     * 手机号
     */
    private EditText phoneInput;
    /**
     * 密码
     */
    private EditText pwdInput;
    /**
     * 验证码
     */
    private EditText validateCodeInput;
    /**
     * Holds the server's response to the last successful code request; next_step compares the
     * typed code against it locally, and while it is still null next_step rejects every code.
     */
    private String verifyCode;
    /**
     * 阅读协议
     */
    private CheckBox agreementCheckBox;
    /**
     * Message what value for countdown ticks; as a final int initialised with a constant it can
     * serve as the case label in handleMessage.
     */
    private final int countdownWhat = 0;
    /**
     * 多少秒后重发
     */
    private int countdownSeconds = 60;
    /**
     * True until a code request is sent, and next_step refuses with a retry message while it is
     * true; it is set back to true after a successful next step, so each code request allows one
     * pass to the next screen.
     */
    private boolean codeExpired = true;
    /**
     * Mirrors agreementCheckBox and starts out as accepted; next_step blocks while it is false.
     */
    private boolean agreementChecked = true;
    /**
     * Drives the resend countdown: each tick shows the remaining seconds, decrements and re-posts
     * itself one second later. Example: after onSuccess sets 60, ticks show 60s down to 1s, and
     * the tick that finds 0 calls resetValidateButton, about 61 seconds after the request
     * succeeded.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case countdownWhat:
                    if (countdownSeconds != 0) {
                        String time = "(" + countdownSeconds + "s)";
                        countdownSeconds--;
                        getValidateCodeButton.setText("已发送" + time);
                        getValidateCodeButton.setTextColor(getColorBase(R.color.strokeColor));
                        countdownHandler.sendEmptyMessageDelayed(countdownWhat, 1000);
                    } else {
                        resetValidateButton();
                    }
                    break;
            }
        }
    };

    /**
     * Starts the screen with no extras, which is why resloveIntent reads nothing.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithHintActionBar(R.layout.activity_register);
        mHintView.getActionBar().setTitle("手机号注册");
        nextStepButton = (Button) findViewById(R.id.next_step);
        delUsernameView = (ImageView) findViewById(R.id.del_username);
        getValidateCodeButton = (Button) findViewById(R.id.get_validate_code);
        phoneInput = (EditText) findViewById(R.id.username);
        pwdInput = (EditText) findViewById(R.id.pwd);
        // This watcher and the activity itself, registered further down, both listen to
        // phoneInput, so each phone edit runs refreshState twice.
        phoneInput.addTextChangedListener(new TextWatcher() {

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
        // 验证码监听
        getValidateCodeButton.addTextChangedListener(new TextWatcher() {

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
        phoneInput.addTextChangedListener(this);
        validateCodeInput = (EditText) findViewById(R.id.validate_code);
        LinearLayout agreementLayout = (LinearLayout) findViewById(R.id.ll_protect);
        // Tapping the agreement row opens the agreement page under Config.baseUrl in
        // H5WebActivity.
        agreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5WebActivity.openModule(RegisterActivity.this, Config.baseUrl + "docs/health_agreement/");
            }
        });
        agreementCheckBox = (CheckBox) findViewById(R.id.cb);
        // Keeps agreementChecked in step with the checkbox for the check in next_step.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreementChecked = isChecked;
                agreementCheckBox.setChecked(isChecked);
            }
        });

        // These are the ids that onClick switches on.
        this.setClickableItems(new int[]{R.id.del_username, R.id.next_step, R.id.get_validate_code});
        // Applies the button states once, before any text change fires a watcher.
        refreshState();
    }

    @Override
    public void resloveIntent(Intent intent) {

    }

    /**
     * Supplies the TopbarFragment configuration of layout, back icon and title; any other fragment
     * instance gets null.
     */
    @Override
    public Object getInstanceParam(Object instance) {
        if (instance.getClass() == TopbarFragment.class) {
            TopbarFragment.TopbarParam params = new TopbarFragment.TopbarParam();
            params.setLayoutId(R.layout.fragment_bar_top_1);
            params.setLeftId(R.drawable.left_white);
            params.setText("注册");
            return params;
        }
        return null;
    }

    @Override
    public void handle(View view, Object params) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.left:
                    super.finish();
                    break;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Called for phone edits through the registration of this activity as a watcher; it only
     * refreshes the form state.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        refreshState();
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.del_username:
                    phoneInput.setText("");
                    break;
                case R.id.get_validate_code:
                    // The phone format is checked before any request, so an invalid number only
                    // produces a toast.
                    if (!StringUtils.isPhoneNumber(
                            phoneInput.getText().toString())) {
                        ToastUtil.showResToastInContext(this, R.string.register_phonenumber_format_error, Toast.LENGTH_SHORT);//此处提示
                    } else {
                        SendVCodeForNotRegisterPatientRequest req = new SendVCodeForNotRegisterPatientRequest();
                        req.phone = phoneInput.getText().toString();
                        // The success callback acts only on a non-empty response; an empty one
                        // leaves the countdown unstarted and verifyCode unchanged.
                        RequestSender.sendWithSuccess(req, new RequestSender.SuccessCallback() {
                            @Override
                            public void onSuccess(String response) {
                                if (!StringUtils.isEmpty(response)) {
                                    countdownHandler.sendEmptyMessageDelayed(countdownWhat, 1000);
                                    // Resets the counter and disables the button; because
                                    // refreshState re-enables the code button only while
                                    // countdownSeconds is 60, the decrement on the first tick
                                    // keeps it disabled for the rest of the countdown.
                                    countdownSeconds = 60;
                                    getValidateCodeButton.setEnabled(false);
                                    getValidateCodeButton.setTextColor(getColorBase(R.color.strokeColor));
                                    verifyCode = response;
                                    ToastUtil.showResToastInContext(RegisterActivity.this, R.string.send_success, Toast.LENGTH_SHORT);
                                }
                            }

                        }, new RequestSender.ErrorCallback() {
                            @Override
                            public void onError(int code, String msg) {
                                ToastUtil.showToastInContext(RegisterActivity.this, msg, Toast.LENGTH_SHORT);
                                // For code 609 the message is shown a second time, and if it is
                                // exactly the already-registered text the screen closes and a
                                // RegisteredPhoneEvent carrying the phone is posted on the default
                                // EventBus.
                                if(code==609){
                                    ToastUtil.showToast(msg, Toast.LENGTH_SHORT);
                                    if("该号码已注册，请直接登录".equals(msg)){
                                        RegisterActivity.this.finish();
                                        EventBus.getDefault().post(new RegisteredPhoneEvent(phoneInput.getText().toString()));
                                    }

                                }
                            }
                        });
                        // Set as soon as the request is sent, before any response arrives, so it
                        // does not depend on the outcome of either callback.
                        codeExpired = false;
                    }
                    break;
                case R.id.next_step:
                    // The checks run in a fixed order and the first failure shows its toast and
                    // stops: empty phone, phone format, empty code, empty password, password under
                    // 6 characters, unaccepted agreement, then code match and expiry. Example: a
                    // valid phone and code with password abc12 (5 characters) stops at the length
                    // check.
                    if (StringUtils.isEmpty(phoneInput.getText().toString())) {
                        ToastUtil.showResToastInContext(RegisterActivity.this, R.string.register_need_phone, Toast.LENGTH_SHORT);
                        return;
                    }
                    if (!StringUtils.isPhoneNumber(
                            phoneInput.getText().toString())) {
                        ToastUtil.showResToastInContext(this, R.string.register_phonenumber_format_error, Toast.LENGTH_SHORT);//此处提示
                        return;
                    }
                    if (StringUtils.isEmpty(validateCodeInput.getText().toString())) {
                        ToastUtil.showResToastInContext(this, R.string.validate_code_empty, Toast.LENGTH_SHORT);
                        return;
                    }
                    if (StringUtils.isEmpty(pwdInput.getText()
                            .toString())) {
                        ToastUtil.showToastInContext(this, "密码不能为空", Toast.LENGTH_SHORT);//此处提示
                        return;
                    }
                    if (pwdInput.getText().toString().length() < 6) {
                        ToastUtil.showToastInContext(this, "密码要不能小于6位", Toast.LENGTH_SHORT);//此处提示
                        return;
                    }
                    if (!agreementChecked) {
                        ToastUtil.showStringToast("请同意互联网手册协议");
                        return;
                    }
                    // The typed code must equal the stored server response exactly; a null
                    // verifyCode, meaning no request has succeeded yet, always fails here.
                    if (verifyCode == null || !verifyCode.equals(
                            validateCodeInput.getText().toString())) {
                        ToastUtil.showResToastInContext(RegisterActivity.this, R.string.validate_code_error, Toast.LENGTH_SHORT);
                    } else if (codeExpired) {
                        ToastUtil.showResToastInContext(RegisterActivity.this, R.string.validate_code_retry, Toast.LENGTH_SHORT);
                    } else {
                        // The raw password is passed on, not encoded; afterwards the code is
                        // cleared and marked used, so another attempt needs a fresh code request.
                        AppendRegisterInfoActivity.launch(RegisterActivity.this, phoneInput.getText().toString(), pwdInput.getText().toString());
                        //清空验证码
                        validateCodeInput.setText("");
                        codeExpired = true;
                        resetValidateButton();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so none runs after the activity is destroyed.
        countdownHandler.removeMessages(countdownWhat);
    }

    /**
     * Ends or cancels the countdown; countdownSeconds must be back at 60 before refreshState runs,
     * because refreshState re-enables the code button only at 60 and only for a valid phone.
     */
    private void resetValidateButton() {
        countdownSeconds = 60;
        getValidateCodeButton.setText("重新发送");
        refreshState();
        countdownHandler.removeMessages(countdownWhat);
    }

    /**
     * Next step is enabled only when the password and code fields are non-empty and the phone is
     * valid. The code button is disabled for an invalid phone, and for a valid one it is enabled
     * only while no countdown runs (countdownSeconds at 60); during a countdown its state is left
     * as it is.
     */
    public void refreshState() {
        if (StringUtils.isEmpty(pwdInput.getText().toString())
                || StringUtils.isEmpty(
                validateCodeInput.getText().toString())||!StringUtils.isPhoneNumber(
                phoneInput.getText().toString())) {
            nextStepButton.setEnabled(false);
            nextStepButton.setBackgroundResource(R.drawable.background_gray_title);
        } else {
            nextStepButton.setEnabled(true);
            nextStepButton.setBackgroundResource(R.drawable.background_title);
        }
        if (!StringUtils.isPhoneNumber(
                phoneInput.getText().toString())) {
            getValidateCodeButton.setEnabled(false);
            getValidateCodeButton.setTextColor(getColorBase(R.color.strokeColor));
        } else {
            delUsernameView.setVisibility(View.VISIBLE);
            if (countdownSeconds == 60) {
                getValidateCodeButton.setEnabled(true);
                getValidateCodeButton.setTextColor(getColorBase(R.color.a5b99ec));//注册布局，发送验证码时的颜色
            }
            delUsernameView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posted when the server reports that the phone is already registered; carries the phone
     * number as typed.
     */
    public static class RegisteredPhoneEvent {
        public String phone;

        public RegisteredPhoneEvent(String phone) {
            this.phone = phone;
        }
    }
}
