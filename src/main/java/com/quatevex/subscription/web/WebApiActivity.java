/*
 * Hosts an in-app browser screen: it reads a URL and title from the launching Intent, loads the
 * URL into an embedded WebView, and reflects page progress, load errors and page titles in its own
 * views. Link clicks pass through shouldOverrideUrlLoading, which handles tel: links itself and
 * otherwise asks WebApiPresenter. When the presenter declines, the URL is recorded in a history
 * map, and each entry keeps its title and the URL it was reached from. onBackPressed walks that
 * map backwards to restore earlier titles while the WebView goes back. File inputs in the page
 * open an image picker, and onActivityResult hands the picked file to the pending WebView
 * callback. A JavaScript bridge is told when a page is entered, left or navigated back, and static
 * startWebViewAct helpers build the launching Intent.
 */
package com.quatevex.subscription.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.imagepicker.ImagePicker;
import cn.quatevex.image.picker.bean.ImageItem;
import com.common.imagepicker.ui.ImageGridActivity;
import com.quatevex.common.Core;
import com.quatevex.common.bean.Link;
import com.quatevex.common.net.http.ErrorReporter;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils2;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.subscription.utils.dialog.BaseDialog;
import com.quatevex.subscription.R;
import com.quatevex.subscription.base.ui.BaseActivity;
import com.quatevex.subscription.http.ApiUrls;
import com.quatevex.subscription.model.SystemNotice;
import com.quatevex.subscription.utils.SchoolJumpRulePro;
import com.quatevex.subscription.utils.ParentSchoolUtils;
import com.quatevex.rendatra.utils.WebViewJavaScriptImp;
import com.rendatra.utils.X5WebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity serves as the presenter's general view, pay view and share view at once;
 * initWebPresenter passes this for each role.
 */
public class WebApiActivity extends BaseActivity implements IWebAPIContract.PayView,IWebAPIContract.ShareView,
        IWebAPIContract.View {
    /**
     * Intent extra holding the entry-point code; needCountActivityPageEvent and buildClassName
     * read it with -1 as the value meaning absent.
     */
    protected static String KEY_FROM = "from";

    public final static int FROM_FWTK = 5;//服务条款


    /**
     * Extra keys shared by the static launchers and loadData.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_RANK = "rank";
    public static final String EXTRA_SYSTEM_NOTICE = "system_notice";
    public static final String EXTRA_FROM_NOTIFICATION = "from_notification";
    public static final String EXTRA_USE_API = "use_api";
    public static final String EXTRA_RIGHTTEXT = "righttext";
    public static final String EXTRA_ADD_SSID = "add_ssid";
    /**
     * Container the WebView is removed from in onDestroy before the WebView is destroyed.
     */
    protected FrameLayout mWebViewFl;
    protected X5WebView mWebView;
    /**
     * Bridge object exposed to page scripts; the activity calls its callOnEnter, callOnLeave,
     * callGoPrePage and callUploadFilesData hooks at lifecycle and navigation points.
     */
    protected WebViewJavaScriptImp mWebViewJavaScriptImp;

    private WebApiPresenter mPresenter;
    public WebApiPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Pending single-Uri callback from the openFileChooser variants; kept until onActivityResult
     * answers it with the picked file or null, then cleared so it is answered once.
     */
    private ValueCallback<Uri> mUploadMessage;

    protected TextView mTitle;
    private boolean mShowShare;
    protected String mUrl;
    protected String mUrlTitle;
    /**
     * Pending Uri-array callback from onShowFileChooser; onActivityResult answers it with a
     * one-element or empty array and then clears it.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    /**
     * Request codes given to startForResult so onActivityResult can tell which pending callback to
     * answer.
     */
    public final static int FILECHOOSER_RESULTCODE = 1;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Both flags come from the launch Intent in onCreate; while isAdsUa is true the history map is
     * not updated and reloadURL sends no extra headers.
     */
    protected boolean isAdsUa;//判断是否是广告ua结尾
    protected boolean isAdsLink;//是否是广告链接，传给presenter

    /**
     * When true, onResume reloads the page instead of calling the bridge's callOnEnter; set
     * through setAlwaysRrefresh.
     */
    private boolean isAlwaysRrefresh;
    /**
     * When false, onBackPressed skips WebView history and closes the activity directly.
     */
    protected boolean mNeedGoback = true;

    /**
     * Maps each visited URL to its title and predecessor URL, forming the chain onBackPressed
     * walks; a URL visited again overwrites its entry, so its predecessor becomes the page it was
     * last reached from.
     */
    private Map<String, UrlHistoryItem> mUrlMap = new HashMap<String, UrlHistoryItem>();
    /**
     * Becomes true once a page title has been shown, so later page titles keep replacing the bar
     * text even though it is no longer empty.
     */
    private boolean useWebTitle = false;
    protected TextView mTvprompt;
    protected ProgressBar mProgressBar;
    protected View mView_Error;
    public static final int FROM_MYLEVEL = 3;
    public static final int FROM_NEARBY = 6;

    /**
     * Order matters: the flags must be read before initWebPresenter passes isAdsLink on, and the
     * presenter must exist before initLayout, because initController ends in loadData and later
     * link clicks call the presenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        isAdsUa = getIntent().getBooleanExtra("isAdsUa", false);
        isAdsLink = getIntent().getBooleanExtra("isAdsLink", false);
        initWebPresenter();
        // Reset before initLayout, because loadData, reached through initController, puts the
        // first history entry into this map.
        mUrlMap = new HashMap<>();
        initLayout();
    }

    /**
     * Sets the layout and then wires its views; initController looks up view IDs that come from
     * this layout.
     */
    protected void initLayout() {
        setContentView(R.layout.activity_parentschool_web_api);
        initController();
    }


    /**
     * Clients, the download listener and the bridge are all attached before loadData so the first
     * page load already reports to them.
     */
    protected void initController() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitle = findViewById(R.id.topbarTv);
        mTvprompt = findViewById(R.id.act_web_view_tv_prompt);
        mWebViewFl = (FrameLayout) findViewById(R.id.web_view_fl);
        mWebView = findViewById(R.id.webview);
        // JavaScript and DOM storage are needed by page scripts and the bridge; file access lets
        // the WebView read local files.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mView_Error = findViewById(R.id.web_view_fl_prompt);
        mProgressBar = findViewById(R.id.web_view_pb);
        mWebView.setWebChromeClient(mChromeClient);
        mWebView.setWebViewClient(mViewClient);
        mWebView.setDownloadListener(new WebDownloadListener(this));
        mWebViewJavaScriptImp = new WebViewJavaScriptImp(mWebView, this);
        // The WebView exposes the bridge to page scripts as a global object under APP_NAME.
        mWebView.addJavascriptInterface(mWebViewJavaScriptImp, WebViewJavaScriptImp.APP_NAME);
        mProgressBar.setVisibility(View.VISIBLE);
        // The error panel's text is set once; the panel stays hidden until onPageFinished decides
        // to show it.
        mTvprompt.setText(R.string.yrydt_web_fail);
        mView_Error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//刷新页面
                if (mWebView != null) {
                    mWebView.reload();
                }
            }
        });
        loadData();
    }


    /**
     * Seeds the history map with the first URL, whose predecessor is an empty string, and then
     * loads the URL. When EXTRA_USE_API is set, the URL is first rewritten through ApiUrlBuilder.
     * Every branch passes the URL through ErrorReporter.decorateUrl before loading it.
     */
    private void loadData() {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra(EXTRA_URL);
        mUrlTitle = intent.getStringExtra(EXTRA_TITLE);
        // A missing url extra becomes a null key, which HashMap accepts.
        mUrlMap.put(mUrl, new UrlHistoryItem(mUrlTitle, mUrl, ""));
        // A missing title leaves the bar empty, which lets onReceivedTitle fill it with the page's
        // own title.
        mTitle.setText(mUrlTitle == null ? "" : mUrlTitle);
        String newUrl = mUrl;
        // Only the loaded URL is rewritten; mUrl keeps the original, so history lookups and
        // getWebUrl use the unrewritten form.
        if (intent.getBooleanExtra(EXTRA_USE_API, false)) {
            newUrl = ApiUrlBuilder
                    .build(newUrl);
        }

        if (!isAdsUa) {
            // URLs under ApiUrls.WEB_BASE_URL load with the header-map overload using an empty
            // map, and every other URL uses the plain overload.
            if (newUrl != null && newUrl.startsWith(ApiUrls.WEB_BASE_URL)) {
                Map<String, String> header = new HashMap<>();
                mWebView.loadUrl(ErrorReporter.getInstance().decorateUrl(newUrl), header);
            } else {
                mWebView.loadUrl(ErrorReporter.getInstance().decorateUrl(newUrl));
            }
        } else {
            mWebView.loadUrl(ErrorReporter.getInstance().decorateUrl(newUrl));
        }

    }

    /**
     * Chrome client for full-screen custom views, file choosers, titles and progress; its three
     * fields hold the swapped-out WebView and the engine callback between show and hide.
     */
    private WebChromeClient mChromeClient = new WebChromeClient() {
        View customView;
        View originalView;
        IX5WebChromeClient.CustomViewCallback callBack;

        @Override
        public boolean onJsConfirm(WebView view, String url,
                                   String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            // The WebView is replaced by the full-screen view in the same parent and kept in
            // originalView so onHideCustomView can put it back.
            FrameLayout normalView = (FrameLayout) findViewById(R.id.webview);
            ViewGroup viewGroup = (ViewGroup) normalView.getParent();
            viewGroup.removeView(normalView);
            viewGroup.addView(view);
            customView = view;
            originalView = normalView;
            callBack = callback;
        }

        @Override
        public void onHideCustomView() {
            // The engine is notified first, and callBack is cleared so a repeated hide does not
            // notify it twice; the WebView then returns to the custom view's parent.
            if (callBack != null) {
                callBack.onCustomViewHidden();
                callBack = null;
            }
            if (customView != null) {
                ViewGroup viewGroup = (ViewGroup) customView.getParent();
                viewGroup.removeView(customView);
                viewGroup.addView(originalView);
            }
        }

        // These single-Uri variants all end in openFileChooserImpl and ignore acceptType and
        // capture.
        public void openFileChooserWithType(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooserImpl(uploadMsg);
        }

        public void openFileChooserNoType(ValueCallback<Uri> uploadMsg) {
            openFileChooserImpl(uploadMsg);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooserImpl(uploadMsg);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that the callback will be answered, which
            // onActivityResult does later.
            openFileChooserImplForAndroid5(filePathCallback);
            return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Returns true without using resultMsg, so a page's request for a new window creates
            // no WebView here.
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            LogUtil2.info("lixiaotian", "setX5webview = null");
            return super.onJsAlert(null, "www.baidu.com", "aa", result);
        }

        @Override
        public boolean onJsPrompt(WebView webview, String url, String message, String defaultValue,
                                  JsPromptResult jsPromptResult) {
            return super.onJsPrompt(webview, url, message, defaultValue, jsPromptResult);
        }

        // A title passed in the Intent is kept until a page title has been shown. Example:
        // launched with title "Help", the bar is not empty and useWebTitle is false, so page
        // titles are ignored. Launched without a title, the first page title fills the bar, and
        // from then on every later title replaces it and updates the current history entry.
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (TextUtils.isEmpty(mTitle.getText()) || useWebTitle) {
                if (mUrlMap != null && mUrlMap.get(mUrl) != null) {
                    mUrlMap.get(mUrl).setTitle(title);
                }
                mTitle.setText(title);
                useWebTitle = true;
                mUrlTitle = title;
            }
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100 and the bar hides at 100; shouldOverrideUrlLoading shows
            // it again when a new in-app navigation starts.
            mProgressBar.setProgress(newProgress);
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    };
    /**
     * View client that records load errors, routes link clicks to the activity, and decides after
     * each page whether the content or the error panel is shown.
     */
    private WebViewClient mViewClient = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The code is kept for onPageFinished, where any non-zero value shows the error panel;
            // the failing URL also goes to ErrorReporter.
            ErrorReporter.getInstance().reportFailedUrl(failingUrl);
            clientErrorCode = errorCode;
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            return WebApiActivity.this.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // Each page start hides the panel and clears the code, so an error only affects the
            // page it happened on.
            mView_Error.setVisibility(View.GONE);
            clientErrorCode = 0;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The WebView is hidden first and made visible only when the device is online and no
            // error was recorded; only in that case is the bridge told the page was entered. Any
            // exception is swallowed and leaves the views as they were at that point.
            try {
                super.onPageFinished(view, url);
                mWebView.setVisibility(View.GONE);
                if (!DensityUtils2.isNetworkConnected(WebApiActivity.this)) {
                    mView_Error.setVisibility(View.VISIBLE);
                } else {
                    mView_Error.setVisibility(View.GONE);
                    if (clientErrorCode != 0) {
                        mView_Error.setVisibility(View.VISIBLE);
                    } else {
                        mWebView.setVisibility(View.VISIBLE);
                        mView_Error.setVisibility(View.GONE);
                        if (mWebViewJavaScriptImp != null)
                            mWebViewJavaScriptImp.callOnEnter();
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onReceivedSslError(WebView webview, SslErrorHandler handler, SslError sslerr) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }
    };

    /**
     * Stores the callback and then opens the image grid with a select limit of one and no
     * cropping, under FILECHOOSER_RESULTCODE. A second request made before the result arrives
     * replaces the stored callback.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        try {
            // runOnUiThread runs the block at once when already on the UI thread, and posts it
            // otherwise.
            WebApiActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final ImagePicker imagePicker = ImagePicker.getInstance();
                    imagePicker.setMultiMode(true);
                    imagePicker.setCrop(false);
                    // The limit of one matches onActivityResult, which reads only element 0 of the
                    // selected images.
                    imagePicker.setSelectLimit(1);
                    IntentBuilder.of(WebApiActivity.this, ImageGridActivity.class)
                            .startForResult(FILECHOOSER_RESULTCODE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCustomTitle(String title) {
        // Null or empty titles are ignored, as are calls made before the title view exists.
        if (!TextUtils.isEmpty(title)) {
            if (mTitle != null) {
                mTitle.setText(title);
            }
        }
    }

    /**
     * Same flow as openFileChooserImpl, but it keeps the Uri-array callback and uses
     * FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        try {
            WebApiActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final ImagePicker imagePicker = ImagePicker.getInstance();
                    imagePicker.setMultiMode(true);
                    imagePicker.setCrop(false);
                    imagePicker.setSelectLimit(1);
                    IntentBuilder.of(WebApiActivity.this, ImageGridActivity.class)
                            .startForResult(FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the activity or presenter handled the URL itself, and false to let the
     * WebView load it. tel: links are always handled here, and any other URL is offered to the
     * presenter first. When the presenter declines, the progress bar is shown and, for non-ad
     * pages, the URL is added to history and becomes mUrl.
     */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean myShouldOverrideUrlLoading;
        if (url.startsWith("tel:")) {
            // tel: 开头的是拨打电话的链接
            if (url.length() > "tel:".length()) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);

            } else {
                ToastUtils.show(Core.getInstance().getContext(), R.string.familydetails_notice_dlg_tips);
            }
            myShouldOverrideUrlLoading = true;
        } else {
            LogUtil2.debug("LogUtil", url);
            myShouldOverrideUrlLoading = mPresenter.shouldOverrideUrlLoading(view, url);
            if (!myShouldOverrideUrlLoading) {
                mProgressBar.setVisibility(View.VISIBLE);
                try {
                    if (!isAdsUa) {
                        // The entry starts with the current bar text as its title and the current
                        // URL as its predecessor. Example: on page A titled "Home", clicking B
                        // stores B → ("Home", B, A) and sets mUrl to B. onReceivedTitle later
                        // replaces that title with B's own when page titles are in use.
                        mUrlMap.put(url, new UrlHistoryItem(mTitle.getText().toString(), url, mUrl));
                        mUrl = url;

                        if (mUrlMap.size() > 1) {
                            mUrlMap.get(mUrl).getPreviousUrl().startsWith(ApiUrls.WEB_BASE_URL);
                        }

                    }

                } catch (Exception e) {
                }
            }

        }
        return myShouldOverrideUrlLoading;
    }

    /**
     * The presenter gets this activity as its view and share view, plus the ad-link flag, so it
     * must be built after onCreate reads the extras.
     */
    private void initWebPresenter() {
        mPresenter = new WebApiPresenter(this, this);
        mPresenter.setShareView(this);
        mPresenter.setAdsLink(isAdsLink);
    }

    /**
     * Notifies the bridge first, then steps back in WebView history when allowed, restoring the
     * predecessor's title from the map. Otherwise, or when any step throws, control falls through
     * to the normal back press.
     */
    @Override
    public void onBackPressed() {
        try {
            if (mWebViewJavaScriptImp != null) {
                mWebViewJavaScriptImp.callGoPrePage();
                LogUtil2.debug("LogUtil", mWebView.getUrl() + "---onLeave");
            }
            if (mNeedGoback && mWebView.canGoBack() && (isAdsUa || !TextUtils.isEmpty(mUrl))) {
                // Example: on B reached from A, mUrl becomes A and the bar shows A's stored title
                // if it is non-empty, then the WebView goes back. A missing map entry for mUrl
                // throws here, and the catch then closes the activity.
                if (!isAdsUa) mUrl = mUrlMap.get(mUrl).getPreviousUrl();
                if (!isAdsUa && mUrlMap.get(mUrl) != null && !TextUtils.isEmpty(mUrlMap.get(mUrl).getTitle())) {
                    mTitle.setText(mUrlMap.get(mUrl).getTitle());
                }
                mWebView.goBack();
                mWebView.canGoBack();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    /**
     * Last error code from onReceivedError; 0 means the current page loaded without one.
     */
    private int clientErrorCode;

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume, which calls callOnEnter unless isAlwaysRrefresh triggers a reload
        // instead.
        if (mWebViewJavaScriptImp != null)
            mWebViewJavaScriptImp.callOnLeave();
    }

    private void destroyWebView() {
        if (mWebView != null) {
            mWebView.getSettings().setBuiltInZoomControls(true);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its container before destroy; exceptions are printed and
        // super.onDestroy still runs.
        try {
            if (mWebViewFl != null) {
                mWebViewFl.removeView(mWebView);
            }
            if (mWebView != null) mWebView.destroy();
            destroyWebView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Dialog currently shown by showCommonDialog; a button click clears it, and while it is
     * showing no second dialog opens.
     */
    private BaseDialog mBaseDialog;

    @Override
    public void PayDetail(int payWay, boolean flag) {
    }

    @Override
    public void PostPayData(Link link) {

    }

    /**
     * Shows a dialog built from page-supplied texts, and each button loads its callback URL
     * through the bridge's formatCallback. Nothing is shown when a dialog is already showing, the
     * title is empty, or both button texts are empty. With both texts, the left button runs
     * cancleUrl and the right one runs enterUrl. With only one text, a single right-side button
     * runs that text's URL.
     */
    public void showCommonDialog(String title, String txtCancle, String txtEnter, final String cancleUrl, final String enterUrl) {
        if (mBaseDialog != null && mBaseDialog.isShowing()) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            return;
        }

        BaseDialog.Builder builder = new BaseDialog.Builder(this)
                .setContentColor(getResources().getColor(R.color.font_2))
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setTitleVisible(false)
                .setWidthScale(0.8f)
                .setContent(title)
                .setContentSize(15);
        if (!TextUtils.isEmpty(txtCancle) && !TextUtils.isEmpty(txtEnter)) {
            builder.setLeftButtonVisible(true).setRightButtonVisible(true);
            builder.setLeftButton(txtCancle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mBaseDialog != null) {
                            mBaseDialog.dismiss();
                            mBaseDialog = null;
                        }
                        // An empty callback only closes the dialog without calling into the page.
                        if (!TextUtils.isEmpty(cancleUrl)) {
                            mWebView.loadUrl(mWebViewJavaScriptImp.formatCallback(cancleUrl));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            builder.setRightButton(txtEnter, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mBaseDialog != null) {
                            mBaseDialog.dismiss();
                            mBaseDialog = null;
                        }
                        if (!TextUtils.isEmpty(enterUrl)) {
                            mWebView.loadUrl(mWebViewJavaScriptImp.formatCallback(enterUrl));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (!TextUtils.isEmpty(txtCancle)) {
            builder.setLeftButtonVisible(false).setRightButtonVisible(true);
            builder.setRightButton(txtCancle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mBaseDialog != null) {
                            mBaseDialog.dismiss();
                            mBaseDialog = null;
                        }
                        if (!TextUtils.isEmpty(cancleUrl)) {
                            mWebView.loadUrl(mWebViewJavaScriptImp.formatCallback(cancleUrl));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (!TextUtils.isEmpty(txtEnter)) {
            builder.setLeftButtonVisible(false).setRightButtonVisible(true);
            builder.setRightButton(txtEnter, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mBaseDialog != null) {
                            mBaseDialog.dismiss();
                            mBaseDialog = null;
                        }
                        if (!TextUtils.isEmpty(enterUrl)) {
                            mWebView.loadUrl(mWebViewJavaScriptImp.formatCallback(enterUrl));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            return;
        }

        // Kept so the next call can check isShowing, and so the buttons can dismiss it.
        mBaseDialog = builder.show();
    }

    @Override
    public void setWebTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public String getWebUrl() {
        return mUrl;
    }

    @Override
    public void reloadURL(String url) {
        // Non-ad pages load with headers carrying the session's user id, global token and child
        // id, plus a User-Agent built from the app version name; ad pages load with no extra
        // headers.
        if (!isAdsUa) {
            Map<String, String> header = new HashMap<>();
            header.put("ztjy-User", ParentSchoolUtils.getSession().getParamApply().getUserid());
            header.put("ztjy-token", ParentSchoolUtils.getSession().getParamApply().getGlobaltoken());
            header.put("ztjy-child", ParentSchoolUtils.getSession().getLongitude2().getBabyid());
            header.put("User-Agent", String.format("zhang tong jia yuan/%s(Android)", ClickUtils.getVersionName(ParentSchoolUtils.getAppContext())));
            mWebView.loadUrl(url, header);
        } else {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void readyGo(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void readyGoThenKill(Intent intent) {
        // Finishing after the start means a back press from the new screen does not return here.
        startActivity(intent);
        finish();
    }

    @Override
    public void readyGoWeb(String url, String title) {
        // Uses the shortest launcher, so the new screen carries no from code and no API rewrite.
        WebApiActivity.startWebViewAct(WebApiActivity.this, url, title);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void onShowLoading() {
        showLoading();
    }

    @Override
    public void onInviteInstall(String code) {

    }

    @Override
    public void onInviteJoin(String code) {

    }

    @Override
    public void setShareBtnVisible(int visible) {

    }

    public void setRightTopButton(String title, final String jsonString) {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(jsonString)) {
            // The listener parses the JSON into a Link and hands it to
            // SchoolJumpRulePro.goToAction; a failed or null parse does nothing.
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Link link = parseJSON(jsonString, Link.class);
                        if (link != null) {
                            SchoolJumpRulePro.goToAction(link, WebApiActivity.this, -1);
                        }
                    } catch (Exception e) {
                    }
                }
            };
        }
    }

    /**
     * Every launcher but startSystemNotice sets NEW_TASK, which allows starting from a
     * non-Activity context, and EXCLUDE_FROM_RECENTS, which keeps the screen out of the
     * recent-apps list.
     */
    public static void startWebViewAct(Context context, String url, String title, String rightText, View.OnClickListener listener){
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClass(context, WebApiActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_RIGHTTEXT, rightText);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }


    public static void startWebViewAct(Context context, String url, String title, int from, View.OnClickListener listener){
        // The same value is passed as both from and extraFrom, and only extraFrom reaches the
        // Intent.
        startWebViewAct(context, url, title, from, from, listener);
    }

    /**
     * 启动webview
     *
     * @param extraFrom 写入 KEY_FROM，用于区分入口
     */
    public static void startWebViewAct(Context context, String url, String title, int from, int extraFrom, View.OnClickListener listener) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClass(context, WebApiActivity.class);
        // Any value other than -1 makes needCountActivityPageEvent return true and lets
        // buildClassName include the code.
        intent.putExtra(KEY_FROM, extraFrom);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_RIGHTTEXT, "");
        intent.putExtra(EXTRA_TITLE, title);

        context.startActivity(intent);
    }

    public static void startWebViewAct(Context context, String url, String title) {
        Intent intent = new Intent();
        // No KEY_FROM is written, so page counting and class naming fall back to the base class.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClass(context, WebApiActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);

        context.startActivity(intent);
    }

    /**
     * 启动webview
     *
     * @param from 写入 KEY_FROM，表明是从哪个入口进来的
     */
    public static void startWebViewActFrom(Context context, String url, String title, int from) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClass(context, WebApiActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        // The from value is stored under KEY_FROM, with the same effect on page counting as
        // extraFrom above.
        intent.putExtra(KEY_FROM, from);
        context.startActivity(intent);
    }

    public static void startWebViewAct(Context context, String url, String title, WebApiRightEvent event) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClass(context, WebApiActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    public static void startWebViewAct(Context context, String url, String title, int rank) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClass(context, WebApiActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    public static void startWebViewAct(Context context, String url, String title, int rank, String rightText, String callback) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClass(context, WebApiActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        // With EXTRA_USE_API set, loadData rewrites the URL through ApiUrlBuilder before loading
        // it.
        intent.putExtra(EXTRA_USE_API, true);
        context.startActivity(intent);
    }


    /**
     * 系统通知，带了SystemNotice过来
     */
    public static void startSystemNotice(Context context, String title, SystemNotice notice, boolean fromNotification) {
        try {
            // The notice builds its URL from the system-notice base URL in the session config; any
            // failure, such as missing session data, is printed and no screen opens.
            final String url = notice.getUrl(ParentSchoolUtils.getSession().getAppConfig().getUrlConfig().getSystemNoticeUrl());
            Intent intent = new Intent();
            // Unlike the other launchers, no flags are set on this Intent.
            intent.setClass(context, WebApiActivity.class);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_TITLE, title);
            intent.putExtra(EXTRA_SYSTEM_NOTICE, notice);
            intent.putExtra(EXTRA_FROM_NOTIFICATION, fromNotification);
            intent.putExtra(EXTRA_USE_API, true);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // With no pending callback the method returns at once, and super.onActivityResult is
            // not reached.
            if (null == mUploadMessage)
                return;
            Uri result = (data != null && resultCode == 1004) ? Uri.fromFile(new File(((ImageItem) ImagePicker.getInstance().getSelectedImages().get(0)).getPath())) : null;
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5)
                return;
            Uri result = (data != null && resultCode == 1004 ? Uri.fromFile(new File(((ImageItem) ImagePicker.getInstance().getSelectedImages().get(0)).getPath())) : null);
            if (result != null) {
                // The array callback gets an empty array, not null, when no file was picked.
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        } else if (requestCode == 257 && ImagePicker.getInstance().getSelectedImages().size() > 0) {
            List<ImageItem> images = ImagePicker.getInstance().getSelectedImages();
            if (images != null && images.size() > 0) {
                List<String> uploadFilesData = new ArrayList<>();
                for (ImageItem image : images) {
                    // Paths that are empty or point to missing files are dropped. Example: of
                    // three picked images, one deleted from storage, the page receives a JSON
                    // array of two paths; if none remain, the page is not called.
                    if (image != null && !TextUtils.isEmpty(image.getPath()) && new File(image.getPath()).exists()) {
                        uploadFilesData.add(image.getPath());
                    }
                }
                if (mWebViewJavaScriptImp != null && uploadFilesData.size() > 0)
                    mWebViewJavaScriptImp.callUploadFilesData(JSON.toJSONString(uploadFilesData));
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns null instead of throwing when the JSON is malformed or does not fit cls, so callers
     * must check for null.
     */
    public static <T> T parseJSON(String jsonString, Class<T> cls) {
        T t = null;
        try {
            t = JSON.parseObject(jsonString, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }


    public static final int FROM_BABY_INFO = 0;
    public static final int FROM_PARENT_INFO = 1;
    public static final int FROM_YHQ = 4;
    public static final int FROM_ZTB = 2;

    public void setShareBtn(final String title, final String content, final String imgUrl, final String shareUrl) {

        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The listener passes the share URL, image, title and content to the
                    // presenter; any exception is swallowed.
                    mPresenter.share(shareUrl, String.valueOf(8), imgUrl, title, null, content);
                } catch (Exception e) {
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A reload makes the page run its load again, while otherwise only the bridge's enter hook
        // runs, matching callOnLeave in onPause.
        if (isAlwaysRrefresh) {
            if (mWebView != null) {
                mWebView.reload();
            }
        } else if (mWebViewJavaScriptImp != null) {
            mWebViewJavaScriptImp.callOnEnter();
        }
    }

    /**
     * Takes effect at the next onResume.
     */
    public void setAlwaysRrefresh(boolean isAlwaysRrefresh) {
        this.isAlwaysRrefresh = isAlwaysRrefresh;
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        // -1 is the default for a missing extra, so only launches that wrote KEY_FROM turn
        // page-event counting on.
        if (getIntent().getIntExtra(KEY_FROM, -1) != -1) {
            return true;
        } else {
            return super.needCountActivityPageEvent();
        }
    }

    @Override
    public String buildClassName() {
        if (getIntent().getIntExtra(KEY_FROM, -1) != -1) {
            // The from code is passed to getClassNameWithParam to build the name; without it the
            // base class builds the name.
            return getClassNameWithParam(getIntent().getIntExtra(KEY_FROM, -1));
        } else {
            return super.buildClassName();
        }
    }
}
