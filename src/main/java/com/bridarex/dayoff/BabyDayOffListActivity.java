/*
 * Shows a baby's day-off records in a paged list with pull-to-refresh and automatic load-more.
 * Requests go through DayOffPresenter, and every reply comes back through onGetDayOff. mSelIndex
 * is the paging cursor: -1 asks for the first page, and any other value is the cursor the last
 * page returned. mLoadingMore and mRefreshPending keep a refresh from overlapping an outstanding
 * load-more: the refresh is deferred, the load-more reply is dropped, and the first page is
 * requested instead. Each onResume starts an automatic refresh after 300 ms.
 */
package com.bridarex.dayoff;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.dayoff.adapter.DayOffAdapter;
import com.bridarex.dayoff.detail.DayOffDetailActivity;
import com.bridarex.dayoff.entity.DayOffBean;
import com.bridarex.dayoff.presenter.DayOffContract;
import com.bridarex.dayoff.presenter.DayOffPresenter;
import com.bridarex.model.BabyDayOffList;
import com.quatevex.common.utils.NetworkUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.ui.uibase.manager.AppActivityManager;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;

/**
 * 宝宝请假记录列表界面
 */
public class BabyDayOffListActivity extends BaseActivity implements DayOffContract.IDayOffBabyView {

    @Bind(R.id.load_more_education_list_view)
    ListView mListView;
    @Bind(R.id.fl_post_education)
    PtrFrameLayout flPostEducationLayout;
    @Bind(R.id.load_more_list_view_container_educationlist)
    LoadMoreListViewContainer loadMoreListViewContainer;

    private DayOffAdapter mAdapter;
    private DayOffPresenter mDayOffPresenter;
    /**
     * Paging cursor, where -1 means the next reply replaces the list rather than extending it.
     */
    private long mSelIndex = -1;
    /**
     * True between a load-more request and its reply.
     */
    private boolean mLoadingMore;
    /**
     * Set when a pull-to-refresh arrives during a load-more, so the reply can restart from the
     * first page.
     */
    private boolean mRefreshPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_educationnewlist);
        initView();
        // The presenter is created after the handlers are installed. This works because the
        // handlers only read the field when they fire.
        mDayOffPresenter = new DayOffPresenter(this);
        mDayOffPresenter.setBabyDayOffView(this);
    }

    private void initView() {
        this.setHeaderTitle(R.string.dayoff_records);
        mTitleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        loadMoreListViewContainer.useDefaultFooter();
        mAdapter = new DayOffAdapter(this, new ArrayList<DayOffBean>());
        mListView.setAdapter(mAdapter);
        loadMoreListViewContainer.setAutoLoadMore(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DayOffBean dayOffBean = (DayOffBean) mAdapter.getItem(position);
                if(dayOffBean!=null){
                    DayOffDetailActivity.start(BabyDayOffListActivity.this, dayOffBean.getDocId());
                }
            }
        });
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // When offline, the load-more is closed at once with the current empty and more
                // state, so no request is sent.
                if (NetworkUtils.isNetworkAvailable(BabyDayOffListActivity.this)) {
                    mLoadingMore = true;
                    mDayOffPresenter.getDayOffList(mSelIndex);
                } else {
                    loadMoreListViewContainer.loadMoreFinish(mAdapter.isEmpty(),
                            mAdapter.isMore());
                }
            }
        });
        initPullDown();
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    private void initPullDown() {
        final MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        // -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT sizes: full width and content
        // height.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DensityUtils3.screenWidth(15f), 0, DensityUtils3.screenWidth(10f));
        header.setPtrFrameLayout(flPostEducationLayout);

        // The header shows loading for at least 300 ms and takes 1000 ms to close.
        flPostEducationLayout.setLoadingMinTime(300);
        flPostEducationLayout.setDurationToCloseHeader(1000);
        flPostEducationLayout.setHeaderView(header);
        flPostEducationLayout.addPtrUIHandler(header);
        flPostEducationLayout.setPinContent(true);
        flPostEducationLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // While a load-more request is pending, the refresh waits for its reply.
                if (mLoadingMore) {
                    mRefreshPending = true;
                    return;
                }
                // The cursor is reset before the request so the reply clears the old rows.
                mSelIndex=-1;
                mDayOffPresenter.getDayOffList(-1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        flPostEducationLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The field is checked again because it can be cleared by the binder's unbind
                // before the delayed task runs.
                if (flPostEducationLayout != null) {
                    flPostEducationLayout.autoRefresh(true);
                }
            }
        }, 300);
    }

    @Override
    protected int emptyImgRes() {
        return R.drawable.dayoff_empty;
    }

    @Override
    protected int emtpyTextRes() {
        return R.string.dayoff_empty;
    }

    @Override
    public void onGetDayOff(String code, String msg, BabyDayOffList dayOffList) {
        // A load-more reply that arrives while a refresh is queued is discarded, and a first-page
        // request replaces it. refreshComplete then runs on that later reply.
        if (mLoadingMore) {
            mLoadingMore = false;
            if (mRefreshPending) {
                mRefreshPending = false;
                mSelIndex = -1;
                mDayOffPresenter.getDayOffList(-1);
                return;
            }
        }
        flPostEducationLayout.refreshComplete();
        // "10000" is the only code treated as success.
        if ("10000".equalsIgnoreCase(code)) {
            if (dayOffList != null && dayOffList.getDayOffList() != null && dayOffList.getDayOffList().size() > 0) {
                // A first-page reply replaces the rows; any later page appends.
                if(mSelIndex==-1){
                    mAdapter.clear();
                }
                mSelIndex=dayOffList.getSelIndex();
                mAdapter.addAll(dayOffList.getDayOffList());
                // A full page of 25 means another page may follow. For example, 25 items keeps
                // load-more on, while 12 turns it off.
                mAdapter.setMore(dayOffList.getDayOffList().size()==25);
                loadMoreListViewContainer.loadMoreFinish(mAdapter.isEmpty(), mAdapter.isMore());
                mAdapter.notifyDataSetChanged();
            } else {
                // A page with no items ends paging; an empty first page clears the list.
                if (mSelIndex == -1) {
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                }
                loadMoreListViewContainer.loadMoreFinish(mAdapter.isEmpty(), false);
            }
            if (mAdapter.isEmpty()) {
                showEmpty();
            } else {
                showContent();
            }
        } else {
            // A failed first page shows the error state. A failed later page only closes the
            // load-more and keeps the rows already shown.
            if(mSelIndex==-1){
                showError();
            }else{
                loadMoreListViewContainer.loadMoreFinish(mAdapter.isEmpty(), mAdapter.isMore());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Going back opens the apply screen first unless it is already in the activity stack.
        if(AppActivityManager.getInstance().getActivity(DayOffApplyActivity.class)==null){
            IntentBuilder.of(BabyDayOffListActivity.this, DayOffApplyActivity.class).start();
        }
        super.onBackPressed();
    }

}
