/*
 * Exercises the tag feed end to end. setUp points HostConfig's API URL at a local server and
 * installs a baby that has both a student id and a uid. The test answers the search path with two
 * posts, opens the activity through its own start helper and waits for the adapter to hold both.
 * It then checks the tag, cursor, page and student id in the JSON that was sent. tearDown clears
 * the baby and restores the API URL.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.school.SchoolServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Label feed: LableListActivity, opened for a topic label as the app's jump links open it, asks
 * /growthproxy/parentfeed/search/v3.1 for the first page of posts with that tag (page 0, feedId "0") for the baby
 * and lists the posts it gets.
 */
@RunWith(RobolectricTestRunner.class)
public class LableListActivityTest {

    /**
     * The full path includes the ZTHServer prefix, because answerPath and raw are keyed on the
     * path as the server receives it.
     */
    private static final String SEARCH = "/ZTHServer/growthproxy/parentfeed/search/v3.1";
    private SchoolServer server;
    private String savedApiUrl;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedApiUrl = HostConfig.getInstance().getApiUrl();
        HostConfig.getInstance().setApiUrl(server.url());
        BabyInfo baby = new BabyInfo();
        baby.setStudentid("stu-label-59");
        // Both ids are set so the assertions can tell which one the request carries: the student
        // id is expected, not the uid.
        baby.setBabyuid("baby-label-59");
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().clearCurrentBaby();
        HostConfig.getInstance().setApiUrl(savedApiUrl);
        server.close();
    }

    @Test
    public void postsWithTheLabelAreAskedForAndListed() throws Exception {
        server.answerPath(SEARCH, "{\"returncode\":10000,\"message\":\"ok\",\"body\":{\"feeds\":["
                + "{\"contentType\":7,\"contentId\":\"c-1\",\"feedId\":\"f-1\",\"content\":{\"text\":\"Picnic\"}},"
                + "{\"contentType\":7,\"contentId\":\"c-2\",\"feedId\":\"f-2\",\"content\":{\"text\":\"Kites\"}}]}}");
        // A plain caller activity lets start() be called as any screen would call it; the intent
        // it starts, with whatever extras start() adds, is then used to build the real activity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LableListActivity.start(caller, "Park", 0);
        Intent open = shadowOf(caller).getNextStartedActivity();
        final LableListActivity activity = Robolectric.buildActivity(LableListActivity.class, open).setup().get();

        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getAdapter can still be null before the list is wired, hence the first check.
                return list.getAdapter() != null && list.getAdapter().getItemCount() >= 2;
            }
        }));
        JSONObject sent = new JSONObject(server.raw.get(SEARCH));
        assertEquals("Park", sent.getString("tag"));
        // The first page here is page 0 with feedId "0", unlike the 1-based page indexes the other
        // list endpoints in these tests send.
        assertEquals("0", sent.getString("feedId"));
        assertEquals(0, sent.getInt("page"));
        assertEquals("stu-label-59", sent.getString("studentId"));
    }
}
