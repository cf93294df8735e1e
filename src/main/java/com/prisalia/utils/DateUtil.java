/*
 * Formats the current moment in the device's default time zone. Locale.US keeps the digits ASCII
 * in any user language, giving 14 digits, year first, on a 24-hour clock.
 */
package com.prisalia.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * The current time as yyyyMMddHHmmss, the request date of the gateway packets.
     */
    public static String getDateLong() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
