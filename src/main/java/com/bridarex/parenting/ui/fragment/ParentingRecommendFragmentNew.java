/*
 * Shows the parenting recommendation feed: a list of section rows, topped by a banner carousel,
 * inside a pull-to-refresh layout. On view creation the fragment builds a ParentingPresenter, sets
 * up the views and registers a message receiver. It then shows cached data and starts an automatic
 * refresh, whose network result comes back through onRecommendList. Both paths end in
 * setDataToView, which rebuilds mRecommendList for the adapter and turns the banner list into
 * carousel models. Visibility and lifecycle callbacks time each visible stay for statistics, stop
 * audio playback and may prepare the upgrade message dialog.
 */
package com.bridarex.parenting.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragmentSep;
import com.bridarex.media.models.ParentAudioModel;
import com.bridarex.media.parenting.recorderlibrary.ParentingAudioManager;
import com.bridarex.modelex.ParentingAudioItem;
import com.bridarex.modelex.ParentingAudioList;
import com.bridarex.modelex.ParentingBanners;
import com.bridarex.modelex.ParentingFreeQaList;
import com.bridarex.modelex.ParentingQuestionList;
import com.bridarex.modelex.ParentingRecommend;
import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.modelex.ParentingRecommendList;
import com.bridarex.modelex.ParentingWikiList;
import com.bridarex.parenting.adapter.ParentingItemAdapter;
import com.bridarex.parenting.presenter.ParentingContract;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.ParentingUtils;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.view.BaseDialog;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's RecommendListView; of the contract's callbacks, only onRecommendList
 * does any work here.
 */
public class ParentingRecommendFragmentNew extends BaseFragmentSep implements
        ParentingContract.RecommendListView {


    @Bind(R.id.ll_recommend)
    ListView llRecommend;

    @Bind(R.id.pfl_recommend)
    PtrFrameLayout mPtrFrameLayout;


    private ParentingItemAdapter parentingRecommendListAdapter;
    private ParentingPresenter parentingPresenter;
    /**
     * Holds the last successful network response, so intoPage can offer the upgrade dialog again
     * on later visits.
     */
    private ParentingRecommendList recommendItem;
    /**
     * Becomes true once network data arrives, so that a cached load finishing later does not
     * overwrite fresh rows.
     */
    private boolean isNetData = false;

    /**
     * Rows handed to the adapter; setDataToView only appends to it, so onRecommendList clears it
     * before each rebuild.
     */
    private ArrayList<ParentingRecommendItem> mRecommendList;
    /**
     * True while a refresh request is in flight. It blocks a second loadData and tells
     * onRecommendList to cache the response.
     */
    private boolean isRefresh;
    private SliderBannerController mBannerControler;
    /**
     * Built in the same order as the carousel pages, so onPageSelected can index it by page
     * position.
     */
    private List<BannerModel<ParentingBanners>> mBannerModels;
    private BaseDialog mBaseDialog;
    /**
     * isPause follows onResume and onPause. isHide is set from outside through setHide and also
     * suppresses stay timing.
     */
    private boolean isPause = false, isHide; // 当前页面是否隐藏
    /**
     * Start of the current visible stay in milliseconds, or 0 when no stay is being timed.
     */
    private long startTime;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parenting_recommend, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters here: the adapter created in initView needs the presenter, and initData
        // needs the refresh layout and the adapter that initView sets up.
        super.onViewCreated(view, savedInstanceState);
        mRecommendList = new ArrayList<>();
        initDataPresenter();
        initView();

        initHandlerMessage();

        initData();
    }

    SliderBanner mSliderbanner;

    /**
     * Two sources compete. The cached list read by the loader is applied only if no network data
     * has arrived yet, and an automatic refresh posted 300 ms later fetches fresh data.
     */
    private void initData() {
        AsyncDataLoader.getInstance().load(new AsyncLoadCallback() {

            ParentingRecommendList localList;

            @Override
            public void loadData() {
                if (parentingPresenter != null) {
                    localList = parentingPresenter.getLocalParentingRecommendData();
                }
            }

            @Override
            public void onFinish(boolean isSuccess) {
                if (localList != null && !isNetData) {
                    setDataToView(localList);
                }
            }

        });



        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may already be gone when the delayed task runs, so it is checked before
                // autoRefresh.
                if (mPtrFrameLayout != null)
                    mPtrFrameLayout.autoRefresh(true);
            }
        }, 300);
    }

    /**
     * Sets up the pull header, the refresh handler, the banner header and the adapter. Any
     * exception is printed and the remaining setup steps are skipped.
     */
    private void initView() {
        try {
            MaterialHeader header = new MaterialHeader(mActivity);
            int[] colors = getResources().getIntArray(R.array.refresh_colors);
            header.setColorSchemeColors(colors);
            // -1 and -2 are the layout constants for match-parent width and wrap-content height.
            header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
            header.setPadding(0, DensityUtils3.dip2px(15), 0, DensityUtils3.dip2px(10));
            header.setPtrFrameLayout(mPtrFrameLayout);

            // The spinner stays for at least 500 ms, and after refreshComplete the header takes 1
            // s to close.
            mPtrFrameLayout.setLoadingMinTime(500);
            mPtrFrameLayout.setDurationToCloseHeader(1 * 1000);

            mPtrFrameLayout.setHeaderView(header);
            mPtrFrameLayout.addPtrUIHandler(header);
            mPtrFrameLayout.setPinContent(true);
            mPtrFrameLayout.disableWhenHorizontalMove(true);

            mPtrFrameLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Tests the list itself rather than the content view passed in, so a pull
                    // starts only when the list is scrolled to its top.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, llRecommend, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    if (!isRefresh) {
                        isRefresh = true;
                        loadData();
                    }
                }
            });


            View headerView = LayoutInflater.from(mActivity).inflate(R.layout.parenting_recommend_header_banner, llRecommend, false);
            mSliderbanner = (SliderBanner) headerView.findViewById(R.id.sliderbanner);

            final int bannerWidth = DensityUtils3.screenWidth;
            // The banner is one third of the screen width; for example, a screen 1080 px wide
            // gives a banner 360 px high.
            final int bannerHeight = (int) (bannerWidth * 1.0 / 3d);
            ViewGroup.LayoutParams layoutParams = mSliderbanner.getLayoutParams();
            layoutParams.height = bannerHeight;
            mSliderbanner.setLayoutParams(layoutParams);
            // Stays hidden until setDataToView receives a non-empty banner list.
            mSliderbanner.setVisibility(View.GONE);
            mBannerControler = new SliderBannerController<ParentingBanners>(this,
                    mSliderbanner,
                    bannerWidth,
                    bannerHeight);
            mBannerControler.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The controller's page views carry their BannerModel as a tag. A click
                    // records the banner id and opens the banner's link, and does nothing if the
                    // model or the item is null.
                    BannerModel model = (BannerModel) view.getTag();
                    if (model != null) {
                        ParentingBanners banner = (ParentingBanners) model.getItem();
                        if (banner != null) {
                            StatisticsManager.getInstance().record(StatisticsEvent.BANNER_CLICK, banner.getId());
                            LinkRouter.openLink(banner.getLink(), mActivity, -1);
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
                    // Counts an impression only while the fragment is shown to the user, not
                    // hidden and not paused, and only for positions that exist in mBannerModels.
                    if (getUserVisibleHint() && !isHide) {
                        if (!isPause) {
                            if (mBannerModels != null && position < mBannerModels.size()) {
                                BannerModel model = mBannerModels.get(position);
                                if (model != null) {
                                    ParentingBanners banner = (ParentingBanners) model.getItem();
                                    if (banner != null) {
                                        StatisticsManager.getInstance().recordView(StatisticsEvent.BANNER_SHOW, banner.getId());
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The header is added before setAdapter, which older ListView versions require.
            llRecommend.addHeaderView(headerView);

            parentingRecommendListAdapter = new ParentingItemAdapter(parentingPresenter, this);
            llRecommend.setAdapter(parentingRecommendListAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitEventInfo(ParentingRecommend item) {
        if (item != null) {
            switch (item.getItemType()) {
                case -3: {// 音频
                    List<ParentingAudioItem> audoObjs = item.getAudioItems();
                    for (ParentingAudioItem audioItem : audoObjs) {
                        if (audioItem != null) {
                            StatisticsManager.getInstance().recordView(StatisticsEvent.AUDIO_SHOW, audioItem.getObjId());
                        }
                    }
                    break;
                }
                default: {

                    break;
                }
            }

        }
    }

    /**
     * Stops banner playback, dismisses and drops any dialog, and gives the presenter null as its
     * list view. It also clears isRefresh so that a recreated view can refresh again.
     */
    @Override
    public void onDestroyView() {
        if (mBannerControler != null) {
            mBannerControler.stopPlay();
        }
        if (mBaseDialog != null) {
            mBaseDialog.dismiss();
            mBaseDialog = null;
        }
        if (parentingPresenter != null) {
            parentingPresenter.setRecommendListView((ParentingContract.RecommendListView) null);
        }
        isRefresh = false;
        super.onDestroyView();
    }

    private void initDataPresenter() {
        parentingPresenter = new ParentingPresenter(mActivity);
        parentingPresenter.setRecommendListView(this);
    }

    /**
     * Reached only from the refresh handler. It stops any playing audio and resets the audio
     * source type before asking the presenter for the list; the result returns through
     * onRecommendList.
     */
    private void loadData() {
        //首页启动停止Voice播放器
        ParentingAudioManager.getInstance().stop(null);
        ParentingAudioManager.getInstance().setSourceType(ParentingAudioManager.SOURCE_PARENTING);

        parentingPresenter.getRecommendList();
    }


    /**
     * Appends up to three sections to mRecommendList and then replaces the adapter contents with
     * that list. The cached path starts from the empty list made in onViewCreated. An exception
     * part way through leaves the rows already added and the banners unchanged.
     */
    private void setDataToView(ParentingRecommendList data) {
        try {
            ArrayList<ParentingRecommendItem> listData = data.getEduWeekly();
            if (listData != null && !listData.isEmpty()) {
                // A made-up title row with recommend type -4 and toType 1 comes before the weekly
                // items. ParentingUtils processes those items with the prefix tab01_.
                ParentingRecommendItem titleItem = new ParentingRecommendItem();
                titleItem.setTitle("育儿周刊");
                titleItem.setShowInput(true);
                titleItem.setTabId(0);
                titleItem.setShowType(1);
                titleItem.setToType(1);
                titleItem.setRecommendType(-4);
                mRecommendList.add(titleItem);

                ArrayList<ParentingRecommendItem> listEduWeekly = ParentingUtils.dealRecommendData(listData, "tab01_",
                        0, 0);
                mRecommendList.addAll(listEduWeekly);
            }



            // Audio entries are not split into separate rows; one item of type -3 carries the
            // whole audio list.
            ParentingAudioList audoList = data.getAudiovisuals();

            if (audoList != null) {
                ArrayList<ParentingAudioItem> listAudiovisuals = audoList.getList();

                if (listAudiovisuals != null && !listAudiovisuals.isEmpty()) {
                    ParentingRecommendItem titleItem = new ParentingRecommendItem();
                    titleItem.setRecommendType(-3);
                    titleItem.setAudioItems(listAudiovisuals);
                    titleItem.setTabId(0);
                    titleItem.setShowType(1);
                    mRecommendList.add(titleItem);
                }
            }
            ArrayList<ParentingRecommendItem> listHealth = data.getExpertAnswer();

            if (listHealth != null && !listHealth.isEmpty()) {
                // Follows the same title-row pattern as the weekly section, but with toType 0, the
                // tab02_ prefix and a final argument of 2.
                ParentingRecommendItem titleItemTwo = new ParentingRecommendItem();
                titleItemTwo.setTitle("专家解惑");
                titleItemTwo.setShowInput(true);
                titleItemTwo.setTabId(0);
                titleItemTwo.setShowType(1);
                titleItemTwo.setToType(0);
                titleItemTwo.setRecommendType(-4);
                mRecommendList.add(titleItemTwo);

                ArrayList<ParentingRecommendItem> listHealthNew = ParentingUtils.dealRecommendData(listHealth, "tab02_",
                        0,
                        2);

                mRecommendList.addAll(listHealthNew);
            }

            parentingRecommendListAdapter.clearAllData();
            parentingRecommendListAdapter.addAllListData(mRecommendList);

            final ArrayList<ParentingBanners> bannerList = data.getBannerList();
            if (bannerList != null && bannerList.size() > 0) {
                //设置当只有一条banner数据时不滑动
                if (mSliderbanner != null) mSliderbanner.setIsAutoPlay(bannerList.size() > 1);
                mBannerModels = new ArrayList<BannerModel<ParentingBanners>>();

                for (int i = 0; i < bannerList.size(); i++) {
                    ParentingBanners item = bannerList.get(i);
                    if (item != null) {
                        // The image URL is sized to the screen width by 125 dp before
                        // ImageUrlUtils2 rewrites it. Null entries are skipped, so mBannerModels
                        // can be shorter than bannerList.
                        String url = ImageUrlUtils.resizeImageUrlWithMode(item.getImage(), DensityUtils3.screenWidth, DensityUtils3.dip2px(125));
                        url = ImageUrlUtils2.getUrl(url);
                        BannerModel model = new BannerModel<ParentingBanners>(item, url);
                        mBannerModels.add(model);
                    }
                }

                // A lone banner's impression is recorded here directly. If that single entry is
                // null, the method returns without starting the carousel or changing its
                // visibility.
                if (bannerList.size() == 1) {
                    ParentingBanners banners = bannerList.get(0);
                    if (banners!=null){
                        StatisticsManager.getInstance().recordView(StatisticsEvent.BANNER_SHOW, banners.getId());
                    }else {
                        return;
                    }
                }

                // The carousel is started only while the host activity exists and is not
                // finishing.
                if (mActivity != null && !mActivity.isFinishing()) {
                    if (mBannerControler != null) {
                        mBannerControler.setDataAndStart(mBannerModels);
                    }
                }
                if (mSliderbanner != null) {
                    mSliderbanner.setVisibility(View.VISIBLE);
                }
            } else if (mSliderbanner != null) {
                mSliderbanner.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only code 10000 with non-null data counts as success: the data is stored, the rows are
     * rebuilt, and during a refresh the presenter saves the data for initData's next cached read.
     * Every other case shows msg as a toast, or an empty one if msg is missing. In every case
     * without an exception, the header is closed and isRefresh is cleared.
     */
    @Override
    public void onRecommendList(String code, String msg, ParentingRecommendList data) {
        try {
            if ("10000".equals(code)) {//正确
                if (data != null) {
                    recommendItem = data;
                    isNetData = true;

                    mRecommendList.clear();

                    setDataToView(data);

                    if (isRefresh) {
                        if (parentingPresenter != null) {
                            parentingPresenter.saveParentingRecommendNewInfo(data);
                        }
                    }

                    // 需要展示软件强制升级弹框
                    if (!AppContext.getInstance().isUpgradeDialogShown())
                        showNoAskDialog(recommendItem);
                } else {
                    msg = TextUtils.isEmpty(msg) ? "" : msg;
                    toastor.showToast(msg);
                }
            } else {
                msg = TextUtils.isEmpty(msg) ? "" : msg;
                toastor.showToast(msg);
            }

            if (mPtrFrameLayout != null) {
                mPtrFrameLayout.refreshComplete();
            }
            isRefresh = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the upgrade message dialog only when isUpgrade is "1" in any letter case, upMsg is
     * non-empty and no dialog is currently showing. The result is kept in mBaseDialog.
     */
    private void showNoAskDialog(final ParentingRecommendList item) {
        try {
            if ("1".equalsIgnoreCase(item.getIsUpgrade()) && (mBaseDialog == null || !mBaseDialog.isShowing()) && !TextUtils.isEmpty(item.getUpMsg())) {
                BaseDialog.DialogBuilder dialogBuilder = new BaseDialog.DialogBuilder(mActivity);
                dialogBuilder.setMessageColor(getResources().getColor(R.color.font_2))
                        .setCanceledOnTouchOutside(true).setCancelable(false).setShowTitle(false)
                        .setDimAmount(0.8f).setMessage(item.getUpMsg()).setMessageSize(15).setShowCloseButton(false).setPositiveButton(R.string.home_ok,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Pressing OK drops the dialog and sets the app-wide flag, which
                                // stops onRecommendList and intoPage from building the dialog
                                // again.
                                if (mBaseDialog != null) {
                                    mBaseDialog.dismiss();
                                    mBaseDialog = null;
                                }
                                AppContext.getInstance().setUpgradeDialogShown(true);
                            }
                        });
                mBaseDialog = dialogBuilder.create();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onWikiList(String code, String msg, ParentingWikiList data) {
    }

    @Override
    public void onQuestionList(String code, String msg, ParentingQuestionList data) {

    }

    @Override
    public void onTimeLimitFreeList(String code, String msg, ParentingFreeQaList data) {

    }

    /**
     * Logs entry to the page and starts timing the stay; onInVisible later sends the timing.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        intoPage();
        recordStartTime();
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        sendEndTime();
    }

    /**
     * Starts timing only when the fragment is visible to the user and not hidden. Otherwise it
     * stores 0, which makes the next sendEndTime skip reporting.
     */
    public void recordStartTime() {
        if (getUserVisibleHint() && !isHide) {
            startTime = System.currentTimeMillis();
        } else {
            startTime = 0l;
        }
    }

    /**
     * Reports the stay rounded up to whole seconds: 2,300 ms becomes 3 s, while a stay of 0 ms
     * gives 0 and nothing is sent. startTime is reset afterwards, so when both onInVisible and
     * onPause call this, the stay is reported only once. Audio is stopped on every call, timed or
     * not.
     */
    public void sendEndTime() {
        if (startTime > 0) {
            long time = (long) Math.ceil((System.currentTimeMillis() - startTime) / 1000.0d);
            if (time > 0) {
                StatisticsManager.getInstance().record(StatisticsEvent.LEAVE_PAGE, "", String.valueOf(time));
            }
            startTime = 0l;
        }

        ParentingAudioManager.getInstance().stop(null);
        ParentingAudioManager.getInstance().setSourceType(ParentingAudioManager.SOURCE_PARENTING);
    }

    /**
     * Logs an entry only when the fragment is visible to the user. Once a network response has
     * been stored, it also retries the upgrade dialog until the flag is set.
     */
    public void intoPage() {
        if (getUserVisibleHint()) {
            StatisticsManager.getInstance().recordView(StatisticsEvent.ENTER_PAGE, "");
            if (recommendItem != null && !AppContext.getInstance().isUpgradeDialogShown()) {
                showNoAskDialog(recommendItem);
            }
        }
    }

    /**
     * Read by recordStartTime and by the banner impression check; it does not itself start or stop
     * any timing.
     */
    public void setHide(boolean hidden) {
        isHide = hidden;
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause also bracket the stay timing, so leaving the app counts as leaving
        // this page.
        isPause = false;
        recordStartTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        sendEndTime();
    }

    /**
     * Listens for update_qa_pay_status under a key taken from this fragment's toString. The
     * message's objId is compared, ignoring case, with each row's audio question id. The first
     * matching row is switched to listen status "2" with the click-to-listen label.
     */
    private void initHandlerMessage() {

        MessageCenter.register("update_qa_pay_status", new MessageReceiver(this.toString()) {

            @Override
            public void onMessage(Map<String, Object> bundleInfo, Bundle messageData) {
                if (messageData != null) {
                    String objIdQa = messageData.getString("objId");
                    if (parentingRecommendListAdapter != null) {

                        for (ParentingRecommendItem ite : parentingRecommendListAdapter.getAllDatas()) {
                            ParentAudioModel audio = ite.getmAudioModel();
                            if (audio != null && objIdQa != null && objIdQa.equalsIgnoreCase(audio.getQuesitonId())) {

                                ite.setVoiceText(getString(R.string.click_listen));
                                ite.setListenStatus("2");
                                audio.setGetType("2");
                                audio.setStatusText(getString(R.string.click_listen));
                                break;
                            }
                        }

                        // The list is redrawn whenever the adapter exists, even if no row matched.
                        parentingRecommendListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }
}
