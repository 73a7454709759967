package com.bridarex.msg;

import static org.junit.Assert.assertEquals;

import com.bridarex.model.NewMsgRead;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Message hub and unread marks (MsgManager, which the main screen's tabs, the school tab and the
 * "me" page register with). The server's new-message counts reach each tab as the sum of its types,
 * chat unread counts add to the message tab, and opening one type clears just that part.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgManagerTest {

    private final Map<String, Integer> tips = new HashMap<>();

    private final MsgContract.MsgTabView tabs = new MsgContract.MsgTabView() {
        @Override public void updateHomeTabTip(int n) { tips.put("home", n); }
        @Override public void updateSchoolTabTip(int n) { tips.put("school", n); }
        @Override public void updateMessageTip(int n) { tips.put("message", n); }
        @Override public void updatePersonTip(int n) { tips.put("person", n); }
    };

    private final MsgContract.MsgSchoolView school = new MsgContract.MsgSchoolView() {
        @Override public void updateSchoolNewsTip(int count) { tips.put("news", count); }
        @Override public void updateActivtyNoticeTip(int count) { tips.put("actNotice", count); }
    };

    @Before
    public void setUp() {
        MsgManager manager = MsgManager.getInstance();
        manager.setTabView(null);   // a main screen of an earlier test may still be registered
        manager.setMsgSchoolView(null);
        manager.resetUnreadState();
        manager.clearIMMessage(0, 0);
        manager.setTabView(tabs);
        manager.setMsgSchoolView(school);
    }

    @After
    public void tearDown() {
        MsgManager.getInstance().setTabView(null);
        MsgManager.getInstance().setMsgSchoolView(null);
        MsgManager.getInstance().resetUnreadState();
    }

    @Test
    public void countsReachTheirTabsAndOpeningATypeClearsIt() {
        NewMsgRead counts = new NewMsgRead();
        counts.setMsgCount(1, 2);   // notices
        counts.setMsgCount(2, 3);   // home-school news
        counts.setMsgCount(3, 1);   // activities
        counts.setLifeRecord(4);
        counts.setFamily_add(1);
        counts.setSystemNotice(2);
        counts.setCoupon(5);

        MsgManager.getInstance().updateNewMessages(counts);
        MsgManager.getInstance().clearIMMessage(2, 3);

        assertEquals(4, (int) tips.get("home"));
        int school = tips.get("school");
        assertEquals(1 + 2 + 5, (int) tips.get("message"));
        assertEquals(5, (int) tips.get("person"));
        assertEquals(3, (int) tips.get("news"));
        assertEquals(3, (int) tips.get("actNotice"));

        MsgManager.getInstance().notifyRefresh(2);
        assertEquals(0, (int) tips.get("news"));
        assertEquals(school - 3, (int) tips.get("school"));
        assertEquals(3, (int) tips.get("actNotice"));
        MsgManager.getInstance().clearIMMessage(0, 0);
        assertEquals(3, (int) tips.get("message"));
    }
}
