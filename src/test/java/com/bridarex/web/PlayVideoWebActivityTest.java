/*
 * Resets a static throttle time in AppUtils and registers the video address with Robolectric's
 * fake media player, so a call from this test is accepted and the player can prepare the video.
 * The test opens WebApiActivity, calls openVideo on the JavaScript interface the page registered,
 * and takes the intent that call started. It then opens PlayVideoWebActivity with that intent and
 * checks the title and the hidden thumbnail once the main looper has run.
 */
package com.bridarex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.quatevex.common.utils.AppUtils;
import com.rendatra.utils.PlayVideoWebActivity;
import com.rendatra.utils.WebViewJavaScriptImp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import videoplayer_lib.JCVideoPlayerStandard;

/**
 * Play a course video full screen: a web page's openVideo call opens
 * PlayVideoWebActivity with the video address and title; the screen shows the title and starts playing the
 * video at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoWebActivityTest {
    /**
     * The same address is used both for the media info and for checking the decodeUrl extra, so
     * both must stay the same string.
     */
    private static final String VIDEO = "https://video.example.com/course/lesson-3.mp4";

    @Before
    public void setUp() throws Exception {
        // the bridge ignores a call that comes within a second of the last accepted one (of any earlier test)
        Field last = AppUtils.class.getDeclaredField("lastClickTime");
        // The field is private and static, so it is opened by reflection and set with a null
        // target.
        last.setAccessible(true);
        last.setLong(null, 0L);
        // Robolectric's fake player needs media info for a data source before it can play it; this
        // entry lasts 60000 ms and is prepared with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void pageOpensTheCourseVideoAndItPlays() {
        Intent web = WebApiActivity.getIntentWebViewAct(RuntimeEnvironment.getApplication(),
                "https://m.example.com/course.html", "Course");
        WebApiActivity page = Robolectric.buildActivity(WebApiActivity.class, web).setup().get();

        android.webkit.WebView inner = (android.webkit.WebView) page.mWebView.getView();
        // The bridge is looked up by the name it was added under, APP_FLAVOR, just as the page's
        // script would reach it.
        WebViewJavaScriptImp bridge = (WebViewJavaScriptImp) shadowOf(inner).getJavascriptInterface(WebViewJavaScriptImp.APP_FLAVOR);
        bridge.openVideo(VIDEO, "Lesson 3", "0");
        // The started intent is read only after the main looper is idled, so work the bridge posts
        // to the main thread has run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PlayVideoWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(VIDEO, next.getStringExtra("decodeUrl"));

        // The player is built from the very intent the bridge started, so its extras are the ones
        // the page produced.
        PlayVideoWebActivity player = Robolectric.buildActivity(PlayVideoWebActivity.class, next).setup().get();
        assertEquals("Lesson 3", ((TextView) player.findViewById(R.id.view_title_bar)).getText().toString());
        // Idling lets the player act on the video it was started with before the thumbnail is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        JCVideoPlayerStandard video = (JCVideoPlayerStandard) player.findViewById(R.id.custom_videoplayer_standard);
        // A hidden thumbnail is the sign that playback has started.
        assertEquals(View.GONE, video.thumbImageView.getVisibility());
    }
}
