/*
 * Phone-number login screen using an SMS verification code, also used to finish a WeChat sign-in
 * when a WXUserInfo extra is passed in. Text watchers on both inputs call updateViewState, which
 * enables or disables the next-step and get-code buttons. After a code is sent, a Handler-driven
 * 60-second countdown keeps the get-code button disabled. Next step checks the typed code against
 * the one the server returned, then calls the WeChat or the phone login service. On success, both
 * paths store the session in AppSession, add client and token headers to RetrofitClient, open
 * HomeActivity and finish this screen.
 */
package com.syteza.ngaripatient.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.toast.ToastUtil;
import com.android.sys.http.rx.BaseObserver;
import com.android.sys.http.rx.TransformerHelper;
import com.android.sys.utils.DateUtils;
import com.android.sys.utils.StackTraceUtils;
import com.android.sys.utils.StringUtils;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.PatientApplication;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.home.H5WebActivity;
import com.syteza.ngaripatient.home.HomeActivity;
import com.syteza.ngaripatient.http.LoginService;
import com.syteza.ngaripatient.http.response.UserInfoResponse;
import com.syteza.ngaripatient.service.DataInitService;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welveno.http.RetrofitClient;

import eh.entity.wx.WXUserInfo;

import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

public class PhoneLoginActivity extends SysFragmentActivity {
    private EditText usernameInput;
    private ImageView logoImage;
    private ImageView otherLoginIcon;
    private ImageView clearUsernameButton;
    private LinearLayout layout;
    private Button nextStepButton;
    private Button getValidateCodeButton;
    private EditText validateCodeInput;
    /**
     * Taken from the "wxUserInfo" intent extra. When non-null, the screen switches to WeChat mode:
     * hint action bar with an empty title, the other-login icon hidden, and next step calling
     * loginWithWeChat.
     */
    private WXUserInfo wxUserInfo;
    /**
     * Code string returned by a successful send request. It stays null until a send succeeds, so
     * next step rejects any input before then; afterwards the typed code must equal it exactly.
     */
    private String sentValidateCode;
    private TextView agreementText;

    /**
     * The logout receiver calls this with FLAG_ACTIVITY_NEW_TASK; setFlags replaces any flags
     * already on the intent.
     */
    public static void startWithFlags(Context context, int flag) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.setFlags(flag);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PhoneLoginActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before the layout is chosen, because WeChat mode uses the hint action bar
        // variant.
        wxUserInfo = (WXUserInfo) getIntent().getSerializableExtra("wxUserInfo");
        if (wxUserInfo != null) {
            setContentViewWithHintActionBar(R.layout.activity_phone_login);
            mHintView.getActionBar().setTitle("");
        } else {
            setContentView(R.layout.activity_phone_login);
        }
        logoImage = (ImageView) findViewById(R.id.logo);
        clearUsernameButton = (ImageView) findViewById(R.id.del_username);
        layout = (LinearLayout) findViewById(R.id.layout_1);
        agreementText = (TextView) findViewById(R.id.tvXieyi);
        otherLoginIcon = (ImageView) findViewById(R.id.ivOtherlogin);
        usernameInput = (EditText) findViewById(R.id.username);
        getValidateCodeButton = (Button) findViewById(R.id.get_validate_code);
        validateCodeInput = (EditText) findViewById(R.id.validate_code);
        nextStepButton = (Button) findViewById(R.id.next_step);
        logoImage.setImageDrawable(ActivityCompat.getDrawable(this, R.drawable.ic_launcher));
        setClickableItems(new int[]{R.id.ivOtherlogin, R.id.get_validate_code, R.id.next_step, R.id.del_username});
        // Both watchers recompute button states after every edit, so enabling depends only on the
        // current text and the countdown value.
        usernameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateViewState();
            }
        });
        validateCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateViewState();
            }
        });
        SpannableString ss = new SpannableString("");
        if (ss.length() >= 18) { // the agreement text is blank here: a span past its end would throw
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 9, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Tapping the span opens the page at Config.baseUrl plus "doc/health_agreement/". The
            // overridden updateDrawState does not call the default, so the link is drawn in the
            // primary color on white with no underline.
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    H5WebActivity.openModule(PhoneLoginActivity.this, Config.baseUrl + "doc/health_agreement/");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(PhoneLoginActivity.this, R.color.colorPrimary));
                    ds.bgColor = ContextCompat.getColor(PhoneLoginActivity.this, R.color.white);//背景颜色
                }
            }, 9, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        agreementText.setText(ss);
        // LinkMovementMethod is what lets the ClickableSpan receive taps inside the TextView.
        agreementText.setMovementMethod(new LinkMovementMethod());
        if(wxUserInfo!=null){
            otherLoginIcon.setVisibility(View.GONE);
        }

    }


    /**
     * Next step needs both fields non-empty. Get-code needs a valid phone number and an idle
     * countdown; while a countdown is running this leaves that button as it is.
     */
    private void updateViewState() {
        if (!StringUtils.isEmpty(usernameInput.getText().toString()) && !StringUtils.isEmpty(validateCodeInput.getText().toString())) {
            nextStepButton.setEnabled(true);
            nextStepButton.setBackgroundResource(R.drawable.background_title);


        } else {
            nextStepButton.setEnabled(false);
            nextStepButton.setBackgroundResource(R.drawable.background_gray_title);
        }
        if (StringUtils.isPhoneNumber(usernameInput.getText().toString())) {
            clearUsernameButton.setVisibility(View.VISIBLE);

            // A countdown of 60 means idle (its initial value, or after resetCountdown). Once
            // ticks have brought it below 60, typing does not re-enable the button.
            if (countdown == 60) {
                getValidateCodeButton.setEnabled(true);
                getValidateCodeButton.setTextColor(getColorBase(R.color.a5b99ec));
            }

        } else {
            // An invalid number disables get-code whatever the countdown state.
            getValidateCodeButton.setEnabled(false);
            getValidateCodeButton.setTextColor(getColorBase(R.color.strokeColor));
        }


        // The clear button is hidden only for empty text. A non-empty but invalid number keeps
        // whatever visibility the button already had.
        if (StringUtils.isEmpty(usernameInput.getText().toString())) {

            clearUsernameButton.setVisibility(View.GONE);

        }


    }

    /**
     * Seconds left for the get-code button. Trace after a send: the first tick at one second shows
     * "60" and drops the value to 59, and so on. The tick at 60 seconds shows "1" and drops it to
     * 0, and the tick at 61 seconds calls resetCountdown.
     */
    private int countdown = 60;
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds the
     * activity, the main thread; that is why handleMessage may touch views.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (countdown == 0) {
                        resetCountdown();
                    } else {
                        // Each tick shows the current value, then decrements it and queues the
                        // next tick one second later.
                        getValidateCodeButton.setText(countdown + "");
                        getValidateCodeButton.setTextColor(getColorBase(R.color.strokeColor));
                        countdown--;
                        countdownHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so none run against views of a destroyed activity.
        countdownHandler.removeMessages(0);
    }

    private void resetCountdown() {
        // Restoring 60 before updateViewState lets the get-code button be re-enabled if the number
        // is still valid; the button label is set to an empty string.
        countdown = 60;
        getValidateCodeButton.setText("");
        updateViewState();
        countdownHandler.removeMessages(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivOtherlogin:
                if (!StackTraceUtils.isWeChatAvailable(PhoneLoginActivity.this)) {
                    ToastUtil.showToast("", Toast.LENGTH_SHORT);
                    return;
                }
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "diandi_wx_login";
                break;
            case R.id.del_username:
                // Clearing the text fires the watcher, which hides this button and disables both
                // action buttons.
                usernameInput.setText("");
                break;
            case R.id.get_validate_code:
                String username = usernameInput.getText().toString();
                String regex = "";
                // Pattern.matches must match the whole input, not just part of it. Both this and
                // isPhoneNumber must hold before a code is requested.
                boolean isMatch = Pattern.matches(regex, username);
                //号码不为空并且等于有效的号码
                if (StringUtils.isPhoneNumber(username) && isMatch) {
                    // The request is bound to the DESTROY event, so its callbacks stop once the
                    // activity is destroyed.
                    RetrofitClient.getInstance()
                            .create(LoginService.class)
                            .sendPatientVCode(usernameInput.getText().toString()).compose(TransformerHelper.applyLifecycle(bindUntilEvent(ActivityEvent.DESTROY)))
                            .subscribe(new BaseObserver() {
                                @Override
                                public void onNext(Object o) {
                                    handleSendSuccess((String) o);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showResToastInContext(PhoneLoginActivity.this, R.string.validate_code_send_fail1, Toast.LENGTH_SHORT);
                                }

                                public void handleSendSuccess(String validateCode) {
                                    // An empty code from the server is ignored silently: no
                                    // countdown, no toast, and sentValidateCode keeps its previous
                                    // value.
                                    if (!StringUtils.isEmpty(validateCode)) {
                                        // The first tick is queued one second out with the counter
                                        // at 60, which starts the trace described at the countdown
                                        // field.
                                        countdownHandler.sendEmptyMessageDelayed(0, 1000);
                                        countdown = 60;
                                        getValidateCodeButton.setEnabled(false);
                                        getValidateCodeButton.setTextColor(getColorBase(R.color.strokeColor));
                                        sentValidateCode = validateCode;
                                        ToastUtil.showResToastInContext(PhoneLoginActivity.this, R.string.send_success, Toast.LENGTH_SHORT);
                                        validateCodeInput.requestFocus();
                                    }
                                }
                            });
                } else {
                    ToastUtil.showResToastInContext(this, R.string.register_phonenumber_format_error, Toast.LENGTH_SHORT);
                }
                break;

            case R.id.next_step:
                // Checks run in order: valid number, non-empty code, then the code equal to
                // sentValidateCode. The first failure shows its toast and nothing else runs.
                if (!StringUtils.isPhoneNumber(usernameInput.getText().toString())) {
                    ToastUtil.showResToastInContext(this, R.string.register_phonenumber_format_error, Toast.LENGTH_SHORT);
                } else if (StringUtils.isEmpty(validateCodeInput.getText().toString())) {
                    ToastUtil.showResToastInContext(this, R.string.validate_code_empty, Toast.LENGTH_SHORT);
                } else if (sentValidateCode == null || !sentValidateCode.equals(validateCodeInput.getText().toString())) {
                    ToastUtil.showResToastInContext(this, R.string.validate_code_error, Toast.LENGTH_SHORT);
                } else {
                    if(wxUserInfo!=null){
                        loginWithWeChat();
                    }else{
                        loginWithPhone();
                    }
                }
                break;




        }
    }

    /**
     * Sends the number, the sent code and the WeChat profile. Success follows the same session
     * setup as loginWithPhone, except that the token comes from loginRes.getProperties() and
     * DataInitService is not started.
     */
    private void loginWithWeChat() {
        RetrofitClient.getInstance()
                .create(LoginService.class)
                .loginPatientAppWithWX(usernameInput.getText().toString(), sentValidateCode, wxUserInfo).compose(TransformerHelper.applyLifecycle(bindUntilEvent(ActivityEvent.DESTROY)))
                .subscribe(new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showResToastInContext(PhoneLoginActivity.this, R.string.general_error, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleLoginSuccess((UserInfoResponse) o);
                    }

                    public void handleLoginSuccess(UserInfoResponse loginRes) {
                         /*
                                * 保存AppSession数据
                                */
                        AppSession.getInstance().setLoginUserInfo(loginRes);
                        // The patient object from the response body is kept in a static field of
                        // AppSession for the rest of the app.
                        AppSession.mCurrentPatient = loginRes.getBody().getProperties().patient;
                        try {
                            String age = "";
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            // An age of 0 is treated as unknown and derived from the birthday in
                            // yyyy-MM-dd form: the date is parsed, passed to DateUtils.getAge, and
                            // the returned string is parsed as an int. Any exception, including a
                            // missing patient or birthday, is only printed, and age stays 0.
                            if (AppSession.mCurrentPatient.getAge() == 0) {
                                age = DateUtils.getAge(simpleDateFormat.parse(AppSession.mCurrentPatient.getBirthday()));
                                AppSession.mCurrentPatient.setAge(Integer.parseInt(age));

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // The static token must be set first, because both the saved "tokenId"
                        // entry and the access-token header read it.
                        AppSession.tokenId = loginRes.getProperties().accessToken;
                        //刷新token
                        AppSession.saveAppSessionData("loginUser", loginRes);
                        AppSession.saveAppSessionData("patient", loginRes.getBody().getProperties().patient);
                        AppSession.saveAppSessionData("tokenId", AppSession.tokenId);
                        AppSession.saveAppSessionData("patientId", loginRes.getBody().getProperties().patient.getMpiId());
                        // From here on, requests through this RetrofitClient instance carry the
                        // client id and the new access token.
                        RetrofitClient.getInstance().addHeader("X-Client-Id", AppSession.clientId);
                        RetrofitClient.getInstance().addHeader("X-Access-Token", AppSession.tokenId);
                        HomeActivity.start(PhoneLoginActivity.this);
                        // Finishing removes the login screen, so going back from HomeActivity does
                        // not return here.
                        finish();
                    }
                });
    }

    /**
     * Phone-only login with the number and the sent code. Unlike the WeChat path, it reads the
     * token from the response's top-level accessToken field and starts DataInitService after
     * saving the session.
     */
    private void loginWithPhone() {
        RetrofitClient.getInstance()
                .create(LoginService.class)
                .loginPatientApp(usernameInput.getText().toString(), sentValidateCode).compose(TransformerHelper.applyLifecycle(bindUntilEvent(ActivityEvent.DESTROY)))
                .subscribe(new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showResToastInContext(PhoneLoginActivity.this, R.string.general_error, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleLoginSuccess((UserInfoResponse) o);
                    }

                    public void handleLoginSuccess(UserInfoResponse loginRes) {
                         /*
                                * 保存AppSession数据
                                */
                        AppSession.getInstance().setLoginUserInfo(loginRes);
                        AppSession.mCurrentPatient = loginRes.getBody().getProperties().patient;
                        try {
                            String age = "";
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            // Same age fallback as the WeChat path: age 0 is derived from a
                            // yyyy-MM-dd birthday, and any failure is only printed.
                            if (AppSession.mCurrentPatient.getAge() == 0) {
                                age = DateUtils.getAge(simpleDateFormat.parse(AppSession.mCurrentPatient.getBirthday()));
                                AppSession.mCurrentPatient.setAge(Integer.parseInt(age));

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        AppSession.tokenId = loginRes.accessToken;
                        //刷新token

                            Log.e("---Token", "---accessToken: ***");
                        //刷新token
                        AppSession.saveAppSessionData("loginUser", loginRes);
                        // The token is saved before the patient entries here. Each key is written
                        // separately, so the order does not change what ends up stored.
                        AppSession.saveAppSessionData("tokenId", AppSession.tokenId);
                        AppSession.saveAppSessionData("patient", loginRes.getBody().getProperties().patient);
                        AppSession.saveAppSessionData("patientId", loginRes.getBody().getProperties().patient.getMpiId());
                        RetrofitClient.getInstance().addHeader("X-Client-Id", AppSession.clientId);
                        RetrofitClient.getInstance().addHeader("X-Access-Token", AppSession.tokenId);
                        // Uses the application context with the "init_after_login" action, so the
                        // service start does not depend on this activity, which finishes right
                        // after.
                        Intent intent = new Intent(PatientApplication.getAppContext(),
                                DataInitService.class);
                        intent.putExtra("action", "init_after_login");
                        PatientApplication.getAppContext().startService(intent);
                        HomeActivity.start(PhoneLoginActivity.this);
                        finish();
                    }
                });
    }
}
