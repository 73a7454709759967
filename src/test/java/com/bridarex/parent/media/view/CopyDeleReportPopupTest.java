/*
 * Shows CopyDeleReportPopup as a dialog over a Robolectric activity and clicks its buttons. A
 * listener appends one word per callback to actions. setReport decides the second button's label
 * and which callback it fires. setOperateVisible(false) hides that button while copy stays
 * visible. After each click the main looper runs for a second of fake time before the dialog is
 * checked.
 */
package com.bridarex.parent.media.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.quatevex.common.Core;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CopyDeleReportPopupTest {

    private Activity activity;
    /**
     * Callback names in the order they were called; the tests read index 0 for the first one.
     */
    private final List<String> actions = new ArrayList<>();

    @Before
    public void setUp() {
        Core.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds a popup anchored to a new, unattached View of the activity and sets report mode. Its
     * listener records delete, report, copy and dismiss.
     */
    private CopyDeleReportPopup popup(boolean report) {
        View anchor = new View(activity);
        CopyDeleReportPopup popup = new CopyDeleReportPopup(activity, anchor);
        popup.setReport(report);
        popup.setListener(new CopyDeleReportPopup.OnCopyDeletReportContentListener() {
            @Override
            public void onDeletContent() {
                actions.add("delete");
            }

            @Override
            public void onReportContent() {
                actions.add("report");
            }

            @Override
            public void onCopyContent() {
                actions.add("copy");
            }

            @Override
            public void onDismiss() {
                actions.add("dismiss");
            }
        });
        return popup;
    }

    @Test
    public void reportModeLabelsTheSecondButtonAndReportsIt() {
        popup(true).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // tv_del is the second button in both modes; only its text and its callback change.
        TextView second = (TextView) dialog.findViewById(R.id.tv_del);
        assertEquals("举报", second.getText().toString());

        second.performClick();
        // The main looper is idled for one second of fake time before the callback and the closed
        // dialog are checked.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The report callback is the first one recorded for this click.
        assertEquals("report", actions.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ownContentOffersDeleteAndCopyStillWorks() {
        CopyDeleReportPopup popup = popup(false);
        popup.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("删除", ((TextView) dialog.findViewById(R.id.tv_del)).getText().toString());
        dialog.findViewById(R.id.tv_copy).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());

        // The same popup is shown again with the second button hidden, and getLatestDialog is read
        // again after this show.
        popup.setOperateVisible(false);
        popup.show();
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, second.findViewById(R.id.tv_del).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_copy).getVisibility());
        // The copy click from the first show was the first callback recorded.
        assertEquals("copy", actions.get(0));
    }
}
