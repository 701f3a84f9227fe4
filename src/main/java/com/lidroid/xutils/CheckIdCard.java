/*
 * IDCardValidate runs its checks in order: length, digits, region prefix, birth date and, for 18
 * digits, the check character. It returns the first failure's message, or "" when all pass.
 * getPeople validates the same way before reading the sex digit and the birth date. Both go
 * through birth, so a 15-digit number is always read as a 19xx date.
 */
package com.lidroid.xutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Checks mainland resident ID numbers (15 or 18 digits) and reads sex and birthday from them.
 */
public class CheckIdCard {

    private static final List<String> PROVINCES = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53",
            "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** "" for a valid number, else why it is not. */
    public static String IDCardValidate(String id) {
        if (id == null || id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位";
        }
        // The 18th character may be a letter, so only the first 17 must be digits. A 15-digit
        // number must be digits throughout.
        String digits = id.length() == 18 ? id.substring(0, 17) : id;
        if (!digits.matches("\\d+")) {
            return "身份证号码除18位的最后一位外都应为数字";
        }
        if (!PROVINCES.contains(id.substring(0, 2))) {
            return "身份证地区编码错误";
        }
        String birth = birth(id);
        // Non-lenient parsing rejects a date such as 19990230 with ParseException instead of
        // rolling it into March.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            // The comparison is on the text: "18991231" sorts before "1900" and fails, as does any
            // date after now.
            if (birth.compareTo("1900") < 0 || format.parse(birth).after(new Date())) {
                return "身份证生日不在有效范围";
            }
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (digits.charAt(i) - '0') * WEIGHTS[i];
            }
            // The weighted sum of the first 17 digits, mod 11, indexes the expected character. For
            // example, a remainder of 2 expects 'X', and toUpperCase lets a lowercase 'x' pass.
            if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
                return "身份证校验码错误";
            }
        }
        return "";
    }

    /** The holder of a valid number; null for an invalid one. */
    public static People getPeople(String id) {
        if (!IDCardValidate(id).isEmpty()) {
            return null;
        }
        String birth = birth(id);
        // The 17th digit of an 18-digit number or the 15th of a 15-digit one; odd gives "男", even
        // "女".
        int sexDigit = id.charAt(id.length() == 18 ? 16 : 14) - '0';
        return new People(sexDigit % 2 == 1 ? "男" : "女",
                birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6));
    }

    /** yyyyMMdd; 15-digit numbers are of people born in the 1900s. */
    private static String birth(String id) {
        return id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
    }

    public static class People {
        private final String sex;
        private final String birth;

        People(String sex, String birth) {
            this.sex = sex;
            this.birth = birth;
        }

        /** "男" or "女". */
        public String getSex() {
            return sex;
        }

        /** yyyy-MM-dd. */
        public String getBirth() {
            return birth;
        }
    }
}
