/*
 * Starts NewsActivity with a title and a baby id, then checks both the request it sends and the
 * rows it shows. setUp points the shared RequestConfig address at a local SchoolServer, and
 * tearDown restores it. setUp also clears the re-login flag, so the opening request is the news
 * query and not a login. The rows helper strips the pull-to-refresh header wrapper.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.school.SchoolServer;
import com.elraro.util.PreferenceHelper;
import com.http.request.RequestConfig;
import com.widget.pulltorefresh.PullToRefreshListView;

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
 * School news list: NewsActivity asks /message 1111 (25 a page, page 1, type 2) on opening and
 * lists the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class OldNewsActivityTest {

    /**
     * Local server serving the 1111 answer and recording the body the screen sends.
     */
    private SchoolServer server;
    private String savedAddr;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        // The address is static and shared across tests, so it is saved before being redirected.
        RequestConfig.httpAddr = server.url();
        // The old BaseActivity re-logs in from saved credentials when an earlier screen left "Srelogin" set.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("Srelogin", false);
    }

    @After
    public void tearDown() {
        // Restored before the server closes so later tests do not point at a dead port.
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    @Test
    public void firstPageIsRequestedAndListed() throws Exception {
        // The answer's selindex of 7 plays no part in the request: the check below expects the
        // screen to send selindex -1 on the first page.
        server.answer("/message", 1111, "{\"selindex\":7,\"msginfolist\":["
                + "{\"msgid\":9101,\"msgtitle\":\"Sports day\",\"msgtext\":\"Friday\",\"createtime\":\"2020-05-01 09:00:00\",\"hasread\":0},"
                + "{\"msgid\":9102,\"msgtitle\":\"Open class\",\"msgtext\":\"Monday\",\"createtime\":\"2020-05-02 09:00:00\",\"hasread\":1}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putExtra("title", "School news").putExtra("babyId", "baby-news-1");
        // visible() attaches the window so that the pull-to-refresh list is laid out.
        final NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, intent).setup().visible().get();
        // The top bar text comes from the intent's title extra.
        assertEquals("School news", ((TextView) activity.findViewById(R.id.topbarTv)).getText().toString());

        // Waits for the body of the first /message 1111 request the screen sends after opening.
        JSONObject body = server.awaitBody("/message", 1111);
        assertEquals(25, body.getInt("number"));
        assertEquals(-1, body.getInt("selindex"));
        assertEquals(1, body.getInt("pageindex"));
        assertEquals(2, body.getInt("msgtype"));
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
        // The rows arrive after the answer does, so the test waits until the wrapped adapter holds
        // both news items.
        assertTrue("list not filled", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list).getCount() == 2;
            }
        }));
        // Row 0 is Sports day even though Open class has the later date, so the list keeps the
        // order of the answer.
        TextView title = (TextView) rows(list).getView(0, null, list).findViewById(R.id.news_list_item_title);
        assertEquals("Sports day", title.getText().toString());
    }

    /**
     * Unwraps the header adapter so index 0 is the first news row; a plain adapter passes through
     * unchanged.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
