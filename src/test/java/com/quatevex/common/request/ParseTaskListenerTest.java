package com.quatevex.common.request;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.personal.ui.activity.MyCollectListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Server API calls parsed by ParseTaskListener: a listener whose onParseBody builds its own
 * data reads "body" out of the whole answer, as the app's list parsers do. Shown through "My collections"
 * (MyCollectListActivity): its answer's articles reach the list (they came back empty while the parsers got
 * only the body). The typed form (a class given) is covered by HttpManagerTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseTaskListenerTest {

    private static final String PATH = "/appOpenServer/interaction/collectionList/v1.0";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void myCollectionsShowTheArticlesOfTheAnswer() throws Exception {
        server.answer(PATH, "{\"data\":[{\"contentId\":\"c-pt-1\",\"contentType\":1,\"title\":\"Sleep routines\"},"
                + "{\"contentId\":\"c-pt-2\",\"contentType\":2,\"title\":\"not an article\"}]}");
        MyCollectListActivity activity = Robolectric.buildActivity(MyCollectListActivity.class).setup().get();

        JSONObject sent = server.awaitBody(PATH);
        assertEquals(0, sent.getIntValue("page"));
        assertEquals(20, sent.getIntValue("count"));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Sleep routines",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_article_title)).getText().toString());
    }
}
