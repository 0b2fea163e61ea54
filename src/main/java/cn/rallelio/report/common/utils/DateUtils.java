/*
 * Formats dates with a pattern; each call builds a new SimpleDateFormat, because that class holds
 * mutable state and cannot be shared between threads.
 */
package cn.rallelio.report.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formatting.
 */
public class DateUtils {
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String YYYYMMDDHHMMSS = "yyyyMMddHHmmss";

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String getNowTimeFormat(String pattern) {
        return formatDate(new Date(), pattern);
    }
}
