/*
 * Converts dp to pixels with the system display density, rounded to nearest.
 */
package com.android.sys.utils;

import android.content.res.Resources;

public class DensityUtils {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
