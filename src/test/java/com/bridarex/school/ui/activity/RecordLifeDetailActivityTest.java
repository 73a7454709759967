/*
 * Answers /growup/dynamicgrowth 11303 with one record that holds text and two comments, and opens
 * RecordLifeDetailActivity with the record id as a string. The test checks the request body, the
 * comment count in the list's wrapped adapter and the record text found inside the list.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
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
 * Life-record detail: RecordLifeDetailActivity, opened with only the record's id (comeFrom 1),
 * asks /growup/dynamicgrowth 11303 for the record, shows its words and lists its comments under it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordLifeDetailActivityTest {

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
    public void theRecordIsAskedForByIdAndItsCommentsListed() throws Exception {
        // growuplist has one record whose archivesid matches the id in the intent, and its pllist
        // has the two comments.
        server.answer("/growup/dynamicgrowth", 11303, "{\"growuplist\":[{\"archivesid\":\"4061\",\"textcontent\":\"Sports day\","
                + "\"pllist\":[{\"plid\":\"p-1\",\"plmember\":\"Grandma\",\"textcontent\":\"Well done\"},"
                + "{\"plid\":\"p-2\",\"plmember\":\"Dad\",\"textcontent\":\"Proud\"}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordLifeDetailActivity.class)
                .putExtra("lifeRecord", "4061").putExtra("comeFrom", 1);
        RecordLifeDetailActivity activity = Robolectric.buildActivity(RecordLifeDetailActivity.class, intent).setup().get();

        JSONObject sent = server.awaitBody("/growup/dynamicgrowth", 11303);
        assertEquals(4061, sent.getInt("growthid"));
        final ListView comments = (ListView) activity.findViewById(R.id.lv_record_comment);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The ListView has header views, so its adapter is a HeaderViewListAdapter; the
                // wrapped adapter counts only the comments, 2 here, and not the headers.
                return ((HeaderViewListAdapter) comments.getAdapter()).getWrappedAdapter().getCount() == 2;
            }
        }));
        // tv_detail_text is looked up among the list's own child views, so the record's text must
        // sit in a view the list holds, such as a header.
        assertEquals("Sports day", ((TextView) comments.findViewById(R.id.tv_detail_text)).getText().toString());
    }
}
