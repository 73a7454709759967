/*
 * Shows a paged list of authors for the status value held in authorListStatus, and lets the user
 * open an author's home page or follow and unfollow authors. initView registers for events and
 * wires the adapter to allDatas, then initData asks the presenter for the first page. The
 * presenter answers through onGetAuthorListSuccess or onGetAuthorListFail, which fill allDatas and
 * switch between status layouts. A follow click goes to the presenter, and onFollowUserSuccess
 * posts a UserAttentionEvent that this fragment's own subscriber uses to update the matching row
 * and its fan count. Visibility changes report page-view statistics.
 */
package com.bridarex.parent.find.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.find.stat.FindStatistics;
import com.bridarex.parent.find.stat.PvStatistics;
import com.bridarex.parent.find.bean.AuthorBean;
import com.bridarex.parent.find.presenter.AuthorListPresenter;
import com.bridarex.parent.find.contract.AuthorListContract;
import com.bridarex.parent.find.ui.adapter.AuthorListAdapter;
import com.bridarex.parent.find.tags.FindUtils;
import com.bridarex.parent.media.bean.UserAttentionEvent;
import com.bridarex.parent.personal.ui.activity.PersonalHomePageActivity;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.quatevex.common.Core;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthorListFragment extends BaseParentFragment<AuthorListPresenter> implements AuthorListContract.IAuthorListView,
        BaseRecyclerAdapter.OnItemChildHolderClickListener<AuthorBean,BaseViewHolder>,
        BaseRecyclerAdapter.OnItemHolderClickListener<AuthorBean,BaseViewHolder> {

    private static final String TAG = "AuthorListFragment";

    public static AuthorListFragment newInstance(){
        return new AuthorListFragment();
    }

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Sent as a string with every load and with statistics. When it equals 1, a successful
     * non-empty load also ends load-more.
     */
    private int authorListStatus = 1;
    /**
     * Items come from the presenter and are shown by the adapter, which receives this list in
     * initRecycleView. Code here changes the list and then calls notifyAllDataChanged.
     */
    private List<BaseBean> allDatas = new ArrayList<>();
    private AuthorListAdapter mAdapter;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_author_layout;
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    protected AuthorListPresenter initPresenter() {
        return new AuthorListPresenter();
    }

    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.refreshLayout;
    }

    /**
     * Retrying from a status layout shows the loading layout and reloads the first page, passing
     * showLoading true as initData does.
     */
    @Override
    public void statusLayoutRetry(View view) {
        showLoadingLayout();
        loadAuthorList(true);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        MessageUtil.register(this);
        initRecycleView();
        initRefresh();
    }

    @Override
    public void initData() {
        super.initData();
        showLoadingLayout();
        loadAuthorList(true);
        LogUtil.info(TAG,"initData");
    }

    /**
     * The int status is turned into a string for the presenter, so status 1 is sent as "1".
     */
    private void loadAuthorList(boolean showLoading){
        getPresenter().loadAuthorList(authorListStatus + "",  showLoading);
    }


    private void initRecycleView() {
        mAdapter = new AuthorListAdapter();
        mAdapter.setData(allDatas);
        mAdapter.setOnItemHolderClickListener(this);
        mAdapter.setOnItemChildHolderClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getParentActivity()));
        recyclerView.setAdapter(mAdapter);
        // Pull-to-refresh is turned off, which leaves load-more, wired in initRefresh, as the only
        // paging gesture.
        refreshLayout.setEnableRefresh(false);
    }

    private void initRefresh() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
              // Later pages pass showLoading false. The load-more footer is closed by
              // refreshComplete in both result callbacks.
              loadAuthorList(false);
            }
        });
    }

    /**
     * Only stores the value and does not reload. It takes effect on the next load, click or
     * statistics report.
     */
    public void upateTaskState(int state){
        this.authorListStatus = state;
    }

    @Override
    public void onGetAuthorListSuccess(List list, boolean loadLocalData, boolean isLoadNewData) {
        LogUtil.info(TAG,"  onGetAuthorListSuccess()");
        hideStatusLayout();
        refreshComplete();
        // Load-more is enabled again on each result and may be closed right after by loadMoreEnd.
        refreshLayout.setEnableLoadMore(true);

        // For a new first page the old items are dropped, so the result replaces the list instead
        // of being appended to it.
        if (isLoadNewData)
            allDatas.clear();

        // An empty result with items already shown means no more pages. With nothing shown, the
        // empty layout is displayed instead. Either way nothing is added.
        if (CollectionUtils.isEmpty(list)){
            if (allDatas.size() > 0){
                loadMoreEnd();
            }else {
                showEmptyLayout();
            }
            return;
        }

        // With status 1, no further pages are requested after the first non-empty result.
        if (authorListStatus == 1){
            loadMoreEnd();
        }

        hideStatusLayout();
        allDatas.addAll(list);
        notifyAllDataChanged();

    }

    @Override
    public void onGetAuthorListFail(int code, String msg) {
        LogUtil.info(TAG,"  onGetAuthorListFail()");
        hideStatusLayout();
        refreshComplete();
        refreshLayout.setEnableLoadMore(true);
        // Error layouts appear only when the list is empty; with items on screen a failure leaves
        // them as they are. Code 4 shows the network error layout, 3 the empty layout, and any
        // other code the load error layout.
        switch (code) {
            case 4:
                if (allDatas.size() <= 0){
                    showNetErrorLayout();
                }
                break;
            case 3:
                if (allDatas.size() <= 0){
                    showEmptyLayout();
                }
                break;
            default:
                if (allDatas.size() <= 0){
                    showLoadErrorLayout();
                }
                break;
        }
    }

    /**
     * Ends both the refresh and the load-more indicators, whichever one is running.
     */
    private void refreshComplete(){
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore();
    }

    private void loadMoreEnd(){
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    private void notifyAllDataChanged(){
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseViewHolder baseViewHolder, AuthorBean authorBean, View view, int i) {
        // Rapid repeat taps are ignored so the home page is not opened twice.
        if (AppUtils.isDoubleClick()) return;
        if (authorBean != null) {
            LogUtil.info(TAG,"  onItemClick()   AuthorId = " + authorBean.getAuthorId());

            PathManager pathManager =  PathManager.getInstance();
            // Page path info is updated before the home page starts, with the same page key and
            // status string that are passed to start.
            pathManager.updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.AUTHOR_HOME, authorListStatus + "", "", "2");
            PersonalHomePageActivity.start(getParentActivity(),authorBean.getAuthorId(),StatisticsEventKeys.AUTHOR_HOME,authorListStatus+"","");
        }
    }

    @Override
    public void onItemChildClick(BaseViewHolder baseViewHolder, AuthorBean authorBean, View view, int i) {
        // Only the layout_attention child is handled; clicks on other child views do nothing.
        switch (view.getId()) {
            case R.id.layout_attention:{
                if (authorBean != null) {
                    LogUtil.info(TAG,"  onItemClick()   AuthorId = " + authorBean.getAuthorId());
                    onAttentionClick(authorBean, (ViewGroup) view);
                }
                break;
            }
        }
    }

    /**
     * 点击关注的处理事件
     *
     * @param authorBean
     */
    private void onAttentionClick(final AuthorBean authorBean, ViewGroup viewGroup) {
        if (null == authorBean) {
            return;
        }
        // The animation starts before the request is sent, so the row changes at once, before any
        // answer arrives.
        followAnimation(viewGroup);
        LogUtil.debug(TAG, " -> : onAttentionClick(): authorId = " + authorBean.getAuthorId() + " authorType = " + authorBean.getAuthorType());
        // An isFollow of "0" sends request code 295, and any other value sends 296.
        // onFollowUserSuccess maps 295 to followed (1) and 296 to not followed (0).
        if ("0".equalsIgnoreCase(authorBean.getIsFollow())) {
            //未关注
            getPresenter().onFollowUser(295, authorBean.getAuthorId(), authorBean.getAuthorType());
        } else {
            getPresenter().onFollowUser(296, authorBean.getAuthorId(), authorBean.getAuthorType());
        }
    }

    private void followAnimation(ViewGroup viewGroup) {
        if (viewGroup != null && viewGroup.getChildCount() > 0) {
            viewGroup.getChildAt(0).setVisibility(View.GONE);
            viewGroup.getChildAt(1).setVisibility(View.VISIBLE);
            viewGroup.getChildAt(1).startAnimation(FindUtils.loadCutLineAnimation(getContext()));
        } else {
            LogUtil.error(TAG, " -> : followAnimation(): viewGroup == null || viewGroup.getChildCount() <= 0");
        }
    }

    @Override
    public void onFollowUserSuccess(int mReqCode, String userId) {
        LogUtil.debug(TAG, "  onFollowUserSuccess()");
        int tatus = 0;//0 未关注 1已关注
        // A request code other than 295 or 296 leaves the status at 0 and reports no statistic.
        if (mReqCode == 296) {
            tatus = 0;
            FindStatistics.reportFollowCancel(userId,StatisticsEventKeys.AUTHOR_HOME,authorListStatus+"","");
        } else if (mReqCode == 295) {
            tatus = 1;
            FindStatistics.reportFollow(userId,StatisticsEventKeys.AUTHOR_HOME,authorListStatus+"","");
        }
        // This fragment is itself subscribed, so its own post reaches onReceiveAttentionEvent and
        // updates the row.
        UserAttentionEvent event = new UserAttentionEvent(userId, tatus);
        MessageUtil.post(event);
    }

    @Override
    public void onFollowUserFailure(int mReqCode, int errorCode, String msg) {
        LogUtil.debug(TAG, "  onFollowUserFailure()");
        showToast(msg);
        // The data was not changed, but followAnimation already changed the row's children, so
        // every row is bound again from the data.
        notifyAllDataChanged();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onReceiveAttentionEvent(UserAttentionEvent event) {
        if (event == null)
            return;

        // Events can arrive when the fragment is not attached, and then they are ignored.
        if (!isAdded()) {
            return;
        }

        LogUtil.info(TAG,"onReceiveAttentionEvent " + event.getUserId() + "  " + event.getAttention());

        if (mAdapter == null || allDatas == null || allDatas.size() == 0) {
            return;
        }

        // The event's attention value is turned into an int, so 1 means followed and 0 means not
        // followed, as in onFollowUserSuccess.
        refreshFollowStatus(Integer.valueOf(event.getAttention()), event.getUserId());
    }

    /**
     * 刷新关注列表
     * @param attention
     * @param authorId
     */
    public void refreshFollowStatus(int attention, String authorId) {
        LogUtil.info(TAG,"refreshFollowStatus()   attention = " + attention + " authorId = " + authorId);
        if (mAdapter == null || allDatas == null || allDatas.size() == 0 || TextUtils.isEmpty(authorId))
            return;

        // Items that are not AuthorBean are skipped. Only the first item whose id matches is
        // updated, and the loop then stops.
        for (int i = 0; i < allDatas.size(); i++) {
            if (allDatas.get(i) instanceof AuthorBean) {
                AuthorBean bean = (AuthorBean) allDatas.get(i);
                if (bean != null && TextUtils.equals(bean.getAuthorId(), authorId)) {
                    bean.setIsFollow(attention + "");
                    //设置粉丝 关注数
                    refreshAuthorFansCount(attention,bean);
                    notifyAllDataChanged();
                    break;
                }
            }
        }
    }

    private void refreshAuthorFansCount(int isFollow,AuthorBean authorBean) {
        LogUtil.info(TAG,"refreshAuthorFansCount()   attention = " + isFollow + " authorId = " + authorBean.getAuthorId());
        // An unfollow lowers the count without going below zero: "5" becomes "4", while "1" and
        // "0" both become "0". A follow adds one, so "5" becomes "6". Any other value of isFollow
        // leaves the count as it is.
        if (isFollow == 0) {
            //关注数减1
            long fansCount = Long.parseLong(authorBean.getFansCount());
            long count = fansCount - 1;
            if (count > 0){
                authorBean.setFansCount(count + "");
            }else {
                authorBean.setFansCount("0");
            }
        } else if (isFollow == 1) {
            //关注数加1
            long fansCount = Long.parseLong(authorBean.getFansCount());
            authorBean.setFansCount((fansCount + 1) + "");
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the subscriber that initView registered, so no attention events are
        // delivered once the view is gone.
        MessageUtil.unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.info(TAG,"onVisible() ");
        // Page view reports use 1 when the page becomes visible and 0 when it is hidden.
        pvEvent(1);

        //友盟也要打点
        SBApplication.getInstance();
        UmengStats.onEventParam(Core.getContext(), "pv_author_home",
                authorListStatus + "");
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        LogUtil.info(TAG,"onInVisible() ");
        pvEvent(0);
    }

    /**
     * PV打点
     */
    private void pvEvent(int onSee) {
        // Each report sends the visibility flag, the stay time from the base class, the status
        // string and the activity's path id.
        PvStatistics.report(onSee, getStayTime(),authorListStatus+"",getParentActivity().getPathId());
    }


}
