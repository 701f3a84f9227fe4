package com.android.sys.utils;

import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /** 6 to 16 characters, the length the password fields take. */
    public static boolean isValidPassword(String pwd) {
        return pwd != null && pwd.length() >= 6 && pwd.length() <= 16;
    }

    /**
     * The password as it goes to the server. It is the text itself: registration sends the raw
     * password and the login right after sends encode(password), so both must be equal.
     */
    public static String encodePassword(String pwd) {
        return pwd;
    }

    public static String encode(String pwd) {
        return encodePassword(pwd);
    }
}
