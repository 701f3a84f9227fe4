/*
 * Keeps one lazily built BitmapUtils for the whole process. getInstance and with are other names
 * for getBitmapUtils, and scale passes straight to Bitmap.createScaledBitmap.
 */
package com.android.sys.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.lidroid.xutils.BitmapUtils;

/**
 * The shared image loader (xUtils BitmapUtils) and bitmap scaling.
 */
public class BitmapScaler {
    private static BitmapUtils bitmapUtils;

    /**
     * Synchronized so two first calls at the same time still build only one instance; later calls
     * ignore their context.
     */
    public static synchronized BitmapUtils getBitmapUtils(Context context) {
        if (bitmapUtils == null) {
            bitmapUtils = createBitmapUtils(context);
        }
        return bitmapUtils;
    }

    public static BitmapUtils getInstance(Context context) {
        return getBitmapUtils(context);
    }

    public static BitmapUtils with(Context context) {
        return getBitmapUtils(context);
    }

    public static BitmapUtils createBitmapUtils(Context context) {
        // The application context is used so the shared loader does not keep an activity alive.
        return new BitmapUtils(context.getApplicationContext());
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height, boolean filter) {
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }
}
