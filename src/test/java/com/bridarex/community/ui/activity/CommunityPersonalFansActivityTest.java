/*
 * setUp swaps HostConfig's core URL for a fresh LocalServer, and tearDown restores it and closes
 * the server, so the activity's requests reach canned answers. The test sets the /user/fansList
 * answer before starting PersonalFansActivity with a uid extra. It then checks that the request
 * carried that uid, waits for the list to fill, and taps the only row.
 */
package com.bridarex.community.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.raisingchild.ui.activity.PersonalHomepageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Others' profile (old): community PersonalFansActivity, as the expert page opens it with a "uid", shows
 * OtherPersonalFansFragment_1, which pulls /user/fansList for that user, lists the fans, and opens a tapped fan's
 * homepage.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPersonalFansActivityTest {

    private LocalServer server;
    private String savedCoreUrl;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
    }

    @After
    public void tearDown() {
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.close();
    }

    @Test
    public void listsTheUsersFansAndOpensTheTappedOne() throws Exception {
        // The answer holds one fan, and the test waits for the adapter to show exactly one row.
        server.answer("/user/fansList", "{\"isMore\":\"0\",\"list\":[{\"userId\":\"f-6\",\"nickname\":\"Fan Six\",\"isFollow\":\"1\"}]}");
        // x-6 is the profile owner, and f-6 is the fan whose homepage the tap must open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalFansActivity.class).putExtra("uid", "x-6");
        final PersonalFansActivity activity = Robolectric.buildActivity(PersonalFansActivity.class, intent).setup().visible().get();

        String sent = server.awaitBody("/user/fansList").toJSONString();
        // Only checks that x-6 appears somewhere in the request body, under whatever key carries
        // it.
        assertTrue(sent, sent.contains("x-6"));
        final ListView list = (ListView) activity.findViewById(R.id.list_view);
        // Rows appear only after the answer is handled, so the test waits until the adapter exists
        // and counts one.
        assertTrue("fans not listed", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        }));
        // Clicks position 0 with id 0, passing a fresh row from getView rather than the on-screen
        // one.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalHomepageActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries the fan's userId under uid.
        assertEquals("f-6", next.getStringExtra("uid"));
    }
}
