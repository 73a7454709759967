package com.bridarex.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bridarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Reusable dialogs, the leave date picker (PickDateTimeDialog, as the day-off form opens it with
 * the form's "yyyy-MM-dd下午" value): the wheels open on that day and half-day, and OK hands the screen the day and
 * half-day ("yyyy-MM-dd 下午") while the picker stays open; Cancel closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PickDateTimeDialogTest {

    @Test
    public void theFormsDayAndHalfDayComeBackOnOk() {
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        String ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        final List<String> picked = new ArrayList<>();

        PickDateTimeDialog dialog = new PickDateTimeDialog(form);
        dialog.show();
        dialog.setTitle("Start");
        dialog.setDateFromString(ymd + "下午");
        dialog.setOnPickListener(new PickDateTimeDialog.OnPickListener() {
            @Override
            public void onPickDataTime(String original, String wrapped) {
                picked.add(original);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // the wheels take their selection on their first draw
        android.view.View wheels = dialog.getContentView();
        wheels.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.AT_MOST));
        wheels.layout(0, 0, 1080, wheels.getMeasuredHeight());
        wheels.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080,
                Math.max(1, wheels.getMeasuredHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();

        dialog.findViewById(R.id.submit).performClick();
        assertEquals(1, picked.size());
        assertEquals(ymd + " 下午", picked.get(0));
        assertTrue(dialog.dialog.isShowing());

        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(!dialog.dialog.isShowing());
    }
}
