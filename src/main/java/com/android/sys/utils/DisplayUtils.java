package com.android.sys.utils;

/**
 * ScreenUtils, with DensityUtils' dp conversion, under the name some screens use.
 */
public class DisplayUtils extends ScreenUtils {

    public static int dpToPx(float dp) {
        return DensityUtils.dpToPx(dp);
    }
}
