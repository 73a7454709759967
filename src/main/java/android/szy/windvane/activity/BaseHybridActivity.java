/*
 * Reads the start intent's extras once in onCreate, then builds the view controller and puts a
 * HybridWebViewClient on its web view that asks the page's filter before every navigation.
 * Lifecycle calls (resume, pause, activity results, destroy) are passed on to the web view or the
 * controller. The back key walks the web view's history before it closes the activity.
 */
package android.szy.windvane.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.szy.windvane.config.WVConstants;
import android.szy.windvane.filter.UrlFilter;
import android.szy.windvane.view.WVViewController;
import android.szy.windvane.webview.HybridWebViewClient;
import android.szy.windvane.webview.ParamsParcelable;
import android.webkit.WebView;

/**
 * Base of the hybrid pages: reads the start extras URL, DATA (POST body) and PARAMS, builds the view
 * controller with its HybridWebView, and lets the page's UrlFilter (createFilter) stop navigations.
 * Subclasses set the content view and load the page.
 */
public class BaseHybridActivity extends Activity {
    protected WVViewController mViewController;
    protected String url;
    protected byte[] postData;
    protected ParamsParcelable params;
    protected UrlFilter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent, url, postData and params all stay null.
        if (intent != null) {
            url = intent.getStringExtra(WVConstants.INTENT_EXTRA_URL);
            postData = intent.getByteArrayExtra(WVConstants.INTENT_EXTRA_DATA);
            params = intent.getParcelableExtra(WVConstants.INTENT_EXTRA_PARAMS);
        }
        mViewController = new WVViewController(this);
        // createFilter runs after the extras and mViewController are set, so an override can use
        // them. The client below reads the field on each navigation, so a later reassignment of
        // filter also takes effect.
        filter = createFilter();
        mViewController.getWebview().setWebViewClient(new HybridWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the navigation was handled, so the current page
                // stays and the url is not loaded. Otherwise HybridWebViewClient decides.
                if (filter != null && filter.filtrate(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /** The page's url filter; none by default. */
    protected UrlFilter createFilter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewController.getWebview().onResume();
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause, the reverse of the order in
        // onResume.
        mViewController.getWebview().onPause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mViewController.getWebview().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when the web view has no earlier page to go back to.
        if (mViewController.getWebview().canGoBack()) {
            mViewController.getWebview().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The controller is destroyed before the activity finishes its own teardown.
        mViewController.destroy();
        super.onDestroy();
    }
}
