package com.mimedex.hxys.util;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Null-safe checks for lists and strings, plus phone number validation and money formatting.
 */
public class ListUtils {

    /**
     * 11 digits starting with 1 and a second digit from 3 to 9 (Chinese mainland mobile numbers).
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    private ListUtils() {
    }

    /**
     * True for null or a list without elements.
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }

    /**
     * True for null or "". A string of spaces is not empty here; see isBlank.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNullOrEmpty(String str) {
        return isEmpty(str);
    }

    /**
     * True for null, "" and strings made only of whitespace.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Surrounding spaces are ignored, so " 13812345678 " is valid; anything else than the 11
     * digits is not.
     */
    public static boolean isValidPhone(String phone) {
        return !isBlank(phone) && PHONE_PATTERN.matcher(phone.trim()).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        return isValidPhone(phone);
    }

    /**
     * Formats a money string with the app's "###,##0.00" pattern, e.g. "1234.5" becomes
     * "1,234.50". Null, blank or non-numeric input gives "0.00".
     */
    public static String formatMoney(String money) {
        double value = 0;
        if (!isBlank(money)) {
            try {
                value = Double.parseDouble(money.trim());
            } catch (NumberFormatException e) {
                value = 0;
            }
        }
        return new DecimalFormat("###,##0.00").format(value);
    }
}
