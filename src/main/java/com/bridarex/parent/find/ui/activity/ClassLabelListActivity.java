/*
 * Shows a paged list of albums for the labels passed in the launching intent, asking the presenter
 * for pages and taking results through onGetLoadData and onGetLoadDataError. Pull-to-refresh and
 * load-more both go through loadData, which tracks the next page or, after a failure, the page to
 * retry. The launch value fromId picks either a linear list or a two-column grid, and the same
 * choice decides how visible rows are counted for feed-show statistics. Scroll callbacks and a
 * delayed handler message record and report those rows. Bus registration, the stay-time events and
 * the audio float view follow the activity lifecycle.
 */
package com.bridarex.parent.find.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.find.bean.AlbumBean;
import com.bridarex.parent.find.contract.ClassLabelListContract;
import com.bridarex.parent.find.presenter.ClassLabelListPresenter;
import com.bridarex.parent.find.stat.FeedShowCounter;
import com.bridarex.parent.find.stat.FindStatistics;
import com.bridarex.parent.find.ui.adapter.ClassLabelListAdapter;
import com.bridarex.parent.find.ui.adapter.VisualListAdapter;
import com.bridarex.parent.media.event.RechargeOrBuyEvent;
import com.bridarex.parent.media.manager.AudioPlayManager;
import com.bridarex.parent.media.ui.AudioAlbumActivity;
import com.bridarex.parent.media.ui.VideoAlbumActivity;
import com.bridarex.parent.media.view.AudioFloatView;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.view.RecyclerViewItemDecoration;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.widget.ToolBarView;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassLabelListActivity extends BaseParentActivity<ClassLabelListPresenter> implements ClassLabelListContract.IClassLabelListView, IHandlerMessage
        , BaseRecyclerAdapter.OnItemHolderClickListener<AlbumBean, BaseViewHolder> {
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.floatView)
    AudioFloatView audioFloatView;
    /**
     * Either ClassLabelListAdapter or VisualListAdapter, chosen in initRecycleView, and always fed
     * allDatas.
     */
    private BaseRecyclerAdapter recyclerAdapter;

    public static final String ELITE_LABEL_IDS = "label_ids";
    public static final String ELITE_LABEL_NAME = "label_name";
    public static final String FROM_ID = "from_id";
    public static final String KEY_SORT_BY = "sortBy";

    private final static String TAG = "ClassLabelListActivity";
    public long startEventTime;
    private final static int DEFAULT_START_PAGE = 0;
    /**
     * Copy of the last successful first page, put back into allDatas when a later first-page load
     * fails so the screen keeps its old rows.
     */
    private List<AlbumBean> fristDatas = new ArrayList<>();
    /**
     * All loaded pages in order; the layout managers' positions index straight into this list when
     * feed shows are counted.
     */
    private List<AlbumBean> allDatas = new ArrayList<>();
    private CommonHandler commonHandler;
    /**
     * page is the last page requested or confirmed by the presenter; errorPage is the page that is
     * requested next while isLoadError is set.
     */
    private int page = DEFAULT_START_PAGE, errorPage = DEFAULT_START_PAGE + 1;
    private boolean isLoadError;
    private String labelIds;
    private String labelName;
    /**
     * Collects keys of shown items while scrolling and sends them when reportFeedShow is called.
     */
    private FeedShowCounter albumLabelCount = new FeedShowCounter();
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    /**
     * 2, also the default when the intent lacks it, selects the linear list; any other value
     * selects the grid.
     */
    private int fromId;
    private int sortBy = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_class_label_list;
    }

    @Override
    public boolean enabledImmersion() {
        return false;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.refreshLayout;
    }

    @Override
    public ToolBarView.ToolBarBg initCommonToolBarBg() {
        return ToolBarView.ToolBarBg.WHITE;
    }

    /**
     * A retry from the status layout restarts at the first page in both normal and error mode.
     */
    @Override
    public void statusLayoutRetry(View v) {
        showProgressDialog();
        loadData(true);
    }

    @Override
    protected ClassLabelListPresenter initPresenter() {
        return new ClassLabelListPresenter();
    }

    @Override
    public void initView(View rootview, @Nullable Bundle savedInstanceState) {
        // Registration lets onBuyAlbumSuccessEvent receive purchase events; onDestroy unregisters.
        MessageUtil.register(this);
        UmengStats.onEventId(getContext(), "pv_discover_class_list");
        labelIds = getIntent().getStringExtra(ELITE_LABEL_IDS);
        labelName = getIntent().getStringExtra(ELITE_LABEL_NAME);
        fromId = getIntent().getIntExtra(FROM_ID, 2);
        sortBy = getIntent().getIntExtra(KEY_SORT_BY, 0);
        setToolBarTitle(labelName);
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.DISCOVER_CLASS_LIST, "", "", "2");
        // Messages sent through this handler come back to handlerCallback.
        commonHandler = new CommonHandler<>(this);
        initRecycleView();
        initRefreshLayoutListener();
        sendStartEvent();

        AudioPlayManager.getInstance().attachFloatView(audioFloatView, this);
    }

    /**
     * This overload puts no sort value, so initView falls back to sortBy 0.
     */
    public static void start(Context context, String labelIds, String labelName, int fromId) {
        Intent intent = new Intent(context, ClassLabelListActivity.class);
        intent.putExtra(ELITE_LABEL_IDS, labelIds);
        intent.putExtra(ELITE_LABEL_NAME, labelName);
        intent.putExtra(FROM_ID, fromId);
        context.startActivity(intent);
    }

    public static void start(Context context, String labelIds, String labelName, int fromId, int sortBy) {
        Intent intent = new Intent(context, ClassLabelListActivity.class);
        intent.putExtra(ELITE_LABEL_IDS, labelIds);
        intent.putExtra(ELITE_LABEL_NAME, labelName);
        intent.putExtra(FROM_ID, fromId);
        intent.putExtra(KEY_SORT_BY, sortBy);
        context.startActivity(intent);
    }

    /**
     * Refresh restarts at the first page, and load-more asks for the next page or the page to
     * retry.
     */
    public void initRefreshLayoutListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadData(false);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The first load shows a progress dialog, which both result callbacks hide.
        showProgressDialog();
        loadData(true);
    }

    private void initRecycleView() {
        if (fromId == 2) {
            recyclerAdapter = new ClassLabelListAdapter();
            linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new RecyclerViewItemDecoration(this));
        } else {

            recyclerAdapter = new VisualListAdapter();
            recyclerView.setPadding(12, 6, 12, 6);
            gridLayoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);

        }
        recyclerView.setAdapter(recyclerAdapter);
        // The adapter gets the same list object that onGetLoadData appends to. onGetLoadDataError
        // replaces allDatas for a failed first page, so it calls setData again there.
        recyclerAdapter.setData(allDatas);
        recyclerAdapter.setOnItemHolderClickListener(this);
        // Every scroll records the visible items; they are only sent once scrolling stops.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (albumLabelCount != null) {
                        albumLabelCount.reportFeedShow();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkRecycleView();
            }
        });
    }


    /**
     * In normal mode a refresh resets page to 0 and a load-more increments it, e.g. 0 becomes 1.
     * After a failure page is left alone and errorPage is requested instead: a failed page 2 gives
     * errorPage 2, so the next load-more asks for page 2 again. A refresh asks for page 0 in
     * either mode.
     */
    public void loadData(boolean isRefresh) {
        if (isLoadError) {
            LogUtil.error(TAG, "applyMedicine isLoadError page = " + (isRefresh ? DEFAULT_START_PAGE : errorPage));
            getPresenter().loadData(labelIds, isRefresh ? DEFAULT_START_PAGE : errorPage, fromId,sortBy);
        } else {
            if (isRefresh) {
                page = DEFAULT_START_PAGE;
                // Disabling the opposite gesture keeps a refresh and a load-more from running at
                // once; both callbacks re-enable both gestures.
                refreshLayout.setEnableLoadMore(false);
            } else {
                page++;
                refreshLayout.setEnableRefresh(false);
            }
            LogUtil.error(TAG, "applyMedicine page = " + page);
            getPresenter().loadData(labelIds, page, fromId,sortBy);
        }
    }

    private void refreshComplete() {
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore();
    }

    private void loadMoreEnd() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onGetLoadData(List<AlbumBean> datas, int page) {
        hideProgressDialog();
        refreshComplete();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        isLoadError = false;
        // Taking the page number from the result keeps the counter on the page actually loaded,
        // including a retried one, so the next load-more goes on from there.
        this.page = page;
        if (page == DEFAULT_START_PAGE) {
            allDatas.clear();
            refreshLayout.setNoMoreData(false);
            // The snapshot is a copy, so appending later pages to allDatas leaves it unchanged.
            fristDatas = datas != null ? new ArrayList<AlbumBean>(datas) : new ArrayList<AlbumBean>();
        }
        if (datas != null && datas.size() > 0) {
            hideStatusLayout();
            allDatas.addAll(datas);
            recyclerAdapter.setData(allDatas);
            if (allDatas.size() > 0) {
                // Message -10 reaches handlerCallback after 200 ms, which gives the list time to
                // lay out the new rows before visible items are counted and reported.
                commonHandler.sendEmptyMessageDelayed(-10, 200l);
            }
        } else {
            // An empty page after earlier rows means the end of the list; an empty first load
            // shows the empty layout instead.
            if (allDatas.size() > 0) {
                hideStatusLayout();
                loadMoreEnd();
            } else {
                showEmptyLayout();
            }
        }
    }

    @Override
    public void onGetLoadDataError(int errorCode, String errorMessage, int onErrorPage) {
        isLoadError = true;
        if (onErrorPage == DEFAULT_START_PAGE) {
            // A failed first page brings back the previous first page and sets the retry to page
            // 1, since page 0's rows are already on screen again.
            allDatas = new ArrayList<AlbumBean>(fristDatas);
            recyclerAdapter.setData(allDatas);
            this.errorPage = DEFAULT_START_PAGE + 1;
        } else {
            this.errorPage = onErrorPage;
        }
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        hideProgressDialog();
        hideStatusLayout();
        refreshComplete();
        ToastUtils.showGlobalToast(errorMessage);
        // Error code 4 chooses the network error layout; any other code chooses the general load
        // error layout.
        switch (errorCode) {
            case 4:
                if (allDatas.size() <= 0) {
                    showNetErrorLayout();
                }
                break;
            default:
                if (allDatas.size() <= 0) {
                    showLoadErrorLayout();
                }
                break;
        }
    }


    /**
     * Album types 13 and 14 open their album screens; other content types and a null album do
     * nothing.
     */
    private void jumpAlbumActivity(AlbumBean albumBean) {
        if (albumBean != null) {
            // Remembered so a later purchase event can mark this album as bought.
            clickAlbumBean = albumBean;
            PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.DISCOVER_CLASS_LIST, "", "", "2");
            if (albumBean.getContentType() == 13) {
                AudioAlbumActivity.start(this, albumBean.getContentId());//跳转音频专辑
            } else if (albumBean.getContentType() == 14) {
                VideoAlbumActivity.start(this, albumBean.getContentId());//跳转视频专辑
            }
        }
    }

    private AlbumBean clickAlbumBean;

    @Override
    protected void onDestroy() {
        MessageUtil.unregister(this);
        sendEndEvent();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyAlbumSuccessEvent(RechargeOrBuyEvent event) {
        if (event != null && event.getAction() != 0 && clickAlbumBean != null) {
            clickAlbumBean.setAlreadyBuy(1);
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(BaseViewHolder baseViewHolder, AlbumBean courseItemBean, View view, int position) {
        jumpAlbumActivity(courseItemBean);
    }

    /**
     * The start event sends 1 with a zero stay time, and the end event sent from onDestroy sends 0
     * with getStayTime.
     */
    public void sendStartEvent() {
        startEventTime = System.currentTimeMillis();
        FindStatistics.sendLabelStayEvent(1, 0, labelIds, getPathId());
    }

    public void sendEndEvent() {
        FindStatistics.sendLabelStayEvent(0, getStayTime(), labelIds, getPathId());
    }

    /**
     * 统计Feed的展示次数
     */
    private void checkRecycleView() {
        // In the linear list the first visible row is counted as it is, the last only if at least
        // half of it is visible, and every row in between is counted.
        if (fromId == 2) {
            if (linearLayoutManager != null) {
                int first = linearLayoutManager.findFirstVisibleItemPosition();
                recordFeedShow(first);
                int last = linearLayoutManager.findLastVisibleItemPosition();
                recordParentFeedShow(last, linearLayoutManager.getHeight());
                for (int i = first + 1; i < last; i++) {
                    recordFeedShow(i);
                }
            }
        } else {
            if (gridLayoutManager != null) {
                int first = gridLayoutManager.findFirstVisibleItemPosition();
                // In the grid, the last one or two positions go through the half-visibility check
                // in recordBabyFeedShow depending on isOdd, and the positions between the first
                // and those are counted directly.
                recordFeedShow(first);
                int last = gridLayoutManager.findLastVisibleItemPosition();

                if (isOdd(last)) {//单数
                    recordBabyFeedShow(last, gridLayoutManager.getHeight());
                    for (int i = first + 1; i < last; i++) {
                        recordFeedShow(i);
                    }
                } else {//双数
                    recordBabyFeedShow(last, gridLayoutManager.getHeight());
                    recordBabyFeedShow(last - 1, gridLayoutManager.getHeight());
                    for (int i = first + 1; i < last - 1; i++) {
                        recordFeedShow(i);
                    }
                }
            }
        }
    }

    public boolean isOdd(int num) {
        return (num & 1) != 1;
    }

    /**
     * Counts the row when half its height fits above the list's bottom edge: with row height 200
     * and list height 1000, a top at y=850 gives 100 <= 150 and is counted, while y=950 gives 100
     * <= 50 and is not.
     */
    private void recordParentFeedShow(int visiblePosition, int recycleViewMeasuredHeight) {
        View visiblePositionView = linearLayoutManager.findViewByPosition(visiblePosition);
        if (visiblePositionView != null && ((visiblePositionView.getHeight() >> 1) <= (recycleViewMeasuredHeight - ((int) visiblePositionView.getY())))) {
            recordFeedShow(visiblePosition);
        }
    }

    private void recordBabyFeedShow(int visiblePosition, int recycleViewMeasuredHeight) {
        // findLastVisibleItemPosition returns -1 when nothing is visible, and last - 1 can also be
        // negative, so such positions are ignored.
        if (visiblePosition < 0) {
            return;
        }
        View visiblePositionView = gridLayoutManager.findViewByPosition(visiblePosition);
        if (visiblePositionView != null && ((visiblePositionView.getHeight() >> 1) <= (recycleViewMeasuredHeight - ((int) visiblePositionView.getY())))) {
            recordFeedShow(visiblePosition);
        }
    }

    public void recordFeedShow(int position) {
        // Positions outside allDatas are dropped, so a stale position from the layout cannot
        // throw.
        if (recyclerAdapter == null || allDatas == null || position >= allDatas.size() || position < 0) {
            return;
        }
        if (albumLabelCount == null) {
            albumLabelCount = new FeedShowCounter();
        }
        // Only items with view type 601 are counted, keyed as contentType_contentId, e.g. content
        // type 13 with id 55 gives "13_55".
        if (allDatas.get(position).getViewType() == 601) {
            LogUtil.info("CountHttp", "recordFeedShow()  position=" + position);
            String value = allDatas.get(position).getContentType() + "_" + allDatas.get(position).getContentId();
            albumLabelCount.addFeedId(value);
        }
    }

    @Override
    public void handlerCallback(Message message) {
        // Message -10, sent after a page loads, counts the visible items and sends them at once,
        // so rows on screen are reported without a scroll.
        switch (message.what) {
            case -10:
                checkRecycleView();
                if (albumLabelCount != null) {
                    albumLabelCount.reportFeedShow();
                }
                break;
        }
    }

    /**
     * 显示播放浮窗
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Toggles the float view when a course is playing; otherwise asks the manager to show the
        // history float.
        if (AudioPlayManager.getInstance().isPlayingCourse()) {
            AudioPlayManager.getInstance().toggleFloatView();
        } else
            AudioPlayManager.getInstance().showHistoryFloat(0, true);
    }

}
