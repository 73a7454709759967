/*
 * Checks that entering a keyword in the article search screen sends a search request and fills the
 * article results list. HostConfig's core URL points at a LocalServer during the test and is
 * restored afterwards. The test types into the keyword field, dispatches an Enter key release,
 * then reads the recorded request and polls the list.
 */
package com.bridarex.raisingchild.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.http.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Search articles: in SerachParentingActicleActivity a keyword typed and entered switches to the
 * results, whose article tab asks /search/edu (word, type "wiki", page 1) and lists the articles found.
 */
@RunWith(RobolectricTestRunner.class)
public class SerachParentingActicleActivityTest {

    private LocalServer server;
    /**
     * Core URL before the test, put back in tearDown.
     */
    private String savedHost;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedHost = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
    }

    @After
    public void tearDown() {
        HostConfig.getInstance().setCoreUrl(savedHost);
        server.close();
    }

    @Test
    public void anEnteredKeywordListsTheArticlesFound() throws Exception {
        server.answer("/search/edu", "{\"isMore\":\"0\",\"nextPage\":\"2\",\"wiki\":[{\"objId\":\"a-51\",\"content\":{\"title\":\"Weaning tips\"}}]}");
        final SerachParentingActicleActivity activity = Robolectric.buildActivity(SerachParentingActicleActivity.class).setup().visible().get();

        EditText keywords = (EditText) activity.findViewById(R.id.view_edit_keywords);
        // The field is focused both on the view and in Robolectric's record of the activity's
        // current focus before the key event is sent.
        keywords.requestFocus();
        shadowOf(activity).setCurrentFocus(keywords);
        keywords.setText("weaning");
        // Only a key-up Enter is dispatched, with no key-down before it.
        keywords.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));

        com.alibaba.fastjson.JSONObject asked = server.awaitBody("/search/edu").getJSONObject("query");
        assertEquals("weaning", asked.getString("word"));
        assertEquals("wiki", asked.getString("type"));
        // page_num 1 is the first page; the answer's nextPage 2 is never requested here.
        assertEquals("1", asked.getString("page_num"));
        // The results layout must already be visible once the request is seen, without waiting.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_result_search).getVisibility());
        assertTrue("articles not listed", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) activity.findViewById(R.id.ll_result);
                // A ListView with headers or footers counts them in its adapter, so they are
                // subtracted; with one wiki entry in the answer, exactly 1 row must remain.
                return list != null && list.getAdapter() != null
                        && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1;
            }
        }));
    }
}
