/*
 * Returns 28 to 31 depending on the month, using the Gregorian leap rule; any month outside 1 to
 * 12 falls into the 31 case.
 */
package org.solmera.plugin.time.picker.time.util;

/**
 * 时间范围工具
 */
public class TimeRangeUtil {

    /**
     * 某年某月的天数
     *
     * @param year  年
     * @param month 月，1 到 12
     */
    public static int getMonthDays(int year, int month) {
        switch (month) {
            case 2:
                // Year 100 is not a leap year, but 400 is.
                boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
                return leap ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }
}
