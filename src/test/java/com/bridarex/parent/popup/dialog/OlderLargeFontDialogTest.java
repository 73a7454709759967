/*
 * Checks the two-step button of the large-font picker. setUp stores mode 0 and tearDown puts back
 * the earlier mode. The test picks R.id.rb_biglarge and taps OK once, then expects stored mode 2,
 * the success title and the "know" button text, with the dialog still showing. A second tap must
 * close the dialog.
 */
package com.bridarex.parent.popup.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.quatevex.common.utils.params.ParamsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Large-font mode picker: the picked mode is saved on the first tap of the button, the dialog
 * then tells where to change it again, and the second tap closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderLargeFontDialogTest {

    private Integer savedMode;

    @Before
    public void setUp() {
        // Reads the stored mode with a default of 0. With nothing stored, tearDown therefore
        // writes 0 instead of leaving the key unset.
        savedMode = AppParams.getInstance().getParamsCache().get("font_mode", Integer.class, 0);
        // Starting from 0 makes it clear that the value 2 read later was written by the tap.
        AppParams.getInstance().getParamsCache().putInt("font_mode", 0);
    }

    @After
    public void tearDown() {
        AppParams.getInstance().getParamsCache().putInt("font_mode", savedMode);
    }

    @Test
    public void pickedModeIsSavedThenTheDialogCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OlderLargeFontDialog dialog = new OlderLargeFontDialog(activity);
        dialog.show();

        // Picking this option must lead to stored mode 2 on the first OK tap.
        dialog.findViewById(R.id.rb_biglarge).performClick();
        Button ok = (Button) dialog.findViewById(R.id.btn_ok);
        ok.performClick();

        ParamsStore store = AppParams.getInstance().getParamsCache();
        assertEquals(Integer.valueOf(2), store.get("font_mode", Integer.class, 0));
        assertEquals(activity.getString(R.string.dialog_olderfont_title_suc),
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(activity.getString(R.string.dialog_olderfont_know), ok.getText().toString());
        // The first tap only saves and relabels; the dialog must still be open.
        assertTrue(dialog.isShowing());

        ok.performClick();
        assertFalse(dialog.isShowing());
    }
}
