/*
 * Shows a pull-to-refresh list with three data sections: a header holding a banner slider and a
 * horizontal row of type items, a horizontal brand row added as a footer, and subject albums as
 * the list rows. When the view is created, the widgets are set up, cached data stored under key
 * "tab0" is read off the main thread, and that data is rendered. The first time the page becomes
 * visible, an automatic refresh asks the presenter for fresh data. Successful responses pass
 * through initFirstData, which shows or hides each section by whether its list is empty, and are
 * then cached again. Visibility, pause and hide flags gate the banner exposure events and the page
 * stay-time timer.
 */
package com.bridarex.parenting.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragmentSep;
import com.bridarex.modelex.ParentingEduPage;
import com.bridarex.modelex.RecommentParentingInfo;
import com.bridarex.parenting.adapter.ParentingAlbumListAdapter;
import com.bridarex.parenting.adapter.RecyclerAdapter;
import com.bridarex.parenting.adapter.TypeRecyclerAdapter;
import com.bridarex.parenting.presenter.ParentingContract;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.bridarex.school.presenter.ChangeBabyContract;
import com.bridarex.school.presenter.ChangeBabyPresenter;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.calvorix.events.EventTracker;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.bridarex.web.WebApiActivity;
import com.calvorix.view.banner.BannerModel;
import com.calvorix.view.banner.SliderBanner;
import com.calvorix.view.banner.SliderBannerController;
import com.quatevex.common.async.AsyncDataLoader;
import com.quatevex.common.async.AsyncLoadCallback;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.bridarex.model.NewUrlConfig;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for both the recommendation presenter and the baby-change presenter, so both
 * call back into it to render or reload data.
 */
@TrackName(name = "育儿视听列表")
public class ParentingAudioVisualFragment extends BaseFragmentSep implements ParentingContract.ParentingRecommentNewsView, ChangeBabyContract.ChangeBabyView {
    private TypeRecyclerAdapter mTypeRecyclerAdapter;
    private RecyclerView mTypeRecyclerView;
    private View mHeaderLikeInfo;
    private View mHeaderInfo;
    /**
     * Set true once the views and the presenter exist; onVisible consumes it so the automatic
     * refresh happens only once.
     */
    private boolean isPrepare;
    private ParentingPresenter parentingPresenter;
    /**
     * Set from outside through setHide; while true, banner exposures are not reported and
     * recordStartTime leaves the timer at 0.
     */
    private boolean isHide;
    /**
     * Follows onPause and onResume so that banner page changes while paused are not counted as
     * exposures.
     */
    private boolean isPause = false;
    /**
     * Millis at which the current visible stretch began; 0 means nothing is being timed, and
     * sendEndTime then reports nothing.
     */
    private long startTime;
    private RecyclerAdapter recyclerAdapter;
    private RecyclerView mRecyclerView;
    private ParentingAlbumListAdapter parentingAlbumListAdapter;
    @Bind(R.id.ll_recommend)
    ListView llRecommend;
    /**
     * The automatic first refresh is not tracked; only later pull refreshes send the refresh
     * event.
     */
    private boolean isFirstRefrush = true;
    SliderBanner mSliderbanner;
    private SliderBannerController mBannerControler;
    /**
     * Lets onPageSelected map a page position back to its banner; stays null until banner data
     * arrives.
     */
    private List<BannerModel<RecommentParentingInfo.Banners>> mBannerModels;
    @Bind(R.id.pfl_recommend)
    PtrFrameLayout mPtrFrameLayout;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parenting_recommend, container, false);
    }

    /**
     * Reports the stat and click codes configured for the top tab at position. A null tab list or
     * an out-of-range position throws inside the try and is only logged.
     */
    private void tabStatics(int position) {
        try {
            NewUrlConfig data = AppContext.getInstance().getNewUrlConfig();
            if (data != null) {
                NewUrlConfig.EduPage eduPage = data.getEduPage();
                if (eduPage != null) {
                    NewUrlConfig.EduPage.TopTabs topTabs = eduPage.getTopTabs().get(position);
                    if (topTabs != null && !TextUtils.isEmpty(topTabs.getStatCode())) {
                        EventTracker.onEvent(topTabs.getStatCode());
                    }

                    if (topTabs != null && !TextUtils.isEmpty(topTabs.getClickCode())) {
                        StatisticsManager.getInstance().onEvent(topTabs.getClickCode(), "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views and adapters must exist before initDataPresenter, because its async callback
        // renders the cached data into them.
        initView();
        initDataPresenter();
        // Only after this flag is set will onVisible auto-refresh, so a visibility callback that
        // comes before view creation does nothing.
        isPrepare = true;
    }

    private void initView() {


        MaterialHeader header = new MaterialHeader(mActivity);
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        // -1 and -2 are the match-parent width and wrap-content height constants.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DensityUtils3.dp2px(15.0F), 0, DensityUtils3.dp2px(10.0F));
        header.setPtrFrameLayout(mPtrFrameLayout);


        // The header stays at least 500 ms and takes 1000 ms to close, so even a very fast
        // response still shows a visible refresh.
        mPtrFrameLayout.setLoadingMinTime(500);
        mPtrFrameLayout.setDurationToCloseHeader(1000);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        // Pinning keeps the list still while only the header moves, and disabling on horizontal
        // moves keeps banner swipes from starting a pull.
        mPtrFrameLayout.setPinContent(true);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the list itself rather than the passed content view, so a pull starts only
                // when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, llRecommend, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Only the event call is conditional; the flag is cleared on every refresh.
                if (!isFirstRefrush)
                    EventTracker.onEvent("35_02_14_RefreshVideo");
                isFirstRefrush = false;
                loadData();
                // Closes the header after 1500 ms even if the presenter never answers; the null
                // check covers a view unbound before the timer fires.
                mPtrFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPtrFrameLayout != null) {
                            mPtrFrameLayout.refreshComplete();
                        }
                    }
                }, 1500);
            }
        });

        // Inflates the header that holds the banner slider, the type row and the like-info block;
        // it is added to the list later in initView.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.parenting_recommend_header, null);

        mSliderbanner = (SliderBanner) view.findViewById(R.id.sliderbanner);
        mSliderbanner.setVisibility(View.GONE);
        // The banner height is one third of the screen width: a screen 1080 px wide gives 360 px.
        int bannerHeight = (int) (DensityUtils3.screenWidth * 1d / 3);
        ViewGroup.LayoutParams layoutParams = mSliderbanner.getLayoutParams();
        layoutParams.height = bannerHeight;
        mSliderbanner.setLayoutParams(layoutParams);

        mTypeRecyclerView = (RecyclerView) view.findViewById(R.id.rv_type_view);

        // Inflated on its own and attached as a list footer only when brands exist, so it starts
        // hidden.
        mHeaderInfo = LayoutInflater.from(mActivity).inflate(R.layout.parenting_recommend_footer, null);
        mHeaderInfo.setVisibility(View.GONE);
        mHeaderLikeInfo = view.findViewById(R.id.ll_like_info);
        mHeaderLikeInfo.setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) mHeaderInfo.findViewById(R.id.rv_head_view);


        mBannerControler = new SliderBannerController<>(this, mSliderbanner, DensityUtils3.screenWidth, bannerHeight);
        mBannerControler.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each banner page carries its BannerModel as its view tag, and the model's item
                // is the original banner record.
                BannerModel tag = (BannerModel) v.getTag();
                if (tag != null) {
                    RecommentParentingInfo.Banners banner = (RecommentParentingInfo.Banners) tag.getItem();
                    if (banner != null) {
                        StatisticsManager.getInstance().onClickEvent(StatisticsEvent.BANNER_CLICK, banner.getId());
                        LinkRouter.openLink(banner.getLink(), mActivity, -1);
                    }
                }
            }
        });
        mSliderbanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Nothing
            }

            @Override
            public void onPageSelected(int position) {
                // An exposure counts only while the fragment is visible to the user, not hidden
                // and not paused, and only if the position falls inside the current model list.
                if (getUserVisibleHint() && !isHide && !isPause && mBannerModels != null && position < mBannerModels.size()) {
                    BannerModel model = mBannerModels.get(position);
                    if (model != null) {
                        RecommentParentingInfo.Banners banner = (RecommentParentingInfo.Banners) model.getItem();
                        if (banner != null) {
                            StatisticsManager.getInstance().onEvent(StatisticsEvent.BANNER_EXPOSURE, banner.getId());
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Nothing
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        LinearLayoutManager typeManager = new LinearLayoutManager(mActivity);
        typeManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTypeRecyclerView.setLayoutManager(typeManager);
        mTypeRecyclerAdapter = new TypeRecyclerAdapter(this);
        mTypeRecyclerView.setAdapter(mTypeRecyclerAdapter);

        recyclerAdapter = new RecyclerAdapter(this);
        mRecyclerView.setAdapter(recyclerAdapter);

        // The header is added before setAdapter so that the list wraps the adapter with header
        // support.
        llRecommend.addHeaderView(view);

        parentingAlbumListAdapter = new ParentingAlbumListAdapter(this);
        llRecommend.setAdapter(parentingAlbumListAdapter);
    }

    @Override
    public void onDestroyView() {
        // Stops banner autoplay before the view hierarchy is torn down.
        if (mBannerControler != null) {
            mBannerControler.stopPlay();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initDataPresenter() {
        parentingPresenter = new ParentingPresenter(mActivity);
        parentingPresenter.setParentingRecommentNewsView(this);
        ChangeBabyPresenter.getChangeBabyPresenter().setChangeBabyView(this);
        // Reads the cache off the main thread and renders it in onComplete, which ignores its
        // result flag. An empty cache leaves the sections blank until the network refresh.
        AsyncDataLoader.getInstance().execute(new AsyncLoadCallback() {

            RecommentParentingInfo localInfo;

            @Override
            public void doInBackground() {
                if (parentingPresenter != null) {
                    localInfo = parentingPresenter.getLocalRecommentParentData("tab0");
                }
            }

            @Override
            public void onComplete(boolean result) {
                if (localInfo != null) {
                    initFirstData(localInfo);
                }
            }
        });
    }

    /**
     * Opens the web activity with url and title extras. NEW_TASK lets a non-activity context start
     * it, and the activity is kept out of the recents list.
     */
    public static void startWebViewAct(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClass(context, WebApiActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Refetches recommendations whenever the baby changes; any failure is only logged.
     */
    @Override
    public void onChangeBaby() {
        try {
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadData() {
        // The result arrives later through onRecommentNews.
        parentingPresenter.getRecommenNews();
    }

    /**
     * Renders one response into the type row, brand footer, album list and banner slider, in that
     * order. Each section is shown only when its list is non-empty. An exception is logged and
     * leaves the sections after the failing one unchanged.
     */
    private void initFirstData(RecommentParentingInfo recommentParentingInfo) {
        if (recommentParentingInfo != null) {
            try {
                List<RecommentParentingInfo.Banners> banners = recommentParentingInfo.getBanners();
                List<RecommentParentingInfo.Brands> brands = recommentParentingInfo.getBrands();
                List<RecommentParentingInfo.Subjects> subjects = recommentParentingInfo.getSubjects();
                List<ParentingEduPage> eduPage = recommentParentingInfo.getEduPage();
                if (eduPage != null && eduPage.size() > 0) {
                    if (mTypeRecyclerAdapter != null) {
                        mTypeRecyclerAdapter.changeData(eduPage);
                    }
                    if (mTypeRecyclerView != null) {
                        mTypeRecyclerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mTypeRecyclerView != null) {
                        mTypeRecyclerView.setVisibility(View.GONE);
                    }
                }

                if (brands != null && brands.size() > 0) {
                    if (recyclerAdapter != null) {
                        recyclerAdapter.changeData(brands);
                    }
                    if (mHeaderInfo != null) {
                        mHeaderInfo.setVisibility(View.VISIBLE);
                    }
                    if (llRecommend != null) {
                        // Removing the footer first stops repeated loads from adding it twice.
                        llRecommend.removeFooterView(mHeaderInfo);
                        llRecommend.addFooterView(mHeaderInfo);
                    }
                } else {
                    if (mHeaderInfo != null) {
                        mHeaderInfo.setVisibility(View.GONE);
                    }
                    if (llRecommend != null) {
                        llRecommend.removeFooterView(mHeaderInfo);
                    }
                }

                if (parentingAlbumListAdapter != null) {
                    // The album adapter receives the edu-page list, which may be null, together
                    // with the subjects.
                    parentingAlbumListAdapter.setEduPageList(eduPage);
                    parentingAlbumListAdapter.changeData(subjects);
                }
                //轮播图
                if (banners != null && banners.size() > 0) {
                    if (mSliderbanner != null) {
                        // Autoplay is on only when there are two or more banners.
                        mSliderbanner.setIsAutoPlay(banners.size() > 1);
                    }
                    // Each load builds a fresh model list. Null banners are skipped, so when nulls
                    // exist a model's position can differ from its banner's position.
                    mBannerModels = new ArrayList<>();
                    for (int i = 0; i < banners.size(); i++) {
                        RecommentParentingInfo.Banners bannersBean = banners.get(i);
                        if (bannersBean == null) {
                            continue;
                        }
                        String url = bannersBean.getImage();
                        // Resizes the image URL to screen width by 125 dp, then passes it through
                        // the second formatter.
                        url = ImageUrlUtils.resizeImageUrlWithMode(url, DensityUtils3.screenWidth, DensityUtils3.dp2px(125.0F));
                        url = ImageUrlUtils2.formatUrl(url);
                        mBannerModels.add(new BannerModel(bannersBean, url));
                    }
                    // The controller is not started while the activity is null or finishing.
                    if (mActivity != null && !mActivity.isFinishing()) {
                        if (mBannerControler != null) {
                            mBannerControler.setDataAndStart(mBannerModels);
                        }
                    }
                    // With a single banner no page change fires, so its exposure is reported here.
                    // If that single banner is null, the early return leaves the slider's
                    // visibility as it was.
                    if (banners.size() == 1) {
                        RecommentParentingInfo.Banners banner = banners.get(0);
                        if (banner == null) {
                            return;
                        }
                        StatisticsManager.getInstance().onEvent(StatisticsEvent.BANNER_EXPOSURE, banner.getId());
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
    }

    @Override
    public void onRecommentNews(String code, String msg, RecommentParentingInfo recommentParentingInfo) {
        try {
            // Only code "10000" is rendered and then cached under "tab0"; any other code shows msg
            // as a toast and keeps the current data on screen.
            if ("10000".equals(code)) {
                initFirstData(recommentParentingInfo);
                if (recommentParentingInfo != null && parentingPresenter != null) {
                    parentingPresenter.saveRecommentParentInfo("tab0", recommentParentingInfo);
                }
            } else {
                toastor.showToast(msg);

            }
            // Closes the header on any response, ahead of the 1500 ms fallback.
            if (mPtrFrameLayout != null) {
                mPtrFrameLayout.refreshComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming restarts the stay timer, and onPause below reports the elapsed stretch.
        isPause = false;
        recordStartTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        sendEndTime();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Only the first visibility after view creation triggers an automatic refresh; later
        // visibilities just log the page entry and restart the timer.
        if (isPrepare) {
            if (mPtrFrameLayout != null) {
                mPtrFrameLayout.autoRefresh(true);
            }
            isPrepare = false;
        }
        intoPage();
        recordStartTime();
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        sendEndTime();
    }

    public void recordStartTime() {
        // Time counts only while the fragment is visible and not hidden; otherwise 0 turns off the
        // next report.
        if (getUserVisibleHint() && !isHide) {
            startTime = System.currentTimeMillis();
        } else {
            startTime = 0;
        }
    }

    public void sendEndTime() {
        if (startTime > 0) {
            long endTime = System.currentTimeMillis();
            // Rounds up to whole seconds: 1200 ms elapsed gives 2 and 3000 ms gives 3, while a
            // zero or negative span sends no event.
            long second = (long) Math.ceil((endTime - startTime) / 1000.0);//精确到秒
            if (second > 0) {
                StatisticsManager.getInstance().onDurationEvent(StatisticsEvent.PAGE_STAY_TIME, "", String.valueOf(second));
            }
            // The reset keeps a second end call, such as onPause after onInVisible, from reporting
            // the same stretch again.
            startTime = 0;
        }
    }

    public void intoPage() {
        if (getUserVisibleHint()) {
            StatisticsManager.getInstance().onEvent(StatisticsEvent.PAGE_ENTER, "");
        }
    }

    /**
     * Takes effect at the next recordStartTime or banner page change.
     */
    public void setHide(boolean hide) {
        isHide = hide;
    }
}
