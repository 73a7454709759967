/*
 * Shows a scrolling feed of album rows below an optional banner row and an optional shortcut row,
 * filled by EliteParentFeedPresenter through the IFeedView callbacks. The presenter delivers
 * banner data, shortcut data and feed batches. resetBanner and resetShortcut keep the header rows
 * at the top of the shared datas list, setRefreshData places feed rows after them, and each change
 * ends with notifyDataSetChanged. Pull-to-refresh, the retry view, tab refresh events and purchase
 * events all restart loading through the refresh layout. Visible feed rows are collected in a
 * FeedShowCounter while scrolling and after a delayed handler message, while banner pages and
 * clicks are reported separately.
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
import com.bridarex.parent.find.bean.AlbumBannerBean;
import com.bridarex.parent.find.bean.AlbumBean;
import com.bridarex.parent.find.bean.AlbumHeaderSection;
import com.bridarex.parent.find.bean.EliteBannerBean;
import com.bridarex.parent.find.bean.FeedListBean;
import com.bridarex.parent.find.bean.FindBaseBean;
import com.bridarex.parent.find.bean.FindShortcutBean;
import com.bridarex.parent.find.bean.HolderEmptyBean;
import com.bridarex.parent.find.bean.HolderErrorBean;
import com.bridarex.parent.find.bean.HolderNetErrorBean;
import com.bridarex.parent.find.bean.ShortcutBean;
import com.bridarex.parent.find.presenter.EliteParentFeedPresenter;
import com.bridarex.parent.find.contract.EliteParentContract;
import com.bridarex.parent.find.event.FindRefreshEvent;
import com.bridarex.parent.find.inter.ShortcutItemClickListener;
import com.bridarex.parent.find.stat.FeedShowCounter;
import com.bridarex.parent.find.stat.FindStatistics;
import com.bridarex.parent.find.ui.activity.ClassLabelListActivity;
import com.bridarex.parent.find.ui.adapter.EliteParentAdapter;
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
 * Every row handler here reads or edits datas, so the row order it relies on must hold: banner
 * first, then shortcut, then feed or holder rows.
 */
public class EliteParentFragment extends BaseParentFragment<EliteParentFeedPresenter> implements EliteParentContract.IFeedView, ShortcutItemClickListener, SchoolBannerPagerListener,
        IHandlerMessage, BaseRecyclerAdapter.OnItemChildHolderClickListener<FindBaseBean, BaseViewHolder>,
        BaseRecyclerAdapter.OnItemHolderClickListener<BaseBean, BaseViewHolder> {

    private final String TAG = "EliteParentFragment";
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView mRecycleView;
    @Bind(R.id.list_top_line)
    View topLine;
    //  true 用于标记是否是事件分发过来的刷新数据
    public boolean isEventRefresh = false;
    /**
     * Passed to onRefreshData on pull-to-refresh, while the first lazy load uses 1 and load more
     * uses 7.
     */
    public int refreshType = 2;
    private LinearLayoutManager layoutManager;
    private EliteParentAdapter<BaseBean> mAdapter;
    /**
     * Rows rendered by the adapter. Index 0 may hold the banner (view type 702) and the next index
     * the shortcut row (701), followed by feed rows or a single empty or error holder.
     */
    private List<BaseBean> datas = new ArrayList<>();
    /**
     * Set only when a refresh of type 33 arrives, to that batch's size.
     */
    private int cacheDataSize;
    private CommonHandler commonHandler;
    private FeedListBean bannerBean;
    private FeedListBean shortcutBean;
    /**
     * Banner ids already reported as shown, so each id is reported at most once while this
     * fragment instance lives.
     */
    private ArrayList<String> foucsShow = new ArrayList<>();
    /**
     * recycle view 上显示的高度
     */
    private int recyclerVisibleHeight;

    /**
     * Gathers ids of feed rows seen on screen, and reportFeedShow sends them when scrolling
     * settles and on the delayed -10 message.
     */
    private FeedShowCounter eliteParentCount = new FeedShowCounter();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_elite_parent;
    }

    @Override
    protected EliteParentFeedPresenter initPresenter() {
        return new EliteParentFeedPresenter();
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
    public void statusLayoutRetry(View mRetryView) {
        // Retry takes the same path as a tab refresh event: scroll to the top, then let the
        // refresh layout start its auto refresh.
        scroolTopAutoRefresh();
    }

    @Override
    public void initView(View layout, Bundle savedInstanceState) {
        super.initView(layout, savedInstanceState);
        // Paired with MessageUtil.unregister in onDestroyView.
        MessageUtil.register(this);
        // Must exist before any data arrives, because setRefreshData and setRefreshError post the
        // delayed -10 message to it.
        commonHandler = new CommonHandler<>(this);
        // Builds mAdapter, which resetShortcut calls without a null check, so this must run before
        // any shortcut or feed callback.
        initRecycleView();
        initRefreshLayout();
    }

    @Override
    public void initLazyData() {
        super.initLazyData();
        LogUtil.info(TAG, "initLazyData()");
        // Cached feed and cached header rows are requested first, then fresh shortcut data, then a
        // refresh of type 1.
        getPresenter().getCacheData();
        getPresenter().getCacheBannerAndIcon();
        getPresenter().getShortcutData();
        getPresenter().onRefreshData(1);
    }

    @Override
    public void initData() {
        super.initData();
        LogUtil.info(TAG, "initData()");
        // The loading layout stays until setRefreshData or setRefreshError calls hideStatusLayout.
        showLoadingLayout();
    }

    public void startAutoPlay() {
        if (mAdapter != null) {
            mAdapter.startAutoPlay();
        }
    }

    public void stopAutoPlay() {
        if (mAdapter != null) {
            mAdapter.stopAutoPlay();
        }
    }

    @Override
    public void onDestroyView() {
        // Stay time is reported before unregistering, and banner auto play is stopped after the
        // base class has torn the view down.
        CountSetting.pvExitDiscover("4", getStayTime());
        MessageUtil.unregister(this);
        super.onDestroyView();
        stopAutoPlay();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.info(TAG, "onVisible");
        // Each time the page becomes visible it is recorded in PathManager and banner auto play
        // resumes, and onInVisible pauses it again.
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.DISCOVER, "4", "", "1");
        startAutoPlay();
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        LogUtil.info(TAG, "onInVisible");
        stopAutoPlay();
    }

    private void initRecycleView() {
        mAdapter = new EliteParentAdapter<>();
        mAdapter.setOnItemHolderClickListener(this);
        mAdapter.setOnItemChildHolderClickListener(this);
        mAdapter.setShortcutItemClickListener(this);
        mAdapter.setBannerListener(this);

        // Later code edits datas in place and then calls notifyDataSetChanged instead of handing
        // the adapter a new list.
        mAdapter.setData(datas);
        layoutManager = new LinearLayoutManager(getContext());
        mRecycleView.setBackgroundColor(getResources().getColor(R.color.white));
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(mAdapter);

        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // State 0 is RecyclerView.SCROLL_STATE_IDLE: once scrolling settles, the ids
                    // gathered during the scroll are reported.
                    case 0:
                        if (eliteParentCount != null) {
                            eliteParentCount.reportFeedShow();
                        }
                        break;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each scroll step rescans the visible rows for exposure.
                checkRecycleView();
                // The divider shows while moving down the list (dy > 0) and hides on upward or
                // zero movement.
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
        // Load more is enabled here, but every setRefreshData ends with
        // finishLoadMoreWithNoMoreData.
        refreshLayout.setEnableLoadMore(true);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads shortcuts and the feed with refreshType, then tells the adapter and
                // ShortcutEntranceHolderType that a pull refresh happened.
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
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getPresenter().onLoadMoreData(7);
            }
        });
    }


    @Override
    public void setRefreshData(int refreshType, ArrayList<BaseBean> refreshData) {
        hideStatusLayout();
        loadRefreshComplete();
        // A null batch is treated as empty, so the empty holder is shown.
        if (refreshData == null) {
            refreshData = new ArrayList<>();
        }

        // For type 33 the batch size is kept, and further down the delayed exposure check is
        // skipped.
        if (refreshType == 33) {
            cacheDataSize = refreshData.size();
        }
        LogUtil.info(TAG, "refreshType " + refreshType + "   " + refreshData.size());
        if (datas == null) {
            datas = new ArrayList<>();
        }
        // The list is rebuilt from scratch: after the clear, resetBanner and resetShortcut put the
        // saved header rows back before the feed rows go in.
        datas.clear();
        resetBanner(bannerBean);
        resetShortcut(shortcutBean);
        // Each have method returns 0 when its row is present and -1 when absent, so each term adds
        // 1 per header row. With banner and shortcut: (0+1)+(0+1)=2, so the feed starts at index
        // 2; with neither the feed starts at 0.
        int position = haveBannerItem() + 1 + (haveShortcutItem() + 1);
        if (refreshData.size() == 0) {
            // An empty batch shows one empty holder instead of feed rows.
            HolderEmptyBean bean = new HolderEmptyBean(getErrorHolderHeight());
            datas.add(bean);
        } else {
            datas.addAll(position, refreshData);
            removeFirstItemTopLine();
        }
        if (mRecycleView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !mRecycleView.isComputingLayout()) {
            mAdapter.notifyDataSetChanged();
        }

        if (refreshType != 33 && datas.size() > 0) {
            // The 200 ms delay gives the list time to lay out the new rows before handlerCallback
            // measures which ones are visible.
            commonHandler.sendEmptyMessageDelayed(-10, 200);//检测200毫秒后的曝光
        }
        loadMoreEnd();
    }

    private void loadMoreEnd() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void setRefreshError(int refreshType, int code) {
        hideStatusLayout();
        loadRefreshComplete();
        if (mAdapter != null) {
            datas.clear();
            resetBanner(bannerBean);
            resetShortcut(shortcutBean);
            BaseBean baseBean;
            // Rebuilds the header rows as setRefreshData does, then adds one error holder: code
            // 20002 picks HolderNetErrorBean, any other code HolderErrorBean. Nothing changes
            // while mAdapter is null.
            if (code == 20002) {
                baseBean = new HolderNetErrorBean(getErrorHolderHeight());
            } else {
                baseBean = new HolderErrorBean(getErrorHolderHeight());
            }
            datas.add(baseBean);
            if (mRecycleView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !mRecycleView.isComputingLayout()) {
                mAdapter.notifyDataSetChanged();
            }
            if (datas.size() > 0) {
                commonHandler.sendEmptyMessageDelayed(-10, 200);//检测200毫秒后的曝光
            }
        }
    }

    private int getErrorHolderHeight() {
        // Returns -1 when no header row exists (position 0) and 0 otherwise. For example, banner
        // only gives (0+1)+(-1+1)=1, so 0.
        int position = haveBannerItem() + 1 + (haveShortcutItem() + 1);
        return position == 0 ? -1 : 0;
    }

    /**
     * 接收刷新事件，当前页时滚动到顶部并刷新
     */
    @Subscribe
    public void onReceiveRefreshEvent(FindRefreshEvent event) {
        if (event != null) {
            // Events that arrive while the fragment is not added are ignored.
            if (!isAdded()) {
                return;
            }
            LogUtil.info(TAG, "onReceiveRefreshEvent " + event.getRefreshType() + "  " + event.getTabId());
            // Only events for tab id 2 refresh this page, and isEventRefresh is set first to mark
            // the refresh as event-driven.
            if (event.getTabId() == 2) {
                isEventRefresh = true;
                scroolTopAutoRefresh();
            }
        }
    }

    private void scroolTopAutoRefresh() {
        if (mRecycleView != null) {
            mRecycleView.scrollToPosition(0);
        }
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    private void checkRecycleView() {
        if (layoutManager != null) {
            recyclerVisibleHeight = layoutManager.getHeight();
            // The first visible row is counted even if it is only partly shown, the last row only
            // if at least half of it is visible, and every row in between is counted.
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

            recordFeedShow(firstVisibleItemPosition);
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            recordFeedShow(lastVisibleItemPosition, layoutManager.getHeight());

            for (int i = (firstVisibleItemPosition + 1); i < lastVisibleItemPosition; i++) {
                recordFeedShow(i);
            }
        }
    }

    /**
     * Counts the row at lastVisibleItemPosition only when at least half its height lies within the
     * list height lastVisibleItemY. heightLan is half the row height and yLan is its top. Example:
     * a 400-pixel row at y=1700 in a 1920-pixel list gives 200 <= 220, so it is recorded; at
     * y=1750, 200 > 170, so it is not.
     */
    private void recordFeedShow(int lastVisibleItemPosition, int lastVisibleItemY) {
        View lastView = layoutManager.findViewByPosition(lastVisibleItemPosition);
        if (lastView != null) {
            int heightLan = lastView.getHeight() >> 1;
            int yLan = (int) lastView.getY();
            if (heightLan <= (lastVisibleItemY - yLan)) {
                //最后一个可见条目曝光
                recordFeedShow(lastVisibleItemPosition);
            }
        }
    }

    public void recordFeedShow(int position) {
        // Positions outside datas are ignored, such as -1 (RecyclerView.NO_POSITION) when nothing
        // is visible.
        if (mAdapter == null || datas == null || position >= datas.size() || position < 0) {
            return;
        }
        if (eliteParentCount == null) {
            eliteParentCount = new FeedShowCounter();
        }
        int viewType = datas.get(position).getViewType();
        // Only rows of view type 601 are counted, keyed as contentType_contentId: content type 13
        // with id 42 gives "13_42". Such rows must be FindBaseBean, or the cast throws.
        if (viewType == 601) {
            LogUtil.info("CountHttp", "recordFeedShow()  position=" + position);
            String content_type = String.valueOf(((FindBaseBean) datas.get(position)).getContentType());
            String content_id = String.valueOf(((FindBaseBean) datas.get(position)).getContentId());
            String camera_id = content_type + "_" + content_id;
            eliteParentCount.addFeedId(camera_id);
        }
    }

    public void loadRefreshComplete() {
        if (refreshLayout != null) {
            // Ends both the refresh and the load-more animations, and runs before every data or
            // error update.
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onShortcurDataSuccess(FeedListBean shortcutData) {
        // resetShortcut stores this data as shortcutBean, so later list rebuilds reuse it.
        resetShortcut(shortcutData);
    }

    @Override
    public void onBannerDataSuccess(FeedListBean bannerData) {
        // Kept so setRefreshData and setRefreshError can restore the banner after clearing datas.
        bannerBean = bannerData;
        resetBanner(bannerBean);
    }

    @Override
    public void handlerCallback(Message msg) {
        switch (msg.what) {
            // -10 is the delayed check posted after data changes: it rescans the visible rows and
            // reports right away, without waiting for a scroll.
            case -10:
                checkRecycleView();
                if (eliteParentCount != null) {
                    eliteParentCount.reportFeedShow();
                }
                break;
        }
    }

    @Override
    public void onItemClick(final BaseViewHolder viewHolder, BaseBean itemData, View view, int position) {
        String tags = "";
        String title = "";
        switch (itemData.getViewType()) {
            // Rows of type 5 or 6 scroll to the top and trigger a refresh.
            case 5:
            case 6:
                scroolTopAutoRefresh();
                break;
            case 601:
                // A 601 row opens its album only when it is an AlbumBean.
                if (itemData instanceof AlbumBean) {
                    jumpAlbumActivity((AlbumBean) itemData);
                }
                break;
            case 1092:
                // A header row opens the tag list with its tag and title, and with no tag only a
                // log line is written.
                if (itemData instanceof AlbumHeaderSection) {
                    tags = ((AlbumHeaderSection) itemData).getTag();
                    title = ((AlbumHeaderSection) itemData).getTitle();
                }
                if (TextUtils.isEmpty(tags)) {
                    LogUtil.info(TAG, "点击头部跳转标签页面tags为空无法跳转");
                } else {
                    PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.DISCOVER, "4", "lish", "1");
                    ClassLabelListActivity.start(getContext(), tags, title, 2);
                }
                break;
        }
    }

    private void jumpAlbumActivity(AlbumBean itemData) {
        if (itemData != null) {
            PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.DISCOVER, "4", "lish", "1");
            // Content type 13 opens the audio album page and 14 the video album page. Any other
            // type opens nothing, although the path info has already been updated.
            if (itemData.getContentType() == 13) {
                AudioAlbumActivity.start(getParentActivity(), itemData.getContentId());
            } else if (itemData.getContentType() == 14) {
                VideoAlbumActivity.start(getParentActivity(), itemData.getContentId());
            }
        }
    }

    @Override
    public void onItemChildClick(BaseViewHolder viewHolder, FindBaseBean itemData, View view, int position) {
        int mId = view.getId();
    }

    private void resetBanner(FeedListBean data) {
        // With banner data of view type 702, the new banner row replaces a banner at index 0 or is
        // inserted there. Otherwise any banner at index 0 is removed, so datas holds at most one
        // banner, always first.
        if (data != null && data.getViewType() == 702) {
            EliteBannerBean bannerData = new EliteBannerBean();
            bannerData.setFrist(true);
            bannerData.setList(data.getBannerArrayList());
            if (datas.size() == 0) {
                datas.add(bannerData);
            } else {
                if (datas.get(0).getViewType() == 702) {
                    datas.set(0, bannerData);
                } else {
                    datas.add(0, bannerData);
                }
            }
        } else {
            if (datas.size() > 0 && datas.get(0).getViewType() == 702)
                datas.remove(0);
        }
    }

    private void resetShortcut(FeedListBean data) {
        // Stored even when null, so a null or non-701 value also keeps the shortcut row out of
        // later rebuilds.
        shortcutBean = data;

        //循环去查找shortcut条目
        int itemCount = 2;
        boolean isLoop = true;

        // Only indexes 0 and 1 are searched, matching the header layout, and the loop stops after
        // removing the first 701 row it finds.
        for (int i = 0; isLoop && i < datas.size() && i < itemCount; i++) {
            if (datas.get(i).getViewType() == 701) {
                datas.remove(i);
                isLoop = false;
            }
        }

        if (data != null && data.getViewType() == 701) {
            FindShortcutBean bannerData = new FindShortcutBean();
            bannerData.setIconList(data.getShortcutArrayList());
            // Inserted right after the banner: at index 1 when there is a banner and at 0 when
            // there is none.
            int position = haveBannerItem() + 1;
            datas.add(position, bannerData);
            if (mRecycleView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !mRecycleView.isComputingLayout()) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }


    private void removeFirstItemTopLine() {
    }

    @Override
    public void shortcutItemClick(int type, ShortcutBean data, View view) {
        if (data != null) {
            PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.DISCOVER, "4", "icon", "1");
            // The type string picks the destination: "2", "4" and "3" open MyCourseActivity with
            // tabs 1, 2 and 0, and "1" opens the tag list sorted by getSortBy. Other types only
            // update the path info.
            if ("2".equals(data.getType())) {
                LogUtil.info(TAG, "点击快捷入口 已购买页面 " + data.getTags() + "   " + data.getTitle());
                MyCourseActivity.start(getActivity(), 1);
            } else if ("4".equals(data.getType())) {
                LogUtil.info(TAG, "点击快捷入口 已收藏页面 " + data.getTags() + "   " + data.getTitle());
                MyCourseActivity.start(getActivity(), 2);
            } else if ("3".equals(data.getType())) {
                LogUtil.info(TAG, "点击快捷入口 已播放页面 " + data.getTags() + "   " + data.getTitle());
                MyCourseActivity.start(getActivity(), 0);
            } else if ("1".equals(data.getType())) {
                LogUtil.info(TAG, "点击快捷入口 跳转专辑列表页面 " + data.getTags() + "   " + data.getTitle());
                ClassLabelListActivity.start(getContext(), data.getTags(), data.getTitle(), 2, data.getSortBy());
            }
        }
    }


    /**
     * 是否有快捷入口条目
     *
     * @return -1 无条目，0 有条目
     */
    public int haveShortcutItem() {
        //只检查前两个条目
        int searchLength = 2;
        // Only the first two rows are checked, because the shortcut row comes right after the
        // optional banner.
        for (int i = 0; i < datas.size() && i < searchLength; i++) {
            if (datas.get(i).getViewType() == 701) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * 是否有banner
     *
     * @return -1 无banner；0 有Banner；
     */
    public int haveBannerItem() {
        // The banner can only sit at index 0, so one check is enough.
        if (datas != null && datas.size() > 0 && datas.get(0).getViewType() == 702) {
            return 0;
        }
        return -1;
    }


    @Override
    public void toastShow(String msg) {
        // Null or empty messages show no toast.
        if (!TextUtils.isEmpty(msg))
            ToastUtils.showToast(getContext(), msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyAlbumSuccessEvent(RechargeOrBuyEvent event) {
        //发现页 购买成功后的回调
        if (event != null) {
            // Any non-zero action refreshes the page on the main thread, and action 0 is ignored.
            if (event.getAction() != 0) {
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
            }
        }

    }

    @Override
    public void onBannerItemClickListener(BannerModel<BaseTypeBean> item, CoordinateBean point) {
        if (item != null) {
            //添加Focus 点击统计
            PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.DISCOVER, "4", "focus", "1");
            // The path info is updated for every banner click, but reporting and the jump happen
            // only for AlbumBannerBean items, whose data string is handed to JumpUtils.
            if (item.getItem() instanceof AlbumBannerBean) {
                FindStatistics.reportFocusClick(((AlbumBannerBean) item.getItem()).getId(), StatisticsEventKeys.DISCOVER, "4", "focus");
                JumpUtils.jumpByString((Activity) getActivity(), ((AlbumBannerBean) item.getItem()).getData(), (JumpListener) null);
            }
        }
    }

    @Override
    public void onBannerPageSelected(int position, BannerModel<BaseTypeBean> item) {
        // Exposure is reported only when the cached "feed_select_tab" value is 2, and a missing
        // value reads as -1, so nothing is reported.
        int selectIndex = AppParams.getInstance().getParamsCache().getValue("feed_select_tab", Integer.valueOf(-1)).intValue();
        LogUtil.debug("onPageSelected", TAG + "   " + position + "  " + isVisible + "  " + selectIndex);
        if (selectIndex == 2 && item.getItem() != null) {
            //添加Focus 曝光统计
            if (foucsShow == null) {
                foucsShow = new ArrayList<>();
            }

            if (item.getItem() instanceof AlbumBannerBean) {
                String id = ((AlbumBannerBean) item.getItem()).getId();
                // Ids already in foucsShow are skipped, so each banner id is reported only once.
                int indexOf = foucsShow.indexOf(id);
                if (indexOf < 0) {
                    foucsShow.add(id);
                    FindStatistics.reportFocusShow(id, StatisticsEventKeys.DISCOVER, "4", "focus");
                }
            }
        }
    }

    @Override
    protected boolean isUsedFragmentShow() {
        return true;
    }
}
