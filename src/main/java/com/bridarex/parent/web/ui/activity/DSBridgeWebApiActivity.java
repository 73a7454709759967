/*
 * Hosts a web page in an X5 web view with the DSBridge bridge and links it to native features: the
 * title bar, back and close navigation, a configurable right-hand button, a like/comment/share
 * bottom bar, invite-family dialogs, video download, image picking for file inputs, address
 * selection and page-view statistics. Launch goes through start and getDSIntent, which pack a
 * DSParamBean; getBundleExtras reads it into mUrl, building a growth-content URL when a content id
 * is present, and initWebViewSetting registers the JS API objects and loads that URL. Presenter
 * callbacks hand results back to the page through mWebView.callHandler, using handler names passed
 * in by the caller. mUrl and mUrlMap together track the current page and the page before it for
 * back navigation, while pvBean carries the page-view record that is closed on each page switch
 * and on destroy.
 */
package com.bridarex.parent.web.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.quatevex.image.picker.activity.ImageGridActivity;
import cn.quatevex.image.picker.util.ImagePicker;
import cn.quatevex.image.picker.util.ImagePickerHolder;

import com.alibaba.fastjson.JSON;
import com.bridarex.R;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.model.BabyMonthData;
import com.bridarex.parent.article.bean.NewArticleCommentOptionBean;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.article.statistics.ArticleStatistics;
import com.bridarex.parent.baby.bean.AwardInfoBean;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.ShareDialogBean;
import com.bridarex.parent.childtask.activity.ChildTaskCommitActivity;
import com.bridarex.parent.childtask.bean.UploadHomeWorkTaskBean;
import com.bridarex.parent.comment.bean.ReplyItemBean;
import com.bridarex.parent.common.model.SaveCloudParamModel;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.download.presenter.VideoDownLoadPresenter;
import com.bridarex.parent.event.DeleteLifeRecordEvent;
import com.bridarex.parent.event.LikeCommentEvent;
import com.bridarex.parent.home.upload.db.BrandDBManager;
import com.bridarex.parent.inter.ShareLayoutListener;
import com.bridarex.parent.invitefamily.bean.InviteFamilyHasRewardBean;
import com.bridarex.parent.invitefamily.bean.InviteFamilyShareBean;
import com.bridarex.parent.invitefamily.impl.InviteFamilyShareListenerImp;
import com.bridarex.parent.invitefamily.channel.ShareChannelTable;
import com.bridarex.parent.invitefamily.inter.InviteFamilyResultListener;
import com.bridarex.parent.invitefamily.stat.InviteFamilyTracker;
import com.bridarex.parent.invitefamily.view.InviteDialogHelper;
import com.bridarex.parent.invitefamily.view.RewardDialogHelper;
import com.bridarex.parent.media.view.InputDialogArticle;
import com.bridarex.parent.personal.bean.ArticleBottomBarBean;
import com.bridarex.parent.personal.tracking.PersonalStatistics;
import com.bridarex.parent.schoolyard.constant.ContentTypeConstant;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.view.ShareDialogLayout;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.bean.LinkBean;
import com.bridarex.parent.web.bean.MoreListAdapter;
import com.bridarex.parent.web.bean.ShareMedalBean;
import com.bridarex.parent.web.contract.DSBridgeWebAPIContract;
import com.bridarex.parent.web.event.AutoFinishEvent;
import com.bridarex.parent.web.inter.DSBridWebViewJSApi;
import com.bridarex.parent.web.inter.ParentNameSpaceJsApi;
import com.bridarex.parent.web.presenter.DSBridgeWebPresenter;
import com.bridarex.parent.web.utils.DSBConstantUtils;
import com.bridarex.parent.web.utils.StatisticalBeanUtils;
import com.bridarex.school.ui.activity.AddFamilyMemberActivity;
import com.bridarex.shopping.view.areaselector.AddressSelectBottomDialog;
import com.bridarex.shopping.view.areaselector.OnAddressSelectedListener;
import com.bridarex.shopping.view.areaselector.model.Street;
import com.bridarex.shopping.view.areaselector.model.City;
import com.bridarex.shopping.view.areaselector.model.County;
import com.bridarex.shopping.view.areaselector.model.Province;
import com.bridarex.utils.Const;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.ShareUtils;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.mob.MobLinkUtils;
import com.bridarex.utils.mob.OnMobLinkListener;
import com.bridarex.utils.statistics.ShareStatistics;
import com.bridarex.video.live.bean.Camera;
import com.bridarex.web.WebPageParams;
import com.bridarex.widget.DownloadProgressDialog;
import com.bridarex.widget.dialog.ConfirmDialog2;
import com.bridarex.widget.dialog.ConfirmDialogListener;
import com.bridarex.widget.mypicker.BabyMonthPicker;
import com.bridarex.widget.mypicker.PickerConfig;
import com.calvorix.view.FontTextView;
import com.calvorix.view.NormalImageView;
import com.calvorix.wideget.BaseCommonDialog;
import com.calvorix.wideget.ExtendDialog;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.bridarex.parent.media.view.X5WebView;
import com.quatevex.common.Core;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.net.http.HttpDnsManager;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.sharesdk.SharePlatform;
import com.bridarex.parent.media.inter.DSBridWebCountListener;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.view.tab.widget.MsgView;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import onekeyshare.BaseShareDlgHelper;
import onekeyshare.ShareOptions;
import onekeyshare.ShareParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

public class DSBridgeWebApiActivity extends BaseParentActivity<DSBridgeWebPresenter> implements View
        .OnClickListener, VideoDownLoadContract.IVideoDownLoadView<DownloadTask>, DSBridgeWebAPIContract.View, DSBridWebViewJSApi
        .DSAddressSelectListener, OnAddressSelectedListener,IHandlerMessage,DSBridWebCountListener{
    /**
     * Message id for commonHandler. addSharePop removes any pending message with this id and sends
     * a new delayed one, so only the latest share bubble's timer is live; handlerCallback hides
     * the bubble when it fires.
     */
    private static final int SHOW_SHARE_POP = 15001;
    private static final String TAG = "DSBridgeWebApiActivity";
    @Bind(R.id.line_divider)
    View mLineDivider;
    @Bind(R.id.topbar_webview)
    LinearLayout mTopbarWebview;
    @Bind(R.id.iv_back)
    public NormalImageView mIvBack;
    @Bind(R.id.tv_close)
    FontTextView mTvClose;

    @Bind(R.id.topbarTv)
    public FontTextView mTopbarTv;
    @Bind(R.id.web_view_pb)
    ProgressBar mProgressBar;
    @Bind(R.id.web_view_fl)
    RelativeLayout mWebViewFl;
    @Bind(R.id.tv_extra_info)
    public FontTextView mTvExtraInfo;
    @Bind(R.id.img_extra_icon)
    public NormalImageView imgExtraIcon;
    @Bind(R.id.statusIcon)
    View mStatusIcon;
    @Bind(R.id.statusTv)
    FontTextView statusTv;
    /**
     * The bridge-capable web view; this class uses its DSBridge calls addJavascriptObject and
     * callHandler, and wraps its lifecycle in initWebViewSetting, onPause and onDestroy.
     */
    @Bind(R.id.webview)
    public X5WebView mWebView;
    /**
     * Bottom-bar views are looked up by hand in initBottomBar rather than injected, and
     * setBottomBarData, praiseContent, updataCommentCount and addSharePop read them, so none of
     * those may run before initBottomBar.
     */
    private ImageView im_praise;
    private ImageView im_bottom_comment;
    private LinearLayout ll_bottom_tool_view;
    private LinearLayout ll_share;
    private MsgView tv_comment_msg;
    private TextView tv_comment;
    private AddressSelectBottomDialog addressDialog;
    private ShareDlgHelper mShareDlgHelper;

    /**
     * Error state of the current load: onPageStarted resets it to 0, onReceivedError stores the
     * client error code, and onPageFinished reads it, with -1 meaning a network error layout, any
     * other nonzero value a load error layout, and 0 the page itself.
     */
    private int clientErrorCode;
    /**
     * Back-button icon, the return arrow unless getBundleExtras receives the "medal" page type,
     * which switches it to the close icon; initLeftCloseIcon applies it once.
     */
    private int leftIcon = R.drawable.icon_return;
    private int centerIcon;
    /**
     * URL of the page now on screen. getBundleExtras sets it, shouldOverrideUrlLoading moves it
     * forward on each http link, and closeActivity moves it back; statusLayoutRetry and the
     * onResume auto reload reload it. The rank picker loads a derived URL without changing it.
     */
    private String mUrl;
    /**
     * Follows mWebView.canGoBack() after each navigation, back step and finished load; showCloseBt
     * shows or hides the close text and its divider from it.
     */
    private boolean isShowLeftCloseBtn = false;
    private String mUrlTitle;
    /**
     * Navigation map keyed by URL. Each WebPageParams holds a title, a URL field and, as its third
     * argument (read back by getCloseable), the URL of the previous page. The entry for the launch
     * URL has "" as its previous URL, and closeActivity walks back through the chain.
     */
    private Map<String, WebPageParams> mUrlMap = new HashMap<>();
    /**
     * Right-button text and icon from the latest updateRightSign call; both are cleared at the
     * start of each call, and the icon wins over the text when both are set.
     */
    private String right_txt = "";
    private String right_icon = "";
    /**
     * These four download and cloud-album values are filled only from the "more" object's data in
     * updateRightSign and are read by the more-menu items of type 4 and 5.
     */
    private String downloadUrl;//视频下载
    private String saveCloudWidth;//保存云相册高度
    private String saveCloudHeight;//保存云相册宽度
    private String cloudAlbumUrl;//保存云相册 图片链接
    /**
     * Handler name from the "js" click action; onClickRightSign calls it with no arguments when no
     * link is set.
     */
    private String js;
    /**
     * Once true, every title the page reports replaces the top-bar text. It is set on the first
     * title received while the bar was empty, so a page launched with a title keeps that title.
     */
    private boolean useWebTitle = false;
    /**
     * True only for the "medal" page type; closeActivity then finishes with a slide_down exit, the
     * reverse of the slide_up entry that start uses for that type.
     */
    private boolean showLeftClose = false;
    private boolean showCenterIcon = false;
    /**
     * Right-button action state from updateRightSign. onClickRightSign tries them in order: link
     * first, then js, then the more menu, which needs moreDataList and runs when either the medal
     * bean or its rendered bitmap is missing.
     */
    private LinkBean linkBean;
    private ShareMedalBean shareMedalBean;
    private Bitmap shareBitmap;
    /**
     * Content identity used for the growth URL, comments, likes, deletes and statistics;
     * updateRightSign's "more" data can overwrite contentId and contentType after launch.
     */
    private String contentId;
    private int contentType;
    private int source;
    private ShareDialogLayout shareDialogLayout;
    private ExtendDialog extendDialog;
    /**
     * Months that can be picked, from the presenter's loadHisRankMonth; the title click opens the
     * picker only when this holds at least one month.
     */
    private BabyMonthData mBabyMonthData;
    private Dialog mDialog;
    /**
     * Picked year and 1-based month; initTitle seeds them with the current month and the picker's
     * submit replaces them.
     */
    private int mSelectMonth;
    private int mSelectYear;// 当前选中的年期月
    /**
     * Items for the more-menu dialog, built by MoreListAdapter in updateRightSign.
     */
    private ArrayList<ShareDialogBean> moreDataList;
    /**
     * Child-task data parsed from "editData"; more-menu type 7 opens ChildTaskCommitActivity with
     * it.
     */
    private UploadHomeWorkTaskBean mDsEditChildTaskBean;
    private InputDialogArticle inputDialog;
    /**
     * Bottom-bar state. praiseContent flips its like status before the request returns,
     * onPraiseContentFail writes the status back, and the comment count in it is kept in step by
     * updataCommentCount.
     */
    private ArticleBottomBarBean mNewArticleBottomBean;
    private String feedId;
    /**
     * When false, closeActivity skips web history and finishes the activity.
     */
    private boolean mNeedGoback = true;
    private AwardInfoBean mAwardInfoBean;

    /**
     * File-input callbacks held between the chooser and onActivityResult (request codes 1 and 2);
     * each is cleared after it receives a value, so it is answered once.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;

    //视频下载
    private VideoDownLoadPresenter mVideoDownPresenter;
    private DownloadProgressDialog mDownloadProgressDlg;
    /**
     * Set by onStart; the progress dialog's key listener cancels it on back.
     */
    private DownloadTask mCurrentDownLoadTask;

    private Camera babyCameraInfo; //视频直播信息
    /**
     * Set when an alipays link is started; onStop then finishes this activity, so returning from
     * that app does not land back on the web page.
     */
    private boolean isAliPayUrl = false;
    /**
     * Completion handler from the latest showSelectAreaDialog call, completed by
     * onAddressSelected.
     */
    private CompletionHandler<String> handler;
    /**
     * Both set to "growth" in getBundleExtras and passed as the page and object-type labels of
     * every share, like and comment statistic.
     */
    private String report_page = "";//当前浏览的页面
    private String report_obj_type = "";
    /**
     * True when the more menu has a share item; opening the menu then also reports a share click.
     */
    private boolean moreActionHasShareItem;
    /**
     * Equals "pv_feedback" only for that page type; it switches pvCount to the feedback stay-time
     * report.
     */
    private String dsWebPage;
    /**
     * The page-view record the page last reported through dsBridWebPvCount; it is closed with
     * status "0" when the page reports a new view and again in pvCount(0) on destroy.
     */
    private PvBean pvBean;
    boolean isOpenContactServer;

    private TextView tv_share_text;
    private RelativeLayout rl_share_pop;
    /**
     * Created in initData; download callbacks post to it, and it schedules the share-bubble hide.
     * onDestroy clears its messages and nulls it.
     */
    private CommonHandler commonHandler;
    /**
     * Location label for share statistics, set to the top or bottom share location before a share
     * starts and sent with each share event.
     */
    private String share_f_page_location = "";

    /**
     * Bridge object registered under the "parent" namespace; it also carries the auto-refresh,
     * auto-reload and auto-finish flags read in onResume and updateUnreadCount, and the callback
     * map used in onActivityResult.
     */
    private DSBridWebViewJSApi dsBridWebViewJSApi;



    /**
     * Key listener for the download progress dialog. Back cancels the running download and returns
     * true, so the key is consumed; any other key returns false and keeps default handling.
     */
    DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            boolean res = false;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (null != mCurrentDownLoadTask) {
                    mCurrentDownLoadTask.cancel();
                }
                return true;
            }
            return res;
        }
    };


    /**
     * Launches this activity from a DSParamBean and does nothing when either argument is null or
     * getDSIntent returns null. The "medal" page type opens with a slide_up animation and never
     * for a result; other types use request code 31230 when a result is needed, and
     * onActivityResult routes that code to the page's stored completion handler.
     */
    public static void start(Activity activity, DSParamBean dsParamBean) {
        if (dsParamBean == null || activity == null) {
            return;
        }
        String url = dsParamBean.getUrl();
        String pageType = dsParamBean.getPageType();
        Intent intent = getDSIntent(activity,dsParamBean);
        if (intent == null) return;

        if (!TextUtils.isEmpty(pageType) && "medal".equalsIgnoreCase(pageType)) {
            if (activity instanceof Activity) {
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_up, 0);
            }
        }  else {
            if (dsParamBean.isNeedResult()) {
                activity.startActivityForResult(intent, 31230);
            } else {
                activity.startActivity(intent);
            }
        }

    }

    /**
     * Returns null only when both the URL and the content id are empty; a content id alone is
     * enough, since getBundleExtras builds the URL from it. New-task and exclude-from-recents
     * flags are set only when no result is needed, because Android cancels a result at once for an
     * activity started in a new task.
     */
    public static Intent getDSIntent(Activity activity, DSParamBean param) {
        Intent intent = new Intent();
        String url = param.getUrl();
        String contentId = param.getContentId();
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(contentId)) {
            return null;
        }

        if (!param.isNeedResult()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
        intent.setClass(activity, DSBridgeWebApiActivity.class);
        intent.putExtra("DSParamBean", param);
        return intent;
    }

    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.web_view_fl;
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    /**
     * Retry from the status layout hides it and reloads the current mUrl, not the last derived
     * rank URL.
     */
    @Override
    public void statusLayoutRetry(View v) {
        hideStatusLayout();
        LogUtil.info(TAG, "reloadURL() mUrl =" + mUrl);
        mWebView.loadUrl(mUrl);
    }

    /**
     * Picks one of three paths. alipays links go to an external app and the method returns true.
     * Other non-http links open with ACTION_VIEW when some app resolves them, and otherwise fall
     * through to false. http links are recorded in mUrlMap with the old mUrl as predecessor before
     * mUrl moves on. False lets the web view load the URL itself.
     */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            if (url.startsWith("alipays://platformapi/startapp")) {
                LogUtil.error("gjl", "跳转的地址 - contains(alipays://platformapi/startapp)");
                // Parsing with the intent scheme reads intent extras from the link; adding
                // BROWSABLE and clearing component and selector limits the result to activities
                // the system chooses among browsable ones instead of a component named in the URL.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
                isAliPayUrl = true;
                return true;
            } else if (LinkRouter.isNotHttpUrl(url)) {
                LogUtil.error("gjl", "跳转的地址 - JumpRulePro.isDeepLink(url)");
                final Intent mIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // When nothing resolves the deep link, control reaches the final return false and
                // the web view attempts the load.
                if (LinkRouter.isIntentResolvable(this, mIntent)) {
                    startActivity(mIntent);
                    return true;
                }
            } else {
                LogUtil.error("gjl", "跳转的地址没有特殊处理，添加到URLmap中");
                try {
                    // Example: on page A with title T, a link to B stores B -> (T, B, A) and sets
                    // mUrl to B, so a later back step returns mUrl to A.
                    mUrlMap.put(url, new WebPageParams(mUrlTitle, url, mUrl));
                    mUrl = url;
                    // canGoBack here reflects history before the new page is added, so leaving the
                    // first page still hides the close button; onPageFinished checks again once
                    // the new page is loaded.
                    if (mWebView.canGoBack()){
                        isShowLeftCloseBtn = true;
                    } else {
                        isShowLeftCloseBtn = false;
                    }
                    showCloseBt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_dsbridge;
    }

    @Override
    protected DSBridgeWebPresenter initPresenter() {
        return new DSBridgeWebPresenter();
    }

    /**
     * initWebViewSetting loads mUrl right away, so getBundleExtras must already have set mUrl,
     * contentId and contentType. pvCount(1) only reports on the feedback page. The EventBus
     * registration is paired with the unregister at the start of onDestroy.
     */
    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mUrlMap = new HashMap<>();
        initWebViewSetting();
        initTitle();
        initBottomBar(view);
        initLeftCloseIcon();
        setImmersionBarTitleBar(mTopbarWebview);
        pvCount(1);
        setPathBean();
        EventBus.getDefault().register(this);
    }

    /**
     * The download presenter and commonHandler exist only after this runs; the download callbacks
     * and addSharePop dereference commonHandler.
     */
    @Override
    public void initData() {
        super.initData();
        mVideoDownPresenter = new VideoDownLoadPresenter();
        mVideoDownPresenter.attachView(this);
        commonHandler = new CommonHandler<>(this);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        DSParamBean dsParamBean = (DSParamBean) bundle.getSerializable("DSParamBean");
        // Without a DSParamBean the empty layout is shown and every field keeps its default,
        // including a null mUrl.
        if (dsParamBean == null) {
            //提示网页链接不存在，请稍后再试
            showEmptyLayout();
            return;
        }
        mUrl = dsParamBean.getUrl();
        String pageType = dsParamBean.getPageType();
        mUrlTitle = dsParamBean.getTitle();
        showCenterIcon = dsParamBean.isShowCenterIcon();
        report_page = "growth";
        report_obj_type = "growth";
        contentId = dsParamBean.getContentId();
        contentType = dsParamBean.getContentType();
        source = dsParamBean.getSource();

        // With a content id the passed URL is replaced by a growth-content URL. Example: contentId
        // "a1", contentType 10, source 2 and the default font mode 0 give host +
        // "/content/growth?contentId=a1&contentType=10&source=2&schoolId=<school>&fontType=0";
        // types 49, 50, 51 and 8 also append "&childId=" with the current baby's uid.
        if(!StringUtils2.isBlank(contentId)){
            String schoolid = UserManager.getInstance().getSchoolInfo().getSchoolid();
            Integer fontMode = AppParams.getInstance().getParamsCache().get("font_mode", Integer.class, 0);
            if(contentType == 49 || contentType == 50 ||
                    contentType == 51 || contentType == 8){
                String childrenuid = UserManager.getInstance().getCurrentBaby().getBabyuid();
                mUrl = HostConfig.getInstance().getWebUrl() + "/content/growth?contentId=" +
                        contentId + "&contentType=" + contentType + "&source=" + source + "&schoolId=" + schoolid + "&fontType=" + fontMode + "&childId=" + childrenuid;
            } else {
                mUrl = HostConfig.getInstance().getWebUrl() + "/content/growth?contentId=" +
                        contentId + "&contentType=" + contentType + "&source=" + source + "&schoolId=" + schoolid + "&fontType=" + fontMode;
            }
        }

        // Pages with a center icon load the baby's rank months at once so the title picker can
        // open; the result arrives in onSuccessGetHisRankMonth.
        if (showCenterIcon) {
            centerIcon = R.drawable.icon_down;
            getPresenter().loadHisRankMonth(UserManager.getInstance().getCurrentBaby().getStudentid());
        }
        if (!TextUtils.isEmpty(pageType)) {
            leftIcon = getLeftIcon(pageType);
            // getCenterIcon also sets showCenterIcon to true, which initTitle reads, so a
            // classRank page gets the month picker in the title.
            if ("classRank".equalsIgnoreCase(pageType)) {
                centerIcon = getCenterIcon(pageType);
                getPresenter().loadHisRankMonth(UserManager.getInstance().getCurrentBaby().getStudentid());
            }
            if ("pv_feedback".equalsIgnoreCase(pageType)) {
                dsWebPage = pageType;
                LogUtil.info(TAG,"getBundleExtras() dsWebPage="+dsWebPage);
            }
        }
        babyCameraInfo = dsParamBean.getCamera();
        // The start entry gets "" as its predecessor; closeActivity steps back through the map
        // only while it holds more than this one entry.
        mUrlMap.put(mUrl, new WebPageParams(mUrlTitle, mUrl, ""));
    }

    /**
     * Bridge flags drive resume behavior: auto-refresh calls the page's refresh handler on every
     * resume, while auto-reload reloads mUrl once and then clears its flag. Exceptions here are
     * logged and do not stop the resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (dsBridWebViewJSApi.isAutoRefresh() && mWebView != null) {
                mWebView.callHandler("parent.autoRefreshCallback", new Object[]{});
            }

            if (dsBridWebViewJSApi.isAutoReload() && mWebView != null) {
                showLoadingLayout();
                LogUtil.info(TAG, "onResume() mUrl =" + mUrl);
                mWebView.loadUrl(mUrl);
                dsBridWebViewJSApi.setAutoReload(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes after an Alipay link was opened, so the user does not come back to the page that
     * launched the payment.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isAliPayUrl) {
            finish();
        }
    }


    /**
     * Teardown order matters: the web view is detached from its parent before destroy, dialogs are
     * dismissed so no window outlives the activity, and handler messages are cleared so no delayed
     * bubble hide or posted download update runs afterwards. pvCount(0) closes the open page view.
     * A failure skips the remaining steps, but super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        try {
            EventBus.getDefault().unregister(this);
            DeviceUtil.releaseWebView(this, mWebView);
            if (mWebViewFl != null) {
                mWebViewFl.removeView(mWebView);
            }
            if (mWebView != null) {
                mWebView.destroy();
            }
            if (addressDialog != null) {
                addressDialog.dismiss();
                addressDialog = null;
            }
            if (extendDialog != null) {
                if (extendDialog.isShowing()) {
                    extendDialog.dismiss();
                }
                extendDialog = null;
            }
            if (commonHandler != null) {
                commonHandler.removeCallbacksAndMessages(null);
                commonHandler = null;
            }

            mVideoDownPresenter.onDestroy();
            mVideoDownPresenter.onDetach();
            destroyWebView();
            pvCount(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Back first steps through web history (closeActivity), the close text finishes at once, and
     * the right text or icon runs the action chosen by updateRightSign.
     */
    @OnClick({R.id.iv_back,R.id.tv_close,R.id.tv_extra_info, R.id.img_extra_icon})
    public void onClickRightSign(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            closeActivity();
        } else if (i == R.id.tv_close) {
            finish();
        } else if (i == R.id.tv_extra_info || i == R.id.img_extra_icon) {
            onClickRightSign();
        }
    }

    /**
     * Back returns closeActivity's result: true after a history step, false after finishing; other
     * keys keep default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return closeActivity();
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The bridge object is bound to this activity and registered as the count and address listener
     * before it is exposed, so page calls can reach dsBridWebPvCount, dsBridWebEventCount and
     * showSelectAreaDialog. The statistics id and source are the contentId and contentType at this
     * moment and do not follow later changes from updateRightSign.
     */
    private void initWebViewSetting() {
        dsBridWebViewJSApi = new DSBridWebViewJSApi();
        dsBridWebViewJSApi.bindActivity(this);
        dsBridWebViewJSApi.setCountListener(this);
        dsBridWebViewJSApi.setAddressSelectListener(this);

        if (dsBridWebViewJSApi != null) {
            dsBridWebViewJSApi.setStatisticsId(contentId);
            dsBridWebViewJSApi.setStatisticsSource(contentType);
        }
        // ParentNameSpaceJsApi is registered with a null namespace, the DSBridge default, and the
        // main bridge under "parent", so page calls are written as "parent.method".
        mWebView.addJavascriptObject(new ParentNameSpaceJsApi(), null);
        mWebView.addJavascriptObject(dsBridWebViewJSApi, "parent");
        mWebView.setWebChromeClient(mChromeClient);
        mWebView.setWebViewClient(mViewClient);

        // The user-agent resource is a format string filled with the Android release number.
        String userAgent = String.format(getResources().getString(R.string.web_user_agent), Build.VERSION.RELEASE);
        LogUtil.info(TAG,"userAgent="+userAgent);
        mWebView.getSettings().setUserAgent(userAgent);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebView.disableJavascriptDialogBlock(true);
        // Returning false declines the bridge's close-page request, so a page script cannot close
        // the activity this way.
        mWebView.setJavascriptCloseWindowListener(new DWebView.JavascriptCloseWindowListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });

        LogUtil.info(TAG, "initWebViewSetting() mUrl =" + mUrl);
        mWebView.loadUrl(mUrl);
    }

    //页面标题处理
    private void initTitle() {
        // A title passed at launch is shown; otherwise the bar stays hidden until onReceivedTitle
        // supplies one.
        if (!TextUtils.isEmpty(mUrlTitle)) {
            mTopbarTv.setText(mUrlTitle);
            mTopbarTv.setVisibility(View.VISIBLE);
        } else {
            mTopbarTv.setVisibility(View.GONE);
        }

        if (showCenterIcon) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTopbarTv.setCompoundDrawables(null, null, drawable, null);
            mTopbarTv.setCompoundDrawablePadding(10);
            // Calendar.MONTH is 0-based, hence the +1 to match the 1-based months the picker and
            // title use.
            mSelectYear = Calendar.getInstance().get(Calendar.YEAR);
            mSelectMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
            mTopbarTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrow turns up while the picker is open; the picker dialog's dismiss
                    // listener turns it down again.
                    if (null != mBabyMonthData && mBabyMonthData.getThemonth().size() > 0) {
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_top);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTopbarTv.setCompoundDrawables(null, null, drawable, null);
                        mTopbarTv.setCompoundDrawablePadding(10);
                        showDlgSelectTime();
                    } else {
                        ToastUtils.showToast(DSBridgeWebApiActivity.this, "没有获取到其他时间");
                    }
                }
            });
        }
    }

    /**
     * Close text and divider share one visibility, taken from isShowLeftCloseBtn.
     */
    private void showCloseBt() {
        mTvClose.setVisibility(isShowLeftCloseBtn ? View.VISIBLE : View.GONE);
        mLineDivider.setVisibility(isShowLeftCloseBtn ? View.VISIBLE : View.GONE);
    }

    private void destroyWebView() {
        if (mWebView != null) {
            mWebView.getSettings().setBuiltInZoomControls(true);
        }
    }

    /**
     * Status 2 opens the add-member page instead of sharing; status 1 first reports a WeChat share
     * attempt. An empty source becomes "other", and the presenter answers through successShareInfo
     * with the same status.
     */
    public void invitePopup(String inviteId, String source, int status) {
        if (status == 2) {
            directPhonePage(inviteId);
        } else {
            if (status == 1) {
                reportInviteFamilyWeChatTry(inviteId);
            }
            if (TextUtils.isEmpty(source)) {
                source = "other";
            }
            getPresenter().shareInviteFamily(inviteId, source, status);
        }
    }


    /**
     * 上报邀请家人的微信分享尝试次数
     */
    private void reportInviteFamilyWeChatTry(String inviteId) {
        // Stats need a numeric invite id; a non-numeric one throws inside Integer.valueOf, is
        // caught, and the attempt goes unreported.
        try {
            String[] channelInfo = ShareChannelTable.getChannelInfo(inviteId, "");
            UmengStats.onEventParam(Core.getContext(), "ev_invite_step2_weixin_try", channelInfo[1]);
            InviteFamilyTracker.reportStep2WeixinTry(Integer.valueOf(inviteId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the status reaches the presenter; its answer comes back through
     * onCallRewardInviteFamilySuccess or onCallRewardInviteFamilyFail.
     */
    public void loadInviteRewardData(String inviteId, int status) {
        getPresenter().loadRewardInviteFamilyData(status);
    }

    /**
     * Sets showLeftClose as a side effect, so closeActivity later knows whether to play the
     * slide_down exit.
     */
    private int getLeftIcon(String pageType) {
        int result = R.drawable.icon_return;
        if ("medal".equalsIgnoreCase(pageType)) {
            showLeftClose = true;
            result = R.drawable.icon_close_topbar;
        } else {
            showLeftClose = false;
            result = R.drawable.icon_return;
        }
        return result;
    }

    /**
     * classRank gives the down arrow and turns on showCenterIcon, O2O keeps the down arrow, and
     * any other type gives 0.
     */
    private int getCenterIcon(String pageType) {
        int result = R.drawable.icon_down;
        if ("classRank".equalsIgnoreCase(pageType)) {
            showCenterIcon = true;
            result = R.drawable.icon_down;
        } else if (!"O2O".equalsIgnoreCase(pageType)) {
            result = 0;
        }
        return result;
    }

    /**
     * Status 1 goes straight to a WeChat share; every other status shows the invite dialog.
     */
    @Override
    public void successShareInfo(String[] channelInfo, InvitedFamilyShareInfo inMethionShareInfo, String dot, String relationName, int status) {
        if (status == 1) {
            directWeChat(channelInfo, inMethionShareInfo, dot);
        } else {
            showInviteFamilyDialog(channelInfo, inMethionShareInfo, dot, relationName);
        }
    }

    @Override
    public void onSuccessGetHisRankMonth(BabyMonthData babyMonthData) {
        mBabyMonthData = babyMonthData;
    }

    /**
     * 分享弹窗
     */
    public void showInviteFamilyDialog(final String[] channelInfo, InvitedFamilyShareInfo inMethionShareInfo, String dot, String relationName) {
        // channelInfo[0] is the share type and channelInfo[1] the invite source; both it and dot
        // must be numeric, as Integer.valueOf throws otherwise. The share icon shows only when the
        // user has model "jz011000" and model "jz016001" with relevancy "jz01600102".
        InviteFamilyShareBean bean = new InviteFamilyShareBean();
        bean.setInvitedFamilyShareInfo(inMethionShareInfo);
        bean.setRelationName(relationName);
        bean.setType(Integer.valueOf(channelInfo[0]));
        bean.setAccountSource(Integer.valueOf(dot));

        InviteDialogHelper.create(this)
                .setShareBean(bean)
                .setInviteSource(channelInfo[1])
                .setInviteSourceType(Integer.valueOf(dot))
                .setShowShareIcon(ModelInfoManager.getInstance().hasModel("jz011000") && ModelInfoManager.getInstance().hasModelWithRelevancy("jz016001", "jz01600102"))
                .show();
    }

    private void showActivateDialog(InviteFamilyShareBean bean, String activateInfo) {
        InviteDialogHelper.create(this)
                .setShareBean(bean)
                .setActivatePhone(activateInfo)
                .setInviteSource("familytop2")
                .setInviteSourceType(54)
                .show();
    }

    /**
     * 直接发起微信分享
     */
    private void directWeChat(final String[] channelInfo, InvitedFamilyShareInfo inMethionShareInfo, final String dot) {
        // Relation is fixed to "other". Only a successful share is reported, with channelInfo[1]
        // for Umeng and dot for the tracker; failure and cancel do nothing.
        final InviteFamilyShareBean bean = new InviteFamilyShareBean();
        bean.setInvitedFamilyShareInfo(inMethionShareInfo);
        bean.setRelationName("other");
        bean.setType(Integer.valueOf(channelInfo[0]));
        bean.setAccountSource(Integer.valueOf(dot));
        InviteFamilyResultListener inviteFamilyResultListener = new InviteFamilyResultListener() {
            @Override
            public void shareSucc(ShareData mShareData) {
                UmengStats.onEventParam(Core.getContext(), "ev_invite_step2_weixin_suc", channelInfo[1]);
                InviteFamilyTracker.reportStep2WeixinSuccess(Integer.valueOf(dot));
            }

            @Override
            public void shareFail(ShareData mShareData) {

            }

            @Override
            public void shareCancel() {

            }
        };
        new InviteFamilyShareListenerImp(inviteFamilyResultListener).clickWxShare(this, bean);

    }

    /**
     * A non-numeric invite id is logged and no page opens; a numeric one is passed as both source
     * arguments, with the channel source from ShareChannelTable.
     */
    private void directPhonePage(String inviteId) {
        int accountSource;
        try {
            accountSource = Integer.valueOf(inviteId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        AddFamilyMemberActivity.startActivity(this, -1, accountSource, ShareChannelTable.getChannelInfo(inviteId, "")[1], "", accountSource);
    }

    @Override
    public void onCallRewardInviteFamilySuccess(boolean needReward, InviteFamilyHasRewardBean hasReward, InviteFamilyShareBean shareBean) {
        LogUtil.error(TAG, "下载串行请求邀请奖励接口和邀请家人参数接口 - 成功" + hasReward);
        showDiffInviteFamilyDialog("", needReward, hasReward, shareBean);
    }

    @Override
    public void onCallRewardInviteFamilyFail(ResultBean2 resultBean2) {
        LogUtil.error(TAG, "下载串行请求邀请奖励接口和邀请家人参数接口 - 失败");
        ToastUtils.showGlobalToast(resultBean2.getMsg());
    }

    /**
     * needReward picks the dialog flavor: the reward dialog with source "gift" and type 60, or the
     * plain invite with "family2" and type 27.
     */
    public void showDiffInviteFamilyDialog(String authKey, boolean needReward, InviteFamilyHasRewardBean hasReward, InviteFamilyShareBean shareBean) {
        int sourceType = needReward ? 60 : 27;
        String dot = needReward ? "gift" : "family2";
        InviteDialogHelper.create(this)
                .setShowReward(needReward)
                .setHasRewardBean(hasReward)
                .setShareBean(shareBean)
                .setInviteSource(dot)
                .setInviteSourceType(sourceType)
                .show();
    }

    /**
     * Back icon is always visible; only its image depends on the page type.
     */
    private void initLeftCloseIcon() {
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(leftIcon);
    }

    /**
     * Action order: a link opens the URL in a new instance of this activity, then a js handler is
     * called, then the more menu opens. The menu dialog is built on first use and reused on later
     * clicks.
     */
    private void onClickRightSign() {
        if (null != linkBean) {
            start(DSBridgeWebApiActivity.this, new DSParamBean(linkBean.getUrl(), linkBean.getTitle(), "", false));
        } else if (!TextUtils.isEmpty(js)) {
            mWebView.callHandler(js, new Object[]{});
        } else if ((null == shareMedalBean || null == shareBitmap) && !CollectionUtils.isEmpty(moreDataList)) {
            if (null == extendDialog) {
                shareDialogLayout = new ShareDialogLayout(DSBridgeWebApiActivity.this);
                shareDialogLayout.setShareLayoutListener(new ShareLayoutListener() {
                    @Override
                    public void onSeekBarChange(int progress) {

                    }

                    @Override
                    public void onClickDiffentTypeItem(int position, int type) {
                        extendDialog.dismiss();
                        LogUtil.error(TAG, "点击类型 - " + type);
                        // Type 4 saves to the cloud album and type 5 downloads the video, both
                        // only for content types 10 and 35; 6 deletes the content, 7 edits the
                        // child task, and 1 and 2 share straight to a WeChat chat or to Moments.
                        switch (type) {


                            case 4:
                                if (10 == contentType || 35 == contentType) {
                                    SaveCloudParamModel m = new SaveCloudParamModel();
                                    m.setContentid(contentId);
                                    m.setFrom(contentType + "");
                                    m.setHeight(saveCloudWidth);
                                    m.setWidth(saveCloudHeight);
                                    m.setUrl(cloudAlbumUrl);
                                    m.setUrltype(2);
                                    getPresenter().favoritesToCloud(m);
                                }
                                break;
                            case 5:
                                if (10 == contentType || 35 == contentType) {
                                    // The download tag joins content id and type, and the video
                                    // presenter receives it along with the URL.
                                    final String downloadTag = ContentTypeConstant.joinParts(contentId, String.valueOf(contentType));
                                    boolean WifiConnnect = CommonUtils.isWifiConnected(getActivity());
                                    // Off WiFi the download waits for confirmation: the right
                                    // button starts it, and the early return skips the direct
                                    // start below.
                                    if (!WifiConnnect) {
                                        ConfirmDialog2 tClearAllDialog = new ConfirmDialog2(getActivity(), new ConfirmDialogListener() {
                                            @Override
                                            public void onRight(int id, boolean isOnCheckBox) {
                                                mVideoDownPresenter.startDownLoad(downloadTag, downloadUrl);
                                            }

                                            @Override
                                            public void onLeft(int id, boolean isOnCheckBox) {
                                            }
                                        });
                                        tClearAllDialog.showDialog(R.string.net_remind_save);
                                        return;
                                    }
                                    mVideoDownPresenter.startDownLoad(downloadTag, downloadUrl);
                                }
                                break;
                            case 6:
                                deleteContent();
                                break;
                            case 7:
                                // A task with incomplete upload records in the local database
                                // cannot be edited; a toast appears instead.
                                if (null != mDsEditChildTaskBean && getChildTaskUploadLingList(mDsEditChildTaskBean.getTaskId())) {
                                    ToastUtils.showGlobalToast("当前任务正在提交");
                                } else {
                                    ChildTaskCommitActivity.start(mDsEditChildTaskBean, DSBridgeWebApiActivity.this);
                                }
                                break;

                            case 1:
                                shareGrowth(SHARE_WECHAT_FRIENDS);
                                break;

                            case 2:
                                shareGrowth(SHARE_WECHAT_MOMENTS);
                                break;

                            default:

                                break;
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (extendDialog != null && extendDialog.isShowing()) {
                            extendDialog.dismiss();
                        }
                    }
                });
                shareDialogLayout.showFontSet(false);
                shareDialogLayout.setShareData(moreDataList);
                extendDialog = new ExtendDialog.Builder2(DSBridgeWebApiActivity.this).setView(shareDialogLayout).setWidth(DisplayUtils2.shortSide).setAnimationStyle(R.style.Animation_Bottom_Dialog).setGravity(Gravity.BOTTOM).build();
            }
            extendDialog.show();
            // A share click is reported only when the menu has a share item, tagged with the top
            // share location.
            if(moreActionHasShareItem){
                share_f_page_location = ArticleStatistics.topShareLocation;
                UmengStats.onEventParam(getActivity(), "ev_share_click", report_obj_type);
                ArticleStatistics.reportShareClick(report_obj_type, contentId, report_page, contentId, share_f_page_location,"");
            }
        }
    }


    /**
     * True when the local upload database holds incomplete records for this task id.
     */
    private boolean getChildTaskUploadLingList(String taskId) {
        return !CollectionUtils.isEmpty(BrandDBManager.getInstance(Core.getContext()).listIncompleteByOperaId(taskId));
    }


    /**
     * The award is stored first so onCallScoreRewardSuccess can show it in the reward dialog.
     */
    public void loadScoreReward(int dot, String bussiness_source, String bussiness_type, AwardInfoBean award) {
        mAwardInfoBean = award;
        getPresenter().loadScoreReward(dot, bussiness_source, bussiness_type);
    }

    @Override
    public void onCallScoreRewardSuccess() {
        RewardDialogHelper.create(getActivity())
                .setStatInfo("mine_integral_task","")
                .setAwardInfo(mAwardInfoBean)
                .show();
    }

    @Override
    public void onCallScoreRewardFail(int code,String msg) {
        ToastUtils.showGlobalToast(msg);
    }

    /**
     * The page handler named by callBack gets the deleted comment id; the bottom-bar count then
     * drops by one, floored at 0, and a LikeCommentEvent tells other screens.
     */
    @Override
    public void onContentDeleteSuccess(String commentId,String callBack) {
        ArticleStatistics.reportCommentDeleteSuc("growth", contentId, "growth", contentId, "", "1");
        UmengStats.onEventParam(SBApplication.getInstance(), "ev_comment_delete_suc", report_obj_type);
        hideProgressDialog();
        LogUtil.error(TAG, "js 联调 - onContentDeleteSuccess - jsMethod - " + callBack);
        mWebView.callHandler(callBack, new Object[]{commentId});
        updataCommentCount(false);
        MessageUtil.post(new LikeCommentEvent(0, 2, 0,String.valueOf(contentType),contentId));

    }

    @Override
    public void onContentDeleteFail(int code,String msg) {
        hideProgressDialog();
        // Error code 10004 gets no toast; any other code shows the server message.
        if(10004 != code){
            ToastUtils.showToast(this, msg);
        }
    }

    /**
     * The page gets true for a like and false for an unlike; the posted event uses type 1 for like
     * and 2 for unlike.
     */
    @Override
    public void onPraiseContentSuccess(String callBack, int praiseStatus) {
        if (praiseStatus == 1) {
            ArticleStatistics.reportLike("growth", contentId, "growth", contentId,"");
            UmengStats.onEventParam(SBApplication.getInstance(), "ev_like", report_obj_type);
        } else {
            ArticleStatistics.reportLikeCancel("growth", contentId,"growth", contentId, "");
            UmengStats.onEventParam(SBApplication.getInstance(), "ev_like_cancel", report_obj_type);
        }

        LogUtil.error(TAG, "js 联调 - onPraiseContentSuccess - jsMethod - " + callBack);
        mWebView.callHandler(callBack, new Object[]{praiseStatus == 1});
        int type = praiseStatus == 1 ? 1 : 2;
        //刷新特定位置的赞
        MessageUtil.post(new LikeCommentEvent(type,0,0,String.valueOf(contentType),contentId));
    }


    /**
     * The icon and the bean are set to the status the presenter passes back, undoing the change
     * praiseContent made before the request.
     */
    @Override
    public void onPraiseContentFail(int currentStatus,int code,String msg) {
        if (im_praise != null) {
            im_praise.setSelected(currentStatus == 1 ? true : false);
        }
        if (mNewArticleBottomBean != null && mNewArticleBottomBean.getLike() != null) {
            mNewArticleBottomBean.getLike().setStatus(currentStatus);
        }

        if(10004 != code){
            ToastUtils.showToast(this, msg);
        }
    }

    /**
     * The reply is serialized with fastjson and handed to the page's callback as one JSON string;
     * the count then rises by one.
     */
    @Override
    public void onContentCommentSuccess(String callBack, ReplyItemBean bean) {
        ArticleStatistics.reportCommentSuc("growth", contentId, "growth", contentId, "", "1");
        UmengStats.onEventParam(SBApplication.getInstance(), "ev_comment_suc", report_obj_type);

        String jsonString = JSON.toJSONString(bean);
        LogUtil.error(TAG, "js 联调 - onContentCommentSuccess - jsMethod - " + jsonString);
        mWebView.callHandler(callBack, new Object[]{jsonString});

        updataCommentCount(true);
        //评论状态刷新状态为增加
        MessageUtil.post(new LikeCommentEvent(0, 1, 0,String.valueOf(contentType),contentId));
    }

    @Override
    public void onContentCommentFail(int code, String msg) {
        hideProgressDialog();
        ArticleStatistics.reportCommentFail("growth", contentId, "growth", contentId, "", "1");
        UmengStats.onEventParam(SBApplication.getInstance(), "ev_comment_fail", report_obj_type);
        if(10004 != code){
            ToastUtils.showToast(this, msg);
        }
    }



    /**
     * 删除内容
     */
    private void deleteContent() {
        // Deletion runs on the dialog's left button, labelled delete; on success a
        // DeleteLifeRecordEvent is posted and the activity finishes, and on failure a toast shows
        // unless the code is 10004.
        BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void onLeft() {
                getPresenter().deleteContent(feedId, contentId, String.valueOf(contentType), new DataCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        MessageUtil.post(new DeleteLifeRecordEvent(contentId, String.valueOf(contentType)));
                        finish();
                    }

                    @Override
                    public void onError(int code, String message) {
                        if(10004 != code){
                            showToast(R.string.delete_failure);
                        }
                    }
                });
            }

            @Override
            public void onRight() {
            }
        });
        dialog.show(getResources().getString(R.string.warm_prompt),
                getResources().getString(R.string.sure_delete_brand), getResources().getString(R.string.delete), getResources().getString(R.string.cancel));
    }


    /**
     * Returns true only when it stepped back in web history. Example: launch A, follow a link to B
     * (map A and B, mUrl B), press back: the map has 2 entries, B is removed, mUrl returns to A,
     * and the title comes from A's entry. The next back finds no history and finishes.
     */
    private boolean closeActivity() {
        LogUtil.error("gjl", "点击返回 - cangoback closeActivity mNeedGoback - " + mNeedGoback + " - mWebView.canGoBack() -" + mWebView.canGoBack() + " - TextUtils.isEmpty(mUrl) - " + TextUtils.isEmpty(mUrl));
        if (mNeedGoback && mWebView.canGoBack() && !TextUtils.isEmpty(mUrl)) {
            if (mUrlMap.size() > 1 && mUrlMap.get(mUrl) != null) {
                mUrl = mUrlMap.remove(mUrl).getCloseable();
                if (mUrlMap.get(mUrl) != null && !TextUtils.isEmpty(mUrlMap.get(mUrl).getUrl())) {
                    // The entry's URL field is shown as the title; onReceivedTitle overwrites that
                    // field with the page title, so this shows the title A had.
                    mTopbarTv.setText(mUrlMap.get(mUrl).getUrl());
                }

            }
            mWebView.goBack();
            if (mWebView.canGoBack()) {
                isShowLeftCloseBtn = true;
            } else {
                isShowLeftCloseBtn = false;
            }
            showCloseBt();
            LogUtil.error("gjl", "点击返回 - cangoback closeActivity " + mUrlMap.size());
            return true;
        } else {
            if (showLeftClose) {
                finish();
                overridePendingTransition(0, R.anim.slide_down);
            } else {
                finish();
            }
        }
        return false;
    }


    /**
     * 文件选择回调
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        // The callback is stored before the picker starts so onActivityResult (request code 1) can
        // answer it; the picker is set up for one image, camera allowed, no crop, and runs on the
        // UI thread.
        mUploadMessage = uploadMsg;
        try {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImagePicker.Builder2 builder = new ImagePicker.Builder2();
                    builder.setSelectMode(ImagePicker.SelectMode.MULTIPLE);
                    builder.setTakePictureMode(ImagePicker.TakePictureMode.SINGLE);
                    builder.setShowCamera(true);
                    builder.setMultiSelect(false);
                    builder.setMaxSelectCount(1);
                    builder.setCrop(false);
                    builder.build();
                    Intent intent = new Intent(DSBridgeWebApiActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, 1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * > 5.0的文件选择器回调
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        // Same picker as the single-Uri path, but answered through request code 2 with an array,
        // which onShowFileChooser needs.
        mUploadMessageForAndroid5 = uploadMsg;
        try {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImagePicker.Builder2 builder = new ImagePicker.Builder2();
                    builder.setSelectMode(ImagePicker.SelectMode.MULTIPLE);
                    builder.setTakePictureMode(ImagePicker.TakePictureMode.SINGLE);
                    builder.setShowCamera(true);
                    builder.setMultiSelect(false);
                    builder.setMaxSelectCount(1);
                    builder.setCrop(false);
                    builder.build();
                    Intent intent = new Intent(DSBridgeWebApiActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, 2);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On submit with a year and month above 0, the choice is stored, the title shows the rank
     * title for the current month or "Y-MM排行" for any other, and the rank URL built from mUrl is
     * loaded. Example: month 4 gives "-04", month 11 gives "-11". Cancel or an empty pick just
     * dismisses.
     */
    public void showDlgSelectTime() {
        mDialog = new Dialog(this, R.style.Theme_dialog);
        View dlgView = LayoutInflater.from(this).inflate(R.layout.dlg_level_detail, null);
        mDialog.setContentView(dlgView);
        try {
            if (mDialog == null || (!mDialog.isShowing())) {
                View contentView = LayoutInflater.from(this).inflate(R.layout.timerpicker_rank, null);
                final PickerConfig pickerConfig = new PickerConfig(this);
                final BabyMonthPicker picker = new BabyMonthPicker(this, contentView, mSelectYear, mSelectMonth, mBabyMonthData);
                picker.selectedIndex = pickerConfig.getSelectedIndex();
                picker.initWheels();
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.submit) {
                            if (picker.getYear() > 0 && picker.getMonth() > 0) {
                                mSelectYear = picker.getYear();
                                mSelectMonth = picker.getMonth();
                                Calendar calendar = Calendar.getInstance();
                                int year = calendar.get(Calendar.YEAR);
                                int month = calendar.get(Calendar.MONTH);
                                month += 1;
                                if (year == mSelectYear && (month == mSelectMonth)) {
                                    mTopbarTv.setText(getString(R.string.mine_rank_title));
                                } else {
                                    mTopbarTv.setText(mSelectYear + (mSelectMonth < 10 ? "-0" : "-") + mSelectMonth + "排行");
                                }
                                String selectTime = mSelectYear + (mSelectMonth < 10 ? "-0" : "-") + mSelectMonth;
                                String url = DSBConstantUtils.buildRankUrl(mUrl, selectTime);
                                LogUtil.debug(TAG, "url = " + url);
                                reloadURL(url);
                                mDialog.dismiss();
                            } else {
                                mDialog.dismiss();
                            }
                        } else {
                            mDialog.dismiss();
                        }
                    }
                };

                DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTopbarTv.setCompoundDrawables(null, null, drawable, null);
                        mTopbarTv.setCompoundDrawablePadding(10);
                    }
                };

                contentView.findViewById(R.id.cancel).setOnClickListener(onClickListener);
                contentView.findViewById(R.id.submit).setOnClickListener(onClickListener);

                // Showing a dialog on a finishing activity can throw a bad-token error, so nothing
                // is shown then.
                if (isFinishing()) {
                    return;
                }
                mDialog = new Dialog(this, R.style.Theme_dialog);
                mDialog.setOnDismissListener(onDismiss);
                mDialog.setContentView(contentView);
                WindowManager.LayoutParams lays = mDialog.getWindow().getAttributes();
                lays.gravity = Gravity.BOTTOM;
                lays.width = pickerConfig.getDialogWidth();
                mDialog.getWindow().setAttributes(lays);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the given URL but leaves mUrl and mUrlMap unchanged, so a retry or back step still
     * uses the page's base URL.
     */
    private void reloadURL(String url) {
        if (mWebView != null) {
            LogUtil.info(TAG, "reloadURL() mUrl =" + mUrl);
            mWebView.loadUrl(url);
        }
    }

    /**
     * Request codes: 1 and 2 are the file pickers, and 31230 is a child page started by start with
     * a result. A pick counts only with non-null data and result code 1004, and the first selected
     * image's path becomes a file Uri.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 1) {
                if (mUploadMessage != null) {
                    Uri result = data == null || resultCode != 1004 ? null : Uri.fromFile(new File(ImagePickerHolder.getInstance().getSelectedImages().get(0).getPath()));
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            } else if (requestCode == 2) {
                if (null != mUploadMessageForAndroid5) {
                    // On cancel the array callback gets an empty array rather than nothing, which
                    // still completes the page's file request.
                    Uri result = data == null || resultCode != 1004 ? null : Uri.fromFile(new File(ImagePickerHolder.getInstance().getSelectedImages().get(0).getPath()));
                    if (result != null) {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                    } else {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                    }
                    mUploadMessageForAndroid5 = null;
                }
            } else if (requestCode == 31230) {
                // With needRefrush the stored handler completes with no value, otherwise with the
                // "param" string when it is non-empty; each handler is removed once used, and null
                // data leaves it pending.
                if (data != null) {
                    if (data.getBooleanExtra("needRefrush", false)) {
                        CompletionHandler<String> completionHandler1 = (CompletionHandler) dsBridWebViewJSApi.getCallbackMap().get(requestCode);
                        if (completionHandler1 != null){
                            completionHandler1.complete();
                            dsBridWebViewJSApi.getCallbackMap().remove(requestCode);
                        }

                    } else {
                        String param = data.getStringExtra("param");
                        if (!TextUtils.isEmpty(param)) {
                            CompletionHandler<String> completionHandler1 = (CompletionHandler) dsBridWebViewJSApi.getCallbackMap().get(requestCode);
                            if (completionHandler1 != null){
                                completionHandler1.complete(data.getStringExtra("param"));
                                dsBridWebViewJSApi.getCallbackMap().remove(requestCode);

                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更新标题
    public void upDateTitle(String callBack, JSONObject data) throws JSONException {
        // Reads "title" from the data (missing means empty) and updates the bar on the UI thread,
        // so it can be called from any thread; an empty title hides the bar.
        if (data != null) {
            String title = "";
            if(data.has("title")){
                title = data.getString("title");
            }
            LogUtil.info(TAG, "upDateTitle()  title=" + title);
            final String titleText = title;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mTopbarTv != null) {
                        if (!TextUtils.isEmpty(titleText)) {
                            mTopbarTv.setText(titleText);
                            mTopbarTv.setVisibility(View.VISIBLE);
                        } else {
                            mTopbarTv.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    //更新右上角文字

    private void updateRightTxt(String contestUrl) {
        // Text and icon share one slot: showing the text hides the icon.
        if (mTvExtraInfo != null && imgExtraIcon != null) {
            mTvExtraInfo.setVisibility(View.VISIBLE);
            imgExtraIcon.setVisibility(View.GONE);
            mTvExtraInfo.setText(contestUrl);
        }
    }

    @Override
    public void showToast(CharSequence message) {
        ToastUtils.showGlobalToast(String.valueOf(message));
    }

    //右上角分享icon
    @SuppressLint("ResourceType")
    private void updateRightIcon(String contestUrl, ShareMedalBean mMedalBean) {
        //避免出问题，每次清空一下
        shareBitmap = null;
        // The old medal bitmap was cleared above, so a new icon without medal data leaves
        // shareBitmap null and onClickRightSign can fall through to the more menu.
        if (imgExtraIcon != null && mTvExtraInfo != null) {
            imgExtraIcon.setVisibility(View.VISIBLE);
            mTvExtraInfo.setVisibility(View.GONE);
            ImageLoader.loadImage(new ValueHolder(this), imgExtraIcon, contestUrl);
        }

        if (null != mMedalBean) {
            final View dialogView = LayoutInflater.from(this).inflate(R.layout.view_share_bitmap, null);
            ImageView imgMedalIcon = (ImageView) dialogView.findViewById(R.id.img_medal_icon);
            TextView tvMedalName = (TextView) dialogView.findViewById(R.id.tv_medal_name);
            TextView tvMedalDescribe = (TextView) dialogView.findViewById(R.id.tv_medal_describe);
            ImageView imgBabyHeard = (ImageView) dialogView.findViewById(R.id.img_baby_heard);
            TextView tvBabyName = (TextView) dialogView.findViewById(R.id.tv_baby_name);
            ImageView imgQRCode = (ImageView) dialogView.findViewById(R.id.img_qr_code);
            ImageLoader.loadImage(new ValueHolder(this), imgMedalIcon, mMedalBean.getIcon());
            tvMedalName.setText(mMedalBean.getTitle());
            tvMedalDescribe.setText(mMedalBean.getDesc());

            // The avatar placeholder follows the baby's sex: the boy image for "male", the girl
            // image otherwise.
            int defaultRes = "male".equalsIgnoreCase(UserManager.getInstance().getCurrentBaby().getBabysex()) ? R.mipmap.ic_default_baby_boy
                    : R.mipmap.ic_default_baby_girl;

            ImageLoader.loadImageWithPlaceholder(new ValueHolder<>(this), imgBabyHeard,
                    getHeaderUrl(UserManager.getInstance().getCurrentBaby().getPictureurl(), Const.AVATAR_SIZE),
                    defaultRes);

            tvBabyName.setText(UserManager.getInstance().getCurrentBaby().getTruename());
            imgQRCode.setImageResource(R.drawable.icon_share);
            shareBitmap = loadBitmapFromView(dialogView);
        }
    }

    /**
     * An inflated view that was never attached has width and height 0, so a fallback of 2x170dp by
     * 3x170dp is used; if scaleDp(170f) returns 510, the bitmap is 1020 x 1530. It is filled
     * white, then the view is laid out to that size and drawn.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();

        if (w <= 0 || h <= 0) {
            w = 2 * DisplayUtils2.scaleDp(170f);
            h = 3 * DisplayUtils2.scaleDp(170f);
        }

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        v.layout(0, 0, w, h);
        v.draw(c);

        return bmp;
    }

    /**
     * Asks ImageUrlUtils for a square variant of the avatar URL at the given size.
     */
    private String getHeaderUrl(String headPicture, int size) {
        return ImageUrlUtils.resizeImageUrl(headPicture, size, size);
    }

    /**
     * Registers this page with the path manager under LARGE_LIMIT; dsBridWebPvCount later replaces
     * it with the page's own info.
     */
    private void setPathBean() {
        PathManager.getInstance().updatePageInfo(getPathId(), "" + StatisticsEventKeys.LARGE_LIMIT, "", "", "");
    }

    /**
     * An AutoFinishEvent closes this page only when the bridge's auto-finish flag is set; it runs
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUnreadCount(AutoFinishEvent event) {
        if (dsBridWebViewJSApi.isAutoFinish()) {
            finish();
        }
    }

    /**
     * On every pause the page is asked to stop playing audio and video.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            LogUtil.error(TAG, "js 联调 - 调用 js -  关闭当前页面播放的音频视频 - jsMethod - " + "parent.pauseMediaPlay");
            mWebView.callHandler("parent.pauseMediaPlay", new Object[]{});
        }
    }

    private WebChromeClient mChromeClient = new WebChromeClient() {

        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
            return super.onJsConfirm(webView, url, message, jsResult);
        }

        //设置响应js 的Alert()函数
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(null, "www.baidu.com", "aa", result);
        }

        // 全屏弹出
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {

        }

        // 退出全屏
        @Override
        public void onHideCustomView() {

        }

        //输入框提示
        @Override
        public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
            return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        }

        // Older file-input callback; it goes to the single-Uri picker.
        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            openFileChooserImpl(valueCallback);
        }

        // Returning true means this code will answer the callback, which onActivityResult does for
        // request code 2.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            openFileChooserImplForAndroid5(valueCallback);
            return true;
        }

        // Runs only when the bar is empty or useWebTitle is set. It writes the title into the
        // current map entry's URL field, where closeActivity reads it back, then shows it and sets
        // useWebTitle, so every later page's title replaces the bar text too.
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (TextUtils.isEmpty(mTopbarTv.getText()) || useWebTitle) {
                if (null != mUrlMap && mUrlMap.containsKey(mUrl) && mUrlMap.get(mUrl) != null) {
                    mUrlMap.get(mUrl).setUrl(title);
                }


                if (!TextUtils.isEmpty(title)) {
                    mTopbarTv.setVisibility(View.VISIBLE);
                    mTopbarTv.setText(title);
                }
                useWebTitle = true;
                mUrlTitle = title;
                LogUtil.info(TAG, "onReceivedTitle()  mUrlTitle=" + mUrlTitle);
            }
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onCreateWindow(WebView webView, boolean b, boolean b1, Message message) {

            return true;
        }

        // Progress 0 shows the loading layout; the bar is hidden at 100 and visible otherwise.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
            if (newProgress == 0) {
                showLoadingLayout();
            }
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }

    };

    private WebViewClient mViewClient = new WebViewClient() {
        // The failing URL goes to HttpDnsManager, and the code is kept for onPageFinished to
        // choose the error layout.
        @Override
        public void onReceivedError(WebView webView, int i, String s, String failingUrl) {
            HttpDnsManager.getInstance().onRequestFailed(failingUrl);
            clientErrorCode = i;
            super.onReceivedError(webView, i, s, failingUrl);
        }


        // Delegates to the outer method so its alipays and deep-link handling and the mUrlMap
        // bookkeeping apply to every link.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.info(TAG, "shouldOverrideUrlLoading() " + url);
            return DSBridgeWebApiActivity.this.shouldOverrideUrlLoading(view, url);
        }


        // Clears the previous load's error so only errors from this load count.
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            clientErrorCode = 0;
        }

        // The web view is hidden first and shown again only after a clean load, so a failed page
        // never flashes. No network or code -1 shows the network error layout, any other nonzero
        // code the load error layout, and 0 shows the page, records pvCount(2) and updates the
        // close button.
        @Override
        public void onPageFinished(WebView webView, String s) {
            try {
                super.onPageFinished(webView, s);
                mWebView.setVisibility(View.GONE);
                if (!DeviceUtil.isNetworkConnected((Context) DSBridgeWebApiActivity.this) || clientErrorCode == -1) {
                    showNetErrorLayout();
                } else {
                    if (clientErrorCode != 0) {
                        showLoadErrorLayout();
                    } else {
                        hideStatusLayout();
                        pvCount(2);
                        mWebView.setVisibility(View.VISIBLE);
                        if (mWebView.canGoBack()) {
                            isShowLeftCloseBtn = true;
                        } else {
                            isShowLeftCloseBtn = false;
                        }
                        showCloseBt();
                    }
                }
            } catch (Exception e) {

            }
        }

        // Certificate errors cancel the load; the page does not show.
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            sslErrorHandler.cancel();
        }

    };


    /**
     * Only SHOW_SHARE_POP is handled: it hides the share bubble if it exists.
     */
    @Override
    public void handlerCallback(Message msg) {
        switch (msg.what){
            case SHOW_SHARE_POP:
                if (rl_share_pop != null){
                    rl_share_pop.setVisibility(View.GONE);
                }
        }
    }

    /**
     * Type 1 comes from initView, 2 from a clean page load, 0 from onDestroy. On the feedback page
     * each type records stay time with "1" or "0" for model "jz026000", plus a Umeng event on type
     * 1. Elsewhere only type 0 acts, closing pvBean with status "0" and its stay time, then
     * clearing it.
     */
    public void pvCount(int type) {
        if ("pv_feedback".equals(dsWebPage)) {
            isOpenContactServer = ModelInfoManager.getInstance().hasModel("jz026000");
            String buttonInfo = isOpenContactServer ? "1" : "0";
            PersonalStatistics.recordPageStayWithParam(type, getStayTime(), buttonInfo,getPathId());
            if (type == 1) {
                UmengStats.onEventParam(this, "pv_feedback", buttonInfo);
            }
        } else {
            if (type == 0) {
                if (pvBean != null) {
                    pvBean.setStatus("0");
                    StatisticalBeanUtils.reportPv(StatisticalBeanUtils.copyPvWithStayTime(pvBean, getStayTime()));
                    pvBean = null;
                }
            }
        }
    }

    /**
     * Closes the previous view with status "0" and its stay time, then restarts the timer for the
     * new one. The new bean's from-page fields come from the previous bean or, for the first view,
     * from the path manager; a location the bean already carries wins. It is reported with status
     * "1" and then "2" at zero stay time.
     */
    @Override
    public void dsBridWebPvCount(PvBean bean) {
        if (this.pvBean != null) {
            pvBean.setStatus("0");
            getStayTimeCount().stop();
            StatisticalBeanUtils.reportPv(StatisticalBeanUtils.copyPvWithStayTime(pvBean, getStayTime()));
        }
        if (bean != null) {
            // Read before the copy below replaces the bean's from-page location, so the value the
            // page sent can be restored afterwards.
            String f_page_location = bean.getF_page_location();
            getStayTimeCount().reset();
            getStayTimeCount().start();
            if (this.pvBean != null) {
                bean.setF_page(this.pvBean.getPage());
                bean.setF_page_id(this.pvBean.getPage_id());
                bean.setF_page_location(this.pvBean.getF_page_location());
                this.pvBean = bean;
            } else {
                this.pvBean = bean;
                PathBean pathBean = PathManager.getInstance().getFromPathData(getPathId());
                if (pathBean != null) {
                    pvBean.setF_page(pathBean.getPage());
                    pvBean.setF_page_id(pathBean.getPage_id());
                    pvBean.setF_page_location(pathBean.getPage_location());
                }
            }
            if (!TextUtils.isEmpty(f_page_location)) {
                pvBean.setF_page_location(f_page_location);
            }
            pvBean.setStatus("1");
            StatisticalBeanUtils.reportPv(StatisticalBeanUtils.copyPvWithStayTime(pvBean, 0.0F));
            pvBean.setStatus("2");
            StatisticalBeanUtils.reportPv(StatisticalBeanUtils.copyPvWithStayTime(pvBean, 0.0F));
            PathManager.getInstance().updatePageInfo(getPathId(), pvBean.getPage(), pvBean.getPage_id(), "", pvBean.getPage_category());
        }
    }

    /**
     * Events are tagged with the current page as their from-page before being counted.
     */
    @Override
    public void dsBridWebEventCount(EventBean eventDS) {
        if (eventDS != null) {
            if (pvBean != null) {
                eventDS.setF_page(pvBean.getPage());
                eventDS.setF_page_id(pvBean.getPage_id());
            }
            SzyCount.getDefault().addEventCount(eventDS);
        }
    }

    /**
     * The handler is replaced even when a dialog is already showing, so the latest caller gets the
     * address; a new dialog opens only when none is showing.
     */
    @Override
    public void showSelectAreaDialog(CompletionHandler<String> completionHandler) {
        try {
            handler = completionHandler;
            if (addressDialog == null || !addressDialog.isShowing()) {
                addressDialog = new AddressSelectBottomDialog(this);
                addressDialog.setOnAddressSelectedListener(this);
                addressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The JSON has keys province, city and street, with street carrying the county name; the
     * street argument is not sent.
     */
    @Override
    public void onAddressSelected(Province selectProvice, City selectCity, County selectCounty, Street street) {
        try {
            JSONObject object = new JSONObject();
            object.put("province", selectProvice.getName());
            object.put("city", selectCity.getName());
            object.put("street", selectCounty.getName());
            handler.complete(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getmUrl() {
        return mUrl;
    }

    public String getmUrlTitle() {
        return mUrlTitle;
    }

    public Camera getBabyCameraInfo() {
        return babyCameraInfo;
    }

    @Override
    public void showPromptMessage(String errorMsg) {
        com.quatevex.ui.uibase.utils.ToastUtils.showShort(errorMsg);
    }

    /**
     * The progress dialog is made with the back-key listener, so back cancels the download instead
     * of closing the dialog.
     */
    @Override
    public void onStartDown() {
        mDownloadProgressDlg = new DownloadProgressDialog();
        mDownloadProgressDlg.showWithKeyListener(getActivity(), getString(R.string.cirprogress_download_video_downing), onKeyListener);
    }

    @Override
    public void onPrepare(DownloadTask downloadTask) {

    }

    /**
     * The task is stored on the handler's thread so the back-key listener can cancel it.
     */
    @Override
    public void onStart(final DownloadTask task) {
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentDownLoadTask = task;
                if (mDownloadProgressDlg != null) {
                    mDownloadProgressDlg.show(DSBridgeWebApiActivity.this);
                }
            }
        });
    }

    @Override
    public void onDownloading(final DownloadTask task) {
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDownloadProgressDlg != null) {
                    // Progress is cast to int for the dialog; any fraction is dropped.
                    mDownloadProgressDlg.updateProgress((int) task.getProgress());
                }
            }
        });
    }

    /**
     * Cancel, completion and error each show a toast and drop the dialog, so the next download
     * creates a new one in onStartDown.
     */
    @Override
    public void onCancel(DownloadTask task) {
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                com.quatevex.ui.uibase.utils.ToastUtils.showLongRes(R.string.cirprogress_download_video_cancel);
                if (mDownloadProgressDlg != null) {
                    mDownloadProgressDlg.dismiss();
                    mDownloadProgressDlg = null;
                }
            }
        });
    }

    @Override
    public void onCompleted(final DownloadTask task) {
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    com.quatevex.ui.uibase.utils.ToastUtils.showLong(getString(R.string.cirprogress_download_video_success) + task.getSaveDirPath() + task.getFileName());
                    // A media-scanner broadcast for the saved file lets gallery apps index the
                    // video.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + task.getSaveDirPath() + task.getFileName())));
                    if (mDownloadProgressDlg != null) {
                        mDownloadProgressDlg.dismiss();
                        mDownloadProgressDlg = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onError(DownloadTask task, int error) {
        commonHandler.post(new Runnable() {
            @Override
            public void run() {
                com.quatevex.ui.uibase.utils.ToastUtils.showLongRes(R.string.cirprogress_download_video_fail);
                if (mDownloadProgressDlg != null) {
                    mDownloadProgressDlg.dismiss();
                    mDownloadProgressDlg = null;
                }
            }
        });
    }

    //更新右上角按钮及其点击行为
    public void updateRightSign(String callBack, JSONObject data) throws JSONException {
        // Clears every right-button field, then sets one action from "clickAction": link,
        // shareMedal, js or more; with no clickAction key, a "link" object is used. A missing
        // required object returns early and leaves the views as they were. Example:
        // {"right_txt":"Rules","clickAction":"js","js":"page.rules"} sets js and shows the text,
        // and a click then calls handler page.rules.
        if (data != null) {
            LogUtil.error(TAG, "js 联调 - updateRightSign - data：" + data);
            right_icon = "";
            right_txt = "";
            linkBean = null;
            shareMedalBean = null;
            js = "";
            if (data.has("right_txt")) {
                right_txt = data.getString("right_txt");
            }
            if (data.has("right_icon")) {
                right_icon = data.getString("right_icon");
            }
            if (data.has("clickAction")) {
                String clickAction = data.getString("clickAction");
                if (!TextUtils.isEmpty(clickAction)) {
                    if (clickAction.equalsIgnoreCase("link")) {
                        JSONObject link = data.has("link") ? data.getJSONObject("link") : null;
                        if (link == null) {
                            return;
                        }
                        String url = link.has("url") ? link.getString("url") : "";
                        String title = link.has("title") ? link.getString("title") : "";
                        linkBean = new LinkBean(url, title);
                    } else if (clickAction.equalsIgnoreCase("shareMedal")) {
                        JSONObject medal = data.has("shareMedal") ? data.getJSONObject("shareMedal") : null;
                        if (medal == null) {
                            return;
                        }
                        String id = medal.has("id") ? medal.getString("id") : "";
                        String icon = medal.has("icon") ? medal.getString("icon") : "";
                        String title = medal.has("title") ? medal.getString("title") : "";
                        String desc = medal.has("desc") ? medal.getString("desc") : "";
                        shareMedalBean = new ShareMedalBean(id, icon, title, desc);
                    } else if (clickAction.equalsIgnoreCase("js")) {
                        js = data.has("js") ? data.getString("js") : "";
                    } else if (clickAction.equalsIgnoreCase("more")) {
                        JSONObject more = data.has("more") ? data.getJSONObject("more") : null;
                        if (more == null) {
                            return;
                        }
                        JSONObject action = more.has("action") ? more.getJSONObject("action") : null;
                        if (action == null) {
                            return;
                        }
                        // The adapter builds the menu items from the action object and reports
                        // whether one of them is a share item.
                        MoreListAdapter adapter = new MoreListAdapter(action);
                        moreDataList = adapter.getMoreList();
                        moreActionHasShareItem = adapter.hasShareItem();
                        JSONObject moreData = more.has("data") ? more.getJSONObject("data") : null;
                        if (moreData == null) {
                            return;
                        }
                        cloudAlbumUrl = moreData.has("cloudAlbum") ? moreData.getString("cloudAlbum") : "";
                        saveCloudWidth = moreData.has("saveCloudWidth") ? moreData.getString("saveCloudWidth") : "";
                        saveCloudHeight = moreData.has("saveCloudHeight") ? moreData.getString("saveCloudHeight") : "";
                        downloadUrl = moreData.has("download") ? moreData.getString("download") : "";
                        // These replace the launch content id and type; a missing contentType
                        // becomes 0, which later comments, likes and statistics use.
                        contentId = moreData.has("contentId") ? moreData.getString("contentId") : "";
                        contentType = moreData.has("contentType") ? moreData.getInt("contentType") : 0;
                        feedId = moreData.has("feedid") ? moreData.getString("feedid") : "";
                        String editData = moreData.has("editData") ? moreData.getString("editData") : "";
                        LogUtil.debug(TAG, " editData = " + editData);
                        if (!StringUtils2.isBlank(editData)) {
                            LogUtil.debug(TAG, "editData =  : " + editData);
                            mDsEditChildTaskBean = DataParserUtil.parseObject(editData, UploadHomeWorkTaskBean.class);
                        }
                    }
                }
            } else {
                JSONObject link = data.has("link") ? data.getJSONObject("link") : null;
                if (link == null) {
                    return;
                }
                String url = link.has("url") ? link.getString("url") : "";
                String title = link.has("title") ? link.getString("title") : "";
                linkBean = new LinkBean(url, title);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Icon, then text, then neither: with both empty, the right slot is hidden.
                    if (!TextUtils.isEmpty(right_icon)) {
                        updateRightIcon(right_icon, shareMedalBean);
                    } else if (!TextUtils.isEmpty(right_txt)) {
                        updateRightTxt(right_txt);
                    } else if (mTvExtraInfo != null && imgExtraIcon != null) {
                        imgExtraIcon.setVisibility(View.GONE);
                        mTvExtraInfo.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * All four bottom-bar controls route to onClick.
     */
    private void initBottomBar(View view) {
        ll_bottom_tool_view = (LinearLayout) view.findViewById(R.id.ll_bottom_tool_view);
        im_praise = (ImageView) view.findViewById(R.id.im_praise);
        im_bottom_comment = (ImageView) view.findViewById(R.id.im_bottom_comment);
        tv_comment_msg = (MsgView) view.findViewById(R.id.tv_comment_msg);
        tv_comment = (TextView) view.findViewById(R.id.tv_comment);

        ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
        rl_share_pop = (RelativeLayout) view.findViewById(R.id.rl_share_pop);
        tv_share_text = (TextView) view.findViewById(R.id.tv_share_text);
        im_praise.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        im_bottom_comment.setOnClickListener(this);
        tv_comment.setOnClickListener(this);

    }

    /**
     * A null bean hides the whole bar. Otherwise like status 1 selects the like icon, a positive
     * comment count shows a formatted badge, and the share button shows only when share data
     * exists.
     */
    public void setBottomBarData(ArticleBottomBarBean bean) {
        mNewArticleBottomBean = bean;
        if (mNewArticleBottomBean != null) {
            ll_bottom_tool_view.setVisibility(View.VISIBLE);
            if (mNewArticleBottomBean.getLike() != null && mNewArticleBottomBean.getLike().getStatus() == 1) {
                im_praise.setSelected(true);
            } else {
                im_praise.setSelected(false);
            }
            if (mNewArticleBottomBean.getComment() != null && mNewArticleBottomBean.getComment().getCount() > 0) {
                tv_comment_msg.setVisibility(View.VISIBLE);
                UnreadMsgUtils.show(tv_comment_msg, PraiseNumberFormatter.formatCount(mNewArticleBottomBean.getComment().getCount()));
            } else {
                tv_comment_msg.setVisibility(View.INVISIBLE);
            }

            if (mNewArticleBottomBean.getShare() == null) {
                ll_share.setVisibility(View.GONE);
            } else {
                ll_share.setVisibility(View.VISIBLE);
            }

        } else {
            ll_bottom_tool_view.setVisibility(View.GONE);
        }

    }

    /**
     * Like is guarded against fast double taps; bottom-bar share sets the bottom share location
     * and opens the full share dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_praise:
                if (!AppUtils.isFastDoubleClick()) {
                    praiseContent();
                }
                break;
            case R.id.ll_share:
                share_f_page_location = ArticleStatistics.bottomShareLocation;
                shareGrowth(SHARE_WECHAT_NO);
                break;
            case R.id.im_bottom_comment:
                clickCommentIcon();
                break;
            case R.id.tv_comment:
                showDlgInput(null);
                break;

        }
    }

    /**
     * The like is flipped before the request: status 1 becomes 0, anything else becomes 1, and the
     * new status goes to the presenter. With no like data the request unlikes. A new like also
     * shows the share bubble.
     */
    private void praiseContent() {
        String clickAction = "";
        String contentBabyId = "";
        int contentUserType = 0;
        String contentUserId = "";
        if (mNewArticleBottomBean != null && mNewArticleBottomBean.getLike() != null) {
            clickAction = mNewArticleBottomBean.getLike().getClickAction();
            if (mNewArticleBottomBean.getLike().getLikeRequestData() != null) {
                contentBabyId = mNewArticleBottomBean.getLike().getLikeRequestData().getContentBabyId();
                contentUserType = mNewArticleBottomBean.getLike().getLikeRequestData().getContentUserType();
                contentUserId = mNewArticleBottomBean.getLike().getLikeRequestData().getContentUserId();
            }
        }
        BaseMultiTypeBean bean = new BaseMultiTypeBean() {
        };
        bean.setContentId(contentId);
        bean.setContentType(String.valueOf(contentType));
        bean.setBabyId(contentBabyId);
        bean.setRoleType(contentUserType);
        bean.setUserId(contentUserId);

        int currentStatus;
        if (mNewArticleBottomBean != null && mNewArticleBottomBean.getLike() != null) {
            int status = mNewArticleBottomBean.getLike().getStatus();
            currentStatus = status == 1 ? 0 : 1;
            mNewArticleBottomBean.getLike().setStatus(currentStatus);
        } else {
            currentStatus = 0;
        }
        im_praise.setSelected(currentStatus == 1 ? true : false);
        getPresenter().praiseContent(clickAction, bean, currentStatus);

        if (currentStatus == 1) {//点赞之后提示分享
            addSharePop();
        }
    }

    /**
     * Calls the page handler named in the comment's click action, which scrolls the page to its
     * comments.
     */
    private void clickCommentIcon() {
        String clickAction = "";
        if (mNewArticleBottomBean != null && mNewArticleBottomBean.getComment() != null) {
            clickAction = mNewArticleBottomBean.getComment().getClickAction();
            LogUtil.error(TAG, "js 联调 - 调用 js -  点击评论锚点 - jsMethod - " + clickAction);
            mWebView.callHandler(clickAction, new Object[]{});
        }

    }

    /**
     * Returns null without share data; otherwise [url, pic, title, content] from the share bean.
     */
    private String[] getShareParam() {
        String[] ret = null;
        try {
            if (mNewArticleBottomBean != null && mNewArticleBottomBean.getShare() != null) {
                ret = new String[4];

                if (mNewArticleBottomBean.getShare() != null) {
                    ret[0] = mNewArticleBottomBean.getShare().getUrl();
                    ret[1] = mNewArticleBottomBean.getShare().getPic();
                    ret[2] = mNewArticleBottomBean.getShare().getTitle();
                    ret[3] = mNewArticleBottomBean.getShare().getContent();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Share target for shareGrowth: 0 shows the share dialog, 1 shares straight to a WeChat chat,
     * 2 straight to Moments.
     */
    private static final int SHARE_WECHAT_NO = 0;//不指定微信，走什么就分享什么
    private static final int SHARE_WECHAT_FRIENDS = 1;//微信指定好友
    private static final int SHARE_WECHAT_MOMENTS = 2;//微信指定朋友圈

    /**
     * A share click is reported only for SHARE_WECHAT_NO; the direct targets report a try instead.
     * No share data means nothing happens. The share helper and its options are made on first use
     * from the bottom bean at that time. Nothing appears until the MobLink id request answers,
     * since the dialog or direct share is started inside that callback.
     */
    public void shareGrowth(final int weichat) {
        try {
            if(weichat == SHARE_WECHAT_NO) {
                UmengStats.onEventParam(getActivity(), "ev_share_click", report_obj_type);
                ArticleStatistics.reportShareClick(report_obj_type, contentId, report_page, contentId, share_f_page_location, "");
            }
            final String[] shareParam = getShareParam();
            if (shareParam == null) {
                return;
            }
            if (mShareDlgHelper == null) {
                mShareDlgHelper = new ShareDlgHelper();
                ShareOptions options = new ShareOptions();
                options.setCancelable(mNewArticleBottomBean.isShareWcFriend());
                options.setOutsideTouch(mNewArticleBottomBean.isShareWcCircle());
                options.setEditable(false);
                options.setShowSms(false);
                options.setVisible(true);
                mShareDlgHelper.setDisplayOptions(options);
            }
            ShareParams content = new ShareParams();
            content.setTitle(shareParam[0]);
            content.setPageUrl(shareParam[1]);
            content.setImageUrl(shareParam[2]);
            content.setText(shareParam[3]);
            mShareDlgHelper.setShareContent(content);
            mShareDlgHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {
                @Override
                public void onWeChatClick() {
                    UmengStats.onEventParam(getActivity(), "ev_share_weixin_try", report_obj_type);
                    ArticleStatistics.reportShareWeixinTry(report_obj_type, contentId, report_page, contentId, share_f_page_location, "");
                    mShareDlgHelper.shareUrlToWeChatSession();
                }

                @Override
                public void onWeFriendClick() {
                    UmengStats.onEventParam(getActivity(), "ev_share_friends_try", report_obj_type);
                    ArticleStatistics.reportShareFriendsTry(report_obj_type, contentId, report_page, contentId, share_f_page_location, "");
                    mShareDlgHelper.shareUrlToWeChatMoments();
                }

                @Override
                public void onShareSucc(ShareData mShareData) {
                    // Success is reported per platform, and a share record is saved with the
                    // content user id from the like data as the baby id.
                    SharePlatform sharePlatform = null;
                    if (mShareData != null) {
                        sharePlatform = mShareData.getPlatform();
                        if (SharePlatform.WECHAT_FRIENDS.equals(mShareData.getPlatform())) {
                            UmengStats.onEventParam(getActivity(), "ev_share_weixin_suc", report_obj_type);
                            ArticleStatistics.reportShareWeixinSuc(report_obj_type, contentId, report_page, contentId, share_f_page_location, "");
                        } else if (SharePlatform.WECHAT_MOMENTS.equals(mShareData.getPlatform())) {
                            UmengStats.onEventParam(getActivity(), "ev_share_friends_suc", report_obj_type);
                            ArticleStatistics.reportShareFriendsSuc(report_obj_type, contentId, report_page, contentId, share_f_page_location, "");
                        }
                    }
                    String babyId = "";
                    if (mNewArticleBottomBean != null && mNewArticleBottomBean.getLike() != null && mNewArticleBottomBean.getLike().getLikeRequestData() != null) {
                        babyId = mNewArticleBottomBean.getLike().getLikeRequestData().getContentUserId();
                    }
                    ShareStatistics.recordShare(contentId, String.valueOf(contentType), babyId, sharePlatform);

                }

                @Override
                public void onShareError(ShareData mShareData) {

                }
            });
            HashMap<String, Object> bundle = new HashMap<>();
            bundle.put("contentId", contentId);
            bundle.put("contentType",String.valueOf(contentType));
            bundle.put("source",String.valueOf(source));
            bundle.put("schoolId",UserManager.getInstance().getSchoolInfo().getSchoolid());
            MobLinkUtils.getMobId(bundle, MobLinkUtils.growthPath, new OnMobLinkListener() {
                @Override
                public void onGetMobId(String mobId) {
                    // A non-empty mob id is appended to shareParam[0] and copied into the helper's
                    // content; an empty one leaves it unchanged.
                    if (!TextUtils.isEmpty(mobId)) {
                        shareParam[0] = MobLinkUtils.appendMobId(shareParam[0], mobId);
                        mShareDlgHelper.getShareContent().setTitle(shareParam[0]);
                        LogUtil.debug("DSBridgeWebApiActivity", "onGetMobId: mobId = " + mobId + ",articleId =" + contentId + ",path=" + shareParam[0]);
                    }
                    if (weichat == SHARE_WECHAT_NO) {
                        mShareDlgHelper.showShareDialog(DSBridgeWebApiActivity.this, shareParam[0], shareParam[1], shareParam[2],
                                shareParam[3], 1003);

                    } else if (weichat == SHARE_WECHAT_MOMENTS) {
                        UmengStats.onEventParam(getActivity(), "ev_share_friends_try", report_obj_type);
                        ArticleStatistics.reportShareFriendsTry(report_obj_type, contentId, report_page, contentId, share_f_page_location, "");
                        mShareDlgHelper.shareToWeChatMoments(DSBridgeWebApiActivity.this);
                    } else if (weichat == SHARE_WECHAT_FRIENDS) {
                        UmengStats.onEventParam(getActivity(), "ev_share_weixin_try", report_obj_type);
                        ArticleStatistics.reportShareWeixinTry(report_obj_type, contentId, report_page, contentId, share_f_page_location, "");
                        mShareDlgHelper.shareToWeChatSession(DSBridgeWebApiActivity.this);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A reply bean gives a "reply to" hint, and no bean gives a new-comment hint. Only one input
     * dialog opens at a time, at full screen width. Comment statistics are reported each time it
     * opens.
     */
    private void showDlgInput(final NewArticleCommentOptionBean commentOptionBean) {
        if ((getActivity() == null))
            return;
        try {
            if (inputDialog == null || !inputDialog.isShowing()) {
                String hintStr = "";
                if (commentOptionBean != null) {
                    hintStr = String.format(getActivity().getResources().getString(R.string.repey), commentOptionBean.getToUserName());
                } else {
                    hintStr = getActivity().getResources().getString(R.string.liferecord_list_tips_comment);
                }

                inputDialog = new InputDialogArticle(getActivity(), R.style.Theme_dialog_tran);
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                inputDialog.setWidth(dm.widthPixels);
                inputDialog.getViewInput().setHint(hintStr);
                inputDialog.setListener(new InputDialogArticle.OnInputListener() {
                    @Override
                    public void onSendClicked(String content) {
                        String replyOPerationid = "";
                        String commentId = "";
                        String toUserId = "";
                        int toUserType = 0;
                        String toUserName = "";
                        String replyId = "";
                        // A reply takes its target and action from the bean; a new comment takes
                        // the send action from the comment data and the target user from the like
                        // data.
                        if (commentOptionBean != null) {
                            replyOPerationid = commentOptionBean.getReplyComment();
                            commentId = commentOptionBean.getCommentId();
                            toUserId = commentOptionBean.getToUserId();
                            toUserType = commentOptionBean.getToUserType();
                            replyId = commentOptionBean.getReplyId();
                            toUserName = commentOptionBean.getToUserName();
                        } else if (mNewArticleBottomBean != null) {
                            if (mNewArticleBottomBean.getComment() != null) {
                                replyOPerationid = mNewArticleBottomBean.getComment().getSendCommentAction();
                            }

                            if (mNewArticleBottomBean.getLike() != null && mNewArticleBottomBean.getLike().getLikeRequestData() != null) {
                                toUserId = mNewArticleBottomBean.getLike().getLikeRequestData().getContentUserId();
                                toUserType = mNewArticleBottomBean.getLike().getLikeRequestData().getContentUserType();
                            }
                        }

                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showToastById(getActivity(), R.string.liferecord_list_error_empty);
                        } else {
                            try {
                                InputMethodUtils.hideKeyboard(inputDialog.getViewInput());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Offline, the dialog stays open with the text; online, the share
                            // bubble shows, the comment is sent and the dialog closes.
                            if (CommonUtils.isNetworkAvailable(getActivity())) {
                                addSharePop();
                                ArticleStatistics.reportCommentTry("growth", contentId, "growth", contentId, "", "1");
                                UmengStats.onEventParam(SBApplication.getInstance(), "ev_comment_try", report_obj_type);
                                getPresenter().addContentComment(replyOPerationid, contentId, contentType, commentId, toUserId, toUserType, toUserName, replyId, content);
                                inputDialog.dismiss();
                            } else {
                                ToastUtils.showToast(getActivity(), getActivity().getString(R.string.network_unavailable));
                            }
                        }
                    }

                    @Override
                    public void onDissmiss() {
                        // The keyboard is hidden 300 ms after dismiss, and only when the view
                        // still exists.
                        commonHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            try {
                                if (!isViewDestroyed()) {
                                    InputMethodUtils.hideKeyboard(getActivity().getWindow().peekDecorView());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            }
                        }, 300);

                    }
                });
                ArticleStatistics.reportCommentActive("growth", contentId, "growth", contentId, "", "1");
                UmengStats.onEventParam(SBApplication.getInstance(), "ev_comment_active", report_obj_type);
                inputDialog.show();
                // Focus and the keyboard are requested in a post on the input view so they run
                // after the dialog is shown.
                inputDialog.getViewInput().post(new Runnable() {
                    @Override
                    public void run() {
                        inputDialog.getViewInput().requestFocus();
                        InputMethodUtils.showKeyboard(getActivity(), inputDialog.getViewInput());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "reply" opens the input with the bean. "delete" asks first when the comment id is not blank,
     * with the right button confirming and the left cancelling, the reverse of deleteContent.
     * Other types are ignored.
     */
    public void commentOption(final NewArticleCommentOptionBean commentBean) {
        switch (commentBean.getType()) {
            case "reply":
                showDlgInput(commentBean);
                break;
            case "delete":
                if (!StringUtils2.isBlank(commentBean.getCommentId())) {
                    BaseCommonDialog dialog = new BaseCommonDialog(DSBridgeWebApiActivity.this);
                    dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                        @Override
                        public void onLeft() {

                        }

                        @Override
                        public void onRight() {
                            // Offline the delete is refused with a toast; online the presenter
                            // deletes and a progress dialog shows until onContentDeleteSuccess or
                            // onContentDeleteFail hides it.
                            if (!DeviceUtil.isNetworkConnected((Context) DSBridgeWebApiActivity.this)) {
                                com.quatevex.ui.uibase.utils.ToastUtils.showShort(DSBridgeWebApiActivity.this.getResources()
                                        .getString(R.string.internet_error_comment));
                            } else {
                                getPresenter().deleteContentComment(commentBean.getCommentId(), contentId, String.valueOf(contentType),commentBean.getDeleteComment());
                                showProgressDialog();
                            }
                        }
                    });
                    dialog.show(getResources().getString(R.string.warm_prompt), getResources().getString(R.string.sure_delete_comment),
                            getResources().getString(R.string.cancel), getResources().getString(R.string.ok));
                    LogUtil.error(TAG, "删除对应的评论");
                }

                break;
        }

    }

    /**
     * 刷新评论数量
     * true：增加
     */
    private void updataCommentCount(boolean isIncrease) {
        // Updates the stored count and the badge together. Example: count 1 decremented becomes 0
        // and hides the badge; 0 decremented stays 0. An increment from 0 to 1 shows "1".
        try {
            if (mNewArticleBottomBean != null && mNewArticleBottomBean.getComment() != null) {
                int count = mNewArticleBottomBean.getComment().getCount();
                if(isIncrease){
                    count++;
                } else {
                    count--;
                    if(count < 0) {
                        count = 0;
                    }
                }

                if (count > 0) {
                    UnreadMsgUtils.show(tv_comment_msg, PraiseNumberFormatter.formatCount(count));
                } else {
                    tv_comment_msg.setVisibility(View.INVISIBLE);
                }
                mNewArticleBottomBean.getComment().setCount(count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("gjl", "添加评论出现异常情况 - " + e);
        }
    }
    /**
     * The bubble needs non-blank share copy and share data. Its right margin lines its right edge
     * up with the share button's: screen 1080, button x 900, width 120 gives 1080 - 1020 = 60.
     * Each show is counted, and the hide timer restarts with the interval from ShareUtils.
     */
    public void addSharePop() {
        String copy = ShareUtils.getShareCopy("growth");
        if (!StringUtils2.isBlank(copy)) {
            if (mNewArticleBottomBean != null && mNewArticleBottomBean.getShare() != null) {
                int[] outLocation = new int[2];
                ll_share.getLocationOnScreen(outLocation);
                rl_share_pop.setVisibility(View.VISIBLE);
                tv_share_text.setText(copy);
                int shareWidth = ll_share.getWidth();
                int sharePositionX = outLocation[0] + shareWidth;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_share_pop.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.rl_all_parent);
                params.rightMargin = DisplayUtils.getScreenWidth(this) - sharePositionX;
                ShareUtils.addShowSharePopCount();
                commonHandler.removeMessages(SHOW_SHARE_POP);
                commonHandler.sendEmptyMessageDelayed(SHOW_SHARE_POP,ShareUtils.getSharePopInterval());
            }
        }
    }


}
