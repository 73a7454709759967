/*
 * Drives TransferActivity under Robolectric as a notification tap would, with no main screen set,
 * and checks what it leaves in PushTools' static state and which screen it starts. Each test opens
 * the activity through open(), and setUp and tearDown reset the shared static push data and group
 * so that one test never sees another's values.
 */
package com.bridarex.Push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bridarex.login.ui.activity.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Push -> login-first transfer (Push.TransferActivity, the old shell's notification target): with
 * no main screen alive, a tapped push keeps its code and data (a chat push: its group) for the jump after start-up,
 * opens the launcher and closes; a code that needs no later jump keeps nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {

    /**
     * Set by open(), so that tearDown can destroy the activity the test created.
     */
    private ActivityController<TransferActivity> controller;

    @Before
    public void setUp() {
        // A null static main-screen reference puts each test in the case where no main screen is
        // alive.
        TransferActivity.mMainActivity = null;
        PushTools.clearPushData();
        PushTools.setGroupId(null);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        PushTools.clearPushData();
        PushTools.setGroupId(null);
    }

    /**
     * setClass points the caller's extras-only intent at TransferActivity, and create() runs only
     * onCreate, so the push must be handled there.
     */
    private TransferActivity open(Intent extras) {
        controller = Robolectric.buildActivity(TransferActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), TransferActivity.class)).create();
        return controller.get();
    }

    @Test
    public void aTappedPushIsKeptForAfterTheLauncher() {
        TransferActivity transfer = open(new Intent().putExtra("tfType", TransferActivity.Type_chat)
                .putExtra("data", "{\"gid\":\"hy11-g\"}").putExtra("groupId", "hy11-group-5"));

        // The code, the raw data and the group all stay in PushTools for the jump after start-up.
        assertEquals(TransferActivity.Type_chat, PushTools.getMsgCode());
        assertEquals("{\"gid\":\"hy11-g\"}", PushTools.data);
        assertEquals("hy11-group-5", PushTools.getGroupId());
        Intent next = shadowOf(transfer).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        // Finishing is checked only after the main looper has run 300 ms of posted work, so a
        // finish posted with a delay up to that long counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(transfer.isFinishing());

        // With the first push cleared, a null code below can come only from the second open.
        PushTools.clearPushData();
        open(new Intent().putExtra("msgcode", "hy11-unknown").putExtra("data", "{}"));
        assertNull(PushTools.getMsgCode());
    }

    @Test
    public void aTappedNoticeWithoutItsTextStillOpensTheLauncher() {
        // A notice push given as msgcode, with no text in its data, is still kept and still leads
        // to the launcher.
        TransferActivity transfer = open(new Intent().putExtra("msgcode", "m102").putExtra("data", "{\"msgid\":\"n-1\"}"));

        assertEquals("m102", PushTools.getMsgCode());
        Intent next = shadowOf(transfer).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
    }
}
