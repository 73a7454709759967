/*
 * Shows one article and its comments. The article bean comes from the launching intent,
 * PostPresent fetches the detail, and the result fills a ListView. Its header holds the WebView
 * body, the author block, two recommendation lists and one advert, and its rows are the
 * first-level comments. Tapping into a comment opens a BottomSheet whose reply list is paged
 * through getCommentIdDetail, with mReplyLastId as the cursor. Presenter callbacks and
 * MessageCenter receivers keep the shared fields articleBean, commentNum, lastId and isCollected
 * in step with the views. Ad request, response, show and click statistics are sent along the way,
 * and the show event waits until the image has loaded and the advert has scrolled into view.
 */
package com.quatevex.subscription.parentschool.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.github.nukc.stateview.StateView;
import com.calvorix.base.XActivity;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.view.FontTextView;
import com.calvorix.view.colorbar.ColorBarConfig;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ArgsBean;
import com.quatevex.common.bean.Link;
import com.quatevex.common.net.http.ErrorReporter;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.JsonUtils;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.ToastUtils;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.quatevex.subscription.R;
import com.quatevex.subscription.base.ui.BaseActivity;
import com.quatevex.subscription.model.NewUrlConfig;
import com.quatevex.subscription.modelex.AdvertInfo;
import com.quatevex.subscription.modelex.AdvertInfoContentImageBean;
import com.quatevex.subscription.modelex.ArticleInfo;
import com.quatevex.subscription.modelex.CommentDetail;
import com.quatevex.subscription.modelex.CommentList;
import com.quatevex.subscription.modelex.FollowInfo;
import com.quatevex.subscription.modelex.Images;
import com.quatevex.subscription.modelex.ReplayCommet;
import com.quatevex.subscription.modelex.UserAuthInfo;
import com.quatevex.subscription.modelex.bean.ArticleBean;
import com.quatevex.subscription.modelex.bean.RelationBean;
import com.quatevex.subscription.parentschool.adapter.ArticleDetailAdapter;
import com.quatevex.subscription.parentschool.adapter.ArticleReplyAdapter;
import com.quatevex.subscription.parentschool.adapter.CommodityAdapter;
import com.quatevex.subscription.parentschool.presenter.ArticleContract;
import com.quatevex.subscription.parentschool.presenter.ArticlePresenter;
import com.quatevex.subscription.parentschool.presenter.CommonModelContract;
import com.quatevex.subscription.parentschool.presenter.CommonModelPresenter;
import com.quatevex.subscription.parentschool.presenter.PostContract;
import com.quatevex.subscription.parentschool.presenter.PostPresent;
import com.quatevex.subscription.parentschool.ui.views.CommonClickListener;
import com.bridarex.community.ui.views.DeleteCommentPopup;
import com.quatevex.subscription.parentschool.ui.views.ParentWebView;
import com.quatevex.subscription.parentschool.utils.MoreActionDialogHelper;
import com.quatevex.subscription.personal.adapter.ParentingArticleAdapter;
import com.quatevex.subscription.personal.utils.ArticleUtils;
import com.bridarex.raisingchild.model.FeedUserInfo;
import com.quatevex.subscription.personal.model.ParentingArticleBean;
import com.quatevex.subscription.personal.presenter.ParentingContract;
import com.quatevex.subscription.personal.presenter.ParentingPresenter;
import com.quatevex.subscription.personal.presenter.PersonalContract;
import com.quatevex.subscription.personal.presenter.PersonalPresenter;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.subscription.utils.SchoolJumpRulePro;
import com.quatevex.subscription.utils.ParentSchoolUtils;
import com.quatevex.subscription.utils.ShareDlgHelper;
import com.quatevex.subscription.utils.statistics.StatisticsEvent;
import com.quatevex.subscription.utils.statistics.StatisticsPro;
import com.quatevex.subscription.utils.statistics.StatisticsSender;
import com.quatevex.subscription.utils.statistics.StatisticsTools;
import com.bridarex.widget.EasyDialog;
import com.quatevex.subscription.widget.ReplyDailog;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 帖子详情
 */
public class ParentArticleDetailActivity extends BaseActivity implements View.OnClickListener, ArticleContract.CommentView, CommonModelContract.ReportView,
        PostContract.ArticleView, PostContract.CommentView, PostContract.PostView, CommonClickListener, ParentingContract.ItemClickView,
        ParentingContract.PushExcellentArticleView, PersonalContract.PersonalView {


    /**
     * Main comment list. headView is added as its header in initView, first-level comments are its
     * rows, and footerView is attached below them only while the adapter is empty.
     */
    ListView lvPostCommentView;
    /**
     * Load-more wrapper around lvPostCommentView. Its handler asks for the next page of
     * first-level comments using lastId as the cursor.
     */
    LoadMoreListViewContainer lvcPostCommentLayout;
    /**
     * Pull-to-refresh frame around the comment list. A pull repeats the whole article detail
     * request, not just the comment page, so the header content is rebuilt as well.
     */
    PtrFrameLayout flPostCommentLayout;
    ImageView ivZanView;
    ImageView ivCollection;     //已收藏
    View llCollection;          //收藏还是不收藏
    /**
     * Heart button under the article. It shares its click branch with llReplyXin in the bottom
     * sheet, so both hearts always flip together.
     */
    LinearLayout llZanView;
    private TextView mTitleTv;
    StateView mStateView;
    TextView tvComment;
    View llShare;
    View llFavorite;
    /**
     * Heart button inside the reply bottom sheet. It is bound in initBottomSheetView and mirrors
     * ivZanView through mReplyZanView.
     */
    View llReplyXin;

    TextView tvFans;
    TextView tvAuthorNameMore;

    /**
     * Article id used by every request on this screen. It is replaced only when the intent carries
     * a ParentingArticleBean under "feedInfo"; otherwise it keeps its initial value.
     */
    private String mArticleId = "";
    /**
     * User agent string read from a temporary WebView in initPostData. It is sent with every
     * article detail request: on create, on retry and on pull-to-refresh.
     */
    private String ua;
    /**
     * Paging cursor for first-level comments. The detail response sets it and onGetPostComment
     * advances it. An empty value or "0" from the server is treated as having no further page.
     */
    private String lastId = "";
    /**
     * Paging cursor for the replies in the bottom sheet. showReplyView resets it before the first
     * request, so onGetCommentIdDetail can tell page one (empty cursor) from later pages.
     */
    private String mReplyLastId = "";
    /**
     * Article comment count kept as a string. Every add, delete or broadcast parses it, treats an
     * empty value as 0, changes it by one and writes it back to tvCommentNumView.
     */
    private String commentNum;
    // 设置底部吸附View
    private View mBottomSheet;
    // PeekHeight是BottomSheet收起时显示的高度
    private BottomSheetBehavior mBehavior;

    /**
     * Confirmation dialog for deleting the article. It is kept so showDelDialog can skip building
     * a second one while it is showing, and so onDestroy can dismiss it.
     */
    private BaseDialog mDelDialog;
    /**
     * Adapter for the reply list in the bottom sheet. showReplyView creates it on first use; later
     * calls only clear it.
     */
    private ArticleReplyAdapter mReplyAdapter;
    /**
     * Adapter for first-level comments. It is created with mArticleId in initView, so that id must
     * already be set by then.
     */
    private ArticleDetailAdapter mAdapter;
    private PostPresent postPresent;
    /**
     * Comment whose replies the bottom sheet shows. A null value means new text goes to the
     * article itself, and the tv_comment branch sets it to null for that reason.
     */
    private ReplayCommet mCurrentReplayCommet;
    /**
     * Presenter for comment likes and article collecting. Its results come back through
     * onLikeComment, onDisLikeComment, onArticleCollectComment and onArticleUnCollectComment.
     */
    private ArticlePresenter mArticlePresenter;
    /**
     * Popup with a delete action for a comment. Its listener sends the delete request and
     * dismisses the popup without waiting for the result.
     */
    private DeleteCommentPopup mDeleteCommentPopup;
    /**
     * Spacer shown under the header while there are no comments. It is inflated against the list
     * so it gets list layout params, which updateFooterView then resizes.
     */
    private View footerView;
    /**
     * Reply count for mCurrentReplayCommet. It is seeded from childTotal in showReplyView, changed
     * by one on reply add or delete, and shown through setReplyCommentNum.
     */
    private int mReplyCommentTotal;
    /**
     * True while a first-level load-more request is pending. onGetPostComment clears it, and the
     * 1500 ms fallback in the load-more handler finishes the footer only while it is still true.
     */
    private boolean isNetLoading;
    /**
     * Favourite icon in the bottom sheet. It is kept in step with ivCollection by every collect
     * path and null-checked before each use.
     */
    private ImageView mFavoriteIv;
    /**
     * Collect state: 1 means collected. It is set from the detail response, and afterwards only
     * the collect and uncollect callbacks change it, while the icons flip as soon as the button is
     * tapped.
     */
    private int isCollected;
    /**
     * Article from the latest detail response, null until one arrives. Most click handlers check
     * it before reading the author, topic, like or follow fields.
     */
    private ArticleBean articleBean;

    private int resource;
    private CommonModelPresenter mCommonPresent;
    /**
     * Bean passed in the intent. setDataToView copies the server's share URL, uid and nick back
     * onto it when they are present.
     */
    private ParentingArticleBean mParentingArticleBean;
    private ImageView mArticleHeaderView;       // 文章作者头像
    private ImageView mArticleHeaderVipView;    // 文章作者加v头像
    private LinearLayout mArticleInfoView;      // 文章作者信息区域
    private TextView mArticleTitle;             // 文章标题
    private TextView mArticleBrowseVolume;      // 浏览量
    private TextView mArticleCreateTime;        // 创建时间
    private TextView mArticleAuthon;

    /**
     * Created on first use by showMoreDialog or showReportDialog and reused for both the
     * more-actions dialog and the report dialog.
     */
    private MoreActionDialogHelper mMoreActionDialogHelper;
    /**
     * Share dialog helper, created on the first share and reused afterwards.
     */
    private ShareDlgHelper mShareDlgHelper;

    private TextView mReplyTitleTv;
    private TextView mReplyCommentTv;
    /**
     * Latest reply input dialog. It is kept so the send callback can dismiss it after a request is
     * issued.
     */
    private ReplyDailog mReplyDailog;
    /**
     * Guards reply paging so that only one getCommentIdDetail page request is pending. It is set
     * in the sheet's load-more handler and cleared in onGetCommentIdDetail.
     */
    private boolean isLoading = false;

    /**
     * More-actions button in the title bar. It stays hidden until a detail loads, because
     * showMoreDialog needs articleBean.
     */
    private View mTopRigthView;
    private ParentingPresenter parentingPresenter;
    /**
     * Products related to the article. It is stored from each detail response, and the commodity
     * buttons use it to jump to one item or show a list.
     */
    private ArrayList<RelationBean> mRelationData;
    private TextView mTvCommodity;
    private TextView mTvCommodityReply;


    private boolean isFristLoad = true; //记录是否第一次加载
    /**
     * Time in milliseconds when the ad request event was logged. onAdsResponseEvent subtracts it
     * from the response time to get the reported cost.
     */
    private long requestTime;

    /**
     * Title of an image-material ad. It is reset on every detail fill and sent with the show and
     * click events.
     */
    private String advertTitle = "";
    private boolean isAdsLoadFinish = false; //广告图片加载完毕
    private boolean isAdvertShow = false; //广告列表显示

    /**
     * First entry of the ad list from the latest detail. adsEvent, postAdsImgFinish and the ad
     * click branch all read it.
     */
    private AdvertInfo.AdListBean advertBanner;

    private float downX;            //记录手指按下时在控件中的X坐标
    private float downY;            //记录手指按下时在控件中的Y坐标
    private float upX;              //记录手指抬起时在控件中的X坐标
    private float upY;              //记录手指抬起时在控件中的Y坐标

    /**
     * Raw screen coordinates of the last press and release on ivAdvert. They are reported to the
     * tracking URLs together with the view-local coordinates.
     */
    private float downScreenX;
    private float downScreenY;
    private float upScreenX;
    private float upScreenY;

    /**
     * Assigned to this at the start of onCreate, before any presenter is built or view inflated,
     * because initPostPresent casts it and the view setup inflates through it.
     */
    private Activity mActivity;

    /**
     * Author avatar in the "more from this author" row. It is loaded without the circle crop that
     * the main header avatar gets.
     */
    ImageView ivAuthorMore;

    /**
     * Ad container in the header. Its screen position compared with viewInput decides when the ad
     * counts as shown.
     */
    View advertView;
    /**
     * Ad marker icon. It is made INVISIBLE, so it keeps its space, when the ad's isOperate is "1",
     * and shown otherwise.
     */
    View advertViewIcon;
    /**
     * Ad image. It is also the click target; its tag keyed by its own id holds the landing-page
     * Link.
     */
    ImageView ivAdvert;

    /**
     * Order matters here. initPostData must set mArticleId and ua before initView builds the
     * comment adapter with that id and before the detail request goes out. The ad request event is
     * logged just before the detail call so requestTime measures that call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        //修改statusbar颜色
        if (ColorBarConfig.isSupportDarkFont()) {
            ColorBarConfig.with(ParentArticleDetailActivity.this).titleBar(R.id.top_view).statusBarDarkFont(true).navigationBarColor(R.color.black).init();
            ColorBarConfig.with(ParentArticleDetailActivity.this).titleBar(R.id.rl_top_view).statusBarDarkFont(true).navigationBarColor(R.color.black).init();
        } else {
            ColorBarConfig.with(ParentArticleDetailActivity.this).titleBar(R.id.top_view).statusBarColor(R.color.black_gray_color).navigationBarColor(R.color.black).init();
            ColorBarConfig.with(ParentArticleDetailActivity.this).titleBar(R.id.rl_top_view).statusBarColor(R.color.black_gray_color).navigationBarColor(R.color.black).init();
        }

        mActivity = this;
        // Receivers are registered before any request so that broadcasts from other screens are
        // applied to this screen's comment list.
        initHandlerMessage();
        initPostPresent();
        initPostData();
        initView();
        // The loading layout stays up until onGetArticleDetail switches the StateView to content,
        // empty or retry.
        mStateView.showLoading();
        onAdsRequestEvent();
        postPresent.getArticleDetail(mArticleId, ua);
        // The view event is posted on the shared message handler 200 ms after creation. It is
        // separate from the enter event logged in initPostData.
        Core.getInstance().getMessageHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                StatisticsTools.getInstance().onViewEvent(StatisticsEvent.ARTICLE_VIEW, mArticleId);


            }
        }, 200);


    }

    /**
     * Reads the launch extras. Only a ParentingArticleBean under "feedInfo" supplies the article
     * id. Creating a WebView to read its user agent needs the main thread, which onCreate
     * provides. Any exception is printed and leaves the fields as they were.
     */
    private void initPostData() {
        try {
            ua = new WebView(this).getSettings().getUserAgentString();

            Serializable postInfo = getIntent().getSerializableExtra("feedInfo");
            resource = getIntent().getIntExtra("resource", 0);
            // instanceof is false for a null extra, so a missing "feedInfo" skips this block and
            // mArticleId keeps its initial value.
            if (postInfo instanceof ParentingArticleBean) {
                mParentingArticleBean = (ParentingArticleBean) postInfo;

                if (mParentingArticleBean != null) {
                    mArticleId = mParentingArticleBean.getObjId();
                    // The enter event is logged as soon as the id is known, before the detail
                    // request is made.
                    StatisticsTools.getInstance().onViewEvent(StatisticsEvent.ARTICLE_ENTER, mArticleId);
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight() {
        // Used as the bottom sheet's peek height. It reads the default display's pixel height
        // through mActivity, so it can only run after onCreate has assigned mActivity.
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * "All reviews" label in the reply header. setReplyCommentNum shows it only for a nonzero
     * count.
     */
    private View mAllReviewView;

    /**
     * Comment chosen for deletion in the bubble. onDeleteComment finds the list item to remove by
     * matching this comment's objId.
     */
    private ReplayCommet childData;

    /**
     * 二级评论界面
     */
    public void showReplyView(final ReplayCommet replayCommet) {
        // Opens the bottom sheet for one comment. It refills one reused header with the comment,
        // wires its like toggle and avatar, then requests the first reply page with an empty
        // cursor. When the comment has no replies (childTotal "0" or empty), the input dialog
        // opens at once so the user can write the first one.
        try {
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            if (replayCommet != null) {
                mCurrentReplayCommet = replayCommet;

                // The header is inflated once and refilled on every call, so its listeners are
                // attached again each time with the current comment captured.
                if (mReplyHeaderView == null) {
                    mReplyHeaderView = mActivity.getLayoutInflater().inflate(R.layout.layout_parent_reply_bottom_sheet_top, null, false);
                }
                View v = mReplyHeaderView.findViewById(R.id.rl_post_detail);
                v.setOnClickListener(this);

                ImageView headerView = (ImageView) mReplyHeaderView.findViewById(R.id.iv_header);
                TextView nameTv = (TextView) mReplyHeaderView.findViewById(R.id.tv_name);
                View zanLy = mReplyHeaderView.findViewById(R.id.ll_zan);
                final ImageView zanView = (ImageView) mReplyHeaderView.findViewById(R.id.iv_zan);
                final TextView zanNumTv = (TextView) mReplyHeaderView.findViewById(R.id.tv_zan_num);
                TextView commentTv = (TextView) mReplyHeaderView.findViewById(R.id.tv_content);
                TextView commentTimeTv = (TextView) mReplyHeaderView.findViewById(R.id.tv_comment_time);

                mAllReviewView = mReplyHeaderView.findViewById(R.id.tv_all_reviews);

                String likeNum = replayCommet.getLikeNum();
                // Only a positive count is shown. Zero or an empty value leaves the label blank.
                if (!TextUtils.isEmpty(likeNum) && Integer.valueOf(likeNum) > 0) {
                    zanNumTv.setText(likeNum);
                } else {
                    zanNumTv.setText("");
                }

                String isLike = replayCommet.getIsLike();
                if (!TextUtils.isEmpty(isLike) && isLike.equals("1")) {
                    zanNumTv.setTextColor(mActivity.getResources().getColor(R.color.color_ff5e68));
                    zanView.setBackgroundResource(R.drawable.ic_zan);

                    // A liked comment whose count is missing or zero still shows "1", so the
                    // highlighted heart always has a number next to it.
                    if (TextUtils.isEmpty(likeNum) || Integer.valueOf(likeNum) <= 0) {
                        zanNumTv.setText("1");
                    }
                } else {
                    zanNumTv.setTextColor(mActivity.getResources().getColor(R.color.color_454553));
                    zanView.setBackgroundResource(R.drawable.ic_zan_default);
                }

                // Optimistic like toggle. The request is sent, and the comment's isLike and
                // likeNum plus the header views change at once; the presenter callbacks do not
                // touch the UI. Example: likeNum "3" and liked sends an unlike and shows 2;
                // likeNum "0" and not liked sends a like and shows 1.
                zanLy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            int likeNumInt = 0;
                            String likeNum = replayCommet.getLikeNum();
                            if (!TextUtils.isEmpty(likeNum)) {
                                likeNumInt = Integer.valueOf(likeNum);
                            }
                            String isLike = replayCommet.getIsLike();
                            if (!TextUtils.isEmpty(isLike) && isLike.equals("1")) {
                                toDisLikeComment(replayCommet.getObjId());
                                replayCommet.setIsLike("0");
                                zanNumTv.setTextColor(mActivity.getResources().getColor(R.color.color_454553));
                                zanView.setBackgroundResource(R.drawable.ic_zan_default);
                                // After an unlike, a count of zero or below blanks the label, and
                                // the decremented value is still stored as likeNum.
                                likeNumInt--;
                                if (likeNumInt > 0) {
                                    zanNumTv.setText(String.valueOf(likeNumInt));
                                } else {
                                    zanNumTv.setText("");
                                }
                            } else {
                                toLikeComment(replayCommet.getObjId());
                                replayCommet.setIsLike("1");
                                zanNumTv.setTextColor(mActivity.getResources().getColor(R.color.color_ff5e68));
                                zanView.setBackgroundResource(R.drawable.ic_zan);
                                likeNumInt++;
                                zanNumTv.setText(String.valueOf(likeNumInt));
                            }

                            replayCommet.setLikeNum(String.valueOf(likeNumInt));
                            // Notifying mAdapter lets the main comment list redraw from the
                            // changed fields of this comment.
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                nameTv.setText(replayCommet.getNickname());
                commentTimeTv.setText(replayCommet.getCreateTime() + "");
                commentTv.setText(replayCommet.getContent());
                // The avatar URL is resized to a 33 dp square by getPhotoUrl. An empty URL shows
                // the default head image directly.
                String photoUrl = getPhotoUrl(replayCommet.getPhotourl());
                if (!TextUtils.isEmpty(photoUrl)) {
                    Glide.with(mActivity).load(photoUrl).placeholder(R.drawable.info_headlogo_boy).dontAnimate().into(headerView);
                } else {
                    headerView.setImageResource(R.drawable.info_headlogo_boy);
                }

                // The comment is stored as a tag keyed by R.id.iv_header. The iv_header branch in
                // onClick reads it back to open that user's page.
                headerView.setTag(R.id.iv_header, replayCommet);
                headerView.setOnClickListener(this);

                // Example: childTotal "5" shows the count title and the "all reviews" label; "0"
                // shows the empty-reply title and opens the input dialog; an empty value does the
                // same as "0" without parsing.
                String childTotal = replayCommet.getChildTotal();
                if (!TextUtils.isEmpty(childTotal)) {
                    mReplyCommentTotal = Integer.parseInt(childTotal);
                    setReplyCommentNum(mReplyCommentTotal);
                    if (mReplyCommentTotal == 0) {
                        showReplyDialog(replayCommet, "");
                    }
                } else {
                    mAllReviewView.setVisibility(View.GONE);
                    mReplyTitleTv.setText(mActivity.getResources().getString(R.string.comment_detail_reply_null));
                    showReplyDialog(replayCommet, "");
                }

                String nickname = replayCommet.getNickname();
                if (!TextUtils.isEmpty(nickname)) {
                    // The input bar hint names the comment's author when a nickname exists;
                    // otherwise the hint from the previous comment stays.
                    String hint = String.format(mActivity.getResources().getString(R.string.comment_input_reply), nickname);
                    mReplyCommentTv.setText(hint);
                }

                // Any header is removed before adding one, so reopening the sheet never leaves the
                // same header in the list twice.
                if (mReplyListView.getHeaderViewsCount() > 0) {
                    mReplyListView.removeHeaderView(mReplyHeaderView);
                }
                mReplyListView.addHeaderView(mReplyHeaderView);

                // The reply adapter is created and bound on the first call only; later calls clear
                // it so replies from the previous comment disappear before the new page arrives.
                if (mReplyAdapter == null) {
                    mReplyAdapter = new ArticleReplyAdapter(mActivity, this);
                    mReplyListView.setAdapter(mReplyAdapter);
                } else {
                    mReplyAdapter.clear();
                }

                // The cursor is reset before the request, so onGetCommentIdDetail sees an empty
                // mReplyLastId and treats the result as page one.
                showLoading();
                mReplyLastId = "";
                postPresent.getCommentIdDetail(replayCommet.getObjId(), mReplyLastId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A count of 0 hides "all reviews" and shows the empty-reply title; any other value shows the
     * formatted count. It needs mAllReviewView from showReplyView's header, and the catch absorbs
     * the failure if the header has not been set up yet.
     */
    private void setReplyCommentNum(int total) {
        try {
            if (total == 0) {
                mAllReviewView.setVisibility(View.GONE);
                mReplyTitleTv.setText(mActivity.getResources().getString(R.string.comment_detail_reply_null));
            } else {
                mAllReviewView.setVisibility(View.VISIBLE);
                mReplyTitleTv.setText(String.format(getString(R.string.comment_detail_reply_cnt), String.valueOf(total)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Load-more wrapper around the reply list. Its handler pages replies of mCurrentReplayCommet
     * using mReplyLastId.
     */
    private LoadMoreListViewContainer mLvcCommentLayout;
    private ListView mReplyListView;

    /**
     * Binds the reply bottom sheet and its controls. The peek height equals the screen height and
     * the sheet starts hidden, and the code later moves it only between expanded and hidden.
     */
    private void initBottomSheetView() {
        mBottomSheet = findViewById(R.id.bottom_sheet);
        mLvcCommentLayout = (LoadMoreListViewContainer) findViewById(R.id.lvc_article_comment);
        mReplyListView = (ListView) findViewById(R.id.listview_reply);

        mBehavior = BottomSheetBehavior.from(mBottomSheet);
        mBehavior.setPeekHeight(getScreenHeight());

        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        mReplyCommentTv = (TextView) findViewById(R.id.tv_comment_input);
        mReplyCommentTv.setOnClickListener(this);

        findViewById(R.id.id_left_close_view).setOnClickListener(this);
        findViewById(R.id.rl_top_title).setOnClickListener(this);
        findViewById(R.id.ll_reply_share).setOnClickListener(this);
        llReplyXin = findViewById(R.id.ll_reply_xin);
        llReplyXin.setOnClickListener(this);
        // These favourite and commodity views live in the sheet layout. initView reads llFavorite
        // right after this method returns, so this method must run first.
        mFavoriteIv = (ImageView) findViewById(R.id.iv_favorite);
        llFavorite = findViewById(R.id.ll_favorite);
        llFavorite.setOnClickListener(this);
        mTvCommodity = (TextView) findViewById(R.id.tv_commodity);
        mTvCommodity.setOnClickListener(this);
        mTvCommodityReply = (TextView) findViewById(R.id.tv_commodity_reply);
        mTvCommodityReply.setOnClickListener(this);
        mReplyZanView = (ImageView) findViewById(R.id.iv_reply_xin);
        mReplyTitleTv = (TextView) findViewById(R.id.id_title_reply_top);
        mReplyListView.setDividerHeight(0);

        // The default footer is hidden and padded 10 dp from the top. Whether more pages may load
        // is decided by the loadMoreFinish calls in onGetCommentIdDetail.
        mLvcCommentLayout.useDefaultFooterShow(View.GONE);
        mLvcCommentLayout.setFooterViewPadding(0, DensityUtils3.dip2px(10), 0, 0);
        mLvcCommentLayout.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // isLoading stops a second page request while one is pending, and without a
                // current comment there are no replies to page.
                if (!isLoading && mCurrentReplayCommet != null) {
                    isLoading = true;
                    postPresent.getCommentIdDetail(mCurrentReplayCommet.getObjId(), mReplyLastId);
                }
            }
        });
    }

    /**
     * Back first closes an expanded reply sheet and stays on the screen. Only when the sheet is
     * not expanded does it hide the keyboard and let the activity handle back as usual.
     */
    @Override
    public void onBackPressed() {
        if (mBehavior != null && mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            hideKeyboard();
            super.onBackPressed();
        }
    }

    /**
     * Same check for a caller that handles back itself. It returns true after hiding an expanded
     * sheet, meaning back was consumed, and false when the sheet was not expanded.
     */
    public boolean onDialogBackPressed() {
        if (mBehavior != null && mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            return true;
        }

        return false;
    }

    /**
     * Binds every view, sets up refresh and paging, builds the list header and footer, and
     * configures the WebView. The steps depend on each other: initBottomSheetView must come before
     * the readiness check that hides llFavorite, and initWebView must come after mWebView is found
     * in headView. Any exception is printed and leaves later steps undone.
     */
    private void initView() {
        try {
            lvPostCommentView = (ListView) findViewById(R.id.lv_post_comment);
            lvcPostCommentLayout = (LoadMoreListViewContainer) findViewById(R.id.lvc_post_comment);
            flPostCommentLayout = (PtrFrameLayout) findViewById(R.id.fl_post_comment);

            tvComment = (TextView) findViewById(R.id.tv_comment);
            ivCollection = (ImageView) findViewById(R.id.iv_collection);
            llCollection = findViewById(R.id.ll_collection);

            ivZanView = (ImageView) findViewById(R.id.iv_zan_xin);
            llZanView = (LinearLayout) findViewById(R.id.ll_zan_xin);

            mStateView = (StateView) findViewById(R.id.stateView);
            llShare = findViewById(R.id.ll_share);
            viewInput = findViewById(R.id.ll_view_input);
            mStateView.setEmptyResource(R.layout.parent_view_empty_status);
            mStateView.setRetryResource(R.layout.parent_view_retry_status);
            mStateView.setLoadingResource(R.layout.parent_view_loading_status);
            // Retry repeats the onCreate request pair: the ad request event, then the detail
            // request.
            mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    mStateView.showLoading();
                    onAdsRequestEvent();
                    postPresent.getArticleDetail(mArticleId, ua);
                }
            });

            initBottomSheetView();

            mTitleTv = (TextView) findViewById(R.id.tv_title_title);
            findViewById(R.id.ly_title_left).setOnClickListener(this);
            mTopRigthView = findViewById(R.id.ly_title_right);
            mTopRigthView.setVisibility(View.GONE);
            mTopRigthView.setOnClickListener(this);

            // When ParentSchoolUtils is not ready, the title is not made clickable and both
            // collect buttons are hidden; the ad events and relation buttons check the same flag.
            if (ParentSchoolUtils.isReady()) {
                mTitleTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!ClickUtils.isFastClick()) {
                            if (articleBean != null) {
                                Link link = new Link();
                                link.setType("1");
                                link.setPage("1");
                                ArgsBean args = new ArgsBean();
                                args.setObjId(articleBean.getTopicId());
                                args.setTopicTitle(articleBean.getTopicTitle());
                                link.setArgs(args);
                                // Builds a topic Link from the article's topicId and topicTitle.
                                // The rl_rec_view branch in onClick builds the same link.
                                SchoolJumpRulePro.goToAction(link, ParentArticleDetailActivity.this, -1);
                            }
                        }
                    }
                });
            } else {
                llCollection.setVisibility(View.GONE);
                llFavorite.setVisibility(View.GONE);
            }

            final MaterialHeader header = new MaterialHeader(mActivity);
            header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
            header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            header.setPadding(0, DensityUtils3.dip2px(15), 0, DensityUtils3.dip2px(10));
            header.setPtrFrameLayout(flPostCommentLayout);

            // The refresh spinner shows for at least 500 ms and takes 1000 ms to close; with
            // pinned content the list stays in place while the header is pulled.
            flPostCommentLayout.setLoadingMinTime(500);
            flPostCommentLayout.setDurationToCloseHeader(1000);
            flPostCommentLayout.setHeaderView(header);
            flPostCommentLayout.addPtrUIHandler(header);
            flPostCommentLayout.setPinContent(true);
            flPostCommentLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A pull is accepted only when lvPostCommentView is already scrolled to its
                    // top, so pulling down mid-list scrolls instead of refreshing.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvPostCommentView, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // A refresh repeats the detail request. setDataToView then clears and refills
                    // the comments and resets the ad gates through onAdsRequestEvent, so no
                    // separate comment reset is needed.
                    if (postPresent != null) {
                        onAdsRequestEvent();
                        postPresent.getArticleDetail(mArticleId, ua);
                    }
                    // The header closes 1500 ms after the pull whether or not the response has
                    // arrived; the null check covers a frame cleared in the meantime.
                    flPostCommentLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (flPostCommentLayout != null) {
                                flPostCommentLayout.refreshComplete();
                            }
                        }
                    }, 1500);
                }
            });

            lvcPostCommentLayout.useDefaultFooterShow(View.GONE);
            lvcPostCommentLayout.setFooterViewPadding(0, DensityUtils3.dip2px(10), 0, 0);
            // Example: after a detail sets lastId, reaching the end calls
            // getPostComment(mArticleId, lastId). onGetPostComment then appends the page and
            // clears isNetLoading; if it has not been cleared after 1500 ms, the fallback finishes
            // the footer.
            lvcPostCommentLayout.setLoadMoreHandler(new LoadMoreHandler() {
                @Override
                public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                    isNetLoading = true;
                    if (postPresent != null) {
                        postPresent.getPostComment(mArticleId, lastId);
                    }
                    lvcPostCommentLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (lvcPostCommentLayout != null && isNetLoading) {
                                // The fallback passes true as the second argument, the same value
                                // used elsewhere when another page is expected, so scrolling to
                                // the end can try again.
                                lvcPostCommentLayout.loadMoreFinish(mAdapter.isEmpty(), true);
                            }
                        }
                    }, 1500);
                }
            });

            // 头文件开始布局
            headView = mActivity.getLayoutInflater().inflate(R.layout.article_detail_header, lvPostCommentView, false);

            tvFollow = (TextView) headView.findViewById(R.id.tv_follow);
            tvFollow.setOnClickListener(this);
            tvFans = (TextView) headView.findViewById(R.id.tv_fans);
            tvAuthInfo = (TextView) headView.findViewById(R.id.tv_auth_info);

            mWebView = (ParentWebView) headView.findViewById(R.id.webView);
            mArticleTitle = (TextView) headView.findViewById(R.id.article_title);
            mArticleBrowseVolume = (TextView) headView.findViewById(R.id.article_browse_volume);
            mArticleCreateTime = (TextView) headView.findViewById(R.id.article_create_time);
            mArticleAuthon = (TextView) headView.findViewById(R.id.article_authon_name);
            mArticleHeaderView = (ImageView) headView.findViewById(R.id.article_header);
            mArticleInfoView = (LinearLayout) headView.findViewById(R.id.layout_user_info);
            mArticleHeaderVipView = (ImageView) headView.findViewById(R.id.riv_header_vip);
            mArticleHeaderView.setOnClickListener(this);
            mArticleInfoView.setOnClickListener(this);

            tvCommentNumView = (TextView) headView.findViewById(R.id.tv_comment_num);
            View rec_view_layout = headView.findViewById(R.id.rl_author_article_view);
            rec_view_layout.setOnClickListener(this);
            ivAuthorMore = (ImageView) headView.findViewById(R.id.tv_author_article_header);
            tvAuthorNameMore = (TextView) headView.findViewById(R.id.tv_author_content);
            recAuthorLayout = (LinearLayout) headView.findViewById(R.id.layout_author_article);
            recAuthorListView = (RecyclerView) headView.findViewById(R.id.author_listview);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this.mActivity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recAuthorListView.setLayoutManager(layoutManager);

            recAuthorLineView = headView.findViewById(R.id.ll_author_article_line);

            View vRec = headView.findViewById(R.id.rl_rec_view);
            vRec.setOnClickListener(this);

            recommendLayout = (LinearLayout) headView.findViewById(R.id.layout_recommend);
            recommendListView = (RecyclerView) headView.findViewById(R.id.recommend_listview);

            LinearLayoutManager recommendLayoutManager = new LinearLayoutManager(this.mActivity);
            recommendLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recommendListView.setLayoutManager(recommendLayoutManager);

            recommendLineView = headView.findViewById(R.id.ll_recommend_line);

            advertView = headView.findViewById(R.id.rl_advert_view);
            advertViewIcon = headView.findViewById(R.id.tv_advert_icon);
            ivAdvert = (ImageView) headView.findViewById(R.id.view_article_img);
            ivAdvert.setOnClickListener(this);

            // Records where the ad image was pressed and released, both inside the view and on
            // screen, for postAdsImgFinish. Returning false lets the normal click listener still
            // fire.
            ivAdvert.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        //当手指按下的时候
                        downX = event.getX();
                        downY = event.getY();

                        downScreenX = event.getRawX();
                        downScreenY = event.getRawY();
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        upX = event.getX();
                        upY = event.getY();

                        upScreenX = event.getRawX();
                        upScreenY = event.getRawY();
                    }
                    return false;
                }
            });

            // The header is added before setAdapter, which older Android ListView versions require
            // for headers to show.
            lvPostCommentView.addHeaderView(headView);
            lvPostCommentView.setDividerHeight(0);
            // The adapter gets mArticleId here, so initPostData must already have run.
            mAdapter = new ArticleDetailAdapter(this, mArticleId);
            lvPostCommentView.setAdapter(mAdapter);

            mDeleteCommentPopup = new DeleteCommentPopup(mActivity);
            // The popup returns its own comment type. Only its objId is sent to deleteComment, and
            // the popup closes without waiting for the callback.
            mDeleteCommentPopup.setOnDeleteCommentClickListener(new DeleteCommentPopup.OnDeleteCommentClickListener() {
                @Override
                public void onDelClick(View v) {
                    final com.bridarex.modelex.ReplayCommet replayCommet = mDeleteCommentPopup.getComment();
                    if (postPresent != null) {
                        postPresent.deleteComment(replayCommet.getObjId());
                    }
                    mDeleteCommentPopup.dismiss();
                }
            });

            // tv_comment starts a top-level comment, the collect icon toggles collect, llShare
            // shares and the heart toggles the article like, all through onClick.
            tvComment.setOnClickListener(this);
            ivCollection.setOnClickListener(this);
            llShare.setOnClickListener(this);
            llZanView.setOnClickListener(this);

            // footerView is inflated against the list so it gets list layout params;
            // updateFooterView reads and changes their height, which needs them to exist.
            footerView = mActivity.getLayoutInflater().inflate(R.layout.article_detail_footer, lvPostCommentView, false);


            // Runs last because mWebView is only found in headView a few steps above.
            initWebView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets both ad gates and the timer before each detail request, so the show event can fire
     * once for the new response. The request event and the timer run only when ParentSchoolUtils
     * is ready, and exceptions are dropped so statistics cannot stop the detail request.
     */
    private void onAdsRequestEvent() {
        try {
            if (ParentSchoolUtils.isReady()) {
                isAdvertShow = false;
                isAdsLoadFinish = false;
                requestTime = System.currentTimeMillis();
                StatisticsPro.uploadAdsEvent(StatisticsEvent.AD_REQUEST, "", "", "1008", "", "", "", "");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Client for the article body WebView: it reports failed loads, keeps the view from following
     * links and stops loads that hit certificate errors.
     */
    private WebViewClient mViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Sends the failing URL to ErrorReporter, then lets the default handling run.
            ErrorReporter.getInstance().report(failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {

            // Returning true tells the WebView the app handled the URL, and nothing is done with
            // it, so links tapped inside the article body never navigate.
            return true;
        }

        // 证书错误时不加载该资源
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {

            handler.cancel();
        }
    };

    private void initWebView() {
        try {
            mWebView.setBackgroundColor(Color.parseColor(""));

            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            // The client is attached here; the body itself is loaded as HTML data in
            // setDataToView, not from a URL.
            mWebView.setWebViewClient(mViewClient);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes this activity the view for every presenter. The casts choose which contract interface
     * each setter receives, because the class implements several. It must run after mActivity is
     * assigned, since CommonModelPresenter receives it cast to XActivity.
     */
    private void initPostPresent() {
        postPresent = new PostPresent(this, this);
        postPresent.setCommentView((PostContract.CommentView) this);
        postPresent.setArticleView((PostContract.ArticleView) this);
        mCommonPresent = new CommonModelPresenter((XActivity) mActivity);
        mCommonPresent.setReportView(this);
        parentingPresenter = new ParentingPresenter(this);
        parentingPresenter.setItemClickView((ParentingContract.ItemClickView) this);
        parentingPresenter.setPushExcellentArticleView((ParentingContract.PushExcellentArticleView) this);
        mPersonalPresenter = new PersonalPresenter(this, this);
        mArticlePresenter = new ArticlePresenter(this);
        mArticlePresenter.setCommentView(this);
    }

    /**
     * Copy/delete bubble for a comment. showBubbleTextView checks whether it is already showing
     * before building a new one.
     */
    private EasyDialog mEasyDialog;
    /**
     * Set by showBubbleTextView. true means the comment to delete is in the reply list, false
     * means it is in the main list, and onDeleteComment picks its branch from this.
     */
    private boolean isChildReply;

    //展示删除评论的popUpWindow
    public void showBubbleTextView(boolean isChildReply, final ReplayCommet replayCommet, View capsLockAnchor) {
        // Shows a copy/delete bubble above the anchor view and returns early while one is already
        // showing. Delete is offered only when the comment's uid equals the session user id.
        // Removing the comment from a list waits for onDeleteComment, which reads childData and
        // isChildReply set here.
        if (mEasyDialog != null && mEasyDialog.getDialog().isShowing())
            return;

        this.isChildReply = isChildReply;

        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_subscription_content_horizontal, null);
        View dividerView = contentView.findViewById(R.id.view_divi);
        TextView copyTv = (TextView) contentView.findViewById(R.id.tv_copy);
        TextView deleteTv = (TextView) contentView.findViewById(R.id.tv_del);
        copyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copy puts the comment text on the clipboard and closes the bubble.
                com.bridarex.utils.CommonUtils.copyToClipboard((Context) mActivity, (CharSequence) replayCommet.getContent());
                if (mEasyDialog != null)
                    mEasyDialog.dismiss();
            }
        });

        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // childData is set before the request so the callback knows which item to remove.
                childData = replayCommet;
                if (postPresent != null) {
                    postPresent.deleteComment(replayCommet.getObjId());
                }

                if (mEasyDialog != null)
                    mEasyDialog.dismiss();
            }
        });
        // contentEquals compares exactly, including case; a comment by another user hides both the
        // delete item and the divider beside it.
        if (!replayCommet.getUid().contentEquals(ParentSchoolUtils.getSession().getUserInfo().getUserid())) {
            deleteTv.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            deleteTv.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        }


        // Checked after the content is built but before a window is created, so a finishing
        // activity never gets the bubble.
        if (mActivity == null || mActivity.isFinishing())
            return;
        mEasyDialog = new EasyDialog(mActivity)
                .setLayout(contentView)
                .setBackgroundColor(getResources().getColor(R.color.black_deep))
                .setLocationByAttachedView(capsLockAnchor)
                .setGravity(EasyDialog.GRAVITY_TOP)
                .setAnimationAlphaShow(500, 0.3f, 1.0f)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24)
                .setOutsideColor(Core.getInstance().getContext().getResources().getColor(R.color.transparent));
        mEasyDialog.show();


    }

    private View viewInput;
    /**
     * Author recommendation section. showRecAuthorList makes it and its divider line visible only
     * for a non-empty list.
     */
    private LinearLayout recAuthorLayout;
    private View recAuthorLineView;
    private RecyclerView recAuthorListView;
    private ParentingArticleAdapter mRecAuthorItemAdapter;
    /**
     * Topic recommendation section, handled the same way by showRecommendList.
     */
    private LinearLayout recommendLayout;
    private View recommendLineView;
    private RecyclerView recommendListView;
    private ParentingArticleAdapter parentingItemAdapter;
    /**
     * List header holding the article body, author info, recommendation sections and the ad.
     * updateFooterView reads its position and measured height to size the empty-list footer.
     */
    private View headView;


    /**
     * 显示关联商品信息
     */
    private void showRelationView(ArticleInfo map) {
        // relationFlag "1" shows both commodity buttons and any other value hides them. The
        // relation list is stored even when the buttons are hidden. Nothing changes when
        // ParentSchoolUtils is not ready.
        try {
            if (ParentSchoolUtils.isReady()) {
                mRelationData = map.getRelationData();
                if ("1".equals(map.getRelationFlag())) {
                    mTvCommodity.setVisibility(View.VISIBLE);
                    mTvCommodityReply.setVisibility(View.VISIBLE);
                } else {
                    mTvCommodity.setVisibility(View.GONE);
                    mTvCommodityReply.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the screen from one detail response, in this order: relation buttons, header text and
     * images, follow and like state, author and topic recommendations, the advert, the comment
     * list, then collect state. An exception stops the remaining steps; it is printed, and the
     * later parts keep their previous content.
     */
    private void setDataToView(final ArticleInfo map) {
        try {
            showRelationView(map);
            articleBean = map.getArticle();
            if (articleBean != null) {
                String headUrl = articleBean.getAvatar();
                // Server values replace the share URL and uid on the intent's bean, so later reads
                // of that bean see the loaded article's data.
                if (mParentingArticleBean != null) {
                    String shareUrl = articleBean.getShareUrl();
                    if (!TextUtils.isEmpty(shareUrl)) {
                        mParentingArticleBean.setShareUrl(shareUrl);
                    }
                    mParentingArticleBean.setUid(articleBean.getUid());
                }

                // The count is kept exactly as the server sends it; later changes parse it as an
                // integer.
                commentNum = articleBean.getCommentNum();
                tvCommentNumView.setText(commentNum);
                if (!TextUtils.isEmpty(articleBean.getTextHtml())) {
                    // The HTML is loaded as data with an about:blank base URL, and an empty body
                    // leaves the WebView unchanged.
                    mWebView.loadDataWithBaseURL("about:blank", articleBean.getTextHtml(), "text/html", "utf-8", null);
                }

                mArticleTitle.setText(articleBean.getTitle());

                String fansNum = articleBean.getFansNum();

                // The fans label is hidden when the count is empty or "0".
                if (!TextUtils.isEmpty(fansNum) && !"0".equals(fansNum)) {
                    tvFans.setVisibility(View.VISIBLE);
                    tvFans.setText(String.format(getString(R.string.article_fans), fansNum));
                } else {
                    tvFans.setVisibility(View.GONE);
                }
                UserAuthInfo mUserAuthInfo = articleBean.getAuthInfo();
                if (mUserAuthInfo != null && !TextUtils.isEmpty(mUserAuthInfo.getDesc())) {
                    tvAuthInfo.setText(mUserAuthInfo.getDesc());
                    tvAuthInfo.setVisibility(View.VISIBLE);
                } else {
                    tvAuthInfo.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(headUrl)) {
                    // The author avatar is resized by getPhotoUrl and cropped to a circle, with
                    // the default head image as placeholder.
                    Glide.with(this).load(getPhotoUrl(headUrl)).bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(this)}).dontAnimate()
                            .placeholder(R.drawable.info_headlogo_boy).dontAnimate().into(mArticleHeaderView);
                } else {
                    mArticleHeaderView.setImageResource(R.drawable.info_headlogo_boy);
                }
                //判断是否加V并请求
                if (mUserAuthInfo != null) {
                    String headCertificationStr = mUserAuthInfo.getType();
                    // The verified badge shows only for a non-empty auth type other than "0",
                    // using the icon URL from the same auth info.
                    if (!TextUtils.isEmpty(headCertificationStr) && !"0".equals(headCertificationStr)) {
                        String authImaStr = mUserAuthInfo.getIcon();
                        Glide.with(this).load(authImaStr).bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(this)}).dontAnimate().into(mArticleHeaderVipView);
                        mArticleHeaderVipView.setVisibility(View.VISIBLE);
                    } else {
                        mArticleHeaderVipView.setVisibility(View.GONE);
                    }
                } else {
                    mArticleHeaderVipView.setVisibility(View.GONE);
                }

                String time = articleBean.getFormatTime();
                if (!TextUtils.isEmpty(time)) {
                    mArticleCreateTime.setText(time);
                }
                String nick = articleBean.getNick();
                if (!TextUtils.isEmpty(nick)) {
                    if (mParentingArticleBean != null) mParentingArticleBean.setNick(nick);
                    mArticleAuthon.setText(nick);
                }
                if (!TextUtils.isEmpty(articleBean.getViewNum())) {
                    mArticleBrowseVolume.setText(articleBean.getViewNum());
                }
                if (!TextUtils.isEmpty(articleBean.getTopicTitle())) {
                    mTitleTv.setText("#" + articleBean.getTopicTitle() + "#");
                }

                ParentSchoolUtils.getInstance();
                String userId = ParentSchoolUtils.getUserId();
                // The follow button appears only for other authors; the uid match ignores case. On
                // your own article it becomes INVISIBLE, keeping its space, while the fans label
                // is shown, and GONE otherwise.
                if (!articleBean.getUid().equalsIgnoreCase(userId)) {
                    if ("1".equals(articleBean.getIsFollow())) {
                        tvFollow.setBackgroundResource(R.drawable.bg_follow_selector);
                        tvFollow.setText(R.string.already_concerned);
                        tvFollow.setTextColor(mActivity.getResources().getColor(R.color.color_9292af));
                    } else {
                        tvFollow.setBackgroundResource(R.drawable.bg_follow_normal);
                        tvFollow.setText(R.string.add_attention);
                        tvFollow.setTextColor(mActivity.getResources().getColor(R.color.color_81a3fe));
                    }
                    tvFollow.setVisibility(View.VISIBLE);
                } else {
                    if (tvFans.isShown()) {
                        tvFollow.setVisibility(View.INVISIBLE);
                    } else {
                        tvFollow.setVisibility(View.GONE);
                    }
                }

                // Both hearts, under the article and in the sheet, always show the same like
                // state.
                if ("1".equals(articleBean.getIsLike())) {
                    ivZanView.setImageResource(R.drawable.ic_love_selector);
                    mReplyZanView.setImageResource(R.drawable.ic_love_selector);
                } else {
                    ivZanView.setImageResource(R.drawable.ic_love_normal);
                    mReplyZanView.setImageResource(R.drawable.ic_love_normal);
                }

                // Every recommended item gets item type "210" before display, and set(i, item)
                // writes the same object back to its slot.
                ArrayList<ParentingArticleBean> mRecAuthorList = map.getRecAuthorList();
                if (mRecAuthorList != null && !mRecAuthorList.isEmpty()) {
                    for (int i = 0; i < mRecAuthorList.size(); i++) {
                        ParentingArticleBean item = mRecAuthorList.get(i);
                        item.setItemType("210");
                        mRecAuthorList.set(i, item);
                    }

                    showRecAuthorList(mRecAuthorList);
                }

                if (!TextUtils.isEmpty(headUrl)) {
                    Glide.with(this).load(getPhotoUrl(headUrl)).dontAnimate().placeholder(R.drawable.info_headlogo_boy).dontAnimate()
                            .into(ivAuthorMore);
                } else {
                    ivAuthorMore.setImageResource(R.drawable.info_headlogo_boy);
                }

                // The "more from this author" line is filled only when the nickname is non-empty;
                // otherwise its previous text stays.
                if (!TextUtils.isEmpty(nick)) {
                    tvAuthorNameMore.setText(mActivity.getResources().getString(R.string.article_author_more, nick));
                }

                ArrayList<ParentingArticleBean> mRecommendList = map.getRecTopicList();
                if (mRecommendList != null && !mRecommendList.isEmpty()) {
                    for (int i = 0; i < mRecommendList.size(); i++) {
                        ParentingArticleBean item = mRecommendList.get(i);
                        item.setItemType("210");
                        mRecommendList.set(i, item);
                    }
                    showRecommendList(mRecommendList);
                }

                // Only the first ad is used. Material type "4" carries JSON with a title and
                // images, and the first image is used; type "2" carries the image URL directly in
                // data. Any other type leaves advertUrl null, which hides the ad view.
                AdvertInfo adsInfo = map.getAdData();
                String advertUrl = null;
                if (adsInfo != null) {
                    adsInfo.getSpaceInfo();
                    List<AdvertInfo.AdListBean> adList = adsInfo.getAdList();
                    if (adList != null && adList.size() > 0) {
                        AdvertInfo.AdListBean adsBean = adList.get(0);
                        advertBanner = adsBean;
                        if (advertBanner != null) {
                            advertView.setVisibility(View.VISIBLE);
                            if ("1".equals(advertBanner.getIsOperate())) {
                                advertViewIcon.setVisibility(View.INVISIBLE);
                            } else {
                                advertViewIcon.setVisibility(View.VISIBLE);
                            }

                            advertTitle = "";
                            if ("4".equalsIgnoreCase(advertBanner.getMaterialType())) {
                                AdvertInfoContentImageBean contentBean = JsonUtils.fromJson(adsBean.getData(), AdvertInfoContentImageBean.class);
                                if (contentBean != null) {
                                    advertTitle = contentBean.getTitle();
                                    List<String> images = contentBean.getImages();
                                    if (images != null && !images.isEmpty()) {
                                        advertUrl = contentBean.getImages().get(0);
                                    }
                                }
                            } else if ("2".equalsIgnoreCase(adsBean.getMaterialType())) {
                                advertUrl = adsBean.getData();
                            }

                            if (!TextUtils.isEmpty(advertUrl)) {
                                // Width is the screen width minus 30 dp and height a third of it.
                                // Example: a 1080 px wide screen at 3x density gives 1080 − 90 =
                                // 990 px wide and 330 px high.
                                final int itemWidth = DensityUtils3.screenWidth - DensityUtils3.dip2px(30);
                                final int imageHeight = (int) (itemWidth * 0.333333342F);

                                if (ivAdvert != null) {
                                    // The default ad image sits in the background until the real
                                    // image arrives, and both the image and its container get the
                                    // same fixed size.
                                    ivAdvert.setBackgroundResource(R.drawable.ads_default_image);
                                    ViewGroup.LayoutParams layoutParams = ivAdvert.getLayoutParams();
                                    if (layoutParams != null) {
                                        layoutParams.width = itemWidth;
                                        layoutParams.height = imageHeight;
                                    }
                                }

                                if (advertView != null) {
                                    ViewGroup.LayoutParams layoutParams = advertView.getLayoutParams();
                                    if (layoutParams != null) {
                                        layoutParams.width = itemWidth;
                                        layoutParams.height = imageHeight;
                                    }
                                }

                                // Loads the ad with 4 dp rounded corners and a source-image disk
                                // cache. When the image is ready it is stretched to fill the fixed
                                // box, the background turns white, and isAdsLoadFinish is set
                                // before adsEvent is tried; adsEvent fires only if the ad has
                                // already scrolled into view.
                                Glide.with(this)
                                        .load(advertUrl)
                                        .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(this, DensityUtils3.dip2px(4), 0)})
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .dontAnimate()
                                        .into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(ivAdvert) {
                                            @Override
                                            public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable drawable, GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> anim) {
                                                if (ivAdvert != null) {
                                                    ivAdvert.setScaleType(ImageView.ScaleType.FIT_XY);
                                                }

                                                super.onResourceReady(drawable, anim);

                                                if (drawable != null) {
                                                    try {
                                                        if (ivAdvert != null) {
                                                            ivAdvert.setBackgroundColor(Color.WHITE);
                                                        }
                                                        isAdsLoadFinish = true;
                                                        adsEvent();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });
                            } else {
                                advertView.setVisibility(View.GONE);
                            }

                            // The landing-page Link is stored as a tag keyed by the image's own
                            // id, and the view_article_img branch in onClick reads it back.
                            if (advertBanner.getInteract() != null && advertBanner.getInteract().getLandPage() != null) {
                                ivAdvert.setTag(ivAdvert.getId(), advertBanner.getInteract().getLandPage());
                            }
                        } else {
                            advertView.setVisibility(View.GONE);
                        }
                    } else {
                        advertView.setVisibility(View.GONE);
                    }
                } else {
                    advertView.setVisibility(View.GONE);
                }

                // Installs the scroll check that decides when the ad counts as shown. It runs
                // after the ad has been set up.
                settingListViewScroll();

                // The server comments replace the adapter contents. An empty lastId or "0"
                // finishes load-more with no further page; any other value leaves paging open.
                CommentList commentList = map.getCommentList();
                lastId = commentList.getLastId();
                List<ReplayCommet> dataList = commentList.getData();
                mAdapter.clearData();
                mAdapter.setData(dataList);
                if (TextUtils.isEmpty(lastId) || "0".equals(lastId)) {
                    if (lvcPostCommentLayout != null)
                        lvcPostCommentLayout.loadMoreFinish(mAdapter.isEmpty(), false);
                } else {
                    if (lvcPostCommentLayout != null)
                        lvcPostCommentLayout.loadMoreFinish(mAdapter.isEmpty(), true);
                }

                isFristLoad = false;
                updateFooterView();
                // The collect state from the bean is stored and drawn on both favourite icons.
                isCollected = articleBean.getIsCollected();
                if (isCollected == 1) {
                    ivCollection.setImageResource(R.drawable.ic_favorite_selector);
                    if (mFavoriteIv != null) {
                        mFavoriteIv.setImageResource(R.drawable.ic_favorite_selector);
                    }
                } else {
                    ivCollection.setImageResource(R.drawable.ic_favorite_normal);
                    if (mFavoriteIv != null) {
                        mFavoriteIv.setImageResource(R.drawable.ic_favorite_normal);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a 1000 ms delay, attaches a scroll listener to the load-more container. On every
     * scroll it compares the ad's top with the top of the input bar, and once the ad is higher it
     * marks the ad shown and tries adsEvent. Exceptions are printed or dropped.
     */
    private void settingListViewScroll() {
        try {
            lvcPostCommentLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lvcPostCommentLayout.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView absListView, int i) {

                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                            try {
                                int[] pos = new int[2];
                                // Example: ad top at y 1500 and input bar top at y 1700 means the
                                // ad counts as shown; ad top at 1800 does not.
                                advertView.getLocationOnScreen(pos);
                                int adTop = pos[1];
                                viewInput.getLocationOnScreen(pos);
                                if (adTop < pos[1]) {
                                    isAdvertShow = true;
                                    adsEvent();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    /**
     * Reports the ad show only when both gates are true, then fires the tracking view URLs and
     * resets isAdsLoadFinish. The image callback and the scroll check both call this, and
     * whichever of the two completes the pair triggers it. Further scrolls send nothing more until
     * a new image load sets the flag again.
     */
    private void adsEvent() {
        try {
            if (isAdsLoadFinish && isAdvertShow) {
                StatisticsPro.uploadAdsEvent(StatisticsEvent.AD_SHOW,
                        advertBanner.getPlatform(), advertTitle, "1008", advertBanner.getAdvertId(),
                        advertBanner.getActivityId(), "", "");
                postAdsImgFinish(false);
                isAdsLoadFinish = false;
                lvPostCommentView.setOnScrollListener(null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends each non-empty tracking URL with the last recorded touch coordinates: the view list
     * normally, the click list when isClick is true. For view reports the coordinates come from
     * any earlier touch on the ad, or are 0 if there was none.
     */
    private void postAdsImgFinish(boolean isClick) {
        try {
            if (advertBanner.getInteract() != null && advertBanner.getInteract().getThirdInteract() != null) {
                AdvertInfo.AdListBean.InteractBean.ThirdInteractBean advertInfoThirdInteractBean =
                        advertBanner.getInteract().getThirdInteract();

                List<String> uris = advertInfoThirdInteractBean.getView();
                if (isClick) {
                    uris = advertInfoThirdInteractBean.getClick();
                }
                if (uris != null && uris.size() > 0) {
                    for (String uri : uris) {
                        if (!TextUtils.isEmpty(uri)) {
                            StatisticsPro.postImgFinish(uri, "" + downX, "" + downY, "" + upX, "" + upY,
                                    "" + downScreenX, "" + downScreenY, "" + upScreenX, "" + upScreenY);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //点击头部跳到个人页面
    private void gotoHeaderUserPager() {
        // Opens the author's page from the loaded article, and only when the uid is non-empty.
        try {
            if (articleBean != null) {
                String uid = articleBean.getUid();
                String nick = articleBean.getNick();
                if (!TextUtils.isEmpty(uid)) {
                    goToUserPage(uid, nick);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * With no comments, after 200 ms so that headView has a position and measured height, it
     * re-adds footerView sized to fill the rest of the screen, with a 130 dp minimum. With
     * comments the footer is only removed.
     */
    private void updateFooterView() {
        try {
            if (mAdapter.isEmpty()) {
                lvPostCommentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The footer is removed before it is added again, so repeated calls never
                        // attach it twice.
                        if (lvPostCommentView != null)
                            lvPostCommentView.removeFooterView(footerView);
                        if (!isFristLoad) {
                            lvcPostCommentLayout.loadMoreFinish(mAdapter.isEmpty(), false);
                        }

                        int surplusHeight = 0;

                        if (headView != null && footerView != null) {
                            int footHeight = DensityUtils3.dip2px(50);
                            int nMinHeight = DensityUtils3.dip2px(130);
                            int[] pos = new int[2];
                            headView.getLocationInWindow(pos);
                            int y = pos[1];
                            int height = headView.getMeasuredHeight();

                            // Example at 3x density: screen 2000 px, header top 200, header height
                            // 1200 and a 150 px footer allowance leave 450 px, which is above the
                            // 390 px minimum, so the footer gets 450 px.
                            surplusHeight = DensityUtils3.screenHeight - y - height - footHeight;

                            if (surplusHeight <= nMinHeight) {
                                surplusHeight = nMinHeight;
                            }

                            ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
                            layoutParams.height = surplusHeight;
                            footerView.setLayoutParams(layoutParams);
                        }

                        if (lvPostCommentView != null)
                            lvPostCommentView.addFooterView(footerView);

                    }
                }, 200);

            } else {
                if (lvPostCommentView != null)
                    lvPostCommentView.removeFooterView(footerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the input dialog. The hint names the author of the comment being replied to when
     * possible, else uses content, else the default text. Sending with a comment posts a reply
     * using its objId as parent; with null it posts a top-level comment with an empty parent.
     * Empty text only shows a toast and keeps the dialog open. The result arrives in onAddComment.
     */
    public void showReplyDialog(final ReplayCommet replayCommet, String content) {
        try {
            String hint = TextUtils.isEmpty(content) ? mActivity.getResources().getString(R.string.comment_input_content) : content;
            if (replayCommet != null) {
                String nickname = replayCommet.getNickname();
                if (!TextUtils.isEmpty(nickname)) {
                    hint = String.format(mActivity.getResources().getString(R.string.comment_input_reply), nickname);
                }
            }
            mReplyDailog = new ReplyDailog(hint, new ReplyDailog.SendBackListener() {
                @Override
                public void sendBack(String contentText) {
                    try {
                        if (TextUtils.isEmpty(contentText)) {
                            ToastUtils.showToastById(Core.getInstance().getContext(), R.string.liferecord_list_error_empty);
                        } else if (replayCommet != null) {
                            String objId = replayCommet.getObjId();
                            if (TextUtils.isEmpty(objId)) {
                                objId = "";
                            }
                            showLoading();
                            if (postPresent != null) {
                                postPresent.addComment(contentText, mArticleId, objId);
                            }

                            mReplyDailog.dismiss();
                        } else if (replayCommet == null) {
                            showLoading();
                            if (postPresent != null) {
                                postPresent.addComment(contentText, mArticleId, "");
                            }
                            mReplyDailog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onDismissCallback() {
                    // The keyboard is hidden 100 ms after the dialog closes, posted through
                    // mWebView.
                    if (mWebView != null) {
                        mWebView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideKeyboard();
                            }
                        }, 100);
                    }
                }
            });
            mReplyDailog.show(getSupportFragmentManager(), "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isFollow "0" follows at once; any other value asks for confirmation before unfollowing. Both
     * results come back through onFollowUser or onUnFollowUser.
     */
    void onFollowClick() {
        try {
            if (articleBean != null) {
                if (articleBean.getIsFollow().equals("0")) {
                    showLoading();
                    mPersonalPresenter.followUser(articleBean.getUid());
                } else {
                    showDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Confirmation dialog for unfollowing. Only the positive button sends the request and shows
     * loading.
     */
    private void showDialog() {
        BaseDialog.Builder builder = new BaseDialog.Builder(mActivity);
        builder.setMessage(R.string.del_article_follow_message);
        builder.setPositiveButton(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                if (mPersonalPresenter != null) {
                    mPersonalPresenter.unFollowUser(articleBean.getUid());
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.setDimAmount(0.65f);
        builder.show();
    }

    private View mReplyHeaderView;
    TextView tvFollow;
    TextView tvCommentNumView;
    TextView tvAuthInfo;
    private ImageView mReplyZanView;

    /**
     * Dispatches every click by view id. Several branches use ClickUtils.isFastClick to ignore
     * repeated taps, and any exception is printed.
     */
    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.article_header || id == R.id.layout_user_info) {
                gotoHeaderUserPager();
            } else if (id == R.id.rl_post_detail) {
                // Tapping the comment shown at the top of the sheet opens the input dialog to
                // reply to it.
                showReplyDialog(mCurrentReplayCommet, "");
            } else if (id == R.id.iv_header) {
                ReplayCommet item = (ReplayCommet) v.getTag(R.id.iv_header);
                if (item != null) {
                    goToUserPage(item.getUid(), item.getNickname());
                }
            } else if (id == R.id.view_article_img) {
                // Ad click: the tracking click URLs go out first with the recorded touch
                // coordinates, then the jump to the tagged landing page, then the click statistic.
                if (!ClickUtils.isFastClick()) {
                    postAdsImgFinish(true);
                    Link link = (Link) v.getTag(R.id.view_article_img);
                    SchoolJumpRulePro.goToAction(link, this, -1);

                    StatisticsPro.uploadAdsEvent(StatisticsEvent.AD_CLICK,
                            advertBanner.getPlatform(), advertTitle, "1008", advertBanner.getAdvertId(),
                            advertBanner.getActivityId(), "", "");
                }
            } else if (id == R.id.rl_author_article_view) {
                goToUserPage(articleBean.getUid(), articleBean.getNick());
            } else if (id == R.id.rl_rec_view) {
                if (!ClickUtils.isFastClick()) {
                    if (ParentSchoolUtils.isReady()) {
                        if (articleBean != null) {
                            Link link = new Link();
                            link.setType("1");
                            link.setPage("1");
                            ArgsBean args = new ArgsBean();
                            args.setObjId(articleBean.getTopicId());
                            args.setTopicTitle(articleBean.getTopicTitle());
                            link.setArgs(args);
                            SchoolJumpRulePro.goToAction(link, this, -1);
                        }
                    }
                }
            } else if (id == R.id.tv_follow) {
                onFollowClick();
            } else if (id == R.id.tv_comment_input) {
                showReplyDialog(mCurrentReplayCommet, "");
            } else if (id == R.id.id_left_close_view) {
                // The sheet's close button only hides it; the reply adapter keeps its items until
                // the next showReplyView clears them.
                mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            } else if (id == R.id.ly_title_right) {
                if (articleBean != null && !TextUtils.isEmpty(articleBean.getUid())) {
                    showMoreDialog();
                }
            } else if (id == R.id.ly_title_left) {
                mActivity.onBackPressed();
            } else if (id == R.id.ll_reply_xin || id == R.id.ll_zan_xin) {
                if (articleBean != null) {
                    if (articleBean.getIsLike().equals("1")) {
                        if (postPresent != null) {
                            postPresent.cancelLikePost(mArticleId);
                        }

                        ivZanView.setImageResource(R.drawable.ic_love_normal);
                        mReplyZanView.setImageResource(R.drawable.ic_love_normal);
                    } else {
                        if (postPresent != null) {
                            postPresent.likePost(mArticleId);
                        }
                        ivZanView.setImageResource(R.drawable.ic_love_selector);
                        mReplyZanView.setImageResource(R.drawable.ic_love_selector);

                        StatisticsTools.getInstance().onClickEvent(StatisticsEvent.ARTICLE_LIKE, mArticleId);
                    }
                }
            } else if (id == R.id.ll_share || id == R.id.ll_reply_share) {
                gotoShare();
            } else if (id == R.id.ll_favorite || id == R.id.iv_collection) {
                // Both favourite icons flip right away; isCollected changes only when the collect
                // or uncollect callback returns.
                if (isCollected == 1) {
                    mArticlePresenter.articleUnCollect(mArticleId);
                    ivCollection.setImageResource(R.drawable.ic_favorite_normal);
                    if (mFavoriteIv != null) {
                        mFavoriteIv.setImageResource(R.drawable.ic_favorite_normal);
                    }

                } else {
                    mArticlePresenter.articleCollect(mArticleId);
                    ivCollection.setImageResource(R.drawable.ic_favorite_selector);
                    if (mFavoriteIv != null) {
                        mFavoriteIv.setImageResource(R.drawable.ic_favorite_selector);
                    }
                }
            } else if (id == R.id.tv_comment) {
                // Clearing the current comment makes the next send a top-level article comment.
                mCurrentReplayCommet = null;
                showReplyDialog(mCurrentReplayCommet, mActivity.getResources().getString(R.string.post_input_hint));
            } else if (id == R.id.tv_commodity || id == R.id.tv_commodity_reply) {
                // One related item jumps straight to its link; several open the list dialog. The
                // product statistic follows, with that item's objId in the single case and an
                // empty id in the list case.
                if (mRelationData != null && mRelationData.size() > 0) {
                    String str_spuId = "";
                    String str_vtitemId = "";
                    if (mRelationData.size() == 1) {
                        RelationBean bean = mRelationData.get(0);
                        if (bean != null) {
                            str_spuId = bean.getObjId();
                            SchoolJumpRulePro.goToAction(bean.getLink(), this, -1);
                        }
                    } else {
                        showCommodityList();
                    }

                    //商品统计
                    StatisticsSender.onEvent(StatisticsEvent.COMMODITY_CLICK, mArticleId, str_spuId, str_vtitemId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows related products in a full-width dialog at the bottom of the screen. CommodityAdapter
     * gets this activity as its listener, and onCallBack closes the dialog. A dialog that is
     * already showing is not built again.
     */
    private void showCommodityList() {
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                View view = mActivity.getLayoutInflater().inflate(R.layout.dlg_article_commodity, null);
                ListView lvCommodity = (ListView) view.findViewById(R.id.lv_commodity);
                CommodityAdapter commodityAdapter = new CommodityAdapter(mActivity, this);
                commodityAdapter.setData(mRelationData);
                lvCommodity.setAdapter(commodityAdapter);
                // Checked after the list is bound but before the dialog is created, so a finishing
                // activity never opens a window.
                if (mActivity == null || mActivity.isFinishing())
                    return;
                mDialog = new Dialog(mActivity, R.style.Theme_dialog);
                mDialog.setContentView(view);
                mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
                WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
                params.gravity = Gravity.BOTTOM;
                DisplayMetrics dm = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels;
                params.width = width;
                mDialog.getWindow().setAttributes(params);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);

                mDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the share from the loaded article: the nick is joined in front of the title, the
     * first image in the list becomes the share image, and the description and share URL are
     * passed through. Nothing happens before a detail has loaded.
     */
    private void gotoShare() {
        try {
            if (articleBean != null) {
                EventTracker.track("");

                StatisticsTools.getInstance().onClickEvent(StatisticsEvent.ARTICLE_SHARE, mArticleId);

                String title = articleBean.getTitle();
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                String nick = articleBean.getNick();
                if (!TextUtils.isEmpty(nick)) {
                    title = "" + nick + "" + title;
                }
                String shareImage = "";
                Images images = articleBean.getImages();
                if (images != null && images.getItems() != null && images.getItems().size() > 0) {
                    shareImage = images.getItems().get(0);
                    if (TextUtils.isEmpty(shareImage)) {
                        shareImage = "";
                    }
                }
                String describe = articleBean.getDescribe();

                showDlgShare(articleBean.getShareUrl(), shareImage, title, describe);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The argument is the comment's objId, as passed by the like toggle in showReplyView.
     */
    public void toLikeComment(String content) {
        try {
            mArticlePresenter.likeComment(content);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The argument is the comment's objId, as passed by the unlike branch of the toggle.
     */
    public void toDisLikeComment(String content) {
        try {
            mArticlePresenter.dislikeComment(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a user page through a Link with type "1", page "4" and the user id. Nothing happens on
     * a fast repeat tap or when ParentSchoolUtils is not ready, and the statistic is sent only for
     * a non-empty id.
     */
    public void goToUserPage(String userId, String authon) {
        if (!ClickUtils.isFastClick()) {
            if (ParentSchoolUtils.isReady()) {
                Link link = new Link();
                link.setType("1");
                link.setPage("4");
                ArgsBean args = new ArgsBean();
                args.setObjId(userId);
                link.setArgs(args);

                if (!TextUtils.isEmpty(userId)) {
                    StatisticsTools.getInstance().onClickEvent(StatisticsEvent.USER_PAGE, userId);
                }

                SchoolJumpRulePro.goToAction(link, this, -1);
            }
        }
    }

    /**
     * On code "10000" it records the like on articleBean, sets both hearts again and broadcasts
     * type 1 on "update_post_info_zan"; any other code shows the server message.
     */
    @Override
    public void onLikePost(String code, String message) {
        try {
            if ("10000".equals(code)) {
                if (articleBean != null) {
                    articleBean.setIsLike("1");
                }

                ivZanView.setImageResource(R.drawable.ic_love_selector);
                mReplyZanView.setImageResource(R.drawable.ic_love_selector);
                sendBrocast(1);
            } else {
                ToastUtils.show(mActivity, message);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Mirror of onLikePost: on code "10000" it records the unlike, sets both hearts to normal and
     * broadcasts type 2 on the same message.
     */
    @Override
    public void onCancelPost(String code, String message) {
        try {
            if ("10000".equals(code)) {
                if (articleBean != null) {
                    articleBean.setIsLike("0");
                }
                ivZanView.setImageResource(R.drawable.ic_love_normal);
                mReplyZanView.setImageResource(R.drawable.ic_love_normal);
                sendBrocast(2);
            } else {
                ToastUtils.show(mActivity, message);
            }
        } catch (Exception e) {
        }

    }

    /**
     * On code "10000" it broadcasts the article id as deleted and goes back through onBackPressed,
     * which first closes an expanded sheet; other codes show the message. Loading is hidden in
     * both cases.
     */
    @Override
    public void onDeletePostInfo(String code, String message) {
        try {
            if ("10000".equals(code)) {
                ArticleUtils.sendDeleteArticleBrocast(mArticleId);

                mActivity.onBackPressed();
            } else {
                ToastUtils.show(mActivity, message);
            }
            hideLoading();
        } catch (Exception e) {
        }

    }

    /**
     * The ad response event is sent first, whatever the result. Code "10000" with data fills the
     * screen and shows the more button; "10000" without data shows the empty layout; "2087" shows
     * the empty layout with a different icon and the server message and hides the more button;
     * anything else shows a toast and the retry layout.
     */
    @Override
    public void onGetArticleDetail(int errorCode, String code, String message, ArticleInfo info) {
        try {

            if (ParentSchoolUtils.isReady()) {
                onAdsResponseEvent(errorCode, code, info);
            }

            if ("10000".equals(code)) {
                if (info != null) {
                    try {
                        setDataToView(info);
                        mTopRigthView.setVisibility(View.VISIBLE);
                        mStateView.showContent();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    mStateView.showEmpty();
                }
            } else if ("2087".equals(code)) {
                mTitleTv.setText("");
                View view = mStateView.showEmpty();
                ImageView imageView = (ImageView) view.findViewById(R.id.view_icon_empty);
                imageView.setImageResource(R.drawable.icon_delete_cry);

                FontTextView textView = (FontTextView) view.findViewById(R.id.view_message_empty);
                textView.setText(message);
                mTopRigthView.setVisibility(View.GONE);
            } else {
                ToastUtils.show(mActivity, message);
                mStateView.showRetry();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reports how long the detail took and what ad it brought. costTime is measured from
     * requestTime, and status becomes "1" only for errorCode -10001. The ad id and position come
     * from the first ad when the ad block's code is "10000". The finally block sends the event
     * even if reading the response fails. Example: a response 350 ms after the request reports
     * "350".
     */
    private void onAdsResponseEvent(int errorCode, String code, ArticleInfo info) {
        long responseTime = System.currentTimeMillis();
        long costTime = responseTime - requestTime;
        String status = "0";
        String advertId = "";
        String pos = "";
        try {
            if ("10000".equals(code)) {
                if (info != null) {
                    if (info.getAdData() != null) {
                        String adCode = info.getAdData().getCode();
                        if ("10000".equals(adCode)) {
                            if (info.getAdData().getAdList() != null && info.getAdData().getAdList().size() > 0) {
                                AdvertInfo.AdListBean bean = info.getAdData().getAdList().get(0);
                                if (bean != null) {
                                    advertId = bean.getAdvertId();
                                    pos = bean.getActivityId();
                                }
                            }
                        } else if ("10002".equalsIgnoreCase(adCode)) {
                            advertId = "";
                        }
                    }
                }
            } else {
                if (errorCode == -10001) {
                    status = "1";
                } else {
                    advertId = "";
                }
            }
        } catch (Exception e) {
            // 出错时仍上报已取得的数据
        } finally {
            StatisticsPro.uploadAdsEvent(StatisticsEvent.AD_RESPONSE, "", "", "1008", advertId, pos, "" + costTime, status);
        }
    }

    /**
     * Asks ImageUrlUtils for a version of the URL sized to 33 dp square, the size used for the
     * avatars on this screen.
     */
    private String getPhotoUrl(String photoUrl) {
        int size = DensityUtils.dp2px(Core.getInstance().getContext(), 33);

        return ImageUrlUtils.resizeImageUrl(photoUrl, size, size);
    }

    /**
     * Confirms deleting the article. The positive button closes the dialog, shows loading and
     * sends the delete, and the result arrives in onDeletePostInfo. A dialog that is already
     * showing is not built again.
     */
    public void showDelDialog() {
        try {
            if (mDelDialog == null || !mDelDialog.isShowing()) {
                BaseDialog.Builder builder = new BaseDialog.Builder(mActivity);
                builder.setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDelDialog.dismiss();
                        showLoading();
                        if (postPresent != null) {
                            postPresent.deletePostInfo(mArticleId);
                        }
                    }
                });
                builder.setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDelDialog.dismiss();
                    }
                });
                builder.setMessage(R.string.del_feed_title);

                if (mActivity == null || mActivity.isFinishing())
                    return;
                mDelDialog = builder.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Opens the more-actions menu for the loaded article. Report and delete are offered according
     * to the author check below, and the chosen item opens the report dialog, the delete
     * confirmation or the push request.
     */
    private void showMoreDialog() {
        if (mMoreActionDialogHelper == null) {
            mMoreActionDialogHelper = new MoreActionDialogHelper(mActivity);
        }

        // On your own article, delete is offered and report is not; on someone else's, report is
        // offered and delete only when canDelete is "1".
        boolean isDel = true;
        boolean isReport = false;

        String ID = ParentSchoolUtils.getSession().getUserInfo().getUserid();
        if (!ID.equals(articleBean.getUid())) {
            isReport = true;
            if ("1".equals(articleBean.getCanDelete())) {
                isDel = true;
            } else {
                isDel = false;
            }
        }

        mMoreActionDialogHelper.showMoreDialog(false, isReport, isDel, new MoreActionDialogHelper.OnMoreListener() {
            @Override
            public void onMoreItemClickListener(int id, String text) {
                try {
                    if ("".equals(text)) {
                        showReportDialog(articleBean.getPostId(), articleBean.getObjType());
                    } else if ("".equals(text)) {
                        showDelDialog();
                    } else if ("".equals(text)) {
                        showLoading();
                        parentingPresenter.pushExcellentArticleInfo(articleBean.getPostId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The chosen position indexes the report config list; a position outside it is ignored. The
     * report uses the article's post id and object type, and its result arrives in onAddReport.
     */
    private void showReportDialog(final String postId, final String objType) {
        if (mMoreActionDialogHelper == null) {
            mMoreActionDialogHelper = new MoreActionDialogHelper(mActivity);
        }

        mMoreActionDialogHelper.showReportDialog(new MoreActionDialogHelper.OnReportListener() {
            @Override
            public void onReportItemClickListener(int id, List<NewUrlConfig.ReportConfig> reportConfigList) {
                try {
                    if (id < reportConfigList.size()) {
                        showLoading();
                        int reportId = reportConfigList.get(id).getId();
                        mCommonPresent.addReport(postId, objType, reportId, "");
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * On code "10000" it places a new comment in the lists without reloading. An empty toComment
     * makes it a top-level comment inserted at the front with childTotal "0". Otherwise the parent
     * is looked up in the main list and then among the sheet's replies, the counts are raised by
     * one and the reply goes to the sheet adapter. With an empty main list the comment is inserted
     * as top-level. Other codes show the server message.
     */
    @Override
    public void onAddComment(String code, String message, ReplayCommet replayCommet) {
        try {
            hideLoading();
            if ("10000".equals(code)) {
                List<ReplayCommet> data = mAdapter.getAllData();
                String id = replayCommet.getToComment();
                if (TextUtils.isEmpty(id)) {
                    if (data == null) data = new ArrayList<>();
                    // Example: commentNum "12" becomes "13" and the new comment becomes the first
                    // row.
                    data.add(0, replayCommet);
                    replayCommet.setChildTotal("0");
                    mAdapter.notifyDataSetChanged();
                    if (TextUtils.isEmpty(commentNum)) {
                        commentNum = "0";
                    }
                    commentNum = String.valueOf(Integer.parseInt(commentNum) + 1);
                    tvCommentNumView.setText(commentNum);

                    sendCommentBrocast(1);
                    updateFooterView();
                    hideLoading();
                } else {
                    if (data != null && !data.isEmpty()) {
                        for (ReplayCommet item : data) {
                            // Parent found in the main list: the reply is appended to its
                            // childData, its childTotal goes up by one, and the sheet count rises
                            // too when a sheet comment is set.
                            if (item.getObjId().equals(id)) {
                                List<ReplayCommet> child = item.getChildData();

                                if (child == null) {
                                    List<ReplayCommet> list = new ArrayList<>();
                                    list.add(replayCommet);
                                    item.setChildData(list);
                                } else {
                                    child.add(replayCommet);
                                }

                                String childTotal = item.getChildTotal();
                                if (TextUtils.isEmpty(childTotal)) {
                                    childTotal = "0";
                                }

                                childTotal = String.valueOf(Integer.parseInt(childTotal) + 1);
                                item.setChildTotal(childTotal);

                                if (TextUtils.isEmpty(commentNum)) {
                                    commentNum = "0";
                                }
                                commentNum = String.valueOf(Integer.parseInt(commentNum) + 1);
                                tvCommentNumView.setText(commentNum);
                                if (mCurrentReplayCommet != null) {
                                    mReplyAdapter.setReplayCommet(replayCommet);
                                    mReplyCommentTotal = mReplyCommentTotal + 1;
                                    setReplyCommentNum(mReplyCommentTotal);
                                }
                                break;
                            }
                        }

                        // Second search, among the sheet's replies, for a reply to a reply. It
                        // raises the sheet comment's childTotal in the main list and the article
                        // count.
                        List<ReplayCommet> mList = mReplyAdapter.getAllData();
                        if (mList != null && !mList.isEmpty()) {
                            for (ReplayCommet item : mList) {
                                if (item.getObjId().equals(id)) {
                                    if (data != null && !data.isEmpty() && mCurrentReplayCommet != null) {
                                        for (ReplayCommet reply : data) {
                                            if (reply.getObjId() == mCurrentReplayCommet.getObjId()) {
                                                String childTotal = reply.getChildTotal();
                                                if (TextUtils.isEmpty(childTotal)) {
                                                    childTotal = "0";
                                                }

                                                childTotal = String.valueOf(Integer.parseInt(childTotal) + 1);
                                                reply.setChildTotal(childTotal);
                                                mAdapter.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    }

                                    if (TextUtils.isEmpty(commentNum)) {
                                        commentNum = "0";
                                    }
                                    commentNum = String.valueOf(Integer.parseInt(commentNum) + 1);
                                    tvCommentNumView.setText(commentNum);
                                    updateFooterView();
                                    hideLoading();
                                    if (mCurrentReplayCommet != null) {
                                        mReplyAdapter.setReplayCommet(replayCommet);
                                        mReplyCommentTotal = mReplyCommentTotal + 1;
                                        setReplyCommentNum(mReplyCommentTotal);
                                    }

                                    break;
                                }
                            }
                        }
                        // Other screens hear of the new reply through the "update_post_info"
                        // broadcast; this activity's own receiver finds no match because the
                        // bundle carries no commentId.
                        sendCommentBrocast(1);

                    } else {
                        if (data == null) data = new ArrayList<>();
                        data.add(0, replayCommet);
                        replayCommet.setChildTotal("0");
                        if (TextUtils.isEmpty(commentNum)) {
                            commentNum = "0";
                        }
                        commentNum = String.valueOf(Integer.parseInt(commentNum) + 1);
                        tvCommentNumView.setText(commentNum);
                        sendCommentBrocast(1);
                    }

                    mAdapter.notifyDataSetChanged();
                    updateFooterView();
                }
            } else {
                ToastUtils.show(mActivity, message);
                hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On code "10000" it removes childData's comment from the reply list when isChildReply is set,
     * otherwise from the main list, and lowers both counts with a floor of zero. Example:
     * commentNum "1" becomes "0", and "0" stays "0". A match returns early, skipping the final
     * hideLoading; other codes show the message.
     */
    @Override
    public void onDeleteComment(String code, String message) {
        if ("10000".equals(code)) {
            if (isChildReply) {
                List<ReplayCommet> data = mReplyAdapter.getAllData();
                if (data != null && !data.isEmpty()) {
                    for (ReplayCommet item : data) {
                        if (item.getObjId().equals(childData.getObjId())) {
                            data.remove(item);
                            mReplyAdapter.notifyDataSetChanged();

                            // Deleting a reply lowers the open comment's childTotal, and the main
                            // row and the sheet title use the same new total.
                            String childTotal = mCurrentReplayCommet.getChildTotal();
                            if (TextUtils.isEmpty(childTotal)) {
                                childTotal = "0";
                            }

                            int total = Integer.parseInt(childTotal) - 1;
                            if (total < 0) total = 0;
                            mCurrentReplayCommet.setChildTotal(String.valueOf(total));
                            mAdapter.notifyDataSetChanged();

                            if (TextUtils.isEmpty(commentNum)) {
                                commentNum = "0";
                            }

                            int last = Integer.parseInt(commentNum) - 1;
                            commentNum = String.valueOf(last >= 0 ? last : 0);
                            tvCommentNumView.setText(commentNum);
                            mReplyCommentTotal = total;
                            setReplyCommentNum(total);
                            sendCommentBrocast(2);
                            updateFooterView();

                            return;
                        }
                    }
                }
            } else {
                List<ReplayCommet> data = mAdapter.getAllData();
                if (data != null && !data.isEmpty()) {
                    for (ReplayCommet item : data) {
                        if (item.getObjId().equals(childData.getObjId())) {
                            data.remove(item);
                            String childTotal = item.getChildTotal();
                            if (TextUtils.isEmpty(childTotal)) {
                                childTotal = "0";
                            }

                            int total = Integer.parseInt(childTotal) - 1;
                            if (total < 0) total = 0;
                            item.setChildTotal(String.valueOf(total));
                            mAdapter.notifyDataSetChanged();
                            if (TextUtils.isEmpty(commentNum)) {
                                commentNum = "0";
                            }
                            int last = Integer.parseInt(commentNum) - 1;
                            commentNum = String.valueOf(last >= 0 ? last : 0);
                            tvCommentNumView.setText(commentNum);
                            sendCommentBrocast(2);
                            updateFooterView();

                            return;
                        }
                    }
                }
            }
        } else {
            ToastUtils.show(mActivity, message);
        }

        hideLoading();
    }


    /**
     * Collects the childData of every returned item into one list and hands it to the reply
     * adapter. The empty cursor check clears the adapter on page one only. A page of exactly 20
     * leaves more loading open; fewer closes it. isLoading is cleared on both success and error
     * codes.
     */
    @Override
    public void onGetCommentIdDetail(String code, String message, CommentDetail commentDetail) {
        try {
            hideLoading();
            if ("10000".equals(code)) {
                if (commentDetail != null) {
                    if (TextUtils.isEmpty(mReplyLastId)) {
                        mReplyAdapter.clear();
                    }

                    mReplyLastId = commentDetail.getLastId();
                    List<ReplayCommet> data = commentDetail.getData();
                    List<ReplayCommet> newData = new ArrayList<>();
                    if (data != null) {
                        for (int i = 0; i < data.size(); i++) {
                            ReplayCommet item = data.get(i);
                            if (item.getChildData() != null) {
                                newData.addAll(item.getChildData());
                            }
                        }
                    }

                    mReplyAdapter.setReplayCommetData(newData);
                    mLvcCommentLayout.loadMoreFinish(mReplyAdapter.isEmpty(), newData.size() == 20);// 满20条时才可继续加载更多
                } else {
                    mLvcCommentLayout.loadMoreFinish(mReplyAdapter.isEmpty(), true);
                }

            } else {
                ToastUtils.show(mActivity, message);
            }
            isLoading = false;
        } catch (Exception e) {

        }
    }

    /**
     * Appends a page of first-level comments. lastId advances only for a non-empty value other
     * than "0". The last loadMoreFinish call wins: exactly 20 items keep paging open and fewer
     * close it. Example: 20 items keep it open, 7 close it. An error code shows the message and
     * keeps paging open.
     */
    @Override
    public void onGetPostComment(String code, String message, CommentList commentList) {
        if ("10000".equals(code)) {
            isNetLoading = false;
            if (commentList != null) {
                List<ReplayCommet> list = commentList.getData();
                String lastIdstr = commentList.getLastId();
                mAdapter.setData(list);
                if (TextUtils.isEmpty(lastIdstr) || "0".equals(lastIdstr)) {
                    lvcPostCommentLayout.loadMoreFinish(mAdapter.isEmpty(), mAdapter.isEmpty());
                } else {
                    lastId = lastIdstr;
                }
                if (list != null && list.size() == 20) {
                    lvcPostCommentLayout.loadMoreFinish(mAdapter.isEmpty(), true);
                } else {
                    lvcPostCommentLayout.loadMoreFinish(mAdapter.isEmpty(), false);
                }
            }
        } else {
            ToastUtils.show(mActivity, message);
            lvcPostCommentLayout.loadMoreFinish(mAdapter == null || mAdapter.isEmpty() ? true : false, true);
        }

    }


    /**
     * Broadcasts a like change for this article on "update_post_info_zan"; type 1 means liked and
     * 2 unliked, as sent by onLikePost and onCancelPost.
     */
    private void sendBrocast(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("postId", mArticleId);
        MessageCenter.send(new Message2("update_post_info_zan", null, bundle));
    }


    /**
     * Broadcasts a comment change on "update_post_info"; type 1 is sent after an add and 2 after a
     * delete. The bundle holds only the type and post id.
     */
    private void sendCommentBrocast(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("postId", mArticleId);
        MessageCenter.send(new Message2("update_post_info", null, bundle));
    }

    /**
     * Registers two MessageCenter receivers named by this activity's toString(). The comment
     * receiver changes a row only when the bundle's commentId matches a row's objId, so this
     * screen's own broadcasts, which carry no commentId, never count twice. The follow receiver
     * redraws the follow button from any screen's follow change.
     */
    private void initHandlerMessage() {
        MessageCenter.register("update_post_info", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                int type = bundle.getInt("type", 0);
                String commentId = bundle.getString("commentId");
                // Type 1: the matching comment's childTotal and the article count both go up by
                // one.
                if (type == 1) {
                    List<ReplayCommet> data = mAdapter.getAllData();
                    if (data != null) {
                        for (ReplayCommet item : data) {
                            if (item.getObjId() != null && item.getObjId().equals(commentId)) {
                                String childTotal = item.getChildTotal();
                                item.setChildTotal(String.valueOf(Integer.parseInt(TextUtils.isEmpty(childTotal) ? "0" : childTotal) + 1));
                                if (TextUtils.isEmpty(commentNum)) {
                                    commentNum = "0";
                                }
                                commentNum = String.valueOf(Integer.parseInt(commentNum) + 1);
                                tvCommentNumView.setText(commentNum);
                                mAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                } else if (type == 2) {
                    // Type 2: the child whose id equals childCommentId is removed from the
                    // matching comment, and the comment's childTotal and the article count each go
                    // down by one.
                    String childCommentId = bundle.getString("childCommentId");
                    List<ReplayCommet> data = mAdapter.getAllData();
                    if (data != null) {
                        for (ReplayCommet item : data) {
                            if (item.getObjId() != null && item.getObjId().equals(commentId)) {
                                List<ReplayCommet> child = item.getChildData();
                                for (ReplayCommet childItem : child) {
                                    if (childItem.getObjId().equals(childCommentId)) {
                                        child.remove(childItem);
                                        break;
                                    }
                                }
                                String childTotal = item.getChildTotal();
                                item.setChildTotal(String.valueOf(Integer.parseInt(TextUtils.isEmpty(childTotal) ? "0" : childTotal) - 1));
                                if (TextUtils.isEmpty(commentNum)) {
                                    commentNum = "0";
                                }
                                commentNum = String.valueOf(Integer.parseInt(commentNum) - 1);
                                tvCommentNumView.setText(commentNum);
                                mAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }
            }
        });
        MessageCenter.register("update_follow_user_status", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                // The follow button is redrawn and made visible from isUserFollow, and articleBean
                // keeps the same value so onFollowClick chooses the right action next time.
                if (bundle != null) {
                    bundle.getString("objId");
                    String isUserFollow = bundle.getString("isUserFollow");
                    if ("1".equals(isUserFollow)) {
                        tvFollow.setBackgroundResource(R.drawable.bg_follow_selector);
                        tvFollow.setText(R.string.already_concerned);
                        tvFollow.setTextColor(mActivity.getResources().getColor(R.color.color_9292af));
                        tvFollow.setVisibility(View.VISIBLE);
                    } else {
                        tvFollow.setBackgroundResource(R.drawable.bg_follow_normal);
                        tvFollow.setText(R.string.add_attention);
                        tvFollow.setTextColor(mActivity.getResources().getColor(R.color.color_81a3fe));
                        tvFollow.setVisibility(View.VISIBLE);
                    }
                    if (articleBean != null) {
                        articleBean.setIsFollow(isUserFollow);
                    }
                }
            }
        });
    }


    /**
     * Reports a toast either way: a fixed text for code "10000", otherwise the server message;
     * loading is hidden afterwards.
     */
    @Override
    public void onAddReport(String code, String message) {
        if ("10000".equals(code)) {
            ToastUtils.show(mActivity, "");
        } else {
            ToastUtils.show(mActivity, message);
        }
        hideLoading();
    }

    /**
     * Creates the share helper on first use and shows it with the article's URL, image, title and
     * description.
     */
    private void showDlgShare(String shareUrl, String shareImage, String shareTitle, String describe) {
        try {
            if (mShareDlgHelper == null) {
                mShareDlgHelper = new ShareDlgHelper(mActivity);
            }
            mShareDlgHelper.show(shareUrl, shareImage, shareTitle, describe, 1003, 10003);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Dismisses both dialogs, detaches the post and comment views from postPresent and drops it,
     * then clears mWebView and the bar configuration. After this the null checks on postPresent in
     * the listeners skip any request.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            hideKeyboard();

            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            if (mDelDialog != null) {
                mDelDialog.dismiss();
                mDelDialog = null;
            }
            if (postPresent != null) {
                postPresent.setPostView((PostContract.PostView) null);
                postPresent.setCommentView((PostContract.CommentView) null);
                postPresent = null;
            }
            mWebView = null;
            ColorBarConfig.with(this).destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private ParentWebView mWebView;

    //隐藏软键盘
    private void hideKeyboard() {
        // Hides the soft keyboard using the window token of the focused view; when nothing has
        // focus it does nothing.
        try {
            if (getCurrentFocus() != null) {
                InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new adapter in mode 1 is created for each call and given the list after
     * ArticleUtils.fillData with 3. An empty or null list hides the section and its divider line,
     * and exceptions are only logged.
     */
    private void showRecAuthorList(ArrayList<ParentingArticleBean> arrayList) {
        try {
            if (arrayList != null && !arrayList.isEmpty()) {
                mRecAuthorItemAdapter = new ParentingArticleAdapter<>(this, parentingPresenter, 1);
                recAuthorListView.setAdapter(mRecAuthorItemAdapter);
                mRecAuthorItemAdapter.setDataList(ArticleUtils.fillData(arrayList, 3));
                recAuthorLayout.setVisibility(View.VISIBLE);
                recAuthorLineView.setVisibility(View.VISIBLE);
            } else {
                recAuthorLayout.setVisibility(View.GONE);
                recAuthorLineView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            LogUtil2.d("LogUtil", ex.getMessage());
        }
    }

    /**
     * Same as showRecAuthorList but for topic recommendations, with the adapter in mode 2.
     */
    private void showRecommendList(ArrayList<ParentingArticleBean> arrayList) {
        try {
            if (arrayList != null && !arrayList.isEmpty()) {
                parentingItemAdapter = new ParentingArticleAdapter<>(this, parentingPresenter, 2);
                recommendListView.setAdapter(parentingItemAdapter);
                parentingItemAdapter.setDataList(ArticleUtils.fillData(arrayList, 3));
                recommendLayout.setVisibility(View.VISIBLE);
                recommendLineView.setVisibility(View.VISIBLE);
            } else {
                recommendLayout.setVisibility(View.GONE);
                recommendLineView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            LogUtil2.d("LogUtil", ex.getMessage());
        }
    }

    /**
     * Required by ParentingContract.ItemClickView; no action is taken here.
     */
    @Override
    public void onClickMoreAction(int position, ParentingArticleBean item) {

    }

    /**
     * Required by ParentingContract.ItemClickView; no action is taken here.
     */
    @Override
    public void onClickBatch(int position, ParentingArticleBean item) {

    }

    /**
     * Required by ParentingContract.ItemClickView; no action is taken here.
     */
    @Override
    public void onClickAttention(int position, FeedUserInfo userInfo) {

    }

    /**
     * Opens another instance of this screen for the tapped recommendation, passing it as
     * "feedInfo", which initPostData reads as the article to load.
     */
    @Override
    public void onClickItemData(int position, ParentingArticleBean item) {
        IntentBuilder.with(this, ParentArticleDetailActivity.class).putExtra("feedInfo", item).start();
    }

    /**
     * On code "10000" with data it marks the author as followed, redraws the button and broadcasts
     * the new follow state; other codes show the server message.
     */
    @Override
    public void onFollowUser(String code, String message, FollowInfo followInfo) {
        try {
            hideLoading();
            if ("10000".equals(code)) {
                if (followInfo != null) {
                    articleBean.setIsFollow("1");
                    tvFollow.setBackgroundResource(R.drawable.bg_follow_selector);
                    tvFollow.setText(R.string.already_concerned);
                    tvFollow.setTextColor(mActivity.getResources().getColor(R.color.color_9292af));
                    ArticleUtils.sendFollowUserBrocast(followInfo.getObjId(), "1");
                }
            } else {
                ToastUtils.show(Core.getInstance().getContext(), message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirror of onFollowUser for unfollowing; the broadcast carries "0".
     */
    @Override
    public void onUnFollowUser(String code, String message, FollowInfo followInfo) {
        try {
            hideLoading();
            if ("10000".equals(code)) {
                if (followInfo != null) {
                    articleBean.setIsFollow("0");
                    tvFollow.setBackgroundResource(R.drawable.bg_follow_normal);
                    tvFollow.setText(R.string.add_attention);
                    tvFollow.setTextColor(mActivity.getResources().getColor(R.color.color_81a3fe));
                    ArticleUtils.sendFollowUserBrocast(followInfo.getObjId(), "0");
                }
            } else {
                ToastUtils.show(Core.getInstance().getContext(), message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The result is not used here; the like toggle in showReplyView has already changed the UI and
     * the comment fields.
     */
    @Override
    public void onLikeComment(String code, String message, FollowInfo followInfo) {

        try {
            "10000".equals(code);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The result is not used here, matching onLikeComment.
     */
    @Override
    public void onDisLikeComment(String code, String message, FollowInfo followInfo) {
        try {
            "10000".equals(code);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On code "10000" it sets isCollected to 1 and draws both favourite icons as collected; other
     * codes show the message and leave isCollected unchanged.
     */
    @Override
    public void onArticleCollectComment(String code, String message, FollowInfo followInfo) {
        try {
            if ("10000".equals(code)) {
                ivCollection.setImageResource(R.drawable.ic_favorite_selector);
                if (mFavoriteIv != null) {
                    mFavoriteIv.setImageResource(R.drawable.ic_favorite_selector);
                }

                isCollected = 1;
                ToastUtils.show(Core.getInstance().getContext(), "");
            } else {
                ToastUtils.show(Core.getInstance().getContext(), message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On code "10000" it sets isCollected to 0, draws both icons as normal and broadcasts the
     * object id on "uncollect_article_info".
     */
    @Override
    public void onArticleUnCollectComment(String code, String message, FollowInfo followInfo) {
        try {
            if ("10000".equals(code)) {
                ivCollection.setImageResource(R.drawable.ic_favorite_normal);
                if (mFavoriteIv != null) {
                    mFavoriteIv.setImageResource(R.drawable.ic_favorite_normal);
                }

                isCollected = 0;
                ToastUtils.show(Core.getInstance().getContext(), "");

                Bundle bundle = new Bundle();
                bundle.putString("objId", followInfo.getObjId());
                MessageCenter.send(new Message2("uncollect_article_info", null, bundle));
            } else {
                ToastUtils.show(Core.getInstance().getContext(), message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On code "10000" it sets canPremium to "0" on the article and broadcasts the article id. The
     * finally block closes the loading shown when the action was chosen, on every path.
     */
    @Override
    public void onPushExcellentArticleInfo(String code, String message) {
        try {
            if ("10000".equals(code)) {
                ToastUtils.show(Core.getInstance().getContext(), "");

                if (articleBean != null) {
                    articleBean.setCanPremium("0");
                }
                ArticleUtils.sendPushExcellentBrocast(mArticleId);
            } else {
                ToastUtils.show(Core.getInstance().getContext(), message);
            }
        } catch (Exception ex) {
            LogUtil2.printException("LogUtil", ex);
        } finally {
            hideLoading();
        }
    }

    private PersonalPresenter mPersonalPresenter;
    /**
     * Time the screen was last resumed, in milliseconds; 0 means no stay is being timed.
     */
    private long enterTime;

    /**
     * Starts timing a stay, paired with onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        enterTime = System.currentTimeMillis();
    }

    /**
     * Reports whole seconds since onResume, then sets enterTime to 0 so a second pause without a
     * resume sends nothing. Example: 95,400 ms on screen reports "95".
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (enterTime > 0) {
                String readTime = String.valueOf((int) ((System.currentTimeMillis() - enterTime) / 1000));
                StatisticsTools.getInstance().onEventStay(StatisticsEvent.ARTICLE_READ_TIME, mArticleId, readTime);
                enterTime = 0;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Listener callback that closes the commodity list dialog and drops it so the next
     * showCommodityList builds a fresh one.
     */
    @Override
    public void onCallBack() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
