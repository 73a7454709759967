/*
 * Builds the parenting home screen: a header with a banner carousel, module icons and two promoted
 * images, above a two-tab pager (suggested reading and followed content) inside a scroll layout
 * wrapped in pull-to-refresh. Feed data arrives twice. First a cached feed is loaded through an
 * async loader in onCreate, then a server feed follows the auto-refresh started in onViewCreated.
 * setDataToView applies the cached copy at most once and applies every server copy; it rebuilds
 * banners and modules only on refresh and hands feeds to the reading tab when that tab is current.
 * Scroll position drives the toolbar's fade from transparent to white and banner exposure
 * reporting, while resume, pause and hide drive dwell-time statistics, playback state drives a
 * spinning album icon, and message counts drive badges.
 */
package com.bridarex.raisingchild.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.base.ui.BaseFragmentNew;
import com.bridarex.base.ui.MainActivity;
import com.bridarex.media.manager.PlaybackService;
import com.bridarex.media.model.Song;
import com.bridarex.media.player.IPlayback;
import com.bridarex.media.player.PlayMode;
import com.bridarex.media.presenter.MusicPlayerPresenter;
import com.bridarex.media.presenter.MusicPlayerContract;
import com.bridarex.media.ui.MusicPlayActivity;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.msg.MsgManager;
import com.bridarex.msg.MsgContract;
import com.bridarex.parenting.ui.activity.PublishArticleActivity;
import com.bridarex.raisingchild.adapter.ParentingIconsRvAdapter;
import com.bridarex.raisingchild.model.BannerInfo;
import com.bridarex.raisingchild.model.ModuleInfo;
import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.bridarex.raisingchild.model.ParentingFeedInfo;
import com.bridarex.raisingchild.presenter.ParentingContract;
import com.bridarex.raisingchild.presenter.ParentingHomePresenter;
import com.bridarex.raisingchild.ui.activity.SerachParentingActicleActivity;
import com.bridarex.raisingchild.ui.views.FoundScrollLayout;
import com.bridarex.raisingchild.ui.views.PtrParentingHomeHeader;
import com.bridarex.raisingchild.ui.views.ScrollableLayout;
import com.bridarex.school.presenter.FunModelPresenter;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.LinkRouter;
import com.quatevex.szyad.bean.AdsData;
import com.quatevex.szyad.bean.StatisticsAdsInfo;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.bridarex.utils.statistics.StatisticsPro;
import com.bridarex.video.VideoActivity;
import com.calvorix.events.EventTracker;
import com.calvorix.view.DotView;
import com.calvorix.view.FontTextView;
import com.calvorix.view.banner.BannerModel;
import com.calvorix.view.banner.SliderBanner;
import com.calvorix.view.banner.SliderBannerController;
import com.calvorix.view.colorbar.ColorBarConfig;
import com.calvorix.view.floatingactionbutton.FloatingButton;
import com.calvorix.view.roundview.RoundRelativeLayout;
import com.calvorix.view.tab.listener.OnTabSelectListener;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.async.AsyncDataLoader;
import com.quatevex.common.async.AsyncLoadCallback;
import com.quatevex.common.bean.Link;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.JsonUtils;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.image.FragmentImageCallback;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.params.ParamsStore;
import com.quatevex.libszyadview.ad.bean.AdBean;
import com.quatevex.libszyadview.ad.bean.AdContentBean;
import com.quatevex.libszyadview.ad.bean.AdDetailBean;
import com.quatevex.libszyadview.ad.bean.AdInteractBean;
import com.bridarex.model.ModelInfo;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;


/**
 * The playback callback and music view contracts let it follow the player. The message view shows
 * follow badges. The reading view is how the presenter reports feeds. The header-change interface
 * is called by its tab fragments, and IHandlerMessage lets CommonHandler post delayed work back
 * into handlerCallback.
 */
public class ParentingHomepageFragment extends BaseFragmentNew implements IPlayback.Callback, MusicPlayerContract.View, MsgContract.MsgParentingAttentionTabView, ParentingContract.ParentingHomeReadingView,FragmentChangeHeaderInfo, IHandlerMessage {
    private static final String TAG = "PHFragment";

    /**
     * Drives the banner slider's images and auto-play. It is built in initView at screen width by
     * bannerHeight and stopped in onDestroyView and when only one banner is present.
     */
    private SliderBannerController mBannerControler;
    @Bind(R.id.vp_banner)
    ViewPager vpBanner;
    @Bind(R.id.ind_banner)
    DotView indBanner;
    @Bind(R.id.sliderbanner)
    SliderBanner sliderbanner;
    @Bind(R.id.view_img1)
    ImageView viewImg1;
    @Bind(R.id.view_img2)
    ImageView viewImg2;
    @Bind(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    /**
     * One title per tab fragment added in initTab; both are empty strings here.
     */
    private String[] titles = {"", ""};
    /**
     * Tab pages in pager order: index 0 is the suggested-reading fragment and index 1 the
     * attention fragment. Many methods read index 0 as the reading tab, so the order in initTab
     * must be kept.
     */
    private ArrayList<ParentingHomepageBaseFragment> fragments = new ArrayList<>();
    private ParentingHomePresenter mPresenter;
    private CommonHandler mCommonHandler;
    private FunModelPresenter mFunModelPresenter;

    @Bind(R.id.view_pager)
    ViewPager viewPager;

    @Bind(R.id.layout_scrollable)
    FoundScrollLayout layoutScrollable;

    @Bind(R.id.layout_ptrframe)
    PtrFrameLayout layoutPtrframe;

    @Bind(R.id.view_icon_search)
    ImageView viewIconSearch;
    @Bind(R.id.tv_default)
    FontTextView tvDefault;
    @Bind(R.id.layout_search)
    RoundRelativeLayout layoutSearch;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.layout_toolbar)
    RelativeLayout layoutToolbar;

    @Bind(R.id.layout_modules)
    RelativeLayout layoutModules;
    @Bind(R.id.civ_music)
    ImageView civ_music;

    @Bind(R.id.btn_publish)
    FloatingButton mFloatingActionButton;

    @Bind(R.id.rv_icons)
    RecyclerView recyclerViewIcons;

    @Bind(R.id.layout_modules_divider)
    View layoutModulesDivider;

    @Bind(R.id.rv_bottom_divider)
    View rvBottomDivider;

    /**
     * Current feed. It is first set from the cache in the async loader callback, then replaced or
     * merged by refreshParentingData. setDataToView does nothing while it is null.
     */
    private ParentingFeedInfo feedInfo;
    /**
     * Banner height in pixels at a 360:187 width-to-height ratio, set in initView and also used to
     * size requested banner images.
     */
    private int bannerHeight;
    /**
     * Status bar height plus 36dp, set in initView. It is the scroll layout's top padding and is
     * subtracted from the banner bottom to get the toolbar fade distance.
     */
    private int statusBarHeight;
    /**
     * Banner bottom in pixels, captured lazily in onScroll and cleared whenever the list is back
     * at offset 0.
     */
    private float tabLayoutTop;

    private PlaybackService mPlayer;
    private Animation mAnimation;
    /**
     * Whether the toolbar was last put in its white style. changePreStatus reads it to restore the
     * matching status bar font when the fragment shows again.
     */
    private boolean isTitleBgWhite;

    /**
     * Horizontal margin on each side of every module icon, read by itemDocoration and recomputed
     * in initLocalLife.
     */
    private int spaceOffset;

    /**
     * Time in millis when visible dwell timing began, or 0 when nothing is being timed.
     */
    private long startTime;

    /**
     * Set once any feed has been applied. After that the cached feed is not applied again, while
     * server feeds still pass.
     */
    boolean addDataToView;
    /**
     * Banner page now showing. Exposure is reported for it when its image is ready and it is not
     * covered by the toolbar.
     */
    private BannerModel<BannerInfo> currentBannerModel;
    private List<BannerModel> mBannerModels;
    /**
     * True between onPause or hide and the next recordStartTime. Banner page changes ignore
     * exposure while it is set.
     */
    private boolean isPause;
    private ParentingIconsRvAdapter parentingIconsRvAdapter;
    /**
     * Last scroll offset reported by the scroll layout, replayed to the reading tab after later
     * feed updates.
     */
    private int mScrollY;
    @Bind(R.id.layout_new_msg)
    RoundRelativeLayout layoutNewMsg;
    /**
     * WebView default user agent, sent with every feed request.
     */
    private String uaserAgent;

    /**
     * False when there are no banners. onScroll then skips the toolbar fade, because the toolbar
     * is held white.
     */
    private boolean isScrollableUsing = true;

    /**
     * The flag starts true and is cleared after the first refresh on the first tab. Later
     * refreshes then fetch new-message counts through the fun-model presenter instead of the main
     * activity.
     */
    public void setLoadSnSNewMsg(boolean loadSnSNewMsg) {
        isLoadSnSNewMsg = loadSnSNewMsg;
    }

    public boolean isLoadSnSNewMsg() {
        return isLoadSnSNewMsg;
    }

    private boolean isLoadSnSNewMsg = true;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_parenting_homepage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cached feed starts loading before any view exists. The loader callback and
        // onCreateView both call setDataToView, which skips until both the feed and the views
        // exist, so whichever comes second applies the cache.
        initLocalData();
        ParamsStore paramsStore = AppParams.getInstance().getParamsCache();
        // home_ui is a one-shot in-memory flag. It is cleared at once, so only the first homepage
        // creation after it was set logs start-up time.
        boolean homeUi = paramsStore.getMemoryOrDefault("home_ui", false);
        if(homeUi) {
            paramsStore.putMemory("home_ui", false);
            try {
                boolean autoLogin = paramsStore.getMemoryOrDefault("auto_login", false);

                long startApp = AppParams.getInstance().getParamsCache().getMemoryOrDefault("startappTime", 0L);
                long currentTime = System.currentTimeMillis();
                // Elapsed millis since the stored app start time. If none was stored, the default
                // 0 makes this the raw current time.
                String loadAppTime  =  (currentTime - startApp) + "";

                // The same measurement is logged under separate labels for automatic and manual
                // login.
                if (autoLogin) {
                    FLog.Appload.onCount("startapp","duration","autologin","自动登录时长",loadAppTime);
                    Log.i("5897", "自动登录时长=" + loadAppTime);
                } else {
                    FLog.Appload.onCount("startapp","duration","manuallogin","手动登录时长",loadAppTime);
                    Log.i("5897", "手动登录时长=" + loadAppTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initView uses the bound view fields, so it must run after the super call has produced
        // the view.
        initView();
        // A WebView is created here only to read the default user agent string that getPageData
        // sends.
        WebView webView = new WebView(getContext());
        uaserAgent = webView.getSettings().getUserAgentString();
        // Applies the cached feed if it finished loading before the views existed. Otherwise the
        // loader's UI-thread callback applies it later.
        setDataToView(false, 10000, "");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil2.d("szy_HomePage","ParentingHomepageFragment   onViewCreated");
        // The fun-model presenter needs mActivity, so it is created here. autoRefresh triggers
        // onRefreshBegin in the PtrHandler set in setListeners, which starts the first server
        // fetch.
        mFunModelPresenter = new FunModelPresenter(mActivity);
        MsgManager.getInstance().setAttentionTabView(this);
        if (layoutPtrframe != null) {
            layoutPtrframe.autoRefresh(true);
        }
        // Registers this fragment with the music presenter so that the playback callbacks below
        // reach it.
        MusicPlayerPresenter.getMusicPlayerPresenter().registerCallback(this);
    }

    private void initLocalData() {
        // The handler routes delayed messages back to handlerCallback, currently only
        // REFRESH_SCROLL_VIEW.
        mCommonHandler = new CommonHandler(this);
        mPresenter = new ParentingHomePresenter(mActivity, this);
        AsyncDataLoader.getInstance().execute(new AsyncLoadCallback() {
            @Override
            public void loadData() {
                if (mPresenter != null) {
                    long startTime = System.currentTimeMillis();
                    // feedInfo is written inside the loader callback, and the view update that
                    // reads it is handed to the UI thread with runOnUiThread. Any exception from
                    // that update is printed and dropped.
                    feedInfo = mPresenter.getLocalFeed();
                    LogUtil2.d("szy_HomePage",((System.currentTimeMillis() - startTime)+""));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                setDataToView(false,10000,"");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            @Override
            public void onFinish(boolean needNotify) {

            }
        });
    }

    /**
     * Index of the last selected banner page. It is kept across banner reloads and reset to 0 when
     * a new list is too short for it.
     */
    private int startIndex = 0;//横幅轮播默认开始位置

    /**
     * Request parameters passed unchanged to getParentingHomeFeed. extData is the paging token
     * copied from each applied feed and cleared to empty on a first-tab pull-to-refresh.
     */
    private int request_type = 1;
    private int device_type = 1;
    private int orientation = 1;
    private String idfv = "";
    private String extData = "";
    private boolean isRefresh = true;//标记下拉和加载
    private int space_id = 1007;
    /**
     * Message code for the delayed scroll sync posted after the first feed reaches the reading
     * tab.
     */
    private final int REFRESH_SCROLL_VIEW = 11;//刷新scrollview
    private List<ModuleInfo> moduleInfos = new ArrayList<>();
    /**
     * True until the first feed reaches the reading tab. That first scroll sync is delayed 500 ms,
     * and later ones run at once.
     */
    private boolean isCreate = true;
    private void getPageData(boolean isRefresh) {
        // The mode is stored before the request because onParentingHomeFeed and
        // refreshParentingData read isRefresh to choose between replacing and merging the feed.
        this.isRefresh = isRefresh;
        if (mPresenter != null) {
            mPresenter.getParentingHomeFeed(isRefresh, request_type, device_type, idfv, uaserAgent, space_id, orientation, extData);
        }
    }

    /**
     * Needs both a feed and bound views. A non-server call applies only if nothing has been
     * applied yet, so a late cached feed cannot overwrite server data; server calls always apply.
     * Example: if the server responds before the cache loads, addDataToView is already true and
     * fromServer is false, so the cache is dropped. Banners and modules are rebuilt only on
     * refresh, while feeds pass for both refresh and load-more.
     */
    private synchronized void setDataToView(boolean fromServer, int code, String msg) {
        if (feedInfo != null && layoutScrollable != null) {
            if (!addDataToView || fromServer) {
                addDataToView = true;
                if (isRefresh) {
                    changeHeaderBanner(feedInfo.getBanners());
                    refreshModel();
                }
                refreshFeeds(fromServer, code, msg);
            }
        }
    }

    @OnClick({R.id.view_img1, R.id.view_img2})
    void onModuleClick(View view) {
        // Each image carries its ad as a tag keyed by its own view id, set in
        // changeOperatingPosition. The click is counted before the tag is checked, so an image
        // without an ad still logs a click but opens nothing.
        AdDetailBean adDetailBean = null;
        if (view != null) {
            adDetailBean = (AdDetailBean) view.getTag(view.getId());
            if (view.getId() == R.id.view_img1) {
                StatisticsPro.postAdsStatistics(new StatisticsAdsInfo(StatisticsEvent.cI, new AdsData()));
            } else if (view.getId() == R.id.view_img2) {
                StatisticsPro.postAdsStatistics(new StatisticsAdsInfo(StatisticsEvent.cJ, new AdsData()));
            }
            if (adDetailBean != null) {
                goToDeepLinkOrOtherPage(adDetailBean, 0);
            }
        }
    }

    /**
     * A non-empty deep link is used when some installed activity can resolve it. Otherwise the
     * landing page is opened, with the ad's operate and platform flags copied onto its args. type
     * is passed to the router as the source: 0 for module images and 1013 for banner ads. Any
     * exception is printed and swallowed, so a malformed ad does nothing on click.
     */
    private void goToDeepLinkOrOtherPage(AdDetailBean adDetailBean, int type) {
        try {
            AdInteractBean interact = adDetailBean.getInteract();
            if (interact != null) {
                String deepLink = interact.getDeepLink();
                if (!TextUtils.isEmpty(deepLink)) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(deepLink));
                    boolean isHasDeepLink = LinkRouter.isIntentResolvable(getContext(), i);
                    if (isHasDeepLink) {
                        startActivityForResult(i, 1090);
                        return;
                    }
                }
                Link landPage = interact.getLandPage();
                if (landPage != null) {
                    if ( landPage.getArgs() != null){
                        landPage.getArgs().setIsOperate(adDetailBean.getIsOperate());
                        landPage.getArgs().setIsZtjy(adDetailBean.getIsZtjy());
                    }
                    goToActionPage(landPage, adDetailBean.getIsZtjy(), type);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tags the link with the ad platform flag before routing. A null link is still handed to
     * openLinkWithResult.
     */
    private void goToActionPage(Link link, String isZtjy, int sourceType) {
        if (link != null) {
            link.setAdPlatform(isZtjy);
        }
        LinkRouter.openLinkWithResult(link, getActivity(), sourceType, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBannerControler != null) {
            mBannerControler.stopPlay();
        }
        if (mCommonHandler != null){
            mCommonHandler.removeMessages(REFRESH_SCROLL_VIEW);
        }
    }

    @OnClick(R.id.layout_search)
    void onSearchClick() {
        if (!ClickUtils.isFastClick()) {
            IntentBuilder.create(mActivity, SerachParentingActicleActivity.class).start();
        }
    }

    @OnClick(R.id.layout_new_msg)
    void onNewMsgClick() {
        if (!ClickUtils.isFastClick()) {
            if (fragments != null && !fragments.isEmpty()){
                fragments.get(0).autoScrollToListTop();
            }
            layoutPtrframe.autoRefresh(true);
        }
    }

    private void initView() {
        ColorBarConfig.with(this).titleBar(layoutToolbar).navigationBarColor(R.color.black).apply();
        // The banner stays hidden until changeHeaderBanner receives at least one item.
        sliderbanner.setVisibility(View.GONE);
        // Example: on a 1080 px wide screen, 1080 * 187 / 360 = 561 px.
        bannerHeight = (int) ((DensityUtils3.screenWidth * 187) / 360.0f);
        ViewGroup.LayoutParams params = sliderbanner.getLayoutParams();
        params.height = bannerHeight;
        sliderbanner.setLayoutParams(params);
        mBannerControler = new SliderBannerController(this, sliderbanner, DensityUtils3.screenWidth, bannerHeight);
        mBannerControler.setPlaceholder(R.drawable.banner_default_image);
        initTab();

        PtrParentingHomeHeader ptrHeader = new PtrParentingHomeHeader(getContext());
        ptrHeader.setBackgroundColor(getResources().getColor(R.color.color_f6f7fb));
        ptrHeader.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        // The refresh header shows for at least 300 ms and takes 1000 ms to close. While loading
        // it stays open by the status bar height plus 67dp.
        layoutPtrframe.setLoadingMinTime(300);
        layoutPtrframe.setDurationToCloseHeader(1000);
        layoutPtrframe.setHeaderView(ptrHeader);
        layoutPtrframe.addPtrUIHandler(ptrHeader);
        layoutPtrframe.setPinContent(false);
        layoutPtrframe.setOffsetToKeepHeaderWhileLoading(ColorBarConfig.getStatusBarHeight(mActivity) + DensityUtils3.dp2px(67));

        layoutScrollable.setViewPager(viewPager);
        // Computed before setListeners because onScroll divides by tabLayoutTop minus this value.
        statusBarHeight = ColorBarConfig.getStatusBarHeight(mActivity) + DensityUtils3.dp2px(36);
        layoutScrollable.setTopPadding(statusBarHeight);
        setListeners();
        // The album icon turns once every 7.2 s at constant speed and repeats until
        // onPlayStatusChanged clears it.
        mAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.music_roate_360);
        mAnimation.setDuration(7200);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setRepeatCount(Animation.INFINITE);

        recyclerViewIcons.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter holds the moduleInfos list itself. changeModules and initLocalLife therefore
        // change it in place, and the click handler indexes into the same list the adapter shows.
        parentingIconsRvAdapter = new ParentingIconsRvAdapter(moduleInfos);
        parentingIconsRvAdapter.setItemClickListener(new ParentingIconsRvAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onClickModuleItem(moduleInfos.get(position));
            }
        });
        recyclerViewIcons.setAdapter(parentingIconsRvAdapter);
    }

    /**
     * Each banner view's tag is its BannerModel. The order source id is saved before either branch
     * runs. Plain banners log a page-specific event for link type 1 with page 6, 7 or 22 when an
     * object id exists, then always log a click and open the link, even a null one. Ad banners
     * open the article's first ad and report it under position 1013. Any exception is printed and
     * swallowed.
     */
    private void onBannerItemClick(View view) {
        try {
            AppParams.getInstance().getParamsCache().saveSp("order_point_source_id", "201");
            BannerModel bannerModel = (BannerModel) view.getTag();
            if (bannerModel != null) {
                Object obj = bannerModel.getItem();
                if (obj instanceof BannerInfo) {
                    BannerInfo info = (BannerInfo) obj;
                    if (info != null) {
                        Link link = info.getLink();
                        if (link != null && "1".equals(link.getType())) {// 埋点
                            if ("6".equals(link.getPage())) {
                                if (link.getArgs() != null && !TextUtils.isEmpty(link.getArgs().getObjId())) {
                                    StatisticsManager.getInstance().onEvent(StatisticsEvent.ct, link.getArgs().getObjId());
                                }

                            } else if ("7".equals(link.getPage())) {
                                if (link.getArgs() != null && !TextUtils.isEmpty(link.getArgs().getObjId())) {
                                    StatisticsManager.getInstance().onEvent(StatisticsEvent.cs, link.getArgs().getObjId());
                                }
                            } else if ("22".equals(link.getPage())) {
                                if (link.getArgs() != null) {
                                    if (!TextUtils.isEmpty(link.getArgs().getObjId())) {
                                        StatisticsManager.getInstance().onEvent(StatisticsEvent.cy, link.getArgs().getObjId());
                                    }
                                }
                            }
                        }

                        StatisticsManager.getInstance().onClickEvent(StatisticsEvent.bV, info.getId());
                        LinkRouter.openLink(link,mActivity,-1);
                    }
                } else if (obj instanceof ParentingArticleBean) {
                    ParentingArticleBean articleBean = (ParentingArticleBean) obj;
                    if (articleBean != null) {
                        if (articleBean.getAdList() != null && articleBean.getAdList().size() > 0) {
                            if (articleBean.getAdList().get(0) != null) {
                                AdDetailBean   adDetailBean = articleBean.getAdList().get(0);
                                goToDeepLinkOrOtherPage(adDetailBean,1013);
                                String platform = adDetailBean.getPlatform();
                                int advLocId = 1013;
                                String activityId = adDetailBean.getActivityId();
                                String adsMd5 = adDetailBean.getAdvertId();
                                String name = "";
                                // Material type 4 carries JSON content whose title becomes the
                                // reported ad name. Other types report an empty name.
                                if ("4".equalsIgnoreCase(adDetailBean.getMaterialType())) {
                                    AdContentBean adContentBean = JsonUtils.fromJson(adDetailBean.getData(), AdContentBean.class);
                                    if (adContentBean != null) {
                                        name = adContentBean.getTitle();
                                    }
                                }
                                AdsData adsData = new AdsData(platform, String.valueOf(advLocId),
                                        activityId, adsMd5, name);
                                StatisticsPro.postAdsStatistics(new StatisticsAdsInfo(com.quatevex.subscription.utils.statistics.StatisticsEvent.o, adsData));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListeners() {
        mBannerControler.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBannerItemClick(v);
            }
        });

        // A banner whose image finishes loading is reported only if it is still the current
        // banner, matched by image URL. Images that load after the page moved on are not counted.
        mBannerControler.setImageReadyListener(new SliderBannerController.ImageReadyInterface() {
            @Override
            public void imageReady(BannerModel banner) {
                try {
                    if (banner != null && currentBannerModel != null && !TextUtils.isEmpty(currentBannerModel.getImageUrl()) && currentBannerModel.getImageUrl().equals(banner.getImageUrl())) {
                        exposeBannerItem(banner);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        sliderbanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // startIndex always follows the page. The current banner, ad badge and exposure
                // only update while the fragment is visible and resumed.
                startIndex = position;

                if (getUserVisibleHint() && !isPause) {
                    if (mBannerModels != null && position < mBannerModels.size()) {
                        BannerModel bannerModel = mBannerModels.get(position);
                        if (bannerModel != null) {
                            currentBannerModel = bannerModel;
                            showBannerAdvertIcon(bannerModel);

                            // Exposure waits for the image. If it is not ready yet, the
                            // image-ready listener reports it later.
                            if (bannerModel.getImageReady() == 1) {
                                exposeBannerItem(bannerModel);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        layoutPtrframe.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is offered only when the scroll layout allows pulling and the content
                // itself can be pulled down.
                if (layoutScrollable.isCanPullToRefresh()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (layoutNewMsg != null) {
                    layoutNewMsg.setVisibility(View.GONE);
                }

                // The first tab reloads the whole feed with a cleared paging token. Other tabs
                // refresh themselves and leave this feed unchanged.
                if (viewPager.getCurrentItem() == 0) {
                    extData = "";
                    getPageData(true);
                } else {
                    fragments.get(viewPager.getCurrentItem()).pullToRefresh();
                }

                // New-message counts are fetched only on the first tab. The first such refresh
                // goes through the main activity when it still needs them; every later one uses
                // the fun-model presenter.
                if (viewPager != null && viewPager.getCurrentItem() == 0) {//推荐
                    if (isLoadSnSNewMsg()) {//需要获取信息
                        if (mActivity instanceof MainActivity) {
                            MainActivity mainActivity = (MainActivity) mActivity;
                            if (mainActivity.isLoadSnSNewMsg()) {
                                mainActivity.getSnSNewMsg();
                            } else {
                                mFunModelPresenter.getSnsNewMsg();
                            }
                        }
                        setLoadSnSNewMsg(false);
                    } else {
                        mFunModelPresenter.getSnsNewMsg();
                    }
                }
            }
        });

        layoutScrollable.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // The offset is kept and passed to the reading tab so its own scroll-dependent
                // state tracks the outer layout.
                mScrollY = currentY;
                if (fragments != null && !fragments.isEmpty()) {
                    ParentingHomepageBaseFragment baseFragement = fragments.get(0);
                    if (baseFragement instanceof ParentingSuggestedReadingFragment) {
                        ((ParentingSuggestedReadingFragment) baseFragement).scrollableScrollView(currentY, maxY);
                    }
                }

                // Scrolling can uncover a banner that was covered by the toolbar, so exposure is
                // retried here. exposeBannerItem reports each item only once.
                if (currentBannerModel != null && currentBannerModel.getImageReady() == 1) {
                    exposeBannerItem(currentBannerModel);
                }

                if (!isScrollableUsing){
                    return;
                }

                // tabLayoutTop is recaptured every time the list returns to the top, so the fade
                // always uses the banner's current bottom.
                if (currentY == 0) {
                    tabLayoutTop = 0;
                }
                if (tabLayoutTop == 0) {
                    tabLayoutTop = sliderbanner.getBottom();
                }

                int alpha;
                // The fade distance d is tabLayoutTop minus statusBarHeight. Example: with
                // tabLayoutTop 561 and statusBarHeight 156, d = 405. At currentY 200, alpha = 200
                // * 255 / 405 = 125 and fAlpha is about 0.49, so the search icon switches (alpha >
                // 85) and the toolbar becomes white at alpha 125. Past 405 the toolbar is fully
                // white.
                if (Math.abs(currentY) > (tabLayoutTop - statusBarHeight)) {
                    layoutToolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    isTitleBgWhite = true;
                } else {

                    if (currentY > 0) {
                        alpha = (int) Math.min(255.0f, Math.abs(currentY) * 255 / (tabLayoutTop - statusBarHeight));
                    } else {
                        alpha = 0;
                    }

                    if (currentY != 0) {
                        // The status bar font fades toward dark as the toolbar whitens. Any
                        // non-zero offset counts as white for changePreStatus.
                        ColorBarConfig.with(ParentingHomepageFragment.this).darkFontWithAlpha(true, 1.0f - alpha / 255f).apply();
                        isTitleBgWhite = true;
                    } else {
                        ColorBarConfig.with(ParentingHomepageFragment.this).darkFont(false).apply();
                        isTitleBgWhite = false;
                    }

                    float fAlpha = Math.abs(currentY) / (tabLayoutTop - statusBarHeight);

                    // As fAlpha goes from 0 to 1, the search box stroke moves from a faint black
                    // to a solid light blue-gray, and its fill alpha goes from 153 to 176.
                    layoutSearch.getDelegate().setStrokeColor(Color.argb(26 + ((int) (fAlpha * 229)), 0 + ((int) (fAlpha * 219)), 0 + ((int) (fAlpha * 222)), 0 + ((int) (fAlpha * 235))));
                    layoutSearch.getDelegate().setBackgroundColor(Color.argb(153 + (int) (fAlpha * 23), 255, 255, 255));
                    layoutSearch.getDelegate().setPressedBackgroundColor(Color.argb(153 + (int) (fAlpha * 23), 255, 255, 255));

                    if (alpha > 85) {
                        viewIconSearch.setImageResource(R.drawable.icon_article_search_input);
                    } else {
                        viewIconSearch.setImageResource(R.drawable.icon_search);
                    }

                    // Below alpha 10 the toolbar shows its shadow drawable instead of a nearly
                    // clear white.
                    if (alpha < 10) {
                        layoutToolbar.setBackgroundResource(R.drawable.parenting_home_top_shadow);
                    } else {
                        layoutToolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    }
                }
            }
        });

        civ_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The song is stored under the view's own id by initMusicView. Until one is set, a
                // click opens nothing.
                Song playingSong = (Song) v.getTag(v.getId());
                if (playingSong != null) {
                    Intent intent = new Intent(mActivity, MusicPlayActivity.class);
                    intent.putExtra("playingSong", playingSong);
                    mActivity.startActivity(intent);
                }
            }
        });

        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!ClickUtils.isFastClick()) {
                    IntentBuilder.create(mActivity, PublishArticleActivity.class).start();
                }
            }
        });
    }

    /**
     * The small ad badge shows only for ad banners whose first ad has isOperate "0". Every other
     * case, including an exception, hides it.
     */
    private void showBannerAdvertIcon(BannerModel<BannerInfo> bannerModel){
        try{
            Object object = bannerModel.getItem();
            if (object instanceof ParentingArticleBean){
                ParentingArticleBean parentingArticleBean = (ParentingArticleBean)object;
                if (parentingArticleBean != null){
                    if (parentingArticleBean.getAdList() != null && parentingArticleBean.getAdList().size() > 0 && parentingArticleBean.getAdList().get(0) != null){
                        String isOperate = parentingArticleBean.getAdList().get(0).getIsOperate();
                        if ("0".equalsIgnoreCase(isOperate)){//非运营位，显示小图标
                            sliderbanner.setAdvertViewVisible(View.VISIBLE);
                        }else{
                            sliderbanner.setAdvertViewVisible(View.GONE);
                        }
                    }else{
                        sliderbanner.setAdvertViewVisible(View.GONE);
                    }
                }
            }else{
                sliderbanner.setAdvertViewVisible(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            sliderbanner.setAdvertViewVisible(View.GONE);
        }

    }

    /**
     * Applies the end state of the scroll fade at once. Used when there are no banners, so the
     * toolbar stays white.
     */
    private void changTopTitleBgWhite(){
        ColorBarConfig.with(this).darkFontWithAlpha(true, 1.0f).apply();
        layoutSearch.getDelegate().setStrokeColor(Color.argb(255, 219, 222, 235));
        layoutSearch.getDelegate().setBackgroundColor(Color.argb(255, 255, 255, 255));
        layoutSearch.getDelegate().setPressedBackgroundColor(Color.argb(255, 255, 255, 255));
        viewIconSearch.setImageResource(R.drawable.icon_article_search_input);
        layoutToolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
        isTitleBgWhite = true;
    }

    /**
     * Applies the start state of the fade, matching onScroll at offset 0. Used when banners are
     * shown.
     */
    private void changTopTitleBgTransparent(){
        ColorBarConfig.with(this).darkFontWithAlpha(false, 0.0f).apply();
        layoutSearch.getDelegate().setStrokeColor(Color.argb(26, 0, 0, 0));
        layoutSearch.getDelegate().setBackgroundColor(Color.argb(153, 255, 255, 255));
        layoutSearch.getDelegate().setPressedBackgroundColor(Color.argb(153, 255, 255, 255));
        viewIconSearch.setImageResource(R.drawable.icon_search);
        layoutToolbar.setBackgroundResource(R.drawable.parenting_home_top_shadow);
        isTitleBgWhite = false;
    }

    private void exposeBannerItem(BannerModel bannerModel){
        try{
            // Skips when the banner's visible bottom is at or above the toolbar's bottom, which
            // means it is hidden behind the toolbar.
            if (sliderbanner != null && layoutToolbar != null){
                Rect sliderRect = new Rect();
                sliderbanner.getGlobalVisibleRect(sliderRect);
                Rect toolBarRect = new Rect();
                layoutToolbar.getGlobalVisibleRect(toolBarRect);
                //如果banner露出来的高度小于顶部高度，不曝光
                if (sliderRect.bottom <= toolBarRect.bottom){
                    return;
                }
            }

            Object object = bannerModel.getItem();
            if (object instanceof BannerInfo){
                BannerInfo bannerInfo = (BannerInfo)object;
                // Each item carries its own exposure flag, set before reporting, so a given banner
                // object is reported once however often this runs.
                if (bannerInfo != null && !bannerInfo.isExposure()){
                    bannerInfo.setExposure(true);
                    StatisticsManager.getInstance().onExposureEvent(StatisticsEvent.bU, bannerInfo.getId());
                }
            }else if (object instanceof ParentingArticleBean){
                ParentingArticleBean parentingArticleBean = (ParentingArticleBean)object;
                if (parentingArticleBean != null && !parentingArticleBean.isExposure()){
                    parentingArticleBean.setExposure(true);
                    if (parentingArticleBean.getAdList() != null && parentingArticleBean.getAdList().size() > 0 ){
                        if (parentingArticleBean.getAdList().get(0) != null){
                            AdDetailBean adDetailBean = parentingArticleBean.getAdList().get(0);
                            String platform = adDetailBean.getPlatform();
                            int advLocId = 1013;
                            String activityId = adDetailBean.getActivityId();
                            String adsMd5 = adDetailBean.getAdvertId();
                            String name = "";
                            if ("4".equalsIgnoreCase(adDetailBean.getMaterialType())) {
                                AdContentBean adContentBean = JsonUtils.fromJson(adDetailBean.getData(), AdContentBean.class);
                                if (adContentBean != null) {
                                    name = adContentBean.getTitle();
                                }
                            }
                            AdsData adsData = new AdsData(platform, String.valueOf(advLocId),
                                    activityId, adsMd5, name);
                            StatisticsPro.postAdsStatistics(new StatisticsAdsInfo(com.quatevex.subscription.utils.statistics.StatisticsEvent.n, adsData));
                        }
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 初始化本地的入口
     */
    private void initLocalLife() {
        // Only the first module of item type 6 is handled. It is renamed from the model info when
        // its module is open, or removed when it is closed. The loop ends right after, so indexes
        // shifted by the removal are never read.
        if (moduleInfos != null) {
            boolean islocationShow = AppContext.getInstance().isModuleOpen("");
            for (int i = 0; i < moduleInfos.size(); i++) {
                ModuleInfo moduleInfo = moduleInfos.get(i);
                if (moduleInfo != null && "6".equalsIgnoreCase(moduleInfo.getItemType())) {
                    if (islocationShow) {
                        ModelInfo modelInfo = AppContext.getInstance().getModelInfo("");
                        if (modelInfo != null && !TextUtils.isEmpty(modelInfo.getMname())) {
                            moduleInfo.setTitle(modelInfo.getMname());
                        }
                    } else {
                        moduleInfos.remove(i);
                    }
                    break;
                }
            }
            // The icon row shows only with more than two modules and never more than five. Extra
            // entries are cut from the shared list itself.
            if (moduleInfos.size() > 2) {
                recyclerViewIcons.setVisibility(View.VISIBLE);
                rvBottomDivider.setVisibility(View.VISIBLE);
                if (moduleInfos.size() > 5) {
                    moduleInfos.subList(5, moduleInfos.size()).clear();
                }

                int defaultIconWidth = DensityUtils3.dp2px(50);
                // Uses the measured width of the first icon once it is laid out, and 50dp before
                // that.
                int iconItemWidth = recyclerViewIcons != null && recyclerViewIcons.getChildCount() > 0
                        && recyclerViewIcons.getChildAt(0) != null
                        ? recyclerViewIcons.getChildAt(0).getWidth() : defaultIconWidth;
                // Leftover width is split evenly around the icons. Example: a 1080 px screen with
                // 5 icons of 150 px gives (1080 - 750) / 5 / 2 = 33 px on each side.
                int iconItemSapce = (DensityUtils3.screenWidth - iconItemWidth * moduleInfos.size()) / moduleInfos.size() / 2;
                // The decoration is removed and re-added so the list picks up the new offset. This
                // happens only when the value changes.
                if (spaceOffset != iconItemSapce) {
                    spaceOffset = iconItemSapce;
                    recyclerViewIcons.removeItemDecoration(itemDocoration);
                    recyclerViewIcons.addItemDecoration(itemDocoration);
                }
                // The adapter shares moduleInfos, so this redraw shows the filtered and trimmed
                // list.
                parentingIconsRvAdapter.notifyDataSetChanged();
            } else {
                recyclerViewIcons.setVisibility(View.GONE);
                rvBottomDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads spaceOffset each time items are laid out, so every icon gets the latest margin on both
     * sides.
     */
    RecyclerView.ItemDecoration itemDocoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spaceOffset;
            outRect.right = spaceOffset;
            LogUtil2.d(TAG, "   " + parent.getChildAdapterPosition(view) + "   moduleInfos.size():  " + moduleInfos.size() + "  spaceOffset   " + spaceOffset + "   outRect.left  " + outRect.left + "   outRect.right " + outRect.right);

        }
    };

    /**
     * Type 6 opens the video page directly and logs nothing else. Type 2 first copies the stored
     * coordinates, city, area code and school name onto the module for the router. All non-6 types
     * open the module link, filling in the module title when the link has none, then log a
     * statistic per type. Types 2 and 5 also save an order source id. Exceptions are printed and
     * swallowed.
     */
    private void onClickModuleItem(ModuleInfo info) {
        try {
            if ("6".equalsIgnoreCase(info.getItemType())) {
                EventTracker.track("40_23_clickDiscoveryIntoMonitor");
                VideoActivity.startVideoActivity(mActivity);
            } else {
                if ("2".equalsIgnoreCase(info.getItemType())) {
                    ParamsStore paramsCacheManager = SBApplication.getInstance().getParamsCacheManager();
                    String longitue = paramsCacheManager.getParam("longitue", String.class, "");
                    String latituee = paramsCacheManager.getParam("latituee", String.class, "");
                    String location_city = paramsCacheManager.getParam("location_city", String.class, "");
                    String location_adcode = paramsCacheManager.getParam("location_adcode", String.class, "");
                    info.setLatitude(latituee);
                    info.setLongitude(longitue);
                    info.setCity(location_city);
                    info.setZipcode(location_adcode);
                    SchoolInfo schoolInfo = AppContext.getInstance().getSchoolInfo();
                    if (schoolInfo != null) {
                        info.setSchoolName(schoolInfo.getSchoolname());
                    } else {
                        info.setSchoolName(null);
                    }
                }

                LogUtil2.d(TAG, "click module :  " + info.toString());
                Link link = info.getLink();
                if(link != null && TextUtils.isEmpty(link.getTitle())){
                    link.setTitle(info.getTitle());
                }
                LinkRouter.openModuleLink(link, mActivity, info);
                //埋点
                if ("1".equalsIgnoreCase(info.getItemType())) {
                    StatisticsManager.getInstance().onEvent(StatisticsEvent.bX,"");
                } else if ("2".equalsIgnoreCase(info.getItemType())) {
                    AppParams.getInstance().getParamsCache().saveSp("order_point_source_id", "202");
                    StatisticsManager.getInstance().onEvent(StatisticsEvent.bY,"");
                } else if ("4".equalsIgnoreCase(info.getItemType())) {
                    StatisticsManager.getInstance().onEvent(StatisticsEvent.bW,"");
                } else if ("5".equalsIgnoreCase(info.getItemType())) {
                    AppParams.getInstance().getParamsCache().saveSp("order_point_source_id", "203");
                    AdsData adsData = new AdsData();
                    if (!TextUtils.isEmpty(info.getId())) {
                        adsData.setObj_id(info.getId());
                    }
                    StatisticsPro.postAdsStatistics(new StatisticsAdsInfo(StatisticsEvent.cH, adsData));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void ColorInit() {
        if (toolbar != null) {
            if (!isHidden()) {
                // The status bar font is restored 20 ms after posting, and only while the fragment
                // is not hidden.
                toolbar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        changePreStatus();
                    }
                }, 20);
            }
        }
    }

    /**
     * Picks dark or light status bar text from isTitleBgWhite. It does nothing once the fragment
     * is detached, and exceptions are ignored.
     */
    private void changePreStatus() {
        try {
            if (getActivity() != null) {
                if (isTitleBgWhite) {
                    ColorBarConfig.with(ParentingHomepageFragment.this).darkFontWithAlpha(true, 1.0f).apply();
                } else {
                    ColorBarConfig.with(ParentingHomepageFragment.this).darkFontWithAlpha(false, 0.0f).apply();
                }
            }
        } catch (Exception e) {

        }
    }

    private void initTab() {
        // Fragments are added before the adapter is set, because getCount reads this list.
        ParentingSuggestedReadingFragment mFragment1 = new ParentingSuggestedReadingFragment();
        mFragment1.setFragmentChangeHeaderInfo(this);
        Bundle bundle1 = new Bundle();
        mFragment1.setArguments(bundle1);
        fragments.add(mFragment1);

        ParentingHomeAttentionFragment mFragment4 = new ParentingHomeAttentionFragment();
        mFragment4.setFragmentChangeHeaderInfo(this);
        Bundle bundle4 = new Bundle();
        mFragment4.setArguments(bundle4);
        fragments.add(mFragment4);

        CommonFragementPagerAdapter adapter = new CommonFragementPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, titles);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the scroll layout's scrollable container to the newly shown tab, so inner
                // scrolling follows that tab's list.
                ParentingHomepageBaseFragment fragment = fragments.get(position);
                layoutScrollable.getHelper().setScrollableContainer(fragment);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting the current tab scrolls it back to its top.
                ParentingHomepageBaseFragment fragment = fragments.get(position);
                if (fragment != null) {
                    fragment.autoScrollToListTop();
                }
            }
        });

        // The first tab is the initial container, because no page change is reported for page 0.
        layoutScrollable.getHelper().setScrollableContainer(fragments.get(0));
    }

    @Override
    public void changeHeaderBanner(ArrayList<Object> bannerInfos) {
        try {
            // The container is reset to the first tab because the header feed belongs to it.
            if(layoutScrollable != null){
                ParentingHomepageBaseFragment fragment = fragments.get(0);
                layoutScrollable.getHelper().setScrollableContainer(fragment);
            }

            if (bannerInfos != null && bannerInfos.size() > 0) {

                // A single banner stops auto-play; more than one turns it on.
                if (bannerInfos.size() == 1 && sliderbanner != null) {
                    sliderbanner.setIsAutoPlay(false);
                    if (mBannerControler != null) {
                        mBannerControler.stopPlay();
                    }
                } else {
                    if (sliderbanner != null) {
                        sliderbanner.setIsAutoPlay(true);
                    }
                }

                mBannerModels = new ArrayList<>();
                // Each item becomes a BannerModel whose image URL is resized to the banner size.
                // Ad items take their URL from getBannerAdvertUrl, and items of any other type are
                // dropped.
                for (int i = 0; i < bannerInfos.size(); i++) {
                    Object object = bannerInfos.get(i);
                    if (object instanceof BannerInfo) {
                        BannerInfo info = (BannerInfo) object;
                        if (info != null) {
                            String bannerUrl = ImageUrlUtils.resizeImageUrlWithMode(info.getImage(), DensityUtils3.screenWidth, bannerHeight);
                            mBannerModels.add(new BannerModel<BannerInfo>(info, bannerUrl));
                        }
                    }else if (object instanceof ParentingArticleBean){
                        ParentingArticleBean parentingArticleBean = (ParentingArticleBean)object;
                        if (parentingArticleBean != null) {
                            String bannerUrl = ImageUrlUtils.resizeImageUrlWithMode(getBannerAdvertUrl(parentingArticleBean), DensityUtils3.screenWidth, bannerHeight);
                            mBannerModels.add(new BannerModel<ParentingArticleBean>(parentingArticleBean, bannerUrl));
                        }

                    }
                }

                // Banner data is handed over only while the activity is still running.
                if (mActivity != null && !mActivity.isFinishing()) {
                    if (mBannerControler != null) {
                        mBannerControler.setDataAndStart(mBannerModels);
                    }
                }

                if (mBannerModels.size() > 0) {
                    // startIndex carries the previous page across reloads. Example: if it was 3
                    // and the new list has 2 items, it resets to 0.
                    if(startIndex >= mBannerModels.size()){
                        startIndex = 0;
                    }
                    currentBannerModel = mBannerModels.get(startIndex);
                }

                    // With banners, the pull frame overlaps the header, the toolbar starts
                    // transparent and scrolling drives the fade again.
                    if (sliderbanner != null) {
                        sliderbanner.setVisibility(View.VISIBLE);
                        layoutScrollable.setTopPadding(statusBarHeight);
                        RelativeLayout.LayoutParams ptrLayoutParams = (RelativeLayout.LayoutParams) layoutPtrframe.getLayoutParams();
                        // An anchor of 0 removes the BELOW rule, letting the frame sit under the
                        // toolbar.
                        ptrLayoutParams.addRule(RelativeLayout.BELOW, 0);
                        layoutPtrframe.setLayoutParams(ptrLayoutParams);
                        changTopTitleBgTransparent();
                        isScrollableUsing = true;
                        isScrollableUsing = true;
                    }
                }else {
                    // With no banners, the frame is placed below the toolbar, which is held white,
                    // and onScroll stops changing it.
                    if (sliderbanner != null) {
                        sliderbanner.setVisibility(View.GONE);
                        layoutScrollable.setTopPadding(0);
                        RelativeLayout.LayoutParams ptrLayoutParams = (RelativeLayout.LayoutParams) layoutPtrframe.getLayoutParams();
                        ptrLayoutParams.addRule(RelativeLayout.BELOW, layoutToolbar.getId());
                        layoutPtrframe.setLayoutParams(ptrLayoutParams);
                        changTopTitleBgWhite();
                        isScrollableUsing = false;
                        isScrollableUsing = false;
                    }
            }
        } catch (Exception e) {
            LogUtil2.logException("LogUtil", e);
        }
    }

    /**
     * Material type 4 takes the first image from the ad's JSON content, type 2 uses the data
     * string itself as the URL, and any other type or failure gives an empty string.
     */
    private String getBannerAdvertUrl(ParentingArticleBean parentingArticleBean){
        String bannerUrl = "";
        if (parentingArticleBean != null){
            try{
                if (parentingArticleBean.getAdList() != null && parentingArticleBean.getAdList().size() > 0 && parentingArticleBean.getAdList().get(0) != null){
                    String materialType = parentingArticleBean.getAdList().get(0).getMaterialType();
                    if ("4".equalsIgnoreCase(materialType)) {
                        AdContentBean adContentBean = JsonUtils.fromJson(parentingArticleBean.getAdList().get(0).getData(), AdContentBean.class);
                        if (adContentBean != null) {
                            List<String> images = adContentBean.getImages();
                            if (images == null || images.isEmpty()) {
                                bannerUrl = "";
                            }else {
                                bannerUrl = adContentBean.getImages().get(0);
                            }
                        }else {
                            bannerUrl = "";
                        }
                    }else if ("2".equalsIgnoreCase(materialType)) {
                        bannerUrl = parentingArticleBean.getAdList().get(0).getData();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                return bannerUrl;
            }
        }
        return bannerUrl;
    }

    @Override
    public void changeModules(ArrayList<ModuleInfo> moduleInfos) {
        // A null list leaves the current modules in place. Copying into the shared list keeps the
        // adapter pointed at the same object before filtering and layout are reapplied.
        if (moduleInfos != null) {
            try {
                this.moduleInfos.clear();
                this.moduleInfos.addAll(moduleInfos);
                initLocalLife();
            } catch (Exception e) {
                LogUtil2.logException("LogUtil", e);
            }

        }
    }

    private void showModulesImg(String url, ImageView imageView, int width, int height, int placeholder) {
        // Requests the image resized to the view's size and shows it with 4dp rounded corners.
        String img = ImageUrlUtils.resizeImageUrlWithMode(url, width, height);
        int px = DensityUtils3.dp2px(4);
        ImageLoader.loadRoundImage(new FragmentImageCallback(this), imageView, img, placeholder, px);
    }

    @Override
    public void changeNewNum(String newNum) {
        // Shows the new-message bar for any count other than empty or "0".
        if (!TextUtils.isEmpty(newNum) && !"0".equalsIgnoreCase(newNum)) {
            layoutNewMsg.setVisibility(View.VISIBLE);
        } else {
            layoutNewMsg.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshComplete() {
        if (layoutPtrframe != null) {
            layoutPtrframe.refreshComplete();
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more keeps extData, the paging token from the last applied feed.
        getPageData(false);
    }

    private int imgWidth;
    private int imgHeight;

    @Override
    public void changeOperatingPosition(AdBean operationBean) {
        String url1 = null;
        String url2 = null;
        // Fewer than two ads hides the image row and its divider.
        if (operationBean == null || operationBean.getAdList() == null || operationBean.getAdList().size() < 2) {
            layoutModules.setVisibility(View.GONE);
            layoutModulesDivider.setVisibility(View.GONE);
        } else {
            layoutModules.setVisibility(View.VISIBLE);
            layoutModulesDivider.setVisibility(View.VISIBLE);

            List<AdDetailBean> adList = operationBean.getAdList();
            // The images and their tags are filled only when the module list holds at least two
            // entries.
            if (moduleInfos.size() >= 2){
                // Each image is half the screen less 30dp, at a 165:86 ratio. Example: a 1080 px
                // screen at 3x density gives (1080 - 90) / 2 = 495 px wide and 495 * 86 / 165 =
                // 258 px tall.
                imgWidth = (DensityUtils3.screenWidth - DensityUtils3.dp2px(30)) / 2;
                imgHeight = (int) (imgWidth * 86 / 165.0f);
                AdDetailBean adDetailBean1 = adList.get(0);
                viewImg1.setTag(viewImg1.getId(), adDetailBean1);
                ViewGroup.LayoutParams params1 = viewImg1.getLayoutParams();
                params1.width = imgWidth;
                params1.height = imgHeight;
                viewImg1.setLayoutParams(params1);

                // Type 4 holds JSON content whose first image is used. Type 2 holds the URL
                // directly. Any other type leaves url1 null and the placeholder shows.
                if ("4".equalsIgnoreCase(adDetailBean1.getMaterialType())) {
                    AdContentBean adContentBean1 = JsonUtils.fromJson(adDetailBean1.getData(), AdContentBean.class);
                    if (adContentBean1 != null) {
                        List<String> images = adContentBean1.getImages();
                        if (images != null && !images.isEmpty()) {
                            url1 = adContentBean1.getImages().get(0);
                        }
                    }
                } else if ("2".equalsIgnoreCase(adDetailBean1.getMaterialType())) {
                    url1 = adDetailBean1.getData();
                }
                LogUtil2.d(TAG, "imgWidth:　" + imgWidth + "   imgHeight:   " + imgHeight +
                        "  viewImg1  " +  viewImg1.getLayoutParams().width + "    " + viewImg1.getLayoutParams().height);
                showModulesImg(url1, viewImg1, imgWidth, imgHeight, R.drawable.middle_default_image);
                sendOperationAdsInfoStatistics(adDetailBean1);

                AdDetailBean adDetailBean2 = adList.get(1);
                viewImg2.setTag(viewImg2.getId(), adDetailBean2);

                RelativeLayout.LayoutParams viewImg2Params = (RelativeLayout.LayoutParams) viewImg2.getLayoutParams();
                viewImg2Params.width = imgWidth;
                viewImg2Params.height = imgHeight;
                // Leaves a 10dp gap between the two images.
                viewImg2Params.leftMargin = DensityUtils3.dp2px(10);
                viewImg2.setLayoutParams(viewImg2Params);
                if ("4".equalsIgnoreCase(adDetailBean2.getMaterialType())) {
                    AdContentBean adContentBean2 = JsonUtils.fromJson(adDetailBean2.getData(), AdContentBean.class);
                    if (adContentBean2 != null) {
                        List<String> images = adContentBean2.getImages();
                        if (images != null && !images.isEmpty()) {
                            url2 = adContentBean2.getImages().get(0);
                        }
                    }
                } else if ("2".equalsIgnoreCase(adDetailBean2.getMaterialType())) {
                    url2 = adDetailBean2.getData();
                }
                showModulesImg(url2, viewImg2, imgWidth, imgHeight, R.drawable.middle_default_image);

                sendOperationAdsInfoStatistics(adDetailBean2);
            }
        }
    }

    private void sendOperationAdsInfoStatistics(AdDetailBean adDetailBean1) {
    }

    private void initMusicView(Song song) {
        if (song != null) {
            try {
                // The tag is read by the icon's click listener to open the player. Without an
                // album URL the default music image is used.
                civ_music.setTag(civ_music.getId(), song);
                if (TextUtils.isEmpty(song.getAlbum())) {
                    civ_music.setImageResource(R.drawable.ic_music_bg);
                } else {
                    ImageLoader.loadCircle(new FragmentImageCallback(this), civ_music, song.getAlbum(), R.drawable.ic_music_bg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPlaybackServiceBound(PlaybackService service) {
        // If a song is already playing when the service binds, the song is shown and the spin
        // starts by passing status 0.
        this.mPlayer = service;
        if (mPlayer != null) {
            mPlayer.registerCallback(this);
            try {
                if (mPlayer.isPlaying()) {//正在播放的时候，启动转动，并且显示音乐图标
                    onPlayCurrent(mPlayer.getPlayingSong());
                    onPlayStatusChanged(0);
                }
            } catch (Exception e) {

            }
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
    public void onSwitchLast(@Nullable Song last) {

    }

    @Override
    public void onSwitchNext(@Nullable Song next) {

    }

    @Override
    public void onComplete(@Nullable Song completed) {

    }

    @Override
    public void onPlayStatusChanged(int status) {
        try {
            if (civ_music != null) {
                // Status 0 shows the icon and spins it, 1 stops the spin and hides it, and -1 only
                // hides it.
                if (status == 0) { // 播放中的状态，播放音乐图标转动
                    civ_music.startAnimation(mAnimation);
                    civ_music.setVisibility(View.VISIBLE);
                } else if (1 == status) { //暂停，停止转动并隐藏音乐图标
                    if (civ_music.getAnimation() != null) {
                        civ_music.clearAnimation();
                    }
                    civ_music.setVisibility(View.GONE);
                } else if (-1 == status) { //停止播放
                    civ_music.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPlayCurrent(@Nullable Song current) {
        initMusicView(current);
    }

    @Override
    public void onPlayingContinue(@Nullable Song continued) {

    }

    @Override
    public void updateAttentionMsg(int number) {
        if (tabLayout != null) {
            // A positive count, or -1, shows a dot on the tab layout; any other value hides it.
            if (number > 0 || number == -1) {
                tabLayout.showDot(2);
            } else {
                tabLayout.hideMsg(2);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        recordStartTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        sendEndTime();
    }

    public void recordStartTime() {
        // isPause is cleared first, so timing starts whenever the fragment is user-visible.
        // Otherwise startTime is 0 and the next sendEndTime reports nothing.
        isPause = false;
        if (getUserVisibleHint() && !isPause) {
            startTime = System.currentTimeMillis();
        } else {
            startTime = 0;
        }

        // When the current tab is the attention fragment, it is told the page was entered.
        try {
            if (tabLayout != null) {
                int currentTab = tabLayout.getCurrentTab();
                if (currentTab < fragments.size()) {
                    Fragment fragment = fragments.get(currentTab);
                    if (fragment != null) {
                        if (fragment instanceof ParentingHomeAttentionFragment) {
                            ((ParentingHomeAttentionFragment) fragment).intoPage();
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil2.logException("LogUtil", e);
        }
    }

    public void sendEndTime() {
        isPause = true;
        if (startTime > 0) {
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            // Rounds up to whole seconds: 1500 ms becomes 2, and 1 ms becomes 1.
            long duration = (long) Math.ceil(time / 1000.0);
            if (duration > 0) {
                StatisticsManager.getInstance().onDurationEvent(StatisticsEvent.bT, "", String.valueOf(duration));
            }
            // Cleared so the same visit is not reported twice when pause and hide both occur.
            startTime = 0;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing restores the status bar font, restarts timing and re-runs module filtering.
        // Hiding resets the font and reports the dwell time.
        if (!hidden) {
            changePreStatus();
            recordStartTime();
            initLocalLife();
        } else {
            ColorBarConfig.with(this).darkFontWithAlpha(false, 0.0f).apply();
            sendEndTime();
        }
    }

    @Override
    public void onParentingHomeFeed(int code, String msg, ParentingFeedInfo feedInfo) {
        // The refresh header always closes. Only code 10000 applies the feed.
        refreshComplete();
        if (feedInfo != null) {
            if (10000 == code) {
                refreshParentingData(feedInfo);
                setDataToView(true, code, msg);
            }
            // Cleared for any non-null feed, so a following response merges unless getPageData
            // requests a refresh again.
            isRefresh = false;
        }
    }

    /**
     * A refresh replaces the whole feed. Load-more updates the page of feeds, the paging token,
     * the more flag, the new count and the operation on the existing object, keeping banners and
     * modules, so a feed must already exist.
     */
    private void refreshParentingData(ParentingFeedInfo feedInfo) {
        if (isRefresh) {
            this.feedInfo = feedInfo;
        } else {
            this.feedInfo.setExtData(feedInfo.getExtData());
            this.feedInfo.setFeeds(feedInfo.getFeeds());
            this.feedInfo.setIsMore(feedInfo.getIsMore());
            this.feedInfo.setNewNum(feedInfo.getNewNum());
            this.feedInfo.setOperation(feedInfo.getOperation());
        }
        extData = this.feedInfo.getExtData();
    }

    private void refreshFeeds(boolean fromServer, int code, String msg) {
        // Feeds reach the reading tab only when it is the current page.
        if (viewPager.getCurrentItem() < fragments.size()) {
            ParentingHomepageBaseFragment fragment = fragments.get(viewPager.getCurrentItem());
            if (fragment != null && fragment instanceof ParentingSuggestedReadingFragment) {
                ((ParentingSuggestedReadingFragment) fragment).onParentingHomeFeed(fromServer, isRefresh, code, msg, feedInfo);
                // The first time, the scroll sync is posted through REFRESH_SCROLL_VIEW 500 ms
                // later. After that, the layout's max and the last offset are pushed at once.
                if (isCreate){
                    isCreate = false;
                    mCommonHandler.sendEmptyMessageDelayed(REFRESH_SCROLL_VIEW,500);
                }else {
                    ((ParentingSuggestedReadingFragment) fragment).setMaxY(layoutScrollable.getMaxY());
                    ((ParentingSuggestedReadingFragment) fragment).scrollableScrollView(mScrollY, layoutScrollable.getMaxY());
                }
            }
        }

        String newNum = feedInfo.getNewNum();
        // The new-message bar follows only server counts, not the cached feed.
        if (fromServer) {
            changeNewNum(newNum);
        }
    }

    private void refreshModel() {

        // Null modules leave the current icons unchanged. The operation is applied even when null,
        // which hides the image row.
        ArrayList<ModuleInfo> modules = feedInfo.getModules();
        if (modules != null) {
            changeModules(modules);
        }
        changeOperatingPosition(feedInfo.getOperation());
    }

    /**
     * Pushes the scroll layout's max and an offset of 0 to the reading tab.
     */
    public void suggestedSetData(){
        if (viewPager != null && fragments != null && layoutScrollable != null){
            if (viewPager.getCurrentItem() < fragments.size()) {
                ParentingHomepageBaseFragment fragment = fragments.get(viewPager.getCurrentItem());
                if (fragment != null && fragment instanceof ParentingSuggestedReadingFragment) {
                    ((ParentingSuggestedReadingFragment) fragment).setMaxY(layoutScrollable.getMaxY());
                    ((ParentingSuggestedReadingFragment) fragment).scrollableScrollView(0, layoutScrollable.getMaxY());
                }
            }
        }
    }

    @Override
    public void handlerCallback(Message msg) {
        switch (msg.what) {
            case REFRESH_SCROLL_VIEW:
                suggestedSetData();
                break;
        }
    }

    /**
     * Serves pages straight from fragments. getItem returns null for positions past the list, and
     * getCount is 0 if the list is null.
     */
    public class CommonFragementPagerAdapter extends FragmentPagerAdapter {

        public CommonFragementPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getCount() > position ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }
    }

}
