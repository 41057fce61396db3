/*
 * Formats with the China locale, so the output ignores the device locale.
 */
package com.renlara.sdk.common.utils;

import java.util.Locale;

public class StringUtils {

    public static String formatString(String format, Object... args) {
        return String.format(Locale.CHINA, format, args);
    }
}
