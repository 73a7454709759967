package com.bridarex.video.webpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridarex.R;
import com.rendatra.utils.X5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Buy video service (WebPayActivity, opened by WebPayActivity.start with the pay page the
 * server names): the pay page loads with entrance and product type; the page's Alipay link goes to Alipay,
 * which (no Alipay client here) answers unpaid: the screen says the payment failed and opens no success page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPayActivityTest {

    @Test
    public void payPageLoadsAndAlipayAnswersUnpaid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPayActivity.class)
                .putExtra("producttype", WebPayActivity.PRODUCT_TYPE_VIDEO)
                .putExtra("receivedParentId", "p-9")
                .putExtra("entrance", "camera")
                .putExtra("pageUrl", "https://pay.example.com/buy");
        WebPayActivity activity = Robolectric.buildActivity(WebPayActivity.class, intent).setup().get();

        X5WebView x5 = (X5WebView) activity.findViewById(R.id.web_view_wb);
        WebView inner = (WebView) x5.getView();
        Uri loaded = Uri.parse(shadowOf(inner).getLastLoadedUrl());
        assertEquals("/buy", loaded.getPath());
        assertEquals("camera", loaded.getQueryParameter("entrance"));
        assertEquals("video", loaded.getQueryParameter("productType"));
        assertEquals("p-9", loaded.getQueryParameter("receivedParentId"));

        WebViewClient client = shadowOf(inner).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(inner,
                "alipay280:out_trade_no=%22V2024%22&subject=%22video%22&total_fee=%220.01%22"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
