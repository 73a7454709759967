/*
 * Starts AdsH5Activity with url and title extras, finds the title bar by walking the window's view
 * tree, and reads the last URL the underlying WebView loaded through its shadow. It then registers
 * a resolver entry for a custom-scheme intent, so the package manager reports an app for it.
 * Finally it calls the page's WebViewClient directly and checks that the activity started a VIEW
 * intent for that link.
 */
package com.bridarex.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bridarex.R;
import com.calvorix.base.TitleHeaderBar;
import com.rendatra.utils.X5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Ad H5 page: an ad feed item opens AdsH5Activity with the ad's url and title; the page is loaded
 * under that title, and a link into another app (a deep link) opens that app instead of loading.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsH5ActivityTest {

    /**
     * Depth-first search from the given view. It returns the first TitleHeaderBar found in child
     * order, or null when the tree holds none.
     */
    private static TitleHeaderBar findHeader(View view) {
        if (view instanceof TitleHeaderBar) {
            return (TitleHeaderBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TitleHeaderBar found = findHeader(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void loadsTheAdPageUnderItsTitleAndOpensAppLinks() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AdsH5Activity.class)
                .putExtra("url", "https://ads.example.invalid/landing?id=7").putExtra("title", "Spring sale");
        AdsH5Activity activity = Robolectric.buildActivity(AdsH5Activity.class, start).setup().get();

        TitleHeaderBar header = findHeader(activity.getWindow().getDecorView());
        assertNotNull(header);
        assertEquals("Spring sale", header.getTitleTextView().getText().toString());
        // getView() on the X5WebView yields the WebView that the Robolectric shadow can inspect
        // for its last loaded URL.
        WebView page = (WebView) ((X5WebView) activity.findViewById(R.id.adb_webview)).getView();
        assertEquals("https://ads.example.invalid/landing?id=7", shadowOf(page).getLastLoadedUrl());

        Intent appLink = new Intent(Intent.ACTION_VIEW, Uri.parse("shopapp://item?id=7"));
        ResolveInfo shopApp = new ResolveInfo();
        shopApp.activityInfo = new ActivityInfo();
        shopApp.activityInfo.packageName = "com.example.shopapp";
        shopApp.activityInfo.name = "com.example.shopapp.ItemActivity";
        // Registers an activity for exactly this intent, so resolving it finds the shop app's
        // activity.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(appLink, shopApp);
        // A true result means the client handled the link itself and the WebView does not load it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "shopapp://item?id=7"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The started intent carries the same scheme URL that the page was asked to load.
        assertEquals("shopapp://item?id=7", opened.getDataString());
    }
}
