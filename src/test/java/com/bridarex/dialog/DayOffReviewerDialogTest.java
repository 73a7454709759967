/*
 * Drives DayOffReviewerDialog through Robolectric. A helper builds the picker on a host activity
 * and registers a listener that records each reported position into a shared list. It then shows
 * three reviewers with index 1 preselected and returns the last dialog Robolectric saw shown. The
 * test opens it twice on the same activity, pressing OK the first time and Cancel the second, so
 * the list must end holding exactly one entry, 1.
 */
package com.bridarex.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.dayoff.entity.DayOffReviewerBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reusable dialogs, pick the leave reviewer (DayOffApplyActivity): the bottom picker opens on
 * the given reviewer; OK hands that reviewer's position to the screen and closes, Cancel closes and hands nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DayOffReviewerDialogTest {

    /**
     * Filled only by the listener in show; JUnit creates a new test instance for each test method,
     * so the list starts empty on every run.
     */
    private final List<Integer> picked = new ArrayList<>();

    private Dialog show(Activity activity) {
        DayOffReviewerDialog picker = new DayOffReviewerDialog(activity);
        picker.setSelectListener(new DayOffReviewerDialog.SelectListener() {
            @Override
            public void onSelected(int position) {
                picked.add(position);
            }
        });
        ArrayList<DayOffReviewerBean> reviewers = new ArrayList<>(Arrays.asList(
                new DayOffReviewerBean("Ms. Li"), new DayOffReviewerBean("Mr. Zhao"), new DayOffReviewerBean("Ms. Chen")));
        // Index 1 is the second of the three reviewers, and the assertions expect exactly this
        // number back from OK.
        picker.showReviewerPicker(reviewers, 1);
        // The shown window is read from Robolectric's record of the most recently shown dialog, so
        // this must follow showReviewerPicker directly.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void okHandsOnTheShownReviewerAndCancelHandsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Dialog dialog = show(activity);
        assertTrue(dialog.isShowing());
        // The header text must equal the reviewer-picking string resource.
        assertEquals(activity.getString(R.string.dayoff_apply_sel_reviewer),
                ((TextView) dialog.findViewById(R.id.gc)).getText().toString());
        dialog.findViewById(R.id.submit).performClick();
        assertEquals(Arrays.asList(1), picked);
        assertFalse(dialog.isShowing());

        Dialog again = show(activity);
        again.findViewById(R.id.cancel).performClick();
        // Still a single entry: Cancel added nothing to the list that OK filled earlier.
        assertEquals(Arrays.asList(1), picked);
        assertFalse(again.isShowing());
    }
}
