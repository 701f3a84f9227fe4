package com.android.sys.utils;

import android.content.res.Resources;

public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Converts a size in dp to pixels. */
    public static int convertSize(int dp) {
        return DensityUtils.dpToPx(dp);
    }
}
