/*
 * Builds the camera screen through its full lifecycle with Robolectric and checks its layout, how
 * it reacts to the camera list answer, and how it handles player events. Each test registers the
 * /ZTHServer/video answer before building the activity, so any request the setup sends finds that
 * answer already in place. The second test gets the live list's listener through the fragment and
 * adapter getters and feeds it events directly rather than playing anything.
 */
package com.bridarex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.video.live.listener.VideoLiveListener;
import com.bridarex.video.live.videolist.loopwidge.PageLoopRecyclerView;
import com.calvorix.view.tab.widget.SlidingTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Watch school cameras (VideoActivity, opened by VideoActivity.startVideoActivity without
 * extras): the screen opens with the camera frame (4:3 of the width) over the classroom/interaction tabs; the
 * camera list (/video 10626) is asked for and its answer's page tab is selected; the unused-coupon tip closes.
 * A play that fails while the page shown holds no player brings back the hidden tool bar.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test keeps one test's answers and recorded bodies out of the next
        // test.
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void screenOpensAndShowsTheCameraListAnswer() throws Exception {
        // videoPageTab is the string "2" and the camera list is empty, so only the tab choice is
        // under test here.
        server.answer("/ZTHServer/video", "{\"videoPageTab\":\"2\",\"cameraInfoList\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
        final VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();

        View live = activity.findViewById(R.id.videoLive);
        // Multiplying before dividing limits integer truncation to the last step: a 1080-pixel
        // width gives 1080 * 3 / 4 = 810, and a 1081-pixel width gives 3243 / 4 = 810.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels * 3 / 4, live.getLayoutParams().height);
        assertTrue(activity.getVideoLiveFragment().getView().findViewById(R.id.recyclerView) instanceof PageLoopRecyclerView);
        final SlidingTabLayout tabs = (SlidingTabLayout) activity.findViewById(R.id.slidingtablayout);
        assertEquals(2, tabs.getTabCount());

        // The test polls until the second tab is current, which is index 1 for videoPageTab "2";
        // the assertion after the wait still fails the test if the switch never happened.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getCurrentTab() == 1;
            }
        });
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_video_back).getVisibility());

        View tip = activity.findViewById(R.id.video_coupon_notuse_tip_layout);
        // The tip is made visible first, so the check shows that the close button hides it
        // whatever state the screen left it in.
        tip.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.video_coupon_notuse_tip_close_btn).performClick();
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void aPlayFailureWithNoPlayerOnThePageShowsTheTools() throws Exception {
        server.answer("/ZTHServer/video", "{\"videoPageTab\":\"2\",\"cameraInfoList\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        VideoLiveListener listener = activity.getVideoLiveFragment().getVideoLiveAdapter().getVideoLiveListener();
        View tool = activity.getVideoLiveFragment().getView().findViewById(R.id.tool);

        // Sets the play flag to "play-1", the same value that the failure below reports.
        listener.onChangePlayFlag("play-1");
        listener.onOnClick(); // a tap hides the tools
        assertEquals(View.GONE, tool.getVisibility());
        listener.onFailure(-6, "offline", "play-1");
        // Runs any work the failure posted to the main looper before the tool bar is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tool.getVisibility());
    }
}
