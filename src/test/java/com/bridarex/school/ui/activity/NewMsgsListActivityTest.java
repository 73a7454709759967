/*
 * Covers the new-messages screen in two stages, with canned answers for both codes registered up
 * front. The list request is checked for the lastaccesstime passed in the intent, endnews 0 and
 * page 1. The first row's name and comment text are read from a freshly inflated row. A tap must
 * first fetch the record by its growthid on 11303 and only then start the detail activity with the
 * fetched LifeRecord, so the started activity is awaited rather than read at once.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.LifeRecord;
import com.bridarex.school.SchoolServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * New interaction messages: NewMsgsListActivity, opened from the class home's reminder with
 * its lastaccesstime, asks /growup/messagelist 11302 for the first page of new comments and likes, lists them
 * (a comment shows its words), and a tap fetches the commented record (/growup/dynamicgrowth 11303) and opens
 * its detail page with it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMsgsListActivityTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void newMessagesAreListedAndATapOpensTheirRecord() throws Exception {
        server.answer("/growup/messagelist", 11302, "{\"newmessage\":[{\"msgtype\":\"2\",\"delete\":\"1\","
                + "\"growthid\":\"64011\",\"publisherusername\":\"Grandma\",\"commentcontext\":\"Lovely\","
                + "\"texttype\":\"1\",\"growthcontext\":\"First steps\",\"createtime\":\"08:00\"}]}");
        // Registered before the tap, so the fetch the click triggers finds its reply already
        // waiting.
        server.answer("/growup/dynamicgrowth", 11303, "{\"growuplist\":[{\"archivesid\":\"64011\"}]}");
        // This value must come back verbatim as lastaccesstime in the list request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMsgsListActivity.class)
                .putExtra("lastaccesstime", "2026-12-01 08:00:00");
        NewMsgsListActivity activity = Robolectric.buildActivity(NewMsgsListActivity.class, intent).setup().get();

        final ListView list = (ListView) activity.findViewById(R.id.lv_listview_msgs);
        assertTrue("messages not listed", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() >= 1;
            }
        }));
        JSONObject sent = server.awaitBody("/growup/messagelist", 11302);
        assertEquals("2026-12-01 08:00:00", sent.getString("lastaccesstime"));
        assertEquals(0, sent.getInt("endnews"));
        assertEquals(1, sent.getInt("pageno"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Grandma", ((TextView) row.findViewById(R.id.msg_list_item_name)).getText().toString());
        // The answered message carries a commentcontext, which must appear in the comment view.
        assertEquals("Lovely", ((TextView) row.findViewById(R.id.new_msg_comment)).getText().toString());

        list.performItemClick(row, 0, 0);
        // The string growthid "64011" goes out as an integer in the record fetch.
        assertEquals(64011, server.awaitBody("/growup/dynamicgrowth", 11303).getInt("growthid"));
        final NewMsgsListActivity screen = activity;
        assertTrue("record page not opened", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Peeking leaves the started intent in place for the read below, whereas
                // getNextStartedActivity removes it.
                return shadowOf(screen).peekNextStartedActivityForResult() != null;
            }
        }));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LifeRecordDetailWebActivity.class.getName(), next.getComponent().getClassName());
        LifeRecord record = (LifeRecord) next.getSerializableExtra("life_record");
        assertNotNull(record);
        // The id in the extra comes from the first growuplist entry of the 11303 answer, so the
        // page opens with the fetched record.
        assertEquals("64011", record.getArchivesid());
    }
}
