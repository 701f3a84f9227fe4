/*
 * Handles the logout broadcast: it clears the session and, if the intent asks for it, wipes the
 * saved credentials. When this app owns the top task, it also shows a toast giving the reason and
 * opens the phone login screen in a new task. It does nothing when the login activity is already
 * the current screen. Whenever it does act, it then re-registers push with "*" and calls
 * SysApplication.finishAllActivities.
 */
package com.syteza.ngaripatient.user;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.sys.component.SysApplication;
import com.android.sys.component.toast.ToastUtil;
import com.android.sys.utils.StringUtils;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.PatientApplication;
import com.syteza.ngaripatient.R;
import com.tencent.android.tpush.XGPushManager;

import java.util.List;

public class LoginOutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is read and dereferenced directly, so an intent without an action makes this
        // comparison throw; other actions fall through untouched.
        if (intent.getAction().equals("com.syteza.ngaripatient.message.LOGINOUT_BROADCAST")) {
            /**
             * 如果 当前页面是 UserLoginActivity 不处理
             */
            boolean clearUserName = false;
            if (PatientApplication.getCurrentActivity() != null) {
                String currentActivity = PatientApplication.getCurrentActivity().getClass().getName();
                if (!StringUtils.isEmpty(currentActivity) && currentActivity.equals(UserLoginActivity.class.getName())) {
                    return;
                }
            }
            // The "clearUserName" extra defaults to false, meaning a plain logout that keeps the
            // stored user name and shows the login-elsewhere message.
            if (intent.getBooleanExtra("clearUserName", false)) {
                clearUserName = true;
            }

            if (AppSession.getInstance() != null) {
                AppSession.getInstance().reset();
            }
            // The toast and the login screen appear only when this app is in front; otherwise only
            // the credential wipe happens, so nothing is shown over another app.
            if (!isOtherAppOnTop(PatientApplication.getAppContext())) {
                if(clearUserName){
                    UserInfoUtil.saveUserInfo("","");
                    ToastUtil.showToast(context.getString(R.string.dc_loginout_cause_delete_user), Toast.LENGTH_LONG);
                }else{
                    ToastUtil.showToast(context.getString(R.string.login_in_another_place), Toast.LENGTH_LONG);
                }
                // FLAG_ACTIVITY_NEW_TASK is required because the context here belongs to a
                // receiver, not an Activity.
                PhoneLoginActivity.startWithFlags(context, Intent.FLAG_ACTIVITY_NEW_TASK);
            }else{
                if(clearUserName){
                    UserInfoUtil.saveUserInfo("","");
                }
            }

            XGPushManager.registerPush(PatientApplication.getAppContext(),"*");
            SysApplication.finishAllActivities();
        }
    }

    /**
     * Looks only at the single most recent task from getRunningTasks(1). An empty list counts as
     * this app being on top.
     */
    public boolean isOtherAppOnTop(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        if (runningTasks.isEmpty()) {
            return false;
        }
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
        return !runningTaskInfo.topActivity.getPackageName().equals(context.getPackageName());
    }
}
