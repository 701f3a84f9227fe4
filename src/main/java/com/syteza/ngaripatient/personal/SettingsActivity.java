/*
 * Settings screen that shows the app version and the cache size, and offers cache clearing, a call
 * to the service line and logout. The cache size is worked out on a deferred handler post after
 * layout, and the clean action deletes the same three locations that size sums. Logout clears the
 * local user data and the session first, then runs a server logout action whose success and
 * failure callbacks both open the login screen. It also clears all activities, which finishes this
 * screen and lets onPause dismiss the loading dialog.
 */
package com.syteza.ngaripatient.personal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sys.action.Action;
import com.android.sys.component.LoadingDialog;
import com.android.sys.component.SysApplication;
import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.dialog.SysAlertDialog;
import com.android.sys.component.toast.ToastUtil;
import com.android.sys.utils.BitmapScaler;
import com.android.sys.utils.FileUtils;
import com.android.sys.utils.Logger;
import com.android.sys.utils.StackTraceUtils;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.PatientApplication;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.chat.ChatLoginManager;
import com.syteza.ngaripatient.http.request.LoginOutAction;
import com.syteza.ngaripatient.user.UserInfoUtil;
import com.syteza.ngaripatient.user.UserLoginActivity;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;

public class SettingsActivity extends SysFragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    private TextView versionView, cacheView;

    /**
     * Created during construction, so it posts to the main thread, where views may be touched.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithHintActionBar(R.layout.activity_settings);
        mHintView.getActionBar().setTitle("设置");
        if (AppSession.getInstance().checkSessionValidate(this)) {
            cacheView = (TextView) findViewById(R.id.cache);
            versionView = (TextView) findView(R.id.version);
            versionView.setText("version " + getVersionName());
            setClickableItems(new int[]{R.id.layout_function, R.id.layout_cleancache, R.id.layout_contact,
                    R.id.exit_account});
            // A zero delay still defers the cache scan until after onCreate returns, so the screen
            // is laid out before the scan runs.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateCacheSize();
                }
            }, 0);
        }
    }

    public String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // If the package lookup fails, packInfo stays null and the method returns an empty string,
        // so the label reads "version " with nothing after it.
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo == null ? "" : packInfo.versionName;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // logging out finishes this screen at once: its loading dialog goes with it
        if (isFinishing())
            LoadingDialog.dismiss();
    }

    @Override
    public void handle(View view, Object obj) {

    }

    @Override
    public void resloveIntent(Intent intent) {

    }

    @Override
    public Object getInstanceParam(Object instance) {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_cleancache:
                // 清除缓存，给个对话框提示
                LoadingDialog.showWithMessageId(this, R.string.cleanning);
                // Clears the bitmap cache, the app data, the app directory from Config and the
                // external cache directory. These are the same locations updateCacheSize adds up.
                BitmapScaler.getInstance(SysApplication.appContext).clearCache();
                FileUtils.clearAppData(this, new String[0]);
                FileUtils.deleteDir(Config.ngariDir, false);
                FileUtils.deleteDir(Environment.getExternalStorageDirectory() + "/Android/data/"
                        + getPackageName() + "/cache/", false);
                // The label is set to "0M" after a fixed one-second delay rather than measured
                // again, and the loading dialog is dismissed at the same moment.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cacheView.setText("0M");
                        LoadingDialog.dismiss();
                        ToastUtil.showToast(getText(R.string.clean_over), Toast.LENGTH_SHORT);
                    }
                }, 1000);
                break;
            case R.id.layout_contact:
                // 联系我们
                SysAlertDialog.Builder builder = new SysAlertDialog.Builder(this);
                // The dialog cannot be cancelled by touching outside it; only Call or Cancel
                // closes it.
                builder.setMessage(Config.servicePhone);
                builder.setCancelable(false).setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StackTraceUtils.dialPhone(SettingsActivity.this, Config.servicePhone);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            case R.id.exit_account:
                SysAlertDialog.Builder logoutBuilder = new SysAlertDialog.Builder(SettingsActivity.this);
                logoutBuilder.setMessage(R.string.unlogin_current_account);
                logoutBuilder.setCancelable(false).setPositiveButton("确定退出", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 推出当前账号，登录界面
                        if (UserInfoUtil.loadUserInfo() != null) // a code login saves no account
                            UserInfoUtil.saveUserInfo(UserInfoUtil.loadUserInfo().name, "");
                        // The session is reset and chat is logged out before the server logout
                        // request is sent, so local state is cleared even if that request fails.
                        if (AppSession.getInstance() != null)
                            AppSession.getInstance().reset();
                        dialog.dismiss();
                        ChatLoginManager.logout();
                        XGPushManager.registerPush(PatientApplication.getAppContext(),"*");
                        LoadingDialog.showWithMessageId(SettingsActivity.this, R.string.loginout);
                        // Success and failure both open the login screen, so the user lands there
                        // whatever the server answers. Only the order of dismissing the dialog and
                        // starting the screen differs between the two.
                        final LoginOutAction action = new LoginOutAction();
                        action.setOnFailListener(new Action.OnFailListener() {
                            @Override
                            public void onFail(int errorNo, String msg) {
                                Logger.warn("Login out failed!");
                                LoadingDialog.dismiss();
                                UserLoginActivity.start(SettingsActivity.this, null,false);
                            }
                        });
                        action.setOnSuccessListener(new Action.OnSuccessListener<String>() {
                            @Override
                            public void onSuccess(String notice) {
                                Logger.warn("Login out success!");
                                UserLoginActivity.start(SettingsActivity.this, null,false);
                                LoadingDialog.dismiss();
                            }
                        });
                        action.doAction();
                        // Runs right after the action starts, without waiting for its callbacks,
                        // and closes this screen together with the other activities.
                        SysApplication.clearActivities();
                    }
                });
                logoutBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
        }
    }

    // 更新缓存计算
    private void updateCacheSize() {
        // Adds up the app cache, the app directory from Config and the external cache directory.
        // If any step throws, the sum gathered so far is shown; for example, if the second step
        // fails, only the app cache size is displayed.
        long cache = 0L;
        try {
            cache = FileUtils.getAppCacheSize(this);
            cache += FileUtils.getFolderSize(new File(Config.ngariDir));
            cache += FileUtils.getFolderSize(new File(Environment.getExternalStorageDirectory()
                    + "/Android/data/" + getPackageName() + "/cache/"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        cacheView.setText(FileUtils.formatFileSize(cache));
    }

}
