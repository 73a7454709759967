/*
 * Hosts the video setting fragment in a generic container activity and checks its toggle against
 * the Remember preference store. With the key removed, the toggle starts on; one click turns it
 * off and writes true under the key.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridarex.R;
import com.bridarex.base.ui.ControlConterActivity;
import com.calvorix.util.Remember;
import com.calvorix.view.ToggleButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Unused screens (ui.activity.SettingVideoFragment, no caller, opened directly in a fragment
 * container): with nothing saved the video toggle starts on; switching it off saves "play_vedio_close_screen" true.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingVideoFragmentTest {

    @After
    public void tearDown() {
        // Remember is persistent shared state, so the key is removed after the test as well as
        // before it.
        Remember.remove("play_vedio_close_screen");
    }

    @Test
    public void switchingTheToggleOffSavesTheSetting() {
        Remember.remove("play_vedio_close_screen");
        ControlConterActivity activity = Robolectric.buildActivity(ControlConterActivity.class).setup().get();
        activity.pushFragmentToBackStack(SettingVideoFragment.class, null);
        // Runs the pending fragment transaction so the fragment's views exist before findViewById
        // is called.
        shadowOf(Looper.getMainLooper()).idle();

        ToggleButton toggle = (ToggleButton) activity.findViewById(R.id.iv_videosetting_btn);
        assertTrue(toggle.isToggleOn());
        toggle.performClick();
        assertFalse(toggle.isToggleOn());
        // Turning the toggle off stores true, so the saved value is the inverse of the toggle
        // state.
        assertTrue(Remember.getBoolean("play_vedio_close_screen", false));
    }
}
