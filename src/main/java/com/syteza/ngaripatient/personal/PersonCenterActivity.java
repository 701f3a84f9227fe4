/*
 * Personal-center screen. It shows the current patient's avatar, name and mobile from AppSession,
 * and its three rows open the info page, the advice screen and the settings screen. It checks the
 * session first and registers on EventBus only when that check passes. A NeedRefresh event
 * refetches the patient by mpiId, stores the result in AppSession and in the saved session data,
 * then redraws. onResume redraws from whatever AppSession holds.
 */
package com.syteza.ngaripatient.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sys.component.SysFragmentActivity;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.home.H5WebActivity;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.RequestSender;
import com.syteza.ngaripatient.http.request.Patient_getByMpiIdRequest;
import com.syteza.ngaripatient.publicmodule.PatientAvatarHelper;

import eh.entity.mpi.Patient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人模块中的首页
 */
public class PersonCenterActivity extends SysFragmentActivity {

    /** Posted when the patient was changed on the server (e.g. the photo, in the H5 info page). */
    public static class NeedRefresh {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_me, -1, -1);
        // With an invalid session onCreate stops here, so neither the event subscription nor the
        // clickable rows are set up.
        if (!AppSession.getInstance().checkSessionValidate(this)) {
            return;
        }
        EventBus.getDefault().register(this);
        // The same three ids are the cases handled in onClick.
        setClickableItems(new int[]{R.id.layout_info, R.id.layout_advice, R.id.layout_settings});
    }

    @Override
    public void resloveIntent(Intent intent) {

    }

    @Override
    public Object getInstanceParam(Object params) {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_info:
                // Opens the H5 page named medetail.
                H5WebActivity.openPage(this, "medetail", 0);
                break;
            case R.id.layout_advice:
                SaveAdviceActivity.start(this);
                break;
            case R.id.layout_settings:
                SettingsActivity.start(this);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume, so a patient changed while this screen was hidden shows when it
        // returns.
        showPatient();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed activity stops receiving
        // NeedRefresh.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NeedRefresh event) {
        Patient_getByMpiIdRequest request = new Patient_getByMpiIdRequest();
        // Uses the mpiId of the patient already in the session; the reply then replaces that
        // patient.
        request.mpiId = AppSession.mCurrentPatient.getMpiId();
        RequestSender.send(request, new RequestSender.ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                // The reply is cast to Patient and put in memory first. It is then saved under the
                // "patient" key, and showPatient reads the new value.
                AppSession.mCurrentPatient = (Patient) response;
                AppSession.saveAppSessionData("patient", response);
                showPatient();
            }
        }, null);
    }

    private void showPatient() {
        Patient patient = AppSession.mCurrentPatient;
        // Nothing is drawn while no patient is in the session, so the views keep their previous
        // content.
        if (patient == null) {
            return;
        }
        PatientAvatarHelper.loadPatientAvatar(patient, (ImageView) findView(R.id.avatar), true);
        ((TextView) findView(R.id.name)).setText(patient.getPatientName());
        ((TextView) findView(R.id.mobile)).setText(patient.getMobile());
    }

    @Override
    public void handle(View v, Object data) {
        // A null view is ignored.
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.left:
                // The left action closes the screen.
                super.finish();

                break;

            default:
                break;
        }
    }
}
