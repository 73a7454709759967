/*
 * Shows a web page in a HybridWebView and turns certain navigations into native actions: choosing
 * a pay type, opening another instance of this screen, previewing receipt photos, and showing the
 * payment-complete screen. The static launchers put the URL, title and flags into the intent.
 * onCreate builds the two WebView clients in inData before initController attaches them and loads
 * the rewritten URL. shouldOverrideUrlLoading records each followed link in mUrlMap with its
 * referer, so onBackPressed can restore the header title while the WebView steps back. One
 * broadcast receiver is registered in onCreate and removed in onDestroy.
 */
package com.bridarex.pay.hybrid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.szy.windvane.webview.HybridWebChromeClient;
import android.szy.windvane.webview.HybridWebView;
import android.szy.windvane.webview.HybridWebViewClient;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.pay.config.PayConfigManager;
import com.bridarex.pay.bean.JDPayBean;
import com.bridarex.pay.bean.PaytypeBiz;
import com.bridarex.pay.bean.paytype.PaytypeBean;
import com.bridarex.pay.bills.SelectPayWayDialog;
import com.bridarex.pay.bills.PayCompleteActivity;
import com.bridarex.pay.hybrid.log.HybridLogger;
import com.bridarex.pay.mtop.MtopCallback;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewImageActivity;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.web.IWebAPIContract;
import com.bridarex.web.IntegralShopHelper;
import com.bridarex.web.WebPageRecord;
import com.bridarex.web.WebApiPresenter;
import com.calvorix.view.SmileyLoadingView;
import com.quatevex.common.net.http.ErrorReporter;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils2;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import anetwork.channel.dns.DnsCache;
import anetwork.channel.entity.ConnTypeEnum;
import wechat.WeChatShareHelper;
import szy.poppay.core.PopPayManager;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@TrackName(name = "")
public class HyBridWebJSActivity extends BaseActivity implements IWebAPIContract.View{

    /**
     * Intent extra keys that the launchers below write and that onCreate, initController and
     * buildClassName read back.
     */
    public final static String EXTRA_TITLE = "title";
    public final static String EXTRA_URL = "url";
    public final static String EXTRA_FROM = "from";
    /**
     * When true, initController passes the URL through
     * IntegralShopHelper.appendCommunicationVersion before loading it.
     */
    public final static String EXTRA_USE_API = "use_api";
    /**
     * Captured from AppContext at launch time; startWebViewActFrom does not set it, so onCreate
     * then falls back to its default of true.
     */
    public static final String EXTRA_SHOW_SHARE = "show_share";

    protected HybridWebView mWebView;
    protected TextView mTitle, mTvprompt;
    protected View mView_Error;
    protected RelativeLayout mLoading;
    protected ProgressBar mProgressBar;
    /**
     * When false, the back key skips WebView history and leaves the activity. It is cleared when a
     * JDPayBean is passed in, when an Alipay link is handed out, in openNewUrl, and on the
     * post_register_finish broadcast.
     */
    protected boolean mNeedGoback = true;
    private SmileyLoadingView mSmileyLoadingView;
    private TextView tv_rights;
    private TextView mTopRight;
    private boolean mShowShare;
    private HybridWebChromeClient webChromeClient;
    private HybridWebViewClient webViewClient;
    private TextView mShareBtn;

    /**
     * Reset to 0 in each onPageStarted and set by onReceivedError; onPageFinished shows the error
     * view whenever it is nonzero.
     */
    private int clientErrorCode;//CHECKSTYLE IGNORE THIS LINE
    private WebApiPresenter mPresenter;
    /**
     * Maps each visited URL to a WebPageRecord holding its title, the URL itself and the URL it
     * was reached from, forming the chain that onBackPressed walks.
     */
    private Map<String, WebPageRecord> mUrlMap = new HashMap<>();
    /**
     * The URL this activity treats as current. shouldOverrideUrlLoading advances it, and
     * onBackPressed moves it to the stored referer.
     */
    private String mUrl;
    /**
     * Link shared to WeChat; onCreate sets it only when the header title is empty and
     * PayConfigManager has a share URL.
     */
    private String mOriginalUrl;
    /**
     * Once a page title has been adopted, later page titles keep replacing it even though the
     * header is no longer empty.
     */
    private boolean useWebTitle = false;

    /**
     * Same as the five-argument launcher with use_api set to false.
     */
    public static void startWebViewAct(Context ctx, String url, String title, String from) {
        startWebViewAct(ctx, url, title, false, from);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen;
     * FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps its task out of the recents list.
     */
    public static void startWebViewAct(Context ctx, String url, String title, boolean use_api, String from) {
        Intent i = new Intent();
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        i.setClass(ctx, HyBridWebJSActivity.class);
        i.putExtra(EXTRA_URL, url);
        i.putExtra(EXTRA_TITLE, title);
        i.putExtra(EXTRA_USE_API,use_api);
        i.putExtra(EXTRA_SHOW_SHARE, AppContext.getInstance().isShowShare());
        i.putExtra("", from);
        ctx.startActivity(i);
    }

    /**
     * Launcher for the JD payment flow. It sets no FLAG_ACTIVITY_NEW_TASK, so callers normally
     * pass an Activity context. The bean later supplies the trade number in openCompleteJDPay and
     * turns off history-based back navigation.
     */
    public static void startWebViewAct(Context ctx, String url, String title, JDPayBean bean,String from) {
        Intent i = new Intent();
        i.setClass(ctx, HyBridWebJSActivity.class);
        i.putExtra(EXTRA_URL, url);
        i.putExtra(EXTRA_TITLE, title);
        i.putExtra("JDPayBean",bean);
        i.putExtra("",from);
        i.putExtra(EXTRA_SHOW_SHARE, AppContext.getInstance().isShowShare());
        ctx.startActivity(i);
    }

    /**
     * The only launcher that writes the from value under EXTRA_FROM, which buildClassName reads.
     * It omits show_share.
     */
    public static void startWebViewActFrom(Context ctx, String url, String title, boolean use_api, String from) {
        Intent i = new Intent();
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        i.setClass(ctx, HyBridWebJSActivity.class);
        i.putExtra(EXTRA_URL, url);
        i.putExtra(EXTRA_TITLE, title);
        i.putExtra(EXTRA_USE_API, use_api);
        i.putExtra(EXTRA_FROM,from);
        ctx.startActivity(i);
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    public String buildClassName() {
        // Page-event class name, qualified by the from extra so different entry points are counted
        // apart.
        return getClassNameWithParam(getIntent().getStringExtra(EXTRA_FROM));
    }

    /**
     * Public, non-final request code; onActivityResult matches it for the offline payment result.
     */
    public static int REQCODE_OFFLINE_PAY = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hybird_webview);
        // The presenter must exist before any page loads, because shouldOverrideUrlLoading asks it
        // to handle URLs.
        initWebPresenter();
        mUrlMap = new HashMap<>();
        mTitleHeaderBar.setVisibility(View.GONE);
        // The same receiver is registered under three filters; the single unregisterReceiver in
        // onDestroy removes all of them.
        registerReceiver(mReceiver, new IntentFilter("com.pay.completed"));
        registerReceiver(mReceiver, new IntentFilter("post_register_finish"));
        registerReceiver(mReceiver, new IntentFilter("post_disappear_left_back_btn"));
        // A JD payment bean means the page must not step back through WebView history.
        mJDPayBean = (JDPayBean) getIntent().getSerializableExtra("JDPayBean");
        if(null != mJDPayBean){
            mNeedGoback = false;
        }
        // Set true only when an Alipay link is handed to another app; onStop then finishes this
        // screen.
        isAliPayUrl = false;
        // inData must run before initController, because initController attaches the webViewClient
        // and webChromeClient fields, which would still be null otherwise.
        inData();
        initController();

        //标题为空时，显示分享按钮
        if (mTitle.getText().toString().equals("")) {

            // Sharing is offered only when the header title is empty. Without a configured share
            // URL, the button is hidden and onCreate returns early.
            if (TextUtils.isEmpty(PayConfigManager.getInstance().getShareUrl())) {
                mShareBtn = (TextView)findViewById(R.id.statusTv);
                mShareBtn.setVisibility(View.GONE);
                return;
            } else {
                mOriginalUrl = PayConfigManager.getInstance().getShareUrl();
            }

            mShowShare = getIntent().getBooleanExtra(EXTRA_SHOW_SHARE,true);

            if (mShowShare) {
                mShareBtn = (TextView)findViewById(R.id.statusTv);
                mShareBtn.setVisibility(View.VISIBLE);
                mShareBtn.setText("");
                // mutate() gives this drawable its own state, so changing its bounds does not
                // affect other views that use the same resource.
                Drawable topicTypeFilterDrawable = getResources().getDrawable(
                        R.drawable.topbar_icon_share).mutate();
                topicTypeFilterDrawable.setBounds(0, 0, getResources().getDimensionPixelSize(
                        R.dimen.margin_20), getResources().getDimensionPixelSize(R.dimen.margin_80));
                mShareBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, topicTypeFilterDrawable, null);
                mShareBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showShare();
                    }
                });
            }

        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // After an Alipay hand-off, the screen finishes as soon as it leaves the foreground, so
        // the user does not come back to the page that launched the payment app.
        if(isAliPayUrl){
            this.finish();
        }
    }

    /**
     * Only the WeChat entry of the share dialog is handled. It shares mOriginalUrl with the share
     * text from PayConfigManager.
     */
    private void showShare() {
        ShareDlgHelper helper = new ShareDlgHelper(this);
        helper.setShowTitle(true);
        helper.setShowCopy(false);
        helper.setShareListener(new ShareDlgHelper.ShareListener() {
            @Override
            public void onWeChatClick() {
                WeChatShareHelper mWeChatShareHelper = new WeChatShareHelper(HyBridWebJSActivity.this,11);
                mWeChatShareHelper.shareUrl(mOriginalUrl, "","",""+PayConfigManager.getInstance().getShareContent());
            }

        });
        helper.show("","","","",0);
    }

    private void initWebPresenter() {
        mPresenter = new WebApiPresenter(this, this);
    }

    private void initController() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The close button is hidden, but it is still wired to finish if a layout change shows it.
        findViewById(R.id.tv_close).setVisibility(View.GONE);
        findViewById(R.id.line_divider).setVisibility(View.GONE);
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // tv_rights and the share button both refer to the statusTv view, so sharing and the
        // post_register_finish close action compete for the same view.
        tv_rights = (TextView) findViewById(R.id.statusTv);
        mTopRight = (TextView) findViewById(R.id.tv_extra_info);
        mTitle = (TextView) findViewById(R.id.topbarTv);
        mTvprompt = (TextView) findViewById(R.id.act_web_view_tv_prompt);
        mLoading = (RelativeLayout) findViewById(R.id.web_view_fl_loading);
        mSmileyLoadingView = (SmileyLoadingView) findViewById(R.id.smile_loading);
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        // Seeds the map with the starting page, so onReceivedTitle and onBackPressed find a record
        // for it.
        mUrlMap.put(mUrl, new WebPageRecord(getIntent().getStringExtra(EXTRA_TITLE), mUrl, ""));
        mTopRight = (TextView) findViewById(R.id.tv_extra_info);

        mTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));

        LinearLayout webViewContainer = (LinearLayout) findViewById(R.id.webview_container);
        mWebView = new HybridWebView(this);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Exposes two script objects: local_obj for dumping HTML and bridarex for the app version
        // and the pay session.
        mWebView.addJavascriptInterface(new DebugJsBridge(), "local_obj");
        mWebView.addJavascriptInterface(new AppInfoJsBridge(), "bridarex");

        mWebView.requestFocus();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webViewContainer.addView(mWebView, params);
        mView_Error = (RelativeLayout) findViewById(R.id.web_view_fl_prompt);
        mProgressBar = (ProgressBar) findViewById(R.id.web_view_pb);
        mProgressBar.setVisibility(View.GONE);
        mTvprompt.setText(R.string.yrydt_web_fail);
        // Tapping the error view reloads whatever the WebView currently holds.
        mView_Error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView != null)
                    mWebView.reload();
            }
        });
        String url;
        // The spinner shows before the first load; onPageFinished hides it.
        mSmileyLoadingView.start();
        mLoading.setVisibility(View.VISIBLE);
        url = getIntent().getStringExtra(EXTRA_URL);
       if (getIntent().getBooleanExtra(EXTRA_USE_API, false)) {
           url = IntegralShopHelper.appendCommunicationVersion(url);
       }
        try {
            HybridLogger.debug("","src:"+url);
            // The URL is rewritten by ErrorReporter for both logging and loading. If anything
            // throws, the error is only logged and the spinner stays up.
            HybridLogger.debug("","target:"+ ErrorReporter.getInstance().rewriteUrl(url));
            mWebView.loadUrl(ErrorReporter.getInstance().rewriteUrl(url));
        } catch (Exception e){
                System.out.print(e.getMessage());
            HybridLogger.error("","" + e.getMessage());
        }
        // The clients are attached right after loadUrl is called, on the same main-thread pass.
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
    }

    private void inData() {
        // Builds the clients but attaches nothing; initController installs them.
        webViewClient = new HybridWebViewClient(this) {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Reports the failing URL and keeps the code, so the onPageFinished that follows
                // can choose the error view.
                ErrorReporter.getInstance().reportError(failingUrl);
                clientErrorCode = errorCode;
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Routed to the activity's protected method, which subclasses can override.
                return HyBridWebJSActivity.this.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Restarts the animation only when the overlay was hidden, so redirects during a
                // load don't restart it.
                if (mLoading.getVisibility() != View.VISIBLE) {
                    mSmileyLoadingView.start();
                }
                mLoading.setVisibility(View.VISIBLE);
                mView_Error.setVisibility(View.GONE);
                clientErrorCode = 0;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The WebView is hidden first and shown again only if the network is up and no
                // error was recorded. For example, a load that reported error -2 leaves the
                // WebView hidden and the error view shown.
                mWebView.setVisibility(View.GONE);

                if (mLoading != null && mLoading.getVisibility() == View.VISIBLE) {
                    mLoading.setVisibility(View.GONE);
                    mSmileyLoadingView.stop();
                }

                if (!DensityUtils2.isNetworkConnected(HyBridWebJSActivity.this)) {
                    mView_Error.setVisibility(View.VISIBLE);
                    return;
                } else {
                    mView_Error.setVisibility(View.GONE);
                }

                if (clientErrorCode == 0) {
                    mWebView.setVisibility(View.VISIBLE);
                    mView_Error.setVisibility(View.GONE);
                } else {
                    mView_Error.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,String url){
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Any certificate error cancels the load; there is no path that proceeds.
                handler.cancel();
            }
        };

        webChromeClient = new HybridWebChromeClient(getApplicationContext()) {
            // Grants twice the required storage instead of the default quota
            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                // For example, a requirement of 4 MB grants an 8 MB quota.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

                // Adopts the page title when the header is empty or already follows page titles.
                // It also stores the title in the current URL's record, so back navigation can
                // restore it.
                if (TextUtils.isEmpty(mTitle.getText()) || useWebTitle == true) {
                    mUrlMap.get(mUrl).setTitle(title);
                    mTitle.setText(title);
                    useWebTitle = true;
                }
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                HyBridWebJSActivity.this.mProgressBar.setProgress(newProgress);
                // The bar is made visible in shouldOverrideUrlLoading and hidden once progress
                // reaches 100.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        };

    }

    private JDPayBean mJDPayBean;
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {

            Log.i("TESTMTOP","shouldOverrideUrlLoading="+url);

            if (url.startsWith("native://parent/paymodel/bill/charge")) {
                String ecodeUrl = URLDecoder.decode(url, "UTF-8");
                checkPay(ecodeUrl);
                return true;
            } else if (url.startsWith("native://parent/common/openurl")) {
                String ecodeUrl = URLDecoder.decode(url, "UTF-8");
                openNewUrl(ecodeUrl);
                return true;
            } else if (url.startsWith("native://function?typeName=seePhoto")){
                String ecodeUrl = URLDecoder.decode(url, "UTF-8");
                checkPreviewPic(ecodeUrl);
                return true;
            } else if (url.startsWith("native://parent/paymodel/bill/success")){
                String ecodeUrl = URLDecoder.decode(url, "UTF-8");
                openComplete(ecodeUrl);
                return true;
            } else if (url.contains("h5pay.jd.com/jdpay/payResult")){
                String ecodeUrl = URLDecoder.decode(url, "UTF-8");
                openCompleteJDPay();
                return true;
            } else if (parseScheme(url)){
                Intent intent;
                try {
                    intent = Intent.parseUri(url,
                            Intent.URI_INTENT_SCHEME);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                    mNeedGoback = false;
                    isAliPayUrl = true;
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (url.startsWith("alipay")){
                        ToastUtils.showToast(this,"");
                    }
                }

            }

            // The presenter gets any URL the native checks left unclaimed; true means it has dealt
            // with the URL.
            if (mPresenter.handleUrl(view, url)) {
                return true;
            }

            mProgressBar.setVisibility(View.VISIBLE);
            // The new record takes the header title as it is now, with the previous mUrl as its
            // referer. For example, moving from A (title X) to B stores B{title X, referer A} and
            // sets mUrl to B; onReceivedTitle may then replace the title with B's own.
            mUrlMap.put(url, new WebPageRecord(mTitle.getText().toString(), url, mUrl));
            mUrl = url;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception lets the WebView load the URL itself.
        return false;
    }

    private boolean isAliPayUrl = false;

    /**
     * Description: 判断URL是否为支付宝跳转链接
     */
    public boolean parseScheme(String url) {
        boolean type = false;
        if (url.startsWith("alipays://platformapi/startapp")){
            type = true;
        }
        return type;
    }

    //京东支付结果页回调
    private void openCompleteJDPay(){
        try {
            // Without a bean there is no trade number, so the result page is simply consumed and
            // nothing opens.
            if(null != mJDPayBean){
                PayCompleteActivity.startActivity(this, mJDPayBean.getTradeNo(), PayCompleteActivity.PayType.PAY_NATIVE);
                finish();
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void openComplete(String url){
        try {
            // Everything after the first data= is parsed as JSON. For example,
            // ...success?data={"tradeno":"T1"} opens the complete screen for T1 and closes this
            // page. A URL with no data= does nothing.
            int index = url.indexOf("data=");
            if(index != -1) {
                String str = url.substring(index + "data=".length());
                JSONObject jsonObject = new JSONObject(str);
                String tradeno = jsonObject.optString("tradeno");

                LogUtil2.d("TESTMTOP","url data=" + str);
                LogUtil2.d("TESTMTOP","url tradeno=" + tradeno);

                PayCompleteActivity.startActivity(this, tradeno, PayCompleteActivity.PayType.PAY_NATIVE);
                HyBridWebJSActivity.this.finish();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //预览回执图片
    private void checkPreviewPic(String url){
        try {
            int index = url.indexOf("data=");
            if(index != -1) {
                String str = url.substring(index + "data=".length());
                JSONObject jsonObject = new JSONObject(str);

                // Each element must be an object with a url field. The same list serves as both
                // thumbnails and full images, and the preview starts at index 0. A missing
                // receiptPic array ends in the catch with no preview.
                JSONArray imageArray = jsonObject.optJSONArray("receiptPic");

                ArrayList<String> receiptPics = new ArrayList<>();
                for(int i = 0;i<imageArray.length();i++){
                    JSONObject imageItem = imageArray.getJSONObject(i);
                    String imgUrl = imageItem.optString("url");
                    receiptPics.add(imgUrl);
                }

                PhotoModel model = new PhotoModel();
                model.setBigPics(receiptPics);
                model.setCurrentPos(0);
                model.setThumb(receiptPics);

                IntentBuilder.create(this, PreviewImageActivity.class).put("previewiamges", model).start();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void openNewUrl(String url){

        try {
            // Reads title and url from the data= JSON. The title is decoded a second time because
            // it was escaped inside the already-decoded JSON.
            int index = url.indexOf("data=");
            if(index != -1) {
                String str = url.substring(index + "data=".length());
                JSONObject jsonObject = new JSONObject(str);
                String title = jsonObject.optString("title");
                String openUrl = jsonObject.optString("url");
                title = URLDecoder.decode(title, "UTF-8");

                // Cleared before the new screen starts, so pressing back here leaves rather than
                // stepping through history.
                mNeedGoback = false;
                // The backBillForm variant also broadcasts com.backbill.refuse before opening the
                // page.
                if(url.startsWith("native://parent/common/openurl/backBillForm")){
                    sendBroadcast(new Intent("com.backbill.refuse"));
                }

                startWebViewAct(this, openUrl, title,"");
                // Whether this page finishes after launching the new one depends on the launcher's
                // extra and on the header title.
                if(getIntent().getStringExtra("").equals("")){
                    this.finish();
                }else {
                    if(mTitle.getText().toString().equals("")){
                        this.finish();
                    }

                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void checkPay(String url) {
        Log.i("TESTMTOP", "checkPay url=" + url);
        try {
            // amount and bizOrder come from the data= JSON. Pay types are then fetched
            // asynchronously while the loading view shows, and each callback branch hides it
            // again.
            int index = url.indexOf("data=");
            if (index != -1) {
                String str = url.substring(index + "data=".length());
                JSONObject jsonObject = new JSONObject(str);
                final String amount = jsonObject.optString("amount");
                final JSONObject bizOrder = jsonObject.optJSONObject("bizOrder");
                Log.i("TESTMTOP", "url data=" + str);
                showLoading();

                PayModelImpl mPayModelImpl = new PayModelImpl();
                mPayModelImpl.getPaytypes(new PaytypeBiz(), new MtopCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        PaytypeBean paytypeBean = (PaytypeBean) result;
                        onPaytypesLoaded(paytypeBean);
                    }

                    // A plain helper on the callback object, called only from onSuccess. It passes
                    // the amount, the bizOrder JSON text and the loaded pay types to the selection
                    // dialog.
                    public void onPaytypesLoaded(PaytypeBean paytypeBean) {
                        hideLoading();
                        new SelectPayWayDialog(HyBridWebJSActivity.this,HyBridWebJSActivity.this).showDilog(amount, bizOrder.toString(), paytypeBean);
                    }

                    @Override
                    public void onFail(String strError) {

                        // An empty error falls back to the generic network-error string; otherwise
                        // the server's text is shown.
                        if(strError.equals("")){
                            ToastUtils.showToastById(HyBridWebJSActivity.this,R.string.mtop_net_error);
                        } else {
                            ToastUtils.showToast(HyBridWebJSActivity.this, strError);
                        }
                        hideLoading();
                    }

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onBackPressed() {
        try {
            // Walks the referer chain built in shouldOverrideUrlLoading. For example, after A→B→C,
            // pressing back at C sets mUrl to B, restores B's stored title and calls goBack. Any
            // exception, such as a URL with no record, falls through to the default back action,
            // which closes the screen.
            if (mNeedGoback && mWebView.canGoBack() && !TextUtils.isEmpty(mUrl)) {
                mUrl = mUrlMap.get(mUrl).getReferer();
                if (null != mUrlMap.get(mUrl) && !TextUtils.isEmpty(mUrlMap.get(mUrl).getTitle())) {
                    mTitle.setText(mUrlMap.get(mUrl).getTitle());
                }
                mWebView.goBack();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The cache is cleared and blank content loaded before the view is detached and destroyed.
        mWebView.clearCache(true);
        mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        try {
            unregisterReceiver(mReceiver);
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * com.pay.completed closes the screen. post_register_finish turns the status view into a close
     * button and stops history-based back. post_disappear_left_back_btn hides the back arrow.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.pay.completed".equals(intent.getAction())) {
                finish();
            } else if ("post_register_finish".equals(intent.getAction())){
                mNeedGoback = false;
                findViewById(R.id.statusTv).setVisibility(View.VISIBLE);
                tv_rights.setText("");
                findViewById(R.id.statusTv).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

            } else if ("post_disappear_left_back_btn".equals(intent.getAction())){
                findViewById(R.id.iv_back).setVisibility(View.GONE);

            }
        }
    };

    @Override
    public void setWebTitle(String mTitle) {
        // Called by the presenter; it changes only the header and leaves the mUrlMap record
        // unchanged.
        this.mTitle.setText(mTitle);
    }

    @Override
    public String getWebUrl() {
        // Returns the tracked URL, which can differ from the WebView's own current URL after
        // redirects that never pass through shouldOverrideUrlLoading.
        return mUrl;
    }

    @Override
    public void reloadURL(String mUrl) {
        // The parameter shadows the mUrl field, so a reload leaves the tracked URL and mUrlMap
        // untouched. The DnsCache resolution appears only in the log, and the load itself goes
        // through ErrorReporter.rewriteUrl, as in initController.
        HybridLogger.debug("WebApiActivity",mUrl);

        try {
            HybridLogger.debug("","src:"+mUrl);
            HybridLogger.debug("","target:"+ DnsCache.resolveUrl(new URL(mUrl), ConnTypeEnum.HTTP,false).toString());
            Map<String, String> headers = new HashMap<>();
            headers.put("", AppContext.getInstance().getUserInfo().getUserid());
            headers.put("", AppContext.getInstance().getUserInfo().getGlobaltoken());
            headers.put("", AppContext.getInstance().getBabyInfo().getBabyid());
            headers.put("User-Agent", String.format("zhang tong jia yuan/%s(Android)", ClickUtils.getAppVersionName(SBApplication.getInstance())));
            mWebView.loadUrl(ErrorReporter.getInstance().rewriteUrl(mUrl));
        } catch (Exception e){
            System.out.print(e.getMessage());
            HybridLogger.error("","" + e.getMessage());
        }
    }

    @Override
    public void readyGo(Intent intent) {
        this.startActivity(intent);
    }

    @Override
    public void readyGoThenKill(Intent intent) {
        // The next screen starts before this one finishes, so the task does not become empty in
        // between.
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void readyGoWeb(String url, String title) {
        // Uses the four-argument launcher, so the new page gets NEW_TASK and use_api false.
        startWebViewAct(this, url, title,"");
    }

    @Override
    public void finishActivity() {
        this.finish();
    }

    /**
     * The invite and ranking callbacks from the view contract do nothing on this screen.
     */
    @Override
    public void onInviteInstall(String feedback) {

    }

    @Override
    public void onInviteJoin(String jointime, String openid) {

    }

    @Override
    public void onInviteJoinInPoint(String points) {

    }

    @Override
    public void onRealTimeRanking() {

    }

    /**
     * Exposed to page script as local_obj; showSource prints whatever HTML the script passes to
     * standard output.
     */
    public final class DebugJsBridge {
        @JavascriptInterface
        public void showSource(String html) {
            System.out.println("====>html=" + html);
        }

    }

    /**
     * android和js交互响应结果
     *
     */
    public final class AppInfoJsBridge {

        /**
         * 获取App版本号
         */
        @JavascriptInterface
        public String callNativeGetAppVersion() {
            // JavascriptInterface methods run on a WebView binder thread rather than the UI
            // thread. On any failure the script gets an empty string instead of an exception.
            try {
                return  PopPayManager.getInstance().getPayConfig().getAppVersion();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * 获取支付Session
         */
        @JavascriptInterface
        public String callNativeGetPayJSession() {
            try{
                return PopPayManager.getInstance().getPayConfig().getPayJSession();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try{
            // A successful offline payment passes RESULT_OK back to this screen's caller and loads
            // the returned URL after ErrorReporter rewrites it.
            if(requestCode==REQCODE_OFFLINE_PAY){
                if(resultCode==RESULT_OK){
                    setResult(RESULT_OK);
                    String url= data.getStringExtra("url");
                    String mUrl= ErrorReporter.getInstance().rewriteUrl(url);
                    mWebView.loadUrl(mUrl);
                }
            }
            // Every result, including the offline-payment one, is also forwarded to the
            // HybridWebView.
            if (mWebView != null) {
                mWebView.onActivityResult(requestCode, resultCode, data);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
