/*
 * Runs DingDetailActivity against a local SchoolServer, with answers for both the reply-list
 * request and the send-reply request queued before launch. The notice is passed as a Serializable
 * extra. The test waits for the list request, takes the reply adapter out of the header-wrapped
 * list adapter and polls its count. A reply is sent through the EditText's send editor action,
 * after which the posted body, the new top row and the cleared input are checked.
 */
package com.bridarex.ding.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.ding.DingBean;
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
 * Ding detail and replies: DingDetailActivity, opened with a notice, asks /message 10215 for
 * the notice's first replies (sendid, selindex -1) and lists them; a reply typed and sent leaves as /message
 * 10210 with the notice's audiomsgid and goes on top of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class DingDetailActivityTest {

    /**
     * Created for each test and closed after it.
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

    @Test
    public void repliesAreListedAndASentReplyGoesOnTop() throws Exception {
        // One reply is queued for the first page, so the adapter count starts at 1.
        server.answer("/message", 10215, "{\"replylist\":[{\"replyid\":81,\"fromusername\":\"Ms Li\","
                + "\"sendtime\":\"1545358200000\",\"content\":\"Noted\"}]}");
        server.answer("/message", 10210, "{\"replyid\":82,\"fromusername\":\"Me\",\"sendtime\":\"1545358300000\","
                + "\"content\":\"See you at five\"}");
        DingBean bean = new DingBean();
        // sendid 601 and audiomsgid 701 differ, so each assertion shows which field a request
        // takes: sendid for the list request, audiomsgid for the send.
        bean.setSendid(601);
        bean.setAudiomsgid(701);
        bean.setHasread(1);
        bean.setChartdata("3,5");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingDetailActivity.class).putExtra("arg1", bean);
        DingDetailActivity activity = Robolectric.buildActivity(DingDetailActivity.class, intent).setup().get();

        JSONObject sent = server.awaitBody("/message", 10215);
        assertEquals(601, sent.getLong("sendid"));
        assertEquals(-1, sent.getLong("selindex"));
        ListView list = (ListView) activity.findViewById(R.id.replyListView);
        // The ListView has header views, so getAdapter returns a HeaderViewListAdapter and the
        // reply adapter is the one it wraps.
        final DingReplyAdapter adapter = (DingReplyAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getCount() == 1;
            }
        }));
        assertEquals("Noted", adapter.getItem(0).getContent());

        EditText input = (EditText) activity.findViewById(R.id.editText);
        input.setText("See you at five");
        // Invokes the editor action as the keyboard's send key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        sent = server.awaitBody("/message", 10210);
        assertEquals(701, sent.getLong("audiomsgid"));
        assertEquals("See you at five", sent.getString("content"));
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count rises to 2 once the send answer has been handled.
                return adapter.getCount() == 2;
            }
        }));
        assertEquals("See you at five", adapter.getItem(0).getContent());
        // After the send, the input must be empty.
        assertEquals("", input.getText().toString());
    }
}
