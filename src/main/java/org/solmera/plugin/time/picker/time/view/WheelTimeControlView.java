/*
 * Fills the wheels inherited from WheelTime with numbers bounded by its limits and keeps them
 * consistent as the user scrolls. setCurrentTime has to run first: it builds each adapter from
 * ranges computed for the given year, month, day and hour, selects the given values, and installs
 * listeners. Each listener rebuilds the wheels below the one that moved, in year, month, day,
 * hour, minute order, and then notifies selectTimeCallback. getTime turns the current indexes back
 * into values and joins them as year-month-day hour:minute:second.
 */
package org.solmera.plugin.time.picker.time.view;

import android.view.View;

import org.solmera.plugin.time.picker.time.adapter.NumericWheelAdapter;
import org.solmera.plugin.time.picker.time.util.TimeRangeUtil;
import org.solmera.plugin.time.wheel.listener.OnItemSelectedListener;

/**
 * 时间选择器
 */

public class WheelTimeControlView extends WheelTime {

    public WheelTimeControlView(View view, boolean[] type, int gravity, int textSize) {
        super(view, type, gravity, textSize);
    }

    /**
     * Each range depends on the values decoded above it, so the decoding must go year, month, day,
     * hour, minute. Example: startYear 2000 and startMonth 3, with year index 0, give year 2000
     * and month range [3, 12]. A month index of 2 then gives month 5. The numbers are appended
     * unpadded, so month 5 is written as 5, not 05.
     */
    public String getTime() {
        StringBuilder postTime = new StringBuilder();
        int year, month, day, hours, minute, seconds;
        year = yearWheel.getCurrentItem() + startYear;
        postTime.append(year).append("-");
        //获取当前月份的实际值
        int[] monthRange = getMonthRange(year);
        int monthCurrentItem = monthWheel.getCurrentItem();
        month = monthRange[0] + monthCurrentItem;
        postTime.append(month).append("-");
        //获当前天的实际值
        int[] dayRange = getDayRange(year, month);
        int currentItem = dayWheel.getCurrentItem();
        day = dayRange[0] + currentItem;
        postTime.append(day).append(" ");
        //获取当日小时的实际值
        int[] hourRange = getHourRange(year, month, day);
        int hourOfDay = hourWheel.getCurrentItem();
        hours = hourRange[0] + hourOfDay;
        postTime.append(hours).append(":");
        //获取当前小时的分钟
        int[] minuteRange = getMinuteRange(year, month, day, hours);
        int minuteOfHour = minuteWheel.getCurrentItem();
        // The minute list can be custom or trimmed, so the value is looked up by index rather than
        // added to a base. An index outside the list is used as the minute itself.
        minute = (minuteRange != null && minuteOfHour >= 0 && minuteOfHour < minuteRange.length
                ? minuteRange[minuteOfHour] : minuteOfHour);
        postTime.append(minute).append(":");
        // The raw index equals the second because setCurrentTime builds this adapter from 0 to 59.
        seconds = secondWheel.getCurrentItem();
        postTime.append(seconds);
        return postTime.toString();
    }

    /**
     * The parameters carry actual values, with the month on the 1 to 12 scale; each is turned into
     * an index by subtracting the first value of its range. Adapters are built from the top down
     * because each range depends on the values above it. currentYear is set here and later read by
     * the month, day and hour listeners.
     */
    public void setCurrentTime(int yearCurrentItem, int monthCurrentItem, int dayCurrentItem,
                               int hourCurrentItem, int minuteCurrentItem, int seconds) {
        this.currentYear = yearCurrentItem;
        yearWheel.setAdapter(new NumericWheelAdapter(startYear, endYear));// 设置"年"的显示数据
        yearWheel.setCurrentItem(yearCurrentItem - startYear);// 初始化时显示的数据

        int[] monthRange = getMonthRange(yearCurrentItem);
        monthWheel.setAdapter(new NumericWheelAdapter(monthRange[0], monthRange[1]));
        // Example: if the year equals startYear and startMonth is 3, the range is [3, 12], and
        // month 5 maps to index 2.
        monthWheel.setCurrentItem(monthCurrentItem - monthRange[0]);
        //day
        int[] dayRange = getDayRange(yearCurrentItem, monthCurrentItem);
        dayWheel.setAdapter(new NumericWheelAdapter(dayRange[0], dayRange[1]));
        dayWheel.setCurrentItem(dayCurrentItem - dayRange[0]);
        //初始化当前小时
        int[] hourRange = getHourRange(yearCurrentItem, monthCurrentItem, dayCurrentItem);
        hourWheel.setAdapter(new NumericWheelAdapter(hourRange[0], hourRange[1]));// 设置"时"的显示数据
        hourWheel.setCurrentItem(hourCurrentItem - hourRange[0]);// 初始化时显示的数据
        //初始化当前分钟
        validMinutes = getMinuteRange(yearCurrentItem, monthCurrentItem, dayCurrentItem, hourCurrentItem);
        minuteWheel.setAdapter(new NumericWheelAdapter(validMinutes));// 设置"分"的显示数据
        // Selects the listed minute closest to the requested one. The strict comparison keeps the
        // earlier index on ties, and an empty list leaves index 0. Example: the list {0, 15, 30,
        // 45} and minute 22 give distances 22, 7, 8 and 23, so index 1 (15) is chosen.
        int currentItem = 0;
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < validMinutes.length; i++) {
            int abs = (Math.abs(validMinutes[i] - minuteCurrentItem));
            if (min > abs) {
                min = abs;
                currentItem = i;
            }
        }
        minuteWheel.setCurrentItem(currentItem);// 初始化时显示的数据

        // Seconds always use the full 0 to 59 range, with no start or end limit applied.
        secondWheel.setAdapter(new NumericWheelAdapter(0, 59));// 设置"秒"的显示数据
        secondWheel.setCurrentItem(seconds);// 初始化时显示的数据

        // 添加"年"监听
        OnItemSelectedListener wheelListener_year = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                onYearChanged(index);
                if (selectTimeCallback != null) {
                    selectTimeCallback.onTimeSelectChanged();
                }
            }
        };
        // 添加"月"监听
        OnItemSelectedListener wheelListener_month = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                onMonthChanged(index);
                if (selectTimeCallback != null) {
                    selectTimeCallback.onTimeSelectChanged();
                }
            }
        };
        // 添加"日"监听
        OnItemSelectedListener wheelListener_day = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                onDayChanged(index);
                if (selectTimeCallback != null) {
                    selectTimeCallback.onTimeSelectChanged();
                }
            }
        };

        // 添加"小时"监听
        OnItemSelectedListener wheelListener_hour = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                onHourChanged(index);
                if (selectTimeCallback != null) {
                    selectTimeCallback.onTimeSelectChanged();
                }
            }
        };
        // 添加"分钟"监听
        OnItemSelectedListener wheelListener_minute = new OnItemSelectedListener() {
            // Minute and second changes affect no other wheel, so these listeners only notify.
            @Override
            public void onItemSelected(int index) {
                if (selectTimeCallback != null) {
                    selectTimeCallback.onTimeSelectChanged();
                }
            }
        };
        // 添加"秒"监听
        OnItemSelectedListener wheelListener_second = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (selectTimeCallback != null) {
                    selectTimeCallback.onTimeSelectChanged();
                }
            }
        };

        yearWheel.setOnItemSelectedListener(wheelListener_year);
        monthWheel.setOnItemSelectedListener(wheelListener_month);
        dayWheel.setOnItemSelectedListener(wheelListener_day);
        hourWheel.setOnItemSelectedListener(wheelListener_hour);
        minuteWheel.setOnItemSelectedListener(wheelListener_minute);
        secondWheel.setOnItemSelectedListener(wheelListener_second);
    }


    /**
     * Returns the inclusive first and last month for a year. When startYear equals endYear, both
     * limits apply whatever year is passed. Otherwise the start year begins at startMonth, the end
     * year stops at endMonth, and years in between get 1 to 12.
     */
    private int[] getMonthRange(int year) {
        int[] range = new int[2];
        if (startYear == endYear) {//同年
            range[0] = Math.max(1, startMonth);
            range[1] = Math.min(12, endMonth);
        } else if (year == startYear) {
            range[0] = Math.max(1, startMonth);
            range[1] = 12;
        } else if (year == endYear) {
            range[0] = 1;
            range[1] = Math.min(12, endMonth);
        } else {
            range[0] = 1;
            range[1] = 12;
        }
        return range;
    }

    /**
     * Start and end days apply only in the exact start or end month. The upper bound is capped by
     * TimeRangeUtil.getMonthDays for that year and month. Example: an endDay of 31 where
     * getMonthDays returns 30 gives an upper bound of 30.
     */
    private int[] getDayRange(int year, int month) {
        int[] range = new int[2];
        int maxDays = TimeRangeUtil.getMonthDays(year, month);
        if (startYear == endYear && startMonth == endMonth) {
            range[0] = Math.max(1, startDay);
            range[1] = Math.min(endDay, maxDays);
        } else if (year == startYear && month == startMonth) {
            range[0] = Math.max(1, startDay);
            range[1] = maxDays;
        } else if (year == endYear && month == endMonth) {
            range[0] = 1;
            range[1] = Math.min(endDay, maxDays);
        } else {
            range[0] = 1;
            range[1] = maxDays;
        }
        return range;
    }

    /**
     * The lower and upper bounds are tested separately, so when the start and end fall on the same
     * day, both startHour and endHour apply.
     */
    private int[] getHourRange(int year, int month, int day) {
        int[] range = new int[2];
        if (year == startYear && month == startMonth && day == startDay) {
            range[0] = Math.max(0, startHour);
        } else {
            range[0] = 0;
        }
        if (year == endYear && month == endMonth && day == endDay) {
            range[1] = Math.min(23, endHour);
        } else {
            range[1] = 23;
        }
        return range;
    }

    /**
     * Trims a copy, so the shared minute arrays are never changed. Leading values below
     * startMinute are dropped only in the exact start hour, and trailing values above endMinute
     * only in the exact end hour. Example: with the 0 to 59 source and startMinute 20 in the start
     * hour, startIndex reaches 20 and the result is 20 to 59.
     */
    private int[] getMinuteRange(int year, int month, int day, int hour) {
        int[] minutes;
        if (customMinutes != null && customMinutes.length != 0) {
            minutes = new int[customMinutes.length];
            System.arraycopy(customMinutes, 0, minutes, 0, customMinutes.length);
        } else {
            minutes = new int[allMinutes.length];
            System.arraycopy(allMinutes, 0, minutes, 0, allMinutes.length);
        }
        int startIndex = 0, endMinuteCount = 0;
        if (year == startYear && month == startMonth && day == startDay && hour == startHour) {
            for (int i = 0; i < minutes.length; i++) {
                if (minutes[i] < startMinute) {
                    startIndex++;
                } else {
                    break;
                }
            }
        }
        if (year == endYear && month == endMonth && day == endDay && hour == endHour) {
            for (int i = minutes.length - 1; i >= 0; i--) {
                if (minutes[i] > endMinute) {
                    endMinuteCount++;
                } else {
                    break;
                }
            }
        }
        int[] result = new int[minutes.length - startIndex - endMinuteCount];
        System.arraycopy(minutes, startIndex, result, 0, result.length);
        return result;
    }

    /**
     * Keeps the current index and moves it to the last item only if it no longer fits; for
     * example, index 30 in a 28-item list becomes 27. Because the index is kept rather than the
     * value, the shown day shifts when the range start moves.
     */
    private void updateDayAdapter(int year, int month) {
        int currDayIndex = dayWheel.getCurrentItem();
        int[] dayRange = getDayRange(year, month);
        dayWheel.setAdapter(new NumericWheelAdapter(dayRange[0], dayRange[1]));
        if (currDayIndex > dayWheel.getAdapter().getItemsCount() - 1) {
            currDayIndex = dayWheel.getAdapter().getItemsCount() - 1;
            dayWheel.setCurrentItem(currDayIndex);
        }
    }

    /**
     * Same index-keeping rule as the day rebuild, applied to the hour range of the given day.
     */
    private void updateHourAdapter(int year, int month, int day) {
        int currHourIndex = hourWheel.getCurrentItem();
        int[] hourRange = getHourRange(year, month, day);
        hourWheel.setAdapter(new NumericWheelAdapter(hourRange[0], hourRange[1]));// 设置"时"的显示数据
        if (currHourIndex > hourWheel.getAdapter().getItemsCount() - 1) {
            currHourIndex = hourWheel.getAdapter().getItemsCount() - 1;
            hourWheel.setCurrentItem(currHourIndex);
        }
    }

    /**
     * Same rule for the minute list. The index can point to a different minute when the list is
     * trimmed or custom.
     */
    private void updateMinuteAdapter(int year, int month, int day, int hour) {
        int currMinuteIndex = minuteWheel.getCurrentItem();
        int[] minuteRange = getMinuteRange(year, month, day, hour);
        minuteWheel.setAdapter(new NumericWheelAdapter(minuteRange));// 设置"分"的显示数据
        //不越界
        if (currMinuteIndex > minuteWheel.getAdapter().getItemsCount() - 1) {
            currMinuteIndex = minuteWheel.getAdapter().getItemsCount() - 1;
            minuteWheel.setCurrentItem(currMinuteIndex);
        }
    }

    /**
     * Stores the new currentYear and rebuilds the months. The clamped month index then feeds the
     * day rebuild. Each later step reads the index the previous rebuild left and recomputes that
     * range to turn it into a value for the next level.
     */
    private void onYearChanged(int index) {
        currentYear = index + startYear;
        int monthCurrentItem = monthWheel.getCurrentItem();
        int[] monthRange = getMonthRange(currentYear);
        monthWheel.setAdapter(new NumericWheelAdapter(monthRange[0], monthRange[1]));
        if (monthCurrentItem > monthWheel.getAdapter().getItemsCount() - 1) {
            monthCurrentItem = monthWheel.getAdapter().getItemsCount() - 1;
            monthWheel.setCurrentItem(monthCurrentItem);
        }
        updateDayAdapter(currentYear, monthRange[0] + monthCurrentItem);
        int currDayCurrentItem = dayWheel.getCurrentItem();
        int[] dayRange = getDayRange(currentYear, monthRange[0] + monthCurrentItem);
        updateHourAdapter(currentYear, monthRange[0] + monthCurrentItem, dayRange[0] + currDayCurrentItem);
        int currHourCurrentItem = hourWheel.getCurrentItem();
        int[] hourRange = getHourRange(currentYear, monthRange[0] + monthCurrentItem, dayRange[0] + currDayCurrentItem);
        updateMinuteAdapter(currentYear, monthRange[0] + monthCurrentItem, dayRange[0] + currDayCurrentItem, hourRange[0] + currHourCurrentItem);
    }

    /**
     * The month adapter itself does not change, so only days, hours and minutes are rebuilt. The
     * year comes from currentYear, as left by setCurrentTime or onYearChanged.
     */
    private void onMonthChanged(int index) {
        int currentMonth = index;
        int[] monthRange = getMonthRange(currentYear);
        updateDayAdapter(currentYear, monthRange[0] + currentMonth);
        int currDayCurrentItem = dayWheel.getCurrentItem();
        int[] dayRange = getDayRange(currentYear, monthRange[0] + currentMonth);
        updateHourAdapter(currentYear, monthRange[0] + currentMonth, dayRange[0] + currDayCurrentItem);
        int currHourCurrentItem = hourWheel.getCurrentItem();
        int[] hourRange = getHourRange(currentYear, monthRange[0] + currentMonth, dayRange[0] + currDayCurrentItem);
        updateMinuteAdapter(currentYear, monthRange[0] + currentMonth, dayRange[0] + currDayCurrentItem, hourRange[0] + currHourCurrentItem);
    }

    /**
     * The month value comes from the month wheel's index plus its range start. The hours and then
     * the minutes are rebuilt for the chosen day.
     */
    private void onDayChanged(int index) {
        int currentDay = index;
        int monCurrentItem = monthWheel.getCurrentItem();
        int[] monthRange = getMonthRange(currentYear);
        int[] dayRange = getDayRange(currentYear, monthRange[0] + monCurrentItem);
        updateHourAdapter(currentYear, monthRange[0] + monCurrentItem, dayRange[0] + currentDay);
        int currHourCurrentItem = hourWheel.getCurrentItem();
        int[] hourRange = getHourRange(currentYear, monthRange[0] + monCurrentItem, dayRange[0] + currentDay);
        updateMinuteAdapter(currentYear, monthRange[0] + monCurrentItem, dayRange[0] + currentDay, hourRange[0] + currHourCurrentItem);
    }

    /**
     * Only the minute list depends on the hour, so this rebuilds just the minute wheel.
     */
    private void onHourChanged(int index) {
        int currentHour = index;
        int monthCurrentItem = monthWheel.getCurrentItem();
        int[] monthRange = getMonthRange(currentYear);
        int dayCurrentItem = dayWheel.getCurrentItem();
        int[] dayRange = getDayRange(currentYear, monthRange[0] + monthCurrentItem);
        int[] hourRange = getHourRange(currentYear, monthRange[0] + monthCurrentItem, dayRange[0] + dayCurrentItem);
        updateMinuteAdapter(currentYear, monthRange[0] + monthCurrentItem, dayRange[0] + dayCurrentItem, hourRange[0] + currentHour);
    }
}
