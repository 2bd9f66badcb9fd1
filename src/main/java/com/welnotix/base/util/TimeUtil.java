/*
 * Formats and parses date-time text. getCurrentTime and getTargetTime build strings from the
 * current clock or from epoch milliseconds. getWeek parses "yyyy-MM-dd HH:mm:ss" into a Calendar
 * and maps the day of week to a Chinese weekday name. The date2* methods cut "yyyy-MM-dd HH:mm:ss"
 * text apart by splitting on the space, '-' and ':' instead of parsing it, and return the input
 * unchanged when a piece is missing. The last group chains stringToDate, dateToString and
 * dateToLong to convert between String, Date and long with a pattern the caller supplies.
 */
package com.welnotix.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {


    /**
     * 按"yyyy-MM-dd HH:mm:ss"格式返回当前时间
     *
     * @return 当前时间
     */
    public static String getCurrentTime() {
        return getCurrentTime("yyyy-MM-dd HH:mm:ss");
    }
    public static String getCurrentYMDTime() {
        return getCurrentTime("yyyy-MM-dd");
    }
    /**
     * 按参数给定的格式返回当前时间
     *
     * @param pattern 日期格式
     * @return 当前时间
     */
    public static String getCurrentTime(String pattern) {
        Date date = new Date();
        // A new SimpleDateFormat is built on each call; a pattern it cannot accept throws
        // IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(date);
    }

    public static String getTargetTime(long millSeconds){
        Date date = new Date(millSeconds);
        // millSeconds is epoch time in milliseconds and is formatted in the device's default time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * 根据日期得到该日期是星期几
     */
    public static String getWeek(String sdate) {
        //解析给定日期，解析失败时使用当前日期
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        try {
            // If parsing fails, the Calendar keeps the current time, so the weekday of today is
            // returned instead of an error.
            cal.setTime(simpleDateFormat.parse(sdate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String currentStartWeekNum = "";
        // Calendar numbers days from 1 for Sunday to 7 for Saturday, so exactly one of these
        // branches matches.
        if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
            currentStartWeekNum = currentStartWeekNum
                    + "" + "周日";
        }

        if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
            currentStartWeekNum = currentStartWeekNum
                    + "周一";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
            currentStartWeekNum = currentStartWeekNum
                    + "周二";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
            currentStartWeekNum = currentStartWeekNum
                    + "周三";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
            currentStartWeekNum = currentStartWeekNum
                    + "周四";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
            currentStartWeekNum = currentStartWeekNum
                    + "周五";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
            currentStartWeekNum = currentStartWeekNum
                    + "周六";
        }
        return currentStartWeekNum ;
    }

    /**
     * 把时间字符串格式化为MM月dd日HH小时mm分ss秒
     * 2016-06-28 11:39:46 => 06月28日 11小时39分46秒
     */
  public static String date2MD_HMS(String str) {
      try {
          // A single space must separate date and time. Any missing piece throws, the exception is
          // swallowed, and the input comes back as given: a bare "yyyy-MM-dd" text has no index 1
          // and is returned unchanged, and null returns null.
          String[] item_time_arr = str.split(" ");//日期数组
          String[] item_time_arr_sub1 = item_time_arr[0].split("-");//切割年月日为数组
          String[] item_time_arr_sub2 = item_time_arr[1].split(":");//切割时分秒为数组
          str = item_time_arr_sub1[1] + "月" + item_time_arr_sub1[2] + "日 " + item_time_arr_sub2[0]+"小时" +item_time_arr_sub2[1]+"分"+item_time_arr_sub2[2]+"秒";
      } catch (Exception e) {
      }
      return str;
  }

    /**
     *将日期数据格式化为MM月dd日HH小时mm分
     * 2016-07-23 21:30:00 => 07月23日21小时30分
     * */
    public static String date2MD_HM(String str){
        try{
            String[] item_time_arr = str.split(" ");//日期数组
            String[] item_time_arr_sub1 = item_time_arr[0].split("-");//切割年月日为数组
            String[] item_time_arr_sub2 = item_time_arr[1].split(":");//切割时分秒为数组
            // Unlike date2MD_HMS, there is no space after the day and the seconds are dropped.
            str=item_time_arr_sub1[1]+"月"+item_time_arr_sub1[2]+"日"+item_time_arr_sub2[0]+"小时"+item_time_arr_sub2[1]+"分";
        }
        catch (Exception e){

        }
        return str;
    }
    /**
     *将日期数据格式化为MM-dd HH:mm
     * 2016-07-23 21:30:00 => 07-23 21:30
     * */
    public static String date2MD_HM2(String str){
        try{
            String[] item_time_arr = str.split(" ");//日期数组
            String[] item_time_arr_sub1 = item_time_arr[0].split("-");//切割年月日为数组
            String[] item_time_arr_sub2 = item_time_arr[1].split(":");//切割时分秒为数组
            // Keeps only month, day, hour and minute, joined with '-' and ':'.
            str=item_time_arr_sub1[1]+"-"+item_time_arr_sub1[2]+" "+item_time_arr_sub2[0]+":"+item_time_arr_sub2[1];
        }
        catch (Exception e){

        }
        return str;
    }
    /**
     * 把时间转成HH:mm
     * 2016-06-28 11:39:46 => 11:39
     */
    public static String date2HM(String time) {
        try {
            String[] item_time_arr = time.split(" ");//日期数组
            String[] item_time_arr_sub1 = item_time_arr[0].split("-");//切割年月日为数组
            // A time part after a space is required: a plain "HH:mm:ss" text has no index 1 in the
            // space split and is returned unchanged.
            String[] item_time_arr_sub2 = item_time_arr[1].split(":");//切割时分秒为数组
            time = item_time_arr_sub2[0] + ":" + item_time_arr_sub2[1];
        } catch (Exception e) {
            return time;
        }
        return time;
    }
    /**
     *把时间转成MM.dd
     *2016-07-20=>07.20
     * */

    public static String date2MD(String str){
        try{
            String[] item_time_arr = str.split(" ");//日期数组
            // Only the text before the first space is used, so a date with no time part also works
            // and yields "MM.dd".
            String[] item_time_arr_sub1 = item_time_arr[0].split("-");//切割年月日为数组
            str=item_time_arr_sub1[1]+"."+item_time_arr_sub1[2];
        }
        catch (Exception e){

        }

        return str;
    }

    public static String date2MDchina(String str){
        try{
            String[] item_time_arr = str.split(" ");//日期数组
            String[] item_time_arr_sub1 = item_time_arr[0].split("-");//切割年月日为数组
            // The same slicing as date2MD, but the month and day are joined with 月 and 日.
            str=item_time_arr_sub1[1]+"月"+item_time_arr_sub1[2]+"日";
        }
        catch (Exception e){

        }

        return str;
    }
    /**
     *把xx:yy:zz转成xx:yy
     *
     * */
    public static String getHMTimeFormat(String str) {
        // There is no exception handling here: text with no ':' throws
        // ArrayIndexOutOfBoundsException to the caller, and "11:39:46" gives "11:39".
        String[] item_time_arr_sub2 = str.split(":");//切割时分秒为数组
        return (item_time_arr_sub2[0]+":"+item_time_arr_sub2[1]);
    }
    /**
     *取空格前的日期部分，如yyyy-MM-dd HH:mm:ss转成yyyy-MM-dd
     *
     * */
    public static String getYMDTimeFormat(String str) {
        // Text without a space is returned whole.
        String[] item_time_arr = str.split(" ");//日期数组
        return item_time_arr[0];
    }
    /**
     * 阿拉伯数字转换成中文(1-12)，其他数字返回空字符串
     */
    public static String arabicNumToChineseNum(String str){
        String chinese = "";
        // Non-numeric text throws NumberFormatException to the caller; numbers outside 1 to 12
        // fall to default and give an empty string.
        switch (Integer.parseInt(str)){
            case 1:
                chinese = "一";
                break;
            case 2:
                chinese = "二";
                break;
            case 3:
                chinese = "三";
                break;
            case 4:
                chinese = "四";
                break;
            case 5:
                chinese = "五";
                break;
            case 6:
                chinese = "六";
                break;
            case 7:
                chinese = "七";
                break;
            case 8:
                chinese = "八";
                break;
            case 9:
                chinese = "九";
                break;
            case 10:
                chinese = "十";
                break;
            case 11:
                chinese = "十一";
                break;
            case 12:
                chinese = "十二";
                break;
            default:
                break;
        }
        return chinese;
    }

    /**
     * 日期转换成Long类型
     */
    public static long stringToLong(String strTime, String format) throws ParseException {
        // 字符串转成Date
        Date date = stringToDate(strTime, format);
        if (date == null) {
            return 0;
        }
        // date类型转成long类型
        return dateToLong(date);
    }

    /**
     * date类型转换为String类型
     */
    public static String dateToString(Date data, String formatType) {
        // No Locale is passed, so the default locale decides month and weekday names for pattern
        // letters such as MMM or EEE.
        return new SimpleDateFormat(formatType).format(data);
    }

    /**
     * long类型转换为String类型
     *
     * @param currentTime     要转换的long类型的时间
     * @param formatType 要转换的时间格式
     * @return currentTime
     * @throws ParseException 转换异常
     */
    public static String longToString(long currentTime, String formatType)
            throws ParseException {
        // Because longToDate already truncates through the same pattern, the result equals
        // formatting currentTime directly with formatType.
        Date date = longToDate(currentTime, formatType); // long类型转成Date类型
        return dateToString(date, formatType); // date类型转成String
    }

    /**
     * long转换为Date类型
     *
     * @param currentTime     要转换的long类型的时间
     * @param formatType 要转换的string类型的时间格式
     * @throws ParseException 转换异常
     */
    public static Date longToDate(long currentTime, String formatType)
            throws ParseException {
        // The round trip through text keeps only what formatType holds. With "yyyy-MM-dd", hours,
        // minutes, seconds and milliseconds are dropped, which gives midnight of that day in the
        // default time zone.
        Date dateOld = new Date(currentTime); // 根据long类型的毫秒数生命一个date类型的时间
        String sDateTime = dateToString(dateOld, formatType); // 把date类型的时间转换为string
        return stringToDate(sDateTime, formatType); // 把String类型转换为Date类型
    }

    /**
     * string类型转换为date类型
     *
     * @param strTime    要转换的string类型的时间
     * @param formatType 要转换的格式yyyy-MM-dd HH:mm:ss//yyyy年MM月dd日 HH时mm分ss秒
     *                   strTime的时间格式必须要与formatType的时间格式相同
     * @throws ParseException
     */
    public static Date stringToDate(String strTime, String formatType)
            throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        // Parsing starts at the beginning of strTime and ignores trailing text after a match; if
        // the start does not fit formatType, ParseException is thrown.
        date = formatter.parse(strTime);
        return date;
    }

    /**
     * date类型转换为long类型
     */
    public static long dateToLong(Date date) {
        // Returns milliseconds since the epoch; a null date throws NullPointerException.
        return date.getTime();
    }
}
