package com.android.sys.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * PreferenceUtils, also usable as an object bound to one preferences name.
 */
public class PreferenceHelper extends PreferenceUtils {
    private final SharedPreferences prefs;

    public PreferenceHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putValue(String key, String value) {
        write(prefs, key, value);
    }
}
