/*
 * Exercises the message list and detail screens against a LocalServer loaded with canned JSON for
 * two /family/group paths. Each test launches a screen and polls the list until the answered rows
 * appear. It then checks row text, the started detail intent, the empty-status view or the
 * pull-down's request body. One test sets a current baby on the UserManager singleton, and
 * tearDown clears it and closes the server.
 */
package com.bridarex.message.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.lorreza.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Old message centre (message.ui MessageActivity -> MessageDetailActivity): on open the list is
 * asked of /family/group 1046 (v1.0); its unread messages come first, with title and text; tapping a row opens the
 * detail of that message type with its title. (The pull-to-refresh called loadTcInfo, whose answer this screen
 * ignores, so the list never filled.) The detail lists that type's messages (/family/group 1047), and a pull-down
 * asks for the first page again and shows it in place of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class OldMessageCentreTest {

    /**
     * This path serves the message list, and DETAIL_PATH serves one type's messages.
     */
    private static final String PATH = "/family/group/1046/v1.0";
    private static final String DETAIL_PATH = "/family/group/1047/v1.0";
    private LocalServer server;
    private ActivityController<MessageActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        // The current baby lives on a singleton, so clearing it here keeps the baby set by one
        // test from reaching the tests after it.
        UserManager.getInstance().clearCurrentBaby();
        server.close();
    }

    @Test
    public void listIsLoadedAndARowOpensItsDetail() throws Exception {
        // The read message m1 comes first in the answer, but the unread m2 (hasread 0) is expected
        // as row 0, which shows unread messages are sorted first.
        server.answer(PATH, "{\"newrecordlist\":["
                + "{\"rid\":\"rb10b-m1\",\"title\":\"Rb10b read one\",\"operatortype\":2,\"msgtext\":\"left\",\"hasread\":1,"
                + "\"createtime\":\"2026-12-01 10:00:00\"},"
                + "{\"rid\":\"rb10b-m2\",\"title\":\"Rb10b join request\",\"operatortype\":1,\"msgtext\":\"Grandma asks\","
                + "\"hasread\":0,\"createtime\":\"2026-12-02 10:00:00\"}]}");
        controller = Robolectric.buildActivity(MessageActivity.class).setup();
        final MessageActivity activity = controller.get();
        final ListView list = (ListView) activity.findViewById(R.id.msg_listviw);
        // The answer arrives off the main thread, so the row count is polled; on failure the
        // message lists the paths the server received.
        assertTrue("no list request; got " + server.bodies.keySet(), LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        }));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Rb10b join request", ((TextView) first.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Grandma asks", ((TextView) first.findViewById(R.id.txt_content)).getText().toString());

        // Row 0 is m2, so the detail intent should carry its operatortype 1 as "type" and its
        // title as "title".
        first.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
        assertEquals("Rb10b join request", next.getStringExtra("title"));
    }

    @Test
    public void messagesArrivingAfterAnEmptyListHideTheEmptyView() throws Exception {
        // An empty list should leave the page-status view visible, and the test waits for that
        // before going on.
        server.answer(PATH, "{\"newrecordlist\":[]}");
        controller = Robolectric.buildActivity(MessageActivity.class).setup();
        final MessageActivity activity = controller.get();
        final View status = activity.findViewById(R.id.rl_page_status);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return status.getVisibility() == View.VISIBLE;
            }
        }));

        // The new answer is queued before autoRefresh, so the refresh's request gets one message.
        server.answer(PATH, "{\"newrecordlist\":[{\"rid\":\"rb10b-m3\",\"title\":\"Rb10b new\",\"operatortype\":1,"
                + "\"msgtext\":\"Grandpa asks\",\"hasread\":0,\"createtime\":\"2026-12-03 10:00:00\"}]}");
        ((PtrFrameLayout) activity.findViewById(R.id.swipe_layout)).autoRefresh();
        final ListView list = (ListView) activity.findViewById(R.id.msg_listviw);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        }));
        // Once a message has arrived, the status view must be GONE, not merely covered by the
        // list.
        assertEquals(View.GONE, status.getVisibility());
    }

    @Test
    public void aPullDownShowsTheFirstPageInPlaceOfTheList() throws Exception {
        // The detail screen's request is made for the current baby, which this test sets.
        BabyInfo baby = new BabyInfo();
        baby.setStudentid("stu-msg-45");
        UserManager.getInstance().setCurrentBaby(baby);
        // The first page holds two messages and selindex 9.
        server.answer(DETAIL_PATH, "{\"selindex\":9,\"recordinfolist\":["
                + "{\"rid\":\"m45-1\",\"msgtext\":\"Grandma joined\",\"createtime\":\"2026-12-01 10:00:00\"},"
                + "{\"rid\":\"m45-2\",\"msgtext\":\"Uncle joined\",\"createtime\":\"2026-12-02 10:00:00\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra("type", 1).putExtra("title", "Joined");
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        final ListView list = (ListView) detail.findViewById(R.id.lv_message);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == 2;
            }
        }));

        // The refresh answer holds three messages, the new m45-3 first and then the two already
        // shown.
        server.answer(DETAIL_PATH, "{\"selindex\":12,\"recordinfolist\":["
                + "{\"rid\":\"m45-3\",\"msgtext\":\"Grandpa joined\",\"createtime\":\"2026-12-03 10:00:00\"},"
                + "{\"rid\":\"m45-1\",\"msgtext\":\"Grandma joined\",\"createtime\":\"2026-12-01 10:00:00\"},"
                + "{\"rid\":\"m45-2\",\"msgtext\":\"Uncle joined\",\"createtime\":\"2026-12-02 10:00:00\"}]}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // Drops the first request's body, so awaitBody can only return the body sent by the
        // pull-down.
        server.bodies.remove(DETAIL_PATH);
        ((PtrFrameLayout) detail.findViewById(R.id.ptr_loadmore_message)).autoRefresh();
        JSONObject sent = server.awaitBody(DETAIL_PATH);
        // selindex -1 with pageindex 1 asks for the first page again, rather than continuing from
        // the selindex 9 of the earlier answer.
        assertEquals(-1, sent.getIntValue("selindex"));
        assertEquals(1, sent.getIntValue("pageindex"));
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Appending would give 2 + 3 = 5 rows, so exactly 3 shows the answer replaced the
                // list.
                return rows(list) >= 3;
            }
        }));
        assertEquals(3, rows(list));
        assertEquals("Grandpa joined", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.txt_content)).getText().toString());
    }

    /**
     * Counts only data rows: when headers or footers wrap the adapter, the wrapped adapter's count
     * leaves them out.
     */
    private static int rows(ListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : list.getAdapter().getCount();
    }
}
