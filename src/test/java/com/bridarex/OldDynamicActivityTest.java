/*
 * Drives DynamicActivity with a RetBabyRelated that holds two modules, jz000001 and jz000003.
 * setUp places it on the KBBApplication singleton and tearDown restores the previous value. The
 * test checks that the top title and both tab labels take the module names, and that the notices
 * list request goes out first with msgtype 1 and page 1. Clicking the second tab must change the
 * title, send the 1112 request, and leave DynamicNotice hidden and DynamicAct shown among the
 * support fragments.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.bridarex.dynamic.DynamicAct;
import com.bridarex.dynamic.DynamicNotice;
import com.bridarex.school.SchoolServer;
import com.elraro.entity.Function;
import com.elraro.entity.ret.RetBabyRelated;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.http.request.RequestConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * School news and activities tabs: DynamicActivity, opened from the school page with the unread
 * counts, shows a tab for each of the baby's two modules (jz000001 notices, jz000003 activities), opens on the
 * notices (title and list request /message 1111 type 1), and the
 * activities tab swaps in the activities list (/message 1112) and its title.
 */
@RunWith(RobolectricTestRunner.class)
public class OldDynamicActivityTest {

    private SchoolServer server;
    private String savedAddr;
    /**
     * Keeps the singleton's previous value so tearDown can put it back for later tests.
     */
    private RetBabyRelated savedRelated;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
        // Srelogin is set to false before the screen opens, so the base screen does not sign in
        // again from saved credentials.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("Srelogin", false);
        savedRelated = KBBApplication.getInstance().getRetBabyRelated();
        // The transfer type is set to null before the screen is built.
        KBBApplication.getInstance().setTransferType(null);
        ArrayList<Function> modules = new ArrayList<Function>();
        // The order of the list sets the tab order: the first module fills tool_name1 and the
        // second fills tool_name2.
        modules.add(module("jz000001", "Notices 14"));
        modules.add(module("jz000003", "Activities 14"));
        RetBabyRelated related = new RetBabyRelated();
        related.setModellist(modules);
        KBBApplication.getInstance().setRetBabyRelated(related);
    }

    @After
    public void tearDown() {
        KBBApplication.getInstance().setRetBabyRelated(savedRelated);
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    /**
     * Builds a module with only its id and display name set; no other field on Function is filled.
     */
    private static Function module(String mid, String name) {
        Function function = new Function();
        function.setMid(mid);
        function.setMname(name);
        return function;
    }

    @Test
    public void opensOnNoticesAndSwitchesToActivities() throws Exception {
        // Unread counts of 3 and 0 and the baby id go in as extras, but no assertion below reads
        // them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicActivity.class)
                .putExtra("notice", 3).putExtra("act", 0).putExtra("babyId", "baby-dyn-14");
        DynamicActivity activity = Robolectric.buildActivity(DynamicActivity.class, intent).setup().visible().get();
        // Runs the posted main-thread work so the tabs and the first fragment are in place before
        // the titles are read.
        ShadowLooper.idleMainLooper();

        TextView title = (TextView) activity.findViewById(R.id.topbarTv);
        assertEquals("Notices 14", title.getText().toString());
        assertEquals("Notices 14", ((TextView) activity.findViewById(R.id.tool_name1)).getText().toString());
        assertEquals("Activities 14", ((TextView) activity.findViewById(R.id.tool_name2)).getText().toString());
        // The notices list request for page 1 arrives without any tab click, which shows that the
        // screen opens on notices.
        JSONObject notices = server.awaitBody("/message", 1111);
        assertEquals(1, notices.getInt("msgtype"));
        assertEquals(1, notices.getInt("pageindex"));

        // tool2 is the second tab; idling the looper lets the fragment swap and the title change
        // finish.
        activity.findViewById(R.id.tool2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Activities 14", title.getText().toString());
        server.awaitBody("/message", 1112);
        Fragment notice = null;
        Fragment act = null;
        // Both fragments are expected to stay in the manager, with the notice fragment hidden
        // rather than removed.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DynamicNotice) {
                notice = fragment;
            } else if (fragment instanceof DynamicAct) {
                act = fragment;
            }
        }
        assertTrue(notice != null && notice.isHidden());
        assertTrue(act != null && !act.isHidden());
    }
}
