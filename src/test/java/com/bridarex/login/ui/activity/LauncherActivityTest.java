package com.bridarex.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.login.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The app's start. The manifest's application (SBApplication) starts up, the launcher screen shows, and
 * on a first install, logged out, it opens the login screen with the first-start guide on top, then closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void firstStartOpensLoginWithTheGuideOnTop() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SBApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        LauncherActivity activity = controller.get();
        assertNotNull(activity.findViewById(com.bridarex.R.id.root_layout));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // started together (startActivities): the guide last, on top; the shadow hands the latest first
        Intent guide = shadowOf(activity).getNextStartedActivity();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(FirstStartActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.getBooleanExtra("firstInstall", false));
        assertTrue(activity.isFinishing());
    }
}
