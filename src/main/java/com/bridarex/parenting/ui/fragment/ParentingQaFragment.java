/*
 * Shows the parenting Q&A feed: a pull-to-refresh ListView with a banner slider as its header, and
 * a floating button that opens the expert list. onViewCreated creates the presenter, builds the
 * views, then loads cached data through the async loader. The first time the page becomes visible,
 * a refresh calls loadData; the network result comes back through onQuestionList, is cached if it
 * came from a refresh, and replaces the list through setDataToView. isNetData stops a late cache
 * load from overwriting network data, and isRefresh stops refreshes from overlapping. Visibility
 * and resume/pause callbacks pair recordStartTime with sendEndTime to report stay time.
 */
package com.bridarex.parenting.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragmentSep;
import com.bridarex.media.models.ParentAudioModel;
import com.bridarex.media.parenting.recorderlibrary.ParentingAudioManager;
import com.bridarex.modelex.ParentingBanners;
import com.bridarex.modelex.ParentingFreeQaList;
import com.bridarex.modelex.ParentingQuestionList;
import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.modelex.ParentingRecommendList;
import com.bridarex.modelex.ParentingWikiList;
import com.bridarex.parenting.adapter.ParentingItemAdapter;
import com.bridarex.parenting.presenter.ParentingContract;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.bridarex.parenting.ui.activity.ExpertListActivity;
import com.calvorix.events.EventTracker;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.ParentingUtils;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.view.banner.BannerModel;
import com.calvorix.view.banner.SliderBanner;
import com.calvorix.view.banner.SliderBannerController;
import com.calvorix.view.floatingactionbutton.FloatingButton;
import com.calvorix.view.floatingactionbutton.ScrollDirectionListener;
import com.quatevex.common.async.AsyncDataLoader;
import com.quatevex.common.async.AsyncLoadCallback;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParentingQaFragment extends BaseFragmentSep implements ParentingContract.RecommendListView {
    /**
     * Set at the end of a fully successful initView and cleared at the first onVisible, so the
     * automatic refresh runs at most once and only if the views were built.
     */
    private boolean isPrepare;
    /**
     * Becomes true once a network list arrives; the cache callback in initData then skips showing
     * its older data.
     */
    private boolean isNetData;
    /**
     * True from onRefreshBegin until onQuestionList finishes; it blocks overlapping loads and
     * decides whether a result is saved to the cache.
     */
    private boolean isRefresh;
    /**
     * Set from outside through setHide.
     */
    private boolean isHide;
    /**
     * Set in onPause and cleared in onResume; banner impressions are not recorded while it is
     * true.
     */
    private boolean isPause = false;
    /**
     * Wall-clock milliseconds at which the current visible period began, or 0 when none is being
     * timed; sendEndTime reports only when this is positive.
     */
    private long startTime;
    SliderBanner mSliderbanner;
    @Bind(R.id.ll_recommend)
    ListView llRecommend;
    @Bind(R.id.pfl_recommend)
    PtrFrameLayout mPtrFrameLayout;
    @Bind(R.id.fab)
    FloatingButton mFloatingActionButton;
    private ParentingItemAdapter parentingQaListAdapter;
    /**
     * Rebuilt on every setDataToView as section title rows, each followed by that section's items.
     */
    private ArrayList<ParentingRecommendItem> mQuestionList;
    private ParentingPresenter parentingPresenter;
    /**
     * Banner models in slider order, which onPageSelected uses to map a page position to its
     * banner; null until the first non-empty banner list arrives.
     */
    private List<BannerModel<ParentingBanners>> mBannerModels;

    private SliderBannerController mBannerControler;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parenting_qa, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before initData, whose callback may call setDataToView, which fills this list.
        mQuestionList = new ArrayList<>();
        // The presenter must exist first, because initView hands it to the adapter and initData
        // reads the cache through it.
        initDataPresenter();
        initView();
        initData();
        initHandlerMessage();
    }

    // Shows the cached question list unless network data has already arrived
    private void initData() {
        // loadData reads the cache into the callback's own field, and onFinish reads it back; only
        // a non-null result is shown, whatever the success flag says.
        AsyncDataLoader.getInstance().load(new AsyncLoadCallback() {
            ParentingQuestionList questionList;

            @Override
            public void loadData() {
                if (parentingPresenter != null) {
                    questionList = parentingPresenter.getLocalParentingQaData();
                }
            }

            @Override
            public void onFinish(boolean success) {
                if (questionList != null && !isNetData) {
                    setDataToView(questionList);
                }
            }
        });
    }

    private void initView() {
        try {
            MaterialHeader header = new MaterialHeader(mActivity);
            int[] colors = getResources().getIntArray(R.array.refresh_colors);
            header.setColorSchemeColors(colors);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
            header.setPadding(0, DensityUtils3.dp2px(15.0F), 0, DensityUtils3.dp2px(10.0F));
            header.setPtrFrameLayout(mPtrFrameLayout);
            mPtrFrameLayout.setLoadingMinTime(500);
            mPtrFrameLayout.setDurationToCloseHeader(1000);
            mPtrFrameLayout.setHeaderView(header);
            mPtrFrameLayout.addPtrUIHandler(header);
            mPtrFrameLayout.setPinContent(true);
            mPtrFrameLayout.disableWhenHorizontalMove(true);
            mPtrFrameLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Pulling down is allowed only when llRecommend itself cannot scroll further
                    // up, rather than testing the content view the frame passes in.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, llRecommend, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // A pull that arrives while a load is still running is ignored, so only one
                    // question-list request is outstanding at a time.
                    if (!isRefresh) {
                        isRefresh = true;
                        EventTracker.track("35_02_13_RefreshQA");
                        loadData();
                    }
                }
            });
            View headerbanner = LayoutInflater.from(mActivity).inflate(R.layout.parenting_recommend_header_banner, llRecommend, false);
            mSliderbanner = (SliderBanner) headerbanner.findViewById(R.id.sliderbanner);
            mSliderbanner.setVisibility(View.GONE);
            // The banner is one third of the screen width tall; for example, a 1080 px wide screen
            // gives 1080 / 3 = 360 px, and the controller gets the same size.
            int height = (int) (DensityUtils3.screenWidth * 1.0 / 3.0);
            ViewGroup.LayoutParams layoutParams = mSliderbanner.getLayoutParams();
            layoutParams.height = height;
            mSliderbanner.setLayoutParams(layoutParams);
            mBannerControler = new SliderBannerController(this, mSliderbanner, DensityUtils3.screenWidth, height);
            mBannerControler.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked view's tag carries its BannerModel; a missing tag or item does
                    // nothing, and otherwise the click is recorded and the banner's link opened.
                    BannerModel<ParentingBanners> object = (BannerModel<ParentingBanners>) v.getTag();
                    if (object != null) {
                        ParentingBanners banners = object.getItem();
                        if (banners != null) {
                            StatisticsManager.getInstance().record(StatisticsEvent.BANNER_CLICK, object.getItem().getId());
                            LinkRouter.openLink(banners.getLink(), mActivity, -1);
                        }
                    }
                }
            });
            mSliderbanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // An impression counts only while the page is shown to the user, not hidden,
                    // not paused, and the position lies within the current banner models.
                    if (getUserVisibleHint() && !isHide && !isPause && mBannerModels != null && position < mBannerModels.size()) {
                        BannerModel<ParentingBanners> object = mBannerModels.get(position);
                        if (object != null) {
                            ParentingBanners banners = object.getItem();
                            if (banners != null) {
                                StatisticsManager.getInstance().recordShow(StatisticsEvent.BANNER_SHOW, object.getItem().getId());
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The banner header is added before setAdapter, an order that older Android versions
            // require for ListView headers.
            llRecommend.addHeaderView(headerbanner);

            parentingQaListAdapter = new ParentingItemAdapter(parentingPresenter, this);
            llRecommend.setAdapter(parentingQaListAdapter);

            // Stays hidden until setDataToView sees that asking is allowed.
            mFloatingActionButton.setVisibility(View.GONE);
            mFloatingActionButton.attachToListView(llRecommend, new ScrollDirectionListener() {

                @Override
                public void onScrollDown() {

                }

                @Override
                public void onScrollUp() {
                }
            }, new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    switch (scrollState) {
                        case SCROLL_STATE_FLING:
                            break;

                        case SCROLL_STATE_IDLE:
                            break;

                        case SCROLL_STATE_TOUCH_SCROLL:
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
            mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickUtils.isFastClick flags are dropped, so a quick double tap
                    // records and opens the expert list only once.
                    if (!ClickUtils.isFastClick()) {
                        StatisticsManager.getInstance().record(StatisticsEvent.EXPERT_ENTRY, "");
                        IntentBuilder.create(mActivity, ExpertListActivity.class).start();
                    }
                }
            });
            // Reached only if every step above succeeded; after an exception isPrepare stays
            // false, and onVisible never auto-refreshes.
            isPrepare = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        if (mBannerControler != null) {
            // Stops banner autoplay before the view hierarchy it drives is torn down.
            mBannerControler.stopPlay();
        }
        super.onDestroyView();
    }

    private void initDataPresenter() {
        parentingPresenter = new ParentingPresenter(mActivity);
        parentingPresenter.setRecommendListView(this);
    }

    private void loadData() {
        // Any playing answer audio is stopped and the audio mode reset before the list that shows
        // it is replaced.
        ParentingAudioManager.getInstance().stop(null);
        ParentingAudioManager.getInstance().setMode(ParentingAudioManager.MODE_DEFAULT);
        // The result arrives asynchronously through onQuestionList.
        parentingPresenter.getQuestionList("");
    }

    @Override
    public void onRecommendList(String rspCode, String rspMsg, ParentingRecommendList parentingRecommendList) {

    }

    @Override
    public void onWikiList(String rspCode, String rspMsg, ParentingWikiList parentingWikiList) {

    }

    private void setDataToView(ParentingQuestionList questionList) {
        try {
            // Only the exact string "1" shows the ask button; any other value, null included,
            // hides it.
            if ("1".equals(questionList.getIsCanQuestion())) {
                if (mFloatingActionButton != null) {
                    mFloatingActionButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (mFloatingActionButton != null) {
                    mFloatingActionButton.setVisibility(View.GONE);
                }
            }
            // The list is rebuilt from scratch on each call rather than appended to.
            if (mQuestionList != null) {
                mQuestionList.clear();
            }
            ArrayList<ParentingRecommendItem> hotQuestionList = questionList.getHotQuestionList();
            // A null or empty section adds nothing; otherwise it gets a synthetic title row (tabId
            // 4, showType 1, recommendType -4, toType 2 here) followed by its items converted by
            // dealRecommendData.
            if (hotQuestionList != null && !hotQuestionList.isEmpty()) {
                ParentingRecommendItem hotQuestionTitle = new ParentingRecommendItem();
                hotQuestionTitle.setTitle("热门问答");
                hotQuestionTitle.setIconRes(R.drawable.ic_hotico);
                hotQuestionTitle.setShowInput(true);
                hotQuestionTitle.setToType(2);
                hotQuestionTitle.setTabId(4);
                hotQuestionTitle.setShowType(1);
                hotQuestionTitle.setRecommendType(-4);
                mQuestionList.add(hotQuestionTitle);
                mQuestionList.addAll(ParentingUtils.dealRecommendData(hotQuestionList, "tab41_", 4, 0));
            }

            ArrayList<ParentingRecommendItem> freeForLimit = questionList.getFreeForLimit();
            // Same layout as the hot-question section, but with toType 3, the "tab42_" prefix and
            // final argument 1.
            if (freeForLimit != null && !freeForLimit.isEmpty()) {
                ParentingRecommendItem freeForLimitTitle = new ParentingRecommendItem();
                freeForLimitTitle.setTitle("限时免费听");
                freeForLimitTitle.setIconRes(R.drawable.ic_timeico);
                freeForLimitTitle.setShowInput(true);
                freeForLimitTitle.setTabId(4);
                freeForLimitTitle.setShowType(1);
                freeForLimitTitle.setToType(3);
                freeForLimitTitle.setRecommendType(-4);
                mQuestionList.add(freeForLimitTitle);
                mQuestionList.addAll(ParentingUtils.dealRecommendData(freeForLimit, "tab42_", 4, 1));
            }

            // The adapter's contents are replaced, not merged.
            parentingQaListAdapter.clearAllData();
            parentingQaListAdapter.addAllListData(mQuestionList);
            ArrayList<ParentingBanners> bannerList = questionList.getBannerList();
            if (bannerList != null && bannerList.size() > 0) {
                // Autoplay runs only with two or more banners; a single banner stays still.
                mSliderbanner.setIsAutoPlay(bannerList.size() > 1);
                mBannerModels = new ArrayList<>();
                // Null banner entries are skipped, so mBannerModels can be shorter than
                // bannerList.
                for (int i = 0; i < bannerList.size(); i++) {
                    ParentingBanners banners = bannerList.get(i);
                    if (banners != null) {
                        // Each image URL is resized to screen width by 125 dp and then passed
                        // through ImageUrlUtils2.process before the model is built.
                        String imageUrl = ImageUrlUtils.resizeImageUrlWithMode(banners.getImage(), DensityUtils3.screenWidth, DensityUtils3.dp2px(125.0F));
                        String process = ImageUrlUtils2.process(imageUrl);
                        mBannerModels.add(new BannerModel<ParentingBanners>(banners, process));
                    }
                }
                // The controller is started only while the host activity is alive.
                if (mActivity != null && !mActivity.isFinishing() && mBannerControler != null) {
                    mBannerControler.setDataAndStart(mBannerModels);
                }
                // With one banner there is no autoplay page change to report an impression, so it
                // is recorded here. A null single banner returns early and leaves the slider's
                // visibility as it was.
                if (bannerList.size() == 1) {
                    ParentingBanners banners = bannerList.get(0);
                    if (banners == null) {
                        return;
                    }
                    StatisticsManager.getInstance().recordShow(StatisticsEvent.BANNER_SHOW, banners.getId());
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

        }
    }

    /**
     * Handles the question-list response from the presenter; on any outcome the refresh indicator
     * is closed and isRefresh cleared, so the next pull can load again.
     */
    @Override
    public void onQuestionList(String rspCode, String rspMsg, ParentingQuestionList questionList) {
        try {
            // "10000" is treated as success; any other code, or success with no body, only shows
            // rspMsg, or an empty toast when rspMsg is empty.
            if ("10000".equals(rspCode)) {
                if (questionList != null) {
                    isNetData = true;
                    // Only refresh results are written to the cache that initData reads on the
                    // next start.
                    if (isRefresh && parentingPresenter != null) {
                        parentingPresenter.saveParentingQaInfo(questionList);
                    }
                    setDataToView(questionList);
                } else {
                    toastor.showToast(TextUtils.isEmpty(rspMsg) ? "" : rspMsg);
                }
            } else {
                toastor.showToast(TextUtils.isEmpty(rspMsg) ? "" : rspMsg);
            }
            if (mPtrFrameLayout != null) {
                mPtrFrameLayout.refreshComplete();
            }
            isRefresh = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTimeLimitFreeList(String rspCode, String rspMsg, ParentingFreeQaList parentingFreeQaList) {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // On the first visibility after the views were built, a refresh is started automatically,
        // and isPrepare is then cleared so it does not repeat.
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

    /**
     * Timing starts only while the page is shown to the user and not hidden; otherwise 0 makes the
     * next sendEndTime report nothing.
     */
    public void recordStartTime() {
        if (getUserVisibleHint() && !isHide) {
            startTime = System.currentTimeMillis();
        } else {
            startTime = 0;
        }
    }

    public void sendEndTime() {
        if (startTime > 0) {
            // Rounded up to whole seconds: 1200 ms gives ceil(1.2) = 2, while an elapsed time of 0
            // ms gives 0 and nothing is sent.
            long endTime = (long) Math.ceil((System.currentTimeMillis() - startTime) / 1000.0);
            if (endTime > 0) {
                StatisticsManager.getInstance().record(StatisticsEvent.PAGE_STAY_TIME, "", String.valueOf(endTime));
            }
            // Reset after reporting, so a second call with no new start, such as onPause followed
            // by onInVisible, does not report again.
            startTime = 0;
        }
        // Audio is stopped on every call, even when no time was being measured.
        ParentingAudioManager.getInstance().stop(null);
        ParentingAudioManager.getInstance().setMode(ParentingAudioManager.MODE_DEFAULT);
    }

    public void intoPage() {
        // The page view is counted only while the user-visible hint is set; isHide is not checked
        // here.
        if (getUserVisibleHint()) {
            com.calvorix.events.EventTracker.track("z06_05_01intoQandA");
            StatisticsManager.getInstance().recordShow(StatisticsEvent.INTO_PAGE, "");
        }
    }

    /**
     * isHide suppresses stay-time measurement and banner impressions even while getUserVisibleHint() is true.
     */
    public void setHide(boolean hide) {
        this.isHide = hide;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // Resuming restarts stay-time timing, subject to the same visibility checks.
        recordStartTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        sendEndTime();
    }

    private void initHandlerMessage() {
        // Subscribes under this fragment's toString() as the receiver key to the
        // "update_qa_pay_status" message.
        MessageCenter.register("update_qa_pay_status", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> data, Bundle extData) {
                // The question id comes from "objId" in extData; the first item whose audio
                // question id matches, ignoring case, becomes listenable (status "2",
                // click-to-listen text) and the search stops. The adapter is refreshed even when
                // no item matched.
                if (extData != null) {
                    String question_id = extData.getString("objId");
                    if (parentingQaListAdapter != null) {
                        List<ParentingRecommendItem> allListData = parentingQaListAdapter.getAllDatas();
                        for (ParentingRecommendItem item : allListData) {
                            ParentAudioModel mAudioModel = item.getmAudioModel();
                            if (mAudioModel != null && question_id != null) {
                                if (question_id.equalsIgnoreCase(mAudioModel.getQuesitonId())) {
                                    item.setVoiceText(ParentingQaFragment.this.getString(R.string.click_listen));
                                    item.setListenStatus("2");
                                    mAudioModel.setGetType("2");
                                    mAudioModel.setStatusText(ParentingQaFragment.this.getString(R.string.click_listen));
                                    break;
                                }
                            }
                        }
                        parentingQaListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
