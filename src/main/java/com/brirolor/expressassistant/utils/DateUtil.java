/*
 * Formats and parses dates for the app's date fields and builds its date pickers. Dates shown on
 * screen come from format. After every pick, the start and end pickers reparse both text views
 * with daysBetween and move the other view to keep the two dates within maxDays of each other.
 * newTimePicker builds the date-and-time wheel used for timed sends.
 */
package com.brirolor.expressassistant.utils;

import android.app.Activity;
import android.content.Context;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.brirolor.expressassistant.R;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具: dates are shown and sent as "yyyy-MM-dd"; timestamps are epoch seconds.
 */
public class DateUtil {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * 毫秒时间戳(字符串)转日期, e.g. "1700000000000" gives "2023-11-15"
     */
    public static String formatDate(String millis) {
        // Long.parseLong throws NumberFormatException on a null or non-numeric string. The day
        // follows the device's time zone, so the same millis can give different days in different
        // zones.
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    /**
     * 当前时间, epoch seconds
     */
    public static String getCurrentTime() {
        // Integer division truncates, e.g. 1700000000999 ms gives 1700000000.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 今天加offset天的日期, e.g. -2 gives the day before yesterday
     */
    public static String getDateByOffset(int offset) {
        Calendar calendar = Calendar.getInstance();
        // add carries across month and year ends, e.g. offset -1 on the 1st of March gives the
        // last day of February.
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 按pattern解析日期, 返回epoch seconds; null when the text does not match the pattern
     */
    public static String formatToTimestamp(String date, String pattern) {
        try {
            // getTime()/1000 truncates to whole seconds in the device time zone. SimpleDateFormat
            // parses leniently by default, so an out-of-range field such as month 13 rolls into
            // the next year instead of failing.
            return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 选择日期, written into textView as "yyyy-MM-dd"
     */
    public static void showDatePicker(Activity activity, int theme, final TextView textView, Calendar calendar) {
        // The dialog opens on the date held by calendar, and the picked date replaces the view's
        // text.
        new DatePickerDialog(activity, theme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePickerDialog counts months from 0; format shifts them to 1-based.
                textView.setText(format(year, month, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 选择开始日期. The end date is moved when it falls before the start or more than maxDays
     * after it, e.g. maxDays 0 keeps a single day.
     */
    public static void showStartDatePicker(Activity activity, int theme, final TextView startView, final TextView endView, Calendar calendar, final int maxDays) {
        new DatePickerDialog(activity, theme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar start = Calendar.getInstance();
                // Only year, month and day are set, and the current time of day stays; format uses
                // only the date part, so the extra time does no harm.
                start.set(year, month, dayOfMonth);
                startView.setText(format(year, month, dayOfMonth));
                // Both dates are read back from the views as text, so an end view that does not
                // parse, such as an empty one, yields -1 and forces the end date to move.
                long days = daysBetween(startView.getText().toString(), endView.getText().toString());
                // E.g. maxDays 7, start picked on the 10th, end on the 20th: the gap is 10, so the
                // end becomes the 17th. An end on the 5th gives -5 and also moves to the 17th.
                if (days < 0 || days > maxDays) {
                    start.add(Calendar.DAY_OF_MONTH, maxDays);
                    endView.setText(format(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH)));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 选择结束日期. The start date is moved when it falls after the end or more than maxDays
     * before it.
     */
    public static void showEndDatePicker(Activity activity, int theme, final TextView startView, final TextView endView, Calendar calendar, final int maxDays) {
        new DatePickerDialog(activity, theme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar end = Calendar.getInstance();
                end.set(year, month, dayOfMonth);
                endView.setText(format(year, month, dayOfMonth));
                long days = daysBetween(startView.getText().toString(), endView.getText().toString());
                // Mirror of the start picker, e.g. maxDays 7, end picked on the 20th, start on the
                // 10th: the start moves back to the 13th.
                if (days < 0 || days > maxDays) {
                    end.add(Calendar.DAY_OF_MONTH, -maxDays);
                    startView.setText(format(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH)));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private static String format(int year, int month, int dayOfMonth) {
        // Zero-pads each part, so month 0 and day 5 become 01 and 05.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
    }

    /**
     * Whole days from start to end ("yyyy-MM-dd"); -1 when either does not parse
     */
    private static long daysBetween(String start, String end) {
        // SimpleDateFormat is not thread-safe, so each call builds its own formatter.
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
        try {
            long diff = format.parse(end).getTime() - format.parse(start).getTime();
            // Rounding rather than truncating absorbs a daylight-saving hour, e.g. a 23-hour gap
            // divides to 0.958 and still counts as 1 day.
            return Math.round(diff / (24 * 60 * 60 * 1000.0));
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * The date-and-time picker of the composers: from now to ten years on, answering callBack.
     */
    public static TimePickerDialog newTimePicker(Context context, OnDateSetListener callBack) {
        // Ten 365-day years, leap days ignored. The 10L keeps the product, 315360000000 ms, from
        // overflowing int.
        long tenYears = 10L * 365 * 24 * 60 * 60 * 1000;
        // The picker opens at the current moment and does not allow earlier times; the wheels do
        // not wrap around.
        return new TimePickerDialog.Builder()
                .setCallBack(callBack)
                .setCancelStringId(context.getString(R.string.cancel))
                .setSureStringId(context.getString(R.string.picker_sure))
                .setTitleStringId(context.getString(R.string.picker_title))
                .setYearText(context.getString(R.string.year))
                .setMonthText(context.getString(R.string.month))
                .setDayText(context.getString(R.string.day))
                .setHourText(context.getString(R.string.hour))
                .setMinuteText(context.getString(R.string.minute))
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + tenYears)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(context.getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(context.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(context.getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(14)
                .build();
    }
}
