/*
 * Shows one URL in a WebView with a title bar, progress bar and error panel; it is started through
 * startWebViewAct with url, title and two flags. initLayout reads the flags, then initController
 * wires the buttons, configures the WebView and loads the URL after passing it through
 * DnsCache.resolveUrl. The chrome client drives the progress bar. The view client swaps in the
 * error panel on failure and handles tel: and tuji: links itself. onDestroy detaches the WebView
 * from its container and destroys it.
 */
package com.bridarex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anetwork.channel.dns.DnsCache;
import anetwork.channel.entity.ConnTypeEnum;

import com.bridarex.picture.PictureScanActivity;
import com.elraro.util.KBBApplication;
import com.elraro.util.LogUtil;
import com.elraro.util.ToastUtil;

import java.net.URL;
import java.util.ArrayList;

@Deprecated
public class WebViewActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    /**
     * Extra that asks for the screen to stay on while this page is shown.
     */
    private static final String EXTRA_KEEP_SCREEN_ON = "keep_sc_on";
    /**
     * When true, back closes the screen even if the WebView has history to go back to.
     */
    private boolean mIsFinish;

    private WebView mWebView;
    private ProgressBar mProgressBar;

    /**
     * Error panel that onReceivedError shows in place of the hidden WebView.
     */
    private RelativeLayout mView_Error;

    public static void startWebViewAct(Context context, String url, String title) {
        // Defaults: back walks the web history, and the screen is not kept on.
        startWebViewAct(context, url, title, false, false);
    }

    public static void startWebViewAct(Context context, String url, String title, boolean isFinish, boolean keep_sc_on) {
        KBBApplication.getInstance().setIsRecordStart(false);
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        intent.putExtra(WebViewActivity.EXTRA_TITLE, title);
        intent.putExtra("isFinish", isFinish);
        intent.putExtra(WebViewActivity.EXTRA_KEEP_SCREEN_ON, keep_sc_on);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_webview);
        boolean isKeepScreenOn = getIntent().getBooleanExtra(EXTRA_KEEP_SCREEN_ON, false);
        if (isKeepScreenOn) {
            // FLAG_KEEP_SCREEN_ON is set on this window, so it applies only while this screen is
            // displayed.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        mIsFinish = getIntent().getBooleanExtra("isFinish", false);
        initController();
    }

    protected void initController() {
        // The back arrow follows the onBackPressed rules, while the close text finishes at once
        // whatever the history.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.topbarTv)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        mWebView = (WebView) findViewById(R.id.web_view_wb);

        //初始化
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mView_Error = (RelativeLayout) findViewById(R.id.web_view_fl_prompt);
        mProgressBar = (ProgressBar) findViewById(R.id.web_view_pb);

        //监听
        mWebView.setWebChromeClient(mChromeClient);
        mWebView.setWebViewClient(mViewClient);
        // The progress bar is shown before loading starts; onProgressChanged hides it when
        // progress reaches 100.
        mProgressBar.setVisibility(View.VISIBLE);
        //加载URL
        try {
            String src = getIntent().getStringExtra(EXTRA_URL);
            LogUtil.debug("DnsMgr", "src:" + src);

            URL url = new URL(src);
            LogUtil.debug("DnsMgr", "target:" + DnsCache.resolveUrl(url, ConnTypeEnum.HTTP, false).toString());

            // The URL passes through DnsCache.resolveUrl before loading. Any exception here, including a
            // malformed src, hides the progress bar and shows the error prompt instead.
            mWebView.loadUrl(DnsCache.resolveUrl(url, ConnTypeEnum.HTTP, false).toString());

        } catch (Exception e) {
            System.out.print(e.getMessage());
            LogUtil.error("DnsMgr", "e:" + e.getMessage());
            mProgressBar.setVisibility(View.GONE);
            // Calls the view client's handler directly with code 0 and a null description and URL
            // to reuse the same error display.
            mViewClient.onReceivedError(mWebView, 0, null, null);
        }

    }

    private WebChromeClient mChromeClient = new WebChromeClient(){

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Every update moves the bar; only exactly 100 hides it, so 60 just sets the bar to
            // 60.
            mProgressBar.setProgress(newProgress);
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    private WebViewClient mViewClient = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            LogUtil.debug("home", "onReceivedError");
            // The WebView is hidden and the panel shows the fixed yrydt_web_fail text, whatever
            // the error code.
            mWebView.setVisibility(View.GONE);
            mView_Error.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.act_web_view_tv_prompt)).setText(R.string.yrydt_web_fail);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.debug("444", "shouldOverrideUrlLoading url:" + url);
            // "tel:" with a number opens the dialer with that URI; a bare "tel:" shows a toast
            // instead. Both cases return true, so the WebView never loads the link.
            if (url.startsWith("tel:")) {
                if (url.length() > "tel:".length()) {
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
                    startActivity(intent);
                } else {
                    ToastUtil.show(WebViewActivity.this, R.string.familydetails_notice_dlg_tips);
                }
            } else if (url.startsWith("tuji:")) {
                // Everything after the first "tuji:" is split on commas into image URLs. For
                // example, "tuji:a.jpg,b.jpg" gives two entries, which PictureScanActivity opens
                // at index 0.
                String picUrl = null;
                int index = url.indexOf("tuji:");
                picUrl = url.substring(index + "tuji:".length());
                ArrayList<String> picUlrs = new ArrayList<String>();

                String[] split = picUrl.split(",");
                for (int i = 0; i < split.length; i++) {
                    picUlrs.add(split[i]);
                }
                KBBApplication.getInstance().setIsRecordStart(false);
                Intent intent = new Intent(WebViewActivity.this, PictureScanActivity.class);
                intent.putExtra("falg_src", 1);
                intent.putExtra("picture_index", 0);
                intent.putStringArrayListExtra("picture_list", picUlrs);
                startActivity(intent);
            }else {
                // Any other URL returns false so the WebView loads it itself, and the progress bar
                // is shown again for that load.
                mProgressBar.setVisibility(View.VISIBLE);
                return false;
            }
            return true;

        }

    };

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void customFinishActivity(Intent i) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // With history, the mIsFinish flag chooses between closing and going back one page;
        // without history, the default back handling runs. Both closing paths clear the
        // application's record-start flag first.
        if (mWebView.canGoBack()) {
            if (mIsFinish) {
                KBBApplication.getInstance().setIsRecordStart(false);
                finish();
            } else {
                mWebView.goBack();
            }
        } else {
            KBBApplication.getInstance().setIsRecordStart(false);
            super.onBackPressed();
        }
    }

    @Override
    protected void userTickoff() {

    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its container, then destroyed, all before the base onDestroy
        // runs.
        FrameLayout container = (FrameLayout) findViewById(R.id.web_view_fl);
        container.removeView(mWebView);
        mWebView.destroy();
        super.onDestroy();
    }

}
