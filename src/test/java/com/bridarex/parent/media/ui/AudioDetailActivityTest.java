/*
 * Opens AudioDetailActivity for a single audio bean against the local server. It reads back the
 * query parameters of the media-detail request and waits for the toolbar title from the canned
 * answer. Unlike the album tests, this request is checked through its query string, not a JSON
 * body.
 */
package com.bridarex.parent.media.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.media.bean.AudioVideoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Audio player page: a single audio opened from a list asks /appOpenServer/course/getMediaDetail for
 * its media (content type 2) and shows the answered title in the toolbar.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioDetailActivityTest {

    private static final String DETAIL = "/appOpenServer/course/getMediaDetail/v2.0";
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
    public void singleAudioLoadsItsDetailAndShowsTheTitle() throws Exception {
        // The canned answer holds the title the toolbar must show and an empty largeImage.
        server.answer(DETAIL, "{\"title\":\"Lullaby 77\",\"largeImage\":\"\"}");
        AudioVideoBean bean = new AudioVideoBean();
        bean.setSingleAudio(true);
        bean.setContentId("media-77");
        // Content type 2 must come back in the request as contentType=2.
        bean.setContentType(2);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AudioDetailActivity.start(caller, bean, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        final AudioDetailActivity activity = Robolectric.buildActivity(AudioDetailActivity.class, intent).setup().get();

        // Waits until the server has recorded a query string for the detail path.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.queries.containsKey(DETAIL);
            }
        }));
        // Prefixing a scheme, a host and '?' turns the raw query string into a URI that Uri can
        // read parameters from. For example, mediaId=media-77&contentType=2 yields "media-77" and
        // "2".
        Uri sent = Uri.parse("http://x/?" + server.queries.get(DETAIL));
        assertEquals("media-77", sent.getQueryParameter("mediaId"));
        assertEquals("2", sent.getQueryParameter("contentType"));
        // The title shows once the reply is handled, so the test waits for it.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Lullaby 77".equals(((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
            }
        }));
    }
}
