/*
 * Builds a LinearLayout holding three WheelViews with the year, month and day ids the picker looks
 * up, and gives each test a new YearMonthDayPicker over it with a first and last selectable date.
 * Tests set a date with selectDate or setDate and read it back with getYear, getMonth and getDay.
 * Turning the year wheel directly shows that the getters follow the wheels.
 */
package com.bridarex.widget.mypicker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;

import com.bridarex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YearMonthDayPickerTest {

    private Activity activity;
    private LinearLayout root;
    /**
     * Kept so a test can turn the year wheel itself. The month and day wheels are only found by
     * the picker through their ids.
     */
    private WheelView yearWheel;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new LinearLayout(activity);
        yearWheel = wheel(R.id.year);
        wheel(R.id.month);
        wheel(R.id.day);
        activity.setContentView(root);
    }

    private WheelView wheel(int id) {
        WheelView wheel = new WheelView(activity);
        wheel.setId(id);
        // Zero width with weight 1 splits the row equally among the three wheels.
        root.addView(wheel, new LinearLayout.LayoutParams(0, 300, 1));
        return wheel;
    }

    @Test
    public void selectedDateIsReadBackAndDayFollowsTheMonthLength() {
        YearMonthDayPicker picker = new YearMonthDayPicker(activity, root, 2015, 1, 1, 2026, 12, 31);
        picker.selectDate(2020, 2, 29);
        assertEquals(2020, picker.getYear());
        assertEquals(2, picker.getMonth());
        assertEquals(29, picker.getDay());

        // Turning the year wheel to 2021 (no 29 February) shortens the day wheel to 28 days.
        yearWheel.setCurrentItem(2021 - 2015);
        assertEquals(2021, picker.getYear());
        assertEquals(28, picker.getDay());
    }

    @Test
    public void dateSetInTheFirstYearIsReadBack() {
        YearMonthDayPicker picker = new YearMonthDayPicker(activity, root, 2015, 3, 10, 2026, 12, 31);
        picker.selectDate(2020, 6, 1);
        // setDate takes a yyyy-MM-dd string. 20 May 2015 lies after the 10 March 2015 start, so it
        // is expected back as it was given.
        picker.setDate("2015-05-20");
        assertEquals(2015, picker.getYear());
        assertEquals(5, picker.getMonth());
        assertEquals(20, picker.getDay());
    }

    @Test
    public void dateOutsideTheRangeResetsToTheFirstDay() {
        YearMonthDayPicker picker = new YearMonthDayPicker(activity, root, 2015, 3, 10, 2026, 12, 31);
        // 2030 is past the 2026 end, so the picker is expected to fall back to the first
        // selectable day, 10 March 2015.
        picker.selectDate(2030, 5, 5);
        assertEquals(2015, picker.getYear());
        assertEquals(3, picker.getMonth());
        assertEquals(10, picker.getDay());
    }
}
