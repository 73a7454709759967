package com.bridarex.remind.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bridarex.remind.bean.RemindMsgBean;
import com.bridarex.remind.dao.RemindDbManager;
import com.bridarex.remind.event.RemindCommon;
import com.quatevex.common.Core;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Campus reminders arrive as IM custom messages of type 19: they are stored once, counted as
 * unread by type, kept out of the chat stream and announced with a RemindCommon event.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindMsgSyncUtilTest {

    private final List<RemindCommon> events = new ArrayList<>();

    @Subscribe
    public void onRemind(RemindCommon event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        Core.init(RuntimeEnvironment.getApplication());
        Field f = RemindDbManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // listeners that earlier tests in the run left on the IM singleton would sync the shared conversations
        // into whichever account logs in next
        TIMManager.getInstance().setConnectionListener(null);
        TIMManager.getInstance().setRefreshListener(null);
        TIMUser user = new TIMUser();
        user.setIdentifier("parent_1");
        TIMManager.getInstance().login(1, user, "sig", (TIMCallBack) null);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        TIMManager.getInstance().logout();
    }

    private static TIMMessage remind(int mt, String title, long time) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(("{\"msgInfo\":{\"type\":19,\"body\":{\"mt\":" + mt + ",\"typeName\":\"考勤\",\"title\":\"" + title
                + "\",\"content\":\"c\",\"time\":" + time + "}}}").getBytes());
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        return msg;
    }

    @Test
    public void newRemindersAreStoredOnceAndLeaveTheChatStream() {
        TIMConversation conv = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "remind_sys");
        TIMMessage reminder = remind(1, "arrived", 1000L);
        conv.saveMessage(reminder, "remind_sys", false);
        TIMMessage text = new TIMMessage();
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText("hello");
        text.addElement(textElem);
        conv.saveMessage(text, "remind_sys", false);

        List<TIMMessage> batch = new ArrayList<>();
        batch.add(reminder);
        batch.add(text);
        RemindMsgSyncUtil.getInstance().processNewMessages(batch);

        assertEquals(Collections.singletonList(text), batch);
        RemindDbManager db = RemindDbManager.getInstance();
        assertEquals(1, db.getTotalUnreadCount());
        assertEquals("arrived", db.getLatestMsg().getTitle());
        assertEquals("remind_sys", db.getLatestMsg().getProvider());
        assertEquals(1, events.size());

        // the same message again (e.g. from a refresh) is neither stored nor counted twice
        List<TIMMessage> again = new ArrayList<>(Collections.singletonList(reminder));
        RemindMsgSyncUtil.getInstance().processNewMessages(again);
        RemindMsgSyncUtil.getInstance().syncAllTargets();
        assertEquals(1, db.getTotalUnreadCount());
        assertEquals(1, db.getMsgList(1, 20).size());
        assertEquals(1, events.size());
    }

    @Test
    public void refreshedConversationsAddUnreadRemindersByType() {
        TIMConversation conv = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "remind_school");
        conv.saveMessage(remind(1, "sign", 2000L), "remind_school", false);
        conv.saveMessage(remind(2, "notice", 3000L), "remind_school", false);
        conv.saveMessage(remind(2, "old notice", 500L), "remind_school", true);

        RemindMsgSyncUtil.getInstance().syncConversations(Collections.singletonList(conv));

        RemindDbManager db = RemindDbManager.getInstance();
        List<RemindMsgBean> list = db.getMsgList(1, 20);
        assertEquals(3, list.size());
        assertEquals("notice", list.get(0).getTitle());
        assertEquals("old notice", list.get(2).getTitle());
        assertEquals(2, db.getTotalUnreadCount());
        assertEquals(1, events.size());

        // opening the attendance messages clears only their count
        db.clearUnreadCountByType(1);
        assertEquals(0, db.getUnreadCountByType(1));
        assertEquals(1, db.getUnreadCountByType(2));
        db.clearUnreadCount();
        assertEquals(0, db.getTotalUnreadCount());

        // another account sees none of it (one no other test uses: the store outlives a single test, and rows without
        // an account or under another test's user may be there from earlier in the run)
        TIMManager.getInstance().logout();
        TIMUser other = new TIMUser();
        other.setIdentifier("remind_sync_other_account");
        TIMManager.getInstance().login(1, other, "sig", (TIMCallBack) null);
        assertNull(db.getLatestMsg());
        assertSame(db, RemindDbManager.getInstance());
    }
}
