/*
 * Shows a scrolling feed with an optional banner row and an optional shortcut row above the feed
 * items. A presenter fills it by calling back into setRefreshData, setRefreshError and the banner
 * and shortcut callbacks. Each of those data callbacks rebuilds the shared datas list in the same
 * order: banner at index 0, shortcut next, then feed rows or one placeholder row, followed by an
 * adapter refresh. Scroll steps, idle states and a delayed handler message measure which combo
 * rows are on screen and pass their ids to a counter for exposure reporting. Clicks on rows,
 * shortcuts and banners record page info and open other screens.
 */
package com.bridarex.parent.find.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.article.ui.activity.MyCourseActivity;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.common.listener.JumpListener;
import com.bridarex.parent.find.stat.FeedShowCounter;
import com.bridarex.parent.find.stat.FindStatistics;
import com.bridarex.parent.find.bean.AlbumBannerBean;
import com.bridarex.parent.find.bean.AlbumBean;
import com.bridarex.parent.find.bean.AlbumHeaderSection;
import com.bridarex.parent.find.bean.CombBean;
import com.bridarex.parent.find.bean.EliteBannerBean;
import com.bridarex.parent.find.bean.FeedListBean;
import com.bridarex.parent.find.bean.FindBaseBean;
import com.bridarex.parent.find.bean.FindShortcutBean;
import com.bridarex.parent.find.bean.HolderEmptyBean;
import com.bridarex.parent.find.bean.HolderErrorBean;
import com.bridarex.parent.find.bean.HolderNetErrorBean;
import com.bridarex.parent.find.bean.ShortcutBean;
import com.bridarex.parent.find.presenter.BabyVisualFeedPresenter;
import com.bridarex.parent.find.contract.BabyVisualContract;
import com.bridarex.parent.find.event.FindRefreshEvent;
import com.bridarex.parent.find.inter.ShortcutItemClickListener;
import com.bridarex.parent.find.ui.activity.ClassLabelListActivity;
import com.bridarex.parent.find.ui.adapter.BabyVisualAdapter;
import com.bridarex.parent.find.ui.adapter.holder.ShortcutEntranceHolderType;
import com.bridarex.parent.media.event.RechargeOrBuyEvent;
import com.bridarex.parent.media.ui.AudioAlbumActivity;
import com.bridarex.parent.media.ui.VideoAlbumActivity;
import com.bridarex.parent.schoolyard.inter.SchoolBannerPagerListener;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.calvorix.view.banner.BannerModel;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnRefreshListener;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, the adapter's click, shortcut and banner listener, and the
 * handler's callback target, so list, data and UI events all come back through this one object.
 */
public class BabyVisualFragment extends BaseParentFragment<BabyVisualFeedPresenter> implements BabyVisualContract.IFeedView,
        ShortcutItemClickListener,
        SchoolBannerPagerListener,
        IHandlerMessage,
        BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseBean, BaseViewHolder>,
        BaseRecyclerAdapter.OnItemHolderClickListener<BaseBean, BaseViewHolder> {
    private final String TAG = "BabyVisualFragment";
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Bind(R.id.recyclerView)
    RecyclerView mRecycleView;

    @Bind(R.id.list_top_line)
    View topLine;

    /**
     * The adapter is handed datas in initRecycleView; later code edits datas in place and then
     * calls notifyDataSetChanged.
     */
    private BabyVisualAdapter<BaseBean> mAdapter;
    private LinearLayoutManager layoutManager;
    public boolean isEventRefresh = false;
    /**
     * Passed to the presenter on pull-to-refresh; the first load in initLazyData passes 1 instead.
     */
    public int refreshType = 2;
    private int recyclerVisibleHeight;
    /**
     * The last banner and shortcut results are kept so that every rebuild of datas can put the
     * header rows back after clearing it.
     */
    private FeedListBean bannerBean;
    private FeedListBean shortcutBean;
    /**
     * Rows of the list: an optional banner (view type 702) at index 0, an optional shortcut (701)
     * next, then feed rows or a single placeholder row.
     */
    private List<BaseBean> datas = new ArrayList<>();
    /**
     * Collects the ids of combo rows seen on screen; it reports them when scrolling stops and
     * after a refresh.
     */
    private FeedShowCounter babyVisualCount = new FeedShowCounter();
    private int cacheDataSize;
    private CommonHandler commonHandler;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_elite_parent;
    }

    @Override
    protected BabyVisualFeedPresenter initPresenter() {
        return new BabyVisualFeedPresenter();
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.refreshLayout;
    }

    @Override
    public void statusLayoutRetry(View view) {
        // A retry from the status layout takes the same path as a tap-to-top refresh: scroll to
        // the top, then start a refresh.
        scroolTopAutoRefresh();
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        // Registers for the @Subscribe handlers below, and onDestroyView unregisters them. The
        // handler must exist before any data callback arrives, because those callbacks post a
        // delayed message through it.
        MessageUtil.register(this);
        commonHandler = new CommonHandler(this);
        initRecycleView();
        initRefreshLayout();
    }

    @Override
    public void initLazyData() {
        super.initLazyData();
        LogUtil.info(TAG, "initLazyData()");
        // Cached feed and header data are requested before the fresh load. onRefreshData gets type
        // 1 here, while pull-to-refresh passes the refreshType field.
        getPresenter().getCacheData();
        getPresenter().getCacheBannerAndIcon();
        LogUtil.info(TAG, "getCacheData() end");
        getPresenter().getShortcutData();
        getPresenter().onRefreshData(1);
    }

    @Override
    public void initData() {
        super.initData();
        LogUtil.info(TAG, "initData()");
        // Only the loading layout is shown here; the data requests happen in initLazyData.
        showLoadingLayout();
    }

    //开始轮播
    public void startAutoPlay() {
        if (mAdapter != null) {
            mAdapter.startAutoPlay();
        }
    }

    // 停止轮播
    public void stopAutoPlay() {
        if (mAdapter != null) {
            mAdapter.stopAutoPlay();
        }
    }

    @Override
    public void onDestroyView() {
        // Exit is reported with tab code "3" and the stay time before the event bus is
        // unregistered. Banner autoplay stops after the base view teardown.
        CountSetting.pvExitDiscover("3", getStayTime());
        MessageUtil.unregister(this);
        super.onDestroyView();
        stopAutoPlay();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.info(TAG, "onVisible");
        // Records this tab's page info, then resumes banner autoplay; onInVisible stops autoplay
        // again.
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.DISCOVER, "3", "", "1");
        startAutoPlay();
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        LogUtil.info(TAG, "onInVisible");
        stopAutoPlay();
    }

    private void initRecycleView() {
        mAdapter = new BabyVisualAdapter<BaseBean>();
        mAdapter.setOnItemHolderClickListener(this);
        mAdapter.setOnItemChildHolderClickListener(this);
        mAdapter.setShortcutItemClickListener(this);
        mAdapter.setBannerListener(this);
        mAdapter.setData(datas);
        layoutManager = new LinearLayoutManager(getContext());
        mRecycleView.setBackgroundColor(getResources().getColor(R.color.white));
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Rows are gathered on every scroll step in onScrolled, but the report is sent
                // only once the list comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (babyVisualCount != null) {
                        babyVisualCount.reportFeedShow();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkRecycleView();
                // The divider at the top shows while scrolling down (dy > 0) and hides on upward
                // or zero scroll steps.
                if (dy > 0) {
                    if (topLine.getVisibility() != View.VISIBLE) {
                        topLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (topLine.getVisibility() != View.GONE) {
                        topLine.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads the shortcut data and the feed, and also tells the
                // adapter and the shortcut holder type that a refresh happened.
                getPresenter().getShortcutData();
                getPresenter().onRefreshData(refreshType);
                if (mAdapter != null) {
                    mAdapter.pullToUpdateState();
                }
                ShortcutEntranceHolderType.setRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more asks for type 7, but every setRefreshData call ends by marking that
                // there is no more data.
                getPresenter().onLoadMoreData(7);
            }
        });
    }

    @Override
    public void setRefreshData(int refreshType, ArrayList<BaseBean> datas) {
        // Status views are hidden and both the refresh and load-more spinners are stopped before
        // the list is rebuilt.
        hideStatusLayout();
        loadRefreshComplete();
        if (datas == null) {
            datas = new ArrayList<BaseBean>();
        }
        // Type 33 marks a cached result: its size is kept, and the delayed exposure pass below is
        // skipped for it.
        if (refreshType == 33) {
            cacheDataSize = datas.size();
        }
        LogUtil.info(TAG, "refreshType " + refreshType + "   " + datas.size());
        if (this.datas == null) {
            this.datas = new ArrayList<BaseBean>();
        }
        // The list is emptied and the header rows are restored from the saved beans, so the banner
        // sits at 0 and the shortcut after it before any feed rows go in.
        this.datas.clear();
        resetBanner(bannerBean);
        resetShortcut(shortcutBean);
        // Each have* method returns 0 if its row is present and -1 if not, so adding 1 turns it
        // into a count. With both banner and shortcut present, 1 + 1 = 2, which is the index of
        // the first feed row.
        int feedStartIndex = haveBannerItem() + 1 + (haveShortcutItem() + 1);
        // An empty result becomes one placeholder row, added after the header rows.
        if (datas.size() == 0) {
            this.datas.add(new HolderEmptyBean(getErrorHolderHeight()));
        } else {
            this.datas.addAll(feedStartIndex, datas);
            removeFirstItemTopLine();
        }
        // notifyDataSetChanged is skipped only when the list is both scrolling and in the middle
        // of a layout pass.
        if(mRecycleView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !mRecycleView.isComputingLayout()) {
            mAdapter.notifyDataSetChanged();
        }
        if (refreshType != 33 && this.datas.size() > 0) {
            // After 200 ms the handler's -10 message measures the visible rows and reports them,
            // so rows shown without any scrolling are counted too.
            commonHandler.sendEmptyMessageDelayed(-10, 200L);
        }
        // Load-more is closed as having no more data after every refresh.
        loadMoreEnd();
    }

    private void loadMoreEnd() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void setRefreshError(int refreshType, int errorType) {
        hideStatusLayout();
        loadRefreshComplete();
        if (mAdapter != null) {
            datas.clear();
            resetBanner(bannerBean);
            resetShortcut(shortcutBean);
            // Error code 20002 gets the network-error row and any other code gets the generic
            // error row. Both rows sit below the restored banner and shortcut.
            if (errorType == 20002) {
                datas.add(new HolderNetErrorBean(getErrorHolderHeight()));
            } else {
                datas.add(new HolderErrorBean(getErrorHolderHeight()));
            }
            if(mRecycleView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !mRecycleView.isComputingLayout()) {
                mAdapter.notifyDataSetChanged();
            }
            if (datas.size() > 0) {
                commonHandler.sendEmptyMessageDelayed(-10, 200L);
            }
        }
    }

    private int getErrorHolderHeight() {
        // Uses the same header count as setRefreshData: the placeholder gets -1 when neither
        // banner nor shortcut is present and 0 otherwise.
        int feedStartIndex = haveBannerItem() + 1 + (haveShortcutItem() + 1);
        return feedStartIndex == 0 ? -1 : 0;
    }

    //监听返回列表顶部刷新事件
    @Subscribe
    public void onReceiveRefreshEvent(FindRefreshEvent event) {
        // Ignored when the event is null or the fragment is not attached. Only tab id 1 triggers
        // the scroll-to-top refresh.
        if (event == null || !isAdded()) {
            return;
        }
        LogUtil.info(TAG, "onReceiveRefreshEvent " + event.getRefreshType() + "  " + event.getTabId());
        if (event.getTabId() == 1) {
            isEventRefresh = true;
            scroolTopAutoRefresh();
        }
    }

    private void scroolTopAutoRefresh() {
        if (mRecycleView != null) {
            mRecycleView.scrollToPosition(0);
        }
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();  // 触发刷新
        }
    }

    /**
     * 记录可见条目的曝光，最后一个条目露出一半以上高度才算已经显示出来
     */
    private void checkRecycleView() {
        // Positions come from the layout manager, which gives -1 when no row is visible.
        // recordFeedShow drops -1 as out of range, and the middle loop then does not run.
        if (layoutManager != null) {
            recyclerVisibleHeight = layoutManager.getHeight();
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            recordFeedShow(firstPosition);
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            recordFeedShow(lastPosition, layoutManager.getHeight());
            for (int i = firstPosition + 1; i < lastPosition; i++) {
                recordFeedShow(i);
            }
        }
    }

    private void recordFeedShow(int lastPosition, int recyclerVisibleHeight) {
        View itemView = layoutManager.findViewByPosition(lastPosition);
        // Half the row height (a shift right by one) must fit between the row's top and the list's
        // bottom. A 300 px row at y = 800 in a 1000 px list gives 150 <= 200 and counts; at y =
        // 900 it gives 150 <= 100 and does not.
        if (itemView != null && (itemView.getHeight() >> 1) <= (recyclerVisibleHeight - (int) itemView.getY())) {
            recordFeedShow(lastPosition);
        }
    }

    public void recordFeedShow(int position) {
        // Out-of-range positions, including -1 from the layout manager, are dropped.
        if (mAdapter == null || datas == null || position >= datas.size() || position < 0) {
            return;
        }
        if (babyVisualCount == null) {
            babyVisualCount = new FeedShowCounter();
        }
        // Only view type 601 combo rows are counted. Each one adds up to its first two children as
        // contentType_contentId; for example, type 13 with id 88 gives 13_88.
        if (datas.get(position).getViewType() == 601) {
            if (datas.get(position) instanceof CombBean) {
                LogUtil.info("CountHttp", "recordFeedShow()  position=" + position);
                CombBean parentBean = (CombBean) datas.get(position);
                if (parentBean != null) {
                    if (parentBean.getDatas() != null && parentBean.getDatas().size() != 0) {
                        if (parentBean.getDatas().size() > 0) {
                            String albumId = ((FindBaseBean) parentBean.getDatas().get(0)).getContentType() + "_" + ((FindBaseBean) parentBean.getDatas().get(0)).getContentId();
                            babyVisualCount.addFeedId(albumId);
                        }
                        if (parentBean.getDatas().size() > 1) {
                            String albumId = ((FindBaseBean) parentBean.getDatas().get(1)).getContentType() + "_" + ((FindBaseBean) parentBean.getDatas().get(1)).getContentId();
                            babyVisualCount.addFeedId(albumId);
                        }
                    }
                }
            }
        }
    }

    public void loadRefreshComplete() {
        if (refreshLayout != null) {
            // The null check covers calls made before the views are bound or after unbind has
            // cleared them. Both the pull and load-more animations are ended.
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onShortcurDataSuccess(FeedListBean dataBean) {
        // resetShortcut rebuilds the shortcut row right away and stores the bean for later
        // rebuilds.
        resetShortcut(dataBean);
    }

    @Override
    public void onBannerDataSuccess(FeedListBean dataBean) {
        // The banner bean is stored here, while the shortcut bean is stored inside resetShortcut.
        bannerBean = dataBean;
        resetBanner(bannerBean);
    }

    @Override
    public void handlerCallback(Message msg) {
        switch (msg.what) {
            // Message -10 is the delayed exposure pass posted after a refresh or an error: measure
            // the visible rows, then report them.
            case -10:
                checkRecycleView();
                if (babyVisualCount != null) {
                    babyVisualCount.reportFeedShow();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseViewHolder holder, BaseBean bean, View itemView, int position) {
        // View types 5 and 6 reload the list from the top. Type 1092 is a section header whose tag
        // opens the label list, and an empty tag returns before any page info is recorded.
        switch (bean.getViewType()) {
            case 5:
            case 6:
                scroolTopAutoRefresh();
                break;
            case 1092:
                //点击查看更多
                String tag = "";
                String title = "";
                if (bean instanceof AlbumHeaderSection) {
                    tag = ((AlbumHeaderSection) bean).getTag();
                    title = ((AlbumHeaderSection) bean).getTitle();
                }
                if (TextUtils.isEmpty(tag)) {
                    LogUtil.info(TAG, "点击头部跳转标签页面tags为空无法跳转");
                    return;
                }
                PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.DISCOVER, "3", "lish", "1");
                ClassLabelListActivity.start(getContext(), tag, title, 1);
                break;
            default:
                break;
        }
    }

    private void jumpAlbumActivity(AlbumBean data) {
        if (data != null) {
            PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.DISCOVER, "3", "lish", "1");
            // Content type 13 opens the audio album and 14 the video album. Other types open
            // nothing, although page info has already been updated.
            if (data.getContentType() == 13) {
                AudioAlbumActivity.start(getParentActivity(), data.getContentId());
            } else if (data.getContentType() == 14) {
                VideoAlbumActivity.start(getParentActivity(), data.getContentId());
            }
        }
    }

    @Override
    public void onItemChildClick(BaseViewHolder holder, BaseBean bean, View view, int position) {
        switch (view.getId()) {
            // The two album slots of a combo row map to children 0 and 1, which are cast to
            // AlbumBean.
            case R.id.album_layout_1:
                if (bean instanceof CombBean) {
                    jumpAlbumActivity((AlbumBean) ((CombBean) bean).getDatas().get(0));
                }
                break;
            case R.id.album_layout_2:
                if (bean instanceof CombBean) {
                    jumpAlbumActivity((AlbumBean) ((CombBean) bean).getDatas().get(1));
                }
                break;
            default:
                break;
        }
    }

    private void resetBanner(FeedListBean dataBean) {
        // A banner row is built only when the bean's view type is 702. It replaces an existing
        // banner at index 0 or is inserted there. A null bean or any other type removes a banner
        // left at index 0.
        if (dataBean != null && dataBean.getViewType() == 702) {
            EliteBannerBean item = new EliteBannerBean();
            item.setFrist(true);
            item.setList(dataBean.getBannerArrayList());
            if (datas.size() == 0) {
                datas.add(item);
            } else {
                if (datas.get(0).getViewType() == 702) {
                    datas.set(0, item);
                } else {
                    datas.add(0, item);//添加到第一位置
                }
            }
        } else {
            if (datas.size() > 0) {
                if (datas.get(0).getViewType() == 702) {
                    datas.remove(0);
                }
            }
        }
    }

    private void resetShortcut(FeedListBean dataBean) {
        // The argument is stored even when null, so a null result also leaves the shortcut out of
        // later rebuilds.
        shortcutBean = dataBean;
        // An old shortcut row is looked for only in the first two slots, where it can sit behind a
        // banner, and is removed before the new one goes in.
        for (int i = 0; i < datas.size() && i < 2; i++) {
            if (datas.get(i).getViewType() == 701) {
                datas.remove(i);
                break;
            }
        }
        if (dataBean != null && dataBean.getViewType() == 701) {
            FindShortcutBean shortcutBean = new FindShortcutBean();
            shortcutBean.setIconList(dataBean.getShortcutArrayList());
            // The shortcut goes right after the banner: index 1 when a banner is present, 0
            // without one.
            int feedStartIndex = haveBannerItem() + 1;
            datas.add(feedStartIndex, shortcutBean);
            if(mRecycleView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !mRecycleView.isComputingLayout()) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // Without shortcut data, the adapter is refreshed regardless of the scroll or layout
            // state.
            mAdapter.notifyDataSetChanged();
        }
    }

    private void removeFirstItemTopLine() {
    }

    @Override
    public void shortcutItemClick(int position, ShortcutBean item, View view) {
        if (item != null) {
            PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.DISCOVER, "3", "icon", "1");
            // Type "2" opens MyCourseActivity with argument 1, "4" with 2 and "3" with 0. Type "1"
            // opens the label list with the item's tags, title and sort order. Any other type does
            // nothing beyond the page info already recorded.
            if ("2".equals(item.getType())) {
                LogUtil.info(TAG, "点击快捷入口 已购买页面 " + item.getTags() + "   " + item.getTitle());
                MyCourseActivity.start(getActivity(), 1);
            } else if ("4".equals(item.getType())) {
                LogUtil.info(TAG, "点击快捷入口 已收藏页面 " + item.getTags() + "   " + item.getTitle());
                MyCourseActivity.start(getActivity(), 2);
            } else if ("3".equals(item.getType())) {
                LogUtil.info(TAG, "点击快捷入口 已播放页面 " + item.getTags() + "   " + item.getTitle());
                MyCourseActivity.start(getActivity(), 0);
            } else if ("1".equals(item.getType())) {
                LogUtil.info(TAG, "点击快捷入口 跳转专辑列表页面 " + item.getTags() + "   " + item.getTitle());
                ClassLabelListActivity.start(getContext(), item.getTags(), item.getTitle(), 1, item.getSortBy());
            }
        }
    }

    /**
     * Looks only at positions 0 and 1. It returns 0 when a 701 row is there and -1 otherwise, so
     * callers add 1 to get a count.
     */
    public int haveShortcutItem() {
        for (int i = 0; i < datas.size() && i < 2; i++) {
            if (datas.get(i).getViewType() == 701) {
                return 0;
            }
        }
        return -1;
    }

    public int haveBannerItem() {
        // Returns 0 when index 0 holds a 702 banner row, and -1 for any other row or for a null or
        // empty list.
        if (datas != null && datas.size() > 0 && datas.get(0).getViewType() == 702) {
            return 0;
        }
        return -1;
    }

    @Override
    public void toastShow(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(getContext(), message);
        }

    }

    //接收充值或购买事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyAlbumSuccessEvent(RechargeOrBuyEvent orderEvent) {
        // Delivered on the main thread because it touches the refresh layout. Action 0, and any
        // event arriving after the view is cleared, is ignored; any other action starts a refresh.
        if (orderEvent == null || orderEvent.getAction() == 0 || refreshLayout == null) {
            return;
        }
        refreshLayout.autoRefresh();
    }

    @Override
    protected boolean isUsedFragmentShow() {
        return true;
    }

    @Override
    public void onBannerItemClickListener(BannerModel<BaseTypeBean> item, CoordinateBean coordinate) {
        if (item != null) {
            PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.DISCOVER, "3", "focus", "1");
            // Only AlbumBannerBean items report a click and jump by their data string; other items
            // only update page info.
            if (item.getItem() instanceof AlbumBannerBean) {
                FindStatistics.reportFocusClick(((AlbumBannerBean) item.getItem()).getId(), StatisticsEventKeys.DISCOVER, "3", "focus");
                JumpUtils.jumpByString((Activity) getActivity(), ((AlbumBannerBean) item.getItem()).getData(), (JumpListener) null);
            }
        }
    }

    /**
     * Holds the banner ids already reported as shown, so each id is reported once for the life of
     * this fragment object.
     */
    private ArrayList<String> foucsShow = new ArrayList<>();

    @Override
    public void onBannerPageSelected(int position, BannerModel<BaseTypeBean> item) {
        // Reads the cached feed_select_tab value (-1 if unset); it must equal 1 for any banner
        // exposure to be reported.
        int feedSelect = AppParams.getInstance().getParamsCache().getValue("feed_select_tab", Integer.valueOf(-1)).intValue();
        LogUtil.info("onPageSelected", "BabyVisualFragment   " + position + "  " + isVisible + "  " + feedSelect);
        if (feedSelect == 1) {
            if (item.getItem() == null) {
                return;
            }
            if (foucsShow == null) {
                foucsShow = new ArrayList<>();
            }
            if (item.getItem() instanceof AlbumBannerBean) {
                String id = ((AlbumBannerBean) item.getItem()).getId();
                if (foucsShow.indexOf(id) < 0) {
                    foucsShow.add(id);
                    FindStatistics.reportFocusShow(id, StatisticsEventKeys.DISCOVER, "3", "focus");
                }
            }
        }
    }
}
