package com.bridarex.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.utils.GsonSharePreference;
import com.quatevex.common.Core;
import com.quatevex.common.utils.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Splash + route to next screen, the returning user: signed in and the guide of this version
 * already shown, the launcher shows the logo (and the splash ad, none here) and then opens the parent main screen
 * alone, without the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherReturningUserTest {

    @After
    public void tearDown() {
        UserManager.getInstance().clearUserInfo();
    }

    @Test
    public void signedInUserWithTheGuideSeenGoesToTheMainScreen() {
        UserInfo stored = new UserInfo();
        stored.setUserid("tc-returning-2");
        stored.setLogin(true);
        UserManager.getInstance().setUserInfo(stored);
        GsonSharePreference.getInstance().put("ztjy_p_guide_first_version", AppUtils.getVersionCode(RuntimeEnvironment.getApplication()));
        Core.getInstance().getParamsCacheManager().saveSp("HAS_SHOW_FIRST_START", true);
        Core.getInstance().getParamsCacheManager().saveSp("app_start_times", 0); // no ad request in the first launches

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
