package com.bridarex.message.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.lorreza.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Old message centre (message.ui MessageActivity -> MessageDetailActivity): on open the list is
 * asked of /family/group 1046 (v1.0); its unread messages come first, with title and text; tapping a row opens the
 * detail of that message type with its title. (The pull-to-refresh called loadTcInfo, whose answer this screen
 * ignores, so the list never filled.)
 */
@RunWith(RobolectricTestRunner.class)
public class OldMessageCentreTest {

    private static final String PATH = "/family/group/1046/v1.0";
    private LocalServer server;
    private ActivityController<MessageActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void listIsLoadedAndARowOpensItsDetail() throws Exception {
        server.answer(PATH, "{\"newrecordlist\":["
                + "{\"rid\":\"rb10b-m1\",\"title\":\"Rb10b read one\",\"operatortype\":2,\"msgtext\":\"left\",\"hasread\":1,"
                + "\"createtime\":\"2026-12-01 10:00:00\"},"
                + "{\"rid\":\"rb10b-m2\",\"title\":\"Rb10b join request\",\"operatortype\":1,\"msgtext\":\"Grandma asks\","
                + "\"hasread\":0,\"createtime\":\"2026-12-02 10:00:00\"}]}");
        controller = Robolectric.buildActivity(MessageActivity.class).setup();
        final MessageActivity activity = controller.get();
        final ListView list = (ListView) activity.findViewById(R.id.msg_listviw);
        assertTrue("no list request; got " + server.bodies.keySet(), LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        }));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Rb10b join request", ((TextView) first.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Grandma asks", ((TextView) first.findViewById(R.id.txt_content)).getText().toString());

        first.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
        assertEquals("Rb10b join request", next.getStringExtra("title"));
    }

    @Test
    public void messagesArrivingAfterAnEmptyListHideTheEmptyView() throws Exception {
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
        assertEquals(View.GONE, status.getVisibility());
    }
}
