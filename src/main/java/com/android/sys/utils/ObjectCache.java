package com.android.sys.utils;

/**
 * Reads the objects PreferenceUtils.saveAppConfig keeps, one per class.
 */
public class ObjectCache {

    /** Null when none of cls was saved. */
    public static <T> T get(Class<T> cls) {
        return PreferenceUtils.getObject("ObjectCache", cls.getName(), cls);
    }
}
