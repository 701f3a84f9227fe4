/*
 * Checks a phone number and an SMS code before opening the password reset screen. Sending a code
 * starts a 60 second countdown driven by delayed Handler messages, during which the send button
 * stays disabled. The code returned by the send request is kept in sentCode and compared with the
 * typed code when next is tapped. refreshButtonState is the one place that sets the enabled state
 * of the next and send buttons, and it is called on every edit of both fields and whenever the
 * countdown resets.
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

import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.toast.ToastUtil;
import com.android.sys.utils.StringUtils;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.http.RequestSender;
import com.syteza.ngaripatient.http.request.ValidateCode_SendValidateCodeRequest;

/**
 * 忘记密码 页面
 *
 */
public class ForgetPwdActivity extends SysFragmentActivity implements TextWatcher {
    private EditText usernameEdit;
    private EditText validateCodeEdit;
    private Button sendCodeButton;
    private ImageView clearButton;
    private Button nextButton;
    /**
     * Code returned by the send request; null until a send succeeds with a non-empty code, and
     * replaced by each later successful send.
     */
    private String sentCode;
    /**
     * The what value used for every countdown tick, so removeMessages can cancel all pending
     * ticks.
     */
    private final int countdownWhat = 0x0000;
    /**
     * Seconds left to show; the value 60 also marks the idle state that refreshButtonState checks
     * before enabling the send button.
     */
    private int countdown = 60;
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case countdownWhat:
                    // Each tick shows the current value, decrements it and schedules the next tick
                    // one second later. Trace: the first tick shows 60s, the sixtieth shows 1s and
                    // leaves 0, and the tick after that resets, about 61 seconds after the tap.
                    if (countdown == 0) {
                        resetCountdown();
                    } else {
                        sendCodeButton.setText("已发送(" + countdown + "s)");
                        sendCodeButton.setTextColor(getColorBase(R.color.strokeColor));
                        countdown--;
                        countdownHandler.sendEmptyMessageDelayed(countdownWhat,
                                1000);
                    }
                    break;
            }
        }

    };

    public static void launch(Context context){
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithHintActionBar(R.layout.activity_forgetpwd);
        mHintView.getActionBar().setTitle("找回密码");
        // Registers the three views with the base class, which passes their taps to onClick.
        setClickableItems(new int[]{R.id.del_username, R.id.next_step,
                R.id.get_validate_code});
        nextButton = (Button) findViewById(R.id.next_step);
        clearButton = (ImageView) findViewById(R.id.del_username);
        sendCodeButton = (Button) findViewById(R.id.get_validate_code);
        usernameEdit = (EditText) findViewById(R.id.username);
        // The activity itself watches the phone field; its afterTextChanged refreshes the buttons.
        usernameEdit.addTextChangedListener(this);
        validateCodeEdit = (EditText) findViewById(R.id.validate_code);
        ImageView logoImageView = (ImageView) findView(R.id.hint);
        logoImageView.setImageDrawable(ActivityCompat.getDrawable(this, R.drawable.ic_launcher));
        validateCodeEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                refreshButtonState();
            }
        });
        // Sets the initial state, since both fields start empty.
        refreshButtonState();
    }

    @Override
    public void handle(View view, Object data) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        refreshButtonState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onClick(View v) {
        if(v != null){
            if (v.getId() == R.id.del_username) {
                // Clearing the text fires the watcher, which disables the next and send buttons.
                usernameEdit.setText("");
            }
            if (v.getId() == R.id.get_validate_code) {
                // A valid phone number is required before the countdown starts or anything is
                // sent.
                if (!StringUtils.isPhoneNumber(usernameEdit.getText().toString())) {
                    ToastUtil.showResToastInContext(ForgetPwdActivity.this,
                            R.string.register_phonenumber_format_error, Toast.LENGTH_SHORT);
                    return;
                }
                // countdown is set to 60 before the queued tick can run, because the handler
                // delivers it later on the same thread.
                countdownHandler.sendEmptyMessageDelayed(countdownWhat, 1000);
                countdown = 60;
                // refreshButtonState re-enables this button only when countdown is 60, which holds
                // again after resetCountdown.
                sendCodeButton.setEnabled(false);
                sendCodeButton.setTextColor(getColorBase(R.color.dddddd));
                ValidateCode_SendValidateCodeRequest request = new ValidateCode_SendValidateCodeRequest();
                request.phone = usernameEdit.getText().toString();
                request.role = "patient";
                //短信验证码发送
                RequestSender.sendWithSuccess(request, new RequestSender.SuccessCallback() {

                    @Override
                    public void onSuccess(String code) {

                        // An empty code is not stored and no success toast is shown.
                        if (!StringUtils.isEmpty(code)) {
                            sentCode = code;
                            ToastUtil.showResToastInContext(ForgetPwdActivity.this, R.string.validate_code_send_success,
                                    Toast.LENGTH_SHORT);
                        }

                    }
                }, new RequestSender.ErrorCallback() {
                    @Override
                    public void onError(int statusCode, String msg) {

                        // Status codes above 600 show the server message, while 600 and below show
                        // a generic failure text; either way the countdown is reset so the user
                        // can send again.
                        if (statusCode > 600) {
                            ToastUtil.showToastInContext(ForgetPwdActivity.this, msg, Toast.LENGTH_SHORT);
                        } else {
                            ToastUtil.showResToastInContext(ForgetPwdActivity.this, R.string.validate_code_send_fail1,
                                    Toast.LENGTH_SHORT);
                        }
                        resetCountdown();
                    }
                });
            }
            // Checks run in order: phone format, non-empty code, then a match against sentCode;
            // the first failure shows a toast and stops.
            if (v.getId() == R.id.next_step) {
                if (!StringUtils.isPhoneNumber(usernameEdit.getText().toString())) {
                    ToastUtil.showResToastInContext(ForgetPwdActivity.this, R.string.register_phonenumber_format_error,
                            Toast.LENGTH_SHORT);
                } else if (StringUtils.isEmpty(validateCodeEdit.getText()
                        .toString())) {
                    ToastUtil.showResToastInContext(ForgetPwdActivity.this, R.string.validate_code_empty,
                            Toast.LENGTH_SHORT);
                } else if (sentCode == null
                        || !sentCode.equals(validateCodeEdit.getText()
                        .toString())) {
                    // Fails when no code has been received yet or the typed code differs in any
                    // way, since equals compares exactly, including case and spaces.
                    ToastUtil.showResToastInContext(ForgetPwdActivity.this, R.string.validate_code_error,
                            Toast.LENGTH_SHORT);
                } else {
                    // Passes the phone and the typed code to the reset screen; this screen stays
                    // open.
                    ResetPasswordActivity.start(this,usernameEdit.getText().toString(),validateCodeEdit.getText().toString());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the handler stops touching the views of a destroyed activity.
        countdownHandler.removeMessages(countdownWhat);
    }

    /**
     * Restores 60 before refreshButtonState so the send button can be re-enabled when the phone is
     * valid, then cancels any pending tick.
     */
    private void resetCountdown() {
        countdown = 60;
        sendCodeButton.setText("重新发送");
        refreshButtonState();
        countdownHandler.removeMessages(countdownWhat);
    }

    /**
     * 刷新找回密码按钮的状态
     * 验证码和手机号
     */
    public void refreshButtonState() {
        // Next needs a non-empty code and a valid phone number.
        if (!StringUtils.isEmpty(validateCodeEdit.getText()
                .toString()) && StringUtils.isPhoneNumber(usernameEdit.getText().toString())) {
            nextButton.setEnabled(true);
            nextButton.setBackgroundResource(R.drawable.background_title);
        } else {
            nextButton.setEnabled(false);
            nextButton
                    .setBackgroundResource(R.drawable.background_gray_title);
        }
        // The send button is enabled only when the phone is valid and no countdown is running; an
        // invalid phone disables it even during a countdown.
        if (StringUtils.isPhoneNumber(usernameEdit.getText().toString())) {
            clearButton.setVisibility(View.VISIBLE);
            if (countdown == 60) {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setTextColor(getColorBase(R.color.a5b99ec));
            }
            clearButton.setVisibility(View.VISIBLE);
        } else {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setTextColor(getColorBase(R.color.strokeColor));
        }
    }
}
