/*
 * Formats a numeric timestamp string as date and time text, and passes any other string through
 * unchanged.
 */
package com.dzzd.base.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DUtils {

    /**
     * 时间戳（毫秒，或 10 位以内的秒）转成 yyyy-MM-dd HH:mm:ss；已是日期文字的原样返回，null 返回 ""
     */
    public static String getTimeStamp(String time) {
        if (time == null) {
            return "";
        }
        String value = time.trim();
        if (!value.matches("\\d{1,13}")) {
            return time;
        }
        long millis = Long.parseLong(value);
        // Ten digits or fewer are read as seconds, so 1700000000 becomes 1700000000000 ms. Eleven
        // to thirteen digits are already milliseconds.
        if (value.length() <= 10) {
            millis *= 1000;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
