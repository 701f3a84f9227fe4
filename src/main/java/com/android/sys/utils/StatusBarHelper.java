/*
 * Sets an activity's status bar colour; before Lollipop the call does nothing.
 */
package com.android.sys.utils;

import android.app.Activity;
import android.os.Build;

public class StatusBarHelper {

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
