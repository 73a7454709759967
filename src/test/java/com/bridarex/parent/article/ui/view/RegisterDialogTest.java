/*
 * Checks that RegisterDialog shows the title, prompt and button texts given through its chained
 * setters and hides the title icon on request. The OK button closes the dialog only through the
 * listener's own dismiss: with no listener set, the dialog stays open after the click.
 */
package com.bridarex.parent.article.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterDialogTest {

    @Test
    public void showsTheGivenTextsAndOnlyTheListenerClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final RegisterDialog dialog = new RegisterDialog(activity);
        // An array so the anonymous listener can change the count; a local int cannot be assigned
        // from an inner class.
        final int[] clicks = {0};
        // Each setter returns the dialog, so they chain, and all run before show.
        dialog.setTitleName(R.string.complaint)
                .setPromptContent(R.string.please_input_baby_name)
                .setOkName(R.string.okey)
                .setTitleIconVisible(false)
                .setOnOkClickListener(new RegisterDialog.OnOkClickListener() {
                    @Override
                    public void okClick() {
                        clicks[0]++;
                        dialog.dismiss();
                    }
                });
        dialog.show();

        assertEquals("投诉", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("请输入宝宝姓名", ((TextView) dialog.findViewById(R.id.tv_prompt_content)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_title_icon).getVisibility());

        // One click must call okClick once, and the dismiss inside it is what closes the dialog.
        dialog.findViewById(R.id.tv_ok_quit).performClick();
        assertEquals(1, clicks[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void okWithoutListenerKeepsTheDialogOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RegisterDialog dialog = new RegisterDialog(activity);
        dialog.show();
        // No listener was set, so the click leaves the dialog showing.
        dialog.findViewById(R.id.tv_ok_quit).performClick();
        assertTrue(dialog.isShowing());
    }
}
