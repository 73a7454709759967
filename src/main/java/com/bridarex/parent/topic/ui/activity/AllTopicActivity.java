/*
 * Shows all topics in a four-column grid with paged loading. initData and the retry handler
 * request a page with the current lastId, and the retry handler first resets it to empty. The
 * adapter's load-more callback sets isLoadingMore and requests the next page with the lastId kept
 * from the previous result. loadSuccess replaces or appends items according to that flag, updates
 * lastId and the load-more state, and picks the content or empty page. loadError shows a toast and
 * then marks load-more as failed or shows the error page. Tapping a topic passes its id and title
 * to the presenter, and the toolbar's back button finishes the activity.
 */
package com.bridarex.parent.topic.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridarex.R;
import com.bridarex.modelex.TopicBeforePostList;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.parent.topic.presenter.AllTopicPresenter;
import com.bridarex.parent.topic.contract.AllTopicContract;
import com.bridarex.parent.topic.ui.adapter.AllTopicAdapter;
import com.calvorix.view.FontTextView;
import com.quatevex.common.bean.ApiError;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.base.BaseActivity;
import com.quatevex.ui.uibase.view.immersion.ImmersionBar;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutManager;

import java.util.List;

public class AllTopicActivity extends BaseActivity<AllTopicPresenter> implements View.OnClickListener,AllTopicContract.IAllTopicView<TopicBeforePostList> {

    private static String KEY_2 = "YOUR_KEY_HERE";
    private RecyclerView rlvAllTopic;
    private AllTopicAdapter mAllTopicAdapter;
    /**
     * Chooses append over replace in loadSuccess, and load-more failure over the error page in
     * loadError.
     */
    private boolean isLoadingMore;
    /**
     * Paging cursor that starts empty and is replaced by the lastId of each successful result.
     */
    private String lastId = "";
    private String title = "全部话题";

    public static void startAllTopicActivity(Context context) {
        context.startActivity(new Intent(context, AllTopicActivity.class));
    }

    @Override
    protected AllTopicPresenter initPresenter() {
        return new AllTopicPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_all_topic;
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        rlvAllTopic = (RecyclerView) rootView.findViewById(R.id.view_all_topic);
        GridLayoutManager layoutManager = new GridLayoutManager(AllTopicActivity.this,4);
        rlvAllTopic.setLayoutManager(layoutManager);
        mAllTopicAdapter = new AllTopicAdapter();
        mAllTopicAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Rapid repeat taps are filtered so one tap opens a topic once.
                if(!ClickUtils.isFastClick()){
                    // Assumes every adapter item is a TopicInfo.
                    mPresenter.jumpAct(((TopicInfo) adapter.getItem(position)).getTopicId(),((TopicInfo) adapter.getItem(position)).getTopicTitle());
                }
            }
        });

        mAllTopicAdapter.setOnLoadMoreListener(new BaseRecyclerAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadingMore = true;
                // Requests the page after the cursor saved from the last successful load.
                mPresenter.loadData(lastId);
            }
        },rlvAllTopic);

        rlvAllTopic.setAdapter(mAllTopicAdapter);
    }

    @Override
    public void initData() {
        showLoadingLayout();
        // On first entry lastId is still empty, so the first page is requested.
        mPresenter.loadData(lastId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;
        }
    }

    public boolean enabledStatusLayout() {
        return true;
    }

    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.view_all_topic;
    }

    @Override
    public StatusLayoutManager.StatusLayoutBuilder buildCustomStatusLayoutView(StatusLayoutManager.StatusLayoutBuilder buider) {
        return buider.setLoadingLayoutId(R.layout.view_loading_status)
                .setErrorView(LayoutInflater.from(this).inflate(R.layout.view_retry_status, null))
                .setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty_status, null));
    }

    @Override
    public void statusLayoutRetry(View retryView) {
        // Resetting the cursor makes a retry start again from the first page.
        lastId = "";
        showLoadingLayout();
        mPresenter.loadData(lastId);
    }

    @Override
    public boolean enabledImmersion() {
        return true;
    }

    @Override
    public boolean enabledCommonToolBar() {
        return false;
    }

    @Override
    public void initImmersion() {
        // Uses dark status-bar icons where supported; otherwise it colours both system bars black.
        if (ImmersionBar.isSupportDarkFont()) {
            ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).keyboardEnable(false).init();
        } else {
            ImmersionBar.with(this).statusBarColor(R.color.black).navigationBarColor(R.color.black).init();
        }
    }

    @Override
    public View getCustomToolBar() {
        RelativeLayout toolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_id);
        FontTextView tvTitle = (FontTextView) toolbarLayout.findViewById(R.id.view_title);
        // The title comes from the fixed title field, and the back icon routes to onClick, which
        // finishes the activity.
        tvTitle.setText(title);
        ImageView ivBack = (ImageView) toolbarLayout.findViewById(R.id.view_back);
        ivBack.setOnClickListener(this);
        return toolbarLayout;
    }

    @Override
    public void loadSuccess(TopicBeforePostList result) {
        if(result!=null){
            // The cursor is updated even when the returned list is empty.
            lastId = result.getLastId();
            String isMore = result.getIsMore();
            List<TopicInfo> beforePost = result.getTopicList();
            if(beforePost!=null && beforePost.size()>0){
                if (!isLoadingMore) {
                    mAllTopicAdapter.setData(beforePost);
                } else {
                    mAllTopicAdapter.addData(beforePost);
                }
            }

            // The comparison is case-insensitive. Only "1" keeps load-more on; any other value,
            // including null, ends paging.
            if("1".equalsIgnoreCase(isMore)){
                mAllTopicAdapter.setEnableLoadMore(true);
            }else {
                mAllTopicAdapter.loadMoreEnd(true);
                mAllTopicAdapter.disableLoadMoreIfNotFullPage();

            }
        }

        // This also runs for a null result. For example, a first load with no topics leaves the
        // count at 0 and shows the empty page.
        if(mAllTopicAdapter.getItemCount()>0){
            showSuccessLayout();
        }else {
            showEmptyLayout();
        }
    }

    @Override
    public void loadError(ApiError apiError) {
        // Reads the message directly, so apiError is expected to be non-null.
        showToast(apiError.getErrorMessage());
        if (isLoadingMore) {
            mAllTopicAdapter.loadMoreFail();
        } else {
            showLoadErrorLayout();
        }
    }

    public static String getKEY_2() {
        return KEY_2;
    }
}
