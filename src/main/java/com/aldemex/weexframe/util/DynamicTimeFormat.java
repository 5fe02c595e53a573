/*
 * Formats a date as a Chinese relative timestamp. The parent SimpleDateFormat first renders year,
 * month-day and hour-minute as three space-separated parts. format then splits them, puts a period
 * of the day before the time, and picks how much of the date to show by comparing it with the
 * current time. Last, it places the result into the mFormat template.
 */
package com.aldemex.weexframe.util;

import android.support.annotation.NonNull;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 本质是 SimpleDateFormat
 */
public class DynamicTimeFormat extends SimpleDateFormat {
    private static Locale locale = Locale.CHINA;
    private static String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static String[] dayPeriods = {
            "中午", "凌晨", "早上", "下午", "晚上"};
    private String mFormat = "%s";
    public DynamicTimeFormat(String yearMode, String monthAndDayMode, String hourAndMinuteMode) {
        // The three parts are joined by single spaces, so no pattern may contain a space, or
        // format will pick the wrong parts.
        super(String.format(locale,"%s %s %s",yearMode,monthAndDayMode,hourAndMinuteMode), locale);
    }

    public DynamicTimeFormat() {
        this("%s", "yyyy年", "M月d日", "HH:mm");
    }

    public DynamicTimeFormat(String format){
        this();
        mFormat = format;
    }

    public DynamicTimeFormat(String format, String yearMode, String monthAndDayMode, String hourAndMinuteMode) {
        this(yearMode,monthAndDayMode,hourAndMinuteMode);
        mFormat = format;
    }

    @Override
    public StringBuffer format(@NonNull Date date, @NonNull StringBuffer toAppendTo, @NonNull FieldPosition pos) {
        StringBuffer stringBuffer = super.format(date, toAppendTo, pos);
        // The parent's calendar field holds the date that super.format just rendered.
        Calendar dateCalendar = calendar;
        Calendar now = Calendar.getInstance();
        String prefixHM;
        int i = dateCalendar.get(Calendar.HOUR_OF_DAY);
        String[] split = stringBuffer.toString().split(" ");
        if (i == 12) {
            prefixHM = dayPeriods[0];
        } else {
            // Hours 0-5 map to index 1, 6-11 to 2, 13-17 to 3 and 18-23 to 4. For example, hour 14
            // gives 14/6+1 = 3, so the prefix is 下午.
            prefixHM = dayPeriods[(i / 6) + 1];
        }
        prefixHM = prefixHM + " " + split[2];

        String suffixThisDay = split[1] + " " + prefixHM;
        String suffix = split[0] + suffixThisDay;
        stringBuffer.delete(0, stringBuffer.length());
        if (now.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR)) {
            if (now.get(Calendar.MONTH) == dateCalendar.get(Calendar.MONTH)) {
                // Only the day-of-month difference is used, so a later date in the same month
                // gives a negative value and falls through to month-day plus time.
                int day = now.get(Calendar.DATE) - dateCalendar.get(Calendar.DATE);
                if (day == 0) {
                    stringBuffer.append(prefixHM);
                } else if (day == 1) {
                    stringBuffer.append("昨天 ").append(prefixHM);
                } else if (day == 2) {
                    stringBuffer.append("前天 ").append(prefixHM);
                } else if (((day > 2)) && (day <= 6)) {
                    // For 3 to 6 days back, a weekday name is shown only if both dates fall in the
                    // same week of the month and the date is not a Sunday (DAY_OF_WEEK 1).
                    if (dateCalendar.get(Calendar.WEEK_OF_MONTH) == now.get(Calendar.WEEK_OF_MONTH)) {
                        if (dateCalendar.get(Calendar.DAY_OF_WEEK) != 1) {
                            stringBuffer.append(weekDays[dateCalendar.get(Calendar.DAY_OF_WEEK) - 1])
                                    .append(' ').append(prefixHM);
                        } else {
                            stringBuffer.append(suffixThisDay);
                        }
                    } else {
                        stringBuffer.append(suffixThisDay);
                    }
                } else {
                    stringBuffer.append(suffixThisDay);
                }
            } else {
                stringBuffer.append(suffixThisDay);
            }
        } else {
            stringBuffer.append(suffix);
        }
        int length = stringBuffer.length();
        // Appends the template filled with the built text, then deletes the original text in front
        // of it, leaving only the templated result.
        stringBuffer.append(String.format(locale, mFormat, stringBuffer.toString()));
        stringBuffer.delete(0, length);
        return stringBuffer;
    }
}
