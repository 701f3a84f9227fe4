package com.android.sys.utils;

/**
 * AnalyticsUtils under the name some screens use.
 */
public class StatUtils extends AnalyticsUtils {
}
