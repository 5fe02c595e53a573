/*
 * Checks that the wheel-based time picker clamps a requested time into a configured range. A real
 * layout is inflated, all six wheels are enabled with no labels, and getTime's unpadded "y-M-d
 * H:m:s" text is compared after each setCurrentTime.
 */
package org.solmera.plugin.time;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.solmera.plugin.time.picker.time.view.WheelTimeControlView;
import org.solmera.plugin.time.wheel.view.WheelView;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WheelTimeControlViewTest {

    /**
     * Calendar months count from 0, so the 1-based month is shifted down; seconds are zeroed, but
     * milliseconds keep the current clock's value.
     */
    private static Calendar at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, hour, minute, 0);
        return calendar;
    }

    @Test
    public void getTimeStaysWithinTheRange() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(org.solmera.plugin.timePicker.R.layout.timepicker_wheel_time, null);
        WheelTimeControlView wheels = new WheelTimeControlView(root, new boolean[]{true, true, true, true, true, true},
                Gravity.CENTER, 18);
        wheels.setLabels(null, null, null, null, null, null);
        wheels.setRange(at(2020, 2, 10, 8, 30), at(2021, 3, 5, 17, 45));

        // Leap-year February, the first day of the range: minutes start at 30 on its first hour.
        wheels.setCurrentTime(2020, 2, 10, 8, 10, 5);
        // 8:10 lies before the range start of 8:30 on 10 February, so the minute is raised to 30
        // while the 5 seconds pass unchanged.
        assertEquals("2020-2-10 8:30:5", wheels.getTime());
        wheels.setCurrentTime(2020, 2, 29, 23, 59, 59);
        // 29 February exists in 2020 and lies inside the range, so nothing is clamped.
        assertEquals("2020-2-29 23:59:59", wheels.getTime());

        // The last day of the range: hours end at 17 and minutes at 45; custom minutes are kept.
        wheels.setCustomMinutes(new int[]{0, 15, 30, 45, 50});
        wheels.setCurrentTime(2021, 3, 5, 17, 50, 0);
        assertEquals("2021-3-5 17:45:0", wheels.getTime());
        WheelView minutes = (WheelView) root.findViewById(org.solmera.plugin.timePicker.R.id.min);
        // Of the custom minutes 0, 15, 30, 45, 50, only four are at or below the end minute 45 in
        // the last hour, 17:00 on 5 March, so the wheel offers four items.
        assertEquals(4, minutes.getAdapter().getItemsCount());
        wheels.setCurrentTime(2021, 3, 5, 23, 22, 0);
        // Hour 23 is lowered to 17, and minute 22, which is not in the custom list, comes out as
        // 15, the next lower entry.
        assertEquals("2021-3-5 17:15:0", wheels.getTime());
    }
}
