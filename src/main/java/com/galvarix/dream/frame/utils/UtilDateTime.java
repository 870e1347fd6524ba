/*
 * Turns millisecond timestamps into Chinese display strings, in the default time zone and locale.
 * getFormatDateTime builds today's and yesterday's midnight from the current calendar, names the
 * time-of-day period and chooses a prefix by which day the instant falls in. getNoticeDateTime
 * gives minutes-ago or hours-ago text for recent instants and month-day text otherwise. yyMMdd
 * formats today's date with dots.
 */
package com.galvarix.dream.frame.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class UtilDateTime {

    // 禁止外部实例化
    private UtilDateTime() {

    }

    /**
     * 获得年月日时分的格式化时间
     *
     * @param mseconds 需要转换的时间 单位毫秒
     * @return 格式化后的时间
     */
    public static String getFormatDateTime(long mseconds) {
        // 获取当前时间
        Calendar now = Calendar.getInstance();
        // 当天时间
        Calendar todayBase = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int date = now.get(Calendar.DATE);
        todayBase.set(Calendar.YEAR, year);
        todayBase.set(Calendar.MONTH, month);
        todayBase.set(Calendar.DAY_OF_MONTH, date);
        todayBase.set(Calendar.HOUR_OF_DAY, 0);
        todayBase.set(Calendar.MINUTE, 0);
        // MILLISECOND keeps its current value, so each boundary is midnight plus that many
        // milliseconds.
        todayBase.set(Calendar.SECOND, 0);
        // 昨天时间
        Calendar yesterdayBase = Calendar.getInstance();
        yesterdayBase.set(Calendar.YEAR, year);
        yesterdayBase.set(Calendar.MONTH, month);
        // On the first of a month, date - 1 is 0, and the lenient Calendar rolls this to the last
        // day of the previous month.
        yesterdayBase.set(Calendar.DATE, date - 1);
        yesterdayBase.set(Calendar.HOUR_OF_DAY, 0);
        yesterdayBase.set(Calendar.MINUTE, 0);
        yesterdayBase.set(Calendar.SECOND, 0);
        //格式化时间
        Date date1 = new Date(mseconds);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        SimpleDateFormat formatDate = new SimpleDateFormat("MM月dd日");
        SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm");
        String strTemp = formatDate.format(date1);
        String timetemp = formatTime.format(date1);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // The periods are hours 0-5 凌晨, 6-11 上午, 12-13 中午, 14-17 下午, and 18 or later 晚上; 13:05
        // gives 中午 13:05.
        if (0 <= hour && hour < 6) {
            timetemp = "凌晨 " + timetemp;
        } else if (6 <= hour && hour < 12) {
            timetemp = "上午 " + timetemp;
        } else if (12 <= hour && hour < 14) {
            timetemp = "中午 " + timetemp;
        } else if (14 <= hour && hour < 18) {
            timetemp = "下午 " + timetemp;
        } else if (18 <= hour) {
            timetemp = "晚上 " + timetemp;
        }
        // Any instant after today's midnight, future ones included, shows only the period and the
        // time.
        if (calendar.after(todayBase)) {
            return timetemp;
        } else {
            // Instants between yesterday's and today's midnight get 昨天; older ones get a month-day
            // prefix, as in 03月07日 上午 09:30.
            if (calendar.before(todayBase) && calendar.after(yesterdayBase)) {
                return "昨天 " + timetemp;
            } else {
                return strTemp + " " + timetemp;
            }
        }
    }

    public static String getNoticeDateTime(long mseconds) {
        long currentTime = System.currentTimeMillis();
        // A zero or negative difference (now or the future) skips every bucket and ends at the
        // final 1分钟前.
        long timeDiffer = currentTime - mseconds;
        if (timeDiffer > 0) {
            if (timeDiffer < 60 * 60 * 1000) {
                for (int i = 1; i <= 60; i++) {
                    // Example: a 150000 ms difference lies between 120000 and 180000, so i=3 and
                    // the text is 3分钟前. An exact whole minute falls in the bucket it ends.
                    if ((i - 1) * 60 * 1000 < timeDiffer
                            && timeDiffer <= i * 60 * 1000) {
                        return i + "分钟前";
                    }
                }
                return "1" + "分钟前";
            } else if (timeDiffer < 24 * 60 * 60 * 1000) {
                for (int i = 1; i <= 24; i++) {
                    // Example: 5400000 ms (1.5 h) lies between 3600000 and 7200000, giving 2小时前.
                    // The largest product, 24 h in ms, still fits in an int.
                    if ((i - 1) * 60 * 60 * 1000 < timeDiffer
                            && timeDiffer <= i * 60 * 60 * 1000) {
                        return i + "小时前";
                    }
                }
                return "1" + "分钟前";
            } else {
                // Differences of a day or more show only month and day, such as 03-07.
                SimpleDateFormat formatDate = new SimpleDateFormat("MM-dd");
                Date date1 = new Date(mseconds);
                return formatDate.format(date1);
            }
        }
        return "1分钟前";
    }

    /**
     * 格式化时间
     *
     * @return String 格式：yyyy.MM.dd
     */
    public static String yyMMdd() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH 从0开始
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        // Month and day are not zero-padded, so the seventh of March ends in .3.7.
        return year + "." + month + "." + day;
    }

}
