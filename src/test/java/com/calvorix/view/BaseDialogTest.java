/*
 * Drives BaseDialog.DialogBuilder under Robolectric against a real Activity and then inspects the
 * shown dialog's view tree. Each test builds and shows a dialog, clicks a button found by its
 * label through findText, and checks both what the listener recorded and whether the dialog is
 * still showing. The first test covers the path from the content-view operator to the positive
 * listener; the second covers a single button with auto-dismiss off.
 */
package com.calvorix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The builder's dialog as the screens use it: a caller's own content view under the title,
 * filled by the operator and read back by the multi-click listener of a button; a single
 * button; buttons that leave the dialog open when auto-dismiss is off.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

    /**
     * JUnit makes a new instance of the test class for each test method, so each test hosts its
     * dialog in its own freshly set-up Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void contentViewIsFilledAndHandedToTheButtonListener() {
        final EditText input = new EditText(activity);
        final List<View> seen = new ArrayList<>();
        BaseDialog dialog = new BaseDialog.DialogBuilder(activity)
                .setTitle("Add coupon")
                .setContentView(input)
                .setContentViewOperator(new BaseDialog.ContentViewOperator() {
                    @Override
                    public void operate(View contentView) {
                        ((EditText) contentView).setText("A1");
                    }
                })
                .setNegativeButton("Cancel", null)
                .setPositiveButton("OK", null)
                .setOnPositiveClickListener(new BaseDialog.OnMultiClickListener() {
                    @Override
                    public void onClick(View button, View contentView) {
                        seen.add(contentView);
                    }
                })
                .show();
        assertTrue(dialog.isShowing());
        // The operator has already written "A1" into the input by the time show() returns; nothing
        // else in the test sets this text.
        assertEquals("A1", input.getText().toString());

        // The positive listener receives the very EditText passed to setContentView. The click
        // also closes the dialog, although auto-dismiss is never set in this test.
        findText(dialog, "OK").performClick();
        assertEquals(1, seen.size());
        assertSame(input, seen.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singleButtonHidesCancelAndAutoDismissOffKeepsTheDialogOpen() {
        // A one-element array lets the anonymous listener count clicks through a final reference.
        final int[] clicks = new int[1];
        BaseDialog dialog = new BaseDialog.DialogBuilder(activity)
                .setMessage("Call 123?")
                .setShowCancelButton(false)
                .setAutoDismiss(false)
                .setNegativeButton("Cancel", null)
                .setButton("Close", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicks[0]++;
                    }
                })
                .show();
        // findText ignores visibility, so null means no TextView labelled Cancel exists under the
        // content root at all, even though a negative button was set.
        assertEquals(null, findText(dialog, "Cancel"));
        findText(dialog, "Close").performClick();
        assertEquals(1, clicks[0]);
        // With auto-dismiss off, the click reaches the listener exactly once and the dialog stays
        // showing.
        assertTrue(dialog.isShowing());
    }

    private static TextView findText(BaseDialog dialog, String text) {
        View root = dialog.getDialog().findViewById(android.R.id.content);
        assertNotNull(root);
        return find((ViewGroup) root, text);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the label, or null if
     * none does. EditText is skipped because it is also a TextView, and the input's text could
     * otherwise match a label.
     */
    private static TextView find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && !(child instanceof EditText)
                    && text.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = find((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
