/*
 * Each test starts a LocalServer and gives it JSON replies for the live endpoints. It then opens
 * LiveDetailActivity with the live id extra and polls with LocalServer.waitFor until a fragment
 * sits in live_head_container, because the head is only placed once the replies have been handled.
 * The livestate field of the liveinfo reply selects the head, and each test checks that choice and
 * what the screen then shows. The server is closed after each test, so no test sees another's
 * replies or recorded bodies.
 */
package com.bridarex.videolive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.web.WebApiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * Watch a live lesson (LiveDetailActivity, opened by LiveDetailActivity.actionStart with the
 * live id): the page asks /live/liveinfo for the live; a live not yet started (livestate 0) shows the waiting
 * head with the live's title, and with a business page the animated shopping button, whose tap opens that page;
 * the page closes without error. A live on air (livestate 1) asks /live/play; if the server says it is over, the
 * end head is shown. An ended live (livestate 2) shows the replay head with its visitors and lists its files
 * (/live/recordinfo) under 精彩回放.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailActivityTest {
    /**
     * These request paths are both the keys the replies are given under and the keys the sent
     * bodies are read back by.
     */
    private static final String INFO = "/live/liveinfo/v1.0";
    private static final String PLAY = "/live/play/v1.0";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so earlier answers and bodies never carry over.
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void waitingLiveShowsTheWaitHeadAndTheShop() throws Exception {
        long now = System.currentTimeMillis();
        // livestarttime is one hour (3600000 ms) after systime, so the live lies in the future and
        // stays in the waiting state.
        server.answer(INFO, "{\"liveid\":\"live-901\",\"livestate\":0,\"livetitle\":\"Story time\","
                + "\"busiurl\":\"http://127.0.0.1:1/shop\",\"livestarttime\":" + (now + 3600000L) + ",\"systime\":" + now + "}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class)
                .putExtra("extra_live_id", "live-901");
        // The controller is kept so the test can run the activity through to destroy at its end.
        ActivityController<LiveDetailActivity> controller = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup();
        final LiveDetailActivity activity = controller.get();

        // awaitBody waits for the liveinfo request and returns its parsed body; this checks that
        // the id extra was sent as liveid.
        assertEquals("live-901", server.awaitBody(INFO).getString("liveid"));
        // The head appears only after the reply is handled, so the test polls rather than checking
        // at once.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return head(activity) != null;
            }
        });
        Fragment head = head(activity);
        assertTrue(String.valueOf(head), head instanceof LiveWaitHeadFragment);
        assertEquals("Story time", ((TextView) head.getView().findViewById(R.id.tv_live_title)).getText().toString());

        // The shopping button is expected because the reply has a busiurl.
        View shop = activity.findViewById(R.id.iv_ad_commodity);
        assertEquals(View.VISIBLE, shop.getVisibility());
        shop.performClick();
        // Robolectric records the started intent without launching the screen, so the shop url is
        // only checked as an extra and never fetched.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebApiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/shop", next.getStringExtra(WebApiActivity.EXTRA_URL));

        // Running pause, stop and destroy checks that the waiting page closes without an
        // exception.
        controller.pause().stop().destroy();
    }

    @Test
    public void liveThatHasEndedShowsTheEndHead() throws Exception {
        // livestate 1 marks the live as on air, which is what leads the activity to ask the play
        // endpoint.
        server.answer(INFO, "{\"liveid\":\"live-902\",\"livestate\":1,\"livetitle\":\"Music class\"}");
        // The play reply carries its own returncode and message, which the test expects the
        // activity to read as the live being over.
        server.answers.put(PLAY, "{\"returncode\":1380002,\"message\":\"over\",\"body\":{}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class)
                .putExtra("extra_live_id", "live-902");
        final LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();

        // Waiting on the play request shows that the liveinfo reply was acted on and that the same
        // live id was sent on.
        assertEquals("live-902", server.awaitBody(PLAY).getString("liveid"));
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return head(activity) != null;
            }
        });
        assertTrue(String.valueOf(head(activity)), head(activity) instanceof LivePlayEndHeadFragment);
    }

    @Test
    @Config(qualifiers = "h1000dp") // room for both rows whatever the head's loading and control views show meanwhile
    public void endedLiveShowsThePlaybackHeadAndItsFiles() throws Exception {
        // The visitor count is sent as a string and shown with a suffix, as the check further down
        // expects.
        server.answer(INFO, "{\"liveid\":\"live-903\",\"livestate\":2,\"livetitle\":\"Concert\",\"viewusercount\":\"42\"}");
        // The two entries in vodlist should become exactly two rows in the file list.
        server.answer("/live/recordinfo/v1.0", "{\"vodlist\":[{\"vodid\":1,\"vodtitle\":\"Part one\",\"duration\":600},"
                + "{\"vodid\":2,\"vodtitle\":\"Part two\",\"duration\":480}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class)
                .putExtra("extra_live_id", "live-903");
        final LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();

        // Here the result of waitFor is asserted, so a head that never becomes the playback head
        // fails at this line instead of at a cast below.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return head(activity) instanceof LivePlaybackHeadFragment;
            }
        }));
        TextView visitors = (TextView) head(activity).getView().findViewById(R.id.tv_live_see);
        // The text is viewusercount followed by 人观看.
        assertEquals("42人观看", visitors.getText().toString());
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.vp_live_prepare)).setCurrentItem(1);
        // The pager was moved to its second page just above so the file list gets laid out; its
        // rows are read from the RecyclerView inside the SuperRecyclerView.
        final android.view.ViewGroup files = ((com.malinskiy.superrecyclerview.SuperRecyclerView) activity.findViewById(R.id.recyclerView)).getRecyclerView();
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test waits for both rows and for the second row to have a height, which
                // shows layout has run and not only the adapter.
                return files.getChildCount() == 2 && files.getChildAt(1).getHeight() > 0;
            }
        }));
        // With the tall screen from the Config qualifier, the visitors text must still be shown
        // and measured after the list fills.
        assertTrue(visitors.isShown() && visitors.getHeight() > 0);
        assertEquals("Part two", ((TextView) files.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Returns whatever fragment currently occupies the head container, or null before one has been
     * placed.
     */
    private static Fragment head(LiveDetailActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.live_head_container);
    }
}
