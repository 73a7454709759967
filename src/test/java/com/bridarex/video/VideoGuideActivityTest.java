/*
 * Runs the guide screen with Robolectric, turns to its last page and presses the action button
 * there. The test clears the seen flag in preferences before building the screen, so the final
 * check proves that the click wrote it. It also passes flag=true, so it can check that the extra
 * is handed on to the camera screen.
 */
package com.bridarex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bridarex.R;
import com.elraro.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Unused video screens: the video guide (VideoGuideActivity, 0 refs) pages through its four
 * pictures; on the last one the dots hide and its button opens the camera page, closes the guide and remembers
 * that the guide was seen ("hasLoadVideo").
 */
@RunWith(RobolectricTestRunner.class)
public class VideoGuideActivityTest {

    @Test
    public void theLastPageOpensTheVideoPage() {
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        prefs.putBoolean("hasLoadVideo", false);
        ActivityController<VideoGuideActivity> controller = Robolectric.buildActivity(VideoGuideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoGuideActivity.class).putExtra("flag", true)).setup();
        VideoGuideActivity guide = controller.get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());

        // Index 3 is the last of the four pages (0 to 3); idling the looper lets the page-change
        // handling hide the dots before they are checked.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, guide.findViewById(R.id.ll_page_dot).getVisibility());
        // instantiateItem gives the fragment for position 3, so the action button can be looked up
        // in its view.
        Fragment last = (Fragment) pager.getAdapter().instantiateItem(pager, 3);
        View action = last.getView().findViewById(R.id.ftv_action);
        assertEquals(View.VISIBLE, action.getVisibility());
        action.performClick();

        // getNextStartedActivity removes the intent it returns, so the intent is read once and
        // kept.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("flag", false));
        assertTrue(guide.isFinishing());
        assertTrue(prefs.getBoolean("hasLoadVideo", false));
        controller.pause().stop().destroy();
    }
}
