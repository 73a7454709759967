package com.bridarex.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.utils.GsonSharePreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Start-up session restore (LauncherPresenter.initGlobalParams). On a cold start the session is
 * not in memory: the launcher reads the stored login back, counts the user as logged in and opens the
 * parent main screen (with the first-start guide on top on a fresh install) instead of the login.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherSessionRestoreTest {

    @After
    public void tearDown() {
        UserManager.getInstance().clearUserInfo();   // memory and storage: no login for the next test
    }

    @Test
    public void storedLoginOpensTheMainScreen() {
        UserInfo stored = new UserInfo();
        stored.setUserid("tc-restore-1");
        stored.setLogin(true);
        UserManager.getInstance().clearUserInfo();                   // a new process: nothing in memory
        GsonSharePreference.getInstance().put("Userinfo", stored);  // what the last sign-in stored
        assertFalse(UserManager.getInstance().isLoggedIn());

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("tc-restore-1", UserManager.getInstance().getUserInfo().getUserid());
        Intent guide = shadowOf(activity).getNextStartedActivity();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirstStartActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
