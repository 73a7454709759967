/*
 * Points RequestConfig.httpAddr at a local SchoolServer, gives the application a session id and a
 * baby-related record listing one notices module, then launches DynamicActivity. setUp saves the
 * address and the related record so tearDown can restore them. tearDown also clears the session
 * and, when the activity was created, takes it through pause, stop and destroy. The test checks
 * the fields of the first notice request, then polls the pull-to-refresh list for the notice id
 * from the queued answer.
 */
package com.bridarex.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.bridarex.DynamicActivity;
import com.bridarex.R;
import com.bridarex.school.SchoolServer;
import com.elraro.entity.Function;
import com.elraro.entity.ret.RetBabyRelated;
import com.elraro.util.KBBApplication;
import com.http.request.RequestConfig;
import com.widget.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Old notice list: DynamicActivity, for a baby whose school offers only notices (jz000001),
 * shows DynamicNotice, which refreshes on open by asking /message 1111 (msgtype 1, first page, selindex -1)
 * and lists the notices it gets.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicNoticeTest {

    private SchoolServer server;
    private String savedAddr;
    private RetBabyRelated savedRelated;
    /**
     * Kept so tearDown can finish the activity's lifecycle; it stays null if the test fails before
     * launch.
     */
    private ActivityController<DynamicActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        // The address is static and used by requests across tests, so the earlier value is put
        // back in tearDown.
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
        // With no session the old BaseActivity would log in again on resume.
        KBBApplication.getInstance().setSessionId("session-notice-39");
        savedRelated = KBBApplication.getInstance().getRetBabyRelated();
        Function notices = new Function();
        notices.setMid("jz000001");
        notices.setMname("Notices");
        ArrayList<Function> modules = new ArrayList<>();
        modules.add(notices);
        RetBabyRelated related = new RetBabyRelated();
        related.setModellist(modules);
        KBBApplication.getInstance().setRetBabyRelated(related);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        KBBApplication.getInstance().setRetBabyRelated(savedRelated);
        // Set to null rather than restored, since setUp did not save the earlier session.
        KBBApplication.getInstance().setSessionId(null);
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    @Test
    public void noticesAreAskedForAndListed() throws Exception {
        // One notice with id 3901 is queued, and the poll below looks for that id.
        server.answer("/message", 1111, "{\"selindex\":55,\"msginfolist\":[{\"msgid\":3901,\"msgtitle\":\"Fire drill\","
                + "\"msgtext\":\"Friday 10:00\",\"createtime\":\"2026-05-04 09:00:00\",\"msgpics\":\"\",\"hasread\":0}]}");
        controller = Robolectric.buildActivity(DynamicActivity.class).setup();
        final DynamicActivity activity = controller.get();

        JSONObject sent = server.awaitBody("/message", 1111);
        assertEquals(1, sent.getInt("msgtype"));
        assertEquals(-1, sent.getInt("selindex"));
        assertEquals(1, sent.getInt("pageindex"));
        // The real ListView sits inside the PullToRefreshListView and is reached through
        // getRefreshableView.
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter can still be null on early polls, so each pass checks it first;
                // items of other types are skipped by the instanceof test.
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    Object item = list.getAdapter().getItem(i);
                    if (item instanceof com.elraro.entity.MsgInfo && ((com.elraro.entity.MsgInfo) item).getMsgid() == 3901) {
                        return true;
                    }
                }
                return false;
            }
        }));
    }
}
