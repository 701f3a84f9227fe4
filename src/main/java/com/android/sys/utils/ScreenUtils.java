/*
 * Screen size and dp conversion helpers. The no-argument size methods read the system display
 * metrics, and the Activity overload reads that activity's resources. Both conversions go through
 * DensityUtils.dpToPx.
 */
package com.android.sys.utils;

import android.app.Activity;
import android.content.res.Resources;

public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** Converts a size in dp to pixels. */
    public static int convertSize(int dp) {
        return DensityUtils.dpToPx(dp);
    }

    public static int dipToPx(int dp) {
        return convertSize(dp);
    }
}
