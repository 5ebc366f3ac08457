package com.meldabex.qutoujianli.utils;

import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class CheckUtils {

    /**
     * 手机号: 11 digits starting with 1.
     */
    public static boolean isPhoneNumberValid(String phone) {
        // For example, 13800138000 passes and 12800138000 fails, because the second digit must be
        // 3 to 9.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /**
     * 手机号或座机号, e.g. 13800138000 or 010-12345678.
     */
    public static boolean isPhoneOrPhoneValid(String phone) {
        // A landline is 0, then 2 or 3 digits, an optional dash, then 7 or 8 digits.
        return isPhoneNumberValid(phone)
                || (phone != null && Pattern.matches("^0\\d{2,3}-?\\d{7,8}$", phone));
    }

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /**
     * True when end is before start, both written by DateTimePickDialogUtil; text that is no
     * such date is not checked.
     */
    public static boolean checkData(String start, String end) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DateTimePickDialogUtil.FORMAT);
            // Equal dates give false. Null or unparsable text also gives false through the catch.
            return format.parse(end).before(format.parse(start));
        } catch (Exception e) {
            return false;
        }
    }
}
