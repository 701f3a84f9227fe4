/*
 * Makes a logged-in patient add a real name and ID card before going on: the back button is hidden
 * and the back key is swallowed, so the only way out is a successful submit. submitInfo checks the
 * two fields, writes the card's derived sex and birthday into the shared session patient, and
 * sends it. The patient returned by the server then replaces the session copy and is saved, and an
 * ActivityEvent is posted so other screens can refresh.
 */
package com.syteza.ngaripatient.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.edittext.SysEditText;
import com.android.sys.component.toast.ToastUtil;
import com.android.sys.utils.DateUtils;
import com.android.sys.utils.StringUtils;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.home.ActivityEvent;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.RequestSender;
import com.syteza.ngaripatient.http.request.PerfectPatientUserInfoRequest;
import com.lidroid.xutils.CheckIdCard;

import eh.entity.mpi.Patient;

import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 完善信息
 *
 */
public class CompleteUserIdCardInfoActivity extends SysFragmentActivity {

    private SysEditText idCardEdit;
    private SysEditText nameEdit;

    public static void launch(Context context) {
        Intent intent = new Intent(context, CompleteUserIdCardInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithHintActionBar(R.layout.activity_complete_user_id_card_info);
        mHintView.getActionBar().setTitle("完善个人信息");
        mHintView.getActionBar().hideBackButton();//屏蔽返回按钮
        nameEdit = (SysEditText) findViewById(R.id.edt_name);
        idCardEdit = (SysEditText) findViewById(R.id.edt_idcard);

        // Registers the submit view so its taps reach onClick.
        setClickableItems(new int[]{R.id.mTvSubmit});
    }

    @Override
    public void resloveIntent(Intent intent) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the back key without calling super, which consumes it; other keys get
        // the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvSubmit:
                submitInfo();
                break;
        }
    }

    private void submitInfo() {
        // Both values are trimmed before the checks, unlike the registration screen, which tests
        // the raw name.
        String cardId = idCardEdit.getText().toString().trim();//身份证
        String name = nameEdit.getText().toString().trim();//姓名
        // 验证姓名
        Pattern pattern = Pattern.compile("^[a-zA-Z\\u4E00-\\u9FA5]+$");// 只能为汉字或英文字母
        Matcher result = pattern.matcher(name);// 验证
        if (!result.matches()) {
            ToastUtil.showResToast(R.string.name_error, Toast.LENGTH_SHORT);
            nameEdit.requestFocus();
            return;
        } else if (name.length() > 10) {
            ToastUtil.showToast("姓名不能超过10个字", Toast.LENGTH_SHORT);
            nameEdit.requestFocus();
            return;
        }
        // The code treats a non-empty message from IDCardValidate as a failure.
        if (!StringUtils.isEmpty(CheckIdCard.IDCardValidate(cardId))) {
            ToastUtil.showResToast(R.string.idcard_error, Toast.LENGTH_SHORT);
            idCardEdit.requestFocus();
            return;
        }

        PerfectPatientUserInfoRequest request = new PerfectPatientUserInfoRequest();
        //在这里将身份证对应的那些数据填上，比如性别之类的
        Patient patient = AppSession.mCurrentPatient;
        patient.setIdcard(cardId);//身份证
        CheckIdCard.People people = CheckIdCard.getPeople(cardId);
        // If the card cannot be parsed into a person, nothing is sent and no message is shown.
        if (people != null) {
            patient.certificateType = 1;//身份证
            patient.setPatientSex(people.getSex().equals(getString(R.string.register_sexboy)) ? "1" : "2");//性别
            patient.certificate = cardId;//身份证
            patient.setBirthday(people.getBirth());//生日
            patient.setPatientName(name);//姓名

            request.patient = patient;
            RequestSender.send(request, new RequestSender.ResponseCallback() {
                @Override
                public void onResponse(BaseResponse response) {
                    //保存用户信息
                    AppSession.mCurrentPatient = (Patient) response;
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        // The age is filled from the birthday only when the server returned 0; the
                        // birthday must parse as yyyy-MM-dd, otherwise the exception is logged and
                        // the age stays 0.
                        if (AppSession.mCurrentPatient.getAge() == 0) {
                            String age = DateUtils.getAge(sdf.parse(AppSession.mCurrentPatient.getBirthday()));
                            AppSession.mCurrentPatient.setAge(Integer.parseInt(age));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Persists the updated patient under the key patient.
                    AppSession.saveAppSessionData("patient", AppSession.mCurrentPatient);
                    //更新页面信息
                    EventBus.getDefault().post(new ActivityEvent());
                    finish();
                }
            }, new RequestSender.ErrorCallback() {
                @Override
                public void onError(int statusCode, String msg) {
                    // Shows the server's message unchanged.
                    ToastUtil.showToast(msg, Toast.LENGTH_SHORT);
                }
            });
        }
    }
}
