/*
 * Opens AudioAlbumActivity for one album against the local server. It checks the JSON bodies of
 * the detail and track requests the page sends. It then waits for the toolbar to show the title
 * from the canned detail answer.
 */
package com.bridarex.parent.media.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Audio album: the album page asks /appOpenServer/course/getAlbumDetail for the album (audio albums
 * are type 13) and its track list (/appOpenServer/course/getMediaListByAlbumId), and shows the album title.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioAlbumActivityTest {

    /**
     * Paths as the page requests them, including their version suffix; the server's answers and
     * recorded bodies are keyed by these strings.
     */
    private static final String DETAIL = "/appOpenServer/course/getAlbumDetail/v2.0";
    private static final String TRACKS = "/appOpenServer/course/getMediaListByAlbumId/v2.0";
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
    public void albumAndTracksAreLoadedAndTheTitleShown() throws Exception {
        // Only the detail call gets a canned answer; the track request is checked just for the
        // albumId it sends.
        server.answer(DETAIL, "{\"albumId\":\"album-55\",\"title\":\"Bedtime Stories\",\"standardPrice\":0}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start puts the album id into an Intent. The caller's shadow hands that Intent on so the
        // real page can be built from it.
        AudioAlbumActivity.start(caller, "album-55");
        final AudioAlbumActivity activity = Robolectric.buildActivity(AudioAlbumActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        JSONObject detail = server.awaitBody(DETAIL);
        assertEquals("album-55", detail.getString("albumId"));
        // The page adds albumType 13 on its own, since the test passes nothing but the album id.
        assertEquals(13, detail.getIntValue("albumType"));
        assertEquals("album-55", server.awaitBody(TRACKS).getString("albumId"));
        // The title appears only after the reply is handled, so the test waits for it instead of
        // reading it at once.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Bedtime Stories".equals(((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
            }
        }));
    }
}
