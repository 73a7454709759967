/*
 * Exercises WheelSingleItemDialog on a plain Robolectric activity. A helper sets the title, three
 * year items, the preselected id "2025" and a listener that appends each handed item to the
 * caller's list. It then shows the dialog and drains the main looper. The test opens the dialog
 * twice with the same list, so the OK pass leaves one item and the Cancel pass must keep the count
 * at one.
 */
package com.bridarex.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.personal.bean.WheelDialogItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Reusable dialogs, the one-wheel picker (WheelSingleItemDialog, as the teacher/baby info screens
 * open it): the wheel opens on the item whose id is the current value, OK hands that item to the screen and closes;
 * Cancel closes and hands nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelSingleItemDialogTest {

    /**
     * Each item's id equals its label, so the selected id "2025" matches the middle entry.
     */
    private static List<WheelDialogItem> years() {
        return Arrays.asList(new WheelDialogItem("2024", "2024"), new WheelDialogItem("2025", "2025"),
                new WheelDialogItem("2026", "2026"));
    }

    private static WheelSingleItemDialog open(Activity screen, final List<WheelDialogItem> picked) {
        WheelSingleItemDialog dialog = new WheelSingleItemDialog(screen);
        dialog.setTitle("Pick hy11 year");
        dialog.setItems(years());
        dialog.setSelectedId("2025");
        dialog.setOnItemClickListener(new WheelSingleItemDialog.OnItemClickListener() {
            @Override
            public void onItemClick(WheelDialogItem item) {
                picked.add(item);
            }
        });
        dialog.show();
        // Idling the main looper runs any work posted during show before the caller presses a
        // button.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void okHandsTheCurrentItemAndCancelHandsNothing() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<WheelDialogItem> picked = new ArrayList<>();

        WheelSingleItemDialog dialog = open(screen, picked);
        assertEquals("Pick hy11 year", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.submit).performClick();
        assertEquals(1, picked.size());
        // The handed item comes from the preselected id, not from the first item, whose id is
        // "2024".
        assertEquals("2025", picked.get(0).getItemId());
        assertFalse(dialog.dialog.isShowing());

        // A fresh dialog is opened on the same screen and with the same list; the first dialog is
        // already closed.
        dialog = open(screen, picked);
        assertTrue(dialog.dialog.isShowing());
        dialog.findViewById(R.id.cancel).performClick();
        // Cancel leaves the count at one, so it never called the listener.
        assertEquals(1, picked.size());
        assertFalse(dialog.dialog.isShowing());
    }
}
