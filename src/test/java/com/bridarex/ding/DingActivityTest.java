/*
 * Checks the ding list screen against a local SchoolServer. The answer for the /message request is
 * queued before DingActivity starts. The recorded request forms are then searched for the all-tab
 * body, and the all-tab DingFragment is found among the activity's fragments to reach its
 * ListView. Loading finishes after setup returns, so each check that depends on the request or the
 * adapter polls through SchoolServer.waitFor. The first test taps a row and inspects the started
 * intent; the second renders one row and checks its time, reply and listener texts.
 */
package com.bridarex.ding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.ding.detail.DingDetailActivity;
import com.bridarex.school.SchoolServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Ding list: the "all" tab asks /message 10206 (category 3, first page, pinned first) for the
 * urgent notices, lists them, and a tap opens the notice's detail with it.
 */
@RunWith(RobolectricTestRunner.class)
public class DingActivityTest {

    /**
     * Created before each test and closed after it, so queued answers and the request log do not
     * carry over between tests.
     */
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Returns the first logged form keyed to the 10206 request whose JSON body has the all-tab
     * category, or null while none has arrived; the category check keeps requests for other
     * categories from matching.
     */
    private JSONObject allTabRequest() throws Exception {
        for (Map<String, String> form : server.log) {
            if ("/ZTHServer/message#10206".equals(form.get("_key"))) {
                JSONObject body = new JSONObject(form.get("body"));
                if (body.getInt("category") == DingType.TYPE_ALL) {
                    return body;
                }
            }
        }
        return null;
    }

    @Test
    public void allTabListsNoticesAndTapOpensDetail() throws Exception {
        // Two notices are queued; 501 has the larger sendtime, so it is first, which the item and
        // click assertions below rely on.
        server.answer("/message", 10206, "{\"currpageno\":1,\"audiomsglist\":["
                + "{\"sendid\":501,\"fromusername\":\"Ms Li\",\"sendtime\":\"1545358200000\",\"ontop\":0,\"hasread\":0,\"chartdata\":\"3,5,8\",\"audiolength\":4000},"
                + "{\"sendid\":502,\"fromusername\":\"Mr Wang\",\"sendtime\":\"1545358100000\",\"ontop\":0,\"hasread\":1,\"chartdata\":\"2,4\",\"audiolength\":3000}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingActivity.class).putExtra("title", "叮");
        DingActivity activity = Robolectric.buildActivity(DingActivity.class, intent).setup().get();

        // Polled rather than read once, because the request can arrive after setup returns.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return allTabRequest() != null;
            }
        }));
        JSONObject sent = allTabRequest();
        assertEquals(1, sent.getInt("pageno"));
        assertEquals(1, sent.getInt("selontop"));

        DingFragment all = null;
        // The loop keeps the last matching fragment, reading each fragment's tab type from its
        // arguments under the key dingTabType.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DingFragment && fragment.getArguments().getInt("dingTabType") == DingType.TYPE_ALL) {
                all = (DingFragment) fragment;
            }
        }
        assertNotNull(all);
        final ListView list = (ListView) all.getView().findViewById(R.id.listView);
        // The adapter fills only after the answer is handled, so its count is polled until both
        // notices are there.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        }));
        assertEquals(501, ((DingBean) list.getAdapter().getItem(0)).getSendid());

        // performItemClick with a null view calls the list's item click listener for position 0
        // directly.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DingDetailActivity.class.getName(), next.getComponent().getClassName());
        // The notice reaches the detail screen as a Serializable extra under arg1, carrying its
        // sendid.
        assertEquals(501, ((DingBean) next.getSerializableExtra("arg1")).getSendid());
    }

    @Test
    public void aNoticeSentTodayShowsItsTimeRepliesAndListeners() throws Exception {
        // Using the current time puts the notice on today, so the expected text is 今天 followed by
        // HH:mm of that instant; for example, a notice sent at 09:05 today reads 今天 09:05.
        long now = System.currentTimeMillis();
        // unreadcount 3 and replycount 2 are the sources of the listener and reply texts checked
        // below.
        server.answer("/message", 10206, "{\"currpageno\":1,\"audiomsglist\":[{\"sendid\":601,\"fromusername\":\"Ms Li\","
                + "\"sendtime\":\"" + now + "\",\"ontop\":0,\"hasread\":1,\"chartdata\":\"3,5\",\"audiolength\":4,"
                + "\"unreadcount\":3,\"replycount\":2}]}");
        DingActivity activity = Robolectric.buildActivity(DingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DingActivity.class).putExtra("title", "叮")).setup().get();
        ListView found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DingFragment && fragment.getArguments().getInt("dingTabType") == DingType.TYPE_ALL) {
                found = (ListView) fragment.getView().findViewById(R.id.listView);
            }
        }
        final ListView list = found;
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        }));
        // The row is built straight from the adapter with no convertView, so the check does not
        // depend on the ListView having laid out its children.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("今天 " + new SimpleDateFormat("HH:mm").format(new Date(now)),
                ((TextView) row.findViewById(R.id.tvTime)).getText().toString());
        assertEquals("共2条回复", ((TextView) row.findViewById(R.id.tvReply)).getText().toString());
        assertEquals("3人未收听", ((TextView) row.findViewById(R.id.tvListen)).getText().toString());
    }
}
