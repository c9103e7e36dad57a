/*
 * Small static helpers: a whole-string regex match used for the email check, and a Monday-first
 * weekday number.
 */
package cn.brilavex.now.brilavex.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class TimeUtils {

    private static final String EMAIL_REGEX = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";

    /** Whether the whole of s matches regex. */
    public static boolean isMatchered(String regex, String s) {
        return Pattern.matches(regex, s);
    }

    public static boolean isEmail(String s) {
        return isMatchered(EMAIL_REGEX, s);
    }

    /**
     * 星期几：1 = 周一 … 7 = 周日，即后台的 weekID 和 BrilaVexConstant.WEEK_DAYS 的下标 + 1.
     */
    public static int getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday 1 and Saturday 7, so Wednesday (4) becomes 3 and Sunday becomes
        // 7.
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }
}
