/*
 * Shows the discovery feed as one RecyclerView list held in datas, which mixes a shortcut-icon
 * header, articles, albums, author and tag cards, ads and placeholder rows. A FeedPresenter loads
 * cached and fresh items and calls back into the IFeedView methods here, which rebuild datas and
 * redraw through a handler-posted notify. Scrolling runs half-visibility checks that record feed
 * impressions and expose ads, either at once or after a one-second handler delay; it also triggers
 * extra load-more requests and hides the main tab tip. Clicks route by view type or child view id
 * to detail pages, follow and like requests, and the ad feedback dialog, while subscribed events
 * and SignalBus signals start refreshes. The handler created in initView must exist before list
 * updates can show, and onDestroyView clears it.
 */
package com.bridarex.parent.find.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.business.advert.core.AdClickHandler;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.article.event.AddBabySuccEvent;
import com.bridarex.parent.article.statistics.AddBabyStatistics;
import com.bridarex.parent.article.ui.activity.AddBabyNewActivity;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.common.listener.JumpListener;
import com.bridarex.parent.constants.ClassNameConstants;
import com.bridarex.parent.event.UpdateFontStyleEvent;
import com.bridarex.parent.find.bean.AlbumExtraBean;
import com.bridarex.parent.find.bean.ArticleAuthorBean;
import com.bridarex.parent.find.bean.AuthorCardBean;
import com.bridarex.parent.find.bean.AuthorCardData;
import com.bridarex.parent.find.bean.FindAlbumBean;
import com.bridarex.parent.find.bean.FindArticleBean;
import com.bridarex.parent.find.bean.FindBaseBean;
import com.bridarex.parent.find.bean.FindH5Bean;
import com.bridarex.parent.find.bean.FindShortcutBean;
import com.bridarex.parent.find.bean.FindSingleAudioAndVideoBean;
import com.bridarex.parent.find.bean.FindTagCardBean;
import com.bridarex.parent.find.bean.FindTagCardData;
import com.bridarex.parent.find.bean.HolderEmptyBean;
import com.bridarex.parent.find.bean.HolderErrorBean;
import com.bridarex.parent.find.bean.HolderLoadingBean;
import com.bridarex.parent.find.bean.HolderNetErrorBean;
import com.bridarex.parent.find.bean.ShortcutBean;
import com.bridarex.parent.find.contract.FeedContract;
import com.bridarex.parent.find.db.FindDbManager;
import com.bridarex.parent.find.event.FindRefreshEvent;
import com.bridarex.parent.find.event.TabChangeEvent;
import com.bridarex.parent.find.inter.OnAuthorCardItemClickListener;
import com.bridarex.parent.find.inter.OnTagCardItemClickListener;
import com.bridarex.parent.find.inter.ShortcutItemClickListener;
import com.bridarex.parent.find.presenter.FeedPresenter;
import com.bridarex.parent.find.stat.FindStatistics;
import com.bridarex.parent.find.tags.FindUIUtils;
import com.bridarex.parent.find.tags.FindUtils;
import com.bridarex.parent.find.ui.activity.AuthorListActivity;
import com.bridarex.parent.find.ui.activity.LibraryLinkageActivity;
import com.bridarex.parent.find.ui.activity.LibraryTagActivity;
import com.bridarex.parent.find.ui.adapter.FindMultiViewTypeAdapter;
import com.bridarex.parent.find.ui.adapter.holder.ShortcutEntranceHolderType;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.bridarex.parent.media.bean.ArticleLikeEvent;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.bean.UserAttentionEvent;
import com.bridarex.parent.media.manager.AudioPlayManager;
import com.bridarex.parent.media.ui.AudioAlbumActivity;
import com.bridarex.parent.media.ui.AudioDetailActivity;
import com.bridarex.parent.media.ui.VideoAlbumActivity;
import com.bridarex.parent.media.ui.VideoSingleActivity;
import com.bridarex.parent.media.util.DurationFormatter;
import com.bridarex.parent.personal.ui.activity.PersonalHomePageActivity;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.bean.TaskState;
import com.bridarex.parent.utils.AdFeedbackDialog;
import com.bridarex.parent.utils.AdInterceptUtil;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.school.event.BabyQuitClassEvent;
import com.quatevex.common.Core;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.signalqueue.Signal;
import com.quatevex.common.signalqueue.SignalBus;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.szyad.bean.AdFeedbackBean;
import com.quatevex.szyad.bean.AdFeedbackItem;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.szyad.check.AdTypeChecker;
import com.quatevex.szyad.stats.AdStatisticsReporter;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnRefreshListener;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：Feed单列表板块
 */

public class FeedFragment extends BaseParentFragment<FeedPresenter> implements FeedContract.IFeedView, OnAuthorCardItemClickListener,
        OnTagCardItemClickListener, ShortcutItemClickListener, AdUserFeedbackListener, IHandlerMessage, SignalQueueInterface,
        BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseTypeBean, BaseViewHolder>,
        BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean, BaseViewHolder> {
    private final String TAG = "FeedFragment";

    /**
     * Passed as openType to openAuthorPager, which only writes it to the debug log;
     * OPEN_ARTICLE_LIST is used the same way from goToUserPage.
     */
    private static final int OPEN_AUTHOR_CARD = 4353;
    private static final int OPEN_ARTICLE_LIST = 4355;
    /**
     * Milliseconds between an ad qualifying for delayed exposure and the handler message 11 that
     * exposes it.
     */
    private static final int AD_EXPOSED_DELAYED = 1000;
    /**
     * Set by onBabyQuitClassEvent and consumed by onVisible, which then reloads the shortcut
     * header once.
     */
    private boolean needRefreshByQuitClass;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tips_refresh)
    TextView tipsRefreshView;
    @Bind(R.id.recyclerView)
    RecyclerView mRecycleView;
    @Bind(R.id.list_top_line)
    View topLine;
    /**
     * Created in initView and nulled in clearAllData. handlerCallback runs its work: delayed ad
     * exposure (what 11), tip show and hide (101, 102) and the post-refresh check (-10). It also
     * runs the posted adapter notifications.
     */
    private CommonHandler commonHandler;
    public boolean isShowingMainRedTips = false;
    /**
     * isEventRefresh and refreshType carry the refresh kind from event and click handlers into the
     * refresh listener. When isEventRefresh is set the stored refreshType is kept, otherwise it is
     * reset to 2. The flag is cleared on every refresh the listener accepts.
     */
    public boolean isEventRefresh = false;
    public int refreshType = 2;
    /**
     * Height of the layout manager, refreshed on each scroll check and used as the bottom edge in
     * the half-visibility tests.
     */
    private int recyclerVisibleHeight;
    /**
     * Running count of feed items received. It is set from the cache size and raised by each
     * non-empty refresh, and a value of zero decides whether an empty or error placeholder
     * replaces the list.
     */
    public int feedNumber = 0;
    AdClickHandler adJump = new AdClickHandler();
    /**
     * List handed to the adapter through setData in initRecycleView. When the shortcut header has
     * icons it sits at index 0 with view type 701, and feed rows follow it.
     */
    private List<BaseTypeBean> datas = new ArrayList<>();
    private FindMultiViewTypeAdapter<BaseTypeBean> mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Collects pending feed impression ids and reports them when scrolling settles or after a
     * refresh.
     */
    private FindStatistics findCount = new FindStatistics();
    /**
     * Last shortcut header data. resetShortcutContent replaces a null with an empty bean, so it is
     * null only until that method first runs.
     */
    private FindShortcutBean shortcutBean;
    /**
     * Reused runnable for adapter notification, created lazily by
     * createNotifyRecyclerViewRunnable.
     */
    private NotifyAdapterRunnable mDefaultNotifyRecyclerViewRunnable;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_feed;
    }

    @Override
    protected FeedPresenter initPresenter() {
        return new FeedPresenter();
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public int getCoverStatusLayoutResId() {
        // The loading and error status layout covers the refresh layout, not the whole fragment.
        return R.id.refreshLayout;
    }

    @Override
    public void statusLayoutRetry(View view) {
        // Retrying from the status layout scrolls to the top and starts a refresh, the same as a
        // pull-down.
        scroolTopAutoRefresh();
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // Subscribes the @Subscribe methods below; onDestroyView unregisters them.
        MessageUtil.register(this);
        registerSignalListener();
        // The handler must exist before initRecycleView, because list updates and delayed ad
        // exposure post to it.
        commonHandler = new CommonHandler<>(this);
        initRecycleView();
        initRefreshLayout();
    }

    @Override
    public void initLazyData() {
        super.initLazyData();
        // FEED_INIT_DATA stores the date of the last lazy load. If it equals today's formatted
        // date, the feed model's init state is set to 0, and recordFeedShow needs that state to be
        // at least 0. On a new day only the date is saved.
        String cacheDate = Core.getInstance().getParamsCacheManager().get("FEED_INIT_DATA", String.class, "");

        String toDay = FindUtils.formatDate(AppUtils.currentTimeMillis());
        if (cacheDate.equals(toDay)) {
            getFeedPresenter().getFeedModel().setInitState(0);

        } else {
            Core.getInstance().getParamsCacheManager().put("FEED_INIT_DATA", toDay);

        }
        // The cache is loaded first; setCacheData then asks for a type-1 refresh.
        getFeedPresenter().onLoadCacheData();
        getFeedPresenter().getShortcutData();
    }

    @Override
    public void initData() {
        super.initData();
        // The loading status layout stays until setRefreshData or setRefreshError hides it.
        showLoadingLayout();
    }

    private void initRecycleView() {
        // This fragment receives row, child view, shortcut, tag card and author card clicks from
        // the adapter.
        mAdapter = new FindMultiViewTypeAdapter<>();
        mAdapter.setOnItemHolderClickListener(this);
        mAdapter.setOnItemChildHolderClickListener(this);
        mAdapter.setShortcutItemClickListener(this);
        mAdapter.setOnTagCardItemClickListener(this);
        mAdapter.setOnAuthorCardItemClickListener(this);
        mAdapter.setData(datas);
        layoutManager = new LinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(mAdapter);
        // Every scroll pass re-runs the visibility checks, but the gathered impressions are only
        // reported once scrolling goes idle.
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkRecycleView();

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && findCount != null) {
                    findCount.reportFeedShow();
                }
            }
        });

    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh is ignored while the presenter reports isLoading().
                if (!getFeedPresenter().isLoading()) {
                    // Resets the model's red tip position to -1, so checkShowRedTips no longer
                    // matches any row, and updates the main tab tip.
                    if (isShowingMainRedTips) {
                        getFeedPresenter().getFeedModel().setRedTipsPosition(-1);
                        showMainRedTips(0);
                    }
                    // The view fields are set to null by the view binder's unbind, hence the null
                    // checks.
                    if (tipsRefreshView != null) {
                        tipsRefreshView.setVisibility(View.GONE);
                    }
                    // Shortcut data is fetched again only when none has been received yet.
                    if (shortcutBean == null) {
                        getFeedPresenter().getShortcutData();
                    }
                    // Example: a FindRefreshEvent of type 3 sets refreshType 3 and isEventRefresh.
                    // This pass keeps 3 and clears the flag, so the next manual pull resets the
                    // type to 2.
                    if (!isEventRefresh) {
                        refreshType = 2;
                    }
                    isEventRefresh = false;
                    getFeedPresenter().onRefreshData(refreshType);
                    ShortcutEntranceHolderType.setRefresh();
                }

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (tipsRefreshView != null) {
                    tipsRefreshView.setVisibility(View.GONE);
                }
                LogUtil.info(TAG, "setOnLoadMoreListener    " + getFeedPresenter().page);
                // 7 marks an ordinary load-more and loadMoreExtra uses 8. setRefreshData treats
                // both as load-more results when deciding whether more data exists.
                getFeedPresenter().onLoadMoreData(7);
            }
        });
    }

    private FeedPresenter getFeedPresenter() {
        // Returns a freshly built FeedPresenter when getPresenter() is null, so callers can chain
        // calls without null checks.
        return getPresenter() == null ? new FeedPresenter() : getPresenter();
    }

    //刷新头部的快捷入口数据
    @Override
    public void onShortcurDataSuccess(FindShortcutBean shortcutBean) {
        // Rebuilds the header row and jumps back to the top so the new icons can be seen.
        resetShortcutContent(shortcutBean);
        if (mRecycleView != null) {
            mRecycleView.scrollToPosition(0);
        }

    }

    //设置缓存数据
    @Override
    public void setCacheData(ArrayList<BaseTypeBean> cacheData) {
        // With a cache, its items are appended as they are and feedNumber starts at the cache
        // size. Without one, a loading placeholder row fills the list.
        if (cacheData != null && cacheData.size() != 0) {
            feedNumber = cacheData.size();
            datas.addAll(cacheData);
            removeFirstItemTopLine();
        } else {//没有缓存数据
            LogUtil.info(TAG, "没有历史数据");
            feedNumber = 0;
            datas.add(new HolderLoadingBean());
        }
        notifyRecyclerViewAdapter();
        // Either way a type-1 refresh follows, and its result replaces these rows.
        getFeedPresenter().onRefreshData(1);
    }

    //刷新数据
    @Override
    public void setRefreshData(int refreshType, ArrayList<BaseTypeBean> feedData) {
        // Any refresh result first ends the status layout and the pull and load animations.
        hideStatusLayout();
        checkIsShowFindGuide(shortcutBean);
        loadRefreshComplete();
        LogUtil.info(TAG, "setRefreshData  refreshType " + refreshType);
        if (feedData != null) {
            LogUtil.info(TAG, "setRefreshData  feedData.size " + feedData.size());
        }
        // datas is recreated only if it was null; the code below expects a list.
        if (datas != null) {
            LogUtil.info(TAG, "setRefreshData  datas.size " + datas.size());
        } else {
            datas = new ArrayList<>();
        }
        // For load-more types (7 and 8), if the model reports no more data, the footer switches to
        // its no-more-data state.
        if (FindUtils.isType7Or8(refreshType) && refreshLayout != null && !getFeedPresenter().getFeedModel().isHasMore()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // A non-empty result replaces the whole list: it is cleared, the header goes back to index
        // 0 if it has icons, and the new items go right after it. Example: with a header,
        // getShortcurPos() is 0, so items start at index 1; without one it is -1 and they start at
        // 0.
        if (feedData != null && feedData.size() != 0) {

            datas.clear();
            resetShortcutContent(shortcutBean);
            datas.addAll(getShortcurPos() + 1, feedData);
            // feedNumber grows with every batch, so it stays above zero after any non-empty
            // result.
            feedNumber += feedData.size();
            if (FindUtils.isVisualOrType2To6(refreshType)) {
                // Code 10000 shows the count of valid new items, or a no-new-items text when the
                // count is 0 or less.
                setRefreshTips(10000, getFeedPresenter().getFeedModel().getValidFeedCount());
            }

            removeFirstItemTopLine();
            notifyRecyclerViewAdapter();
            if (FindUtils.isVisualOrType2To6(refreshType) && commonHandler != null) {
                // 200 ms after the redraw, message -10 re-checks visibility and reports
                // impressions, so rows already on screen count without a scroll.
                commonHandler.sendEmptyMessageDelayed(-10, 200);
            }
        } else {
            //如果之前有数据，保持，如果无数据，提示无数据
            if (feedNumber == 0) {
                // The list is reset to the header plus an empty placeholder, sized by
                // getErrorHolderHeight, only when no feed item has ever been received.
                datas.clear();
                resetShortcutContent(shortcutBean);
                datas.add(new HolderEmptyBean(getErrorHolderHeight()));
                notifyRecyclerViewAdapter();
            }


        }
    }

    @Override
    public void setRefreshError(int refreshType, int errorCode) {
        hideStatusLayout();
        loadRefreshComplete();
        // Error placeholders replace the list only for the refresh types tested here, and only
        // when feedNumber is 0. Code 20002 picks the network-error row and any other code the
        // generic error row.
        if (FindUtils.isVisualOrType2To6(refreshType)) {
            if (feedNumber == 0) {
                if (errorCode == 20002) {
                    if (mAdapter != null) {
                        datas.clear();
                        resetShortcutContent(shortcutBean);
                        datas.add(new HolderNetErrorBean(getErrorHolderHeight()));
                        notifyRecyclerViewAdapter();
                    }
                } else {
                    if (mAdapter != null) {
                        datas.clear();
                        resetShortcutContent(shortcutBean);
                        datas.add(new HolderErrorBean(getErrorHolderHeight()));
                        notifyRecyclerViewAdapter();
                    }
                }
            }
        }

        // The tip text follows the same code; setRefreshTips maps 20002 and every other code to
        // different strings.
        if (FindUtils.isVisualOrType2To6(refreshType)) {
            setRefreshTips(errorCode, 0);
        }
    }

    private int getErrorHolderHeight() {
        // Returns -1 when no shortcut header leads the list (getShortcurPos() is -1, and -1 + 1 ==
        // 0) and 0 when one does; placeholder beans receive this value.
        return getShortcurPos() + 1 == 0 ? -1 : 0;
    }

    @Subscribe
    public void onReceiveAddBabyEvent(AddBabySuccEvent event) {
        // getFeedPresenter never returns null, so only a null feed model stops the add-baby
        // refresh.
        if (getFeedPresenter() == null || getFeedPresenter().getFeedModel() == null) {
            return;
        }
        refreshAddBabyCard();
    }

    @Subscribe
    public void onReceiveStyleEvent(UpdateFontStyleEvent event) {
        if (event != null) {
            // A font-style change only needs the rows redrawn.
            notifyRecyclerViewAdapter();
        }
    }

    @Subscribe
    public void onReceiveRefreshEvent(FindRefreshEvent event) {
        if (event != null && isAdded()) {
            LogUtil.info(TAG, "onReceiveRefreshEvent " + event.getRefreshType() + "  " + event.getTabId());
            // Only events for tab id 4 refresh this feed. refreshType and isEventRefresh are set
            // before the auto refresh, so the listener keeps the event's type.
            if (event.getTabId() == 4 && datas != null) {
                refreshType = event.getRefreshType();
                isEventRefresh = true;
                scroolTopAutoRefresh();
            }
        }
    }

    @Subscribe
    public void onReceiveLikeEvent(ArticleLikeEvent event) {
        // Like events are only logged here.
        if (event != null && isAdded()) {
            LogUtil.info(TAG, "onReceiveLikeEvent " + event.getArticleId() + "  " + event.getLikeState());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onReceiveAttentionEvent(UserAttentionEvent event) {
        if (event != null && isAdded()) {
            LogUtil.info(TAG, "onReceiveAttentionEvent " + event.getUserId() + "  " + event.getAttention());
            if (mAdapter != null && datas != null && datas.size() != 0) {
                // Applies the new follow state to every row whose author matches the event's user
                // id.
                refreshFollowStatus(Integer.valueOf(event.getAttention()), event.getUserId());
            }
        }
    }

    @Subscribe
    public void onBabyQuitClassEvent(BabyQuitClassEvent event) {
        // The shortcut reload waits for onVisible, but the feed model stops now.
        needRefreshByQuitClass = true;
        getFeedPresenter().stopFeedModel();
    }

    private void refreshAddBabyCard() {
        // Acts only while the add-baby card is shown: the flag is cleared and a type-2 refresh
        // starts as an event refresh.
        if (getFeedPresenter().getFeedModel().isAddBabyShown()) {
            getFeedPresenter().getFeedModel().setAddBabyShown(false);
            refreshType = 2;
            isEventRefresh = true;
            scroolTopAutoRefresh();
        }
    }

    private void scroolTopAutoRefresh() {
        if (mRecycleView != null) {
            // Scrolls first, so the list is at the top when autoRefresh starts.
            mRecycleView.scrollToPosition(0);
        }
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    private void checkRecycleView() {
        if (layoutManager != null) {
            // Every scroll event re-runs these checks. The first and last visible rows need at
            // least half their height on screen to count; rows between them count outright.
            recyclerVisibleHeight = layoutManager.getHeight();
            int first = layoutManager.findFirstVisibleItemPosition();
            checkItemView(first, 0);
            recordFeedShow(first);
            // The divider at the top shows once the first row has scrolled off.
            if (first > 0) {
                if (topLine.getVisibility() != View.VISIBLE) {
                    topLine.setVisibility(View.VISIBLE);
                }
            } else {
                if (topLine.getVisibility() != View.GONE) {
                    topLine.setVisibility(View.GONE);
                }
            }

            //recyclerview 当前最后一个数据位置
            int last = layoutManager.findLastVisibleItemPosition();
            // The last row is measured against the list's bottom edge (recyclerVisibleHeight), and
            // the first row against the top (0).
            checkItemView(last, recyclerVisibleHeight);
            loadMoreExtra(last);
            recordFeedShow(last, recyclerVisibleHeight);
            //红点显示隐藏检测
            checkShowRedTips(last);
            LogUtil.info("checkRecycleView", "lastPosition=" + last);

            // Rows strictly between first and last are fully visible, so they skip the height
            // test. With no visible rows both positions are -1 and the loop does not run.
            for (int i = first + 1; i < last; i++) {
                recordFeedShow(i);
                if (advNeedExposure(i)) {
                    // Ads of the two platforms tested by isGdtPlatform wait one second before
                    // exposure; all other ads are exposed at once.
                    if (isGdtPlatform(i)) {
                        adDelayedExpoesed(i);
                    } else {
                        adNowExpoesed(i);
                    }
                }
            }
        }
    }

    private void checkShowRedTips(int last) {
        // Example: with red tip position 10, the tab tip hides when row 9 is the last visible row.
        // Positions of 3 or less never trigger it.
        if (getFeedPresenter().getFeedModel().getRedTipsPosition() > 3 && last == (getFeedPresenter().getFeedModel().getRedTipsPosition() - 1)) {
            showMainRedTips(View.GONE);

        }
    }

    private void showMainRedTips(int visibility) {
        // Both this fragment and its parent must be attached; the parent's activity is cast to
        // MainActivity to update the discovery tab tip.
        if (isAdded() && getParentFragment().isAdded()) {
            isShowingMainRedTips = visibility > 0;
            ((MainActivity) getParentFragment().getActivity()).updateFindTabTip(visibility);
        }
    }

    //加载更多推荐位信息
    private void loadMoreExtra(int last) {
        // Asks for a type-8 load when extra requests remain and the last visible row sits just
        // before the insert position; for example, insert position 15 triggers on row 14.
        if (getFeedPresenter().getFeedModel().getExtraRequestsLeft() > 0 && last == (getFeedPresenter().getFeedModel().getExtraInsertPos() - 1)) {
            LogUtil.info(TAG, "loadMoreExtra    " + last);
            getFeedPresenter().onLoadMoreData(8);
        }
    }


    /**
     * Checks whether an unexposed ad at position is at least half visible. With
     * recyclerVisibleHeight 0 (the first row) the visible part is top + itemHeight: a 400 px row
     * at y = -150 shows 250 px, which is at least 200, so it qualifies. Otherwise the visible part
     * is recyclerVisibleHeight - top, so in an 1800 px list a row at y = 1500 shows 300 px. Only
     * the two platform ads get the height test; other ads are exposed as soon as they are first or
     * last visible.
     */
    private void checkItemView(int position, int recyclerVisibleHeight) {
        if (advNeedExposure(position)) {
            if (isGdtPlatform(position)) {
                View itemView = layoutManager.findViewByPosition(position);
                if (itemView != null) {
                    int itemHeight = itemView.getHeight();
                    int top = (int) itemView.getY();
                    if (recyclerVisibleHeight == 0) {
                        if ((itemHeight >> 1) <= top + itemHeight) {
                            adDelayedExpoesed(position);
                        }
                    } else {
                        if ((itemHeight >> 1) <= recyclerVisibleHeight - top) {
                            adDelayedExpoesed(position);
                        }
                    }
                }

            } else {
                adNowExpoesed(position);
            }
        }
    }

    public boolean advNeedExposure(int position) {
        // True only for an in-range row whose data type is AD_DATA_TYPE and whose AdvBean is not
        // yet marked exposed; rows of that data type are cast to AdvBean.
        return mAdapter != null && datas != null && position < datas.size() && position >= 0
                && ("AD_DATA_TYPE".equals(datas.get(position).getDataType()) && !((AdvBean) datas.get(position)).isExposed());
    }

    private boolean isGdtPlatform(int position) {
        return AdTypeChecker.isPlatform8((AdvBean) datas.get(position)) || AdTypeChecker.isPlatform10((AdvBean) datas.get(position));
    }

    private void adDelayedExpoesed(int position) {
        // While isStartDelayedExposed stays set, a later scroll over the same ad does nothing. The
        // bean is also added to the presenter's advBeans list.
        if (!((AdvBean) datas.get(position)).isStartDelayedExposed()) {
            LogUtil.error(TAG, "onScrolled  " + position + "  广点通广告 延时曝光");
            ((AdvBean) datas.get(position)).setStartDelayedExposed(true);
            getFeedPresenter().advBeans.add(((AdvBean) datas.get(position)));
            // Any pending message 11 for this same bean is dropped before a new one is queued 1000
            // ms out, so each bean has at most one timer.
            commonHandler.removeMessages(11, datas.get(position));

            Message message = Message.obtain();
            message.what = 11;
            // The bean itself, not its index, travels in the message, because rows can move before
            // it fires.
            message.obj = datas.get(position);
            commonHandler.sendMessageDelayed(message, AD_EXPOSED_DELAYED);
        }
    }

    private void adNowExpoesed(int position) {
        LogUtil.error(TAG, "onScrolled  " + position + "    非广点通广告显示即曝光");
        ((AdvBean) datas.get(position)).setExposed(true);
        getFeedPresenter().reportAdExposure((AdvBean) datas.get(position));
    }


    //第一个和最后一个 协助检查曝光
    private void recordFeedShow(int lastposition, int recyclerVisibleHeight) {
        // 显示一半以上才进行统计
        View lastChild = layoutManager.findViewByPosition(lastposition);
        // Half-visibility test against the bottom edge: a 400 px row at y = 1500 in an 1800 px
        // list shows 300 px, so it is recorded.
        if (lastChild != null && (lastChild.getHeight() >> 1) <= (recyclerVisibleHeight - (int) lastChild.getY())) {
            recordFeedShow(lastposition);
        }
    }

    public void recordFeedShow(int position) {
        // Impressions are recorded only after initLazyData has set the init state to at least 0,
        // and only for in-range positions.
        if (getFeedPresenter().getFeedModel().getInitState() >= 0 && datas != null && position < datas.size() && position >= 0) {
            if (findCount == null) {
                findCount = new FindStatistics();
            }
            // View types 101 to 500 are feed content, keyed as contentType_contentId; for example,
            // type 1 with id 42 gives 1_42. Type 51 is the add-baby tip.
            if (datas.get(position).getViewType() >= 101
                    && datas.get(position).getViewType() < 501) {
                String id = ((FindBaseBean) datas.get(position)).getContentType() + "_" + ((FindBaseBean) datas.get(position)).getContentId();
                findCount.addPendingFeed(id);
            } else if (datas.get(position).getViewType() == 51) {
                findCount.reportBabyTipShow();

            }

        }
    }

    private void setRefreshTips(int errorNetOkCode, int newsCount) {
        if (tipsRefreshView != null) {
            // Code 10000 shows a count text, 20002 its own error text, and any other code the
            // generic error text; the order of the cases does not change this.
            switch (errorNetOkCode) {
                case 10000:
                    if (newsCount <= 0) {
                        tipsRefreshView.setText(getResources().getText(R.string.find_refresh_tips));
                        showRefreshTips();
                    } else {
                        String str = getResources().getString(R.string.find_tips_refresh);
                        // The count is formatted into the find_tips_refresh string.
                        tipsRefreshView.setText(String.format(str, newsCount));
                        showRefreshTips();
                    }
                    break;
                default:
                    tipsRefreshView.setText(getResources().getText(R.string.find_error_tips_1));
                    showRefreshTips();
                    break;
                case 20002:
                    tipsRefreshView.setText(getResources().getText(R.string.find_error_tips_2));
                    showRefreshTips();
                    break;
            }
        }
    }

    private void showRefreshTips() {
        // Old timers are removed first, so repeated refreshes restart the cycle: the tip appears
        // after 800 ms and hides at 2800 ms, showing for about two seconds.
        commonHandler.removeMessages(101);
        commonHandler.removeMessages(102);
        commonHandler.sendEmptyMessageDelayed(101, 800);
        commonHandler.sendEmptyMessageDelayed(102, 2800);
    }

    public void loadRefreshComplete() {
        if (refreshLayout != null) {
            // Stops both the pull-down and the load-more animation, whichever was running.
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void handlerCallback(Message msg) {
        switch (msg.what) {
            case 11:
                // The position is looked up again because rows may have shifted during the
                // one-second delay; a bean no longer in datas gives -1 and is skipped. The
                // presenter does the exposure, with the layout manager passed for measuring.
                int position = datas.indexOf((AdvBean) msg.obj);
                if (position >= 0) {
                    getFeedPresenter().exposeAd(layoutManager, position, (AdvBean) datas.get(position));
                }

                break;
            case 101:
                if (tipsRefreshView != null) {
                    tipsRefreshView.setVisibility(View.VISIBLE);
                }
                break;
            case 102:
                if (tipsRefreshView != null) {
                    tipsRefreshView.setVisibility(View.GONE);
                }
                break;
            case -10:
                // Posted 200 ms after a refresh of the visual types: re-runs the scroll checks and
                // reports impressions without waiting for a scroll.
                checkRecycleView();
                //统计推荐列表
                if (findCount != null) {
                    findCount.reportFeedShow();
                }
                break;
            default:
                break;
        }
    }

    //刷新打开跳转路径
    private void updatePathData(FindBaseBean findBaseBean) {
        // Items with non-zero weight are reported with source top, others with feed.
        String from = findBaseBean.getWeight() != 0 ? "top" : "feed";
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.DISCOVER, "2", from, "1");

    }

    @Override
    public void onItemClick(BaseViewHolder baseViewHolder, BaseTypeBean o, View view, int i) {
        // Double taps are dropped. Ads go to AdClickHandler with the view's tag as click
        // coordinates and return early; other beans update the path info and then branch on view
        // type.
        if (o != null && !AppUtils.isDoubleClick()) {
            if (("AD_DATA_TYPE".equals(o.getDataType()))) {
                if (adJump != null) {
                    PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.DISCOVER, "2", "feed", "1");
                    adJump.onAdClick(getParentActivity(), view, (AdvBean) o, (CoordinateBean) view.getTag(), 1007, "2");
                }
                return;
            } else if (o instanceof FindBaseBean) {
                updatePathData((FindBaseBean) o);
            }
            switch (o.getViewType()) {
                // Types 5 and 6 refresh with the default type 2, since isEventRefresh stays false;
                // type 9 forces refresh type 5.
                case 5:
                case 6:
                    scroolTopAutoRefresh();
                    break;
                case 9:
                    refreshType = 5;
                    isEventRefresh = true;
                    scroolTopAutoRefresh();
                    break;
                case 51://添加宝宝
                    AddBabyNewActivity.start(getActivity(), AddBabyNewActivity.JUMP_COMMON);
                    FindStatistics.reportBabyTipSureClick();
                    UmengStats.onEventParam(Core.getContext(), "ev_add_baby_click", String.valueOf(4));
                    AddBabyStatistics.reportAddBabyClick(4, StatisticsEventKeys.DISCOVER);
                    break;
                // An unread article is marked read. If it came from the top source, its read id is
                // also kept in the model. Its stored feed record is deleted and the list redrawn.
                // Any failure in this part is only printed, so the jump still happens.
                case 101:
                case 102:
                case 103: {
                    String from = "feed";
                    String openMode = "";
                    String linkUrl = "";
                    if (o instanceof FindArticleBean) {
                        from = ((FindArticleBean) o).getWeight() != 0 ? "top" : "feed";
                        if (!((FindArticleBean) o).isRead()) {
                            try {
                                if ("top".equals(from)) {
                                    getFeedPresenter().getFeedModel().addReadId(FindUtils.getDataKey(o));
                                }
                                ((FindArticleBean) o).setRead(true);
                                updateFeedDbDatas(o);
                                notifyRecyclerViewAdapter();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        openMode = ((FindArticleBean) o).getOpenMode();
                        linkUrl = ((FindArticleBean) o).getOriginUrl();
                    }

                    // Non-article beans of these types jump with an empty open mode and link, and
                    // source feed.
                    JumpUtils.jumpArticleDetail(getActivity(), openMode, linkUrl, o.getDataId(), o.getDataType(), StatisticsEventKeys.DISCOVER, "2", from);
                }
                break;
                case 104:
                    if (o instanceof FindH5Bean) {
                        jumpFeedH5(((FindH5Bean) o).getUrl());
                    }
                    break;
                case 301:
                case 302:
                case 304:
                    if (o instanceof FindAlbumBean) {
                        jumpAlbumActivity((FindAlbumBean) o);
                    }
                    break;
                case 333:
                case 335:
                case 340:
                    PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.DISCOVER, "2", "feed", "1");
                    openSingleAlbumDetailsPager(o);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Content type 2 opens the audio detail page and 3 a video page; any other type does nothing.
     * A blank parent album id or name opens the item on its own; otherwise it opens inside its
     * parent album.
     */
    private void openSingleAlbumDetailsPager(BaseTypeBean albumCardBean) {
        FindSingleAudioAndVideoBean vo = (FindSingleAudioAndVideoBean) albumCardBean;
        if (vo == null) {
            LogUtil.error(TAG, " -> : openSingleAlbumDetailsPager(): bean == null");
            return;
        }

        String contentId = vo.getContentId();
        int contentType = vo.getContentType();
        final AlbumExtraBean extraBean = vo.getData();
        if (extraBean == null) {
            LogUtil.error(TAG, " -> : openSingleAlbumDetailsPager(): ");
            return;
        }
        String albumId = extraBean.getParentAlbumId();
        String parentAlbumName = extraBean.getParentAlbumName();

        if (contentType == 2) {//音频
            AudioVideoBean bean = new AudioVideoBean();

            if (StringUtils2.isBlank(albumId) || StringUtils2.isBlank(parentAlbumName)) {
                bean.setContentId(contentId);
                bean.setContentType(contentType);
                bean.setSingleAudio(true);
            } else {
                bean.setAlbumId(extraBean.getParentAlbumId());
                bean.setContentId(contentId);
                bean.setContentAlbumType(13);
                bean.setContentType(contentType);
                bean.setSingleAudio(false);
            }
            // The playing check happens before start, and its negation is passed to
            // AudioDetailActivity.start.
            boolean isPlaying = AudioPlayManager.getInstance().isPlayingMedia(contentId);
            bean.setAlreadyBuy(extraBean.getAlreadyBuy());
            bean.setChannel(extraBean.getChannel());
            bean.setPlaycode(extraBean.getPlayCode());
            bean.setDuration(DurationFormatter.parseSecondsOrZero(vo.getDuration()));

            AudioDetailActivity.start(getContext(), bean, !isPlaying);

        } else if (contentType == 3) {//视频
            if (StringUtils2.isBlank(albumId) || StringUtils2.isBlank(parentAlbumName)) {
                VideoSingleActivity.start(getParentActivity(), contentId);
            } else {
                VideoAlbumActivity.start(getParentActivity(), albumId, 14, contentId, 0L);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseViewHolder baseViewHolder, BaseTypeBean o, View view, int i) {
        // Child clicks branch on the clicked view's id. For feed beans, the path info is updated
        // before the branch.
        if (AppUtils.isDoubleClick()) {
            return;
        }
        if (o instanceof FindBaseBean) {
            updatePathData((FindBaseBean) o);
        }
        switch (view.getId()) {
            case R.id.tv_general_tag:
                if (o instanceof FindBaseBean) {
                    FindUIUtils.openLibraryTag(getContext(), (FindBaseBean) o);
                }
                break;
            case R.id.tv_author_card_guide:
                AuthorListActivity.start(getContext());
                break;
            case R.id.tv_tag_card_guide:
                if (o instanceof FindBaseBean) {
                    openLibraryLinkPager("", (FindBaseBean) o);
                }
                break;
            case R.id.layout_attention:
                if (o instanceof FindBaseBean) {
                    onAttentionClick((FindBaseBean) o, (ViewGroup) view);
                }

                break;
            case R.id.like_layout:
                if (o instanceof FindArticleBean) {
                    onSendContentLike((FindArticleBean) o, (ViewGroup) view, i);
                }
                break;
            case R.id.ll_origin_group:
                if (o instanceof FindBaseBean) {
                    openSingleAudioAndVideoAlbumListPager((FindBaseBean) o);
                }

                break;
            case R.id.img_avatar:
                goToUserPage((FindArticleBean) o);
                break;

            case R.id.guide:
            case R.id.guide_small:
                if (o instanceof FindAlbumBean) {
                    FindAlbumBean findAlbumBean = (FindAlbumBean) o;
                    AlbumExtraBean extraBean = findAlbumBean.getData();
                    if (extraBean != null) {
                        jumpChannel(extraBean.getChannel(), findAlbumBean.getContentType(), findAlbumBean.getContentId());
                    }
                }
                break;

            case R.id.ic_delad:
                // The ad close icon reports the click and collects the ad's content text and every
                // image url into an AdFeedbackBean. It then opens the feedback dialog with this
                // fragment as the AdUserFeedbackListener.
                AdvBean advBean = null;
                if (o instanceof AdvBean) {
                    advBean = (AdvBean) o;
                }

                if (advBean != null) {
                    AdStatisticsReporter.reportEvent("adv_cross_click", AdStatisticsReporter.toFeedbackJson(advBean), "2", 1007);
                    AdFeedbackBean bean = new AdFeedbackBean();


                    List<AdFeedbackItem> itemList = new ArrayList<>();
                    String adTitle = "";

                    if (advBean != null
                            && advBean.getAds() != null
                            && advBean.getAds().getContent() != null) {
                        // A blank content text becomes an empty title.
                        adTitle = StringUtils2.isBlank(advBean.getAds().getContent().getContent())
                                ? "" : advBean.getAds().getContent().getContent();

                        ArrayList<String> imgs = advBean.getAds().getContent().getImages();
                        if (imgs != null && imgs.size() > 0) {
                            for (String img : imgs) {
                                AdFeedbackItem item = new AdFeedbackItem();
                                item.setImageUrl(img);
                                itemList.add(item);
                            }
                        }
                    }

                    bean.setAdTitle(adTitle);
                    bean.setAdImageList(itemList);
                    AdFeedbackDialog dialog = new AdFeedbackDialog(getActivity(), this, i, bean, advBean);
                    dialog.showFeedbackDialog();
                }

                break;

            default:
                break;

        }
    }

    /**
     * With no bean, a non-blank fakeId opens the tag page. With a tag-card bean, its non-blank
     * parent tag id opens the linkage page. Other beans and blank ids do nothing.
     */
    private void openLibraryLinkPager(final String fakeId, FindBaseBean bean) {
        LogUtil.debug(TAG, " -> : openLibraryLinkPager(): fakeId = " + fakeId + " bean = " + bean);
        if (bean == null) {
            if (!StringUtils2.isBlank(fakeId)) {
                LibraryTagActivity.start(getContext(), fakeId);
            }
        } else {
            if (bean instanceof FindTagCardBean) {
                FindTagCardData findTagCardData = ((FindTagCardBean) bean).getData();
                if (findTagCardData != null && !StringUtils2.isBlank(findTagCardData.getParentTagId())) {
                    LibraryLinkageActivity.start(getContext(), findTagCardData.getParentTagId(), "", 0);
                }
            }
        }

    }

    /**
     * Opens the parent album list for type 2 (audio) or 3 (video) when a parent album id is
     * present.
     */
    private void openSingleAudioAndVideoAlbumListPager(FindBaseBean vo) {
        if (vo == null || !(vo instanceof FindSingleAudioAndVideoBean))
            return;

        FindSingleAudioAndVideoBean audioVideoBean = (FindSingleAudioAndVideoBean) vo;

        if (audioVideoBean.getContentType() == 2) {
            AlbumExtraBean extraBean = audioVideoBean.getData();
            if (extraBean != null && !StringUtils2.isBlank(extraBean.getParentAlbumId())) {
                AudioAlbumActivity.start(getContext(), extraBean.getParentAlbumId());
            }
        } else if (audioVideoBean.getContentType() == 3) {
            AlbumExtraBean extraBean = audioVideoBean.getData();
            if (extraBean != null && !StringUtils2.isBlank(extraBean.getParentAlbumId())) {
                VideoAlbumActivity.start(getContext(), extraBean.getParentAlbumId());
            }
        }

    }

    private void jumpChannel(int channel, int contentType, String contentId) {
        // A negative channel or content type skips both the tab switch and the presenter call.
        if (channel < 0 || contentType < 0) {
            return;
        }
        // The channel is posted as a string to switch tabs.
        EventBus.getDefault().post(new TabChangeEvent(channel + ""));
        getFeedPresenter().clickMoreAlbum(channel, contentType, contentId);

    }

    public void jumpFeedH5(String url) {
        DSBridgeWebApiActivity.start(getParentActivity(), new DSParamBean(url, "", "", false));
    }

    private void jumpAlbumActivity(FindAlbumBean o) {
        if (o != null) {
            PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.DISCOVER, "2", "feed", "1");
            // Content type 13 opens an audio album and 14 a video album; other types open nothing,
            // but the path info is still updated.
            if (o.getContentType() == 13) {
                AudioAlbumActivity.start(getParentActivity(), o.getContentId());
            } else if (o.getContentType() == 14) {
                VideoAlbumActivity.start(getParentActivity(), o.getContentId());
            }
        }
    }


    /**
     * Keeps the shortcut header as the only row of view type 701, and only ever at index 0. A null
     * bean becomes an empty one and a null icon list an empty list, and the result is stored in
     * the field, which the parameter shadows. With no icons, a header at the head is removed. With
     * icons and an empty list, the header is added. Otherwise an existing header is replaced in
     * place or a new one is inserted at 0.
     */
    private void resetShortcutContent(FindShortcutBean shortcutBean) {
        if (shortcutBean == null) {
            shortcutBean = new FindShortcutBean();
        }

        if (shortcutBean.getIconList() == null) {
            shortcutBean.setIconList(new ArrayList<ShortcutBean>());
        }

        this.shortcutBean = shortcutBean;

        if (shortcutBean.getIconList().size() == 0) {
            if (datas != null && datas.size() > 0 && datas.get(0).getViewType() == 701) {
                datas.remove(0);
                notifyRecyclerViewAdapter();

            }
            return;
        } else if (datas.size() == 0) {
            datas.add(shortcutBean);
            notifyRecyclerViewAdapter();
            return;
        }

        if (datas.get(0).getViewType() == 701) {
            datas.set(0, shortcutBean);
            notifyRecyclerViewAdapter();
        } else {
            datas.add(0, shortcutBean);
            notifyRecyclerViewAdapter();
        }

    }

    private void removeFirstItemTopLine() {
        if (datas == null || datas.size() == 0) {
            return;
        }

        // The first content row is index 1 when a header leads and more rows follow, otherwise 0.
        // That row's top line is hidden, whether it is an ad or a feed bean.
        int index = datas.get(0).getViewType() == 701 && datas.size() > 1 ? 1 : 0;

        if ("AD_DATA_TYPE".equals(datas.get(index).getDataType())) {
            ((AdvBean) datas.get(index)).setShowTopLine(false);
        } else if (datas.get(index) instanceof FindBaseBean) {
            ((FindBaseBean) datas.get(index)).setShowTopLine(false);
        }
    }

    @Override
    public void shortcutItemClick(int position, ShortcutBean itemBean, View ggBaseClickListener) {
        if (itemBean != null) {
            // Reports the icon id, sets source icon in the path info and jumps by the icon's data
            // string without a listener.
            FindStatistics.reportIconClick(itemBean.getId());
            PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.DISCOVER, "2", "icon", "1");
            JumpUtils.jumpByString((Activity) getParentActivity().getActivity(), itemBean.getData(), (JumpListener) null);
        }
    }

    @Override
    public void onTagCardItemClick(@Nullable FindTagCardData.TagCardData tagCardData) {
        // The path info is always updated, but only a non-null item opens its tag page by fakeId.
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.DISCOVER, "2", "feed", "1");
        if (tagCardData != null) {
            openLibraryLinkPager(tagCardData.getFakeId(), null);
        }

    }

    @Override
    public void onItemAuthorHeaderImageClick(AuthorCardBean authorCardBean, @Nullable AuthorCardData.AuthorData authorData) {
        if (authorCardBean != null && authorData != null) {
            openAuthorPager(authorCardBean.getWeight(), authorData.getId(), OPEN_AUTHOR_CARD);
        }

    }

    @Override
    public void onItemAuthorFollowClick(AuthorCardBean authorCardBean, @Nullable AuthorCardData.AuthorData authorData, View view, int position) {
        // Follow state is a string here: 0 sends request 295 and 1 sends 296, both with module
        // 125. Any other value only runs the animation.
        if (authorData != null && view != null) {
            followAnimation((ViewGroup) view);
            String objId = authorData.getId();
            int obj_type = authorData.getType();
            int weight = 0;
            if (authorCardBean != null) {
                weight = authorCardBean.getWeight();
            }

            if (TextUtils.equals("0", authorData.getFollow())) {
                getFeedPresenter().onFollowUser(125, 295, objId, obj_type, weight);

            } else if (TextUtils.equals("1", authorData.getFollow())) {
                getFeedPresenter().onFollowUser(125, 296, objId, obj_type, weight);

            }
        } else {
            LogUtil.error(TAG, " -> : onItemAuthorFollowClick(): authorData == null || view == null");
        }
    }

    public int getShortcurPos() {
        // 0 when the first row is the shortcut header (view type 701), otherwise -1, which
        // includes an empty list.
        return datas.size() == 0 ? -1 : datas.get(0).getViewType() == 701 ? 0 : -1;
    }

    private void goToUserPage(FindArticleBean articleBean) {
        if (articleBean != null) {
            ArticleAuthorBean authorBean = articleBean.getAuthor();
            if (authorBean != null && !TextUtils.isEmpty(authorBean.getId())) {
                openAuthorPager(articleBean.getWeight(), authorBean.getId(), OPEN_ARTICLE_LIST);
            }
        }
    }

    /**
     * Non-zero weight reports source top; the open type only appears in the log.
     */
    private void openAuthorPager(int weight, String authorId, int openType) {
        LogUtil.debug(TAG, " -> : openAuthorPager(): weight = " + weight + " authorId " + authorId + "  openType = " + openType);
        String source = "feed";
        if (weight != 0) {
            source = "top";
        }
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.DISCOVER, "2", source, "1");
        PersonalHomePageActivity.start(getActivity(), authorId, StatisticsEventKeys.DISCOVER, "2", source);

    }

    /**
     * Flips the first child's icon before the request: a bean with like state 0 shows the liked
     * drawable, any other state the default one. Nothing happens if the group has no children.
     */
    private void onSendContentLike(FindArticleBean articleBean, ViewGroup group, int pos) {
        if (group != null && group.getChildCount() != 0) {
            if (articleBean.getLikeState() == 0) {
                //未点赞
                ((ImageView) group.getChildAt(0)).setImageResource(R.drawable.find_list_like);
            } else {
                ((ImageView) group.getChildAt(0)).setImageResource(R.drawable.find_list_like_defult);
            }
            getFeedPresenter().onSendContentLike(articleBean);
        }
    }

    @Override
    public void likeResult(int errorCode, FindArticleBean findBaseBean, int state, int weight) {
        // Error code 0 only redraws the rows from bean state. Code 1 broadcasts an
        // ArticleLikeEvent keyed contentType_contentId, then reports a like when state is 1 and a
        // like cancel otherwise. Other codes do nothing.
        if (findBaseBean != null && mAdapter != null) {
            if (errorCode == 0) {
                notifyRecyclerViewAdapter();
            } else if (1 == errorCode) {
                MessageUtil.post(new ArticleLikeEvent(state, findBaseBean.getContentType() + "_" + findBaseBean.getContentId()));
                String source = "feed";
                if (weight != 0) {
                    source = "top";
                }

                if (state == 1) {
                    FindStatistics.reportLike("article", findBaseBean.getContentId(), StatisticsEventKeys.DISCOVER, "2", source);
                } else {
                    FindStatistics.reportLikeCancel("article", findBaseBean.getContentId(), StatisticsEventKeys.DISCOVER, "2", source);
                }
            }
        }
    }

    //关注点击
    private void onAttentionClick(FindBaseBean bean, ViewGroup group) {
        // An article author with follow state 1 sends 296, anything else sends 295, both with
        // module 121; the animation runs first.
        if (bean != null && bean instanceof FindArticleBean) {
            FindArticleBean findArticleBean = (FindArticleBean) bean;
            ArticleAuthorBean authorBean = findArticleBean.getAuthor();
            if (authorBean != null) {
                followAnimation(group);
                String objId = authorBean.getId();
                int obj_type = authorBean.getType();
                LogUtil.debug(TAG, " -> : onAttentionClick(): objId = " + objId + " contentType = " + obj_type);

                if (authorBean.getFollow() == 1) {
                    getFeedPresenter().onFollowUser(121, 296, objId, obj_type, findArticleBean.getWeight());
                } else {
                    getFeedPresenter().onFollowUser(121, 295, objId, obj_type, findArticleBean.getWeight());
                }

            }
        }
    }

    //关注动画
    private void followAnimation(ViewGroup viewGroup) {
        // Needs at least two children: the first is hidden, and the second is shown and animated.
        if (viewGroup != null && viewGroup.getChildCount() > 1) {
            viewGroup.getChildAt(0).setVisibility(View.GONE);
            viewGroup.getChildAt(1).setVisibility(View.VISIBLE);
            viewGroup.getChildAt(1).startAnimation(FindUtils.loadCutLineAnimation(getContext()));
        } else {
            LogUtil.error(TAG, " -> : followAnimation(): viewGroup == null || viewGroup.getChildCount() <= 0");
        }

    }

    @Override
    public void onFollowUserSuccess(int module, int obj_type, String objId, int weight) {
        // Maps the request code back to a state: 296 gives 0, 295 gives 1, any other code stays 0.
        // The state is posted as a UserAttentionEvent, the event type onReceiveAttentionEvent
        // applies to the rows.
        int mAttention = 0;
        if (obj_type == 296) {
            mAttention = 0;
        } else if (obj_type == 295) {
            mAttention = 1;
        }
        MessageUtil.post(new UserAttentionEvent(objId, mAttention));
        String source = "feed";
        if (weight != 0) {
            source = "top";
        }
        if (mAttention == 1) {
            UmengStats.onEventParam(Core.getContext(), "ev_follow", "1");
            FindStatistics.reportFollow(objId, StatisticsEventKeys.DISCOVER, "2", source);
        } else {
            UmengStats.onEventParam(getContext(), "ev_follow_cancel", "1");
            FindStatistics.reportFollowCancel(objId, StatisticsEventKeys.DISCOVER, "2", source);
        }
    }

    @Override
    public void onFollowUserFailure(int module, int obj_type, int errcode, String errmsg) {
        showToast(R.string.network_unavailable);
        // Rows are redrawn from bean state, which the failed request left unchanged.
        notifyRecyclerViewAdapter();
    }

    /**
     * Posts notifyDataSetChanged through the handler rather than calling it directly, so it runs
     * on a later turn of the handler's queue. After clearAllData the handler is null and the call
     * does nothing.
     */
    private void notifyRecyclerViewAdapter() {
        if (null != commonHandler) {
            commonHandler.post(createNotifyRecyclerViewRunnable());
        }
    }

    private NotifyAdapterRunnable createNotifyRecyclerViewRunnable() {
        if (mDefaultNotifyRecyclerViewRunnable == null) {
            mDefaultNotifyRecyclerViewRunnable = new NotifyAdapterRunnable();
        }
        return mDefaultNotifyRecyclerViewRunnable;
    }

    /**
     * Checks mAdapter when it runs, because that happens later than the post.
     */
    private class NotifyAdapterRunnable implements Runnable {
        @Override
        public void run() {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Walks every row. Article rows whose author id matches get the new int state and their stored
     * feed record deleted. Author cards get matching entries updated with the state as a string. A
     * blank id changes nothing, and the list is redrawn once at the end.
     */
    public void refreshFollowStatus(int follow, String objId) {
        if (!StringUtils2.isBlank(objId)) {
            FindArticleBean findArticleBean;
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i) instanceof FindArticleBean) {
                    findArticleBean = (FindArticleBean) datas.get(i);
                    if (findArticleBean != null && findArticleBean.getAuthor() != null) {
                        if (objId.equals(findArticleBean.getAuthor().getId())) {
                            findArticleBean.getAuthor().setFollow(follow);
                            updateFeedDbDatas(datas.get(i));
                        }
                    }
                } else if (datas.get(i) instanceof AuthorCardBean) {
                    AuthorCardBean authorCardBean = (AuthorCardBean) datas.get(i);
                    if (authorCardBean != null && authorCardBean.getData() != null) {
                        refreshAuthorCardDataFollowStatus(authorCardBean, follow, objId);
                    }
                }
            }

            notifyRecyclerViewAdapter();
        }
    }

    private void refreshAuthorCardDataFollowStatus(AuthorCardBean authorCardBean, int follow, String objId) {
        List<AuthorCardData.AuthorData> items = authorCardBean.getData().getAuthorList();
        if (!CollectionUtils.isEmpty(items)) {
            for (AuthorCardData.AuthorData authorData : items) {
                if (authorData != null && TextUtils.equals(authorData.getId(), objId)) {
                    authorData.setFollow(follow + "");
                }
            }
        }
    }

    @Override
    public void toastShow(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(getContext(), msg);
        }
    }

    private void updateFeedDbDatas(BaseTypeBean datas) {
        // Deletes the feed database record built from this bean under the feed key.
        FindDbManager.getInstance(SBApplication.getInstance()).deleteFeed(FindUtils.buildFeedDb(datas, "feed"));
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, this reactivates its signal id and refreshes the
        // path info; a pending quit-class flag reloads the shortcut header once.
        SignalBus.activateView(getParentViewId());
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.DISCOVER, "2", "feed", "1");
        if (needRefreshByQuitClass) {
            needRefreshByQuitClass = false;
            getPresenter().getShortcutData();
        }

    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
    }

    @Override
    protected boolean isUsedFragmentShow() {
        return true;
    }

    private void checkIsShowFindGuide(FindShortcutBean shortcutBean) {
        if (getParentActivity() != null) {
            // Calls checkIsFindDefaultPage on the parent activity with the feed fragment's name
            // and the current header.
            getParentActivity().checkIsFindDefaultPage(ClassNameConstants.Fragment.FIND_FEED, shortcutBean);
        }
    }

    protected void registerSignalListener() {
        SignalBus.subscribe("ChangeBaby", this);
    }

    @Override
    public boolean isActive() {
        return isVisible;
    }

    @Override
    public String getParentViewId() {
        // Class name plus identity hash gives each instance its own id for SignalBus activation
        // and unsubscription.
        return getClass().getSimpleName() + this.hashCode();
    }

    @Override
    public void onSignal(Signal signal) {
        // Only ChangeBaby signals carrying a TaskState with state 0 act: the shortcut header
        // reloads, the add-baby card refresh runs if the card is shown, and the feed model stops.
        if ("ChangeBaby".equals(signal.getName()) && signal.getData() != null
                && signal.getData() instanceof TaskState) {
            TaskState taskState = (TaskState) signal.getData();
            if (taskState != null) {
                if (taskState.getState() == 0) {
                    getFeedPresenter().getShortcutData();

                    refreshAddBabyCard();

                    getFeedPresenter().stopFeedModel();
                }
            }
        }
    }

    @Override
    public void adClose(int position, AdFeedbackBean bean, AdvBean advBean) {
        if (advBean != null) {
            // Reports the close, then removes the row at the dialog's position through the
            // adapter.
            AdStatisticsReporter.reportEvent("adv_cross_close", AdStatisticsReporter.toFeedbackJson(advBean), "2", 1007);
        }

        if (mAdapter != null) {
            mAdapter.remove(position);
        }
    }

    @Override
    public void startComplain(int position, AdFeedbackBean bean, AdvBean advBean) {
        // Every non-null image url from the feedback bean joins the intercept list before the row
        // is removed.
        ArrayList<String> interceptUrls = new ArrayList<>();
        if (bean != null && !CollectionUtils.isEmpty(bean.getAdImageList())) {
            for (AdFeedbackItem item : bean.getAdImageList()) {
                if (item != null) {
                    interceptUrls.add(item.getImageUrl());
                }
            }
        }
        AdInterceptUtil.addInterceptUrls(interceptUrls);

        if (advBean != null) {
            AdStatisticsReporter.reportEvent("adv_cross_complain", AdStatisticsReporter.toFeedbackJson(advBean), "2", 1007);
        }

        if (mAdapter != null) {
            mAdapter.remove(position);
        }
    }

    @Override
    public void adComplain(int position, AdFeedbackBean bean, AdvBean advBean) {
        // Opens the complaint variant of the same dialog for this ad.
        AdFeedbackDialog dialog = new AdFeedbackDialog(getActivity(), this, position, bean, advBean);
        dialog.showComplainDialog();
    }

    @Override
    public void commitComplainSuc(int position) {
        com.quatevex.ui.uibase.utils.ToastUtils.showShortRes(R.string.ad_complain_suc);
    }


    @Override
    public void onDestroyView() {
        // Stay time is reported and listeners removed before clearAllData drops the handler and
        // its queued messages, so no delayed exposure, tip or notify runs after the view is gone.
        CountSetting.pvExitDiscover("2", getStayTime());
        MessageUtil.unregister(this);
        SignalBus.unsubscribeView(this.getParentViewId());
        clearAllData();
        super.onDestroyView();
    }

    private void clearAllData() {
        if (commonHandler != null) {
            // A null token removes every pending callback and message.
            commonHandler.removeCallbacksAndMessages(null);
            commonHandler = null;
        }
        mDefaultNotifyRecyclerViewRunnable = null;
        adJump = null;
    }
}
