package com.bridarex.im.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bridarex.R;
import com.bridarex.im.groupmgr.GroupBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Open a chat (ChatLauncher, called by the address book, push jump and schoolyard tab):
 * while the IM account is not signed in no chat opens; the launcher waits for the sign-in (three retries,
 * 500 ms apart) and then says the chat can't be opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatLauncherTest {

    @Test
    public void noChatOpensWithoutImSignIn() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ChatLauncher.retryCount = 0;
        GroupBean group = new GroupBean();
        group.setGroupId("class-g-1");

        ChatLauncher.startClassGroupChat(page, group, "Sunflower");
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        assertNull(ShadowToast.getLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(page.getString(R.string.home_error_rong), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(0, ChatLauncher.retryCount);
    }
}
