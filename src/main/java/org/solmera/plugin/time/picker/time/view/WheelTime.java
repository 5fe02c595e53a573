/*
 * Holds the six wheel columns (year, month, day, hour, minute, second) found in a root view, along
 * with the date limits and styling they share. The constructor looks up the wheels and applies
 * gravity, visibility and text size. Each styling setter stores its value in a field and then
 * pushes it to every wheel through a private apply method. setRange narrows the start and end
 * limits from Calendar values. The subclass reads those limits, plus allMinutes and customMinutes,
 * to build each wheel's contents, and drives the package-visible wheel fields directly.
 */
package org.solmera.plugin.time.picker.time.view;

import android.view.View;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.solmera.plugin.time.picker.time.listener.ISelectTimeCallback;
import org.solmera.plugin.time.wheel.view.WheelView;
import org.solmera.plugin.timePicker.R;

/**
 * 时间选择器
 */

public abstract class WheelTime {

    /**
     * Looked up in the constructor and used right away, so the layout needs all six ids, even for
     * columns that type hides.
     */
    WheelView yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel, secondWheel;

    /**
     * Read by the subclass's listeners each time a selection fires, and may stay null, in which
     * case nothing is notified.
     */
    ISelectTimeCallback selectTimeCallback;

    /**
     * Shared by all instances, with the pattern year-month-day hour:minute:second.
     */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    protected View rootView;

    protected int textSize;

    /**
     * Inclusive limits in calendar units: months 1 to 12, hours 0 to 23, minutes 0 to 59. The
     * defaults span year 1900 month 1 day 1 00:00 to year 2099 month 12 day 31 23:59 until
     * setRange narrows them.
     */
    int startYear = 1900;
    int endYear = 2099;
    int startMonth = 1;
    int endMonth = 12;
    int startDay = 1;
    int endDay = 31;
    int startHour = 0;
    int endHour = 23;
    protected int startMinute = 0;
    protected int endMinute = 59;
    /**
     * setRange never changes the second limits, so they stay at 0 and 59.
     */
    protected int startSecond = 0;
    protected int endSecond = 59;

    /**
     * Kept so each apply method can push one value to all six wheels.
     */
    private float lineSpacingMultiplier;
    private int textColorOut;
    private int textColorCenter;
    private int dividerColor;
    private WheelView.DividerType dividerType;

    //所有年月地变量
    int currentYear;   //当前年份

    //自定义分钟的数据源
    int[] validMinutes;
    /**
     * Optional minute list from setCustomMinutes. When it is non-null and non-empty, the subclass
     * uses it instead of allMinutes and copies it before trimming.
     */
    int[] customMinutes;
    /**
     * Filled in the constructor so that allMinutes[i] == i for 0 to 59. This is the default minute
     * source.
     */
    int[] allMinutes = new int[60];

    /**
     * type picks the visible columns in the order year, month, day, hour, minute, second. The
     * length check runs only after the wheels have been looked up and given gravity, so a wrong
     * length still throws IllegalArgumentException, but after that work is done.
     */
    WheelTime(View view, boolean[] type, int gravity, int textSize) {
        for (int i = 0; i < allMinutes.length; i++) {
            allMinutes[i] = i;
        }
        rootView = view;
        this.textSize = textSize;

        yearWheel = (WheelView) view.findViewById(R.id.year);
        monthWheel = (WheelView) view.findViewById(R.id.month);
        dayWheel = (WheelView) view.findViewById(R.id.day);
        hourWheel = (WheelView) view.findViewById(R.id.hour);
        minuteWheel = (WheelView) view.findViewById(R.id.min);
        secondWheel = (WheelView) view.findViewById(R.id.second);

        yearWheel.setGravity(gravity);
        monthWheel.setGravity(gravity);
        dayWheel.setGravity(gravity);
        hourWheel.setGravity(gravity);
        minuteWheel.setGravity(gravity);
        secondWheel.setGravity(gravity);

        if (type.length != 6) {
            throw new IllegalArgumentException("type[] length is not 6");
        }
        // GONE rather than INVISIBLE, so a hidden column takes no room in the layout.
        yearWheel.setVisibility(type[0] ? View.VISIBLE : View.GONE);
        monthWheel.setVisibility(type[1] ? View.VISIBLE : View.GONE);
        dayWheel.setVisibility(type[2] ? View.VISIBLE : View.GONE);
        hourWheel.setVisibility(type[3] ? View.VISIBLE : View.GONE);
        minuteWheel.setVisibility(type[4] ? View.VISIBLE : View.GONE);
        secondWheel.setVisibility(type[5] ? View.VISIBLE : View.GONE);

        applyTextSize();
    }

    private void applyTextSize() {
        dayWheel.setTextSize(textSize);
        monthWheel.setTextSize(textSize);
        yearWheel.setTextSize(textSize);
        hourWheel.setTextSize(textSize);
        minuteWheel.setTextSize(textSize);
        secondWheel.setTextSize(textSize);
    }

    private void applyTextColorOut() {
        dayWheel.setTextColorOut(textColorOut);
        monthWheel.setTextColorOut(textColorOut);
        yearWheel.setTextColorOut(textColorOut);
        hourWheel.setTextColorOut(textColorOut);
        minuteWheel.setTextColorOut(textColorOut);
        secondWheel.setTextColorOut(textColorOut);
    }

    private void applyTextColorCenter() {
        dayWheel.setTextColorCenter(textColorCenter);
        monthWheel.setTextColorCenter(textColorCenter);
        yearWheel.setTextColorCenter(textColorCenter);
        hourWheel.setTextColorCenter(textColorCenter);
        minuteWheel.setTextColorCenter(textColorCenter);
        secondWheel.setTextColorCenter(textColorCenter);
    }

    private void applyDividerColor() {
        dayWheel.setDividerColor(dividerColor);
        monthWheel.setDividerColor(dividerColor);
        yearWheel.setDividerColor(dividerColor);
        hourWheel.setDividerColor(dividerColor);
        minuteWheel.setDividerColor(dividerColor);
        secondWheel.setDividerColor(dividerColor);
    }

    private void applyDividerType() {
        dayWheel.setDividerType(dividerType);
        monthWheel.setDividerType(dividerType);
        yearWheel.setDividerType(dividerType);
        hourWheel.setDividerType(dividerType);
        minuteWheel.setDividerType(dividerType);
        secondWheel.setDividerType(dividerType);
    }

    private void applyLineSpacing() {
        dayWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        monthWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        yearWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        hourWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        minuteWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        secondWheel.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    /**
     * 设置选项的单位
     */

    public void setLabels(String label_year, String label_month, String label_day,
                          String label_hours, String label_mins, String label_seconds) {
        // A null label falls back to the matching string resource from the root view's context.
        // Any non-null label, including an empty one, is used as given.
        if (label_year != null) {
            yearWheel.setLabel(label_year);
        } else {
            yearWheel.setLabel(rootView.getContext().getString(R.string.pickerview_year));
        }

        if (label_month != null) {
            monthWheel.setLabel(label_month);
        } else {
            monthWheel.setLabel(rootView.getContext().getString(R.string.pickerview_month));
        }

        if (label_day != null) {
            dayWheel.setLabel(label_day);
        } else {
            dayWheel.setLabel(rootView.getContext().getString(R.string.pickerview_day));
        }

        if (label_hours != null) {
            hourWheel.setLabel(label_hours);
        } else {
            hourWheel.setLabel(rootView.getContext().getString(R.string.pickerview_hours));
        }

        if (label_mins != null) {
            minuteWheel.setLabel(label_mins);
        } else {
            minuteWheel.setLabel(rootView.getContext().getString(R.string.pickerview_minutes));
        }

        if (label_seconds != null) {
            secondWheel.setLabel(label_seconds);
        } else {
            secondWheel.setLabel(rootView.getContext().getString(R.string.pickerview_seconds));
        }
    }

    /**
     * 设置各列文字的横向偏移
     */
    public void setTextXOffset(int xOffsetDay, int xOffsetMonth, int xOffsetYear,
                               int xOffsetHours, int xOffsetMinutes, int xOffsetSeconds) {
        // The arguments come in day, month, year, hour, minute, second order, and each offset goes
        // only to its own wheel.
        dayWheel.setTextXOffset(xOffsetDay);
        monthWheel.setTextXOffset(xOffsetMonth);
        yearWheel.setTextXOffset(xOffsetYear);
        hourWheel.setTextXOffset(xOffsetHours);
        minuteWheel.setTextXOffset(xOffsetMinutes);
        secondWheel.setTextXOffset(xOffsetSeconds);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic, boolean group) {
        //分别设置以下是否循环
        yearWheel.setCyclic(cyclic);
        // Only the year wheel follows cyclic. Month, day, hour, minute and second all follow
        // group.
        monthWheel.setCyclic(group);
        dayWheel.setCyclic(group);
        hourWheel.setCyclic(group);
        minuteWheel.setCyclic(group);
        secondWheel.setCyclic(group);
    }

    /**
     * 设置间距倍数
     */

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // Every styling setter below stores the value before calling its apply method, because
        // apply reads the field rather than taking a parameter.
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        applyLineSpacing();
    }

    /**
     * 设置分割线的颜色
     */

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        applyDividerColor();
    }

    /**
     * 设置分割线的类型
     */

    public void setDividerType(WheelView.DividerType dividerType) {
        this.dividerType = dividerType;
        applyDividerType();
    }

    /**
     * 设置分割线之间的文字的颜色
     */

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        applyTextColorCenter();
    }

    /**
     * 设置分割线以外文字的颜色
     */

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        applyTextColorOut();
    }

    /**
     * Label 是否只显示中间选中项的
     */
    public void isCenterLabel(boolean isCenterLabel) {
        // The same flag goes to all six wheels, hidden ones included.
        dayWheel.isCenterLabel(isCenterLabel);
        monthWheel.isCenterLabel(isCenterLabel);
        yearWheel.isCenterLabel(isCenterLabel);
        hourWheel.isCenterLabel(isCenterLabel);
        minuteWheel.isCenterLabel(isCenterLabel);
        secondWheel.isCenterLabel(isCenterLabel);
    }

    /**
     * The listeners read this field when a selection fires, so it can be set before or after the
     * subclass's setCurrentTime and still take effect.
     */
    public void setSelectTimeCallback(ISelectTimeCallback selectTimeCallback) {
        this.selectTimeCallback = selectTimeCallback;
    }

    public void setCustomMinutes(int[] customMinutes) {
        // Stored by reference. The subclass trims this list from each end while values are below
        // startMinute or above endMinute, so the values are expected in ascending order.
        this.customMinutes = customMinutes;
    }

    /**
     * Handles three cases: only an end, only a start, or both; with two nulls, nothing changes. A
     * single bound is adopted only if, compared by year, then month, then day, it lies strictly
     * after the current start or strictly before the current end. Its hour and minute are copied
     * but never compared.
     */
    public void setRange(Calendar startDate, Calendar endDate) {
        if (startDate == null && endDate != null) {
            //设置最大日期
            int year = endDate.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so adding 1 gives the 1 to 12 scale used by every
            // limit. For example, MONTH 2 is stored as 3.
            int month = endDate.get(Calendar.MONTH) + 1;
            int day = endDate.get(Calendar.DAY_OF_MONTH);
            int hour = endDate.get(Calendar.HOUR_OF_DAY);
            int minute = endDate.get(Calendar.MINUTE);
            // Example: with the default startYear 1900, any end year above 1900 is taken together
            // with its month, day, hour and minute.
            if (year > startYear) {
                endYear = year;
                endMonth = month;
                endDay = day;
                endHour = hour;
                endMinute = minute;
            } else if (year == startYear) {
                if (month > startMonth) {
                    endYear = year;
                    endMonth = month;
                    endDay = day;
                    endHour = hour;
                    endMinute = minute;
                } else if (month == startMonth) {
                    // An end on the same day as the start fails the strict comparison and is
                    // ignored, even when its hour is later.
                    if (day > startDay) {
                        endYear = year;
                        endMonth = month;
                        endDay = day;
                        endHour = hour;
                        endMinute = minute;
                    }
                }
            }
        } else if (startDate != null && endDate == null) {
            //补充最小日期,用于限制可选范围
            int year = startDate.get(Calendar.YEAR);
            int month = startDate.get(Calendar.MONTH) + 1;
            int day = startDate.get(Calendar.DAY_OF_MONTH);
            int hour = startDate.get(Calendar.HOUR_OF_DAY);
            int minute = startDate.get(Calendar.MINUTE);
            // Mirror of the end-only branch. With the default endYear 2099, any start year below
            // 2099 is taken with all its fields.
            if (year < endYear) {
                startMonth = month;
                startDay = day;
                startYear = year;
                startHour = hour;
                startMinute = minute;
            } else if (year == endYear) {
                if (month < endMonth) {
                    startMonth = month;
                    startDay = day;
                    startYear = year;
                    startHour = hour;
                    startMinute = minute;
                } else if (month == endMonth) {
                    if (day < endDay) {
                        startMonth = month;
                        startDay = day;
                        startYear = year;
                        startHour = hour;
                        startMinute = minute;
                    }
                }
            }
        } else if (startDate != null && endDate != null) {
            //年
            startYear = startDate.get(Calendar.YEAR);
            endYear = endDate.get(Calendar.YEAR);
            //月 月份0-11
            startMonth = startDate.get(Calendar.MONTH) + 1;
            endMonth = endDate.get(Calendar.MONTH) + 1;
            //日
            startDay = startDate.get(Calendar.DAY_OF_MONTH);
            endDay = endDate.get(Calendar.DAY_OF_MONTH);
            //时
            startHour = startDate.get(Calendar.HOUR_OF_DAY);
            endHour = endDate.get(Calendar.HOUR_OF_DAY);
            //分
            startMinute = startDate.get(Calendar.MINUTE);
            endMinute = endDate.get(Calendar.MINUTE);
        }
    }
}
