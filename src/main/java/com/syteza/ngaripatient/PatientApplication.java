/*
 * Runs startup in a fixed order in onCreate and answers questions about the activities
 * SysApplication's stack holds. Config.init must come before the client is built, since the base
 * URL is read from Config. AppSession is created before the client because the header callbacks
 * read its static token and client id. isInitialized turns true only after every step of onCreate
 * has returned, so a failure in an earlier step leaves it false.
 */
package com.syteza.ngaripatient;

import android.app.Activity;
import android.content.Intent;

import com.android.sys.component.SysApplication;
import com.lidroid.xutils.util.MetaDataUtil;
import com.syteza.ngaripatient.service.DataInitService;
import com.welveno.http.RetrofitClient;
import com.welveno.http.interceptor.HeaderCallable;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

/**
 * The app's start: project and environment (manifest meta-data), settings, session, HTTP client
 * (the access token is renewed by a new login) and the startup data (DataInitService with no action).
 */
public class PatientApplication extends SysApplication {

    /**
     * False until onCreate has finished all its steps.
     */
    public static boolean isInitialized = false;

    @Override
    public void onCreate() {
        super.onCreate();
        MetaDataUtil.getSingleton().replaceEnvironment(this);
        MetaDataUtil.getSingleton().replaceDevelopEnvironment(this);
        Config.init(this);
        new AppSession(this);
        RetrofitClient.init(RetrofitClient.builder()
                .setBaseUrl(Config.baseUrl)
                .setInterceptorConfig(new HeaderCallable() {
                    @Override
                    public String getHeaderName() {
                        return "X-Access-Token";
                    }

                    @Override
                    public String getHeaderValue() {
                        return AppSession.tokenId;
                    }

                    // A token fetch clears all headers: the client id goes back with the token.
                    @Override
                    public HashMap<String, String> getExtraHeaders() {
                        HashMap<String, String> headers = new HashMap<>();
                        // With no client id, the header is left out rather than sent with a null
                        // value.
                        if (AppSession.clientId != null) {
                            headers.put("X-Client-Id", AppSession.clientId);
                        }
                        return headers;
                    }

                    // The codes NetworkErrorHandler treats as an ended login.
                    @Override
                    public boolean isAuthError(int responseStatusCode, Response response) {
                        return responseStatusCode == 403 || responseStatusCode == 409;
                    }

                    @Override
                    public String call() {
                        // blockingFirst holds the calling thread until the new login emits its
                        // first token and returns it for the header. An error from the login is
                        // thrown from here.
                        return AppSession.getInstance().refreshForNgari().blockingFirst();
                    }
                }));
        startService(new Intent(this, DataInitService.class));
        isInitialized = true;
    }

    /** The newest live activity, or null. */
    public static Activity getCurrentActivity() {
        List<Activity> activities = activityStack.getActivities();
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static boolean isActivityOnStack(Class<? extends Activity> cls) {
        for (Activity activity : activityStack.getActivities()) {
            // Exact class match: an instance of a subclass of cls doesn't count.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    public static void exitApp() {
        finishAllActivities();
    }
}
