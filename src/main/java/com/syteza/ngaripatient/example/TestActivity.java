/*
 * Hosts a TopbarFragment and receives its events as a DocListReceiver. When the fragment asks,
 * getInstanceParam supplies the bar's layout, left icon, right text and title. handle reacts to
 * presses on the bar's left and right views, and showText writes any object it receives into the
 * text input as a string. textInput is assigned in onCreate, so showText depends on being called
 * after onCreate.
 */
package com.syteza.ngaripatient.example;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.sys.component.SysActivity;
import com.android.sys.component.edittext.SysEditText;
import com.android.sys.component.toast.ToastUtil;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.callback.DocListReceiver;
import com.syteza.ngaripatient.publicmodule.TopbarFragment;

import eh.entity.mpi.Patient;

public class TestActivity extends SysActivity implements DocListReceiver {

    private SysEditText textInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        textInput = (SysEditText) findViewById(R.id.text_input);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void resloveIntent(Intent intent) {
        // Absent extras produce null for the strings and the Patient, and false for "show".
        String content = intent.getStringExtra("content");
        Patient patient = (Patient) intent.getSerializableExtra("patient");
        boolean show = intent.getBooleanExtra("show", false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            
        }
    }

    @Override
    public void handle(View view, Object data) {
        // A null view is ignored, the left view closes the activity, the right text shows a toast,
        // and any other id is ignored.
        if(view != null){
            switch (view.getId()){
                case R.id.left:
                    super.finish();
                    break;
                case R.id.righttext:
                    ToastUtil.showStringToast("Right Text clicked");
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public Object getInstanceParam(Object fragment) {
        TopbarFragment.TopbarParam param = null;
        // The class comparison is exact, so other fragments and any subclass of TopbarFragment
        // receive null instead of a parameter object.
        if (fragment.getClass() == TopbarFragment.class) {
            param = new TopbarFragment.TopbarParam();
            param.setLayoutId(R.layout.fragment_bar_top_1);
            param.setLeftId(R.drawable.left_white);
            param.setRightText(getString(R.string.ok));
            param.setText("Example");
        }
        return param;
    }

    @Override
    public void showText(Object src){
        // String.valueOf turns a null argument into the text "null" instead of throwing, and 5
        // becomes "5".
        textInput.setText(String.valueOf(src));
    }
}
