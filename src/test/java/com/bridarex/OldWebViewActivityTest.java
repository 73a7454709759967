/*
 * Drives WebViewActivity through Robolectric's WebView shadow. The first test reads back the
 * loaded URL, then calls the registered WebViewClient directly with three kinds of link and checks
 * which intent, if any, each one started. The second test starts without a URL and checks the
 * failure state.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.webkit.WebViewClient;

import com.bridarex.picture.PictureScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Plain URL viewer: WebViewActivity loads the intent's URL; a tel: link opens the dialer, a
 * tuji: link opens the picture viewer on its comma-separated pictures, and other links load in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class OldWebViewActivityTest {

    @Test
    public void loadsTheUrlAndHandlesTelAndTujiLinks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.EXTRA_URL, "http://127.0.0.1:9/page")
                .putExtra(WebViewActivity.EXTRA_TITLE, "School");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.web_view_wb);
        assertEquals("http://127.0.0.1:9/page", shadowOf(web).getLastLoadedUrl());
        // Taking the client from the shadow lets the test call shouldOverrideUrlLoading as a link
        // tap would, without loading any page.
        WebViewClient client = shadowOf(web).getWebViewClient();

        // True means the client handled the link itself and the WebView does not navigate; the
        // whole tel: URI is expected as the DIAL intent's data.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:05921234567"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.DIAL", dial.getAction());
        assertEquals("tel:05921234567", dial.getData().toString());

        // The text after "tuji:" is split at commas, so "a.jpg,b.jpg" becomes a two-item
        // picture_list in the same order.
        assertTrue(client.shouldOverrideUrlLoading(web, "tuji:a.jpg,b.jpg"));
        Intent pictures = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureScanActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), pictures.getStringArrayListExtra("picture_list"));

        // False leaves the link for the WebView to load in place, so no activity may be queued; a
        // null here also shows each earlier intent was read off once.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:9/next"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutAUrlTheErrorPromptShowsAndTheProgressBarStops() {
        // Only the title is passed, so the activity has no URL to load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.EXTRA_TITLE, "School");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.web_view_pb).getVisibility());
        assertEquals(activity.getString(R.string.yrydt_web_fail),
                ((TextView) activity.findViewById(R.id.act_web_view_tv_prompt)).getText().toString());
    }
}
