/*
 * Validates an ID number in three stages, and each stage can reject it before the next one runs.
 */
package com.renlara.sdk.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 18 位居民身份证号校验：格式、出生日期和校验位（ISO 7064 MOD 11-2）
 */
public class IdcardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isIdcard(String idCard) {
        // Format comes first: 17 digits, then a digit or X in either case. Null fails here.
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects impossible month or day values instead of rolling them into
        // the next month.
        format.setLenient(false);
        try {
            Date birthday = format.parse(idCard.substring(6, 14));
            // Also rejects birth dates in the future and years before 1900.
            if (birthday == null || birthday.after(new Date()) || Integer.parseInt(idCard.substring(6, 10)) < 1900) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum mod 11 indexes CHECK_CODES. A remainder of 2 requires X, and
        // uppercasing accepts a lower-case x as well.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
