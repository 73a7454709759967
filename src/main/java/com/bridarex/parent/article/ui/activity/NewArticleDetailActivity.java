/*
 * Shows one article as a web page inside an X5 web view, loaded from the configured web host, and
 * surrounds it with native controls: a toolbar with the author and a follow button, a bottom bar
 * for comments, collecting, sharing and related goods, and dialogs for comment input, reports,
 * sharing and font size. Data moves both ways. The page and the presenter deliver beans (bottom
 * bar, author header, ads, comment options) through public methods and view callbacks. The
 * activity sends results back to the page by calling named JavaScript handlers on mWebView.
 * EventBus events from other screens keep follow state and comments in sync, and page-view and
 * scroll data are reported as the page changes and again in onDestroy.
 */
package com.bridarex.parent.article.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.quatevex.image.picker.activity.ImageGridActivity;
import cn.quatevex.image.picker.util.ImagePicker;

import com.alibaba.fastjson.JSON;
import com.business.advert.core.AdClickHandler;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.article.analytics.AnalyticsHelper;
import com.bridarex.parent.article.bean.CancelCollectBean;
import com.bridarex.parent.article.bean.CancelCollectListBean;
import com.bridarex.parent.article.bean.CommendDetailHeaderBean;
import com.bridarex.parent.article.bean.CommentItem;
import com.bridarex.parent.article.bean.MobLinkShareBean;
import com.bridarex.parent.article.bean.NewArticleAdBean;
import com.bridarex.parent.article.bean.NewArticleCommentOptionBean;
import com.bridarex.parent.article.bean.NewArticleTopBean;
import com.bridarex.parent.article.bean.ReportCommentBean;
import com.bridarex.parent.article.contract.NewArticleDetailContract;
import com.bridarex.parent.article.presenter.NewArticleDetailPresenter;
import com.bridarex.parent.article.event.CommentAddOrDeleteEvent;
import com.bridarex.parent.article.event.CommentLikeEvent;
import com.bridarex.parent.article.inter.CommonClickListener;
import com.bridarex.parent.article.report.ArticleIntegralReporter;
import com.bridarex.parent.article.statistics.ArticleStatistics;
import com.bridarex.parent.article.ui.adapter.NewArticleGoodsAdapter;
import com.bridarex.parent.article.ui.view.ScrollX5WebView;
import com.bridarex.parent.article.format.FollowButtonStyler;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.bean.ShareDialogBean;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.comment.bean.ArticleHotCommendBean;
import com.bridarex.parent.comment.bean.ReplyItemBean;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.bridarex.parent.inter.ShareLayoutListener;
import com.bridarex.parent.media.bean.ReportUtilsBeanNew;
import com.bridarex.parent.media.bean.UserAttentionEvent;
import com.bridarex.parent.media.util.MoreActionDialogHelper;
import com.bridarex.parent.media.view.InputDialogArticle;
import com.bridarex.parent.personal.bean.ArticleBottomBarBean;
import com.bridarex.parent.personal.ui.activity.PersonalHomePageActivity;
import com.bridarex.parent.statistical.StatisticsCodes;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.AdFeedbackDialog;
import com.bridarex.parent.utils.AdInterceptUtil;
import com.bridarex.parent.utils.FontUtils;
import com.bridarex.parent.view.ShareDialogLayout;
import com.bridarex.parent.web.inter.DSBridWebViewJSApi;
import com.bridarex.parent.web.inter.ParentNameSpaceJsApi;
import com.bridarex.parent.web.utils.StatisticalBeanUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.ShareUtils;
import com.bridarex.utils.mob.MobLinkUtils;
import com.bridarex.utils.mob.OnMobLinkListener;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.web.WebApiActivity;
import com.calvorix.wideget.BaseCommonDialog;
import com.calvorix.wideget.ExtendDialog;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.integral.IntegralManager;
import com.quatevex.common.net.http.HttpDnsManager;
import com.quatevex.common.statistcs.UmengStats;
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
import com.quatevex.subscription.parentschool.utils.SubParamsCache;
import com.quatevex.subscription.util.FeatureSwitch;
import com.quatevex.szyad.bean.AdFeedbackBean;
import com.quatevex.szyad.bean.AdFeedbackItem;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.szyad.stats.AdStatisticsReporter;
import com.calvorix.view.FontTextView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import onekeyshare.BaseShareDlgHelper;
import onekeyshare.MiniProgramUtils;
import onekeyshare.ShareParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * 文章详情页
 */

public class NewArticleDetailActivity extends BaseParentActivity<NewArticleDetailPresenter> implements View.OnClickListener,NewArticleDetailContract.IView,CommonClickListener, AdUserFeedbackListener, DSBridWebViewJSApi.DSAddressSelectListener,IHandlerMessage,DSBridWebCountListener{
    private static final String TAG = "NewArticleDetailActivity";
    /**
     * Intent extra keys shared by the static starters and getBundleExtras; an extra that a starter
     * does not write is read back as the default given in getBundleExtras.
     */
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_ARTICLE_ID = "key_article_id";
    private static final String KEY_SOURCE = "key_source";
    private static final String KEY_URL = "key_url";
    private static final String KEY_F_PAGE = "key_f_page";
    private static final String KEY_F_PAGE_ID = "key_f_page_id";
    private static final String KEY_F_PAGE_LOCATION = "key_f_page_location";
    /**
     * Location tag attached to comment statistics; it becomes "bar" when the bottom input opens
     * and "comment" after a delete succeeds, so later comment events report the most recent entry
     * point.
     */
    private String comment_f_page_location = "";
    /**
     * Set once an alipays URL has been handed to another activity; onStop then finishes this page.
     */
    private boolean isAliPayUrl = false;

    /**
     * 文章id
     */
    private String articleId;
    /**
     * 文章类型
     */
    private int contentType;
    /**
     * Source-page fields read from the extras; only start(...) writes them, so they stay empty
     * when the page is opened through startArticleDetailActivity.
     */
    private String f_page;
    private String f_page_id;
    private String f_page_location;
    /**
     * Source tag passed to share statistics; getBundleExtras clears it whenever FeatureSwitch is
     * enabled.
     */
    private String source = "";

    /**
     * Created in initData; it carries the delayed hiding of the share guide (through
     * handlerCallback) and the delayed keyboard hiding after the input dialog closes.
     */
    private CommonHandler commonHandler;

    /**
     * File-chooser callbacks kept from the chrome client, one for the single-Uri form and one for
     * the Uri-array form.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;
    private DSBridWebViewJSApi dsBridWebViewJSApi;
    /**
     * A message id, not a delay: a message with this what hides rl_share_pop in handlerCallback,
     * and the delay comes from ShareUtils.getSharePopInterval.
     */
    private static final int SHOW_SHARE_POP = 15000;//隐藏分享引导

    /**
     * Uses article type 1 as the default.
     */
    public static void startArticleDetailActivity(Context context, String articleId,
                                                   String source) {
        startArticleDetailActivity(context, articleId, 1, source);
    }

    /**
     * Uses an empty source and, through the overload, type 1.
     */
    public static void startArticleDetailActivity(Context context, String articleId) {
        startArticleDetailActivity(context, articleId, "");
    }

    public static void startArticleDetailActivity(Context context, String articleId,int type,
                                                  String source) {
        context.startActivity(getIntentArticleDetailActivity(context,articleId,type,source));
    }

    /**
     * Builds the intent without starting it, so callers can start it themselves; it carries the
     * id, type and source but no source-page fields.
     */
    public static Intent getIntentArticleDetailActivity(Context context, String articleId,int type,
                                                         String source) {
        Intent intent = new Intent(context, NewArticleDetailActivity.class);
        intent.putExtra(KEY_ARTICLE_ID, articleId);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_SOURCE, source);
        return intent;
    }

    /**
     * Starts the page with source-page tracking fields instead of a source; KEY_SOURCE is not
     * written, so getBundleExtras reads "" for it.
     */
    public static void start(Context context, String articleId, int type, String f_page,
                             String f_page_id, String f_page_location){
        Intent intent = new Intent(context, NewArticleDetailActivity.class);
        intent.putExtra(KEY_ARTICLE_ID, articleId);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_F_PAGE, f_page);
        intent.putExtra(KEY_F_PAGE_ID, f_page_id);
        intent.putExtra(KEY_F_PAGE_LOCATION, f_page_location);
        context.startActivity(intent);
    }

    /**
     * Reads the extras, logs the open event, creates the integral reporter and builds articleUrl,
     * all in one try block; an exception stops the remaining steps and leaves articleUrl null.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        try {
            articleId = extras.getString(KEY_ARTICLE_ID);
            //来源
            source = extras.getString(KEY_SOURCE, "");
            //文章类型
            contentType = extras.getInt(KEY_TYPE, 1);
            f_page = extras.getString(KEY_F_PAGE, "");
            f_page_id = extras.getString(KEY_F_PAGE_ID, "");
            f_page_location = extras.getString(KEY_F_PAGE_LOCATION, "");

            HitLogManager.getInstance().logEvent(StatisticsCodes.ztCode1610007,articleId);

            // The reporter is kept for reportReadArticleFinish, and its shouldReport answer is
            // fixed here for the life of the activity.
            mIntegralCustomListener = new ArticleIntegralReporter(articleId);
            needReportIntegral = mIntegralCustomListener.shouldReport();

            if (FeatureSwitch.isEnabled()){
                source = "";
            }
            // font_mode defaults to 0 and is the same cache key the font seek bar writes in
            // showMoreDialog, so a chosen size is carried into the next article URL. Example: id
            // 123 with mode 2 gives <web url>/content/article/123?fontType=2.
            Integer mode = AppParams.getInstance().getParamsCache().getValue("font_mode", Integer.class,0);
            articleUrl = HostConfig.getInstance().getWebUrl() + "/content/article/" + articleId + "?fontType=" + mode;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown in onPageStarted, advanced in onProgressChanged and hidden at 100.
     */
    private ProgressBar web_view_pb;//webView进度条

    private LinearLayout ll_bottom_tool_view;//底部innerView部分
    private RelativeLayout rl_article_user;//关注作者信息栏
    /**
     * Bottom bar data from setBottomBarData; null hides the whole bar. updataCommentCount also
     * changes its comment count locally after comments are added or deleted.
     */
    private ArticleBottomBarBean mArticleBottomBarBean;
    /**
     * Author header data from showOrHideAuthorViewData; many handlers read the author id and
     * follow state from it and treat null as having no author.
     */
    private NewArticleTopBean mNewArticleTopBean;
    private ImageView im_bottom_comment;//进入评论
    private MsgView tv_comment_msg;//评论数
    private FontTextView tv_comment;//发表评论
    private ImageView im_collection;//收藏
    private LinearLayout ll_share;//分享
    private FontTextView tv_commodity;//商品
    private ArticleIntegralReporter mIntegralCustomListener;
    /**
     * getBundleExtras overwrites this with the reporter's answer; it stays true only if that step
     * never runs.
     */
    private boolean needReportIntegral = true;

    /**
     * Applies mArticleBottomBarBean to the bar. The badge appears only for a positive comment
     * count, the collect icon is selected when isCollect is 1, and the goods button shows only
     * when related goods exist.
     */
    private void showBottomBarView() {
        if (mArticleBottomBarBean != null) {
            ll_bottom_tool_view.setVisibility(View.VISIBLE);

            if (mArticleBottomBarBean.getComment() != null
                    && mArticleBottomBarBean.getComment().getCount() > 0) {
                tv_comment_msg.setVisibility(View.VISIBLE);
                // The badge text comes from PraiseNumberFormatter, so large counts can show in a
                // shortened form instead of the raw number.
                UnreadMsgUtils.show(tv_comment_msg, PraiseNumberFormatter.formatCount(mArticleBottomBarBean.getComment().getCount()));
            } else {
                tv_comment_msg.setVisibility(View.INVISIBLE);
            }
            if (mArticleBottomBarBean.getIsCollect() == 1) {
                im_collection.setSelected(true);
            } else {
                im_collection.setSelected(false);
            }
            // collectState must follow the server value because onClick uses it to decide whether
            // the next tap collects or uncollects.
            collectState = mArticleBottomBarBean.getIsCollect();

            if (!CollectionUtils.isEmpty(mArticleBottomBarBean.getRelatedGood())) {
                tv_commodity.setVisibility(View.VISIBLE);
            } else {
                tv_commodity.setVisibility(View.GONE);
            }
        }else{
            ll_bottom_tool_view.setVisibility(View.GONE);
        }
    }

    /**
     * 商品列表
     */
    public  Dialog articleGoodsDialog;
    /**
     * Builds a new bottom dialog with the goods list whenever none is showing; the window is set
     * to full screen width and bottom gravity before show.
     */
    private void showCommodityList() {
        try {
            // A dialog that is still showing is left alone, so repeated taps do not stack a second
            // list.
            if (articleGoodsDialog == null || !articleGoodsDialog.isShowing()) {
                View rootView = getLayoutInflater().inflate(R.layout.dlg_article_goods, null);
                RecyclerView lv_input = (RecyclerView) rootView.findViewById(R.id.lv_commodity);

                NewArticleGoodsAdapter adapter = new NewArticleGoodsAdapter(this, this);
                adapter.setData(mArticleBottomBarBean.getRelatedGood());

                lv_input.setLayoutManager(new LinearLayoutManager(this));
                lv_input.setAdapter(adapter);

                // The dialog is only created while the activity is not finishing.
                if (!isFinishing()) {
                    articleGoodsDialog = new Dialog(this,R.style.Theme_dialog);
                    articleGoodsDialog.setContentView(rootView);
                    articleGoodsDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });

                    // Window attributes are read, changed and written back; changing the returned
                    // params alone does not resize the dialog until setAttributes runs.
                    WindowManager.LayoutParams params = articleGoodsDialog.getWindow().getAttributes();
                    params.gravity = Gravity.BOTTOM;
                    DisplayMetrics metric = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metric);
                    params.width  = metric.widthPixels;
                    articleGoodsDialog.getWindow().setAttributes(params);
                    articleGoodsDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);

                    articleGoodsDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CommonClickListener hook; the goods adapter is built with this activity as its listener. It
     * dismisses the goods dialog and drops the reference, so the next showCommodityList builds a
     * fresh one.
     */
    @Override
    public void onCallBack() {
        try {
            if (articleGoodsDialog!=null&&articleGoodsDialog.isShowing()) {
                articleGoodsDialog.dismiss();
                articleGoodsDialog=null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Whenever the activity leaves the foreground, asks the page to pause any audio or video
        // through parent.pauseMediaPlay.
        if (mWebView != null) {
            LogUtil.error(TAG, "js 联调 - 调用 js -  关闭当前页面播放的音频视频 - jsMethod - " + "parent.pauseMediaPlay");
            mWebView.callHandler("parent.pauseMediaPlay", new Object[]{});
        }
    }

    /**
     * A follow request succeeded: 1 means the author is now followed, any other value means
     * unfollowed. Besides the toolbar style, it posts a UserAttentionEvent. That event reaches
     * other screens and also this activity's own subscriber, and that subscriber is what stores
     * the new state in mNewArticleTopBean.
     */
    @Override
    public void onUserAttentionSuccess(int hasfollow) {
        String authorUserId = mNewArticleTopBean == null ? "" : mNewArticleTopBean.getAuthorId();

        if(hasfollow==1){
            //关注
            UmengStats.onEventParam(getContext(), "ev_follow", "2");//关注
            ArticleStatistics.reportFollow(authorUserId, "article", articleId, "");
        }else{
            //取消关注
            UmengStats.onEventParam(getContext(), "ev_follow_cancel", "2");//取关
            ArticleStatistics.reportFollowCancel(authorUserId, "article", articleId, "");
        }
        FollowButtonStyler.applyAttentionState(hasfollow,ll_toolbar_attention,tv_toolbar_author_follow, im_toolbar_attention_img);
        if (mNewArticleTopBean != null) {
            EventBus.getDefault().post(new UserAttentionEvent(mNewArticleTopBean.getAuthorId(), String.valueOf(hasfollow)));
        }
        updataAttentionH5(hasfollow);
    }

    @Override
    public void onUserAttentionFail(ResultBean2 resultBean) {
        // Code 10004 suppresses the message toast. Every failure restores the button from the
        // stored hasfollow, which replaces the pending style set in clickAttentionUser.
        int code = resultBean.getCode();
        if (10004 != code) {
            com.quatevex.ui.uibase.utils.ToastUtils.showLong(resultBean.getMessage());
        }
        //如果失败状态恢复
        FollowButtonStyler.applyAttentionState(mNewArticleTopBean.getHasfollow() == 1 ? 1 : 0, ll_toolbar_attention,tv_toolbar_author_follow, im_toolbar_attention_img);
    }

    /**
     * Closes the progress dialog opened when a report is sent and shows the server message.
     */
    @Override
    public void onReportResult(String msg) {//举报结果
        hideProgressDialog();
        com.quatevex.common.utils.ToastUtils.showGlobalToast(msg);
    }

    private int collectState;//0 没收藏 1 收藏

    //收藏/取消收藏结果
    @Override
    public void collectionArticle(int state, int isCollect) {
        // Presenter result for collect or uncollect: state is the requested value (1 collect, 0
        // uncollect) and isCollect is the result code. 999 shows the network toast, and any code
        // other than 10000 is a failure with a toast chosen by state. Only 10000 updates
        // collectState and the icon.
        if (im_collection == null) {
            return;
        }
        if (isCollect == 999) {
            ToastUtils.showToast(this, "网络已断开，请稍后重试");
            return;
        } else if (isCollect != 10000) {
            if (state == 0) {
                ToastUtils.showToast(this, "取消收藏失败");
            } else {
                ToastUtils.showToast(this, "操作失败，请稍后重试");
            }
            return;
        }
        // collectState changes only after a confirmed result, so a failed request leaves the next
        // tap asking for the same change again.
        collectState = state;
        if (state == 0) {//取消收藏
            ToastUtils.showToast(this, "已取消收藏");
            im_collection.setSelected(false);
            // Uncollected items are kept in a list under collect_cancel_key in SubParamsCache,
            // identified by article id and content type. A missing list or missing inner list is
            // created empty first.
            CancelCollectListBean cancelCollectIds = (CancelCollectListBean) SubParamsCache.getInstance()
                    .getParams().getObject("collect_cancel_key");
            if (cancelCollectIds == null) {
                cancelCollectIds = new CancelCollectListBean();
            }
            if (cancelCollectIds.getList() == null) {
                cancelCollectIds.setList(new ArrayList<CancelCollectBean>());
            }
            // An entry equal to the new one skips both the add and the save, so each article and
            // type pair appears once.
            boolean isAdd = false;
            CancelCollectBean cancelCollectBean = new CancelCollectBean(articleId, contentType);
            for (int i = 0; i < cancelCollectIds.getList().size(); i++) {
                CancelCollectBean collectBean = cancelCollectIds.getList().get(i);
                if (collectBean != null) {
                    if (collectBean.equals(cancelCollectBean)) {
                        isAdd = true;
                        break;
                    }
                }
            }
            if (!isAdd) {
                cancelCollectIds.getList().add(cancelCollectBean);
                SubParamsCache.getInstance().getParams()
                        .putObject("collect_cancel_key", cancelCollectIds);
            }
        } else {//成功收藏
            ToastUtils.showToast(this, "收藏成功");
            im_collection.setSelected(true);
            CancelCollectListBean cancelCollectIds = (CancelCollectListBean) SubParamsCache.getInstance()
                    .getParams().getObject("collect_cancel_key");
            // Collecting again removes the first entry with the same id and type. The list is
            // written back whenever it was non-empty, whether or not a match was removed; with no
            // list cached, nothing is written.
            if (cancelCollectIds != null && cancelCollectIds.getList() != null && cancelCollectIds.getList().size() > 0) {
                for (int i = 0; i < cancelCollectIds.getList().size(); i++) {
                    CancelCollectBean collectBean = cancelCollectIds.getList().get(i);
                    if (collectBean != null && !TextUtils.isEmpty(collectBean.getArticleId())) {
                        if (collectBean.getArticleId().equals(articleId) && collectBean.getArticleType() == contentType) {
                            cancelCollectIds.getList().remove(i);
                            break;
                        }
                    }
                }
                SubParamsCache.getInstance().getParams()
                        .putObject("collect_cancel_key", cancelCollectIds);
            }
        }
    }

    /**
     * Called from the share dialog's error callback; it only logs and records a tracking event.
     */
    public void shareFail() {
        LogUtil.error(TAG, "js 联调 - 分享失败 - ");
        AnalyticsHelper.trackEvent("z06_04_03intoShareFailed");
    }

    /**
     * For every non-null result, reports the share integral task and then records events for the
     * platform. share_f_page_location carries where the share started, either the top more-menu or
     * the bottom bar.
     */
    public void shareSuccess(ShareData shareData) {
        LogUtil.error(TAG, "js 联调 - 分享成功 - " + shareData);
        if (null != shareData) {
            IntegralManager.getInstance().report(12, "jzrw000027");
            if (shareData.getPlatform() == SharePlatform.WECHAT_MOMENTS) {//"朋友圈成功"
                AnalyticsHelper.trackEvent("z06_04_04intoShareWXCircle");
            } else if (shareData.getPlatform() == SharePlatform.WECHAT_FRIENDS) {//微信好友成功
                AnalyticsHelper.trackEvent("z06_04_05intoShareWXFriend");
            }

            if (SharePlatform.WECHAT_FRIENDS.equals(shareData.getPlatform())) {  // 微信好友分享
                UmengStats.onEventParam(getActivity(), "ev_share_weixin_suc", "article");
                ArticleStatistics.reportShareWeixinSuc("article", articleId, "article", articleId, share_f_page_location, source);
            } else if (SharePlatform.WECHAT_MOMENTS.equals(shareData.getPlatform())) { //微信朋友圈分享
                UmengStats.onEventParam(getActivity(), "ev_share_friends_suc", "article");
                ArticleStatistics.reportShareFriendsSuc("article", articleId, "article", articleId, share_f_page_location, source);
            }
        }
    }


    /**
     * Entry point for bottom bar data; the field is stored before showBottomBarView because that
     * method and later clicks read it.
     */
    public void setBottomBarData(ArticleBottomBarBean articleBottomBarBean){
        this.mArticleBottomBarBean = articleBottomBarBean;
        showBottomBarView();
    }

    /**
     * Stores the author header and fills the toolbar. offsetTop is scaled by screen density: an
     * offsetTop of 120 at density 2.0 gives 240, so scrolling past 240 px shows the author bar.
     */
    public void showOrHideAuthorViewData(NewArticleTopBean newArticleTopBean){
        this.mNewArticleTopBean = newArticleTopBean;
        if (mNewArticleTopBean!=null) {
            offSetTopBarHei = (int) (mNewArticleTopBean.getOffsetTop() * DeviceUtil.getScreenDensity(getContext()));
            // The avatar URL is resized to 30 dp on each side before loading, with a default icon
            // as placeholder.
            ImageLoader.displayImageWithPlaceholder(new ValueHolder<>(this), im_toolbar_author_head, ImageUrlUtils.resizeImageUrl(mNewArticleTopBean.getAuthorPhoto(), DisplayUtils.dpToPx(this, 30.0F), DisplayUtils.dpToPx(this, 30.0F)), R.drawable.icon_fun_default);
            tv_toolbar_author_name.setText(mNewArticleTopBean.getAuthorName());
            FollowButtonStyler.applyAttentionState(mNewArticleTopBean.getHasfollow() == 1 ? 1 : 0, ll_toolbar_attention, tv_toolbar_author_follow, im_toolbar_attention_img);
            String vipImageUrl = mNewArticleTopBean.getVipImageUrl();
            // Despite the name, blank is true when a VIP image URL is present; the badge is shown
            // and loaded only then.
            boolean blank = !StringUtils2.isBlank(vipImageUrl);
            im_header_vip.setVisibility(blank ? View.VISIBLE : View.GONE);
            if (blank) {
                ImageLoader.displayImage(new ValueHolder(this), im_header_vip, vipImageUrl);
            }
            //作者不可以关注自己
            if (UserManager.getInstance().getUserInfo().getUserid()
                    .equals(mNewArticleTopBean.getAuthorId())) {
                //本人
                hasReportIcon = false;
                // On one's own article, the report entry is also dropped through hasReportIcon,
                // which showMoreDialog reads.
                ll_toolbar_attention.setVisibility(View.GONE);
            } else {
                hasReportIcon = true;
                ll_toolbar_attention.setVisibility(View.VISIBLE);
            }
        }else{
            // Without author data, the author bar stays hidden and the report entry is left out of
            // the more dialog.
            rl_article_user.setVisibility(View.GONE);
            hasReportIcon = false;
        }
    }

    /**
     * Handles an option the page sends for a comment, chosen by its type string: copy to
     * clipboard, delete after confirmation, or report. Unknown types are ignored.
     */
    public void commentOption(NewArticleCommentOptionBean option){
        switch (option.getType()) {
            case "copy":
                com.bridarex.utils.CommonUtils.copyToClipboard(this, option.getContent());
                LogUtil.error(TAG,"复制评论到剪切板 - " + option.getContent());
                break;
            case "delete"://删除评论
            {
                if (!StringUtils2.isBlank(option.getCommentId())) {
                    BaseCommonDialog dialog = new BaseCommonDialog(this);
                    dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                        @Override
                        public void onLeft() {
                        }

                        @Override
                        public void onRight() {
                            // Deletion runs only after the right button is pressed and a network
                            // check passes. A comment level of 0 marks a top-level comment, which
                            // later tells onDeleteCommentSuccess to lower the bar count.
                            if (DeviceUtil.isActiveNetworkConnected(NewArticleDetailActivity.this)) {
                                getPresenter().realDeleteComment(option.getDeleteComment(),
                                        Long.valueOf(option.getCommentId()),articleId,contentType,option.getCommentLevel() == 0);
                                showProgressDialog();
                            }else{
                                com.quatevex.ui.uibase.utils.ToastUtils.showShort(NewArticleDetailActivity.this.getResources().getString(R.string.internet_error_comment));
                            }
                        }
                    });

                    dialog.show(this.getResources().getString(R.string.warm_prompt),
                            this.getResources().getString(R.string.sure_delete_comment),
                            this.getResources().getString(R.string.cancel),
                            this.getResources().getString(R.string.ok));
                    LogUtil.error(TAG,"删除对应的评论");
                }
                break;
            }
            case "report":
            {
                LogUtil.error(TAG,"举报评论");
                // Both the author id and the comment id are needed before the report dialog opens.
                if (!StringUtils2.isBlank(option.getAuthorId()) &&
                        !StringUtils2.isBlank(option.getCommentId())) {
                    showCommentReportDialog(option.getAuthorId(),option.getCommentId());
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Forwards the page's ad request to the presenter; the answer comes back through
     * onGetAdDataSuccess or onGetAdDataFail.
     */
    public void getAdData(int adPosition, ArrayList<Integer> adIds){
        getPresenter().loadArticleAdData(adPosition,adIds);
    }

    /**
     * Empty string when no author header has arrived.
     */
    public String getAuthorId(){
        return mNewArticleTopBean != null ? mNewArticleTopBean.getAuthorId() : "";
    }

    private AdClickHandler adJump = new AdClickHandler();

    /**
     * Attaches the native ad data, marks the ad exposed, then lets AdClickHandler act on the click
     * with this article as context; does nothing when mWebView is null.
     */
    public void advertClick(AdvBean adv, CoordinateBean coordinateBean){
        if (mWebView!=null) {
            setNativeADDateRef(adv);
            adv.setExposed(true);//刷新我们的曝光状态
            if (adJump != null) {
                adJump.onAdClick(this,mWebView,adv, coordinateBean, 1008,articleId);
            }
        }
    }

    /**
     * Exposure reports go through the presenter, after the same native-data link used for clicks.
     */
    public void advertisingExposure(AdvBean advertBean){
        if (mWebView!=null) {
            setNativeADDateRef(advertBean);
            getPresenter().onAdExposured(mWebView,articleId,advertBean);
        }
    }

    //为广告关联对应的原生广告数据
    private void setNativeADDateRef(AdvBean adv) {
        // Finds the cached ad with the same advert id and attaches the native entry at the same
        // index in nativeAdvList, so the two lists are read as parallel; onGetAdDataSuccess stores
        // both together. With no match or no cache, the ad is left unchanged.
        if (adv != null && adv.getAds() != null && !CollectionUtils.isEmpty(cacheAdvList)) {
            int size = cacheAdvList.size();
            for (int i = 0; i < size; i++) {
                if (adv.getAds().getAdvertId() == cacheAdvList.get(i).getAdvertId()) {
                    adv.getAds().setNativeADDataRef(nativeAdvList.get(i));
                    return;
                }
            }
        }
    }

    /**
     * Assigned only together in onGetAdDataSuccess, and only when the ad list is non-empty.
     */
    private ArrayList<NativeADDataRef> nativeAdvList;
    private ArrayList<NewArticleAdBean> cacheAdvList;
    @Override
    public void onGetAdDataSuccess(final ArrayList<NewArticleAdBean> advBeens,ArrayList<NativeADDataRef> nativeAdvList) {
        // The ad list reaches the page as a parsed JSON array rather than a string. An empty list
        // or a failed load sends the same handler with no arguments, so when the web view exists
        // the page gets an answer in both cases.
        if (!CollectionUtils.isEmpty(advBeens) && mWebView!=null) {
            this.nativeAdvList = nativeAdvList;
            this.cacheAdvList = advBeens;
            String string = JSON.toJSONString(advBeens);
            Object params = JSON.parseArray(string);
            LogUtil.error(TAG, "js 联调 - 调用 js -  获取ad数据成功 - jsMethod - parent.setupAdvertisingData---给H5的数据:"+string);
            mWebView.callHandler("parent.setupAdvertisingData", new Object[]{params});
        }else{
            getAdDataIsEmpty();
        }
    }

    @Override
    public void onGetAdDataFail(int code, String errorMsg) {
        getAdDataIsEmpty();
    }

    /**
     * Closes the progress dialog from commentOption and records the delete with "1" for a
     * top-level comment or "2" for a reply. It then runs the page handler named by
     * delActionJsMethod and lowers the bar count only for a top-level comment.
     */
    @Override
    public void onDeleteCommentSuccess(long commentId, String delActionJsMethod, boolean mIsMainReply) {
        hideProgressDialog();
        comment_f_page_location = "comment";
        UmengStats.onEventParam(this, "ev_comment_delete_suc", "article");
        ArticleStatistics.reportCommentDeleteSuc("article", articleId, "article", articleId, comment_f_page_location,
                mIsMainReply ? "1" : "2");
        if (mWebView != null) {
            LogUtil.error(TAG, "js 联调 - 调用 js -  删除评论 - " + delActionJsMethod);
            mWebView.callHandler(delActionJsMethod, new Object[]{});
            if (mIsMainReply) {
                updataCommentCount(false);
            }
        }
    }

    /**
     * Runs the page handler named by the feedback bean's click action after an ad is closed or
     * complained about.
     */
    public void onComplain(String callAction){
        if (mWebView != null) {
            LogUtil.error(TAG, "js 联调 - 调用 js -  提交投诉后回调 - " + callAction);
            mWebView.callHandler(callAction, new Object[]{});
        }
    }

    /**
     * Closes the progress dialog and shows the server message; the page is not called.
     */
    @Override
    public void onDeleteCommentFail(int code,String msg) {
        hideProgressDialog();
        LogUtil.error(TAG, "js 联调 - 调用 js -  删除评论 - 失败");
        com.quatevex.common.utils.ToastUtils.showGlobalToast(msg);
    }


    //=========================================H5界面展示===============================

    public ScrollX5WebView mWebView;
    /**
     * Built in getBundleExtras; loaded in initWebViewSetting and again on retry.
     */
    private String articleUrl;

    @Override
    public int getCustomToolBarLayoutResId() {
        return R.layout.include_new_activity_article_toolbar;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_new_article_detail;
    }

    @Override
    protected NewArticleDetailPresenter initPresenter() {
        return new NewArticleDetailPresenter();
    }

    /**
     * Reused comment input; showDlgInput builds a new one whenever the old one is not showing.
     */
    private InputDialogArticle inputDialog;

    /**
     * Receives follow changes posted from any screen, including this one. Only events for this
     * article's author apply. The attention string is parsed as an int, and a non-numeric value is
     * caught and logged with no change.
     */
    @Subscribe
    public void onReceiveAttentionEvent(UserAttentionEvent event) {
        if (event != null && mNewArticleTopBean != null && mNewArticleTopBean.getAuthorId().equals(event.getUserId())) {
            try {
                int hasFollow = Integer.valueOf(event.getAttention());
                mNewArticleTopBean.setHasfollow(hasFollow);
                FollowButtonStyler.applyAttentionState(mNewArticleTopBean.getHasfollow() == 1 ? 1 : 0, ll_toolbar_attention,tv_toolbar_author_follow, im_toolbar_attention_img);
                LogUtil.info(TAG, "onReceiveAttentionEvent " + event.getUserId() + "  " + event.getAttention());
                updataAttentionH5(hasFollow);
            } catch (Exception e) {
                LogUtil.error(TAG, "接受关注事件失败 - " + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * A like change from another screen resends that single comment to the page.
     */
    @Subscribe
    public void onReceiveCommentLikeEvent(CommentLikeEvent event) {
        if (event == null || mWebView == null) {
            return;
        }
        LogUtil.error(TAG, "评论详情页 onReceiveCommentLikeEvent - " + event);
        //点赞
        ArticleCommentItem formatCommentItem = event.getArticleCommentItem();
        if (formatCommentItem != null) {
            resetComment(formatCommentItem);
        }
    }

    /**
     * Mode 1 means a whole comment was removed elsewhere: the page reloads its comments with an
     * empty argument and the bar count drops by one. Any other mode resends the changed comment.
     */
    @Subscribe
    public void onReceiveCommentDetailCommentEvent(CommentAddOrDeleteEvent event) {
        if (event == null || mWebView == null) {
            return;
        }
        LogUtil.error(TAG, "评论详情页 onReceiveCommentLikeEvent - " + event);
        if (event.getMode() == 1) {
            LogUtil.error(TAG, "js 联调 onReceiveCommentLikeEvent - 删除整条" + event);
            mWebView.callHandler("parent.reloadComment", new Object[]{""});
            updataCommentCount(false);
        } else {
            ArticleCommentItem formatCommentItem = event.getArticleCommentItem();
            if (formatCommentItem != null) {
                LogUtil.error(TAG, "js 联调 onReceiveCommentLikeEvent - 调整一条" + event);
                resetComment(formatCommentItem);
            }
        }
    }

    //重置评论数据
    private void resetComment(ArticleCommentItem formatCommentItem) {
        // Sends one comment as a JSON string to parent.reloadComment; callers check mWebView
        // before calling.
        String string = JSON.toJSONString(formatCommentItem);
        LogUtil.error(TAG, "js 联调 - 调用 js - 设置评论 resetComment - jsMethod - " + string);
        mWebView.callHandler("parent.reloadComment", new Object[]{string});
    }

    /**
     * Both finders must run before initData, because its click wiring and web view setup use the
     * views found here.
     */
    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        initArticleToolbar(rootView);
        initBottomBarView(rootView);
    }

    /**
     * Despite its name, it also finds the web view, the root layout and the share guide views.
     */
    private void initBottomBarView(View rootView) {
        rl_all_parent = (RelativeLayout) rootView.findViewById(R.id.rl_all_parent);
        mWebView = (ScrollX5WebView) rootView.findViewById(R.id.webview);
        ll_bottom_tool_view = (LinearLayout) rootView.findViewById(R.id.ll_bottom_tool_view);
        im_bottom_comment= (ImageView) rootView.findViewById(R.id.im_bottom_comment);
        tv_comment_msg = (MsgView) rootView.findViewById(R.id.tv_comment_msg);
        tv_comment= (FontTextView) rootView.findViewById(R.id.tv_comment);
        im_collection = (ImageView) rootView.findViewById(R.id.iv_collection);
        ll_share = (LinearLayout) rootView.findViewById(R.id.ll_share);
        tv_commodity = (FontTextView) rootView.findViewById(R.id.tv_commodity);
        rl_share_pop = (RelativeLayout) rootView.findViewById(R.id.rl_share_pop);
        tv_share_text = (TextView) rootView.findViewById(R.id.tv_share_text);
    }

    /**
     * Swaps in the article loading layout. The cover targets the web view's id (see
     * getCoverStatusLayoutResId) and stays until onProgressChanged reaches 100.
     */
    @Override
    public com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutManager.StatusLayoutBuilder buildCustomStatusLayoutView(
            com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutManager.StatusLayoutBuilder builder) {//封面和加载中显示
        builder.setLoadingLayoutId(R.layout.include_new_article_loading);
        return super.buildCustomStatusLayoutView(builder);
    }

    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.webview;
    }

    /**
     * Order matters here. Clicks and web view settings use views from initView, the first load
     * starts inside initWebViewSetting, and EventBus registration comes last so this activity
     * receives events, including the follow event it posts itself.
     */
    @Override
    public void initData() {
        super.initData();
        initClickEvent();
        initWebViewSetting();
        commonHandler = new CommonHandler<>(this);
        EventBus.getDefault().register(this);
    }


    /**
     * Decides whether the web view loads a URL itself. An alipays start URL is parsed as an intent
     * URI, restricted to browsable targets with component and selector cleared, started, and
     * flagged so onStop finishes this page. Other non-http links open only when some activity can
     * resolve them. Returning false, including after any exception, lets the web view load the
     * URL.
     */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            if (url.startsWith("alipays://platformapi/startapp"))//支付宝
            {
                LogUtil.error("dev","跳转的地址 - contains(alipays://platformapi/startapp)");
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
                isAliPayUrl = true;
                return true;
            } else if(LinkRouter.isNotHttpUrl(url)){
                LogUtil.error("dev","跳转的地址 - JumpRulePro.isDeepLink(url)");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (LinkRouter.isIntentResolvable(this, intent)) {
                    startActivity(intent);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Finishes the article after an alipays link was opened, so coming back does not return to
     * this page.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(isAliPayUrl){
            finish();
        }
    }

    /**
     * The end page view is reported first, while scrollY and the author header still hold values.
     * The web view is removed from its parent before destroy, and pending handler messages are
     * cleared so a delayed share-guide hide or keyboard hide does not run after teardown.
     */
    @Override
    protected void onDestroy() {
        try {
            reportEndPv();
            EventBus.getDefault().unregister(this);
            DeviceUtil.hideKeyboard(NewArticleDetailActivity.this, mWebView);
            if (rl_all_parent != null) {
                rl_all_parent.removeView(mWebView);
            }
            if (extendDialog != null) {
                if (extendDialog.isShowing()) {
                    extendDialog.dismiss();
                }
                extendDialog = null;
            }
            if (mWebView != null) {
                mWebView.destroy();
            }
            if (commonHandler != null) {
                commonHandler.removeCallbacksAndMessages(null);
                commonHandler = null;
            }
            destroyWebView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void destroyWebView() {
        if (mWebView != null) {
            mWebView.getSettings().setBuiltInZoomControls(true);
        }
    }

    /**
     * Sends parent.setupAdvertisingData with no arguments; used for empty and failed ad loads.
     */
    private void getAdDataIsEmpty() {
        if (mWebView != null) {
            LogUtil.error(TAG, "js 联调 - 调用 js -  获取ad数据失败 - jsMethod - " + "parent.setupAdvertisingData");
            mWebView.callHandler("parent.setupAdvertisingData", new Object[]{});
        }
    }

    /**
     * 初始化WebView设置
     */
    private void initWebViewSetting() {
        // The JS API gets this activity, the counting and address listeners, statistics source 1,
        // the article id and a share bean with content type 1. Everything is set before it is
        // registered, so the first page calls already see them.
        dsBridWebViewJSApi = new DSBridWebViewJSApi();
        dsBridWebViewJSApi.bindActivity(this);
        dsBridWebViewJSApi.setCountListener(this);
        dsBridWebViewJSApi.setAddressSelectListener(this);
        dsBridWebViewJSApi.setStatisticsSource(1);
        dsBridWebViewJSApi.setStatisticsId(articleId);
        MobLinkShareBean mobLinkShareBean = new MobLinkShareBean();
        mobLinkShareBean.setContentId(articleId);
        mobLinkShareBean.setContentType(String.valueOf(1));
        dsBridWebViewJSApi.setMobLinkShare(mobLinkShareBean);
        // dsBridWebViewJSApi is registered under the parent namespace, so page calls prefixed with
        // parent. reach it; ParentNameSpaceJsApi is registered with no namespace.
        mWebView.addJavascriptObject(new ParentNameSpaceJsApi(), null);
        mWebView.addJavascriptObject(dsBridWebViewJSApi, "parent");
        // Both clients are set before loadUrl, so the progress, finish and error callbacks of the
        // first load reach them.
        mWebView.setWebChromeClient(mChromeClient);
        mWebView.setWebViewClient(mViewClient);
        // The user agent is a string resource used as a format and filled with the Android
        // release.
        String useAgent = String.format(getResources().getString(R.string.web_user_agent), Build.VERSION.RELEASE);
        LogUtil.info("NewArticleDetailActivity", "userAgent=" + useAgent);
        mWebView.getSettings().setUserAgent(useAgent);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);//设置可以访问文件
        mWebView.getSettings().setDomStorageEnabled(true);
        // Media may start without a tap, so the page can begin audio or video on its own; onPause
        // asks the page to pause it.
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebView.disableJavascriptDialogBlock(true);
        mWebView.setJavascriptCloseWindowListener(new DWebView.JavascriptCloseWindowListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });
        // Each scroll stores the top offset for reportEndPv and toggles the author bar, which
        // appears once t passes offSetTopBarHei; showOrHideTopBar ignores scrolls until a header
        // exists.
        mWebView.setOnScrollChangeListener(new ScrollX5WebView.OnScrollChangeListener() {//监听webView的滚动事件
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                LogUtil.error(TAG, "回调高度 - l：" + l + ",t:" + t + ",oldl:" + oldl + ",oldt:" + oldt + ",offSetTopBarHei - " + offSetTopBarHei);
                scrollY = t;
                if (t > offSetTopBarHei) {
                    showOrHideTopBar(true);
                } else {
                    showOrHideTopBar(false);
                }
            }
        });
        mWebView.loadUrl(articleUrl);
    }

    /**
     * Stores the callback and opens the image picker limited to one image, with the camera shown
     * and no crop. Request code 1 marks this single-Uri path, while openFileChooserImplForAndroid5
     * uses 2.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImagePicker.Builder2 builder1 = new ImagePicker.Builder2();
                    builder1.setSelectMode(ImagePicker.SelectMode.MULTIPLE);
                    builder1.setTakePictureMode(ImagePicker.TakePictureMode.SINGLE);
                    builder1.setShowCamera(true);
                    builder1.setMultiSelect(false);
                    builder1.setMaxSelectCount(1);
                    builder1.setCrop(false);
                    builder1.build();
                    // 跳转到图片选择器
                    Intent intent = new Intent(NewArticleDetailActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, 1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same picker setup as openFileChooserImpl for the Uri-array callback, under request code 2.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 打开图片选择器
                    ImagePicker.Builder2 builder2 = new ImagePicker.Builder2();
                    builder2.setSelectMode(ImagePicker.SelectMode.MULTIPLE);
                    builder2.setTakePictureMode(ImagePicker.TakePictureMode.SINGLE);
                    builder2.setShowCamera(true);
                    builder2.setMultiSelect(false);
                    builder2.setMaxSelectCount(1);
                    builder2.setCrop(false);
                    builder2.build();
                    Intent intent = new Intent(NewArticleDetailActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, 2);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last error code seen for the current load. onPageStarted resets it to 0, and onPageFinished
     * reads it to choose what to show.
     */
    private int clientErrorCode;

    private WebViewClient mViewClient = new WebViewClient() {

        // Reports the failing URL to HttpDnsManager before storing the code.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            //通知httpdns
            HttpDnsManager.getInstance().onRequestFailed(failingUrl);
            clientErrorCode = errorCode;
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        // Delegates to the activity method, so the URL routing rules live in one place.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.info("DSBridgeWebApiActivity", "shouldOverrideUrlLoading() " + url);
            return NewArticleDetailActivity.this.shouldOverrideUrlLoading(view,url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            LogUtil.error(TAG, "当前页面加载 onPageStarted - " + url);
            super.onPageStarted(webView, url, favicon);
            // Clearing the code on each start stops an earlier failed load from marking this one
            // as failed.
            clientErrorCode = 0;
            web_view_pb.setVisibility(View.VISIBLE);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.error(TAG, "当前页面加载 onPageFinished - " + url);
            super.onPageFinished(view, url);
            try {
                if (!isDestroyed()) {
                    // With no network or code -1, the network error layout is shown; any other
                    // nonzero code shows the load error layout, and 0 shows the web view. Nothing
                    // is changed once the activity is destroyed, and an exception falls back to
                    // the load error layout.
                    if (!DeviceUtil.isActiveNetworkConnected(NewArticleDetailActivity.this) || clientErrorCode == -1) {
                        mWebView.setVisibility(View.GONE);
                        showNetErrorLayout();
                    } else if (clientErrorCode != 0) {
                        mWebView.setVisibility(View.GONE);
                        showLoadErrorLayout();
                    } else {
                        mWebView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                showLoadErrorLayout();
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                       SslError sslError) {
            // Any SSL error cancels the load instead of going on.
            sslErrorHandler.cancel();
        }
    };

    private WebChromeClient mChromeClient = new WebChromeClient() {

        @Override
        public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
            return super.onJsConfirm(webView, s, s1, jsResult);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                    String capture) {
            openFileChooserImpl(uploadMsg);
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {

        }

        @Override
        public void onHideCustomView() {

        }

        // Returns true so the web view waits for the picker's result on the stored callback.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg,
                                         FileChooserParams fileChooserParams) {
            openFileChooserImplForAndroid5(uploadMsg);
            return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                      Message resultMsg) {
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(null, "www.baidu.com", "aa", result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            LogUtil.error(TAG, "当前页面加载 onProgressChanged - " + i);
            // The bar's progress follows each update. At 100 the bar and the loading cover are
            // both removed.
            web_view_pb.setProgress(i);
            if (i == 100) {
                web_view_pb.setVisibility(View.GONE);
                hideStatusLayout();
            }
            super.onProgressChanged(webView, i);
        }
    };

    @Override
    public void showSelectAreaDialog(final CompletionHandler<String> handler) {
    }

    /**
     * Current page-view bean from the page. Each new one inherits the previous page as its source.
     * Its page fields also feed event counts and the page records set before goods and comment
     * navigation.
     */
    private PvBean pvBean;

    /**
     * Called when the page reports a page view. A previous bean is closed with status "0" and the
     * measured stay time. A non-null new bean restarts the timer, takes its source page from the
     * previous bean (or from PathManager for the first one), and is reported twice, with statuses
     * "1" and "2" and zero stay time. A null bean only closes the old one, and the field keeps it.
     */
    @Override
    public void dsBridWebPvCount(PvBean pvBean) {
        LogUtil.error(TAG,"js 联调 - js - dsBridWebPvCount - " + pvBean);
        if (this.pvBean != null) {
            this.pvBean.setStatus("0");
            getStayTimeCount().stop();
            StatisticalBeanUtils.reportPv(StatisticalBeanUtils.copyPvWithStayTime(this.pvBean, getStayTime()));
        }
        if (pvBean != null) {
            getStayTimeCount().reset();
            getStayTimeCount().start();
            if (this.pvBean != null) {
                pvBean.setF_page(this.pvBean.getPage());
                pvBean.setF_page_id(this.pvBean.getPage_id());
                pvBean.setF_page_location(this.pvBean.getF_page_location());
                this.pvBean = pvBean;
            } else {
                this.pvBean = pvBean;
                // The first page view has no earlier bean, so its source comes from the path
                // record this activity was opened with.
                PathBean pathBean = PathManager.getInstance().getFromPathData(getPathId());
                if (pathBean != null) {
                    this.pvBean.setF_page(pathBean.getPage());
                    this.pvBean.setF_page_id(pathBean.getPage_id());
                    this.pvBean.setF_page_location(pathBean.getPage_location());
                }
            }
            this.pvBean.setStatus("1");
            StatisticalBeanUtils.reportPv(StatisticalBeanUtils.copyPvWithStayTime(this.pvBean, 0.0F));
            this.pvBean.setStatus("2");
            StatisticalBeanUtils.reportPv(StatisticalBeanUtils.copyPvWithStayTime(this.pvBean, 0.0F));
            // The path record is moved to the new page with an empty location, so screens opened
            // later see it as their source.
            PathManager.getInstance().updatePageInfo(getPathId(), this.pvBean.getPage(), this.pvBean.getPage_id(), "", this.pvBean.getPage_category());
        }
    }

    /**
     * Stamps the current page as the event's source page before counting it; before any page view,
     * the event keeps its own fields.
     */
    @Override
    public void dsBridWebEventCount(EventBean eventBean) {
        LogUtil.error(TAG,"js 联调 - js - dsBridWebEventCount - " + eventBean);
        if (eventBean != null) {
            if (pvBean != null) {
                eventBean.setF_page(pvBean.getPage());
                eventBean.setF_page_id(pvBean.getPage_id());
            }
            SzyCount.getDefault().addEventCount(eventBean);
        }
    }

    private void showOrHideToolbarAuthorView(boolean isShow) {
        rl_article_user.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Finds the toolbar views and wires their clicks. The author bar starts hidden until scrolling
     * passes the offset, and the title is hidden while FeatureSwitch is enabled.
     */
    private void initArticleToolbar(View rootView) {
        web_view_pb = (ProgressBar)rootView. findViewById(R.id.web_view_pb);
        im_toolbar_back = (ImageView) rootView.findViewById(R.id.im_toolbar_back);
        im_toolbar_author_head = (ImageView) rootView.findViewById(R.id.im_toolbar_author_head);

        ll_more = (LinearLayout) rootView.findViewById(R.id.ll_more);//更多
        im_toolbar_more = (ImageView) rootView.findViewById(R.id.im_toolbar_more);//更多

        tv_toolbar_author_name = (FontTextView) rootView.findViewById(R.id.tv_toolbar_author_name);
        tv_toolbar_author_follow = (FontTextView) rootView.findViewById(R.id.tv_toolbar_author_follow);
        ll_toolbar_attention = (LinearLayout) rootView.findViewById(R.id.sub_layout_attention);
        im_toolbar_attention_img = (ImageView) rootView.findViewById(R.id.im_attention_ing);
        im_header_vip = (ImageView) rootView.findViewById(R.id.im_header_vip);
        sub_article_title = (TextView) rootView.findViewById(R.id.sub_article_title);//文章标题

        ll_article_toolbar_view = (RelativeLayout) rootView.findViewById(R.id.ll_article_toolbar_view);
        rl_article_user = (RelativeLayout) rootView.findViewById(R.id.rl_article_user);
        im_toolbar_back.setOnClickListener(this);
        im_toolbar_more.setOnClickListener(this);
        ll_toolbar_attention.setOnClickListener(this);
        im_toolbar_author_head.setOnClickListener(this);
        showOrHideToolbarAuthorView(false);
        if (FeatureSwitch.isEnabled()) {
            sub_article_title.setVisibility(View.GONE);
        } else {
            sub_article_title.setVisibility(View.VISIBLE);
        }
    }

    //点击事件
    private void initClickEvent() {
        // All bottom bar buttons share onClick, which chooses the action by view id.
        tv_comment.setOnClickListener(this);
        im_bottom_comment.setOnClickListener(this);
        im_collection.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        tv_commodity.setOnClickListener(this);
    }


    /**
     * 点击作者头像
     */
    private void clickAuthorHear() {
        // Opens the author's home page only for a non-blank author id.
        if (mNewArticleTopBean != null && !StringUtils2.isBlank(mNewArticleTopBean.getAuthorId())) {
            jumpPersonPage(mNewArticleTopBean.getAuthorId(), "");
        }
    }

    /**
     * Records this article as the current page, with the given location, before opening the
     * profile, so the profile reads its source from PathManager.
     */
    public void jumpPersonPage(String keyUserId,String location){
        PathManager.getInstance().updatePageInfo(getPathId(), "article", articleId, location, "3");
        PersonalHomePageActivity.start(NewArticleDetailActivity.this, keyUserId, "article", articleId, "content");
    }

    /**
     * Requests the opposite of the stored follow state (0 when followed, 1 otherwise) and shows a
     * pending style at once: 3 when currently followed, 2 otherwise. onUserAttentionSuccess or
     * onUserAttentionFail sets the final style.
     */
    private void clickAttentionUser() {
        try{
        if (mNewArticleTopBean != null) {
                String keyUserId = mNewArticleTopBean.getAuthorId();
                int keyUserType = mNewArticleTopBean.getUserType();
                int hasfollow = mNewArticleTopBean.getHasfollow();
                // 点击关注
                int i = 1;
                if (hasfollow == 1) {
                    i = 0;
                }
                getPresenter().changeUserAttentionState(keyUserId, keyUserType, i);
                FollowButtonStyler.applyAttentionState(hasfollow == 1 ? 3 : 2, ll_toolbar_attention,tv_toolbar_author_follow, im_toolbar_attention_img);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns a new four-item array [url, pic, title, content] from the bar's share data, or null
     * when there is none or reading fails. A blank title or content falls back to fixed texts.
     * Each call builds its own array, so changes made during one share do not carry into the next.
     */
    private String[] getShareParam() {
        String[] shareParam = null;
        try {
            if (mArticleBottomBarBean != null && mArticleBottomBarBean.getShare() != null) {
                shareParam = new String[4];

                if (mArticleBottomBarBean.getShare() != null) {
                    shareParam[0] = mArticleBottomBarBean.getShare().getUrl();
                    shareParam[1] = mArticleBottomBarBean.getShare().getPic();
                    shareParam[2] = mArticleBottomBarBean.getShare().getTitle();
                    shareParam[3] = mArticleBottomBarBean.getShare().getContent();
                    if (StringUtils2.isBlank(shareParam[2])) {
                        shareParam[2] = "海量育儿文章，尽在掌通家园";
                    }
                    if (StringUtils2.isBlank(shareParam[3])) {
                        shareParam[3] = "和我一起分享宝宝快乐成长的每一天吧！";
                    }
                } else {
                    shareParam = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            shareParam = null;
        }
        return shareParam;
    }

    //分享的弹窗
    private ShareDlgHelper mShareDlgHelper;
    private MoreActionDialogHelper mMoreActionDialogHelper;

    /**
     * shareType 0 records the click and opens the share dialog; 1 and 2 share straight to WeChat
     * friends or moments from the more dialog. Nothing happens without share data. The dialog or
     * direct share runs only inside the MobLink callback, after a non-empty mobId has been
     * appended to shareParam[0].
     */
    public void shareArticle(final int shareType) {
        //分享
        if (shareType == 0) {
            UmengStats.onEventParam(getActivity(), "ev_share_click", "article");
            ArticleStatistics.reportShareClick("article", articleId, "article", articleId, share_f_page_location, source);
        }
        try {
            final String[] shareParam = getShareParam();
            if (shareParam != null) {
                // The helper is created once and reused; its content and click listener are
                // replaced on each call.
                if (mShareDlgHelper == null) {
                    mShareDlgHelper = new ShareDlgHelper();
                }
                ShareParams params = new ShareParams();
                params.setTitle(shareParam[0]);
                params.setPageUrl(shareParam[1]);
                params.setImageUrl(shareParam[2]);
                params.setText(shareParam[3]);
                mShareDlgHelper.setShareContent(params);
                mShareDlgHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {

                    @Override
                    public void onWeChatClick() {
                        setShareMiniProgram();
                        // The mini-program fields are set just before a friends share; the moments
                        // path does not set them.
                        mShareDlgHelper.shareUrlToWeChatSession();
                        UmengStats.onEventParam(getActivity(), "ev_share_weixin_try", "article");
                        ArticleStatistics.reportShareWeixinTry("article", articleId, "article", articleId, share_f_page_location, source);
                    }

                    @Override
                    public void onWeFriendClick() {
                        mShareDlgHelper.shareUrlToWeChatMoments();
                        UmengStats.onEventParam(getActivity(), "ev_share_friends_try", "article");
                        ArticleStatistics.reportShareFriendsTry("article", articleId, "article", articleId, share_f_page_location, source);
                    }

                    @Override
                    public void onShareSucc(ShareData shareData) {
                        shareSuccess(shareData);
                    }

                    @Override
                    public void onShareError(ShareData shareData) {
                        shareFail();
                    }

                });
                HashMap<String, Object> params2 = new HashMap<>();
                params2.put("contentType", String.valueOf(1));
                params2.put("contentId", articleId);
                MobLinkUtils.getMobId(params2, MobLinkUtils.contentPath, new OnMobLinkListener() {
                    @Override
                    public void onGetMobId(String mobId) {
                        // shareParam is final so the callback can change it; the new first value
                        // is also written into the helper's content so both the dialog and direct
                        // shares use it.
                        if (!TextUtils.isEmpty(mobId)) {
                            shareParam[0] = MobLinkUtils.appendMobId(shareParam[0], mobId);
                            mShareDlgHelper.getShareContent().setTitle(shareParam[0]);
                            LogUtil.debug(TAG, "onGetMobId: mobId = " + mobId + ",articleId =" + articleId + ",path=" + shareParam[0]);
                        }
                        // The type captured from the outer call picks the action here, so a share
                        // only starts after the mobId lookup has answered.
                        if (shareType == 0) {
                            mShareDlgHelper.showShareDialog(getActivity(), shareParam[0], shareParam[1], shareParam[2], shareParam[3], 1003);
                        } else if (shareType == 1) {//分享_好友
                            setShareMiniProgram();
                            mShareDlgHelper.shareToWeChatSession(getActivity());
                            UmengStats.onEventParam(getActivity(), "ev_share_weixin_try", "article");
                            ArticleStatistics.reportShareWeixinTry("article", articleId, "article", articleId, share_f_page_location, source);
                        } else if (shareType == 2) {//分享_朋友圈
                            mShareDlgHelper.shareToWeChatMoments(getActivity());
                            UmengStats.onEventParam(getActivity(), "ev_share_friends_try", "article");
                            ArticleStatistics.reportShareFriendsTry("article", articleId, "article", articleId, share_f_page_location, source);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the current share content into a mini-program share, with a path built from the
     * article id and the share picture and an origin id from MiniProgramUtils. Does nothing when
     * no content is set.
     */
    private void setShareMiniProgram() {
        if (mShareDlgHelper.getShareContent() != null) {
            mShareDlgHelper.getShareContent().setMiniProgram(true);
            mShareDlgHelper.getShareContent().setComment(MiniProgramUtils.buildArticlePath(articleId,getShareMiniImaUrl()));
            mShareDlgHelper.getShareContent().setFilePath(MiniProgramUtils.getOriginId());
            if (StringUtils2.isBlank(mShareDlgHelper.getShareContent().getPageUrl())) {
                mShareDlgHelper.getShareContent().setImageResId(R.drawable.icon_miniprogram_default);
            }
        }
    }

    /**
     * Share picture from the bar data, or "" when missing or blank.
     */
    public String getShareMiniImaUrl(){
        String[] shareParam = getShareParam();
        return shareParam != null && !StringUtils2.isBlank(shareParam[1]) ? shareParam[1] : "";
    }

    /**
     * Public entry point that shows the share guide through addSharePop.
     */
    public void articleScrollBottom(){
        addSharePop();
    }

    //举报评论
    private void showCommentReportDialog(final String authorId,final String commentId) {
        // The chosen reason is sent only with a network connection and a position inside the list.
        // The progress dialog shown here is closed by onReportResult.
        if (mMoreActionDialogHelper == null) {
            mMoreActionDialogHelper = new MoreActionDialogHelper(this);
        }
        mMoreActionDialogHelper.showReportCommentDialog(new MoreActionDialogHelper.OnReportCommentListener() {
            @Override
            public void onReportItemClickListener(int position, List<ReportUtilsBeanNew.CommentBean> reportData) {
                try {
                    if (!DeviceUtil.isActiveNetworkConnected(NewArticleDetailActivity.this)) {
                        com.quatevex.ui.uibase.utils.ToastUtils.showShort(getResources().getString(R.string.internet_error_comment));
                    } else if (position < reportData.size()) {
                        showProgressDialog();
                        int type = reportData.get(position).getReportType();
                        String text = reportData.get(position).getReportText();

                        ReportCommentBean bean = new ReportCommentBean();
                        bean.setAuthorId(authorId);
                        bean.setCommentId(commentId);
                        bean.setContentId(articleId);
                        bean.setContentType(contentType);
                        bean.setReport_reason(text);
                        bean.setReportType(type);
                        getPresenter().reportComment(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //举报文章
    private void showArticleReportDialog() {
        // The report entry is offered only when hasReportIcon is true, and that needs an author
        // header, so mNewArticleTopBean is set when an item is picked here. The report sends the
        // author id, the article id twice, a fixed 2, the content type and the chosen reason.
        if (mMoreActionDialogHelper == null) {
            mMoreActionDialogHelper = new MoreActionDialogHelper(this);
        }
        mMoreActionDialogHelper.showReportArticleDialog(new MoreActionDialogHelper.OnReportArticleListener() {
            @Override
            public void onReportItemClickListener(int position, List<ReportUtilsBeanNew.ArticleBean> reportData) {
                try {
                    if (position < reportData.size()) {
                        showProgressDialog();
                        int type = reportData.get(position).getReportType();
                        String text = reportData.get(position).getReportText();
                        getPresenter().reportArticle(mNewArticleTopBean.getAuthorId(), articleId
                                , 2, articleId, contentType, type, text);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Where the current share started: the top location from the more dialog or the bottom
     * location from the bar. Share statistics read it.
     */
    private String share_f_page_location;

    /**
     * Built once in showMoreDialog and reused; onDestroy dismisses and clears it.
     */
    private ExtendDialog extendDialog;
    private ShareDialogLayout shareDialogLayout;

    private boolean hasReportIcon;//是否显示举报

    //更多弹窗：分享、举报、字体设置
    private void showMoreDialog() {
        // The dialog and its listener are built once. The item list and font selection are rebuilt
        // on each show, so a changed hasReportIcon or font mode takes effect the next time. The
        // item's type, not its position, picks the action.
        if (extendDialog == null) {
            shareDialogLayout = new ShareDialogLayout(this);
            shareDialogLayout.setShareLayoutListener(new ShareLayoutListener() {
                @Override
                public void onCancel() {
                    if (extendDialog != null && extendDialog.isShowing()) {
                        extendDialog.dismiss();
                    }
                }

                @Override
                public void onClickDiffentTypeItem(int position, int type) {
                    extendDialog.dismiss();
                    LogUtil.error(TAG, "点击类型 - " + type);
                    switch (type) {
                        case 1:// 分享_好友
                            NewArticleDetailActivity.this.shareArticle(1);
                            break;
                        case 2:// 分享_朋友圈
                            NewArticleDetailActivity.this.shareArticle(2);
                            break;
                        case 3:// 举报
                            NewArticleDetailActivity.this.showArticleReportDialog();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onSeekBarChange(int progress) {
                    // A font change is saved under font_mode, which getBundleExtras reads into the
                    // next article URL. It is also sent to the page through parent.switchFontSize,
                    // so the open article changes without a reload.
                    if (mWebView != null) {
                        AppParams.getInstance().getParamsCache().put("font_mode", progress);
                        FontUtils.saveFontMode(progress);
                        FontUtils.recordModifyFontSizeEvent("article", articleId, "", progress);
                        LogUtil.error(TAG, "js 联调 - 调用 js - 切换字体 switchFontSize - jsMethod - " + progress);
                        mWebView.callHandler("parent.switchFontSize", new Object[]{progress});
                    }
                }
            });
            shareDialogLayout.showFontSet(true);
            extendDialog = new ExtendDialog.Builder2(this).setContentView(shareDialogLayout).setWidth(DisplayUtils2.shortSide).setAnimationStyle(R.style.Animation_Bottom_Dialog).setGravity(Gravity.BOTTOM).build();
        }
        // Preselects the stored font mode, 0 when none was saved.
        Integer themeMode = AppParams.getInstance().getParamsCache().getValue("font_mode", Integer.class,0);
        shareDialogLayout.setFontSetSelect(themeMode);

        ArrayList<ShareDialogBean> shareData = new ArrayList<>();
        shareData.add(new ShareDialogBean(2, R.drawable.icon_share_circle, this.getResources().getString(R.string.we_circle)));
        shareData.add(new ShareDialogBean(1, R.drawable.icon_share_friend, this.getResources().getString(R.string.we_friend)));
        // Items are added as moments (2), friends (1) and, when allowed, report (3), matching the
        // cases in onClickDiffentTypeItem.
        if (hasReportIcon) {
            shareData.add(new ShareDialogBean(3, R.drawable.icon_detail_report, this.getResources().getString(R.string.report)));//举报
        }
        shareDialogLayout.setShareData(shareData);
        extendDialog.show();

        // Every opening of this dialog counts as a share click from the top location, whether or
        // not a share follows.
        share_f_page_location = ArticleStatistics.topShareLocation;
        UmengStats.onEventParam(getActivity(), "ev_share_click", "article");
        ArticleStatistics.reportShareClick("article", articleId, "article", articleId, share_f_page_location, source);
    }

    /**
     * Last vertical scroll offset of the web view in pixels; reportEndPv turns it into a read
     * ratio.
     */
    private int scrollY;
    private int offSetTopBarHei;//距离顶部高度
    /**
     * Last applied author-bar visibility, so repeated scroll events on the same side of the offset
     * change nothing.
     */
    private boolean curShowTopBar;
    /**
     * Handles CommonHandler messages; only SHOW_SHARE_POP has an action, and it is ignored when
     * the bubble view was not found.
     */
    @Override
    public void handlerCallback(Message msg) {
        switch (msg.what) {
            case SHOW_SHARE_POP:
            {
                if (rl_share_pop != null) {
                    rl_share_pop.setVisibility(View.GONE);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * The read ratio is scrollY divided by the page height scaled by density, then bucketed. A
     * page height of 2000 at density 3.0 is 6000 px, and scrollY 3000 gives 0.5 before
     * ratioBucket. With no header or a zero height, the bucket of 0.0 is reported and no division
     * runs.
     */
    private void reportEndPv() {
        if (mNewArticleTopBean != null && mNewArticleTopBean.getTotalHeight() != 0) {
            float totalDeviceHeight = mNewArticleTopBean.getTotalHeight() * DeviceUtil.getScreenDensity(this);
            double ratio = ArticleStatistics.ratioBucket(scrollY / totalDeviceHeight);
            ArticleStatistics.reportArticleDetailPv(0, articleId, ratio, getStayTime(),pathId);
        } else {
            ArticleStatistics.reportArticleDetailPv(0, articleId, ArticleStatistics.ratioBucket(0.0), getStayTime(),pathId);
        }
    }

    /**
     * Changes the stored count by one and redraws the badge; the count never goes below 0, and the
     * badge hides at 0. Example: with count 1, a delete gives 0 and hides the badge, and a further
     * delete stays at 0. Nothing changes without bar comment data.
     */
    private void updataCommentCount(boolean isAdd) {
        try {
            if (mArticleBottomBarBean!=null && mArticleBottomBarBean.getComment() != null) {
                int count = mArticleBottomBarBean.getComment().getCount();
                if (isAdd) {
                    count += 1;
                } else {
                    count -= 1;
                    if (count < 0) {
                        count = 0;
                    }
                }
                if (count > 0) {
                    UnreadMsgUtils.show(tv_comment_msg, PraiseNumberFormatter.formatCount(count));
                } else {
                    tv_comment_msg.setVisibility(View.INVISIBLE);
                }
                mArticleBottomBarBean.getComment().setCount(count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("dev","添加评论出现异常情况 - " + e);
        }
    }

    /**
     * Marks the comment location on the current page record, then opens comment details with a
     * header holding the article, its author and the share parameters. pvBean must already have
     * been set by a page view from the page.
     */
    public void startCommentDetailActivity(boolean isKeepCurrentCommentMode,ArticleCommentItem articleCommentItem,ReplyItemBean mReplyItemBean){
        //修改上个页面，更改页面信息
        PathManager.getInstance().updatePageInfo(getPathId(),pvBean.getPage(),pvBean.getPage_id(),"comment",pvBean.getPage_category());
        CommendDetailHeaderBean headerBean = new CommendDetailHeaderBean();
        headerBean.setContentId(articleId);
        headerBean.setContentType(contentType);
        headerBean.setContentUserId(mNewArticleTopBean == null ? "" : mNewArticleTopBean.getAuthorId());
        headerBean.setContentUserType(mNewArticleTopBean == null ? 0 : mNewArticleTopBean.getUserType());
        headerBean.setShareParam(getShareParam());

        CommentDetailsActivity.start(getContext(),isKeepCurrentCommentMode,headerBean,articleCommentItem,mReplyItemBean == null ? null : mReplyItemBean);
    }

    /**
     * Always records the click, then runs the page handler named by the bar's clickAction to jump
     * to the comments.
     */
    private void clickCommentIcon(){
        ArticleStatistics.reportCommentClick(articleId,"article","bar");
        if (mArticleBottomBarBean != null && mArticleBottomBarBean.getComment() != null && mWebView != null) {
            String clickAction = mArticleBottomBarBean.getComment().getClickAction();
            LogUtil.error(TAG, "js 联调 - 调用 js -  点击评论锚点 - jsMethod - " + clickAction);
            mWebView.callHandler(clickAction, new Object[]{});
        }
    }

    //回复文章，回复成功刷新
    @Override
    public void onArticleCommentSucc(ArticleHotCommendBean.CommentItem commentItem) {
        // The new comment gets the current user's picture and nickname before it is serialised. It
        // is then sent to the page handler named by sendCommentAction, and the bar count rises by
        // one. Without bar comment data nothing is sent.
        UmengStats.onEventParam(getContext(), "ev_comment_suc", "article");
        ArticleStatistics.reportCommentSuc("article", articleId, "article", articleId, comment_f_page_location, "1");
        if (mArticleBottomBarBean != null && mArticleBottomBarBean.getComment() != null) {
            if(commentItem != null) {
                commentItem.setUserPic(UserManager.getInstance().getPictureUrl());
                commentItem.setUserName(UserManager.getInstance().getNickname());
            }
            String resultJson = DataParserUtil.toJsonString(commentItem);
            if (mWebView!=null) {
                String sendCommentAction = mArticleBottomBarBean.getComment().getSendCommentAction();
                LogUtil.error(TAG,"js 联调 - 调用 js -  评论文章成功 - jsMethod - " + sendCommentAction);
                mWebView.callHandler(sendCommentAction, new Object[]{resultJson});
                updataCommentCount(true);
            }
        }
    }

    @Override
    public void onArticleCommentFail(int code,String error){
        UmengStats.onEventParam(getActivity(), "ev_comment_fail", "article");
        ArticleStatistics.reportCommentFail("article", articleId, "article", articleId, comment_f_page_location, "1");
        // Code 10004 suppresses the toast, as in onUserAttentionFail.
        if (10004 != code) {
            com.quatevex.ui.uibase.utils.ToastUtils.showLong(error);
        }
    }

    /**
     * Tells the page the new follow value through parent.updateFollowStatus.
     */
    private void updataAttentionH5(int hasfollow) {
        if (mWebView != null) {
            LogUtil.error(TAG, "js 联调 - 调用 js -  关注（取关）作者成功 - jsMethod - " + "parent.updateFollowStatus");
            mWebView.callHandler("parent.updateFollowStatus", new Object[]{hasfollow});
        }
    }

    public String getArticleId() {
        return articleId;
    }

    private RelativeLayout rl_all_parent,rl_share_pop;
    private FontTextView tv_toolbar_author_name;//顶部用户信息栏用户名称
    private FontTextView tv_toolbar_author_follow;//顶部关注
    private LinearLayout ll_toolbar_attention;//顶部关注按钮
    private ImageView im_toolbar_attention_img;//关注icon
    private ImageView im_header_vip;//作者v

    private RelativeLayout ll_article_toolbar_view;//文章界面头部
    private ImageView im_toolbar_back;//返回
    private ImageView im_toolbar_author_head;//作者头像
    private TextView sub_article_title;//文章标题

    private LinearLayout ll_more;//更多
    private ImageView im_toolbar_more;//更多

    private  TextView tv_share_text;
    /**
     * Handles every click wired in initArticleToolbar and initClickEvent, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_comment) {
            comment_f_page_location = "bar";
            showDlgInput(null);

        } else if (id == R.id.im_bottom_comment) {
            clickCommentIcon();

        } else if (id == R.id.iv_collection) {
            // The double-click guard stops a second request before the first result updates
            // collectState; collecting also shows the share guide.
            if (!com.quatevex.common.utils.AppUtils.isDoubleClick()) {
                if (collectState == 0) {
                    //收藏
                    getPresenter().collectionArticle(articleId, 1);
                    ArticleStatistics.reportCollect(articleId);
                    addSharePop();
                } else {
                    //取消收藏
                    getPresenter().collectionArticle(articleId, 0);
                    ArticleStatistics.reportCollectCancel(articleId);
                }
            }

        } else if (id == R.id.ll_share) {
            // Bar shares are tagged with the bottom location before shareArticle records the
            // click.
            share_f_page_location = ArticleStatistics.bottomShareLocation;
            shareArticle(0);

        } else if (id == R.id.tv_commodity) {
            clickArticleGoods();

        } else if (id == R.id.im_toolbar_back) {
            finish();

        } else if (id == R.id.im_toolbar_author_head) {
            clickAuthorHear();

        } else if (id == R.id.sub_layout_attention) {
            clickAttentionUser();

        } else if (id == R.id.im_toolbar_more) {
            showMoreDialog();

        }
    }

    //点击商品列表
    private void clickArticleGoods() {
        // A single related good opens its URL directly in a web page, after the bar location is
        // marked on the page record; more than one opens the list dialog. This path reads pvBean,
        // so a page view must have arrived first.
        if (mArticleBottomBarBean != null && !CollectionUtils.isEmpty(mArticleBottomBarBean.getRelatedGood())) {
            if (mArticleBottomBarBean.getRelatedGood().size() == 1) {
                String title = mArticleBottomBarBean.getRelatedGood().get(0).getTitle();
                String url = mArticleBottomBarBean.getRelatedGood().get(0).getUrl();
                String skuId = mArticleBottomBarBean.getRelatedGood().get(0).getObjId();
                PathManager.getInstance().updatePageInfo(getPathId(),pvBean.getPage(),pvBean.getPage_id(),"bar",pvBean.getPage_category());
                WebApiActivity.startWebViewActivity(NewArticleDetailActivity.this, url, title, true, false, false, 0, skuId);
            } else {
                showCommodityList();
            }
        }
    }

    /**
     * Opens the comment input unless one is already showing. A null item means a new comment with
     * the default hint and level "1" in statistics; a non-null item uses a reply hint with the
     * sender's name and level "2". SHOW_SHARE_POP is sent at once so the share guide hides first.
     */
    private void showDlgInput(final CommentItem item) {
        if(getActivity() == null){
            return;
        }
        commonHandler.sendEmptyMessage(SHOW_SHARE_POP);
        try {
            if (inputDialog == null || !inputDialog.isShowing()) {
                String hint;
                if (item != null) {
                    hint = String.format(getActivity().getResources().getString(R.string.repey), item.getFromUserName());
                } else {
                    hint = getActivity().getResources().getString(R.string.liferecord_list_tips_comment);
                }

                inputDialog = new InputDialogArticle(getActivity(), R.style.Theme_dialog_tran);
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                inputDialog.setWidth(dm.widthPixels);
                inputDialog.getViewInput().setHint(hint);
                inputDialog.setListener(new InputDialogArticle.OnInputListener() {

                    @Override
                    public void onDissmiss() {
                        // The keyboard is hidden 300 ms after the dialog closes, and only while
                        // the view still exists.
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

                    @Override
                    public void onSendClicked(String context) {
                        String keyUserId = "";
                        int keyUserType = 0;
                        if (mNewArticleTopBean != null) {
                            keyUserId = mNewArticleTopBean.getAuthorId();
                            keyUserType = mNewArticleTopBean.getUserType();
                        }
                        // Empty text is rejected with a toast and the dialog stays open; without a
                        // network the dialog also stays open.
                        if (TextUtils.isEmpty(context)) {
                            ToastUtils.showToastById(getActivity(), R.string.liferecord_list_error_empty);
                        } else {
                            try {
                                InputMethodUtils.hideKeyboard(inputDialog.getViewInput());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The comment goes to the presenter with the author's id and type,
                            // which are empty and 0 without a header, and the share guide is shown
                            // again.
                            if (com.quatevex.common.utils.NetworkUtils.isNetworkAvailable(getActivity())) {
                                addSharePop();
                                getPresenter().addArticleComment(articleId,contentType,keyUserId,keyUserType,context);

                                UmengStats.onEventParam(getActivity(), "ev_comment_try", "article");
                                ArticleStatistics.reportCommentTry("article", articleId, "article", articleId, comment_f_page_location, "1");
                                inputDialog.dismiss();
                            } else {
                                ToastUtils.showToast(getActivity(), getActivity().getString(R.string.network_unavailable));
                            }
                        }
                    }
                });
                if (item == null) {
                    ArticleStatistics.reportCommentActive("article", articleId, "article", articleId, comment_f_page_location, "1");

                } else {
                    ArticleStatistics.reportCommentActive("article", articleId, "article", articleId, comment_f_page_location, "2");
                }
                UmengStats.onEventParam(getContext(), "ev_comment_active", "article");
                this.inputDialog.show();
                // Focus and keyboard are requested in a post, so they run after the dialog's view
                // is attached.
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
     * Changes visibility only when the wanted state differs from curShowTopBar and a header
     * exists, so scroll events before the header arrives are ignored.
     */
    private void showOrHideTopBar(boolean isShow){
        if (isShow != curShowTopBar && mNewArticleTopBean !=null) {
            curShowTopBar = isShow;
            rl_article_user.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reports the reading task only if the reporter allowed it when the page opened.
     */
    public void reportReadArticleFinish(int integralType,String integralTaskCode){
        //上报积分
        if (needReportIntegral) {
            IntegralManager.getInstance().reportWithListener(integralType, integralTaskCode, mIntegralCustomListener);
        }
    }

    /**
     * Hides the error layout and reloads the article URL.
     */
    @Override
    public void statusLayoutRetry(View view) {
        hideStatusLayout();
        mWebView.loadUrl(articleUrl);
    }

    /**
     * Shows the share guide next to the share button only when share copy text exists and the bar
     * has share data, counts the showing, and schedules the hide. Earlier hide messages are
     * removed first, so each call restarts the timer.
     */
    public void addSharePop(){
        String shareCopy = ShareUtils.getShareCopy("article");
        if (!StringUtils2.isBlank(shareCopy) && mArticleBottomBarBean !=null && mArticleBottomBarBean.getShare()!=null) {
            int loc[] = new int[2];
            ll_share.getLocationOnScreen(loc);
            rl_share_pop.setVisibility(View.VISIBLE);
            tv_share_text.setText(shareCopy);
            int left = loc[0]+  ll_share.getWidth();

            RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) rl_share_pop.getLayoutParams();
            lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,R.id.rl_all_parent);
            // rightMargin puts the bubble's right edge 14 dp left of the share button's right
            // edge. On a 1080 px screen with the button at x 900 and 120 px wide, left is 1020, so
            // the margin is 60 px plus 14 dp (42 px at density 3), or 102 px.
            lps.rightMargin = DisplayUtils.getScreenWidth(this)-left+ DisplayUtils.dpToPx(this,14.0F);
            ShareUtils.addShowSharePopCount();
            commonHandler.removeMessages(SHOW_SHARE_POP);
            commonHandler.sendEmptyMessageDelayed(SHOW_SHARE_POP, ShareUtils.getSharePopInterval());
        }
    }

    /**
     * Collects the image URLs of the closed ad, skipping null items, reports the close with them
     * and runs the ad's click action in the page; a null feedback bean does nothing.
     */
    @Override
    public void adClose(int position, AdFeedbackBean advertBean, AdvBean adBean) {
        if(advertBean!=null) {
            ArrayList<String> urlsList = new ArrayList<String>();
            if (!CollectionUtils.isEmpty(advertBean.getAdImageList())) {
                for (AdFeedbackItem item : advertBean.getAdImageList()) {
                    if (item != null) {
                        urlsList.add(item.getImageUrl());
                    }
                }
            }
            AdStatisticsReporter.reportEvent("adv_cross_close"
                    , AdStatisticsReporter.toFeedbackJsonWithImages(urlsList, advertBean)
                    , articleId, 1008);
            onComplain(advertBean.getClickAction());
        }
    }

    /**
     * Opens the complaint dialog with this activity as its feedback listener.
     */
    @Override
    public void adComplain(int position, AdFeedbackBean advertBean, AdvBean adBean) {
        new AdFeedbackDialog(getActivity(),this,0,advertBean,adBean).showComplainDialog();
    }

    /**
     * Same steps as adClose, except the image URLs are also added to AdInterceptUtil before the
     * complaint is reported.
     */
    @Override
    public void startComplain(int position, AdFeedbackBean advertBean, AdvBean adBean) {
        if(advertBean!=null) {
            ArrayList<String> urlsList = new ArrayList<String>();
            if (!CollectionUtils.isEmpty(advertBean.getAdImageList())) {
                for (AdFeedbackItem item : advertBean.getAdImageList()) {
                    if (item != null) {
                        urlsList.add(item.getImageUrl());
                    }
                }
            }
            AdInterceptUtil.addInterceptUrls(urlsList);
            AdStatisticsReporter.reportEvent("adv_cross_complain"
                    , AdStatisticsReporter.toFeedbackJsonWithImages(urlsList, advertBean)
                    , articleId, 1008);
            onComplain(advertBean.getClickAction());
        }
    }

    /**
     * Shows the complaint success toast only; the page is not called here.
     */
    @Override
    public void commitComplainSuc(int code) {
        com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.ad_complain_suc);
    }
}
