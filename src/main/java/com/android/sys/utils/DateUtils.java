package com.android.sys.utils;

/**
 * DateUtil under the name some screens use.
 */
public class DateUtils extends DateUtil {
}
