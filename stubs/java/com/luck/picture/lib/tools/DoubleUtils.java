// Stand-in for PictureSelector 2.x's DoubleUtils: tells a click that follows the last one within 800 ms.
package com.luck.picture.lib.tools;

import android.os.SystemClock;

public class DoubleUtils {
    private static long lastClick = Long.MIN_VALUE / 2;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < 800;
        lastClick = now;
        return fast;
    }
}
