package com.bridarex.parenting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.ShownRows;
import com.bridarex.parent.LocalServer;
import com.bridarex.raisingchild.ui.activity.PersonalHomepageActivity;
import com.quatevex.subscription.http.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Job "Experts": ExpertListActivity's list asks /edu/getExpertList from the first page (last_id empty) and shows
 * the experts; a tap opens the expert's homepage with uid and name.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpertListActivityTest {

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
    public void listsExpertsAndOpensTheTappedOne() throws Exception {
        server.answer("/edu/getExpertList", "{\"isMore\":\"0\",\"lastId\":\"e-2\",\"expertList\":["
                + "{\"expertUid\":\"e-1\",\"expertName\":\"Dr Lin\",\"answerNum\":\"3\",\"isCanQuestion\":\"1\"},"
                + "{\"expertUid\":\"e-2\",\"expertName\":\"Dr Wu\",\"answerNum\":\"5\",\"isCanQuestion\":\"1\"}]}");
        final ExpertListActivity activity = Robolectric.buildActivity(ExpertListActivity.class).setup().visible().get();

        final ListView[] list = new ListView[1];
        assertTrue("experts not listed", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list[0] = (ListView) activity.findViewById(R.id.ll_recommend);
                return list[0] != null && list[0].getAdapter() != null && rows(list[0]).getCount() == 2;
            }
        }));
        String sent = server.bodies.get("/edu/getExpertList");
        assertTrue(sent, sent.contains("last_id"));
        TextView name = (TextView) rows(list[0]).getView(1, null, list[0]).findViewById(R.id.name_txt);
        assertEquals("Dr Wu", name.getText().toString());

        list[0].performItemClick(rows(list[0]).getView(1, null, list[0]), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PersonalHomepageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("e-2", next.getStringExtra("uid"));
        assertEquals("Dr Wu", next.getStringExtra("name"));
    }

    @Test
    public void theAnsweredExpertsShowAsRows() throws Exception {
        server.answer("/edu/getExpertList", "{\"isMore\":\"0\",\"lastId\":\"e-2\",\"expertList\":["
                + "{\"expertUid\":\"e-1\",\"expertName\":\"Dr Lin\"},{\"expertUid\":\"e-2\",\"expertName\":\"Dr Wu\"}]}");
        ExpertListActivity activity = Robolectric.buildActivity(ExpertListActivity.class).setup().visible().get();
        final ListView list = (ListView) activity.findViewById(R.id.ll_recommend);
        assertTrue("expert rows not shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShownRows.of(list) == 2;
            }
        }));
    }


    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
