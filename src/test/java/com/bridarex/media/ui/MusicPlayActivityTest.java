/*
 * Opens MusicPlayActivity against a LocalServer by pointing HostConfig's core host at
 * server.base(). The previous host is saved first and restored in tearDown. The test queues a JSON
 * answer for /edu/playList and launches the screen with a contentId extra. It then polls until the
 * title bar shows the answered album name. Last, it checks the recorded request body and the
 * single song row built from the answer.
 */
package com.bridarex.media.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Parenting audio player (MusicPlayActivity, opened by a jump link with the album's contentId):
 * the album's play list is asked of /edu/playList (content_id, first page) and the answered album name is shown
 * in the title bar, and the list shows its song.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayActivityTest {
    private LocalServer server;
    /**
     * Holds the core host as it was before the test, so tearDown can put back exactly what later
     * tests expect.
     */
    private String savedHost;
    private ActivityController<MusicPlayActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedHost = HostConfig.getHostConfig().getmCoreHost();
        // Must happen before the activity is built, because the play-list request goes out while
        // the activity starts.
        HostConfig.getHostConfig().setmCoreHost(server.base());
    }

    @After
    public void tearDown() {
        // Stays null when the test fails before building the activity, so there is then nothing to
        // tear down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        HostConfig.getHostConfig().setmCoreHost(savedHost);
        server.close();
    }

    @Test
    public void theAlbumsPlayListIsAskedForAndItsNameShown() throws Exception {
        // The answer names the album "Bedtime songs" and holds one song, "Twinkle", so the checks
        // below expect that title and one row.
        server.answer("/edu/playList", "{\"contentId\":\"album-mp-41\",\"contentName\":\"Bedtime songs\","
                + "\"list\":[{\"contentId\":\"album-mp-41\",\"resourceId\":\"song-1\",\"name\":\"Twinkle\",\"playUrl\":\"http://a.example/1.mp3\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPlayActivity.class)
                .putExtra("contentId", "album-mp-41");
        controller = Robolectric.buildActivity(MusicPlayActivity.class, intent).setup();
        final MusicPlayActivity activity = controller.get();
        final TextView title = (TextView) activity.findViewById(R.id.tv_title_bar_title);
        // The request is answered off the main thread, so the title is polled; on failure the
        // message lists the paths the server did receive.
        assertTrue("sent " + server.bodies.keySet(), LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Bedtime songs".equals(title.getText().toString());
            }
        }));
        String sent = server.bodies.get("/edu/playList");
        assertTrue(sent, sent.contains("album-mp-41"));
        // Only the presence of a page field is checked, not its value.
        assertTrue(sent, sent.contains("page"));
        assertEquals("Bedtime songs", title.getText().toString());

        // the song's row: its name, in the colour of a song that is not playing
        ListView songs = (ListView) activity.findViewById(R.id.lv_songs);
        // The ListView wraps its adapter in a HeaderViewListAdapter, and the wrapped adapter
        // counts only song rows, not header views.
        ListAdapter rows = ((HeaderViewListAdapter) songs.getAdapter()).getWrappedAdapter();
        assertEquals(1, rows.getCount());
        // With a null convertView, getView builds a fresh row, so the row shows the adapter's own
        // state for position 0.
        TextView name = (TextView) rows.getView(0, null, songs).findViewById(R.id.inflate_allsong_textsongname);
        assertEquals("Twinkle", name.getText().toString());
        // A song that is not playing is drawn in bg_22, the colour the row should have here.
        assertEquals(activity.getResources().getColor(R.color.bg_22), name.getCurrentTextColor());
    }
}
