/*
 * Static pattern checks; each takes a non-null string and returns whether it fits.
 */
package com.example.leon.todaycredit.util;

/**
 * Input rules for the login, registration and info screens.
 */
public class Check {
    /**
     * Weights for the first 17 digits, applied position by position.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * A mainland mobile number: 11 digits, 1, then 3 to 9.
     */
    public static boolean isChinaPhoneLegal(String str) {
        return str.matches("1[3-9]\\d{9}");
    }

    /**
     * An 18-character resident ID whose last character is the GB 11643 MOD 11-2 check character.
     */
    public static boolean isChinaIDCard(String str) {
        if (!str.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (str.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The remainder, 0 to 10, indexes the check characters: remainder 0 wants '1' and
        // remainder 2 wants 'X'. A lower-case x is accepted too.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(str.charAt(17));
    }

    public static boolean isEmail(String str) {
        return str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * Every character a CJK ideograph, U+4E00 to U+9FA5.
     */
    public static boolean checkChinese(String str) {
        return str.matches("[\\u4e00-\\u9fa5]+");
    }
}
