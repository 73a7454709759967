/*
 * Tests the font size screen through the shared font_mode value in AppParams' cache. setUp saves
 * the current value and forces 0, the test picks large and checks the marks and the stored 1, and
 * tearDown writes the saved value back.
 */
package com.bridarex.personal.setting.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.bridarex.R;
import com.bridarex.school.SchoolServer;
import com.bridarex.base.params.AppParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Newer settings pieces (font size): FontSettingActivity marks the stored font size, and picking
 * "large" marks it and stores mode 1 ("font_mode") for the app's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class FontSettingActivityTest {

    private Integer savedMode;

    @Before
    public void setUp() throws Exception {
        SchoolServer.enableButterKnifeClicks();
        // Saved so tearDown can restore the value that other tests and later runs read.
        savedMode = AppParams.getInstance().getParamsCache().getValue("font_mode", Integer.class, Integer.valueOf(0));
        // Starting from 0 makes the normal mark the expected one when the screen opens.
        AppParams.getInstance().getParamsCache().putInt("font_mode", 0);
    }

    @After
    public void tearDown() {
        AppParams.getInstance().getParamsCache().putInt("font_mode", savedMode);
    }

    @Test
    public void pickingLargeMarksAndStoresIt() {
        FontSettingActivity activity = Robolectric.buildActivity(FontSettingActivity.class).setup().visible().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_normal).getVisibility());

        activity.findViewById(R.id.rrl_large).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_large).getVisibility());
        // The previous mark must be exactly INVISIBLE, not GONE, for this assertion to pass.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_normal).getVisibility());
        // The new mode is read back from the cache itself, not from the activity, so this checks
        // what was stored.
        assertEquals(Integer.valueOf(1), AppParams.getInstance().getParamsCache().getValue("font_mode", Integer.class, Integer.valueOf(0)));
    }
}
