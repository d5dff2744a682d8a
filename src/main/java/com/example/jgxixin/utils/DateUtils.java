/*
 * Formats dates and tells whether a "yyyy-MM-dd" date string falls today or yesterday, by counting
 * whole days between that day's midnight and today's midnight.
 */
package com.example.jgxixin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 日期转 "yyyy-MM-dd HH:mm:ss"，文本顺序与时间顺序一致
     */
    public static String dateToStr(Date date) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(date);
    }

    /**
     * "yyyy-MM-dd…" 格式的时间是否为今天
     */
    public static boolean IsToday(String day) throws ParseException {
        return daysBeforeToday(day) == 0;
    }

    /**
     * "yyyy-MM-dd…" 格式的时间是否为昨天
     */
    public static boolean IsYesterday(String day) throws ParseException {
        return daysBeforeToday(day) == 1;
    }

    /**
     * Subtracts the parsed day's midnight from today's midnight, divides by one day of
     * milliseconds and rounds. Rounding absorbs an hour gained or lost across a daylight-saving
     * change, so a 23-hour gap still gives 1. Future days give negative counts and are neither
     * today nor yesterday.
     */
    private static long daysBeforeToday(String day) throws ParseException {
        // parse(String) reads only a leading match, so any time part after the date is ignored.
        // Text that does not start with a date throws ParseException.
        Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar that = Calendar.getInstance();
        that.setTime(date);
        long diff = today.getTimeInMillis() - that.getTimeInMillis();
        return Math.round(diff / (24.0 * 60 * 60 * 1000));
    }
}
