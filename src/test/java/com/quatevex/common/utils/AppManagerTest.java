package com.quatevex.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The activity stack finishes all screens but one, and the app hears that it comes back from the
 * background only when every started screen has stopped before.
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    @Test
    public void finishOthersKeepsOneScreenAndBackgroundIsTold() throws Exception {
        AppManager manager = AppManager.getInstance();
        manager.finishAll(true);
        // the count of started screens lives in the singleton for the whole run: screens of earlier tests that
        // were started and never stopped leave it above 0
        Field count = AppManager.class.getDeclaredField("foregroundCount");
        count.setAccessible(true);
        count.setInt(manager, 0);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Activity b = Robolectric.buildActivity(Activity.class).setup().get();
        Activity c = Robolectric.buildActivity(Activity.class).setup().get();
        manager.addActivity(a);
        manager.addActivity(b);
        manager.addActivity(c);

        manager.finishOtherActivities(b);

        assertTrue(a.isFinishing());
        assertTrue(c.isFinishing());
        assertFalse(b.isFinishing());
        assertEquals(1, manager.getActivityCount());
        assertSame(b, manager.peek());

        final AtomicInteger back = new AtomicInteger();
        manager.setOnAppStatusListener(new AppManager.OnAppStatusListener() {
            @Override
            public void onFromBackstage() {
                back.incrementAndGet();
            }
        });
        manager.activityStarted();
        manager.activityRestarted();
        assertEquals(0, back.get());
        assertTrue(manager.isForeground());
        manager.activityStopped();
        assertFalse(manager.isForeground());
        manager.activityRestarted();
        assertEquals(1, back.get());
    }
}
