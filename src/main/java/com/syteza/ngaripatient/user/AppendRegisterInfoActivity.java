/*
 * Collects a real name and an ID card number after the phone and password step, then registers and
 * logs the user in through one chain of callbacks. Typing in either field re-runs
 * refreshButtonState, and the ID card watcher fills sex and birthday as a side effect that onClick
 * later reads. Tapping register checks the name and card, waits for a location fix, turns it into
 * an area code with a lookup that needs no login, creates the patient user, then logs in with the
 * same credentials, stores the session and opens the home screen. Each step starts only from the
 * previous step's success callback, so nothing reaches the server until a location fix arrives.
 */
package com.syteza.ngaripatient.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.sys.action.BaseAction;
import com.android.sys.component.SysApplication;
import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.dialog.SysDialog;
import com.android.sys.component.toast.ToastUtil;
import com.android.sys.utils.StackTraceUtils;
import com.android.sys.utils.StatUtils;
import com.android.sys.utils.StringUtils;
import com.baidu.location.BDLocation;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.home.HomeActivity;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.RequestSender;
import com.syteza.ngaripatient.http.request.GetLocationInfo_UnLoginSevice;
import com.syteza.ngaripatient.http.request.LoginAction;
import com.syteza.ngaripatient.http.request.PatientUserSevice_CreatePatientUserRequest;
import com.syteza.ngaripatient.http.response.GetLocationInfo_UnLoginSeviceResponse;
import com.syteza.ngaripatient.http.response.UserInfoResponse;
import com.syteza.ngaripatient.other.LocationHelper;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lidroid.xutils.CheckIdCard;

import eh.entity.mpi.Patient;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppendRegisterInfoActivity extends SysFragmentActivity {

    private Button registerButton;
    private EditText nameEdit;
    private EditText idCardEdit;
    /**
     * Mobile number passed by launch under the key loginName; it serves both as the patient's
     * mobile and as the login name.
     */
    private String loginName;
    /**
     * Plain password from the intent key pwd; it goes unchanged into the create-user request and
     * is passed through StringUtils.encode only for the login call.
     */
    private String password;
    /**
     * Sex and birthday are written only by the ID card watcher when a 15 or 18 character number
     * passes validation, and read when the patient is built; they stay null until then.
     */
    private String sex;
    private String birthday;

    /**
     * The extra keys written here must match the ones read back in resloveIntent.
     */
    public static void launch(Context context, String loginName, String pwd) {
        Intent intent = new Intent(context, AppendRegisterInfoActivity.class);
        intent.putExtra("loginName", loginName);
        intent.putExtra("pwd", pwd);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithHintActionBar(R.layout.activity_append_register_info);
        mHintView.getActionBar().setTitle("信息完善");
        idCardEdit = (EditText) findViewById(R.id.edt_idcard);
        nameEdit = (EditText) findViewById(R.id.edt_name);
        registerButton = (Button) findViewById(R.id.register);
        ImageView imageView = (ImageView) findView(R.id.logo);
        imageView.setImageDrawable(ActivityCompat.getDrawable(this, R.drawable.ic_launcher));


        nameEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                refreshButtonState();
            }
        });
        // Parses the card on every edit so sex and birthday are ready before register is tapped;
        // the button state is refreshed once the text has changed.
        idCardEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String idCard = idCardEdit.getText().toString();

                // Only the two card lengths are checked. While an 18 character number is typed the
                // check also runs at 15 characters, so a valid 15 character prefix may set sex and
                // birthday first; they are overwritten once the full 18 characters validate.
                if (idCard.length() == 18 || idCard.length() == 15) {
                    String error = CheckIdCard.IDCardValidate(idCard);
                    // The code treats an empty message from IDCardValidate as a pass.
                    if (error.equals("")) {
                        CheckIdCard.People people = CheckIdCard.getPeople(idCard);
                        if (people != null) {
                            sex = people.getSex();
                            birthday = people.getBirth();
                        }
                    } else if (idCard.length() == 18) {
                        ToastUtil.showToast(
                                getString(R.string.zhuanzhen_pleaseinputrightidcard), Toast.LENGTH_SHORT);
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                refreshButtonState();
            }
        });
        // Registers the register button with the base class so its taps reach onClick.
        setClickableItems(new int[]{R.id.register});
        // Sets the initial disabled state, since both fields start empty.
        refreshButtonState();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the view with id left is handled, and it closes the screen; other views and a null view
     * do nothing.
     */
    @Override
    public void handle(View view, Object data) {
        if (view != null) {
            int id = view.getId();
            switch (id) {
                case R.id.left:
                    super.finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the extras written by launch; either value is null if the caller left it out.
     */
    @Override
    public void resloveIntent(Intent intent) {
        loginName = intent.getStringExtra("loginName");
        password = intent.getStringExtra("pwd");
    }

    @Override
    public Object getInstanceParam(Object o) {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register:
                // Checks run in order and stop at the first failure, focusing the field at fault:
                // empty name, name characters, name length, then card.
                if (StringUtils.isEmpty(nameEdit.getText().toString())) {
                    ToastUtil.showResToast(R.string.lack_of_info, Toast.LENGTH_SHORT);
                    nameEdit.requestFocus();
                } else {
                    // Allows only Latin letters and characters from U+4E00 to U+9FA5, so spaces,
                    // digits and punctuation all fail.
                    Pattern pattern = Pattern.compile("^[a-zA-Z\\u4E00-\\u9FA5]+$");
                    Matcher matcher = pattern.matcher(nameEdit.getText().toString());
                    if (!matcher.matches()) {
                        ToastUtil.showResToast(R.string.name_error, Toast.LENGTH_SHORT);
                        nameEdit.requestFocus();
                    } else if (nameEdit.getText().toString().trim().length() > 10) {
                        ToastUtil.showToast("姓名不能超过10个字", Toast.LENGTH_SHORT);
                        nameEdit.requestFocus();
                    } else if (!StringUtils.isEmpty(CheckIdCard.IDCardValidate(idCardEdit.getText().toString()))) {
                        ToastUtil.showResToast(R.string.idcard_error, Toast.LENGTH_SHORT);
                        idCardEdit.requestFocus();
                    } else {
                        /**
                         * 注册时使用
                         * */
                        final Patient patient = new Patient();
                        // The Patient is filled only after the area lookup succeeds; location is
                        // started on the shared LocationHelper and its callback drives the rest of
                        // the chain.
                        LocationHelper.getInstance().init(getApplicationContext());
                        LocationHelper.getInstance().start();
                        LocationHelper.getInstance().setCallback(new LocationHelper.LocationCallback() {
                            @Override
                            public void onLocationSuccess(BDLocation location) {
                                // Sends the fix's latitude and longitude to a lookup that works
                                // without a login, since the user has no session yet.
                                GetLocationInfo_UnLoginSevice request = new GetLocationInfo_UnLoginSevice();
                                request.lat = location.getLatitude();
                                request.lon = location.getLongitude();
                                RequestSender.send(request, new RequestSender.ResponseCallback() {
                                    @Override
                                    public void onResponse(BaseResponse response) {
                                        GetLocationInfo_UnLoginSeviceResponse locationInfo = (GetLocationInfo_UnLoginSeviceResponse) response;
                                        // The response's adcode becomes the home area; name and
                                        // card are read from the fields at this moment, so edits
                                        // made while waiting for the fix are included.
                                        patient.setHomeArea(locationInfo.adcode);
                                        patient.setMobile(loginName);
                                        patient.setPatientName(nameEdit.getText().toString());
                                        patient.setIdcard(idCardEdit.getText().toString());
                                        patient.setBirthday(birthday);
                                        // Maps the sex text derived from the card to a code: 1
                                        // when it equals the register_sexboy string, 2 for
                                        // anything else.
                                        patient.setPatientSex(sex.equals(getString(R.string.register_sexboy)) ? "1" : "2");
                                        patient.certificateType = 1;//身份证

                                        // Creates the account with the plain password; the phone
                                        // from launch is the patient's mobile.
                                        PatientUserSevice_CreatePatientUserRequest request = new PatientUserSevice_CreatePatientUserRequest();
                                        request.patient = patient;
                                        request.password = password;
                                        RequestSender.send(request, new RequestSender.ResponseCallback() {
                                            @Override
                                            public void onResponse(BaseResponse response) {
                                                // Records a successful registration as a statistics
                                                // event before logging in.
                                                StatUtils.onEvent(AppendRegisterInfoActivity.this, "NRD_Regist_success");
                                                //注册成功，登录，跳转首页
                                                LoginAction loginAction = new LoginAction(AppendRegisterInfoActivity.this, loginName, StringUtils.encode(password), "patient");
                                                loginAction.setOnFailListener(new BaseAction.OnFailListener() {
                                                    @Override
                                                    public void onFail(int errorCode, String message) {

                                                    }
                                                });
                                                loginAction.setOnSuccessListener(new BaseAction.OnSuccessListener() {
                                                    @Override
                                                    public void onSuccess(String body) {
                                                        //保存用户信息
                                                        try {
                                                            // Uses the app-wide mapper and sets its date format,
                                                            // which then applies to every later use of
                                                            // Config.objectMapper.
                                                            ObjectMapper objectMapper = Config.objectMapper;
                                                            objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                                                            UserInfoResponse response = objectMapper.readValue(body,
                                                                    UserInfoResponse.class);
                                                            // Stores the parsed user info and its access token
                                                            // in the session, and persists the token under the
                                                            // key tokenId.
                                                            AppSession.getInstance().setLoginUserInfo(response);
                                                            AppSession.tokenId = response.getProperties().accessToken;
                                                            AppSession.saveAppSessionData("tokenId", AppSession.tokenId);
                                                            if (!StringUtils.isEmpty(password)) {
                                                                UserInfoUtil.saveUserInfo(loginName, password);
                                                            } else {
                                                                UserInfoUtil.saveUserInfo(loginName, StringUtils.encode(password));
                                                            }
                                                            //首页跳转
                                                            HomeActivity.start(AppendRegisterInfoActivity.this);
                                                            // Opens home first, then finishes both the login
                                                            // screen and this screen so back does not return to
                                                            // registration.
                                                            SysApplication.getInstance().finishActivities(UserLoginActivity.class, AppendRegisterInfoActivity.class);

                                                        } catch (IOException e) {
                                                            // A parse failure is only logged; no navigation
                                                            // happens and the user stays on this screen.
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                                // Both listeners are attached before the login is
                                                // started.
                                                loginAction.doAction();

                                            }
                                        }, new RequestSender.ErrorCallback() {
                                            @Override
                                            public void onError(int statusCode, String msg) {
                                                // Codes 609 and 600 lead to the same dialog, and
                                                // only when the message begins with 1; the message
                                                // is inserted into the idNo_already_register text.
                                                // Any other code or message shows nothing.
                                                if (statusCode == 609) {
                                                    if (msg != null && msg.startsWith("1")) {
                                                        SysDialog.Builder builder = new SysDialog.Builder(AppendRegisterInfoActivity.this);
                                                        builder.setMessage(getString(R.string.idNo_already_register, msg)).setPositiveButton(R.string.goto_login, new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                // Sends the user to phone login and closes this
                                                                // screen.
                                                                PhoneLoginActivity.start(AppendRegisterInfoActivity.this);
                                                                finish();
                                                            }
                                                        }).setNegativeButton(R.string.callto, new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                // The dialog's call action dials the fixed number
                                                                // and then closes this screen.
                                                                StackTraceUtils.callPhone(AppendRegisterInfoActivity.this, "4000000000");
                                                                finish();
                                                            }
                                                        }).create().show();
                                                    }
                                                } else if (statusCode == 600) {
                                                    if (msg != null && msg.startsWith("1")) {
                                                        SysDialog.Builder builder = new SysDialog.Builder(AppendRegisterInfoActivity.this);
                                                        builder.setMessage(getString(R.string.idNo_already_register, msg)).setPositiveButton(R.string.goto_login, new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                PhoneLoginActivity.start(AppendRegisterInfoActivity.this);
                                                                finish();
                                                            }
                                                        }).setNegativeButton(R.string.callto, new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                StackTraceUtils.callPhone(AppendRegisterInfoActivity.this, "4000000000");
                                                                finish();
                                                            }
                                                        }).create().show();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }, new RequestSender.ErrorCallback() {
                                    @Override
                                    public void onError(int statusCode, String msg) {

                                    }
                                });
                            }

                            @Override
                            public void onLocationFailure(BDLocation bdLocation) {
                                // Only a toast is shown; without a fix the patient is neither
                                // built nor sent.
                                ToastUtil.showStringToast("定位失败");
                            }
                        });

                    }
                }
                break;
        }
    }

    /**
     * 刷新注册按钮的状态
     * 点击注册：检查姓名、身份证号码
     */
    public void refreshButtonState() {
        // Enables register once both fields are non-empty; content checks wait for the tap.
        // Example: any name with a one-digit card enables the button, but onClick then rejects the
        // card.
        if (!StringUtils.isEmpty(nameEdit.getText().toString())
                && !StringUtils.isEmpty(idCardEdit.getText().toString())) {
            registerButton.setEnabled(true);
            registerButton.setBackgroundResource(R.drawable.background_title);
        } else {
            registerButton.setEnabled(false);
            registerButton.setBackgroundResource(R.drawable.background_gray_title);
        }
    }
}
