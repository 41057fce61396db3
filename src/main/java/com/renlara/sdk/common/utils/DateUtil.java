/*
 * Formats dates and the current time-zone offset using the China locale.
 */
package com.renlara.sdk.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getCurrentTimeFormat() {
        return getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String getTimeStringFormat(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 时区偏移，如 "+08:00"
     */
    public static String getTz() {
        String offset = new SimpleDateFormat("Z", Locale.CHINA).format(new Date());
        // Splits the "Z" offset: +0800 becomes +08:00 and -0530 becomes -05:30.
        return offset.substring(0, 3) + ":" + offset.substring(3);
    }
}
