package com.android.sys.utils;

/**
 * Extends AppUtil: the app calls AppUtil's helpers under this name too.
 */
public class StackTraceUtils extends AppUtil {

    /**
     * The frame of the code that called the method calling this one (for Logger: the logging
     * class and line).
     */
    public static StackTraceElement getCallerElement() {
        return new Throwable().getStackTrace()[2];
    }
}
