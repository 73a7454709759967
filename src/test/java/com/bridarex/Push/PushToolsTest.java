package com.bridarex.Push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bridarex.login.ui.activity.LauncherActivity;
import com.quatevex.szypush.common.SzyPushMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tap a push -> open the right page (PushTools.onPushMessage, PushUtils.parseMessage/handlePushJump).
 * With no main screen alive, a tapped notification keeps its code and payload for the later jump and
 * restarts the app through the launcher, marked as coming from a push; a payload that is not JSON
 * still opens the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class PushToolsTest {

    @After
    public void tearDown() {
        PushTools.clearPushData();
    }

    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tappedPushIsKeptAndOpensTheLauncher() throws Exception {
        String payload = "{\"msgid\":\"tc-77\",\"msgtext\":{\"msgcode\":\"m117\",\"message\":\"new record\"}}";
        SzyPushMessage message = new SzyPushMessage();
        message.setPlatform("mi");
        message.setCustommsg(payload);

        PushTools.onPushMessage(RuntimeEnvironment.getApplication(), message);

        assertEquals("m117", PushTools.getMsgCode());
        assertEquals("tc-77", new JSONObject(PushTools.getData()).getString("msgid"));
        Intent launcher = nextStarted();
        assertNotNull(launcher);
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(launcher.getBooleanExtra("ispush", false));
        assertTrue((launcher.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void brokenPayloadStillOpensTheLauncher() {
        PushTools.onPushMessage(RuntimeEnvironment.getApplication(), "mi", "not json");

        Intent launcher = nextStarted();
        assertNotNull(launcher);
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(launcher.getBooleanExtra("ispush", false));
    }
}
