package com.android.sys.component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Base application of the library: holds the process-wide instance and tracks the live activities.
 */
public class SysApplication extends Application {

    public static SysApplication application;

    public static Context appContext;

    public static final ActivityStack activityStack = new ActivityStack();

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        appContext = getApplicationContext();
        registerActivityLifecycleCallbacks(activityStack);
    }

    public static SysApplication getInstance() {
        return application;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** Drops the session token; the caller opens the login screen. */
    public static void logout() {
        SysSession.tokenId = null;
    }

    public static void finishActivity(Class<? extends Activity> cls) {
        activityStack.finishActivities(cls);
    }

    public static void finishAllActivities() {
        activityStack.finishActivities();
    }

    /** Finishes the live activities of the given classes. */
    public static void finishActivities(Class<?>... classes) {
        activityStack.finishActivities(classes);
    }

    public static void clearActivities() {
        finishAllActivities();
    }

    /** The created and not yet destroyed activities, oldest first. */
    public static class ActivityStack implements ActivityLifecycleCallbacks {
        private final List<Activity> activities = new ArrayList<>();

        /** The live activities, oldest first. */
        public List<Activity> getActivities() {
            return activities;
        }

        /** Finishes the activities of the given classes, or all of them when none is given. */
        public void finishActivities(Class<?>... classes) {
            for (Activity activity : new ArrayList<>(activities)) {
                boolean match = classes.length == 0;
                for (Class<?> cls : classes) {
                    match |= cls == activity.getClass();
                }
                if (match) {
                    activity.finish();
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
