/*
 * Shows a URL from the launching Intent in an X5 WebView and connects the page to native features:
 * identity headers and a session cookie on load, a JavaScript interface, an image picker for file
 * inputs, Alipay and WeChat payment, share and invite dialogs, and page-view statistics. The
 * static launchers write extras that onCreate and initData read back. Links go through
 * shouldOverrideUrlLoading, which asks the presenter first and records each URL it keeps in
 * mUrlMap along with its predecessor, so onBackPressed can restore the URL and title. Picker,
 * address and payment results return through onActivityResult, mHandler or the event bus and reach
 * the page as javascript: calls.
 */
package com.bridarex.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.quatevex.image.picker.activity.ImageGridActivity;
import cn.quatevex.image.picker.bean.ImageItem;
import cn.quatevex.image.picker.util.ImagePicker;

import com.alipay.sdk.pay.AliPay;
import com.alipay.sdk.pay.Result;
import com.google.gson.Gson;
import com.bridarex.R;
import com.bridarex.baby.invite.InvitedFamilyModel;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.http.CookieSyncUtil;
import com.bridarex.http.HostConfig;
import com.bridarex.model.SystemNotice;
import com.bridarex.modelex.AddressInfor;
import com.bridarex.modelex.Link;
import com.bridarex.parent.statistics.PvReporter;
import com.bridarex.parent.find.stat.FindStatistics;
import com.bridarex.parent.home.statistics.HomeStatistics;
import com.bridarex.parent.home.ui.activity.UploadLifeRecordActivity;
import com.bridarex.parent.personal.tracking.PersonalStatistics;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.pay.util.AliAppPayModel;
import com.bridarex.pay.util.PayOrderApi;
import com.bridarex.pay.util.ProtocolAliAppPay;
import com.bridarex.pay.util.ProtocolWechatPay;
import com.bridarex.pay.util.WeChatModel;
import com.bridarex.school.ui.activity.AddFamilyMemberActivity;
import com.bridarex.shopping.ui.activity.AddressManageActivity;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.DialogDurationTracker;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.PageCounter;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.ShareUtils;
import com.bridarex.utils.mob.MobLinkUtils;
import com.bridarex.utils.mob.OnMobLinkListener;
import com.bridarex.wxapi.WeixinPay;
import com.calvorix.events.EventTracker;
import com.rendatra.utils.WebViewJavaScriptImp;
import com.rendatra.utils.X5WebView;
import com.bridarex.modelex.ShoppingPayInfo;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.net.http.HttpDnsManager;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.sharesdk.ShareData;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import onekeyshare.BaseShareDlgHelper;
import onekeyshare.ShareHelper;
import onekeyshare.ShareTools;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the contract views so that WebApiPresenter can call back into this screen for titles,
 * reloads, navigation, sharing and payment. It also implements the keyboard listener so
 * hideSoftInput knows whether the keyboard is up.
 */
public class WebApiActivity extends BaseActivity implements IWebAPIContract.PayView, IWebAPIContract.ShareView,
        IWebAPIContract.View, InputMethodUtils.OnSoftKeyboardChangeListener {
    /**
     * Extra keys shared by the launchers below and by onCreate and initData. A key written here
     * must be read there under the same name, or the value is silently lost.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_RIGHTTEXT = "righttext";
    public static final String EXTRA_SYSTEM_NOTICE = "system_notice";
    public static final String EXTRA_ICON_ID = "icon_id";
    public static final String EXTRA_FROM_NOTIFICATION = "from_notification";
    public static final String EXTRA_WEB_PAGE = "web_page";
    public static final String EXTRA_ADD_SSID = "add_ssid";
    public static final String FROM_BABY_INFO = "0";
    public static final String FROM_PARENT_INFO = "1";
    public static final String FROM_ZTB = "2";
    public static final String FROM_MYLEVEL = "3";
    public static final String FROM_YHQ = "4";
    public static final String FROM_FWTK = "5";
    public static final String FROM_NEARBY = "6";
    public static final String FROM_CITY = "7";
    public TextView mTopRight;
    protected TextView mTitle, mTvprompt;
    /**
     * Text for the top-right button. When it is non-empty, initRightUI sets mTextIconId to 0, so
     * the text wins over any icon.
     */
    protected String mTextInfo;
    /**
     * Drawable resource id for the top-right button. A value of 0 means no icon, and bindRightView
     * then clears the compound drawables.
     */
    protected int mTextIconId;
    /**
     * URL that this screen treats as current. shouldOverrideUrlLoading moves it forward and
     * onBackPressed moves it back. It is also the key into mUrlMap, and the presenter reads it
     * through getWebUrl.
     */
    protected String mUrl;
    /**
     * Passed to the presenter's setOpenExternal in initWebPresenter, so it must be read from the
     * Intent before the presenter is created.
     */
    protected boolean isAdsLink;
    protected X5WebView mWebView;
    /**
     * Set by onReceivedError and reset to 0 by onPageStarted. onPageFinished shows the error view
     * instead of the page whenever it is non-zero.
     */
    protected int clientErrorCode;
    protected View mView_Error;
    private TextView mShareBtn;
    protected ProgressBar mProgressBar;
    /**
     * Once true, every title the page reports replaces the header text, not only the first one.
     */
    public boolean useWebTitle = false;
    /**
     * Only the spaceId values listed in showCloseBt make the close button visible. Any other
     * value, including the default 0, keeps it hidden.
     */
    private int spaceId;
    private String goodsId;
    /**
     * Time in milliseconds of the last onResume. The end-of-stay report in onPause subtracts it
     * from the current time.
     */
    private long goodsStartReport;
    protected FrameLayout mWebViewFl;
    protected String mUrlTitle;
    /**
     * When false, onBackPressed skips WebView history and the default back handling closes the
     * activity.
     */
    protected boolean mNeedGoback = true;
    /**
     * Keyed by URL. onBackPressed reads getCloseable() as the URL to return to and getUrl() as the
     * title to restore, and onReceivedTitle stores page titles through setUrl. Entries are only
     * added or overwritten, never removed.
     */
    protected Map<String, WebPageParams> mUrlMap = new HashMap<>();
    /**
     * Page name used by pvCount to choose a statistics channel and to update PathManager.
     */
    protected String webPage;
    /**
     * JavaScript bridge registered on the WebView. It is told about enter, leave and back events,
     * and it receives picked file paths.
     */
    protected WebViewJavaScriptImp mWebViewJavaScriptImp;
    /**
     * Forces the top-right button visible with its icon when no text is set.
     */
    protected boolean isShowIcon = false;
    /** The top bar's right button that the opening screen asks for (icon, text, click); kept until reassigned. */
    public static WebApiRightEvent mWebApiRightEvent;
    /**
     * Read in onCreate with a default of true. loadData adds the identity headers only when this
     * is on and the URL starts with one of the dispatcher URLs.
     */
    protected boolean useHeaderInfo;
    public static final String EXTRA_USE_API = "use_api";
    public static final String HAS_FROMTO_DS = "has_fromto_ds";
    public static final String IS_SHOW_ICON = "is_show_icon";
    public static final String BTN_ACTION = "btn_action";
    public static final int DEFAULT = 0;
    public static final int SHARE_ICON = 3;
    public static final int ADDRESS_TEXT = 4;

    /**
     * Selects which method onRightClickListener runs. The only values handled are DEFAULT,
     * SHARE_ICON and ADDRESS_TEXT.
     */
    protected int rightBtnAction = DEFAULT;


    // for 5.0+
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Request codes for the two file-chooser paths. intImagePicker starts the picker with them,
     * and onActivityResult routes on them to answer the matching callback.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;

    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    /**
     * Created in initWebPresenter before the layout exists. The WebView's URL and share callbacks
     * depend on it.
     */
    private WebApiPresenter mPresenter;
    /**
     * Set only when a system notice is present, to whether the current user is the primary user.
     * It chooses the notice branch in initShareUI.
     */
    private boolean mShowShare;
    private SystemNotice mSystemNotice;
    /**
     * Stays null until onSoftKeyBoardChange first runs. Before that, the unboxing in hideSoftInput
     * throws, and its catch ends the call.
     */
    private Boolean isVisible;
    /**
     * When true, onResume reloads the page instead of sending the enter and go-back notifications.
     */
    private boolean isAlwaysRrefresh;
    /**
     * Share link for a system notice. defaultClick builds it, and its mob-id callback may then
     * append to it.
     */
    private String shareUrl;
    /**
     * Origin code from KEY_FROM, handed to the presenter's constructor.
     */
    private String fromWhichPage;

    /**
     * Origin extra. The value "5" skips the login check in applyLoginEveryTask, and any non-empty
     * value turns on page counting and a parameterized class name.
     */
    public static String KEY_FROM = "from";

    /**
     * Same as the overload below with an empty goodsId, so no goods stay-time is reported.
     */
    public static void startWebViewActivity(Activity activity, String url, String title, boolean useHeaderInfo, boolean isAdsLink, boolean isNeedRefresh, int spaceId) {
        startWebViewActivity(activity, url, title, useHeaderInfo, isAdsLink, isNeedRefresh, spaceId, "");
    }

    /**
     * Uses the literal keys that onCreate reads. The Intent has no NEW_TASK flag, so the caller
     * must be an Activity. With isNeedRefresh, the caller gets its result under request code 1090;
     * this class's own onActivityResult treats 1090 as a signal to call the page's isFresh.
     */
    public static void startWebViewActivity(Activity activity, String url, String title, boolean useHeaderInfo, boolean isAdsLink, boolean isNeedRefresh, int spaceId, String goodsId) {
        Intent intent = new Intent(activity, WebApiActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("useHeaderInfo", useHeaderInfo);
        intent.putExtra("isAdsLink", isAdsLink);
        intent.putExtra("spaceId", spaceId);
        intent.putExtra("goodsId", goodsId);
        if (isNeedRefresh) {
            activity.startActivityForResult(intent, 1090);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Unlike the overload above, these launchers set NEW_TASK, so any Context can start them, and
     * they keep the screen out of recents. The given text and btnAction decide the right button's
     * label and handler.
     */
    public static void startWebViewAct(Context context, String url, String title, String rightText, int btnAction) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClass(context, WebApiActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_RIGHTTEXT, rightText);
        intent.putExtra(BTN_ACTION,btnAction);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Forces IS_SHOW_ICON so the given iconId is shown, with empty text so initRightUI does not
     * prefer text.
     */
    public static void startWebViewAct(Context context, String url, String title, int iconId, String from, int action) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClass(context, WebApiActivity.class);
        intent.putExtra(KEY_FROM, from);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_RIGHTTEXT, "");
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(BTN_ACTION,action);
        intent.putExtra(EXTRA_ICON_ID, iconId);
        intent.putExtra(IS_SHOW_ICON, true);
        context.startActivity(intent);
    }

    /**
     * Plain launch with only URL and title. The right button stays hidden unless a static
     * WebApiRightEvent supplies an icon or text.
     */
    public static void startWebViewAct(Context context, String url, String title) {
        context.startActivity(getIntentWebViewAct(context, url, title));
    }

    /**
     * With hasFromToDs true, onResume switches isAlwaysRrefresh on, and the page reloads every
     * time the screen returns.
     */
    public static void startWebViewAct(Context context, String url, String title, boolean hasFromToDs) {
        Intent intent =getIntentWebViewAct(context, url, title);
        intent.putExtra(HAS_FROMTO_DS, hasFromToDs);
        context.startActivity(intent);
    }

    /**
     * Base Intent for the plain launchers. Callers can add extras before starting it.
     */
    public static Intent getIntentWebViewAct(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClass(context, WebApiActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    /**
     * The webPage name drives pvCount, which is what the statistics report under.
     */
    public static void startWebViewActPage(Context context, String url, String title, String webPage) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClass(context, WebApiActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_WEB_PAGE, webPage);
        context.startActivity(intent);
    }

    /**
     * Stores the share icon id, but without text or IS_SHOW_ICON, initRightUI still hides the
     * button. Only a system notice with mShowShare takes the branch that shows it anyway.
     */
    public static void startWebViewActFrom(Context context, String url, String title, String from) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClass(context, WebApiActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(KEY_FROM, from);
        intent.putExtra(EXTRA_ICON_ID, R.drawable.topbar_icon_share);
        context.startActivity(intent);
    }

    public static void startWebViewActFrom(Context context, String url, String title, String from, String webPage) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClass(context, WebApiActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(KEY_FROM, from);
        intent.putExtra(EXTRA_ICON_ID, R.drawable.topbar_icon_share);
        intent.putExtra(WebApiActivity.EXTRA_WEB_PAGE, webPage);
        context.startActivity(intent);
    }

    public static void startWebViewAct(Context context, String url, String title, String from) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClass(context, WebApiActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ICON_ID, R.drawable.topbar_icon_share);
        intent.putExtra(KEY_FROM, from);
        context.startActivity(intent);
    }

    /**
     * EXTRA_USE_API makes loadData pass the URL through
     * IntegralShopHelper.appendCommunicationVersion before resolving it.
     */
    public static void startWebViewAct(Context context, String url, String title, int iconId, String from, String webPage) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClass(context, WebApiActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ICON_ID, iconId);
        intent.putExtra(KEY_FROM, from);
        intent.putExtra(EXTRA_WEB_PAGE, webPage);
        intent.putExtra(EXTRA_USE_API, true);
        context.startActivity(intent);
    }
    
    /**
     * Builds the notice from parts. Any exception is printed and swallowed, so nothing is
     * launched.
     */
    public static void startSystemNotice(Context context,String id,String title,String pic,String content) {
        try {
            SystemNotice systemNotice = new SystemNotice();
            systemNotice.setId(id);
            systemNotice.setTitle(title);
            systemNotice.setPic(pic);
            systemNotice.setContent(content);
            startSystemNotice(context, title,systemNotice);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Launch failures, including one caused by a bare Intent from getIntentSystemNotice, are
     * caught and printed.
     */
    public static void startSystemNotice(Context context, String title, SystemNotice systemNotice) {
        try {
            context.startActivity(getIntentSystemNotice(context, title, systemNotice));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page URL comes from the notice combined with the configured notice base URL. If reading
     * the config throws, the method returns a new Intent with no target class.
     */
    public static Intent getIntentSystemNotice(Context context, String title, SystemNotice systemNotice) {
        Intent intent = new Intent();
        try {
            intent.setClass(context, WebApiActivity.class);
            intent.putExtra(WebApiActivity.EXTRA_URL,systemNotice.getUrl(UserManager.getInstance().getSystemConfig().getUrlConfig().getSystemNoticeUrl()));
            intent.putExtra(WebApiActivity.EXTRA_TITLE, title);
            intent.putExtra(EXTRA_SYSTEM_NOTICE, systemNotice);
            intent.putExtra(EXTRA_USE_API, true);
            intent.putExtra(EXTRA_ICON_ID,R.drawable.topbar_icon_share);
        } catch (Exception e) {
            e.printStackTrace();
            intent = new Intent();
        }
        return intent;
    }

    /**
     * Must run before initController, because initShareUI reads both mSystemNotice and mShowShare.
     * A missing or unreadable extra leaves both at their defaults.
     */
    private void initSystemNotice(){
        try {
            mSystemNotice = (SystemNotice) getIntent().getSerializableExtra(EXTRA_SYSTEM_NOTICE);
            if (mSystemNotice != null) {
                mShowShare = ModelInfoManager.getInstance().isPrimaryUser();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public WebApiPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registers for the event bus so onEventMainThread receives strings. onDestroy
            // unregisters it.
            MessageUtil.register(this);
            // setContentView前
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            // These keys are the literals written by startWebViewActivity. Other launchers leave
            // them out, so the defaults apply: headers on, not an ad link, spaceId 0.
            useHeaderInfo = getIntent().getBooleanExtra("useHeaderInfo", true);
            isAdsLink = getIntent().getBooleanExtra("isAdsLink", false);
            spaceId = getIntent().getIntExtra("spaceId", 0);
            goodsId = getIntent().getStringExtra("goodsId");
            // fromWhichPage must be set before initWebPresenter, which passes it to the presenter.
            if(getIntent().hasExtra(KEY_FROM)){
                fromWhichPage = getIntent().getStringExtra(KEY_FROM);
            }

            // Keeps isVisible current for hideSoftInput.
            InputMethodUtils.registerKeyboardListener(this, this);
            // Created before initLayout because initController loads the page, and link clicks are
            // then routed to the presenter.
            initWebPresenter();

            // A fresh map before initLayout, because initData puts the starting URL into it.
            mUrlMap = new HashMap<>();
            initLayout();
            // Hides the base class's header bar, since this layout carries its own title, back and
            // close views.
            mTitleHeaderBar.setVisibility(View.GONE);
            // The stay time reported by pvCount is measured from this moment. pvCount(1) is the
            // entering report.
            startEventTime = System.currentTimeMillis();
            pvCount(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long startEventTime;

    /**
     * Order matters: the layout must exist and the notice must be read before initController looks
     * up views and builds the right button.
     */
    protected void initLayout() {
        setContentView(R.layout.activity_web_api);
        initSystemNotice();
        initController();
    }

    /**
     * 显示关闭按钮
     */
    private void showCloseBt() {
        // Only these four spaceId values show the close button. Every other value hides it each
        // time this runs, even if the page has history.
        boolean isAuditable = spaceId == 1001 || spaceId == 1013 || spaceId == 1007 || spaceId == 1021;
        findViewById(R.id.tv_close).setVisibility(isAuditable ? View.VISIBLE : View.GONE);
    }

    protected void initController() {
        // Routes the back arrow through onBackPressed, so it steps back through WebView history
        // before closing.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The close button and divider start hidden. showCloseBt decides later, after navigation.
        findViewById(R.id.tv_close).setVisibility(View.GONE);
        findViewById(R.id.line_divider).setVisibility(View.GONE);
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTopRight = (TextView) findViewById(R.id.tv_extra_info);
        mTitle = (TextView) findViewById(R.id.topbarTv);
        mTvprompt = (TextView) findViewById(R.id.act_web_view_tv_prompt);
        mWebViewFl = (FrameLayout) findViewById(R.id.web_view_fl);
        mShareBtn = (TextView) findViewById(R.id.statusTv);
        mWebView = (X5WebView) findViewById(R.id.webview);
        // JavaScript must be on for the bridge added below. File access and DOM storage are needed
        // by pages that use them.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // The user agent is a string resource formatted with the Android release, for example
        // "…%s…" with release "10" gives "…10…".
        String ua = String.format(getResources().getString(R.string.web_user_agent), android.os.Build.VERSION.RELEASE);
        LogUtil.info("WebApi", "userAgent="+ ua );
        mWebView.getSettings().setUserAgent(ua);
        mView_Error = findViewById(R.id.web_view_fl_prompt);
        mProgressBar = (ProgressBar) findViewById(R.id.web_view_pb);

        mWebView.setWebChromeClient(mChromeClient);
        mWebView.setWebViewClient(mViewClient);

        // The download listener and the JavaScript bridge are attached before loadData, so the
        // first page can use them.
        mWebView.setDownloadListener(new WebDownloadListener(this));
        mWebViewJavaScriptImp = new WebViewJavaScriptImp(mWebView, this);
        mWebView.addJavascriptInterface(mWebViewJavaScriptImp, WebViewJavaScriptImp.APP_FLAVOR);

        // The bar stays visible until onProgressChanged reports 100.
        mProgressBar.setVisibility(View.VISIBLE);
        mTvprompt.setText(R.string.yrydt_web_fail);
        // Tapping the error view reloads the current page. onPageStarted then hides the view
        // again.
        mView_Error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView != null) {
                    mWebView.reload();
                }
            }
        });

        // initData must run first, because loadData reads mUrl, which initData sets.
        initData();
        loadData();
    }

    public TextView getRightStatus() {
        return mShareBtn;
    }

    /**
     * Intent values come first, then the static mWebApiRightEvent may override them. For example,
     * if the Intent gives the share icon and the event gives a non-zero icon, the event's icon is
     * used and isShowIcon becomes true. The event's text replaces mTextInfo only when non-empty.
     */
    private void initData() {
        Intent data = getIntent();

        mUrl = data.getStringExtra(EXTRA_URL);
        mTextInfo = data.getStringExtra(EXTRA_RIGHTTEXT);
        mTextIconId = data.getIntExtra(EXTRA_ICON_ID, R.drawable.topbar_icon_share);
        rightBtnAction = data.getIntExtra(BTN_ACTION,DEFAULT);
        mUrlTitle = data.getStringExtra(EXTRA_TITLE);
        webPage = data.getStringExtra(EXTRA_WEB_PAGE);
        isShowIcon = data.getBooleanExtra(IS_SHOW_ICON, false);
        if (mWebApiRightEvent != null) {
            if (mWebApiRightEvent.getIconRight() != 0) {
                mTextIconId = mWebApiRightEvent.getIconRight();
                isShowIcon = true;
            }
            if (!TextUtils.isEmpty(mWebApiRightEvent.getTextInfo())) {
                mTextInfo = mWebApiRightEvent.getTextInfo();
            }
        }

        // The starting URL gets an entry with an empty predecessor, which onBackPressed reads as
        // the URL to return to.
        mUrlMap.put(mUrl, new WebPageParams(mUrlTitle, mUrl, ""));
        initShareUI();
        // The event's listener replaces onRightClickListener, which initShareUI has just set, so
        // rightBtnAction no longer matters for this button.
        if (mWebApiRightEvent != null && mWebApiRightEvent.getOnClickListener() != null) {
            mShareBtn.setOnClickListener(mWebApiRightEvent.getOnClickListener());
        }
        mTitle.setText(mUrlTitle == null ? "" : mUrlTitle);
    }

    /**
     * Does nothing for an empty URL, which leaves a blank page with the progress bar showing.
     * Otherwise the URL optionally gets the version appended, and is resolved through
     * HttpDnsManager; the resolved URL is what gets loaded.
     */
    protected void loadData() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        String urlPro = mUrl;
        if(getIntent().getBooleanExtra(EXTRA_USE_API,false)){
            urlPro = IntegralShopHelper.appendCommunicationVersion(urlPro);
        }
        HttpDnsManager.ResolvedUrl resolvedUrl = HttpDnsManager.getInstance().resolveUrl(urlPro);
        String uri = resolvedUrl.getUrl();

        // Sets the session cookie for the host of the resolved URL, not the original one, so the
        // cookie goes to the host the WebView actually contacts.
        CookieSyncUtil.syncCookie(
                this,
                CommonUtils.getHostName(uri),
                "JSESSIONID=" + UserManager.getInstance().getUserInfo().getSsid());

        // Three paths. Identity headers are added only when useHeaderInfo is on and the original
        // URL starts with the dispatcher http or https URL. On every path, a non-empty resolved
        // host becomes the Host header. For example, with headers off and no resolved host, the
        // path is a plain loadUrl(uri).
        if (useHeaderInfo) {
            if (urlPro != null
                    && (urlPro.startsWith(HostConfig.getInstance().getDispatcherUrl()) ||
                        urlPro.startsWith(HostConfig.getInstance().getDispatcherHttpsUrl()))) {
                Map<String, String> head = new HashMap();
                head.put("ztjy-User", UserManager.getInstance().getUserInfo().getUserid());
                head.put("ztjy-token", UserManager.getInstance().getUserInfo().getGlobaltoken());
                head.put("ztjy-child", UserManager.getInstance().getCurrentBaby().getStudentid());
                head.put("User-Agent", String.format("sample parent app/%s(Android)", AppUtils.getVersionName(SBApplication.getInstance())));
                Log.d("TEST_WEB", "1===" + uri);
                if (!TextUtils.isEmpty(resolvedUrl.getHost())) {
                    head.put("Host", resolvedUrl.getHost());
                }
                mWebView.loadUrl(uri, head);
            } else {
                Log.d("TEST_WEB", "2===" + uri);
                if (TextUtils.isEmpty(resolvedUrl.getHost())) {
                    mWebView.loadUrl(uri);
                } else {
                    Map<String, String> head = new HashMap<>();
                    head.put("Host", resolvedUrl.getHost());
                    mWebView.loadUrl(uri, head);
                }
            }
        } else {
            Log.d("TEST_WEB", "3===" + uri);
            if (TextUtils.isEmpty(resolvedUrl.getHost())) {
                mWebView.loadUrl(uri);
            } else {
                Map<String, String> head = new HashMap<>();
                head.put("Host", resolvedUrl.getHost());
                mWebView.loadUrl(uri, head);
            }
        }
    }

    /**
     * Text takes priority: non-empty text shows the button and zeroes the icon. With no text,
     * isShowIcon shows the icon. Otherwise the button is hidden, but bindRightView still resets
     * its text and drawable.
     */
    public void initRightUI(){
        try {
            if(!TextUtils.isEmpty(mTextInfo)){
                mShareBtn.setPadding(0, 0, DisplayUtils2.dpToPx(13.0F), 0);
                mShareBtn.setVisibility(View.VISIBLE);
                mTextIconId = 0;
            } else if(isShowIcon){
                mShareBtn.setPadding(0, 0, DisplayUtils2.dpToPx(13.0F), 0);
                mShareBtn.setVisibility(View.VISIBLE);
            } else {
                mShareBtn.setVisibility(View.GONE);
            }
            bindRightView(mTextInfo,mTextIconId,mShareBtn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the default click dispatcher and zero padding in place first. A system notice shared by
     * the primary user shows the button regardless of isShowIcon, with whatever text and icon are
     * set.
     */
    private void initShareUI() {
        try {
            mShareBtn.setOnClickListener(onRightClickListener);
            mShareBtn.setPadding(0, 0 ,0 ,0);
            if(mSystemNotice == null || !mShowShare) {
                initRightUI();
            } else {
                mShareBtn.setVisibility(View.VISIBLE);
                bindRightView(mTextInfo, mTextIconId, mShareBtn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ChromeClient mChromeClient = new ChromeClient();
    private ViewClient mViewClient = new ViewClient();
    /**
     * Pending callback for the single-file chooser. onActivityResult must answer it and then clear
     * it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Built by intImagePicker. onActivityResult reads the selection from this instance, so a
     * picker result only makes sense after intImagePicker has run.
     */
    private ImagePicker imagePicker;

    /**
     * Keeps the callback, then opens the picker through runOnUiThread, which runs at once when
     * already on the UI thread and is posted otherwise.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        try {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    intImagePicker(FILECHOOSER_RESULTCODE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores empty titles, and calls made before initController has found the title view.
     */
    public void setCustomTitle(String title){
        if(TextUtils.isEmpty(title) || mTitle == null){
            return;
        }
        mTitle.setText(title);
    }

    // for 5.0+
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        // Array version of the chooser. onActivityResult answers it with a one-element array, or
        // with an empty array when nothing was picked.
        mUploadMessageForAndroid5 = uploadMsg;
        try {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    intImagePicker(FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打开单选图片选择页，结果在 onActivityResult 中按 requestCode 回传
    private void intImagePicker(int requestCode) {
        // Camera entry, no crop and at most one image. The built picker is kept in the field so
        // onActivityResult can read what was chosen.
        ImagePicker.Builder2 builder = new ImagePicker.Builder2();
        builder.setShowCamera(true);
        builder.setCrop(false);
        builder.setMaxSelectCount(1);
        imagePicker = builder.build();
        builder.setSelectMode(ImagePicker.SelectMode.SINGLE);
        startActivityForResult(new Intent(this, ImageGridActivity.class), requestCode);
    }

    /**
     * Chrome-side callbacks: full-screen custom views, file choosers, titles and load progress.
     */
    class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public void onShowCustomView(View v, IX5WebChromeClient.CustomViewCallback cb) {
            // Swaps the WebView out of its parent for the full-screen view, and keeps both views
            // and the engine's callback so onHideCustomView can swap them back.
            FrameLayout v2 = (FrameLayout) findViewById(R.id.webview);
            ViewGroup vt = (ViewGroup) v2.getParent();
            vt.removeView(v2);
            vt.addView(v);
            v1 = v;
            v3 = v2;
            cb1 = cb;

        }

        @Override
        public void onHideCustomView() {
            // Tells the engine the view is hidden before detaching it, then puts the saved WebView
            // back in the same parent.
            if (cb1 != null) {
                cb1.onCustomViewHidden();
                cb1 = null;
            }
            if (v1 != null) {
                ViewGroup vt = (ViewGroup) v1.getParent();
                vt.removeView(v1);
                vt.addView(v3);
            }
        }

        /**
         * v1 is the full-screen view, v3 the WebView it replaced, and cb1 the engine callback that
         * is still owed a hidden notification.
         */
        private View v1;
        private View v3;
        private IX5WebChromeClient.CustomViewCallback cb1;

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            openFileChooserImpl(uploadFile);
        }

        @Override
        public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the engine that the callback will be answered, which
            // onActivityResult does for FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
            openFileChooserImplForAndroid5(filePathCallback);
            return true;
        }

        @Override
        public boolean onCreateWindow(com.tencent.smtt.sdk.WebView webView, boolean isDialog,
                                      boolean isUserGesture, Message webViewTransport) {
            // Returns true and posts nothing to webViewTransport, so no second window is attached
            // for window.open requests.
            return true;
        }

        @Override
        public boolean onJsAlert(com.tencent.smtt.sdk.WebView view, String url, String message,
                                 JsResult result) {
            Log.i("devtester", "setX5webview = null");
            return super.onJsAlert(null, "www.baidu.com", "aa", result);
        }

        @Override
        public boolean onJsPrompt(com.tencent.smtt.sdk.WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title) {
            // Uses the page title when the header is empty or useWebTitle is already on, and then
            // turns useWebTitle on. So when launched with an empty title, page A's title shows,
            // and page B's title later replaces it too. The title is also stored in mUrl's map
            // entry, where onBackPressed reads it back.
            if (TextUtils.isEmpty(mTitle.getText()) || useWebTitle) {
                if (mUrlMap != null && mUrlMap.get(mUrl) != null) {
                    mUrlMap.get(mUrl).setUrl(title);
                }
                mTitle.setText(title);
                useWebTitle = true;
                mUrlTitle = title;
            }
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
            // Hides the bar at exactly 100. The next link shown through shouldOverrideUrlLoading
            // makes it visible again.
            mProgressBar.setProgress(newProgress);
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    class ViewClient extends WebViewClient {
        @Override
        public void onReceivedError(com.tencent.smtt.sdk.WebView view, int errorCode, String description, String failingUrl) {
            HttpDnsManager.getInstance().onRequestFailed(failingUrl);
            clientErrorCode = errorCode;
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            LogUtil.info(WebApiActivity.class.getSimpleName(), "shouldOverrideUrlLoading() " + url);
            // Delegates to the activity's overridable method, so subclasses can change URL
            // handling without replacing the client.
            return WebApiActivity.this.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mView_Error.setVisibility(View.GONE);
            clientErrorCode = 0;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            try {
                super.onPageFinished(webView, url);
                mWebView.setVisibility(View.GONE);
                onWebviewPageFinished();
                if (!DeviceUtil.isNetworkConnected(WebApiActivity.this)) {
                    mView_Error.setVisibility(View.VISIBLE);
                } else {
                    mView_Error.setVisibility(View.GONE);
                    if (clientErrorCode != 0) {
                        mView_Error.setVisibility(View.VISIBLE);
                    } else {
                        mWebView.setVisibility(View.VISIBLE);
                        if (mWebView.canGoBack()) {
                            showCloseBt();
                        }
                        mView_Error.setVisibility(View.GONE);
                        if (mWebViewJavaScriptImp != null) {
                            mWebViewJavaScriptImp.notifyEnter();
                        }
                    }
                }
            } catch (Exception e) {

            }

        }

        @Override
        public void onReceivedSslError(com.tencent.smtt.sdk.WebView view, SslErrorHandler handler, SslError error) {
            // Cancels any load with a certificate error, so that page is not shown.
            handler.cancel();
        }

    }

    /**
     * Sends the page-finished statistics. Subclasses can override it to add their own work.
     */
    protected void onWebviewPageFinished() {
        pvCount(2);
    }

    /**
     * Returns true when the WebView must not load the URL. A "tel:" link with a number opens the
     * dialer, and a bare "tel:" shows a toast; both return true. Other URLs go to the presenter;
     * when it returns false the WebView loads them and this method records the navigation.
     */
    protected boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
        boolean flag = true;
        if (url.startsWith("tel:")) {
            if (url.length() > "tel:".length()) {
                try {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                toastor.showToastById(R.string.familydetails_notice_dlg_tips);
            }
        } else {
            LogUtil.debug("LogUtil",url);
            flag = mPresenter.shouldOverrideUrlLoading(view, url);
            if (!flag) {
                mProgressBar.setVisibility(View.VISIBLE);
                try {
                    // Records the new URL with the current header text and the previous URL. For
                    // example, start at A, click B: the map holds A and B with predecessor A, mUrl
                    // becomes B, the size is 2, and A does not start with the dispatcher URL, so
                    // showCloseBt runs.
                    mUrlMap.put(url, new WebPageParams(mTitle.getText().toString(), url, mUrl));
                    mUrl = url;
                    if(mUrlMap.size() > 1 && !(mUrlMap.get(mUrl).getCloseable().startsWith(HostConfig.getInstance().getDispatcherUrl()))){
                        showCloseBt();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    /**
     * Links the share view and the external-open flag before any page loads.
     */
    private void initWebPresenter() {
        mPresenter = new WebApiPresenter(this, this,fromWhichPage);
        mPresenter.setShareView(this);
        mPresenter.setOpenExternal(isAdsLink);
    }

    @Override
    public void onBackPressed() {
        try {
            if (mWebViewJavaScriptImp != null) {
                mWebViewJavaScriptImp.callGoPrePage();
                LogUtil.debug("LogUtil", mWebView.getUrl()+"---onLeave");
            }
            if (mNeedGoback && mWebView.canGoBack() && !TextUtils.isEmpty(mUrl)) {
                if (mUrlMap.size() > 1) {
                    mUrl = mUrlMap.get(mUrl).getCloseable();
                    if (mUrlMap.get(mUrl) != null && !(TextUtils.isEmpty(mUrlMap.get(mUrl).getUrl()))) {
                        mTitle.setText(mUrlMap.get(mUrl).getUrl());
                    }
                }
                mWebView.goBack();
                if (!mWebView.canGoBack()) {
                    showCloseBt();
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideSoftInput();
        reprotPvGoodsID(false);
        if (mWebViewJavaScriptImp != null) {
            mWebViewJavaScriptImp.notifyLeave();
        }
    }

    private void destroyWebView() {
        if (mWebView != null) {
            mWebView.getSettings().setBuiltInZoomControls(true);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            DeviceUtil.hideKeyboard(this, mWebView);
            MessageUtil.unregister(this);
            if (mWebViewFl != null) {
                mWebViewFl.removeView(mWebView);
            }
            if (mWebView != null) {
                mWebView.destroy();
            }
            destroyWebView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pvCount(0);
        super.onDestroy();

    }

    /**
     * toggleSoftInput would show the keyboard when it is hidden, so the toggle runs only while the
     * listener reports it visible.
     */
    private void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (isVisible) {
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats any gap between the decor view's height and the visible frame's bottom, beyond the
     * navigation bar, as the keyboard. For example, height 2000, bottom 1200 and bar 100 leave
     * 700, which is non-zero, so the keyboard is showing.
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的大小
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //考虑到虚拟导航栏的情况（虚拟导航栏情况下：screenHeight = rect.bottom + 虚拟导航栏高度）
        int softHeight = DeviceUtil.getNavigationBarHeight(this);
        return (screenHeight - rect.bottom - softHeight) != 0;
    }

    @Override
    public void setWebTitle(String titleName) {
        mTitle.setText(titleName);
    }

    @Override
    public String getWebUrl() {
        return mUrl;
    }

    @Override
    public void reloadURL(String url) {
        try {
            if (useHeaderInfo) {
                Map<String, String> head = new HashMap();
                head.put("ztjy-User", UserManager.getInstance().getUserInfo().getUserid());
                head.put("ztjy-token", UserManager.getInstance().getUserInfo().getGlobaltoken());
                head.put("ztjy-child", UserManager.getInstance().getCurrentBaby().getStudentid());
                head.put("User-Agent", String.format("sample parent app/%s(Android)", AppUtils.getVersionName(SBApplication.getInstance())));
                mWebView.loadUrl(url, head);
            } else {
                mWebView.loadUrl(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void readyGo(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void readyGoThenKill(Intent intent) {
        startActivity(intent);
        finish();
    }

    @Override
    public void readyGoWeb(String title, String url) {
        startWebViewAct(this, title, url);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void onInviteInstall(String currentInviteId) {

    }

    @Override
    public void onInviteJoin(String currentInviteId, String inviteCode) {

    }

    @Override
    public void onInviteJoinInPoint(String inviteCode) {
        try {
            showLoading();
            int resourceType = 11;
            if(!TextUtils.isEmpty(inviteCode) && "2".equals(inviteCode)){
                resourceType = 13;
                EventTracker.onEvent("04_26_InvitationBombbox");
            }
            new InvitedFamilyModel().getInviteFamilyShareInfo(resourceType, "",
                    "", "", new MainThreadCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            InvitedFamilyShareInfo shareInfo = (InvitedFamilyShareInfo) o;
                            hideLoading();
                            showInviteJoinDialog(shareInfo, inviteCode);
                        }

                        @Override
                        public void onFail(String error) {
                            hideLoading();
                            ToastUtils.showToast(WebApiActivity.this, error);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRealTimeRanking() {
        ToastUtils.showToast(this, "实时排名");
    }

    /**
     * The dialog type is 29 for code "1", 30 for "0" and 31 otherwise. It is copied into a final
     * variable for the listener and used both in the invite URL and when opening the add-member
     * screen. For example, code "0" gives type 30 and statistics tag "integraltask".
     */
    private void showInviteJoinDialog(final InvitedFamilyShareInfo sharInfo, final String inviteCode) {
        try {
            ShareDlgHelper helper = new ShareDlgHelper();
            int dlgType = 31;
            if("1".equalsIgnoreCase(inviteCode)){
                dlgType = 29;
            }else if("0".equalsIgnoreCase(inviteCode)){
                dlgType = 30;
            }
            final int platforType = dlgType;
            helper.getDisplayOptions().setShowBottomInvite(true);
            helper.getShareContent().setBottomInviteText("手机号邀请");

            helper.getDisplayOptions().setShowTopInvite(true);
            helper.getShareContent().setTopInviteText(getString(R.string.weichat_invite));

            helper.getShareContent().setTitle(sharInfo.getTitle());
            helper.getShareContent().setContent(sharInfo.getContent());

            // Every click path logs the event chosen by inviteCode. The WeChat and QQ shares
            // differ only in the channel id given to buildInviteUrl, "A1" or "B1".
            helper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {
                @Override
                public void onShow() {
                    ShareUtils.recordEvent("ev_invite_step1_display", getUmengParams(inviteCode));
                }

                @Override
                public void onWeChatClick() {
                    if("1".equalsIgnoreCase(inviteCode)){
                        EventTracker.onEvent("27_66_pointweixininvite");
                    }else if("0".equalsIgnoreCase(inviteCode)){
                        EventTracker.onEvent("27_63_pointweixininvite");
                    } else if ("2".equalsIgnoreCase(inviteCode)){
                        EventTracker.onEvent("04_27_NotenteredInvitation");
                    }
                    ShareUtils.recordEvent("ev_invite_step2_weixin_try", getUmengParams(inviteCode));
                    ShareHelper helper = new ShareHelper(WebApiActivity.this, -1);
                    helper.shareToWeChat(buildInviteUrl("A1",platforType), sharInfo.getSharewxinfo().getSharemsgurl(),
                            sharInfo.getSharewxinfo().getWxtitle(),
                            sharInfo.getSharewxinfo().getWxcontent(), new ShareTools.ShareStateListener() {
                                @Override
                                public void onShareSucc(ShareData shareData) {
                                    ShareUtils.recordInviteWeixinSuccess(getUmengParams(inviteCode));
                                }

                                @Override
                                public void onShareError(ShareData shareData) {

                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }


                @Override
                public void onBottomInviteClick() {
                    try {
                        if("1".equalsIgnoreCase(inviteCode)){
                            EventTracker.onEvent("27_65_pointphoneinvite");
                        }else if("0".equalsIgnoreCase(inviteCode)){
                            EventTracker.onEvent("27_64_pointphoneinvite");
                        }
                        // Opens the phone-invite screen, passing the dialog type in both type
                        // arguments and the statistics tag derived from inviteCode.
                        AddFamilyMemberActivity.startActivity(WebApiActivity.this,
                                Activity.RESULT_OK, platforType,
                                getUmengParams(inviteCode),
                                "", platforType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                /**
                 * 拼装邀请URL
                 * @param currentInviteId
                 * @param platforType
                 * @return
                 */
                private String buildInviteUrl(String currentInviteId, int platforType) {
                    return H5UrlBuilder.getShareInviteUrl(sharInfo.getShareRecordId(), currentInviteId, platforType);
                }

                @Override
                public void onQQClick() {
                    ShareHelper helper = new ShareHelper(WebApiActivity.this, -1);
                    helper.shareToQQ(buildInviteUrl("B1",platforType),
                            sharInfo.getSharewxinfo().getSharemsgurl(), 0,
                            sharInfo.getSharewxinfo().getWxtitle(),
                            sharInfo.getSharewxinfo().getWxcontent(), null);
                }

                @Override
                public void onShareSucc(ShareData shareData) {
                    ShareUtils.recordEvent("ev_invite_step2_weixin_suc", getUmengParams(inviteCode));
                }

                @Override
                public void onDismiss() {
                    // Restarts the current page's counter when the dialog closes, so the time
                    // spent in the dialog is split off from the page.
                    PageCounter.startPage(PageCounter.getCurrentPage());
                }

            });
            helper.showShareDialog(this, "", "", "", "", 0);
            DialogDurationTracker durationTracker = new DialogDurationTracker();
            durationTracker.onDlgShow("improvefamilyinfoother");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps invite codes to statistics tags: "0" gives "integraltask", "2" gives "babytop", and a
     * blank value, "1" or anything else gives "".
     */
    protected String getUmengParams(String inviteCode){
        if(StringUtils2.isBlank(inviteCode)){
            return "";
        }
        if("0".equals(inviteCode)){
            return "integraltask";
        }else if("2".equals(inviteCode)){
            return "babytop";
        }

        return "";
    }

    @Override
    public void setShareBtnVisible(int visible) {
        mShareBtn.setVisibility(visible);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage) {
                    return;
                }
                Uri result = null;
                if (intent != null && resultCode == 1004) {
                    final List<ImageItem> selectedImages = imagePicker.getSelectedImages();
                    File path = new File(selectedImages.get(0).getPath());
                    result = Uri.fromFile(path);
                }

                // The callback is answered with null when nothing was picked and then cleared, so
                // the page's next file request gets a fresh callback.
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
                if (null == mUploadMessageForAndroid5) {
                    return;
                }
                Uri result = null;
                if (intent != null && resultCode == 1004) {
                    final List<ImageItem> selectedImages = imagePicker.getSelectedImages();
                    File path = new File(selectedImages.get(0).getPath());
                    result = Uri.fromFile(path);
                }
                if (result != null)
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                else
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                mUploadMessageForAndroid5 = null;
            } else if (requestCode == 257) {
                if (imagePicker.getSelectedImages().size() > 0) {
                    List<ImageItem> picList = imagePicker.getSelectedImages();
                    if (picList != null && picList.size() > 0) { // 选择文件回调
                        List<String> files = new ArrayList<>();
                        for (ImageItem item : picList) {
                            if (item != null && !TextUtils.isEmpty(item.getPath()) && new File(item.getPath()).exists()) {
                                files.add(item.getPath());
                            }
                        }
                        if (mWebViewJavaScriptImp != null && files.size() > 0) {
                            mWebViewJavaScriptImp.notifyUploadFiles(new Gson().toJson(files));
                        }
                    }
                }
            } else if (requestCode == 1000) {
                // Hands the chosen address to the page's getAddress function as a JSON object
                // literal.
                if (resultCode == RESULT_OK && intent != null) {
                    AddressInfor infor = (AddressInfor) intent.getSerializableExtra("addressInfor");
                    Gson gson = new Gson();
                    String address = gson.toJson(infor);
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:getAddress(" + address + ")");
                    }
                }
            } else if (requestCode == 1090) {
                // A missing "isFresh" extra counts as true, so any returned data triggers
                // isFresh(true).
                if (intent != null) {
                    boolean isFresh = intent.getBooleanExtra("isFresh", true);
                    if (isFresh) {
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:isFresh(true)");
                        }
                    }
                }
            } else if (1004 == resultCode && intent != null) {
                ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) intent.getSerializableExtra("extra_result_items");
                boolean isOrigin = intent.getBooleanExtra("extra_image_origin", false);
                ArrayList<String> imageList = new ArrayList<>();
                if (imageItems != null && imageItems.size() > 0) {
                    for (ImageItem item : imageItems) {
                        if (item != null && !TextUtils.isEmpty(item.getPath())) {
                            imageList.add(item.getPath());
                        }
                    }
                    UploadLifeRecordActivity.startUploadPictrue(this,imageList,isOrigin,"15");
                }
                super.finish();
            }
            super.onActivityResult(requestCode, resultCode, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Posted strings go unchanged into a javascript: call, so a sender must post a valid
     * JavaScript value, such as JSON. Delivery runs on the main thread, where WebView calls
     * belong.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String info) {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:getAddress(" + info + ")");
        }
    }

    /**
     * Reads the cached "web_data" string and passes it inside single quotes. The cache entry is
     * not cleared here, so every onResume passes the same value again.
     */
    public void dataToWeb() {
        String tag = (String) AppParams.getInstance().getParamsCache().get("web_data");
        if (!TextUtils.isEmpty(tag)) {
            if (mWebView != null) {
                mWebView.loadUrl("javascript:appRestoreDataToWeb('" + tag + "')");
            }
        }
    }



    @Override
    public void PostPayData(Link link) {
        if (link.getArgs() != null) {
            ShoppingPayInfo payinfo = link.getArgs().getPayInfo();
            String payId = link.getArgs().getPayId();
            if (payinfo == null || TextUtils.isEmpty(link.getArgs().getPayId()))
                return;
            if ("3".equals(payId)) {
                ProtocolAliAppPay payprotocol = null;

                try {
                    payprotocol = new ProtocolAliAppPay();
                    payprotocol.setOrderNo(payinfo.getOrderNo());
                    payprotocol.setPartnerId(payinfo.getPartnerId());
                    payprotocol.setAmount(Long.parseLong(payinfo.getAmount()));
                    payprotocol.setPayUserId(payinfo.getPayUserId());
                    payprotocol.setBizCode(payinfo.getBizCode());
                    payprotocol.setProductName(payinfo.getProductName());
                    payprotocol.setReceiveAppId(payinfo.getReceiveAppId());
                    payprotocol.setCategoryName(payinfo.getCategoryName());
                    if(payinfo.getFeatures() != null)
                        payprotocol.setFeatures(payinfo.getFeatures().toString());
                } catch (Exception e) {
                }

                
                PayOrderApi payorderapi = new PayOrderApi();
                // On success the order's sign string goes to AliPay, which reports back to
                // mHandler as message 1. On error the message, or a default text, is shown and the
                // page reloads.
                payorderapi.requestAliAppPay(payprotocol, new DataCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        handleAliPayModel((AliAppPayModel) data);
                    }

                    public void handleAliPayModel(AliAppPayModel model) {
                        showLoading();
                        AliPay alipay = new AliPay(mHandler, WebApiActivity.this);
                        try {
                            alipay.pay(new String(model.getPaySign().getBytes(), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if(TextUtils.isEmpty(errorMessage)) {
                            toastor.showToast("支付失败");
                        } else {
                            toastor.showToast(errorMessage);
                        }
                        hideLoading();
                        if (mWebView != null) {
                            mWebView.reload();
                        }
                    }
                });
            } else if ("11".equals(payId)) {
                // Payment is attempted only when the WeChat client is installed and reports an API
                // level at or above the fixed minimum. Each failed check shows its own toast.
                IWXAPI api = WXAPIFactory.createWXAPI(this, null);
                if (api.isWXAppInstalled()) {
                    boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
                    if (isPaySupported) {
                        ProtocolWechatPay payprotocol = new ProtocolWechatPay();
                        payprotocol.setOrderNo(payinfo.getOrderNo());
                        payprotocol.setPartnerId(payinfo.getPartnerId());
                        payprotocol.setAmount(Long.parseLong(payinfo.getAmount()));
                        payprotocol.setPayUserId(payinfo.getPayUserId());
                        payprotocol.setBizCode(payinfo.getBizCode());
                        payprotocol.setProductName(payinfo.getProductName());
                        payprotocol.setReceiveAppId(payinfo.getReceiveAppId());
                        payprotocol.setCategoryName(payinfo.getCategoryName());
                        if(payinfo.getFeatures() != null)
                            payprotocol.setFeatures(payinfo.getFeatures().toString());
                        PayOrderApi payorderapi = new PayOrderApi();
                        payorderapi.requestWechatPay(payprotocol, new DataCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                handleWeChatModel((WeChatModel) data);
                            }

                            public void handleWeChatModel(WeChatModel model) {
                                try {
                                    PayReq req = new PayReq();
                                    
                                    // The app id returned with the order replaces the static
                                    // WeixinPay.WX_APPID, and both the request and the API
                                    // instance created below use it.
                                    WeixinPay.WX_APPID = model.getAppId();
                                    
                                    req.appId = WeixinPay.WX_APPID;
                                    req.timeStamp = model.getTimestamp();
                                    req.partnerId = model.getPartnerId();
                                    req.prepayId = model.getPrepayId();
                                    req.nonceStr = model.getNonceStr();
                                    req.timeStamp = model.getTimestamp();
                                    req.packageValue = model.getSpackage();
                                    req.sign = model.getPaySign();
                                    req.extData = "app data";

                                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(WebApiActivity.this, WeixinPay.WX_APPID);
                                    // The request is sent only if registering the app id succeeds.
                                    // Either outcome is only logged here.
                                    if (iwxapi.registerApp(WeixinPay.WX_APPID)) {
                                        boolean flag = iwxapi.sendReq(req);
                                        Log.i("wxpay", "api.sendReq(req) ret=" + flag);
                                    } else
                                        Log.i("wxpay", "api.registerApp failed");
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                // A message equal to the fixed network-error text shows the
                                // network toast, an empty one the generic failure, and anything
                                // else is shown as given.
                                if("网络错误".equals(errorMessage)){
                                    ToastUtils.showToastById(WebApiActivity.this, R.string.mtop_net_error);
                                }else if(TextUtils.isEmpty(errorMessage)){
                                    ToastUtils.showToastById(WebApiActivity.this, R.string.pay_failed);
                                }else{
                                    ToastUtils.showToast(WebApiActivity.this, errorMessage);
                                }
                            }
                        });
                    } else {
                        toastor.showToastById(R.string.pay_weixin_nosupported);
                    }
                } else {
                    toastor.showToastById(R.string.pay_weixin_uninstalled);
                }
            }
        }
    }

    /**
     * Default listener for the right button. An unknown rightBtnAction does nothing, and
     * SHARE_ICON runs shareClick, whose body is empty.
     */
    public View.OnClickListener onRightClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (rightBtnAction){
                case DEFAULT:
                    defaultClick();
                    break;
                case SHARE_ICON:
                    shareClick();
                    break;
                case ADDRESS_TEXT:
                    addressClick();
                    break;
            }
        }
    };

    /**
     * Both arguments must be non-empty. The link JSON is parsed on each tap, not now, so bad JSON
     * only fails at tap time, silently. The icon is zeroed so initRightUI shows the text, and that
     * UI work is posted through the application's message handler.
     */
    public void setRightTopButton(String textOfTopButton, String jsonLink) {
        try {
            if(TextUtils.isEmpty(textOfTopButton) || TextUtils.isEmpty(jsonLink)){
                return;
            }
            final String linkJson = jsonLink;
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Link link = DataParserUtil.parseObject(linkJson, Link.class);
                        if(link!=null) {
                            LinkRouter.openLink(link, WebApiActivity.this, -1);
                        }
                    } catch (Exception e) {
                    }
                }
            };
            mShareBtn.setOnClickListener(listener);
            mTextInfo = textOfTopButton;
            mTextIconId = 0;
            SBApplication.getInstance().getMessageHandler().post(new Runnable() {
                @Override
                public void run() {
                    initRightUI();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享按钮放到右上角
     * @param title
     * @param desc
     * @param imgUrl
     * @param url
     */
    public void setShareBtn(final String title,final String desc,final String imgUrl,final String url){
        // Reads mUrl at tap time, not when the button is set, and asks for a mob id for this page
        // type. A non-empty id is appended to the share URL before the presenter shares it as type
        // "8".
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("pageType", MobLinkUtils.webApiPath);
                    map.put("url", URLEncoder.encode(mUrl));
                    Log.d("MobLinkJumpToUtils","onClick: mUrl = "+mUrl +",pageType="+MobLinkUtils.webApiPath);

                    MobLinkUtils.getMobId(map, MobLinkUtils.h5Path, new OnMobLinkListener() {
                        @Override
                        public void onGetMobId(String mobId) {
                            String tempUrl = url;
                            if (!TextUtils.isEmpty(mobId)) {
                                tempUrl = MobLinkUtils.appendMobId(url, mobId);
                            }
                            mPresenter.share(tempUrl, String.valueOf(8), imgUrl, title, null, desc);
                        }
                    });
                } catch (Exception e) {
                }
            }
        };
        // This direct listener replaces onRightClickListener, so setting rightBtnAction to
        // SHARE_ICON does not route taps to shareClick.
        mShareBtn.setOnClickListener(listener);
        rightBtnAction = SHARE_ICON;
        mTextIconId = R.drawable.topbar_icon_share;
        isShowIcon = true;
        SBApplication.getInstance().getMessageHandler().post(new Runnable() {
            @Override
            public void run() {
                initRightUI();
            }
        });
    }
    
    /**
     * Receives Alipay's result as message 1. The status string picks the toast, and the page
     * reloads in every outcome.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1: {
                hideLoading();
                Result result = new Result((String) msg.obj);

                String resultStatus = result.resultStatus;
                LogUtil.debug("alipay", "resultStatus=" + resultStatus);

                // resultStatus 为“9000”表示支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    toastor.showToast("支付成功");
                } else {
                    // resultStatus 为“8000”表示支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showToastById(WebApiActivity.this, R.string.pay_result_checking);
                    } else {
                        ToastUtils.showToastById(WebApiActivity.this, R.string.pay_failed);
                    }
                }
                if (mWebView != null) {
                    mWebView.reload();
                }
                break;
            }
            default:
                break;
            }
        }
    };

    /**
     * cnt is 1 on entry, 2 when a page finishes and 0 on destroy. Only entry updates PathManager.
     * The stay time is milliseconds since startEventTime, and only the listed page names report;
     * for example, webPage INFO_NEAR_LIST destroyed after 5000 ms reports reportPv(0, name, "",
     * "2", 5000, pathId).
     */
    private void pvCount(int cnt) {
        if(cnt == 1){
            PathManager.getInstance().updatePageInfo(getPathId(), webPage,"", "", "");
        }
        String pageName = webPage;
        String userId = "";

        int pId = getPathId();

        float stayTime = System.currentTimeMillis()-startEventTime;

        if(StatisticsEventKeys.INFO_LIVE_LIST.equals(pageName)){
            if(cnt == 1){
                UmengStats.onEventId( this,"pv_info_live_list");
            }
            PvReporter.reportPv(cnt,pageName,userId,"2",stayTime,pId);
        }else if(StatisticsEventKeys.INFO_NEAR_LIST.equals(pageName)){
            PvReporter.reportPv(cnt,pageName,userId,"2",stayTime,pId);
        }else if(StatisticsEventKeys.INFO_CITY_LIST.equals(pageName)){
            PvReporter.reportPv(cnt,pageName,userId,"2",stayTime,pId);
        }else if(StatisticsEventKeys.TOP_HOME.equals(pageName)){
            HomeStatistics.reportTopHomeStay(cnt,stayTime,getPathId());
        } else if(StatisticsEventKeys.MINE_ORDER.equals(pageName)){
            PersonalStatistics.recordPageStayEighth(cnt,stayTime,getPathId());
        }
    }

    @Override
    protected boolean applyLoginEveryTask() {
        try{
            if(getIntent().hasExtra(KEY_FROM) && "5".equals(getIntent().getStringExtra(KEY_FROM))){
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return super.applyLoginEveryTask();

    }

    public void setAlwaysRrefresh(boolean isRrefresh) {
        isAlwaysRrefresh = isRrefresh;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            reprotPvGoodsID(true);
            boolean hasFromToDs = false;
            Intent intent = getIntent();
            if (intent != null) {
                hasFromToDs = intent.getBooleanExtra(HAS_FROMTO_DS, false);
            }
            if (hasFromToDs) {
                isAlwaysRrefresh = hasFromToDs;
            }

            if (isAlwaysRrefresh) {
                if (mWebView != null) {
                    mWebView.reload();
                }
            } else {
                if (mWebViewJavaScriptImp != null) {
                    mWebViewJavaScriptImp.notifyEnter();
                }
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:browserGoBack()");
                }
            }
            dataToWeb();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        if(getIntent().hasExtra(KEY_FROM) && !TextUtils.isEmpty(getIntent().getStringExtra(KEY_FROM))){
            return true;
        }else{
            return super.needCountActivityPageEvent();
        }
    }

    @Override
    public String buildClassName() {
        if(getIntent().hasExtra(KEY_FROM) && !TextUtils.isEmpty(getIntent().getStringExtra(KEY_FROM))){
            return getClassNameWithParam(getIntent().getStringExtra(KEY_FROM));
        }else{
            return super.buildClassName();
        }

    }

    @Override
    public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
        isVisible = visible;
    }

    /**
     * Runs only with a goodsId. A start sends state 1 with zero stay; an end sends state 0 with
     * the time since the last start. For example, a resume at T and a pause at T+3000 give 3000.
     */
    private void reprotPvGoodsID(boolean isStart) {
        try {
            if (this.goodsId != null && !TextUtils.isEmpty(this.goodsId)) {
                if (isStart) {
                    this.goodsStartReport = System.currentTimeMillis();
                    FindStatistics.reportDetailPageStay(this.goodsId, 1, 0.0F);
                } else {
                    FindStatistics.reportDetailPageStay(this.goodsId, 0, (float)(System.currentTimeMillis() - this.goodsStartReport));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty text clears the label rather than leaving the old one. A non-zero icon is drawn at the
     * right and mutated, so changing it does not affect other users of the same drawable; 0
     * removes every compound drawable.
     */
    public void bindRightView(String text, int rightIcon, TextView view) {
        view.setTextColor(getResources().getColor(R.color.color_818D9D));
        if(view != null){
            if (!TextUtils.isEmpty(text))
                view.setText(text);
            else
                view.setText("");
            if (rightIcon != 0) {
                view.setPadding(0, 0, DisplayUtils2.dpToPx(13.0F), 0);
                Drawable rightDrawable = view.getContext().getResources()
                        .getDrawable(rightIcon).mutate();
                view.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable,
                        null);
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    /**
     * For a system notice, shareUrl is built from the notice and the configured share base, a
     * non-blank mob id is appended in the callback, and the notice is shared as type "8". Without
     * a notice, the presenter shares the current page.
     */
    public void defaultClick() {
        if (mSystemNotice != null) {
            shareUrl = mSystemNotice.getShareUrl(UserManager.getInstance().getSystemConfig().getUrlConfig().getSystemNoticeShare());
            HashMap<String, Object> map = new HashMap<>();
            map.put("pageType", MobLinkUtils.noticeDetailPath);
            MobLinkUtils.getMobId(map, MobLinkUtils.h5Path, new OnMobLinkListener() {
                @Override
                public void onGetMobId(String mobId) {
                    if (!StringUtils2.isBlank(mobId)) {
                        shareUrl = MobLinkUtils.appendMobId(shareUrl, mobId);
                    }
                    mPresenter.share(shareUrl,String.valueOf(8),mSystemNotice.getPic(),mSystemNotice.getTitle(),null,mSystemNotice.getContent());
                }
            });
        } else {
            mPresenter.shareCurrentPage();
        }
    }

    /**
     * The result comes back under 1090, so onActivityResult runs the isFresh refresh branch, not
     * the getAddress branch used for 1000.
     */
    public void addressClick() {
        IntentBuilder.createFromActivity(this,AddressManageActivity.class).startForResult(1090);
    }

    public void shareClick() {

    }

    /**
     * Hooks of the old page form (com.bridarex.BaseActivity) that the old pages built on this one
     * override (com.bridarex.DynamicDetailActivity, WebTitleActivity); empty here, as there.
     */
    protected void initAfterLogin() {
    }

    protected void userTickoff() {
    }

    protected void customFinishActivity(Intent intent) {
    }

    /**
     * An answer of the old HttpRequestServer to an old page built on this one: a failed request
     * shows the old form's general notice (as com.bridarex.BaseActivity.onResponse).
     */
    public void onResponse(final int id, final String result, final Object obj) {
        // Toasts must run on the UI thread, because the answer can arrive on another one. Codes
        // -30003 to -30005 show the server's message only when obj is a RetMessage, and other
        // codes show nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("-30001".equals(result)) {
                    ToastUtils.showToastById(WebApiActivity.this, R.string.req_fail);
                } else if ("-30002".equals(result)) {
                    ToastUtils.showToastById(WebApiActivity.this, R.string.req_timeout);
                } else if ("-30011".equals(result)) {
                    ToastUtils.showToastById(WebApiActivity.this, R.string.req_info_change);
                } else if (("-30003".equals(result) || "-30004".equals(result) || "-30005".equals(result))
                        && obj instanceof com.elraro.entity.ret.RetMessage) {
                    ToastUtils.showToast(WebApiActivity.this, ((com.elraro.entity.ret.RetMessage) obj).getMessage());
                }
            }
        });
    }
}
