package com.android.sys.utils;

/**
 * AnalyticsUtils under the name some screens use.
 */
public class StatisticsUtils extends AnalyticsUtils {
}
