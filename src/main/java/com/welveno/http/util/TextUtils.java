/*
 * Treats null and zero-length text alike as empty; a single space is not.
 */
package com.welveno.http.util;

public class TextUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
