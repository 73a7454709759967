/*
 * Each test shows one dialog type over a plain Activity, with a listener that records every
 * callback in calls. It clicks a button and idles the main looper so posted show and dismiss work
 * runs. It then compares the recorded list and whether the dialog is still showing. ConfirmDialog2
 * is built without an id, and DialogAnymore is given 7.
 */
package com.bridarex.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.bridarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The prompt dialogs: the prompt is shown, a button tells the listener which button it was (with
 * the dialog's id and the "don't show again" choice) and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    /**
     * Callbacks in arrival order. The list's toString gives the form the assertions compare, for
     * example [right 0 false].
     */
    private final List<String> calls = new ArrayList<>();

    private ConfirmDialogListener listener() {
        return new ConfirmDialogListener() {
            @Override
            public void onLeft(int id, boolean isAnymore) {
                calls.add("left " + id + " " + isAnymore);
            }

            @Override
            public void onRight(int id, boolean isAnymore) {
                calls.add("right " + id + " " + isAnymore);
            }
        };
    }

    @Test
    public void confirmShowsPromptAndRightButtonConfirms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog2 dialog = new ConfirmDialog2(activity, listener());

        dialog.showDialog(R.string.sync_baby_error);
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        // The prompt and the buttons are reached through the dialog returned by getInstance.
        TextView prompt = dialog.getInstance().findViewById(R.id.tv_prompt);
        assertEquals(activity.getString(R.string.sync_baby_error), prompt.getText().toString());

        dialog.getInstance().findViewById(R.id.btn_right).performClick();
        ShadowLooper.idleMainLooper();

        // Id 0 because no id was passed to ConfirmDialog2. The flag stays false because nothing
        // was ticked.
        assertEquals("[right 0 false]", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dontShowAgainChoiceReachesListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogAnymore dialog = new DialogAnymore(activity, listener(), 7);

        // Shown with false; one tap on ll_anymore is then expected to make the left callback
        // report true with id 7.
        dialog.showDialog(R.string.sync_baby_error, false);
        ShadowLooper.idleMainLooper();
        dialog.getInstance().findViewById(R.id.ll_anymore).performClick();
        dialog.getInstance().findViewById(R.id.btn_left).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("[left 7 true]", calls.toString());
        assertFalse(dialog.isShowing());
    }
}
