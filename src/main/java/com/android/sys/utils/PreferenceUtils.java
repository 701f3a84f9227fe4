package com.android.sys.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.sys.component.SysApplication;

/**
 * Key-value storage in the app's SharedPreferences, one file per name. Strings are kept as they
 * are, any other value as its JSON text, so a value is read back with the class it was written
 * from. PreferencesUtil, PreferenceHelper and SharedPrefUtil are this class under other names.
 */
public class PreferenceUtils {

    static SharedPreferences prefs(String name) {
        return SysApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static void write(SharedPreferences prefs, String key, Object value) {
        String text = value == null || value instanceof String ? (String) value : JsonParse.getInstance().toJson(value);
        prefs.edit().putString(key, text).apply();
    }

    public static void put(String name, String key, Object value) {
        write(prefs(name), key, value);
    }

    public static void save(String name, String key, Object value) {
        put(name, key, value);
    }

    public static void putObject(String name, String key, Object value) {
        put(name, key, value);
    }

    /**
     * Null when nothing is stored or the text doesn't read as cls.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String name, String key, Class<T> cls) {
        String text = prefs(name).getString(key, null);
        return cls == String.class ? (T) text : JsonParse.getInstance().parse(text, cls);
    }

    public static <T> T getObject(String name, String key, Class<T> cls) {
        return get(name, key, cls);
    }

    public static String get(String name, String key, String defValue) {
        return getString(name, key, defValue);
    }

    public static String getString(String name, String key, String defValue) {
        return prefs(name).getString(key, defValue);
    }

    public static int getInt(String name, String key, int defValue) {
        Integer value = get(name, key, Integer.class);
        return value == null ? defValue : value;
    }

    /**
     * Kept under the name "ObjectCache", keyed by the config's class name.
     */
    public static void saveAppConfig(Object config) {
        put("ObjectCache", config.getClass().getName(), config);
    }
}
