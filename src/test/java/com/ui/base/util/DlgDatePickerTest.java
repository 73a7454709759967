package com.ui.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * Pick a month, DlgDatePicker + DatePickerListAdapter: the dialog lists the last months up to
 * "当前月" with the given date's month highlighted; tapping a month hands its year and 0-based month to onDateSet and
 * closes the dialog. (No screen builds it: the old BabySignActivity keeps onDateSet but picks its month on a wheel.)
 */
@RunWith(RobolectricTestRunner.class)
public class DlgDatePickerTest {

    @Test
    public void listsMonthsAndHandsThePickedMonthOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar born = Calendar.getInstance();
        born.add(Calendar.MONTH, -2);
        final int[] picked = new int[2];
        DlgDatePicker picker = new DlgDatePicker(activity, 6, born);
        picker.setmDateSetListener(new DlgDatePicker.onDateSetListener() {
            @Override
            public void onDateSet(int year, int month) {
                picked[0] = year;
                picked[1] = month;
            }
        });

        picker.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.listview);
        shadowOf(list).populateItems();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(6, list.getAdapter().getCount());
        assertEquals("当前月", list.getAdapter().getItem(5));
        String bornRow = String.format("%d 年 %02d 月", born.get(Calendar.YEAR), born.get(Calendar.MONTH) + 1);
        assertEquals(bornRow, list.getAdapter().getItem(3));
        TextView selected = (TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.tv_date);
        assertEquals(Color.WHITE, selected.getCurrentTextColor());

        shadowOf(list).performItemClick(3);

        assertEquals(born.get(Calendar.YEAR), picked[0]);
        assertEquals(born.get(Calendar.MONTH), picked[1]);
        assertFalse(dialog.isShowing());
    }
}
