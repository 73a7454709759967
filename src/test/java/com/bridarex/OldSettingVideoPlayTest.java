/*
 * Two image views act as one switch. The close image stores false and the open image stores true,
 * and after each tap the other image is the one that shows. A second instance built against the
 * same preferences must show the stored state.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elraro.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Video play setting: SettingVideoPlay's switch stores "play_vedio_close_screen" (read by the
 * camera player), and the screen opens again showing the stored choice.
 */
@RunWith(RobolectricTestRunner.class)
public class OldSettingVideoPlayTest {

    @Test
    public void switchIsStoredAndShownAgain() {
        SettingVideoPlay first = Robolectric.buildActivity(SettingVideoPlay.class).setup().get();
        PreferenceHelper prefs = new PreferenceHelper(first);
        first.findViewById(R.id.iv_switch_close).performClick();
        // A default of true makes this assertion meaningful: it passes only if false was actually
        // stored.
        assertFalse(prefs.getBoolean("play_vedio_close_screen", true));

        first.findViewById(R.id.iv_switch_open).performClick();
        assertTrue(prefs.getBoolean("play_vedio_close_screen", false));
        SettingVideoPlay again = Robolectric.buildActivity(SettingVideoPlay.class).setup().get();
        // With true stored, the visible image is the one that turns the setting off.
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_switch_close).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.iv_switch_open).getVisibility());

        again.findViewById(R.id.iv_switch_close).performClick();
        assertFalse(prefs.getBoolean("play_vedio_close_screen", true));
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_switch_open).getVisibility());
    }
}
