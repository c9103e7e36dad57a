package cn.brilavex.now.brilavex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    /** Parses a server time "yyyy-MM-dd HH:mm:ss"; null when it cannot be parsed. */
    public static Date showDate(String time) {
        return formatStr(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** Parses with the given pattern; null when it cannot be parsed. */
    public static Date formatStr(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 距今多久：刚刚 / N分钟前 / N小时前 / N天前 / N个月前 / N年前；null 时为 null. */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return null;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff > YEAR) {
            return diff / YEAR + "年前";
        }
        if (diff > MONTH) {
            return diff / MONTH + "个月前";
        }
        if (diff > DAY) {
            return diff / DAY + "天前";
        }
        if (diff > HOUR) {
            return diff / HOUR + "小时前";
        }
        if (diff > MINUTE) {
            return diff / MINUTE + "分钟前";
        }
        return "刚刚";
    }

    /** The day of a date as "yyyy-MM-dd"; null for null. */
    public static String getDay(Date date) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /** Milliseconds since the epoch of a date in the given pattern. */
    public static long stringToLong(String time, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern).parse(time).getTime();
    }
}
