/*
 * Feeds three text messages for two saved groups to onNewMessages in a single call, with the
 * second group set as the open chat, and counts the notifications in Robolectric's shadow
 * NotificationManager. Setup signs in a test user, saves both groups, of type 4, under that user's
 * id, and resets the notifier and the open chat. Teardown resets both again and restores the user
 * that was signed in before, since all of these are shared singletons.
 */
package com.bridarex.chat.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.bridarex.im.bean.IMTextMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * New-message notification (IMNotifier.onNewMessages, called by the IM message dispatcher):
 * new messages of a known group that is not open give one notification per group, built from the group's last
 * message; the chat that is open on screen gets none.
 */
@RunWith(RobolectricTestRunner.class)
public class IMNotifierTest {
    /**
     * The user signed in before the test, restored in tearDown.
     */
    private UserInfo savedUser;

    @Before
    public void setUp() {
        savedUser = UserManager.getInstance().getUserInfo();
        UserInfo user = new UserInfo();
        user.setUserid("user-notify-77");
        UserManager.getInstance().setUserInfo(user);
        ImManager.getInstance().setCurrentGroup(null);
        // Clears any state the notifier kept from an earlier test, so only this test's messages
        // are counted.
        IMNotifier.getInstance().reset();
        // Both groups are saved with the user id set just above.
        saveGroup("g-notify-1");
        saveGroup("g-notify-2");
    }

    @After
    public void tearDown() {
        ImManager.getInstance().setCurrentGroup(null);
        IMNotifier.getInstance().reset();
        UserManager.getInstance().setUserInfo(savedUser);
    }

    @Test
    public void oneNotificationPerGroupWithItsLastMessageAndNoneForTheOpenChat() {
        // g-notify-1 gets two messages and g-notify-2 one; since g-notify-2 is the open chat, only
        // g-notify-1 should notify, with its second message.
        ArrayList<IMMsg> messages = new ArrayList<>();
        messages.add(text("g-notify-1", "Bring a coat"));
        messages.add(text("g-notify-1", "Pick up at 4"));
        messages.add(text("g-notify-2", "Open chat text"));
        // Must be set before onNewMessages for g-notify-2 to be skipped.
        ImManager.getInstance().setCurrentGroup("g-notify-2");

        IMNotifier.getInstance().onNewMessages(messages);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // One entry means a single notification for g-notify-1 and none for g-notify-2; its text
        // is expected to be g-notify-1's last message.
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Pick up at 4", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    private static void saveGroup(String groupId) {
        GroupBean group = new GroupBean();
        group.setUserId("user-notify-77");
        group.setGroupId(groupId);
        group.setGroupType(4);
        GroupManager.getInstance().saveGroup(group);
    }

    private static IMTextMsg text(String groupId, String content) {
        IMTextMsg msg = new IMTextMsg();
        msg.setMsgTo(groupId);
        msg.setMsgFrom("member-unknown-77");
        msg.setText(content);
        return msg;
    }
}
