/*
 * Shows AddBabySimilarDialog on a plain activity for one fixed baby and checks the prompt and
 * buttons for the two cases, a baby with the same name and one with the same birthday and sex. The
 * goOn counter records each call of the dialog's go-on listener, so each test can tell going on
 * from quitting.
 */
package com.bridarex.parent.article.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.usersystem.bean.BabyInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddBabySimilarDialogTest {

    private Activity activity;
    private BabyInfo baby;
    /**
     * Count of goonAddBaby calls; JUnit makes a new instance for each test, so it starts at 0.
     */
    private int goOn;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        baby = new BabyInfo();
        baby.setTruename("小明");
        baby.setBabysex("female");
        baby.setBirthday("2020-05-01");
    }

    /**
     * The listener and content are set before show; similarName true is the same-name case, false
     * the same-birthday-and-sex case.
     */
    private AddBabySimilarDialog show(boolean similarName) {
        AddBabySimilarDialog dialog = new AddBabySimilarDialog(activity);
        dialog.setGoOnAddBabyListener(new AddBabySimilarDialog.GoOnAddBabyListener() {
            @Override
            public void goonAddBaby() {
                goOn++;
            }
        });
        dialog.setShowContentAndType(baby, similarName);
        dialog.show();
        return dialog;
    }

    private static String text(AddBabySimilarDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aBabyWithTheSameNameOnlyOffersToStop() {
        AddBabySimilarDialog dialog = show(true);
        assertEquals("你已有一个叫小明的宝宝，是否确定添加？", text(dialog, R.id.tv_prompt_content));
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_not_one_baby).getVisibility());
        assertEquals("好的", text(dialog, R.id.tv_ok_quit));

        // The quit button closes the dialog without calling the listener, so goOn stays 0.
        dialog.findViewById(R.id.tv_ok_quit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, goOn);
    }

    @Test
    public void sameBirthdayAndSexNamesThemAndCanGoOnAdding() {
        AddBabySimilarDialog dialog = show(false);
        assertEquals("你已有一个宝宝小明（女，2020-05-01），是否确定添加？", text(dialog, R.id.tv_prompt_content));
        assertEquals("好的，不再添加", text(dialog, R.id.tv_ok_quit));
        assertTrue(dialog.findViewById(R.id.tv_not_one_baby).isShown());

        dialog.findViewById(R.id.tv_not_one_baby).performClick();
        assertEquals(1, goOn);
        assertFalse(dialog.isShowing());

        // With sex null the prompt uses the male form, as the expected text shows; the first
        // dialog is already closed, so a new one is shown for this check.
        baby.setBabysex(null);
        assertEquals("你已有一个宝宝小明（男，2020-05-01），是否确定添加？", text(show(false), R.id.tv_prompt_content));
    }
}
