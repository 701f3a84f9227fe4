package com.android.sys;

import java.util.Locale;

/**
 * The server environments a build can run against (meta-data NGR_ENVIR names one). The URLs the
 * server hands out at start-up are kept in the static fields.
 */
public enum DevelopmentEnvironment {
    DevTest, FEATURE1, FEATURE2, FEATURE3, FEATURE4, FEATURE5, PreRelease, Test, Release;

    public static String HostPhotoUrl;
    public static String HostEMRUrl;
    public static String VideoUrl;
    public static String TeachUrl;

    /** Put before a user id to make its chat account, so each environment has its own accounts. */
    public String getChatIdPrefix() {
        return name().toLowerCase(Locale.ROOT) + "_";
    }
}
