/*
 * Formats dates for display: the current month and day, a Chinese weekday label, and the
 * conversion of a "yyyy-MM-dd HH:mm:ss" string into another pattern. Each call builds its own
 * SimpleDateFormat, so no formatter instance is shared between calls.
 */
package com.welnotix.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间操作
 */
public class DateUtils {

    /**
     * 获取当前月日
     */
    public static String getCurrentDate(){
       Date date = new Date();
       // Uses the default locale and time zone; for example, March 5 formats as "03.05".
       SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd");
       return dateFormat.format(date);
    }

    /**
     * 获取当前星期
     */
    public static String getCurrentWeek(){
        return dateToWeek(new Date());
    }

    /**
     * 日期转换星期
     */
    public static String dateToWeek(Date date) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes weekDays
        // from 0 to 6. For example, Wednesday is 4, giving index 3 and "周三". The guard below
        // clamps a negative index to Sunday.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

    /**
     * 将"yyyy-MM-dd HH:mm:ss"格式的时间转换为指定格式，解析失败返回null
     */

    public static String parseTimeToString(String timeResult,String format){
        // Both formatters use Locale.CHINA. Text that does not fit the input pattern prints the
        // stack trace and returns null, and an invalid output pattern makes the SimpleDateFormat
        // constructor throw.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        SimpleDateFormat dateformat1 = new SimpleDateFormat(format, Locale.CHINA);
        String timeOrder = null;
        try {
            Date date1 = sdf.parse(timeResult);
            timeOrder = dateformat1.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeOrder;
    }
}
