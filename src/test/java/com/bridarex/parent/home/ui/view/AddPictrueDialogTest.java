/*
 * Robolectric tests that open the picture-source sheet on a bare activity, click its camera, album
 * or cancel view, and check what a recording listener received. Camera and album each close the
 * sheet and add one entry to the shared list, in click order. Cancel closes the sheet and adds
 * nothing.
 */
package com.bridarex.parent.home.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;

import com.bridarex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddPictrueDialogTest {

    private Activity activity;
    /**
     * Each callback appends here, so the list's order is the click order; JUnit builds a new test
     * object per test, so each test starts with an empty list.
     */
    private final List<String> picked = new ArrayList<>();
    private final AddPictrueDialog.AddPictrueModeListener listener = new AddPictrueDialog.AddPictrueModeListener() {
        @Override
        public void onCamear() {
            picked.add("camera");
        }

        @Override
        public void onAlbum() {
            picked.add("album");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Opens a new dialog on each call and takes it from ShadowDialog as the latest one, after
     * checking it is showing and anchored to the bottom of the window.
     */
    private Dialog show() {
        new AddPictrueDialog().showDialog(activity, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        return dialog;
    }

    @Test
    public void eachChoiceClosesTheSheetAndReportsItsSource() {
        Dialog dialog = show();
        dialog.findViewById(R.id.camera).performClick();
        assertFalse(dialog.isShowing());

        // A second sheet is needed because the camera click closed the first; its album click
        // appends after "camera", giving "[camera, album]".
        dialog = show();
        dialog.findViewById(R.id.album).performClick();
        assertFalse(dialog.isShowing());

        assertEquals("[camera, album]", picked.toString());
    }

    @Test
    public void cancelClosesWithoutAChoice() {
        Dialog dialog = show();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel must close the sheet without reaching either callback.
        assertTrue(picked.isEmpty());
    }
}
