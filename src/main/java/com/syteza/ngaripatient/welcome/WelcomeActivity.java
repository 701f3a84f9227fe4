/*
 * Shows a full-screen welcome background for one second, then finishes itself and opens
 * HomeActivity from a Timer thread. onCreate also reads the application's label from the package
 * manager and writes it to the log. The timer is the only state shared between onCreate and
 * onDestroy.
 */
package com.syteza.ngaripatient.welcome;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.sys.component.SysFragmentActivity;
import com.android.sys.utils.Logger;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.home.HomeActivity;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends SysFragmentActivity {
    private Timer timer;

    @Override
    public void resloveIntent(Intent intent) {
    }

    @Override
    public void handle(View view, Object obj) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_welcome);
        LinearLayout root = (LinearLayout) findView(R.id.root);

        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;
        try {
            packageManager = this.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // The label comes from the ApplicationInfo of this app's own package and is only logged.
        String applicationName = packageManager.getApplicationLabel(applicationInfo).toString();
            Logger.error("54679"+applicationName);

        root.setBackgroundResource(R.drawable.welcome);
        timer = new Timer();
        // The task runs once, after 1000 ms, on the timer's background thread; it finishes this
        // activity before starting the home screen.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                finish();
                HomeActivity.start(WelcomeActivity.this);
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel(); // left within the second: no home screen after it
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public Object getInstanceParam(Object fragment) {
        return null;
    }
}
