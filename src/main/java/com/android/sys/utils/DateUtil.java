package com.android.sys.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** Full years from birthday to today, as text (e.g. "30"). */
    public static String getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int months = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (months < 0 || months == 0 && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return String.valueOf(age);
    }

    public static String calculateAge(Date birthday) {
        return getAge(birthday);
    }

    /** date in pattern, "yyyy-MM-dd HH:mm" when pattern is null; "" for no date. */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm" : pattern, Locale.getDefault()).format(date);
    }

    /** Epoch milliseconds as yyyy-MM-dd. */
    public static String formatDate(long millis) {
        return format(new Date(millis), "yyyy-MM-dd");
    }
}
