/*
 * Turns a time into a relative label. parse reads both ends, accepting digit-only epoch values or
 * three date patterns. The minute difference is then sorted into minutes, hours, days or a plain
 * date.
 */
package com.example.jgxixin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Tried from longest to shortest, because parse returns on the first success and "yyyy-MM-dd"
     * would otherwise match every input and drop the time.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * time 距 now 多久，如 "刚刚"、"5分钟前"、"3小时前"、"2天前"，一个月以上显示日期。
     * time 与 now 可以是 "yyyy-MM-dd HH:mm[:ss]" 或毫秒时间戳；now 为空时取当前时间。
     * time 无法识别时原样返回。
     */
    public static String getTimeDifference(String time, String now) {
        Date start = parse(time);
        if (start == null) {
            return time == null ? "" : time;
        }
        Date end = parse(now);
        if (end == null) {
            end = new Date();
        }
        // Integer division floors, so a 59-second gap is 0 minutes. A time later than now gives a
        // negative count and also falls into "刚刚".
        long minutes = (end.getTime() - start.getTime()) / (60 * 1000);
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        // For example, 150 minutes gives 2 hours, and 2000 minutes gives 33 hours, which becomes 1
        // day.
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时前";
        }
        long days = hours / 24;
        if (days < 30) {
            return days + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(start);
    }

    private static Date parse(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        text = text.trim();
        if (text.matches("\\d+")) {
            long value = Long.parseLong(text);
            // 10 位为秒，13 位为毫秒
            return new Date(text.length() <= 10 ? value * 1000 : value);
        }
        for (String pattern : PATTERNS) {
            try {
                // parse(String) may stop before the end of the text, so extra characters after a
                // matching prefix are ignored.
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            } catch (ParseException ignored) {
                // 试下一种格式
            }
        }
        return null;
    }
}
