package com.syteza.ngaripatient.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.sys.component.SysFragmentActivity;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.R;

/**
 * 个人模块中的首页
 */
public class MeActivity extends SysFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_me, -1, -1);
        if (!AppSession.getInstance().checkSessionValidate(this)) {
            return;
        }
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
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void handle(View v, Object data) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.left:
                super.finish();

                break;

            default:
                break;
        }
    }
}
