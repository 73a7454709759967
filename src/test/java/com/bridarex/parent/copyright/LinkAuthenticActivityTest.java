/*
 * Checks the warning screen's two controls: the jump button starts a view intent for a fixed web
 * address, and the back view finishes the activity.
 */
package com.bridarex.parent.copyright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bridarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkAuthenticActivityTest {

    @Test
    public void downloadButtonOpensTheOfficialAppPage() {
        LinkAuthenticActivity activity = Robolectric.buildActivity(LinkAuthenticActivity.class).setup().get();

        activity.findViewById(R.id.button_jump_id).performClick();

        // The started intent is read from the shadow, so no app needs to handle ACTION_VIEW for
        // the test to see it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The address must match exactly, including its apkName parameter.
        assertEquals("http://sj.qq.com/myapp/detail.htm?apkName=com.bridarex", started.getDataString());
    }

    @Test
    public void backClosesTheWarning() {
        LinkAuthenticActivity activity = Robolectric.buildActivity(LinkAuthenticActivity.class).setup().get();

        activity.findViewById(R.id.view_back).performClick();

        // Finishing is checked through isFinishing, without taking the activity to destroyed.
        assertTrue(activity.isFinishing());
    }
}
