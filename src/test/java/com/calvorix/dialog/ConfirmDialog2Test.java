/*
 * Each test shows a dialog over a plain Robolectric Activity, then checks texts and visibility by
 * view id and clicks views to see whether the dialog closes. Builders show their dialog from
 * build(), so ShadowDialog.getLatestDialog finds it with no separate show call. BaseCommonDialog
 * is itself the Dialog, so that test queries the prompt object directly.
 */
package com.calvorix.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.calvorix.wideget.BaseCommonDialog;
import com.quatevex.ui.uicommon.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirm dialogs ConfirmDialog2 and BaseCommonDialog, the promo tip FunDialog: texts shown,
 * the buttons asked for, and the taps that close them.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialog2Test {

    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes a fresh Activity through create, start and resume, so each dialog has a
        // live window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * findViewById returns a plain View, so the cast throws if the id does not belong to a
     * TextView.
     */
    private static TextView text(Dialog dialog, int id) {
        return (TextView) dialog.findViewById(id);
    }

    @Test
    public void confirmDialogShowsItsTextsAndTheButtonsClose() {
        new ConfirmDialog2.ConfirmBuilder(activity)
                .setTitle("Delete")
                .setContent("Delete this photo?")
                .setLeftText("No")
                .setRightText("Yes")
                .showBothButtons()
                .build();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Delete", text(dialog, R.id.tv_title).getText().toString());
        assertEquals("Delete this photo?", text(dialog, R.id.tv_content).getText().toString());
        assertEquals("No", text(dialog, R.id.tv_left).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_left).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_line).getVisibility());
        // A dialog that is not cancelable ignores the back key and taps outside it, so only its
        // buttons can dismiss it.
        assertFalse("only the buttons close it", shadowOf(dialog).isCancelable());

        // No listener was given, so the right button's own handler dismisses the dialog.
        text(dialog, R.id.tv_right).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void leftOnlyWinsOverBothAndTheCallersListenerGetsTheClick() {
        final List<Integer> clicked = new ArrayList<>();
        // showLeftOnly comes after showBothButtons, and the checks below show that the right
        // button and the divider end up hidden.
        new ConfirmDialog2.ConfirmBuilder(activity)
                .showBothButtons()
                .showLeftOnly()
                .setButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked view's id is stored so the test can confirm that the left
                        // button, not some other view, produced the call.
                        clicked.add(v.getId());
                    }
                })
                .build();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_right).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_line).getVisibility());

        dialog.findViewById(R.id.tv_left).performClick();
        assertEquals(1, clicked.size());
        assertEquals(R.id.tv_left, (int) clicked.get(0));
        // When a caller's listener is set, the click goes to it and the dialog stays open.
        // Dismissing is then up to that listener.
        assertTrue("a caller's listener decides when to close", dialog.isShowing());
    }

    @Test
    public void funDialogShowsIconTitleAndCloseControls() {
        FunDialog.FunBuilder builder = new FunDialog.FunBuilder(activity);
        // The setters return the builder, so they chain; build() is called on its own and also
        // shows the dialog.
        builder.setTitle("Add a baby").setContent("Add your baby now").showCloseButton();
        builder.build();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_icon).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_bottom_close).getVisibility());
        assertEquals("Add your baby now", text(dialog, R.id.tv_content).getText().toString());

        // The bottom close control dismisses the dialog without any listener set.
        dialog.findViewById(R.id.tv_bottom_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void commonPromptHidesWhatItIsNotGivenAndTellsTheTappedButton() {
        final List<String> taps = new ArrayList<>();
        BaseCommonDialog prompt = new BaseCommonDialog(activity);
        prompt.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void onLeft() {
                taps.add("left");
            }

            @Override
            public void onRight() {
                taps.add("right");
            }
        });
        // The arguments are title, content, left text and right text. The empty title and left
        // text are what hide tv_title and tv_left below.
        prompt.show("", "Write at least 10 characters", "", "Got it");
        assertTrue(prompt.isShowing());
        assertEquals(View.GONE, prompt.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.GONE, prompt.findViewById(R.id.tv_left).getVisibility());
        assertEquals("Write at least 10 characters", text(prompt, R.id.tv_content).getText().toString());
        assertEquals("Got it", text(prompt, R.id.tv_right).getText().toString());

        // A tap on the right button both calls onRight and dismisses the prompt.
        prompt.findViewById(R.id.tv_right).performClick();
        assertEquals("right", taps.get(0));
        assertFalse(prompt.isShowing());
    }
}
