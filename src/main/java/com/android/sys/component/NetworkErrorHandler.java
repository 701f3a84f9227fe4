/*
 * Turns a failed request's status code and error text into user feedback. A 400 writes a log line.
 * A 403 or 409 shows a login-timeout toast, logs out and opens the login screen. A 404 shows a
 * server-unreachable toast, and any other code shows a toast chosen by searching the error text.
 * Both entry points do nothing when StringUtils.isEmpty reports the error text empty.
 */
package com.android.sys.component;

import android.app.Activity;
import android.content.Intent;

import com.android.sys.component.toast.ToastUtil;
import com.android.sys.utils.Logger;
import com.android.sys.utils.StringUtils;
import com.android.syslib.ResourceIds;

public class NetworkErrorHandler {

    public static void handleError(int statusCode, String error) {
        if (!StringUtils.isEmpty(error)) {
            if (statusCode == 400) {
                Logger.error("Request failed for Code 400!");
            } else if (statusCode == 409 || statusCode == 403) {
                ToastUtil.showToast(SysApplication.getInstance()
                        .getResources().getText(ResourceIds.StringIds.login_timeout),
                        2000);
                SysApplication.logout();
                // The session is cleared before the login screen is opened by its action. NEW_TASK
                // is set because the start goes through SysApplication's instance rather than an
                // Activity, and CLEAR_TOP removes activities above an existing login instance.
                Intent intent = new Intent("android.intent.doctor.show_login");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SysApplication.getInstance().startActivity(intent);

            } else if (statusCode == 404) {
                ToastUtil.showToast(SysApplication.getInstance()
                                .getResources().getText(ResourceIds.StringIds.server_can_not_connected),
                        1000);
            } else {
                // Example: status 500 with text containing SocketTimeoutException matches
                // TimeoutException and shows the network-timeout toast. Text with
                // java.net.UnknownHostException shows network-unavailable, and anything else shows
                // the generic error.
                if (error.indexOf("TimeoutException") != -1) {
                    ToastUtil.showToast(SysApplication.getInstance()
                                    .getResources().getText(ResourceIds.StringIds.network_timeout),
                            1000);
                } else if (error.indexOf("java.net.UnknownHostException") != -1) {
                    ToastUtil.showToast(SysApplication.getInstance()
                                    .getResources().getText(ResourceIds.StringIds.network_not_available),
                            1000);
                } else {
                    ToastUtil.showToast(SysApplication.getInstance()
                                    .getResources().getText(ResourceIds.StringIds.other_error),
                            1000);
                }
            }
        }
    }

    /**
     * Passes non-empty error text on to handleError(statusCode, error).
     */
    public static void handleError(Activity activity, int statusCode, String error) {
        if (!StringUtils.isEmpty(error)) {
            handleError(statusCode, error);
        }
    }

    /**
     * False for a null, finishing or destroyed activity.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null
                && !activity.isFinishing()
                && !activity.isDestroyed();
    }
}
