/*
 * Static logging front end that tags each message with the caller's simple class name, method and
 * line. It then hands the message to a registered LogListener or writes it to Android's Log. Each
 * level has its own public on/off flag, checked first, and info is off in Release builds. On the
 * Log path, messages over 3500 characters are split into consecutive pieces unless disableChunking
 * is set; a listener always gets the whole message, null included.
 */
package com.android.sys.utils;

import android.text.TextUtils;
import android.util.Log;

import com.android.sys.DevelopmentEnvironment;
import com.android.syslib.BuildConfig;

public class Logger {

    /**
     * When set, takes over all output: no Log call runs, and chunking and the null check are
     * skipped.
     */
    public static LogListener listener;
    /**
     * Optional prefix placed before every built tag, joined with a colon.
     */
    public static String tag = "";
    /**
     * Set to true to send long messages to Log in one call instead of 3500-character pieces.
     */
    public static boolean disableChunking = false;
    public static boolean debugEnabled = true;
    public static boolean errorEnabled = true;
    /**
     * Fixed at class load from the build's environment: false in Release builds, true otherwise.
     * It can still be reassigned at run time.
     */
    public static boolean infoEnabled = BuildConfig.ENVIRONMENT != DevelopmentEnvironment.Release;
    public static boolean traceEnabled = true;
    public static boolean warnEnabled = true;
    public static boolean verboseEnabled = true;

    private static String buildTag(StackTraceElement traceElement) {
        String className = traceElement.getClassName();
        String result = String.format(
                "%s.%s(L:%d)",
                className.substring(className.lastIndexOf(".") + 1),
                traceElement.getMethodName(),
                traceElement.getLineNumber());
        // An empty or null prefix leaves the tag as the bare caller location.
        if (!TextUtils.isEmpty(tag)) {
            result = tag + ":" + result;
        }
        return result;
    }

    public static void debug(String message) {
        if (debugEnabled) {
            // This local hides the static tag field, so from here on tag means the built caller
            // tag. The static prefix is already inside it.
            String tag = buildTag(StackTraceUtils.getCallerElement());
            if (listener != null) {
                listener.debug(tag, message);
            } else {
                // On this path a null message is dropped silently.
                if (message != null) {
                    // A message of exactly 3500 characters goes out in one call; 3501 characters
                    // give two pieces, of 3500 and 1.
                    if (Logger.disableChunking || message
                            .length() <= 3500) {
                        Log.d(tag, message);
                    } else {
                        // For 8000 characters this gives 11499 / 3500 = 3 pieces, covering 0 to
                        // 3500, 3500 to 7000 and 7000 to 8000.
                        int chunkCount = (message
                                .length() + 3499)
                                / 3500; // integer
                        // division, rounded up
                        for (int i = 0; i < chunkCount; i++) {
                            // The exclusive end of piece i: 3500, 7000 and 10500 for i = 0, 1 and
                            // 2.
                            int max = 3500
                                    * (i + 1);
                            // Only the last piece can reach the end. It is cut at the message
                            // length so substring stays in range, e.g. 10500 becomes 8000 for an
                            // 8000-character message.
                            if (max >= message.length()) {
                                // Each piece is a separate log entry under the same tag.
                                Log.d(
                                        tag,
                                        message.substring(
                                                3500 * i,
                                                message.length()));
                            } else {
                                Log.d(
                                        tag,
                                        message.substring(3500 * i, max));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same flow as debug, written with Log.e.
     */
    public static void error(String message) {
        if (errorEnabled) {
            String tag = buildTag(StackTraceUtils.getCallerElement());
            if (listener != null) {
                listener.error(tag, message);
            } else {
                if (message != null) {
                    if (Logger.disableChunking || message
                            .length() <= 3500) {
                        Log.e(tag, message);
                    } else {
                        int chunkCount = (message
                                .length() + 3499)
                                / 3500; // integer
                        // division, rounded up
                        for (int i = 0; i < chunkCount; i++) {
                            int max = 3500
                                    * (i + 1);
                            if (max >= message.length()) {
                                Log.e(
                                        tag,
                                        message.substring(
                                                3500 * i,
                                                message.length()));
                            } else {
                                Log.e(
                                        tag,
                                        message.substring(3500 * i, max));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Like error, but every piece of a chunked message carries the same throwable, so its stack
     * trace is printed once per piece.
     */
    public static void errorWithThrowable(String message,
                                          Throwable throwable) {
        if (errorEnabled) {
            String tag = buildTag(StackTraceUtils.getCallerElement());
            if (listener != null) {
                listener.errorWithThrowable(tag, message,
                        throwable);
            } else {
                if (message != null) {
                    if (Logger.disableChunking || message
                            .length() <= 3500) {
                        Log.e(tag, message, throwable);
                    } else {
                        int chunkCount = (message
                                .length() + 3499)
                                / 3500; // integer
                        // division, rounded up
                        for (int i = 0; i < chunkCount; i++) {
                            int max = 3500
                                    * (i + 1);
                            if (max >= message.length()) {
                                Log.e(
                                        tag,
                                        message.substring(
                                                3500 * i,
                                                message.length()),
                                        throwable);
                            } else {
                                Log.e(
                                        tag,
                                        message.substring(3500 * i, max),
                                        throwable);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs only when infoEnabled is true, which by default it isn't in Release builds. Otherwise
     * it follows the same flow as debug, through Log.i.
     */
    public static void info(String message) {
        if (infoEnabled) {
            String tag = buildTag(StackTraceUtils.getCallerElement());
            if (listener != null) {
                listener.info(tag, message);
            } else {
                if (message != null) {
                    if (Logger.disableChunking || message
                            .length() <= 3500) {
                        Log.i(tag, message);
                    } else {
                        int chunkCount = (message
                                .length() + 3499)
                                / 3500; // integer
                        // division, rounded up
                        for (int i = 0; i < chunkCount; i++) {
                            int max = 3500
                                    * (i + 1);
                            if (max >= message.length()) {
                                Log.i(
                                        tag,
                                        message.substring(
                                                3500 * i,
                                                message.length()));
                            } else {
                                Log.i(
                                        tag,
                                        message.substring(3500 * i, max));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same flow as debug, through Log.w.
     */
    public static void warn(String message) {
        if (warnEnabled) {
            String tag = buildTag(StackTraceUtils.getCallerElement());
            if (listener != null) {
                listener.warn(tag, message);
            } else {
                if (message != null) {
                    if (Logger.disableChunking || message
                            .length() <= 3500) {
                        Log.w(tag, message);
                    } else {
                        int chunkCount = (message
                                .length() + 3499)
                                / 3500; // integer
                        // division, rounded up
                        for (int i = 0; i < chunkCount; i++) {
                            int max = 3500
                                    * (i + 1);
                            if (max >= message.length()) {
                                Log.w(
                                        tag,
                                        message.substring(
                                                3500 * i,
                                                message.length()));
                            } else {
                                Log.w(
                                        tag,
                                        message.substring(3500 * i, max));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Like warn, with the throwable passed along with each piece, as in errorWithThrowable.
     */
    public static void warnWithThrowable(String message,
                                         Throwable throwable) {
        if (warnEnabled) {
            String tag = buildTag(StackTraceUtils.getCallerElement());
            if (listener != null) {
                listener.warnWithThrowable(tag, message,
                        throwable);
            } else {
                if (message != null) {
                    if (Logger.disableChunking || message
                            .length() <= 3500) {
                        Log.w(tag, message, throwable);
                    } else {
                        int chunkCount = (message
                                .length() + 3499)
                                / 3500; // integer
                        // division, rounded up
                        for (int i = 0; i < chunkCount; i++) {
                            int max = 3500
                                    * (i + 1);
                            if (max >= message.length()) {
                                Log.w(
                                        tag,
                                        message.substring(
                                                3500 * i,
                                                message.length()),
                                        throwable);
                            } else {
                                Log.w(
                                        tag,
                                        message.substring(3500 * i, max),
                                        throwable);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs only the throwable, so there is no message to chunk or null-check. The listener gets it
     * through warnThrowable.
     */
    public static void warnThrowable(Throwable throwable) {
        if (warnEnabled) {
            String tag = buildTag(StackTraceUtils.getCallerElement());
            if (listener != null) {
                listener.warnThrowable(tag, throwable);
            } else {
                // Log.w with only a throwable writes its stack trace under the tag.
                Log.w(tag, throwable);
            }
        }
    }

    /**
     * Receives the built caller tag plus the raw, unchunked message for each level. Setting
     * Logger.listener routes all output here instead of to Log.
     */
    public interface LogListener {

        public void debug(String tag, String message);

        public void error(String tag, String message);

        public void errorWithThrowable(String tag, String message,
                                       Throwable throwable);

        public void info(String tag, String message);

        public void warn(String tag, String message);

        public void warnWithThrowable(String tag, String message,
                                      Throwable throwable);

        public void warnThrowable(String tag, Throwable throwable);
    }
}
