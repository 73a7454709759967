/*
 * Shows a follow feed in a RecyclerView inside a SmartRefreshLayout, with FollowPresenter doing
 * the loading. initView registers for bus events and gives the adapter the shared datas list, and
 * initLazyData then asks the presenter for cached data and a fresh first page. The presenter
 * answers through setCacheData, setRefreshData, setLoadMoreData and setRefreshError, which change
 * datas in place and notify the adapter. Like and follow taps go to the presenter, and its
 * likeResult and attentionResult callbacks post bus events. This fragment receives its own
 * UserAttentionEvent to update every article by that author. The bus registration made in initView
 * is undone in onDestroyView.
 */
package com.bridarex.parent.find.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.event.UpdateFontStyleEvent;
import com.bridarex.parent.find.model.FollowFeedModel;
import com.bridarex.parent.find.stat.FindStatistics;
import com.bridarex.parent.find.bean.ArticleAuthorBean;
import com.bridarex.parent.find.bean.FindArticleBean;
import com.bridarex.parent.find.bean.FindBaseBean;
import com.bridarex.parent.find.bean.HolderEmptyBean;
import com.bridarex.parent.find.bean.HolderErrorBean;
import com.bridarex.parent.find.bean.HolderNetErrorBean;
import com.bridarex.parent.find.presenter.FollowPresenter;
import com.bridarex.parent.find.contract.FollowContract;
import com.bridarex.parent.find.tags.FindUIUtils;
import com.bridarex.parent.find.tags.FindUtils;
import com.bridarex.parent.find.event.ArticleLikeEvent;
import com.bridarex.parent.find.event.FindRefreshEvent;
import com.bridarex.parent.find.ui.adapter.FollowMultiViewTypeAdapter;
import com.bridarex.parent.media.bean.UserAttentionEvent;
import com.bridarex.parent.personal.ui.activity.PersonalHomePageActivity;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.utils.ToastUtils;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnRefreshListener;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FollowFragment extends BaseParentFragment<FollowPresenter> implements FollowContract.IFollowView, BaseRecyclerAdapter.OnItemChildHolderClickListener<FindBaseBean, BaseViewHolder>, BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean, BaseViewHolder> {

    private final String TAG = "FollowFragment";
    @Bind(R.id.list_top_line)
    View topLine;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView mRecycleView;
    private FollowMultiViewTypeAdapter<BaseTypeBean> mAdapter;
    /**
     * This is the same list instance the adapter was given in initRecycleView, so every callback
     * edits it in place. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<BaseTypeBean> datas = new ArrayList<BaseTypeBean>();
    private LinearLayoutManager layoutManager;
    /**
     * Collects the keys of feed items reported as shown; recordFeedShow recreates it if it is
     * null.
     */
    private FindStatistics findCount = new FindStatistics();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_follow;
    }

    @Override
    protected FollowPresenter initPresenter() {
        return new FollowPresenter();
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
    protected boolean isUsedFragmentShow() {
        return true;
    }

    @Override
    public void statusLayoutRetry(View view) {
        // Retry from the status layout does not call the presenter directly; it scrolls to the top
        // and starts the refresh header, which reaches onRefreshData through the refresh listener.
        scroolTopAutoRefresh();
    }

    @Override
    public void onDestroyView() {
        // The exit report carries the stay time, and the unregister pairs with the register in
        // initView so the bus holds no callbacks into a destroyed view.
        CountSetting.pvExitDiscover("1", getStayTime());
        MessageUtil.unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.DISCOVER, "1", "feed", "1");
    }

    @Override
    public void initLazyData() {
        super.initLazyData();
        // The cache is requested before the network refresh so the list can show something first.
        // setCacheData only fills an empty list, so if the refresh lands first its items are not
        // replaced.
        getPresenter().getCacheData();
        getPresenter().onRefreshData();
    }

    @Override
    public void initData() {
        super.initData();
        // The loading layout stays up until a presenter callback calls hideStatusLayout.
        showLoadingLayout();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Without this registration none of the @Subscribe methods below receive events.
        MessageUtil.register(this);
        initRecycleView();
        initRefreshLayout();
    }

    private void initRecycleView() {
        mAdapter = new FollowMultiViewTypeAdapter<>();
        mAdapter.setData(datas);
        mAdapter.setOnItemHolderClickListener(this);
        mAdapter.setOnItemChildHolderClickListener(this);
        layoutManager = new LinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // The top divider is shown while dy > 0 and hidden for any dy <= 0, including dy 0.
            // The visibility checks skip redundant setVisibility calls on every scroll frame.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //屏幕向下滑动 dy>0
                //屏幕向上滑动 dy<0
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

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });

    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPresenter().onRefreshData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is ignored while the list is empty, so paging never starts before a
                // first page or holder row exists.
                if (datas == null || datas.size() == 0)
                    return;

                getPresenter().onLoadMoreData("", "");
            }
        });
    }

    private void checkRecycleView() {
        if (layoutManager != null) {
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            recordFeedShow(firstVisibleItem);
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            recordFeedShow(lastVisibleItem);
            //从第一个可见的到最后一个可见的feed
            for (int i = firstVisibleItem + 1; i < lastVisibleItem; i++) {
                recordFeedShow(i);
            }
        }
    }

    /**
     * Builds the key contentType_contentId for the row, e.g. type 1 and id 42 give "1_42", and
     * queues it in findCount. Positions below 0 or at or past the list size are ignored.
     */
    public void recordFeedShow(int position) {
        if (mAdapter == null || datas == null || position >= datas.size() || position < 0) {
            return;
        }
        if (findCount == null) {
            findCount = new FindStatistics();
        }
        String key;
        key = ((FindBaseBean) datas.get(position)).getContentType() + "_" + ((FindBaseBean) datas.get(position)).getContentId();
        findCount.addPendingFeed(key);
    }


    //////////////////////////////////////////////////////////events//////////////////////////////////////////////////////

    @Subscribe
    public void onReceiveStyleEvent(UpdateFontStyleEvent event) {
        if (event != null && mAdapter != null) {
            // A font style change rebinds every row so the new style applies.
            mAdapter.notifyDataSetChanged();
        }
    }

    //更新
    @Subscribe
    public void onReceiveRefreshEvent(FindRefreshEvent event) {
        if (event != null) {
            LogUtil.info(TAG, "onReceiveRefreshEvent " + event.getRefreshType() + "  " + event.getTabId());
            // Only events with tab id 3 scroll to the top and refresh; all others are only logged.
            if (event.getTabId() == 3 && datas != null) {
                scroolTopAutoRefresh();
            }
        }
    }

    //点赞的事件
    @Subscribe
    public void onReceiveLikeEvent(ArticleLikeEvent event) {
        if (event != null) {
            LogUtil.info(TAG, "onReceiveLikeEvent " + event.getArticleId() + "  " + event.getLikeState());
        }
    }

    //关注
    @Subscribe
    public void onReceiveAttentionEvent(UserAttentionEvent event) {
        if (event != null) {
            LogUtil.info(TAG, "onReceiveAttentionEvent " + event.getUserId() + "  " + event.getAttention());
            if (mAdapter != null && datas != null && datas.size() != 0) {
                // The attention value is parsed to an int before every article by that user is
                // updated.
                refreshAttention(Integer.valueOf(event.getAttention()), event.getUserId());
            }
        }
    }

    private void scroolTopAutoRefresh() {
        // The status layout is hidden and the list is scrolled to 0 first, so the refresh header
        // is visible. autoRefresh then goes through the OnRefreshListener to onRefreshData, as a
        // manual pull does.
        hideStatusLayout();
        if (mRecycleView != null) {
            mRecycleView.scrollToPosition(0);
        }
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    //刷新完成
    private void loadRefreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(true);
            // Clearing the no-more-data flag re-enables load-more after setLoadMoreData may have
            // turned it off for the previous set of pages.
            refreshLayout.setNoMoreData(false);
        }
    }

    @Override
    public void onItemChildClick(BaseViewHolder holder, FindBaseBean bean, View view, int position) {
        // Attention, like and avatar taps need a FindArticleBean and do nothing for other beans,
        // while the tag tap works with any FindBaseBean.
        FindArticleBean bean_common = null;
        if (bean instanceof FindArticleBean) {
            bean_common = (FindArticleBean) bean;
        }
        switch (view.getId()) {
            case R.id.layout_attention:
                if (bean_common != null) {
                    onAttentionClick(bean_common, (ViewGroup) view, position);
                }
                break;
            case R.id.like_layout:
                if (bean_common != null) {
                    onSendContentLike(bean_common, (ViewGroup) view, position);
                }
                break;
            case R.id.img_avatar:
                if (bean_common != null) {
                    goToUserPage(bean_common.getAuthor());
                }
                break;
            case R.id.tv_general_tag:
                FindUIUtils.openLibraryTag(getContext(), bean);
                break;

        }

    }

    //错误界面处理
    @Override
    public void setRefreshError(int type, int code) {
        hideStatusLayout();
        loadRefreshComplete();
        // Code 20002 replaces the whole list with one network-error holder row, and any other code
        // replaces it with a generic error holder. Both branches do nothing before the adapter
        // exists.
        if (code == 20002) {
            if (mAdapter != null) {
                datas.clear();
                datas.add(new HolderNetErrorBean(-1));
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if (mAdapter != null) {
                datas.clear();
                datas.add(new HolderErrorBean(-1));
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    //缓存数据处理
    @Override
    public void setCacheData(ArrayList<BaseTypeBean> list) {
        if (mAdapter != null && datas != null && list != null && list.size() != 0) {
            hideStatusLayout();
            // Cached items are used only while the list is still empty.
            if (datas.size() <= 0) {
                datas.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    //刷新处理
    @Override
    public void setRefreshData(ArrayList<BaseTypeBean> list) {
        if (mAdapter != null) {
            hideStatusLayout();
            loadRefreshComplete();
            if (list == null) {
                list = new ArrayList<>();
            }
            // The first row's top line is hidden for an ad, matched by data type "AD_DATA_TYPE"
            // and cast to AdvBean, or for a FindBaseBean. Rows of any other type keep their line.
            if (list.size() > 0) {
                if ("AD_DATA_TYPE".equals(list.get(0).getDataType())) {
                    ((AdvBean) list.get(0)).setShowTopLine(false);
                } else {
                    if(list.get(0) instanceof FindBaseBean) {
                        ((FindBaseBean) list.get(0)).setShowTopLine(false);
                    }
                }
            }
            datas.clear();
            datas.addAll(list);
            // An empty or null result leaves a single HolderEmptyBean row, so the list shows an
            // empty state rather than nothing.
            if(datas.size() == 0 ) {
                datas.add(new HolderEmptyBean(-1));
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    //加载更多处理
    @Override
    public void setLoadMoreData(ArrayList<BaseTypeBean> list) {
        if (mAdapter != null) {
            hideStatusLayout();
            loadLoadMoreComplete();
            // An empty page still ends the load-more animation but leaves the list unchanged.
            if (list == null || list.size() == 0) {
                return;
            }


            // If the first row's view type passes FindUtils.isType5To8, the whole list is cleared
            // before the new page is appended, so that row is not kept above real items.
            if (datas.size() > 0 && FindUtils.isType5To8(datas.get(0).getViewType())) {
                datas.clear();
            }
            datas.addAll(list);
            mAdapter.notifyDataSetChanged();
            // The hasMore flag is read straight from the presenter's FollowFeedModel; when it is
            // false the footer stops offering more data.
            if (refreshLayout != null && !((FollowFeedModel) getPresenter().getModel()).hasMore) {
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    private void loadLoadMoreComplete() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(true);
        }
    }

    private void onAttentionClick(final FindBaseBean bean, final ViewGroup view, final int position) {


        if (bean instanceof FindArticleBean) {
            FindArticleBean articleBean = (FindArticleBean) bean;
            // Child 0 is hidden and child 1 is shown with an animation while the request runs. If
            // attentionResult gets result 0, it redraws all rows, which rebinds these views from
            // the bean.
            view.getChildAt(0).setVisibility(View.GONE);
            view.getChildAt(1).setVisibility(View.VISIBLE);
            view.getChildAt(1).startAnimation(FindUtils.loadCutLineAnimation(getContext()));
            getPresenter().onAttention(articleBean, position);
        }
    }

    private void onSendContentLike(final FindArticleBean bean, final ViewGroup view, final int position) {
        if (view == null || view.getChildCount() == 0) {
            return;
        }
        // The icon is switched before the request based on the current state: state 0 shows the
        // liked icon and any other state shows the default icon. The bean's state is not changed
        // here.
        if (bean.getLikeState() == 0) {
            ((ImageView) view.getChildAt(0)).setImageResource(R.drawable.find_list_like);
        } else {
            ((ImageView) view.getChildAt(0)).setImageResource(R.drawable.find_list_like_defult);
        }
        getPresenter().onSendContentLike(bean);
    }

    private void goToUserPage(ArticleAuthorBean bean) {
        // A double tap is dropped first, and an author without an id opens nothing.
        if (AppUtils.isDoubleClick()) {
            return;
        }
        if (bean == null || TextUtils.isEmpty(bean.getId())) {
            return;
        }
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.DISCOVER, "1", "feed", "1");
        PersonalHomePageActivity.start(getActivity(), bean.getId(), StatisticsEventKeys.DISCOVER, "1", "feed");
    }

    /////////////////////////////////////////////////////////点击事件///////////////////////////////////////////////////////////
    @Override
    public void onItemClick(BaseViewHolder holder, BaseTypeBean bean, View view, int position) {
        // View types 5 and 6 scroll to the top and refresh, and 101 to 103 open the article detail
        // page. Any other type does nothing.
        switch (bean.getViewType()) {
            case 5:
            case 6:
                scroolTopAutoRefresh();
                break;
            case 101:
            case 102:
            case 103:
                LogUtil.info(TAG, "onItemClick 文章" + position);
                // A non-article bean with type 101 to 103 still opens, with an empty open mode and
                // an empty URL.
                String mOriginUrl = "";
                String mOpenMode = "";

                if (bean instanceof FindArticleBean) {
                    // On first open the id is added to the model's read set and the row is
                    // redrawn. Any throwable is caught and printed, so navigation still happens.
                    if (!((FindArticleBean) bean).isRead()) {
                        try {
                            if(getPresenter() != null && getPresenter().getModel() != null) {
                                ((FollowFeedModel) getPresenter().getModel()).addReadId(FindUtils.getDataKey(bean));
                            }
                            ((FindArticleBean) bean).setRead(true);
                            mAdapter.notifyItemChanged(position);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    mOpenMode = ((FindArticleBean) bean).getOpenMode();
                    mOriginUrl = ((FindArticleBean) bean).getOriginUrl();
                }

                PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.DISCOVER, "1", "feed", "1");
                JumpUtils.jumpArticleDetail(getActivity(), mOpenMode, mOriginUrl, bean.getDataId(), bean.getDataType(), StatisticsEventKeys.DISCOVER, "1", "feed");
                break;
        }
    }

    ///////////////////////////////////////////////////////////////结果处理///////////////////////////////////////////////////////////////

    @Override
    public void likeResult(int result, FindArticleBean bean, int likeState) {
        if (bean != null && mAdapter != null) {
            // Result 0 redraws every row, so the icon set early in onSendContentLike goes back to
            // the bean's state. Result 1 posts ArticleLikeEvent keyed contentType_contentId and
            // reports a like when likeState is 1, otherwise a cancel. Other results do nothing.
            if (result == 0) {
                mAdapter.notifyDataSetChanged();
            } else if (1 == result) {
                MessageUtil.post(new ArticleLikeEvent(likeState, bean.getContentType() + "_" + bean.getContentId()));
                if (likeState == 1) {
                    FindStatistics.reportLike("article", bean.getContentId(), StatisticsEventKeys.DISCOVER, "1", "");
                } else {
                    FindStatistics.reportLikeCancel("article", bean.getContentId(), StatisticsEventKeys.DISCOVER, "1", "");
                }
            }
        }
    }

    @Override
    public void attentionResult(int result, int isFollow, String userId) {
        // Result 0 redraws every row. Any other result posts UserAttentionEvent, which this
        // fragment also receives, and counts isFollow 1 as a follow and anything else as a cancel.
        if (result == 0) {
            mAdapter.notifyDataSetChanged();
        } else {
            MessageUtil.post(new UserAttentionEvent(userId, isFollow));
            if (isFollow == 1) {
                //统计 关注
                UmengStats.onEventParam(getContext(), "ev_follow", "1");
                FindStatistics.reportFollow(userId, StatisticsEventKeys.DISCOVER, "1", "");
            } else {
                //统计 取消关注
                UmengStats.onEventParam(getContext(), "ev_follow_cancel", "1");
                FindStatistics.reportFollowCancel(userId, StatisticsEventKeys.DISCOVER, "1", "");
            }
        }
    }

    //事件 -点赞
    public void refreshLikeState(String key, int likeStatus) {
        // Updates only the first row whose FindUtils.getDataKey matches key. The loop stops at
        // that row even if it is not an article, and an empty key is ignored.
        if (mAdapter != null && !TextUtils.isEmpty(key)) {
            for (int i = 0; i < datas.size(); i++) {
                if (FindUtils.getDataKey(datas.get(i)).equals(key)) {
                    if (datas.get(i) instanceof FindArticleBean) {
                        ((FindArticleBean) datas.get(i)).setLikeState(likeStatus);
                        mAdapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        }
    }

    //事件-关注
    public void refreshAttention(int isFollow, String userId) {
        if (mAdapter != null && datas != null && datas.size() != 0 && !TextUtils.isEmpty(userId)) {
            // Every article whose author id matches is updated, e.g. two posts by user "7" both
            // take the new isFollow value, followed by one full redraw.
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i) instanceof FindArticleBean) {
                    FindArticleBean bean = (FindArticleBean) datas.get(i);
                    if (bean != null && bean.getAuthor() != null && userId.equals(bean.getAuthor().getId())) {
                        bean.getAuthor().setFollow(isFollow);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void toastShow(String msg) {
        // Empty or null messages show no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }


}
