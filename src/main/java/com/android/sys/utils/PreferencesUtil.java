package com.android.sys.utils;

/**
 * PreferenceUtils under the name the session code uses.
 */
public class PreferencesUtil extends PreferenceUtils {
}
