/*
 * Shows a paged encyclopedia list beneath a banner slider, with pull-to-refresh and load-more, and
 * reports exposure, click and time-on-page statistics. On view creation the presenter is built
 * first, then the views are wired, then cached data is read in the background; the first time the
 * fragment becomes visible an auto-refresh asks for the first page. Requests go through the
 * presenter's getWikiList with lastId as the paging cursor, and replies return through onWikiList,
 * which fills the adapter and banner via setDataToView. The flags isRefresh, isLoadingMore and
 * isMore are shared by the refresh, load-more and reply paths so a refresh waits for an in-flight
 * load-more. Visibility, pause and hide state decide when page time is counted and banner
 * exposures are sent.
 */
package com.bridarex.parenting.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragmentSep;
import com.bridarex.modelex.ParentingBanners;
import com.bridarex.modelex.ParentingFreeQaList;
import com.bridarex.modelex.ParentingQuestionList;
import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.modelex.ParentingRecommendList;
import com.bridarex.modelex.ParentingWikiList;
import com.bridarex.parenting.adapter.ParentingItemAdapter;
import com.bridarex.parenting.presenter.ParentingContract;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.bridarex.utils.ParentingUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.events.EventTracker;
import com.calvorix.view.banner.BannerModel;
import com.calvorix.view.banner.SliderBanner;
import com.calvorix.view.banner.SliderBannerController;
import com.quatevex.common.async.AsyncDataLoader;
import com.quatevex.common.async.AsyncLoadCallback;
import com.quatevex.common.utils.DensityUtils3;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

public class ParentingEncyclopediaFragment
		extends BaseFragmentSep implements ParentingContract.RecommendListView {
    @Bind(R.id.ll_recommend) ListView llRecommend;
    @Bind(R.id.pfl_recommend) PtrFrameLayout mPtrFrameLayout;
    @Bind(R.id.loadmore_encyclopedia) LoadMoreListViewContainer mLoadmoreEncyclopedia;

    /**
     * Paging cursor sent to getWikiList: empty asks for the first page, and each reply's non-null
     * lastId replaces it.
     */
    private String lastId = "";
    /**
     * Set only when initView finishes without an exception; onVisible uses it to auto-refresh once
     * and then clears it.
     */
    private boolean isPrepare;
    /**
     * True from the start of a pull-to-refresh until its reply is handled in onWikiList; while
     * set, load-more ends the footer at once without a request.
     */
    private boolean isRefresh = false;
    private boolean isPause = false;
    /**
     * Time the current viewing span began, in milliseconds; 0 means no span is being timed.
     */
    private long startTime;
    /**
     * Set from outside through setHide; while true no page time is started and banner page changes
     * send no exposure.
     */
    private boolean isHide;

    private ParentingItemAdapter parentingEncyclopediaListAdapter;
    private ParentingPresenter parentingPresenter;
    private List<BannerModel<ParentingBanners>> mBannerModels;
    private SliderBannerController mBannerControler;
    /**
     * Becomes true on the first successful network reply with data, after which a late cache read
     * is not shown.
     */
    private boolean isNetData;
    /**
     * True while a load-more request is in flight; onWikiList clears it when the reply is handled.
     */
    private boolean isLoadingMore;
    /**
     * False once a network reply reports no more pages, so load-more only ends the footer.
     */
    private boolean isMore = true;
    /**
     * Found inside the list header inflated in initView rather than bound by id like the fields
     * above.
     */
    SliderBanner mSliderbanner;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parenting_encyclopedia, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before initView hands it to the adapter, and the adapter must
        // exist before initData's cached result is shown.
        initDataPresenter();
        initView();
        initData();
    }

    private void initView() {
        try {
            final MaterialHeader header = new MaterialHeader(mActivity);
            int[] colors = getResources().getIntArray(R.array.refresh_colors);
            header.setColorSchemeColors(colors);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the full width at
            // its own height.
            header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
            header.setPadding(0, DensityUtils3.dp2px(15.0F), 0, DensityUtils3.dp2px(10.0F));
            header.setPtrFrameLayout(mPtrFrameLayout);
            // The refresh indicator stays at least 500 ms, and closing the header takes 1000 ms.
            mPtrFrameLayout.setLoadingMinTime(500);
            mPtrFrameLayout.setDurationToCloseHeader(1000);
            mPtrFrameLayout.setHeaderView(header);
            mPtrFrameLayout.addPtrUIHandler(header);
            mPtrFrameLayout.setPinContent(true);
            // Horizontal drags, such as swiping the banner, don't start a refresh.
            mPtrFrameLayout.disableWhenHorizontalMove(true);
            mPtrFrameLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Pulling is allowed only when the list itself is scrolled to its top,
                    // whatever content view the frame passes in.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, llRecommend, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // A second refresh callback while one is pending is ignored.
                    if (!isRefresh) {
                        isRefresh = true;
                        // While a load-more request is in flight, the refresh is sent when its
                        // response arrives.
                        if (!isLoadingMore) {
                            lastId = "";
                            loadData();
                        }
                    }
                }
            });

            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View viewBanner = inflater.inflate(R.layout.parenting_recommend_header_banner, llRecommend, false);
            mSliderbanner = (SliderBanner) viewBanner.findViewById(R.id.sliderbanner);
            mSliderbanner.setVisibility(View.GONE);
            // banner height is one third of the screen width
            int w = DensityUtils3.screenWidth;
            // Example: a 1080 px wide screen gives a 360 px banner; the int cast drops any
            // fraction.
            int realheight = (int)(w * 1.0 / 3.0);
            ViewGroup.LayoutParams param = mSliderbanner.getLayoutParams();
            param.height =realheight;
            mSliderbanner.setLayoutParams(param);

            mBannerControler = new SliderBannerController<>(this,
                    mSliderbanner,
                    DensityUtils3.screenWidth,realheight);
            mBannerControler.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each banner page carries its BannerModel as the view tag; a null tag or null
                    // item makes the click do nothing.
                    BannerModel<ParentingBanners> bannerModel = (BannerModel<ParentingBanners>)v.getTag();
                    if(bannerModel !=null){
                        ParentingBanners banner = bannerModel.getItem();
                        if(banner!=null){
                            StatisticsManager.getInstance().onClickEvent(StatisticsEvent.ENCYCLOPEDIA_BANNER_CLICK,banner.getId());
                            LinkRouter.openLink(banner.getLink(),mActivity,-1);
                        }
                    }
                }
            });

            mSliderbanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Exposure is sent only while the page is shown to the user, not hidden or
                    // paused, and the position falls inside the current models, which
                    // setDataToView replaces on each load.
                    if(getUserVisibleHint()&& !isHide && !isPause &&mBannerModels!=null && position < mBannerModels.size()){
                        BannerModel<ParentingBanners> bannerModel = mBannerModels.get(position);
                        if(bannerModel!=null){
                            ParentingBanners banner = bannerModel.getItem();
                            if(banner!=null){
                                StatisticsManager.getInstance().onExposureEvent(StatisticsEvent.ENCYCLOPEDIA_BANNER_EXPOSURE,banner.getId());
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            // Added before the adapter is set, so the banner header sits at list position 0.
            llRecommend.addHeaderView(viewBanner);
            parentingEncyclopediaListAdapter = new ParentingItemAdapter(parentingPresenter, this);
            llRecommend.setAdapter(parentingEncyclopediaListAdapter);
            llRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // the banner header takes list position 0
                    ParentingRecommendItem parentingRecommendItem = parentingEncyclopediaListAdapter.getItem(position - 1);
                    StatisticsManager.getInstance().onClickEvent(StatisticsEvent.ENCYCLOPEDIA_ITEM_CLICK,parentingRecommendItem.getObjId());
                    parentingPresenter.onItemClick(0, position - 1, parentingRecommendItem);

                }
            });

            mLoadmoreEncyclopedia.useDefaultFooter();
            mLoadmoreEncyclopedia.setLoadMoreHandler(new LoadMoreHandler() {
                @Override
                public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                    // A pending refresh ends the footer as more-available without a request; no
                    // more pages ends it as finished; otherwise a request is sent unless one is
                    // already running.
                    if (isRefresh) {
                        loadMoreContainer.loadMoreFinish(parentingEncyclopediaListAdapter.isEmpty(), true);
                    } else if (!isMore) {
                        loadMoreContainer.loadMoreFinish(parentingEncyclopediaListAdapter.isEmpty(), false);
                    } else if (!isLoadingMore) {
                        isLoadingMore = true;
                        loadData();
                    }
                }
            });
            isPrepare = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitEventInfo(ParentingRecommendItem parentingRecommendItem){
        if(parentingRecommendItem==null) return;
        StatisticsManager.getInstance().onExposureEvent(StatisticsEvent.ENCYCLOPEDIA_ITEM_EXPOSURE, parentingRecommendItem.getObjId());
    }

    private void initData() {
        // show cached data unless network data has already arrived
        AsyncDataLoader.getInstance().execute(new AsyncLoadCallback() {
            // Written on the loader's background thread and read in onPostExecute.
            ParentingWikiList cachedWikiList;

            @Override
            public void doInBackground() {
                if (parentingPresenter != null) {
                    cachedWikiList = parentingPresenter.getLocalParentingWikiData();
                }
            }

            @Override
            public void onPostExecute(boolean result) {
                // If a network reply arrived first the cache is dropped, so its items are not
                // appended after the network page.
                if (cachedWikiList != null &&!isNetData) {
                    setDataToView(cachedWikiList);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Banner autoplay is stopped before the views are torn down.
        if (mBannerControler != null) {
            mBannerControler.stopPlay();
        }
        super.onDestroyView();
    }

    private void initDataPresenter() {
        parentingPresenter = new ParentingPresenter(mActivity);
        parentingPresenter.setRecommendListView(this);
    }

    private void loadData() {
        parentingPresenter.getWikiList(lastId);
    }

    @Override
    public void onRecommendList(String errorCode, String error, ParentingRecommendList data) {
    }

    private void setDataToView(ParentingWikiList data) {
        try {
            ArrayList<ParentingRecommendItem> liveItems = data.getWikiList();
            String lastId = data.getLastId();
            // A null lastId keeps the previous cursor.
            if (lastId != null) {
                this.lastId = lastId;
            }
            if (parentingEncyclopediaListAdapter != null) {
                // Items are appended, not replaced; onWikiList clears the adapter first on
                // refresh, so a cache load or a later page adds to what is already shown.
                parentingEncyclopediaListAdapter.addAllListData(ParentingUtils.dealRecommendData(liveItems, "", -2,-1));
            }

            ArrayList<ParentingBanners> bannerModels = data.getBannerList();
            if (bannerModels != null && bannerModels.size() > 0) {
                if(mSliderbanner!=null){
                    // Autoplay runs only with two or more banners.
                    mSliderbanner.setIsAutoPlay(bannerModels.size()>1);
                }

                // Models are rebuilt from scratch each load, and null entries are skipped, so a
                // model's position can differ from its index in the source list.
                mBannerModels = new ArrayList<>();
                for (int i = 0; i < bannerModels.size(); i++) {
                    ParentingBanners m = bannerModels.get(i);
                    if (m != null) {
                        // Each image URL is sized to the screen width by 125 dp, then passed
                        // through formatUrl.
                        String imageUrl = ImageUrlUtils.resizeImageUrlWithMode(m.getImage(),DensityUtils3.screenWidth,DensityUtils3.dp2px(125.0F));
                        String imageUrl2x = ImageUrlUtils2.formatUrl(imageUrl);
                        BannerModel<ParentingBanners> bannerModel = new BannerModel<>(m, imageUrl2x);
                        mBannerModels.add(bannerModel);
                    }
                }

                // The controller is fed only while the activity is alive and not finishing.
                if (mActivity != null && !mActivity.isFinishing() && mBannerControler != null) {
                    mBannerControler.setDataAndStart(mBannerModels);
                }

                // With a single banner autoplay is off, so its exposure is sent here once per
                // load; a null single banner returns before the slider's visibility is changed.
                if(bannerModels.size()==1){
                    ParentingBanners banner = bannerModels.get(0);
                    if(banner==null) return;
                    StatisticsManager.getInstance().onExposureEvent(StatisticsEvent.ENCYCLOPEDIA_BANNER_EXPOSURE,banner.getId());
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
    public void onWikiList(String errorCode, String error, ParentingWikiList data) {
        try {
            if (isRefresh && isLoadingMore) {
                // A load-more response that came before the waiting refresh was sent. The refresh
                // replaces the list, so this page is dropped and the refresh is sent now.
                isLoadingMore = false;
                if (mLoadmoreEncyclopedia != null) {
                    mLoadmoreEncyclopedia.loadMoreFinish(parentingEncyclopediaListAdapter.isEmpty(), true);
                }
                lastId = "";
                loadData();
                return;
            }
            // Only errorCode "10000" with non-null data updates the list; other codes and null
            // data show the error text as a toast and end the footer as more-available.
            if ("10000".equals(errorCode)) {
                if (isRefresh) {
                    // On refresh the old items are cleared so the new first page replaces them
                    // rather than being appended.
                    parentingEncyclopediaListAdapter.clearAllData();
                }
                if (data != null) {
                    isNetData = true;
                    // Any value other than "1", including null, stops further load-more requests.
                    isMore = "1".equals(data.getIsMore());
                    setDataToView(data);
                    if (isRefresh) {
                        if (parentingPresenter != null) {
                            // Only a refreshed first page is saved, as the cache that initData
                            // reads back on the next start.
                            parentingPresenter.saveParentingWikiInfo(data);
                        }
                    }
                    if (mLoadmoreEncyclopedia != null) {
                        // "1" means more pages follow. Otherwise the footer is told there is no
                        // more, except after a refresh, where the next load-more ends it.
                        if (isMore) {
                            mLoadmoreEncyclopedia.loadMoreFinish(parentingEncyclopediaListAdapter.isEmpty(), true);
                        } else {
                            if (!isRefresh) {
                                mLoadmoreEncyclopedia.loadMoreFinish(parentingEncyclopediaListAdapter.isEmpty(), false);
                            }
                        }
                    }

                } else {
                    // A null or empty error becomes empty toast text.
                    error = TextUtils.isEmpty(error) ? "" : error;
                    toastor.showToast(error);

                    if (mLoadmoreEncyclopedia != null) {
                        mLoadmoreEncyclopedia.loadMoreFinish(parentingEncyclopediaListAdapter.isEmpty(), true);
                    }
                }

            } else {
                error = TextUtils.isEmpty(error) ? "" : error;
                toastor.showToast(error);
                if (mLoadmoreEncyclopedia != null) {
                    mLoadmoreEncyclopedia.loadMoreFinish(parentingEncyclopediaListAdapter.isEmpty(), true);
                }
            }
            // Closes the refresh header after every handled reply, even when no refresh was
            // running.
            if (mPtrFrameLayout != null) {
                mPtrFrameLayout.refreshComplete();
            }

            // Both flags are reset after every handled reply, success or error, so the next
            // refresh or load-more can send again.
            isRefresh = false;
            isLoadingMore = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQuestionList(String errorCode, String error, ParentingQuestionList data) {
    }

    @Override
    public void onTimeLimitFreeList(String errorCode, String error, ParentingFreeQaList data) {
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The first visible call after the views are ready starts an auto-refresh; later visits
        // only record page entry and timing.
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

    public void recordStartTime(){
        // Timing starts only when the fragment is shown to the user and not hidden; otherwise 0
        // marks that nothing is being timed.
        if(getUserVisibleHint() && !isHide){
            startTime = System.currentTimeMillis();
        }else{
            startTime = 0;
        }
    }

    public void sendEndTime(){
        if(startTime>0){
            long endTime = System.currentTimeMillis();
            // time on page in whole seconds, rounded up
            long times = (long)Math.ceil((endTime-startTime)/1000.0);
            if(times>0){
                StatisticsManager.getInstance().onDurationEvent(StatisticsEvent.ENCYCLOPEDIA_PAGE_DURATION,"",String.valueOf(times));
            }
            // Reset so a second call, such as onPause after onInVisible, doesn't report the same
            // span again.
            startTime = 0;
        }
    }

    public void intoPage(){
        // Page entry goes to both trackers only while the fragment is shown to the user.
        if(getUserVisibleHint()){
            EventTracker.onEvent("z06_04_01intoEssay");
            StatisticsManager.getInstance().onExposureEvent(StatisticsEvent.ENCYCLOPEDIA_PAGE_ENTER,"");
        }
    }

    public void setHide(boolean hide) {
        // Changes only the flag; a span already being timed runs on until sendEndTime.
        isHide = hide;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // Timing restarts under the same conditions as onVisible, and the cleared pause flag lets
        // banner exposures resume.
        recordStartTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        // The pause flag stops banner exposures, and the current span is reported and reset.
        sendEndTime();
    }
}
