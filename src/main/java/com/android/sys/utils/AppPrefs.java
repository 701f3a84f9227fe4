/*
 * Wraps one private SharedPreferences file, named by StorageConfig.historyKey, that holds
 * per-Activity boolean flags and the app's version name. The constructor builds the editor once
 * and publishes itself as the shared instance, so it must run before getInstance is used. Every
 * write goes through that one editor and is committed at once.
 */
package com.android.sys.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.sys.component.SysApplication;
import com.android.sys.component.StorageConfig;

public class AppPrefs {

    private static AppPrefs instance = null;

    /**
     * Made once and reused by every setter. Each setter commits right after putting, so writes
     * reach storage synchronously.
     */
    private SharedPreferences.Editor editor;
    private Context context;
    private SharedPreferences prefs;

    /**
     * Each new instance replaces the shared one, and getInstance returns null until one is built.
     */
    public AppPrefs(Context appContext) {
        context = appContext;
        prefs = context.getSharedPreferences(StorageConfig.historyKey, Context.MODE_PRIVATE);
        editor = prefs.edit();
        instance = this;
    }

    public static AppPrefs getInstance() {
        return instance;
    }

    /**
     * Wipes every key in the file, including the saved version name.
     */
    public void clearAll() {
        editor.clear();
        editor.commit();
    }

    /**
     * The key is the Activity's full class name, so all instances of one Activity class share a
     * single flag. A null activity writes nothing.
     */
    public void setActivityFlag(Activity activity, boolean value) {
        if (activity == null)
            return;
        editor.putBoolean(activity.getClass().getName(), value);
        editor.commit();
    }

    public boolean getActivityFlag(Activity activity) {
        if (activity == null)
            return false;
        return prefs
                .getBoolean(activity.getClass().getName(), false);
    }

    /**
     * Reads the version name through SysApplication's package manager, not through the context
     * passed to the constructor.
     */
    public void saveVersionName() {
        PackageManager manager = SysApplication.getInstance().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(SysApplication.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;
        editor.putString(StorageConfig.keyVersionKey, version);
        editor.commit();
    }


    public String getSavedVersionName() {
        return prefs.getString(StorageConfig.keyVersionKey, "");
    }
}
