package com.android.sys.utils;

/**
 * PreferenceUtils under the name the login code uses.
 */
public class SharedPrefUtil extends PreferenceUtils {
}
