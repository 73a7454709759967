/*
 * Shows the community feed: a list with a header of banners and topic shortcuts, pull-to-refresh,
 * and load-more paging. onViewCreated creates the presenters, builds the header, and registers bus
 * messages. It then shows cached feeds from a background task and triggers a refresh; presenter
 * callbacks such as onFeedNews and onFeedNext then fill the adapter. The fields latestId and
 * lastId carry the paging cursors. currentFeedInfo and currentUid remember which item a pending
 * like, delete, disinterest or hide request is about, so the later callback acts on the same item.
 * The fragment also shows a spinning cover while music plays, and it reports stay time between its
 * visible and hidden states.
 */
package com.bridarex.community.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.AdsH5Activity;
import com.bridarex.base.ui.BaseFragmentSep;
import com.bridarex.common.presenter.CommonModelContract;
import com.bridarex.common.presenter.CommonModelPresenter;
import com.bridarex.community.adapter.CommunityDynamicAdapter;
import com.bridarex.community.presenter.FeedContract;
import com.bridarex.community.presenter.FeedPresent;
import com.bridarex.community.presenter.PostContract;
import com.bridarex.community.presenter.PostPresent;
import com.bridarex.community.ui.activity.PublishDynamicActivity;
import com.bridarex.community.ui.activity.TopicListActivity;
import com.bridarex.community.ui.views.ExpandPopupWindow;
import com.bridarex.media.manager.PlaybackService;
import com.bridarex.media.model.Song;
import com.bridarex.media.player.IPlayback;
import com.bridarex.media.player.PlayMode;
import com.bridarex.media.presenter.MusicPlayerContract;
import com.bridarex.media.presenter.MusicPlayerPresenter;
import com.bridarex.media.ui.MusicPlayActivity;
import com.bridarex.model.NewUrlConfig;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.modelex.FeedList;
import com.bridarex.modelex.GuessInfo;
import com.bridarex.modelex.Link;
import com.bridarex.modelex.PostContent;
import com.bridarex.modelex.PostInfo;
import com.bridarex.modelex.RecommentParentingInfo;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.modelex.UserAuthorState;
import com.bridarex.parenting.ui.activity.SearchParentingActivity;
import com.bridarex.raisingchild.ui.activity.PersonalHomepageActivity;
import com.bridarex.school.presenter.FunModelPresenter;
import com.bridarex.school.ui.views.GuideComponet_0;
import com.bridarex.utils.JumpRulePro;
import com.bridarex.utils.FeedUtils;
import com.bridarex.utils.ReportDialogHelper;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.Utility;
import com.bridarex.utils.WebpUtil;
import com.bridarex.utils.ZTHPageDuration;
import com.bridarex.utils.statistics.StatisticsEventId;
import com.bridarex.utils.statistics.StatisticsTools;
import com.bridarex.widget.CircleImageView;
import com.calvorix.concurrent.SimpleExecutor;
import com.calvorix.concurrent.SimpleTask;
import com.calvorix.message.HandlerAdapter;
import com.calvorix.message.HandlerFactory;
import com.calvorix.message.HandlerFactory;
import com.calvorix.statistcs.ZTHStatistics;
import com.calvorix.util.ActMSG;
import com.calvorix.util.AppUtil;
import com.calvorix.util.LocalDisplay;
import com.calvorix.util.Remember;
import com.calvorix.util.ToastUtil;
import com.calvorix.util.XHandler;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.banner.BannerModel;
import com.calvorix.view.banner.SliderBanner;
import com.calvorix.view.banner.SliderBannerController;
import com.calvorix.view.guiderelate.Guide;
import com.calvorix.view.guiderelate.GuideBuilder;
import com.calvorix.view.roundview.RoundLinearLayout;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 社区-动态
 */
@TrackName(name = "社区动态列表")
public class CommunityDynamicFragment extends BaseFragmentSep implements FeedContract.FeedView, PostContract.PostView, CommonModelContract.ReportView, CommonModelContract.UserAuthorView, IPlayback.Callback, MusicPlayerContract.View {

    @Bind(R.id.iv_add_post)
    ImageView mAddPostView;
    @Bind(R.id.lv_communitydynamic)
    ListView mLvCommunitydynamic;
    @Bind(R.id.loadmore_communitydynamic)
    LoadMoreListViewContainer mLoadmoreCommunitydynamic;
    @Bind(R.id.ptr_loadmore_communitydynamic)
    PtrFrameLayout mPtrFrameLayout;
    @Bind(R.id.ll_music)
    RoundLinearLayout ll_music;
    @Bind(R.id.civ_music)
    CircleImageView civ_music;

    /**
     * Holds the feed items plus a separate publish-progress item, reached through getPublishData,
     * setPublishData and removePublishData.
     */
    private CommunityDynamicAdapter mAdapter;
    private FeedPresent mFeedPresent;
    private PostPresent mPostPresent;
    /**
     * Serves report requests and their onAddReport callback; commonModelPresenter below is a
     * separate instance for author checks and ad URL posting.
     */
    private CommonModelPresenter mCommonPresent;
    private ShareDlgHelper mShareDlgHelper; // 分享弹框操作类
    private XHandler mXHandler;             // 消息处理
    private BaseDialog mDelDialog;          // 删除弹框
    private ReportDialogHelper mReportDialogHelper; // 更多弹窗
    private SliderBanner mSliderbanner;  // 顶部 Banner
    private SliderBannerController mBannerControler; // 轮播器操控者
    private FunModelPresenter mFunModelPresenter;
    private Animation mAnimation;//音乐动画

    /**
     * Registered as the user-author presenter. It runs checkUserAuthor for the add-post button and
     * posts ad click and impression URLs in clickOtherAds and postImgFinish.
     */
    private CommonModelPresenter commonModelPresenter;

    private LinearLayout mLlTopic; //热点话题布局
    private HorizontalScrollView mhlvTopic; // 热点话题列表

    private View mTvRecommend;          // 推荐标题
    private View mViewRecommendLine;    // 推荐分隔线

    /**
     * Set true at the end of view setup and never cleared here. showGuide and the delayed
     * autoRefresh in initLocalData both require it.
     */
    private boolean isPrepare;
    /**
     * Set from outside through setHide. While it is true, recordStartTime leaves startTime at 0,
     * so no stay time is sent.
     */
    private boolean isHide;
    /**
     * Lets the delayed task in checkTrip try the guide only once per onViewCreated.
     */
    private boolean isfirst;

    private UserInfo userInfo;

    /**
     * True between a load-more request and its onFeedNext reply, so repeated footer triggers send
     * only one getFeedNext at a time.
     */
    private boolean isLoadingMore; // 正在加载下一页
    /**
     * One third of the screen width, e.g. 1080 px wide gives 360. Both the banner view height and
     * the requested banner image size use it.
     */
    private int bannerHeight; // banner 高度

    /**
     * The item a pending like, cancel, delete or disinterest request refers to. onLikePost,
     * onCancelPost, onDeletePostInfo and onDisinterest read it back.
     */
    private FeedInfo currentFeedInfo; // 当前点击的动态实体
    /**
     * Target that the guide highlights, supplied through setHightView; showGuide does nothing
     * while it is null.
     */
    private View mHightView;
    /**
     * Non-null while a guide is on screen, which stops showGuide from opening a second one;
     * onDismiss sets it back to null.
     */
    private Guide mGuide;
    private PlaybackService mPlayer;


    /**
     * 加载完本地数据后立刻获取网络数据标志，
     * 如果网络数据获取成功，则显示网络数据
     * 如果失败则显示本地数据.
     */
    private boolean isNetData;
    /**
     * 热点话题列表
     **/
    private List<GuessInfo> topicList;
    /**
     * Topic icon size in dp, converted to pixels in getIconUrl.
     */
    private final int iconWidth = 49;
    private final int iconHeight = 49;
    /**
     * Start of the current visible span in milliseconds; 0 means no span is being timed.
     */
    private long startTime;
    /**
     * Feed id of the last item of the latest loaded page, passed to getFeedNext as the cursor for
     * the next page.
     */
    private String lastId = "";
    /**
     * Passed to getFindDatas on refresh. When non-empty, showFeedInfo prepends new feeds with
     * setPreData instead of replacing the list; it is initialised empty and never reassigned here.
     */
    private String latestId = "";
    /**
     * 选择"不看此人"的用户id
     */
    private String currentUid;
    /**
     * Header view that holds the banner, the topic row and the recommend title and line; it is
     * added to the list once in initView.
     */
    private View listHeaderView;
    /**
     * Guards the add-post button: it is set before checkUserAuthor and cleared in
     * onCheckUserAuthor, so taps during a pending check are ignored.
     */
    private boolean isLoadingData;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_communitydynamicfragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order below matters. initPostPresent must run before initView, because the adapter
        // built there receives mFeedPresent. isPrepare must be true before the delayed autoRefresh
        // posted by initLocalData fires.
        super.onViewCreated(view, savedInstanceState);
        userInfo = SBApplication.getUserManager().getUserInfo();
        mXHandler = new XHandler(mActivity);
        // Registers this fragment for player callbacks; onDestroyView unsubscribes.
        MusicPlayerPresenter.getMusicPlayerPresenter().setContext(getContext()).registerCallback(this).subscribe();
        initPostPresent();
        initView();
        initHandlerMessage();
        this.isPrepare = true;
        this.isfirst = true;
        initLocalData();
        checkTrip();
    }

    /**
     * Waits 500 ms after the list is posted before trying the guide. Because isfirst is cleared on
     * the first run, extra checkTrip calls do not reopen it.
     */
    protected void checkTrip() {
        try {
            mLvCommunitydynamic.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isfirst) {
                        isfirst = false;
                        showGuide();
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showGuide() {
        // The guide shows only when the boolean stored under the user's base key plus "2103" is
        // true, a highlight target exists, no guide is open and the view is prepared.
        boolean babyVideo = Remember.getBoolean(SBApplication.getUserManager().generalBaseKey() + "2103", false);
        if (babyVideo && mHightView != null && mGuide == null && isPrepare) {
            /**超级宝宝去掉引导页**/
            if (!"2".equalsIgnoreCase(SBApplication.getUserManager().getSchoolInfo().getDemotype())) {
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(mHightView)
                        .setAlpha(200)
                        .setHighTargetPadding(10)
                        .setHighTargetGraphStyle(1)
                        .setOverlayTarget(false)
                        .setExitAnimationId(android.R.anim.fade_out)
                        .setOutsideTouchable(false);
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        // Writing false under the same key makes every later showGuide return
                        // early. batchAppModules runs only after the user closes the guide.
                        mGuide.dismiss();
                        mGuide = null;
                        Remember.putBoolean(SBApplication.getUserManager().generalBaseKey() + "2103", false);
                        if (mFunModelPresenter != null)
                            mFunModelPresenter.batchAppModules();
                    }
                });
                builder.addComponent(new GuideComponet_0());
                mGuide = builder.createGuide();
                mGuide.setShouldCheckLocInWindow(false);
                mGuide.show(mActivity);
            }
        }
    }

    /**
     * 显示本地数据
     */
    private void initLocalData() {
        // Reads the cached feed list off the main path. onFinish shows it only while isNetData is
        // still false, so a cache read that finishes after a network result cannot overwrite it.
        SimpleExecutor.getInstance().execute(new SimpleTask() {
            private FeedList mLocalFeeds;

            @Override
            public void doInBackground() {
                if (mFeedPresent != null) {
                    mLocalFeeds = mFeedPresent.getLocalFeedInfos();
                }
            }

            @Override
            public void onFinish(boolean canceled) {
                if (!isNetData && mLocalFeeds != null) {
                    showFeedInfo(mLocalFeeds);
                }
            }
        });
        // Starts a pull-to-refresh 300 ms later, which calls onRefreshBegin and so getFindDatas.
        // The checks skip it if the view has gone or was never prepared.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrameLayout != null && isPrepare)
                    mPtrFrameLayout.autoRefresh(true);
            }
        }, 300L);
    }

    private void initPostPresent() {
        // The feed and post presenters receive this fragment as their view, so their replies
        // arrive at onFeedNews, onFeedNext, onLikePost and the other callbacks below; onDestroy
        // detaches them.
        mFeedPresent = new FeedPresent(this, mActivity);
        mPostPresent = new PostPresent(this, mActivity);
        mCommonPresent = new CommonModelPresenter(mActivity);
        mCommonPresent.setReportView(this);
        mFunModelPresenter = new FunModelPresenter(mActivity);
        commonModelPresenter = new CommonModelPresenter(mActivity);
        commonModelPresenter.setUserAuthorView(this);
    }

    private void initView() {
        // Builds the refresh header: -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so it spans the
        // width and wraps its height, with 15 dp top and 10 dp bottom padding.
        MaterialHeader header = new MaterialHeader(getContext());
        int[] colors = getResources().getIntArray(R.array.refresh_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, LocalDisplay.dp2px(15), 0, LocalDisplay.dp2px(10));
        header.setPtrFrameLayout(mPtrFrameLayout);
        // The refresh spinner stays at least 300 ms even when data returns sooner, and the header
        // takes 1000 ms to close.
        mPtrFrameLayout.setLoadingMinTime(300);
        mPtrFrameLayout.setDurationToCloseHeader(1000);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setPinContent(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks whether the list view itself can still scroll up, rather than the content
                // view passed in, so refresh starts only when the list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLvCommunitydynamic, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // After onDestroy has cleared mFeedPresent, a started refresh is closed at once
                // instead of spinning with no request behind it.
                if (mFeedPresent == null) {
                    if (mPtrFrameLayout != null && mPtrFrameLayout.isRefreshing())
                        mPtrFrameLayout.refreshComplete();
                } else {
                    ZTHPageDuration.onPageStart("35_02_11_RefreshDiscover");
                    mFeedPresent.getFindDatas(userInfo.getUserid(), latestId);
                }
            }
        });
        mLoadmoreCommunitydynamic.useDefaultFooter();
        mLoadmoreCommunitydynamic.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // isLoadingMore blocks a second request until onFeedNext clears it. lastId is the
                // cursor set from the last item of the previous page.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    mFeedPresent.getFeedNext(userInfo.getUserid(), lastId);
                }
            }
        });
        listHeaderView = mActivity.getLayoutInflater().inflate(R.layout.header_dynamic_guss_like, mLvCommunitydynamic, false);
        mSliderbanner = (SliderBanner) listHeaderView.findViewById(R.id.sliderbanner);
        mSliderbanner.setVisibility(View.GONE);
        // The integer cast truncates, e.g. 1081 px / 3.0 = 360.33 gives 360.
        bannerHeight = (int) (LocalDisplay.SCREEN_WIDTH_PIXELS / 3.0F);
        ViewGroup.LayoutParams layoutParams = mSliderbanner.getLayoutParams();
        layoutParams.height = bannerHeight;
        mSliderbanner.setLayoutParams(layoutParams);
        // The controller builds banner pages at full screen width by bannerHeight; setTopBanners
        // later feeds it models and starts it.
        mBannerControler = new SliderBannerController(this, mSliderbanner, LocalDisplay.SCREEN_WIDTH_PIXELS, bannerHeight);

        mBannerControler.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Each banner page's tag is the BannerModel built in setTopBanners, whose item
                    // is the Banners entry. A click reports its id, then follows its link.
                    BannerModel model = (BannerModel) v.getTag();
                    if (model != null) {
                        RecommentParentingInfo.Banners infos = (RecommentParentingInfo.Banners) model.getItem();
                        if (infos != null) {
                            StatisticsTools.getInstance().onViewEvent(StatisticsEventId.community_feed_lunbo, infos.getId());
                            JumpRulePro.goToAction(infos.getLink(), mActivity, -1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mLlTopic = (LinearLayout) listHeaderView.findViewById(R.id.ll_topic);
        mhlvTopic = (HorizontalScrollView) listHeaderView.findViewById(R.id.hlv_topic);
        // The topic row, recommend title and separator start hidden; updateTopicInfos and
        // showFeedInfo make them visible once there is data.
        mhlvTopic.setVisibility(View.GONE);

        mTvRecommend = listHeaderView.findViewById(R.id.tv_top_recommend);
        mTvRecommend.setVisibility(View.GONE);

        mViewRecommendLine = listHeaderView.findViewById(R.id.view_recommend_line);
        mViewRecommendLine.setVisibility(View.GONE);

        // Added before setAdapter; on platform versions before KitKat, ListView rejects header
        // views added after an adapter is set.
        mLvCommunitydynamic.addHeaderView(listHeaderView);

        // Starts with no data and takes mFeedPresent, which initPostPresent has already created.
        mAdapter = new CommunityDynamicAdapter(this, null, mFeedPresent,1);
        mLvCommunitydynamic.setAdapter(mAdapter);
        mAddPostView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AppUtil.doubleClick filters rapid repeat taps. The add-post button does not open
                // the publish screen directly; onCheckUserAuthor does that once the author check
                // returns.
                if (!AppUtil.doubleClick()) {
                    ZTHStatistics.onEvent("35_01_04_clickReleaseDynamic");
                    if (!isLoadingData && commonModelPresenter != null) {
                        isLoadingData = true;
                        commonModelPresenter.checkUserAuthor();
                    }
                }
            }
        });
        ll_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initMusicView stores the playing Song as this view's tag; before any song is
                // reported the tag is null and a click does nothing.
                Song mSongDetail = (Song) v.getTag();
                if (mSongDetail != null) {
                    Intent mIntent = new Intent(mActivity, MusicPlayActivity.class);
                    mIntent.putExtra("playingSong",mSongDetail);
                    mActivity.startActivity(mIntent);
                }
            }
        });
        // One full turn every 7200 ms at constant speed, repeating forever; onPlayStatusChanged
        // starts and clears it on the cover image.
        mAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.music_roate_360);
        mAnimation.setDuration(7200);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setRepeatCount(Animation.INFINITE);
    }

    @OnClick(R.id.layout_search)
    protected void clickSearch() {
        // The view binder already wraps this in a debouncing listener; doubleClick is a second
        // guard. Three statistics events fire before the search screen opens.
        if (!AppUtil.doubleClick()) {
            ZTHStatistics.onEvent("z06_07_01clickSearching");
            ZTHStatistics.onEvent("36_01_05_clickSearch");
            StatisticsTools.getInstance().onClickEvent(StatisticsEventId.search_btn_click, "");
            Intent intent = new Intent(mActivity, SearchParentingActivity.class);
            startActivity(intent);
        }
    }

    private void submitEventInfo(FeedInfo mFeedInfo) {
        if (mFeedInfo != null) {
            // Maps the feed's dynamic type to a view statistics event: 4 and 12 share one event, 6
            // and 9 share another, and any type without a case sends nothing.
            int type = mFeedInfo.getDynamicType();
            switch (type) {
                case 4:
                case 12:
                    StatisticsTools.getInstance().onViewEvent(StatisticsEventId.community_post_views, mFeedInfo.getObjId());
                    break;
                case 5:
                    StatisticsTools.getInstance().onViewEvent(StatisticsEventId.community_feed_recommend_video_views, mFeedInfo.getObjId());
                    break;
                case 6:
                    StatisticsTools.getInstance().onViewEvent(StatisticsEventId.community_feed_self_ads_views, mFeedInfo.getObjId());
                    break;
                case 7:
                    StatisticsTools.getInstance().onViewEvent(StatisticsEventId.community_feed_recommend_topic_views, mFeedInfo.getObjId());
                    break;
                case 9:
                    StatisticsTools.getInstance().onViewEvent(StatisticsEventId.community_feed_self_ads_views, mFeedInfo.getObjId());
                    break;
                case 10:
                    StatisticsTools.getInstance().onViewEvent(StatisticsEventId.community_recommend_post_views, mFeedInfo.getObjId());
                    break;
                case 11:
                    StatisticsTools.getInstance().onViewEvent(StatisticsEventId.community_feed_xunfei_ads_views, mFeedInfo.getObjId());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFeedNews(String retCode, String msg, FeedList mFeedList) {
        try {
            // Reply to a refresh. On "10000" with a list, isNetData is set before showing, so the
            // cached list from initLocalData can no longer replace it. Otherwise the message is
            // toasted and the footer is finished with more still allowed. The refresh header is
            // closed in both branches.
            if ("10000".equals(retCode)) {
                if (mFeedList != null) {
                    isNetData = true;
                    showFeedInfo(mFeedList);
                }
            } else {
                ToastUtil.show(mActivity, msg);
                mLoadmoreCommunitydynamic.loadMoreFinish(mAdapter.isEmpty(), true);
            }
            mPtrFrameLayout.refreshComplete();
        } catch (Exception e) {
        }
    }

    /**
     * Used for both cached and network data. Any exception inside is printed and leaves the list
     * as it was at that point.
     */
    private void showFeedInfo(FeedList mFeedList) {
        if (mFeedList != null) {
            try {
                // Cached data replaces whatever the adapter holds; network data skips this clear
                // and takes the branch below.
                if (!isNetData) {
                    mAdapter.clearData();
                }
                List<FeedInfo> feedList = mFeedList.getFeeds();
                // With a non-empty latestId, the new feeds are put in front of the existing ones.
                // Otherwise the list is replaced and lastId moves to the last item's id, e.g.
                // feeds with ids a, b, c give lastId "c".
                if (!TextUtils.isEmpty(latestId)) {
                    mAdapter.setPreData(FeedUtils.setType(feedList, 0));
                } else {
                    if (feedList != null && !feedList.isEmpty()) {
                        FeedInfo feedInfo = feedList.get(feedList.size() - 1);
                        lastId =  feedInfo.getFeedId();
                    }
                    mAdapter.clearData();
                    mAdapter.setData(FeedUtils.setType(feedList, 0));
                }
                String isMore = mFeedList.getIsMore();
                if (mLoadmoreCommunitydynamic != null) {
                    // isMore "1" keeps load-more enabled; any other value, including null, marks
                    // the end of the list.
                    if ("1".equals(isMore)) {
                        mLoadmoreCommunitydynamic.loadMoreFinish(mAdapter.isEmpty(), true);
                    } else {
                        mLoadmoreCommunitydynamic.loadMoreFinish(mAdapter.isEmpty(), false);
                    }
                }
                List<RecommentParentingInfo.Banners> bannerList = mFeedList.getBannerList();
                topicList = mFeedList.getModulesInit();
                // The header is rebuilt only when there are banners or topics. When both are empty
                // or null, the banner and topic row keep their previous state.
                if ((bannerList != null && !bannerList.isEmpty())
                        || (topicList != null && !topicList.isEmpty())) {
                    setTopBanners(bannerList);
                    updateTopicInfos();
                }
                if (mAdapter != null) {
                    // The recommend title and its separator are shown only while the adapter holds
                    // at least one feed.
                    if (mAdapter.isEmpty()) {
                        mTvRecommend.setVisibility(View.GONE);
                        mViewRecommendLine.setVisibility(View.GONE);
                    } else {
                        mTvRecommend.setVisibility(View.VISIBLE);
                        mViewRecommendLine.setVisibility(View.VISIBLE);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置顶部的 banner
     * @param banners
     */
    private void setTopBanners(List<RecommentParentingInfo.Banners> banners) {
        try {
            if (banners != null && banners.size() > 0) {
                if(mSliderbanner != null){
                    // Auto-scrolling runs only with two or more banners; a single banner stays
                    // still.
                    mSliderbanner.setIsAutoPlay(banners.size() > 1);
                }
                List<BannerModel<RecommentParentingInfo.Banners>> mBannerModels = new ArrayList<>();
                for (int i = 0; i < banners.size(); i++) {
                    RecommentParentingInfo.Banners mBanner = banners.get(i);
                    if (mBanner != null) {
                        // Null entries are skipped. Each image URL is requested at screen width by
                        // bannerHeight and then passed through WebpUtil.appendWebPUrl.
                        String url = WebpUtil.appendWebPUrl(Utility.getQiniuImageUrl(mBanner.getImage(), LocalDisplay.SCREEN_WIDTH_PIXELS, bannerHeight));
                        mBannerModels.add(new BannerModel(mBanner, url));
                    }
                }
                // The controller is started only while the activity is not finishing.
                if (mActivity != null && !mActivity.isFinishing() && mBannerControler != null){
                    mBannerControler.setDataAndStart(mBannerModels);
                }
                if (mSliderbanner != null) {
                    mSliderbanner.setVisibility(View.VISIBLE);
                }
            } else {
                if (mSliderbanner != null) {
                    mSliderbanner.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFeedNext(String retCode, String msg, FeedList mFeedList) {
        try {
            // Cleared first so that even an error reply allows another load-more. An exception
            // after this still finishes the footer.
            isLoadingMore = false;
            if ("10000".equals(retCode)) {
                // A "10000" reply with a null mFeedList throws here and lands in the catch below,
                // which still finishes the footer.
                List<FeedInfo> feedList = mFeedList.getFeeds();
                if (feedList != null && !feedList.isEmpty()) {
                    FeedInfo feedInfo = feedList.get(feedList.size() - 1);
                    // Moves the cursor to the last item of this page so the next getFeedNext
                    // continues after it; an empty page leaves lastId unchanged.
                    lastId =  feedInfo.getFeedId();
                }
                // Unlike showFeedInfo, no clearData runs first here.
                mAdapter.setData(FeedUtils.setType(feedList, 0));
                String isMore = mFeedList.getIsMore();
                if (mLoadmoreCommunitydynamic != null) {
                    if ("1".equals(isMore)) {
                        mLoadmoreCommunitydynamic.loadMoreFinish(mAdapter.isEmpty(), true);
                    } else {
                        mLoadmoreCommunitydynamic.loadMoreFinish(mAdapter.isEmpty(), false);
                    }
                }
            } else {
                ToastUtil.show(mActivity, msg);
            }
        } catch (Exception e) {
            // Finishing with hasMore true keeps the footer usable, so the user can trigger
            // load-more again after a failure.
            if (mLoadmoreCommunitydynamic != null && mAdapter != null) {
                mLoadmoreCommunitydynamic.loadMoreFinish(mAdapter.isEmpty(), true);
            }
        }
    }

    @Override
    public void onUserFeed(String retCode, String msg, FeedList mFeedList) {

    }

    @Override
    public void onUserReplyFeed(String retCode, String msg, FeedList mFeedList) {

    }

    @Override
    public void onNoScanThisPerson(String retCode, String msg) {
        try {
            // currentUid was set when the "不看此人" option was picked in showMoreDialog;
            // removeUserFeed is given that uid.
            if ("10000".equals(retCode)) {
                if (mAdapter != null)
                    mAdapter.removeUserFeed(currentUid);
            } else
                toastor.showToast(msg);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClickNickName(@NonNull FeedInfo feedInfo) {
        // Opens the author's home page, passing uid and nickname as extras.
        ActMSG.where(mActivity, PersonalHomepageActivity.class).put("uid", feedInfo.getUid()).put("name", feedInfo.getNick()).start();
    }

    @Override
    public void onClickMore(@NonNull FeedInfo feedInfo) {
        showMoreDialog(feedInfo);
    }

    @Override
    public void onClickShare(@NonNull FeedInfo feedInfo) {
        if (feedInfo != null) {
            StatisticsTools.getInstance().onClickEvent(StatisticsEventId.community_post_share_click, feedInfo.getObjId());
            String title = feedInfo.getTitle();
            // Type 12 feeds use the content title as-is, with no prefix. Other feeds fall back to
            // the first topic's title when their own title is empty, then get the fixed community
            // prefix, with a null title becoming "".
            if (feedInfo.getDynamicType() == 12) {
                PostContent content = feedInfo.getContent();
                if (content != null) {
                    title = content.getTitle();
                }
            } else {
                if (TextUtils.isEmpty(title)) {
                    PostContent content = feedInfo.getContent();
                    if (content != null) {
                        List<TopicInfo> topics = content.getTopics();
                        if (topics != null && !topics.isEmpty()) {
                            TopicInfo topicInfo = topics.get(0);
                            title = topicInfo.getTopicTitle();
                        }
                    }
                }

                title = "晴川亲子社区-" + (title == null ? "" : title);
            }
            showDlgShare(feedInfo.getShareUrl(), feedInfo.getShareImgUrl(), title, feedInfo.getTextContent(), feedInfo.getObjId());
        }
    }

    /**
     * 显示分享弹框
     *
     * @param url        分享对象的链接
     * @param imgUrl     分享图标
     * @param title      分享标题
     * @param content    分享内容
     * @param postInfoId 动态ID
     */
    private void showDlgShare(String url, String imgUrl, String title, String content, String postInfoId) {
        try {
            if (mShareDlgHelper == null) {
                mShareDlgHelper = new ShareDlgHelper(mActivity);
            }
            mShareDlgHelper.setObjId(postInfoId);
            mShareDlgHelper.setClickEvent(StatisticsEventId.community_post_share_weixin_click, StatisticsEventId.community_post_share_weixin_friend_click, postInfoId);
            // The WeChat click events are set on the helper before the dialog opens. The trailing
            // 1001 is passed through unchanged.
            mShareDlgHelper.showDlgShare(url, imgUrl, title, content, 1001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickComment(@NonNull FeedInfo feedInfo) {
        goToDetailPage(feedInfo);
    }

    @Override
    public void onClickZan(@NonNull int position, @NonNull FeedInfo feedInfo) {
        try {
            // Updates the UI before the server answers: isLike and the count flip at once.
            // currentFeedInfo lets onLikePost or onCancelPost reconcile later. E.g. isLike "1"
            // becomes "0", cancelLikePost is sent and changeZanNum(0) runs.
            currentFeedInfo = feedInfo;
            String isLike = feedInfo.getIsLike();
            String objId = feedInfo.getObjId();
            if (isLike != null && "1".equals(isLike)) {
                feedInfo.setIsLike("0");
                if (mPostPresent != null)
                    mPostPresent.cancelLikePost(objId);
                mAdapter.changeZanNum(0, feedInfo);
            } else {
                feedInfo.setIsLike("1");
                if (mPostPresent != null)
                    mPostPresent.likePost(objId);
                mAdapter.changeZanNum(1, feedInfo);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClickImage(@NonNull int position, @NonNull FeedInfo feedInfo) {
        goToDetailPage(feedInfo);
    }

    @Override
    public void onClickTopic(@NonNull int position, @NonNull FeedInfo feedInfo) {
        if (!AppUtil.doubleClick()) {
            // position indexes the feed's own topic list, not the list view.
            TopicInfo topicInfo = feedInfo.getContent().getTopics().get(position);
            if (topicInfo != null) {
                ActMSG.where(mActivity, TopicListActivity.class).put("topicInfo", topicInfo).start();
            }
        }
    }

    @Override
    public void onClickRepeat() {
        // Marks the publish item with state 1 again, the same state onPublishPostStart sets;
        // onClickCancel instead removes the publish item from the adapter.
        mAdapter.getPublishData().setPublishState(1);
    }

    @Override
    public void onClickCancel() {
        mAdapter.removePublishData();
    }

    @Override
    public void onClickAdsExpand(View view, @NonNull int position, @NonNull FeedInfo feedInfo) {
        // Opens the expand popup for this ad item; choosing disinterest in it leads to
        // expandDisinterest.
        showExpandDialog(view, feedInfo);
    }

    @Override
    public void onDisinterest(String retCode, String msg) {
        try {
            // currentFeedInfo was set in expandDisinterest, which also showed the loading state
            // hidden here.
            if ("10000".equals(retCode)) {
                removeFeedInfo(currentFeedInfo.getObjId());
            } else {
                ToastUtil.show(mActivity, msg);
            }
            hideLoading();
        } catch (Exception e) {
        }
    }

    @Override
    public List<FeedInfo> getAllFeedInfosFromAdapter() {
        // If the first entry's objId is "-1", it is taken out of the list returned by
        // getAllRuleData before that list is handed back.
        List<FeedInfo> feedInfos = mAdapter.getAllRuleData();
        if (feedInfos != null && !feedInfos.isEmpty()) {
            FeedInfo feedInfo = feedInfos.get(0);
            if ("-1".equals(feedInfo.getObjId())) {
                feedInfos.remove(feedInfo);
            }
        }
        return feedInfos;
    }

    @Override
    public List<GuessInfo> getAllGuessTopicInfos() {
        // Returns the topic list from the last showFeedInfo, which may be null before any data
        // arrives.
        return topicList;
    }

    private void goToDetailPage(FeedInfo feedInfo) {
        // Comment, image and other taps all open the detail page through FeedUtils.openDetail.
        FeedUtils.openDetail(mActivity, feedInfo);
    }

    @Override
    public void onAddPost(String retCode, String msg, PostInfo postInfo) {

    }

    @Override
    public void onGetPostDetail(String retCode, String msg, PostInfo postInfo) {

    }

    @Override
    public void onLikePost(String retCode, String msg) {
        try {
            if ("10000".equals(retCode)) {
                // onClickZan has usually already set isLike to "1", so this branch changes nothing
                // then; it only corrects the item if the local flag was not set.
                String isLike = currentFeedInfo.getIsLike();
                if (isLike == null || !"1".equals(isLike)) {
                    currentFeedInfo.setIsLike("1");
                    mAdapter.changeZanNum(1, currentFeedInfo);
                }
            } else {
                ToastUtil.show(mActivity, msg);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCancelPost(String retCode, String msg) {
        try {
            if ("10000".equals(retCode)) {
                // As in onLikePost, onClickZan has usually already set "0". The count changes here
                // only if isLike is null or still "1".
                String isLike = currentFeedInfo.getIsLike();
                if (isLike == null || "1".equals(isLike)) {
                    currentFeedInfo.setIsLike("0");
                    mAdapter.changeZanNum(0, currentFeedInfo);
                }
            } else {
                ToastUtil.show(mActivity, msg);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDeletePostInfo(String retCode, String msg) {
        try {
            // currentFeedInfo was set by showMoreDialog, from whose menu the delete dialog opens;
            // the loading state hidden here was shown when delete was confirmed.
            if ("10000".equals(retCode)) {
                removeFeedInfo(currentFeedInfo.getObjId());
            } else {
                ToastUtil.show(mActivity, msg);
            }
            hideLoading();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPostCollect(String mCode, String msg) {

    }

    @Override
    public void onPostUnCollect(String mCode, String msg) {

    }

    @Override
    public void onPublishPostStart() {
        // These publish callbacks change the adapter only inside runnables posted to mXHandler,
        // not inline in the callback.
        mXHandler.post(new Runnable() {
            @Override
            public void run() {
                FeedInfo publishData = mAdapter.getPublishData();
                // The progress scale is 0 to 100, matching the percent * 100 conversion in
                // onPublishPostUploading.
                publishData.setMaxSize(100);
                publishData.setCurProgress(0);
                publishData.setPublishState(1);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPublishPostError() {
        mXHandler.post(new Runnable() {
            @Override
            public void run() {
                // State 0 marks the publish item as failed; onClickRepeat sets it back to 1.
                mAdapter.getPublishData().setPublishState(0);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPublishPostSuccess(final FeedInfo feedInfo) {
        mXHandler.post(new Runnable() {
            @Override
            public void run() {
                // The published feed is given dynamic type 4 before it replaces the publish item,
                // the same as the add_post_publishtask message does.
                feedInfo.setDynamicType(4);
                mAdapter.setPublishData(feedInfo);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPublishPostUploading(double percent) {
        // percent is a fraction, e.g. 0.375 gives 37.5, stored as 37 after the int cast. The
        // publish item is read now, before the runnable runs.
        final FeedInfo publishData = mAdapter.getPublishData();
        final double progress = percent * 100.0;
        mXHandler.post(new Runnable() {
            @Override
            public void run() {
                publishData.setCurProgress((int) progress);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Removes only the first item whose objId matches. Breaking right after remove ends the
     * for-each before its iterator advances over the changed list. A null postId matches nothing.
     */
    private void removeFeedInfo(String postId) {
        List<FeedInfo> allData = mAdapter.getAllData();
        if (allData != null) {
            for (FeedInfo feedInfo : allData) {
                if (feedInfo.getObjId().equals(postId)) {
                    allData.remove(feedInfo);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除
     */
    public void showDelDialog(final FeedInfo feedInfo) {
        try {
            // A new dialog is built only when none is showing, so repeated taps do not stack
            // dialogs.
            if (mDelDialog == null || !mDelDialog.isShowing()) {
                BaseDialog.Builder mBuilder = new BaseDialog.Builder(mActivity);
                mBuilder.setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Confirm closes the dialog and shows loading before the delete request;
                        // onDeletePostInfo hides the loading and removes the item.
                        mDelDialog.dismiss();
                        showLoading();
                        mPostPresent.deletePostInfo(feedInfo.getObjId());
                    }
                });
                mBuilder.setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mDelDialog.dismiss();
                    }
                });
                mBuilder.setTitle(R.string.del_feed_title);
                if (mActivity != null && !mActivity.isFinishing()) {
                    mDelDialog = mBuilder.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMoreDialog(final FeedInfo feedInfo) {
        // Recorded before the menu opens so that a delete chosen from it is matched in
        // onDeletePostInfo. The helper is created once and reused.
        currentFeedInfo = feedInfo;
        if (mReportDialogHelper == null) {
            mReportDialogHelper = new ReportDialogHelper(mActivity);
        }
        mReportDialogHelper.showMoreDialog(feedInfo.getUid(), feedInfo.getCanDelete(), true, false, new ReportDialogHelper.OnMoreListener() {
            @Override
            public void onMoreItemClickListener(int index, String tag) {
                try {
                    // Tags are the menu labels: report, don't show this person, and delete. Any
                    // other tag does nothing.
                    if ("举报".equals(tag)) {
                        showReportDialog(feedInfo);
                    } else if ("不看此人".equals(tag)) {
                        currentUid = feedInfo.getUid();
                        mFeedPresent.noScanThisPerson(currentUid);
                    } else if ("删除".equals(tag)) {
                        showDelDialog(feedInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showReportDialog(final FeedInfo feedInfo) {
        if (mReportDialogHelper == null) {
            mReportDialogHelper = new ReportDialogHelper(mActivity);
        }
        mReportDialogHelper.showReportDialog(new ReportDialogHelper.OnReportListener() {
            @Override
            public void onReportItemClickListener(int index, List<NewUrlConfig.ReportConfig> reportInfo) {
                try {
                    // An index past the end of the report options does nothing. Otherwise loading
                    // is shown and the chosen option's id is sent with the feed's objId and
                    // objType; onAddReport hides the loading.
                    if (index < reportInfo.size()) {
                        showLoading();
                        int id = reportInfo.get(index).getId();
                        if (mCommonPresent != null)
                            mCommonPresent.addReport(feedInfo.getObjId(), feedInfo.getObjType(), id, "");
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * show 展开项
     *
     * @param view
     * @param feedInfo
     */
    private void showExpandDialog(View view, FeedInfo feedInfo) {
        // The popup receives this fragment and the tapped view; its disinterest choice ends in
        // expandDisinterest.
        ExpandPopupWindow popupWindow = new ExpandPopupWindow(this, view, true, feedInfo);
        popupWindow.show();
    }

    public void expandDisinterest(FeedInfo feedInfo) {
        // Sets currentFeedInfo so onDisinterest removes the same item; the loading shown here is
        // hidden there.
        showLoading();
        currentFeedInfo = feedInfo;
        if (mFeedPresent != null) {
            mFeedPresent.disinterest(feedInfo.getObjId(), feedInfo.getObjType());
        }
    }

    /**
     * 设置热点信息
     */
    private void updateTopicInfos() {
        try {
            // Old topic views are removed first, so calling this again rebuilds the row instead of
            // appending to it.
            mLlTopic.removeAllViews();
            if (mhlvTopic != null) {
                if (topicList == null || topicList.isEmpty()) {
                    mhlvTopic.setVisibility(View.GONE);
                    return;
                } else {
                    mhlvTopic.setVisibility(View.VISIBLE);
                }
            }
            // Items share the screen width minus 60 dp when there are more than three topics, or
            // minus 50 dp otherwise. E.g. 1080 px at density 3 with 4 topics gives (1080 - 180) /
            // 4 = 225 px each; 3 topics give (1080 - 150) / 3 = 310 px.
            float topicSize = (topicList.size() * 1.0f);
            float fullWidth = LocalDisplay.SCREEN_WIDTH_PIXELS;
            if (topicSize > 3) {
                fullWidth -= LocalDisplay.dp2px(60);
            } else {
                fullWidth -= LocalDisplay.dp2px(50);
            }
            int itemWidth = (int) (fullWidth / topicSize);
            for (int i = 0; i < topicList.size(); i++) {
                final GuessInfo topicInfo = topicList.get(i);
                // Items with itemType "2" report a view event with their link's refId, but only
                // when the link has args.
                if ("2".equals(topicInfo.getItemType())) {
                    Link mLink = topicInfo.getLink();
                    if (mLink.getArgs() != null) {
                        StatisticsTools.getInstance().onViewEvent(StatisticsEventId.o2oHomePageView, "", "", mLink.getArgs().getRefId(), "");
                    }
                }
                mLlTopic.setWeightSum(topicList.size());
                View view = mActivity.getLayoutInflater().inflate(R.layout.item_guss_like, mLlTopic, false);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                }
                // Every item except the last gets a 10 dp right margin.
                if (i != topicList.size() - 1) {
                    layoutParams.rightMargin = LocalDisplay.dp2px(10);
                }
                layoutParams.width = itemWidth;
                view.setLayoutParams(layoutParams);
                ImageView rivTopicImage = (ImageView) view.findViewById(R.id.riv_topic_image);
                TextView tvTopicName = (TextView) view.findViewById(R.id.tv_topic_name);
                String topicIcon = topicInfo.getIcon();

                Glide.with(this).load(getIconUrl(topicIcon)).placeholder(R.drawable.default_image).dontAnimate().into(rivTopicImage);
                tvTopicName.setText(topicInfo.getTitle());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (topicInfo != null && !AppUtil.doubleClick()) {
                            String page = topicInfo.getLink().getPage();
                            // Pages "36", "24", "37" and "38" each fire their own click event;
                            // other pages fire none. The link's title is then overwritten with the
                            // topic title before the jump.
                            if("36".equalsIgnoreCase(page)){
                                ZTHStatistics.onEvent("35_01_02_clickCommunityTopic");
                            }
                            if("24".equalsIgnoreCase(page)){
                                ZTHStatistics.onEvent("35_02_08_clickLocalLife");
                            }
                            if("37".equalsIgnoreCase(page)){
                                ZTHStatistics.onEvent("36_01_02_clickParentingVideo");
                            }
                            if("38".equalsIgnoreCase(page)){
                                ZTHStatistics.onEvent("36_01_04_clickParentingAsk");
                            }
                            Link link = topicInfo.getLink();
                            link.setTitle(topicInfo.getTitle());
                            JumpRulePro.goToAction(link, mActivity, -1);
                        }
                    }
                });
                mLlTopic.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getIconUrl(String topicIcon) {
        // An empty icon gives "". Otherwise the image is requested at 49 dp square in pixels, e.g.
        // 147 x 147 at density 3.
        String iconUrl = TextUtils.isEmpty(topicIcon) ? "" : Utility.getQiniuImageUrl(
                topicIcon,
                LocalDisplay.dp2px(iconWidth),
                LocalDisplay.dp2px(iconHeight));
        return iconUrl;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes the music presenter registered in onViewCreated, stops banner scrolling and
        // dismisses the delete dialog. Nulling mAnimation makes onPlayStatusChanged return early
        // afterwards.
        MusicPlayerPresenter.getMusicPlayerPresenter().unsubscribe();
        if (mBannerControler != null) {
            mBannerControler.stopPlay();
        }
        if (mDelDialog != null) {
            mDelDialog.dismiss();
            mDelDialog = null;
        }
        if (mAnimation != null) {
            mAnimation.cancel();
            mAnimation = null;
        }
    }

    private void initHandlerMessage() {
        // Registers four named bus messages, each with a HandlerAdapter tagged by this fragment's
        // toString().
        HandlerFactory.getInstance().regist("update_post_info", new HandlerAdapter(toString()) {
            @Override
            public void onMessage(Map<String, Object> parameters, Bundle extraBundle) {
                // type is passed as-is to changeCommentNum for the first feed whose objId equals
                // postId; a null postId skips the search.
                int type = extraBundle.getInt("type", 0);
                extraBundle.getString("commentId");
                String postId = extraBundle.getString("postId");
                if (postId != null) {
                    List<FeedInfo> allData = mAdapter.getAllData();
                    for (FeedInfo feedInfo : allData) {
                        if (feedInfo.getObjId().equals(postId)) {
                            mAdapter.changeCommentNum(type, feedInfo);
                            break;
                        }
                    }
                }
            }
        });
        HandlerFactory.getInstance().regist("update_post_info_zan", new HandlerAdapter(toString()) {
            @Override
            public void onMessage(Map<String, Object> parameters, Bundle extraBundle) {
                // type 1 marks the matching feed as liked and any other value as not liked, then
                // the same type goes to changeZanNum. Feeds with a null objId are skipped.
                int type = extraBundle.getInt("type", 0);
                extraBundle.getString("commentId");
                String postId = extraBundle.getString("postId");
                List<FeedInfo> allData = mAdapter.getAllData();
                for (FeedInfo feedInfo : allData) {
                    String objId = feedInfo.getObjId();
                    if (objId != null && objId.equals(postId)) {
                        if (type == 1) {
                            feedInfo.setIsLike("1");
                        } else {
                            feedInfo.setIsLike("0");
                        }
                        mAdapter.changeZanNum(type, feedInfo);
                        break;
                    }
                }
            }
        });
        HandlerFactory.getInstance().regist("add_post_publishtask", new HandlerAdapter(toString()) {
            @Override
            public void onMessage(Map<String, Object> parameters, Bundle extraBundle) {
                // The "publish_dynamic" parameter becomes the publish item with type 4. The points
                // toast is shown, and 400 ms later the list scrolls to the top if the fragment is
                // still attached.
                FeedInfo feedInfo = (FeedInfo) parameters.get("publish_dynamic");
                feedInfo.setDynamicType(4);
                mAdapter.setPublishData(feedInfo);
                mAdapter.notifyDataSetChanged();
                /**显示积分**/
                mActivity.showIntegralToast(feedInfo);
                mXHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded() && mLvCommunitydynamic != null) {
                            mLvCommunitydynamic.smoothScrollToPosition(0);
                        }
                    }
                }, 400L);
            }
        });
        HandlerFactory.getInstance().regist("delete_post_info", new HandlerAdapter(toString()) {
            @Override
            public void onMessage(Map<String, Object> parameters, Bundle extraBundle) {
                // Another screen's delete is reflected here by removing the first feed with that
                // postId.
                String postId = extraBundle.getString("postId");
                removeFeedInfo(postId);
            }
        });
    }

    @Override
    public void onAddReport(String retCode, String msg) {
        if ("10000".equals(retCode)) {
            ToastUtil.show(mActivity, "举报成功");
        } else {
            ToastUtil.show(mActivity, msg);
        }
        // Hides the loading state that showReportDialog showed before the request.
        hideLoading();
    }

    @Override
    public void clickOtherAds(View v, FeedInfo feedInfo, float dx, float dy, float ux, float uy) {
        if (feedInfo != null) {
            try {
                StatisticsTools.getInstance().onClickEvent(StatisticsEventId.community_feed_xunfei_ads_click, feedInfo.getObjId());
                /**讯飞广告上报**/
                if ("2".equalsIgnoreCase(feedInfo.getAdPlatform()) && !feedInfo.isClickFinish()) {
                    List<String> clickUrl = feedInfo.getClickUrl();
                    if (clickUrl != null && clickUrl.size() > 0) {
                        for (String currentUrl : clickUrl) {
                            if (!TextUtils.isEmpty(currentUrl)) {
                                currentUrl = currentUrl.replace("IT_CLK_PNT_DOWN_X", "" + dx);
                                currentUrl = currentUrl.replace("IT_CLK_PNT_DOWN_Y", "" + dy);
                                currentUrl = currentUrl.replace("IT_CLK_PNT_UP_X", "" + ux);
                                currentUrl = currentUrl.replace("IT_CLK_PNT_UP_Y", "" + uy);
                            }
                            if (commonModelPresenter != null)
                                commonModelPresenter.postImgFinish(currentUrl);
                        }
                        feedInfo.setClickFinish(true);
                    }
                }
                String deepLink = feedInfo.getDeepLink();
                if (!TextUtils.isEmpty(deepLink)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
                    // When no app can handle the deep link, the dp report URLs are posted if
                    // isReportDp is "1", and the ad opens in AdsH5Activity instead.
                    if (!JumpRulePro.deviceCanHandleIntent(mActivity, intent)) {
                        if ("1".equals(feedInfo.getIsReportDp()) && feedInfo.getDpUrl() != null && feedInfo.getDpUrl().size() > 0) {
                            for (String url : feedInfo.getDpUrl()) {
                                mCommonPresent.postImgFinish(url);
                            }
                        }
                        Link link = feedInfo.getLink();
                        String url = link.getArgs().getUrl();
                        String title = link.getArgs().getTitle();
                        Intent intent1 = new Intent(mActivity, AdsH5Activity.class);
                        intent1.putExtra("url", url);
                        // Platform "2" adds the isAdsUa extra and prefers the feed's own title
                        // over the link title when the feed title is non-empty.
                        if ("2".equals(feedInfo.getAdPlatform())) {
                            intent1.putExtra("isAdsUa", true);
                            if(!TextUtils.isEmpty(feedInfo.getTitle())){
                                title = feedInfo.getTitle();
                            }
                        }
                        intent1.putExtra("title", title);
                        startActivity(intent1);
                    } else {
                        startActivity(intent);
                    }
                } else {
                    // Without a deep link, the same H5 fallback runs directly.
                    Link link = feedInfo.getLink();
                    String url = link.getArgs().getUrl();
                    String title = link.getArgs().getTitle();
                    Intent intent1 = new Intent(mActivity, AdsH5Activity.class);
                    intent1.putExtra("url", url);
                    if ("2".equals(feedInfo.getAdPlatform())) {
                        intent1.putExtra("isAdsUa", true);
                        if(!TextUtils.isEmpty(feedInfo.getTitle())){
                            title = feedInfo.getTitle();
                        }
                    }
                    intent1.putExtra("title", title);
                    startActivity(intent1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void postImgFinish(String imprUrl) {
        if (commonModelPresenter != null) {
            // Impression URLs go out through the author-check presenter; nothing is posted once
            // onDestroy has cleared it.
            commonModelPresenter.postImgFinish(imprUrl);
        }
    }

    public void setHightView(View mHightView) {
        this.mHightView = mHightView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment from each presenter and drops the references. onRefreshBegin's
        // null check on mFeedPresent covers a refresh that starts after this.
        if (mFeedPresent != null) {
            mFeedPresent.setFeedView(null);
            mFeedPresent = null;
        }
        if (mPostPresent != null) {
            mPostPresent.setPostView(null);
            mPostPresent = null;
        }
        if (mCommonPresent != null) {
            mCommonPresent.setReportView(null);
            mCommonPresent = null;
        }
        if (commonModelPresenter != null)
            commonModelPresenter.setUserAuthorView(null);
        mFunModelPresenter = null;
        commonModelPresenter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause pair with onVisible and onInVisible to start and send stay time.
        recordStartTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        sendEndTime();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Becoming visible reports a page-open event and starts a new stay span.
        intoPage();
        recordStartTime();
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        sendEndTime();
    }

    public void recordStartTime() {
        // Timing starts only while the fragment is marked user-visible and not hidden; otherwise
        // startTime is 0 and sendEndTime sends nothing.
        if (getUserVisibleHint() && !isHide) {
            startTime = System.currentTimeMillis();
        } else {
            startTime = 0;
        }
    }

    public void sendEndTime() {
        if (startTime > 0) {
            long endTime = System.currentTimeMillis();
            // Rounds up to whole seconds, e.g. 2300 ms gives ceil(2.3) = 3. Resetting startTime to
            // 0 keeps a second call, as from onPause then onInVisible, from counting the span
            // twice.
            long dTime = (long) Math.ceil((endTime - startTime) / 1000.0);
            if (dTime > 0) {
                StatisticsTools.getInstance().onEventStay(StatisticsEventId.community_feed_stay, "", String.valueOf(dTime));
            }
            startTime = 0;
        }
    }

    public void intoPage() {
        // The open event is sent only while the fragment is marked user-visible.
        if (getUserVisibleHint())
            StatisticsTools.getInstance().onViewEvent(StatisticsEventId.community_feed_open, "");
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    @Override
    public void onCheckUserAuthor(String retCode, String msg, UserAuthorState userState) {
        // Cleared first so the add-post button works again whatever the reply is.
        isLoadingData = false;
        if ("10000".equals(retCode)) {
            // A user type of "2" only gets the restriction toast. Any other reply with "10000",
            // including a null state, opens the publish screen with a TopicInfo whose fromPos is
            // 1.
            if (userState != null && "2".equals(userState.getType())) {
                toastor.showToastById(R.string.publish_post_confinement);
            } else {
                //进入社区发布动态
                TopicInfo topicInfo = new TopicInfo();
                topicInfo.setFromPos(1);
                ActMSG.where(mActivity, PublishDynamicActivity.class).put("topicInfo", topicInfo).start();
            }
        } else {
            // Error replies with an empty message fall back to the net_error string.
            String s = TextUtils.isEmpty(msg) ? getString(R.string.net_error) : msg;
            toastor.showToast(s);
        }
    }

    @Override
    public void handleError(Throwable error) {

    }

    @Override
    public void onPlaybackServiceBound(PlaybackService service) {
        // Registers this fragment on the bound service too, so playback status reaches
        // onPlayStatusChanged and onPlayCurrent.
        mPlayer = service;
        if(mPlayer != null){
            mPlayer.registerCallback(this);
        }
    }
    @Override
    public void onPlaybackServiceUnbound() {

    }

    @Override
    public void onSongUpdated(@Nullable Song song) {
    }

    @Override
    public void updatePlayMode(PlayMode playMode) {

    }

    @Override
    public void updatePlayToggle(int play) {
    }

    @Override
    public void onSwitchLast(@Nullable Song last) {
    }

    @Override
    public void onSwitchNext(@Nullable Song next) {
    }

    @Override
    public void onComplete(@Nullable Song next) {

    }

    @Override
    public void onPlayStatusChanged(int status) {
        // Returns early once the views are unbound or onDestroyView has nulled mAnimation.
        if (civ_music == null || ll_music == null || mAnimation == null) {
            return;
        }
        // Status 0 starts the rotation and shows the music bar, 1 stops it and hides the bar, -1
        // only hides the bar; any other value changes nothing.
        if (0 == status) {
            civ_music.startAnimation(mAnimation);
            ll_music.setVisibility(View.VISIBLE);
        } else if (1 == status) {
            if(civ_music.getAnimation()!=null)
                civ_music.clearAnimation();
            ll_music.setVisibility(View.GONE);
        }else if(-1 == status){
            ll_music.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayCurrent(@Nullable Song song) {
        // Refreshes the music bar for the current song; a null song leaves it untouched.
        initMusicView(song);
    }

    @Override
    public void onPlayingContinue(@Nullable Song song) {

    }
    private void initMusicView(Song song) {
        if(song!=null){
            try{
                // The tag is what ll_music's click listener reads to open the player. Without an
                // album URL the default cover is used; otherwise Glide loads the album image, with
                // that cover as the placeholder.
                ll_music.setTag(song);
                if (TextUtils.isEmpty(song.getAlbum())) {
                    civ_music.setImageResource(R.drawable.ic_music_bg);
                } else {
                    Glide.with(this).load(song.getAlbum()).dontAnimate()
                            .placeholder(R.drawable.ic_music_bg).into(civ_music);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

    }
}
