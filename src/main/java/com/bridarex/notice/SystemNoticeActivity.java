/*
 * Lists system notices in a pull-to-refresh recycler, wrapped in a layout that switches between
 * loading, content, error and empty states. The activity is the view half of a presenter pair.
 * initLayout wires the back button, the list and the error retry, then creates
 * SystemNoticePresenter and starts the first load. The presenter calls back through the
 * ISystemNoticeView methods to set the adapter and switch states. Load-more stays off until the
 * first non-refresh load completes.
 */
package com.bridarex.notice;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.calvorix.events.EventTracker;
import com.elraro.ui.component.LceLayout;
import com.ui.adapter.SystemNoticeAdapter;

public class SystemNoticeActivity extends BaseActivity implements ISystemNoticeView {
    private XRecyclerView mRecyclerView;
    private LceLayout mLceLayout;
    private ISystemNoticePresenter mPresenter;

    /**
     * Callers supply the top bar title as the "title" extra, which initLayout reads back.
     */
    public static void start(Context context, String title) {
    	Intent intent = new Intent(context, SystemNoticeActivity.class)
    			.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_system_notice);
        
        ((TextView) findViewById(R.id.topbarTv)).setText(getIntent()
				.getStringExtra("title"));

		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SystemNoticeActivity.this.finish();
			}
		});
        
        initListView();
        initLceLayout();

        // Must run after initListView and initLceLayout, because the presenter starts loading at
        // once and its callbacks use both views.
        initPresenter();
        
        EventTracker.track("02_20_01_intoSystemMessage");
    }

    private void initListView() {
        mRecyclerView = (XRecyclerView) findViewById(R.id.system_notice_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Stays disabled until showLoading reports a finished initial load, so paging cannot start
        // on an empty list.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadSystemNotices(true);
            }

            @Override
            public void onLoadMore() {
                mPresenter.loadMore();
            }
        });
    }

    private void initLceLayout() {
        mLceLayout = (LceLayout) findViewById(R.id.system_notice_lce);
        mLceLayout.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadSystemNotices(false);
            }
        });
    }

    private void initPresenter() {
        mPresenter = new SystemNoticePresenter(this);
        mPresenter.loadSystemNotices(false);
    }
    
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading(boolean isRefresh, boolean isLoadingMore, boolean isFirstLoad) {
        // Only the first matching branch runs. (false,false,true) shows the loading layout.
        // (any,true,false) only ends load-more. (false,false,false) shows content and turns on
        // load-more. (true,false,false) shows content and ends the refresh. A refresh with
        // isFirstLoad true matches no branch.
        if (!isRefresh && isFirstLoad) {
            mLceLayout.showLoading();
        } else if (isLoadingMore && !isFirstLoad) {
            mRecyclerView.loadMoreComplete();
        } else if (!isRefresh && !isFirstLoad) {
            mLceLayout.showContent();
            mRecyclerView.setLoadingMoreEnabled(true);
            mRecyclerView.refreshComplete();
        } else if (isRefresh && !isFirstLoad) {
            mLceLayout.showContent();
            mRecyclerView.refreshComplete();
        }
    }

    @Override
    public void showError(int code, String errMsg) {
        // When no items are shown, the error layout replaces the list and the adapter is cleared.
        // Otherwise the existing items stay visible and both the refresh and load-more indicators
        // are stopped.
        if (mRecyclerView.getMyAdapter() == null || mRecyclerView.getMyAdapter().getItemCount() == 0) {
            mLceLayout.showError(true);
            mRecyclerView.setAdapter(null);
            mRecyclerView.refreshComplete();
        } else {
            mLceLayout.showContent();
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void showNoMore() {
        mRecyclerView.loadMoreComplete();
        mRecyclerView.noMoreLoading();
    }

    @Override
    public void showEmpty() {
        mLceLayout.showEmpty();
    }

    @Override
    public void setAdapter(SystemNoticeAdapter systemNoticeAdapter) {
        mRecyclerView.setAdapter(systemNoticeAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown has run.
        mPresenter.onDestroy();
    }

}
