/*
 * Fetches a list of doctors over HTTP and writes their names, separated by spaces, into the title
 * text view, on a screen with a hint action bar. onCreate sets the layout and the action bar,
 * keeps a reference to the title view, registers the login view as clickable, and then starts the
 * request. The title view is written from the asynchronous callback, so it must be assigned before
 * loadDoctors runs.
 */
package com.syteza.ngaripatient.example;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.hintview.ActionbarFrameLayout;
import com.android.sys.http.rx.HttpObserver;
import com.android.sys.http.rx.RxSchedulers;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.example.http.DoctorListService;
import com.welveno.http.RetrofitClient;

import eh.entity.base.Doctor;
import eh.entity.mpi.Patient;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public class ExampleActivity extends SysFragmentActivity {
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithHintActionBar(R.layout.activity_user_login);
        mHintView.getActionBar().setTitle(getResources().getString(R.string.add_friend));
        mHintView.getActionBar().addAction(new ActionbarFrameLayout.Action(getString(R.string.ok)) {
            @Override
            public void performAction(View view) {
            }
        });
        titleView = (TextView) findViewById(R.id.title);
        setClickableItems(R.id.login);
        // Called last so that titleView already exists when a response arrives.
        loadDoctors();
    }

    @Override
    public void resloveIntent(Intent intent) {
        // Each extra is read into a local variable, and "show" falls back to false when the intent
        // does not carry it.
        String content = intent.getStringExtra("content");
        Patient patient = (Patient) intent.getSerializableExtra("patient");
        boolean show = intent.getBooleanExtra("show", false);
    }

    public void loadDoctors() {
        DoctorListService doctorListService = RetrofitClient.getInstance().create(DoctorListService.class);
        // The call passes a fixed organ identifier string and three integers whose meaning is
        // defined by DoctorListService, and RxSchedulers supplies the scheduler transformer before
        // subscribing.
        doctorListService.getDoctorListbyOrgan("2c908181559af3d70155bf5ca11601e4", 0, 0, 4)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new HttpObserver<ArrayList<Doctor>>() {
                    @Override
                    public void onNext(@NonNull ArrayList<Doctor> doctors) {
                        // Each name is followed by a space and the string is trimmed at the end,
                        // so ["A", "B"] becomes "A B " and then "A B", while an empty list sets
                        // the title to "".
                        StringBuilder names = new StringBuilder();
                        for (Doctor doctor : doctors) {
                            names.append(doctor.name).append(' ');
                        }
                        titleView.setText(names.toString().trim());
                    }

                    // On failure the title keeps whatever text it already had.
                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The login view reaches this method because onCreate registered it with
            // setClickableItems.
            case R.id.login:
                break;
        }
    }
}
