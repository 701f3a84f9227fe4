package com.android.sys.utils;

public class StackTraceUtils {

    /**
     * The frame of the code that called the method calling this one (for Logger: the logging
     * class and line).
     */
    public static StackTraceElement getCallerElement() {
        return new Throwable().getStackTrace()[2];
    }
}
