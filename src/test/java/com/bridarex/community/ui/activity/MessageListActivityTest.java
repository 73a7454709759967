/*
 * Swaps the core host held by the com.quatevex.subscription.http HostConfig for a fresh
 * LocalServer, and restores it in tearDown. This is a different HostConfig class from the one the
 * other community tests use. The test answers /user/noticesList and starts MessageListActivity. It
 * checks the first request, waits for one notice row, reads the title and text from a row built
 * with getView, and clicks it to see which activity starts.
 */
package com.bridarex.community.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.web.WebApiActivity;
import com.quatevex.subscription.http.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Community notices: MessageListActivity asks /user/noticesList from the first page (last_id empty),
 * lists each notice with its sender and text, and a tap follows the notice's link.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    private LocalServer server;
    private String savedHost;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Saved before the override so tearDown can put it back.
        savedHost = HostConfig.getHostConfig().getmCoreHost();
        HostConfig.getHostConfig().setmCoreHost(server.base());
    }

    @After
    public void tearDown() {
        HostConfig.getHostConfig().setmCoreHost(savedHost);
        server.close();
    }

    @Test
    public void listsTheNoticesAndFollowsTheTappedOne() throws Exception {
        // One notice from Mia whose link has type 2 and args carrying a url, a title and
        // isOperate.
        server.answer("/user/noticesList", "{\"lastId\":\"m-9\",\"isMore\":\"0\",\"notices\":[{\"fromNick\":\"Mia\",\"noticeType\":\"1\","
                + "\"operation\":\"liked your post\",\"text\":\"First steps!\",\"link\":{\"type\":\"2\",\"args\":"
                + "{\"url\":\"https://example.org/post/9\",\"title\":\"Post\",\"isOperate\":\"0\"}}}]}");
        final MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();

        // The first request sends an empty last_id, not the lastId of any answer.
        assertEquals("", server.awaitBody("/user/noticesList").getJSONObject("query").getString("last_id"));
        final ListView list = (ListView) activity.findViewById(R.id.load_more_message_list_view);
        assertTrue("notices not listed", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1;
            }
        }));
        // Adapter positions include header views, so the first notice sits at the header count.
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first, null, list);
        // The title shows the sender's fromNick, and the content field shows text rather than
        // operation.
        assertEquals("Mia", ((TextView) row.findViewById(R.id.message_list_item_title)).getText().toString());
        assertEquals("First steps!", ((TextView) row.findViewById(R.id.message_list_item_content_text)).getText().toString());

        // Clicking the notice follows its type 2 link: WebApiActivity opens with the args' url
        // under the url extra.
        list.performItemClick(row, first, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebApiActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://example.org/post/9", opened.getStringExtra("url"));
    }
}
