/*
 * Shows the page from the "url" extra in an X5 web view, with JavaScript enabled and downloads
 * handed to WebDownloadListener. Link clicks are checked in order: deep links go to an external
 * app, tel: links go to the dialer, and every other URL goes to WebAPIPresenter, whose answer
 * decides whether the web view loads it. The header starts with the "title" extra and then follows
 * the page's own title.
 */
package com.bridarex.base.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bridarex.R;
import com.bridarex.utils.JumpRulePro;
import com.bridarex.web.IWebAPIContract;
import com.bridarex.web.WebDownloadListener;
import com.bridarex.web.WebAPIPresenter;
import com.rendatra.utils.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class AdsH5Activity extends BaseActivity implements IWebAPIContract.View {
    private X5WebView adsWevView = null;
    private boolean isAdsUa = false;
    /**
     * Passed to the presenter through setAdsLink, so it must be read from the intent before
     * initWebPresenter runs.
     */
    private boolean isAdsLink = false;
    private WebAPIPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_h5);
        final Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String h5Title = intent.getStringExtra("title");
        isAdsUa = intent.getBooleanExtra("isAdsUa", false);
        isAdsLink = intent.getBooleanExtra("isAdsLink", false);
        // This must come after the intent flags are read and before the web view client can call
        // mPresenter.
        initWebPresenter();
        adsWevView = (X5WebView) findViewById(R.id.adb_webview);
        WebSettings webSettings = adsWevView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        adsWevView.setDownloadListener(new WebDownloadListener(this));

        adsWevView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView mWebView, String s) {
                try {
                    String url = new String(s.getBytes(), "UTF-8");
                    // A deep link returns true even when no installed app can handle it. In that
                    // case the page does not navigate and nothing opens.
                    if (JumpRulePro.isDeepLink(url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (JumpRulePro.deviceCanHandleIntent(AdsH5Activity.this, intent)) {
                            startActivity(intent);
                        }
                        return true;
                    }
                } catch (Exception mE) {
                    // If the deep-link check throws, the URL still goes through the tel: and
                    // presenter handling below.
                    mE.printStackTrace();
                }
                // Returning false lets the web view load the URL itself.
                return AdsH5Activity.this.shouldOverrideUrlLoading(mWebView, s);
            }

        });


        adsWevView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Empty page titles are ignored, so the title from the extra stays until the page
                // reports a real one.
                if (!TextUtils.isEmpty(title))
                    AdsH5Activity.this.setHeaderTitle(title);
            }

        });

        if (!TextUtils.isEmpty(h5Title))
            AdsH5Activity.this.setHeaderTitle(h5Title);
        adsWevView.loadUrl(url);

    }

    @Override
    public void onBackPressed() {
        // Back steps through the web view's history first and leaves the activity only when there
        // is no earlier page.
        if (adsWevView.canGoBack()) {
            adsWevView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 拨打电话的处理
        boolean result = false;
        // "tel:123" opens the dialer with the number filled in, but does not place the call. A
        // bare "tel:" shows a toast instead. Both cases return true, so the web view never loads a
        // tel: URL.
        if (url.startsWith("tel:")) {
            if (url.length() > "tel:".length()) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            } else {
                toastor.showToastById(R.string.familydetails_notice_dlg_tips);
            }
            result = true;
        } else {
            result = mPresenter.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }

    private void initWebPresenter() {
        // The activity is passed as both the context and the view callbacks for the presenter.
        mPresenter = new WebAPIPresenter(this, this);
        mPresenter.setAdsLink(isAdsLink);
    }


    @Override
    public void finishActivity() {

    }

    @Override
    public void setWebTitle(String title) {

    }

    @Override
    public String getWebUrl() {
        return null;
    }

    @Override
    public void reloadURL(String url) {

    }

    @Override
    public void readyGo(Intent intent) {

    }

    @Override
    public void readyGoThenKill(Intent intent) {

    }


    @Override
    public void readyGoWeb(String url, String title) {

    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onInviteInstall(String babyId) {

    }

    @Override
    public void onInviteJoin(String babyId, String mobile) {

    }

    @Override
    public void onInviteJoinInPoint(String shareCode) {

    }
}
