/*
 * Three tests open the question-notice list against a local server and check its first request,
 * its rows and its clicks. Each test polls with LocalServer.waitFor until the adapter holds the
 * expected number of notice rows. rows() gets that count by taking the list's header and footer
 * views off the adapter count. setUp points the shared core host at the server and tearDown
 * restores the saved host, so every test starts from the same state.
 */
package com.bridarex.parenting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.quatevex.subscription.http.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Question messages: QuestionsMessageListActivity asks /user/eduQANoticesList from the first page
 * (last_id empty), lists the notices, and a tap opens the question's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionsMessageListActivityTest {

    private LocalServer server;
    private String savedHost;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedHost = HostConfig.getHostConfig().getmCoreHost();
        HostConfig.getHostConfig().setmCoreHost(server.base());
    }

    @After
    public void tearDown() {
        HostConfig.getHostConfig().setmCoreHost(savedHost);
        server.close();
    }

    @Test
    public void listsTheNoticesAndOpensTheQuestion() throws Exception {
        server.answer("/user/eduQANoticesList", "{\"lastId\":\"n-2\",\"isMore\":\"0\",\"list\":[{\"objId\":\"q-7701\","
                + "\"fromUid\":\"u-3\",\"fromNick\":\"Dr Zhao\",\"noticeType\":\"1\",\"noticeTime\":\"1765000000\",\"text\":\"answered\"}]}");
        final QuestionsMessageListActivity activity = Robolectric.buildActivity(QuestionsMessageListActivity.class).setup().get();

        // The first page is asked with an empty last_id inside the body's query object, not with
        // the lastId the answer returns.
        assertEquals("", server.awaitBody("/user/eduQANoticesList").getJSONObject("query").getString("last_id"));
        final ListView list = (ListView) activity.findViewById(R.id.load_more_message_list_view);
        assertTrue("notices not listed", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount() >= 1;
            }
        }));
        // Building the first data row, which sits after any header views, binds it before the
        // click, as a shown list would.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // A click with a null view at the header count as position hits the first notice, which is
        // expected to start the detail with its objId, q-7701.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("q-7701", detail.getStringExtra("questionId"));
    }

    @Test
    public void aReusedRowDoesNotKeepTheEarlierNoticesText() throws Exception {
        server.answer("/user/eduQANoticesList", "{\"lastId\":\"n-2\",\"isMore\":\"0\",\"list\":["
                + "{\"objId\":\"q-7701\",\"fromUid\":\"u-3\",\"fromNick\":\"Dr Zhao\",\"noticeType\":\"1\",\"noticeTime\":\"1765000000\",\"text\":\"answered\"},"
                + "{\"objId\":\"q-7702\",\"fromUid\":\"u-4\",\"fromNick\":\"Ms Wu\",\"noticeType\":\"30\",\"noticeTime\":\"1765000100\"}]}");
        final QuestionsMessageListActivity activity = Robolectric.buildActivity(QuestionsMessageListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.load_more_message_list_view);
        assertTrue("notices not listed", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && rows(list) >= 2;
            }
        }));
        // Data rows start after the headers, so the first notice sits at the position equal to the
        // header count.
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first, null, list);
        assertEquals("answered", ((TextView) row.findViewById(R.id.tv_questioncontent)).getText().toString());
        // The first row's view is passed back as convertView for the second notice, which has no
        // text field; its content must be set to empty rather than keep "answered".
        row = list.getAdapter().getView(first + 1, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_questioncontent)).getText().toString());
    }

    @Test
    public void openingListsEachNoticeOnce() throws Exception {
        server.answer("/user/eduQANoticesList", "{\"lastId\":\"n-2\",\"isMore\":\"0\",\"list\":[{\"objId\":\"q-7701\","
                + "\"fromUid\":\"u-3\",\"fromNick\":\"Dr Zhao\",\"noticeType\":\"1\",\"noticeTime\":\"1765000000\",\"text\":\"answered\"}]}");
        QuestionsMessageListActivity activity = Robolectric.buildActivity(QuestionsMessageListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.load_more_message_list_view);
        assertTrue("notices not listed", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && rows(list) >= 1;
            }
        }));
        // Waits a full second after the first row appears, so a second answer to the opening, if
        // any, has time to add rows.
        final long settled = System.currentTimeMillis() + 1000; // time for any further answer to the opening
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > settled;
            }
        });
        // One notice in the answer must give exactly one row; loading twice on opening would give
        // two.
        assertEquals(1, rows(list));
    }

    /**
     * Header and footer views, such as a load-more footer, are not notices, so they are taken off
     * the adapter count.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
    }
}
