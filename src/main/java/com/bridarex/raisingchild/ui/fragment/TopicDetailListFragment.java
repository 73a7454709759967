/*
 * Shows one feed of a topic, the "recommend" or "newest" list chosen by the apiCall argument, in a
 * paged LRecyclerView with a StateView for the loading, empty and content states. Pages come from
 * ParentingPresenter.getTopicDetail with lastId as a cursor, and onTopicDetail either replaces or
 * appends the adapter's data depending on isLoadingMore. Taps from the adapter arrive through
 * onClickItemView and start batch, follow, report, premium or delete requests; their results come
 * back through the view callbacks, which act on currentDealBean and currentDealPosition as stored
 * at click time. Messages posted to MessageCenter patch, insert or remove matching items in the
 * list in place.
 */
package com.bridarex.raisingchild.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.github.nukc.stateview.StateView;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragmentNew;
import com.bridarex.common.presenter.CommonModelContract;
import com.bridarex.common.presenter.CommonModelPresenter;
import com.bridarex.model.PersonalInfo;
import com.bridarex.model.UserIndexInfo;
import com.bridarex.modelex.FansList;
import com.bridarex.modelex.FollowInfo;
import com.bridarex.personal.presenter.PersonalContract;
import com.bridarex.personal.presenter.PersonalPresenter;
import com.bridarex.raisingchild.adapter.ParentingArticleAdapter;
import com.bridarex.raisingchild.model.AccessPermission;
import com.bridarex.raisingchild.model.FeedUserInfo;
import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.bridarex.raisingchild.model.TopicDetailBean;
import com.bridarex.raisingchild.model.UserDynamicBean;
import com.bridarex.raisingchild.presenter.ParentingContract;
import com.bridarex.raisingchild.presenter.ParentingPresenter;
import com.bridarex.raisingchild.utils.ArticleUtils;
import com.bridarex.raisingchild.utils.MoreActionDialogHelper;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.libszyadview.ad.bean.CoordinateBean;
import com.bridarex.parent.bean.NewUrlConfig;
import com.lorreza.ptr.mrecylerview.FooterStateHelper;
import com.lorreza.ptr.mrecylerview.LRecyclerView;
import com.lorreza.ptr.mrecylerview.LRecyclerViewAdapter;
import com.lorreza.ptr.mrecylerview.LoadingFooter;
import com.lorreza.ptr.mrecylerview.interfaces.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopicDetailListFragment extends BaseFragmentNew implements CommonModelContract.ReportView, PersonalContract.PersonalView, ParentingContract.ChangeFollowRecView, ParentingContract.DeleteArticleView, ParentingContract.ItemClickView, ParentingContract.PushExcellentArticleView, ParentingContract.TopicDetailView {

    @Bind(R.id.lrv_topic_list)
    LRecyclerView viewReadingRecycler;
    @Bind(R.id.stateView)
    StateView mStateView;
    /**
     * True only from onViewCreated until the first onVisible, and only for lists other than
     * "recommend", so the first load waits until the fragment is visible and runs just once.
     */
    private boolean isPrepare;

    private ParentingPresenter parentingPresenter;

    private PersonalPresenter mPersonalPresenter;

    private CommonModelPresenter mCommonPresent;
    private ParentingArticleAdapter parentingArticleAdapter;

    /**
     * Compared case-insensitively with "recommend" and "newest"; with any other value
     * onTopicDetail finds no feed to read and only updates the state view.
     */
    private String apiCall;
    /**
     * Paging cursor sent with every request: empty asks for the first page, and each page received
     * in onTopicDetail overwrites it with that page's lastId.
     */
    private String lastId = "";
    private String topicId;

    private boolean hasMore = false;
    /**
     * Set just before a follow-up page request so that onTopicDetail appends rather than replaces;
     * the finally block of onTopicDetail clears it after every result.
     */
    private boolean isLoadingMore;
    /**
     * Passed to FooterStateHelper on every footer change. It starts at 20 and becomes the size of
     * a first page that reports more pages, e.g. 15 feeds with isMore "1" gives 15.
     */
    private int pageSize = 20;

    /**
     * Only one item is kept, so the batch, premium and delete callbacks act on whichever bean the
     * latest click stored.
     */
    private ParentingArticleBean currentDealBean;
    private int currentDealPosition;

    /**
     * Shared by the follow and delete confirmations; the isShowing checks keep a second one from
     * opening while either is on screen.
     */
    private BaseDialog mDelDialog;

    private MoreActionDialogHelper mMoreActionDialogHelper;

    /**
     * Installed on the footer only after a failed page load; it resends with the unchanged lastId,
     * so the same page is asked for again and appended on success.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                FooterStateHelper.setFooterViewState(mActivity, viewReadingRecycler, pageSize,
                        LoadingFooter.State.Loading, null);
                isLoadingMore = true;

                parentingPresenter.getTopicDetail(topicId, apiCall, lastId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_topic_detail_list;
    }

    @Override
    protected boolean ColorEnabled() {
        return false;
    }

    @Override
    protected void initData() {

    }

    public void autoScrollToListTop() {
        // The view is null before binding and after unbind, so the scroll is skipped then.
        if (viewReadingRecycler != null)
            viewReadingRecycler.smoothScrollToPosition(0);
    }

    /**
     * Restarts paging from the first page by clearing the cursor; the result replaces the list
     * only when isLoadingMore is false at the time it arrives.
     */
    public void refreshPageInfo() {
        lastId = "";
        parentingPresenter.getTopicDetail(topicId, apiCall, lastId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page event is logged only while this fragment is the visible one, and only for the
        // "newest" feed.
        if (getUserVisibleHint()) {
            if ("newest".equalsIgnoreCase(apiCall)) {
                StatisticsManager.getInstance().onPageEvent(StatisticsEvent.TOPIC_NEWEST_VIEW, "");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            topicId = bundle.getString("topicId");
            apiCall = bundle.getString("apiCall");
        }

        // Order matters: initView builds the adapter with parentingPresenter, and
        // initHandlerMessage reads apiCall, so both need the steps before them.
        initDataPresenter();
        initView();
        initHandlerMessage();

        // For "recommend" no loading view or deferred load is set up, so that list fills only when
        // refreshPageInfo or refreshTopicDetail is called.
        if (!"recommend".equalsIgnoreCase(apiCall)) {
            mStateView.showLoading();
            isPrepare = true;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        if (isPrepare) {
            // Clearing the flag before loading keeps later visibility changes from reloading the
            // list.
            isPrepare = false;
            this.refreshPageInfo();
        }
    }

    private void initDataPresenter() {
        parentingPresenter = new ParentingPresenter(mActivity);
        // The presenter reports to this fragment for each of these contracts; PersonalPresenter
        // gets the fragment through its constructor for follow results, and CommonModelPresenter
        // reports report results.
        parentingPresenter.setTopicDetailView((ParentingContract.TopicDetailView) this);
        parentingPresenter.setItemClickView((ParentingContract.ItemClickView) this);
        parentingPresenter.setChangeFollowRecView((ParentingContract.ChangeFollowRecView) this);
        parentingPresenter.setPushExcellentArticleView((ParentingContract.PushExcellentArticleView) this);
        parentingPresenter.setDeleteArticleView((ParentingContract.DeleteArticleView) this);

        mPersonalPresenter = new PersonalPresenter(this, mActivity);

        mCommonPresent = new CommonModelPresenter(mActivity);
        mCommonPresent.setReportView(this);
    }

    private void initView() {
        mStateView.setEmptyResource(R.layout.view_empty_status);
        mStateView.setLoadingResource(R.layout.view_loading_status);

        viewReadingRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A footer already in Loading means a page request is still pending, so a second
                // scroll to the end sends nothing.
                if (FooterStateHelper.getFooterViewState(viewReadingRecycler) == LoadingFooter.State.Loading) {
                    return;
                }

                // hasMore comes from the last page's isMore; without it the footer just switches
                // to TheEnd and no request is sent.
                if (hasMore) {
                    FooterStateHelper.setFooterViewState(mActivity, viewReadingRecycler, pageSize,
                            LoadingFooter.State.Loading, null);
                    isLoadingMore = true;

                    parentingPresenter.getTopicDetail(topicId, apiCall, lastId);
                } else {
                    FooterStateHelper.setFooterViewState(mActivity, viewReadingRecycler, pageSize,
                            LoadingFooter.State.TheEnd, null);
                }
            }
        });

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        viewReadingRecycler.setLayoutManager(layoutManager2);

        // The LRecyclerView is given the LRecyclerViewAdapter wrapper, while every data change in
        // this class goes to parentingArticleAdapter directly.
        parentingArticleAdapter = new ParentingArticleAdapter(this, parentingPresenter);
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(parentingArticleAdapter);
        viewReadingRecycler.setAdapter(mLRecyclerViewAdapter);
    }

    private void initHandlerMessage() {
        // Each receiver is registered with this.toString() as its key.
        MessageCenter.register("change_pushexcellent_status", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> message, Bundle bundle) {
                if (bundle != null) {
                    try {
                        String articleId = bundle.getString("objId");
                        if (parentingArticleAdapter != null && !TextUtils.isEmpty(articleId)) {
                            ArrayList<ParentingArticleBean> articleBeans = parentingArticleAdapter.getAllDatas();
                            if (articleBeans != null && !articleBeans.isEmpty()) {
                                for (ParentingArticleBean articleBean : articleBeans) {
                                    // Only cells of type -1 or 0 are matched by objId; the loop
                                    // stops at the first match, and the adapter is refreshed even
                                    // when nothing matched.
                                    if ((articleBean.getCellType() == -1) || (articleBean.getCellType() == 0)) {
                                        if (articleId.equalsIgnoreCase(articleBean.getObjId())) {
                                            articleBean.getAccess().setCanPremium("0");
                                            break;
                                        }
                                    }
                                }
                                parentingArticleAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception ex) {
                        LogUtil2.logException("LogUtil", ex);
                    }
                }
            }
        });

        MessageCenter.register("delete_article_info", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> message, Bundle bundle) {
                if (bundle != null) {
                    try {
                        String articleId = bundle.getString("objId");
                        if (parentingArticleAdapter != null && !TextUtils.isEmpty(articleId)) {
                            ArrayList<ParentingArticleBean> articleBeans = parentingArticleAdapter.getAllDatas();
                            if (articleBeans != null && !articleBeans.isEmpty()) {
                                for (ParentingArticleBean articleBean : articleBeans) {
                                    if ((articleBean.getCellType() == -1) || (articleBean.getCellType() == 0)) {
                                        if (articleId.equalsIgnoreCase(articleBean.getObjId())) {
                                            // The break right after remove ends the for-each
                                            // before its ArrayList iterator advances, which would
                                            // otherwise throw ConcurrentModificationException.
                                            articleBeans.remove(articleBean);
                                            break;
                                        }
                                    }
                                }
                                parentingArticleAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception ex) {
                        LogUtil2.logException("LogUtil", ex);
                    }
                }
            }
        });

        MessageCenter.register("update_follow_user_status", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> message, Bundle bundle) {
                if (bundle != null) {
                    try {
                        String userId = bundle.getString("objId");
                        String isUserFollow = bundle.getString("isUserFollow");

                        // The follow state comes as a string in "isUserFollow" and is applied by
                        // changeListUserFollow to every cell showing that user.
                        changeListUserFollow(userId, isUserFollow);
                    } catch (Exception ex) {
                        LogUtil2.logException("LogUtil", ex);
                    }
                }
            }
        });

        // New articles are inserted only into lists other than "recommend".
        if (!"recommend".equalsIgnoreCase(apiCall)) {
            MessageCenter.register("add_article_info", new MessageReceiver(this.toString()) {
                @Override
                public void onMessage(Map<String, Object> message, Bundle bundle) {
                    if (bundle != null) {
                        try {
                            ParentingArticleBean addArticle = (ParentingArticleBean) bundle.getSerializable("articleInfo");
                            if (addArticle != null) {
                                ArrayList<ParentingArticleBean> articleBeans = parentingArticleAdapter.getAllDatas();
                                // With no list yet, a new one is handed to the adapter first so
                                // that the insert below shows up.
                                if (articleBeans == null) {
                                    articleBeans = new ArrayList<ParentingArticleBean>();
                                    parentingArticleAdapter.setDataList(articleBeans);
                                }

                                // The received bean is converted with ArticleUtils.dealData using
                                // cell type 0 and the current user's id; a null result is dropped,
                                // and otherwise the article goes to index 0, the top of the list.
                                ParentingArticleBean addArticleNew = ArticleUtils.dealData(addArticle, 0, AppContext.getInstance().getCurrentUser().getUserid());
                                if (addArticleNew != null) {
                                    articleBeans.add(0, addArticleNew);
                                    parentingArticleAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception ex) {
                            LogUtil2.logException("LogUtil", ex);
                        }
                    }
                }
            });
        }
    }

    /**
     * Updates every cell showing userId, not just the first: cells of type -1 or 0 by their uid,
     * and cells of type 2 by each FeedUserInfo in their data. Example: with "u7" and "0", an
     * article by u7 gets isUserFollow "0" and showMore false, and a type 2 cell listing u7 gets
     * that entry set to "0".
     */
    private void changeListUserFollow(final String userId, final String isUserFollow) {
        if (parentingArticleAdapter == null || TextUtils.isEmpty(userId)) {
            return;
        }

        ArrayList<ParentingArticleBean> articleBeans = parentingArticleAdapter.getAllDatas();
        if (articleBeans == null || articleBeans.isEmpty()) {
            return;
        }

        for (ParentingArticleBean articleBean : articleBeans) {
            if ((articleBean.getCellType() == -1) || (articleBean.getCellType() == 0)) {
                if (userId.equalsIgnoreCase(articleBean.getUid())) {
                    // Only an isUserFollow of "0" also hides the "more" state; any other value
                    // leaves showMore as it was.
                    if ("0".equalsIgnoreCase(isUserFollow)) {
                        articleBean.setShowMore(false);
                    }
                    articleBean.setIsUserFollow(isUserFollow);
                }

            }

            if (articleBean.getCellType() == 2) {
                ArrayList<FeedUserInfo> userInfos = articleBean.getData();
                if (userInfos != null) {
                    for (FeedUserInfo userInfo : userInfos) {
                        if (userId.equalsIgnoreCase(userInfo.getUid())) {
                            userInfo.setIsUserFollow(isUserFollow);
                        }
                    }
                }
            }
        }
        parentingArticleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickItemView(final String type, final int position, final Object object) {
        // The type string picks the handler and fixes how object is cast; unknown types are
        // ignored.
        if ("clickItemData".equals(type)) {
            onClickItemData(position, (ParentingArticleBean) object);
        } else if ("clickItemUser".equals(type)) {
            onClickItemUser(position, (FeedUserInfo) object);
        } else if ("clickBatch".equals(type)) {
            onClickBatch(position, (ParentingArticleBean) object);
        } else if ("clickAttention".equals(type)) {
            onClickAttention(position, (FeedUserInfo) object);
        } else if ("clickMoreAction".equals(type)) {
            onClickMoreAction(position, (ParentingArticleBean) object);
        }
    }

    @Override
    public void onClickAdItemData(final View view, final int position, final ParentingArticleBean articleInfo, final CoordinateBean bean) {

    }

    public void onClickItemData(final int position, final ParentingArticleBean articleInfo) {
        if (articleInfo.getLink() != null && !TextUtils.isEmpty(articleInfo.getLink().getType())) {
            // The statistics event fires only for a link of type "1" whose page is "22"; the link
            // is opened in every case.
            if (articleInfo.getLink().getType().equals("1") && !TextUtils.isEmpty(articleInfo.getLink().getPage()) && articleInfo.getLink().getPage().equals("22")) {
                StatisticsManager.getInstance().onEvent(StatisticsEvent.TOPIC_ARTICLE_CLICK, articleInfo.getObjId());
            }
        }

        LinkRouter.openLink(articleInfo.getLink(), mActivity, -1);
    }

    private void onClickItemUser(final int position, final FeedUserInfo userInfo) {
        LinkRouter.openLink(userInfo.getLink(), mActivity, -1);
    }

    private void onClickBatch(final int position, final ParentingArticleBean articleInfo) {
        // The position and bean are kept because onChangeFollowRec writes the new users back into
        // this bean at this position.
        currentDealPosition = position;
        currentDealBean = articleInfo;

        showLoading();
        parentingPresenter.getChangeFollowRec("");
    }

    private void onClickAttention(final int position, final FeedUserInfo userInfo) {
        currentDealPosition = position;
        // A user already followed ("1") gets a confirmation before unfollowing; otherwise the
        // follow request goes out at once.
        if ((userInfo != null) && "1".equalsIgnoreCase(userInfo.getIsUserFollow())) {
            showFollowDialog(position, userInfo);
        } else {
            showLoading();
            mPersonalPresenter.followUser(userInfo.getUid());
        }
    }

    private void onClickMoreAction(int position, final ParentingArticleBean articleInfo) {
        currentDealPosition = position;
        currentDealBean = articleInfo;

        if (mMoreActionDialogHelper == null) {
            mMoreActionDialogHelper = new MoreActionDialogHelper(mActivity);
        }

        // With an access object, both flags come from its "1" values; without one, premium is off
        // and delete is allowed only when the current user wrote the article. Example: access null
        // and uid equal to the current user gives canDel true, canPremium false and canReport
        // false.
        boolean canPremium = false;
        boolean canDel = false;
        AccessPermission permission = articleInfo.getAccess();

        String currentUserId = AppContext.getInstance().getCurrentUser().getUserid();
        if (permission != null) {
            canPremium = "1".equalsIgnoreCase(permission.getCanPremium());
            canDel = "1".equalsIgnoreCase(permission.getCanDelete());
        } else {
            canDel = articleInfo.getUid().equalsIgnoreCase(currentUserId);
        }

        // Reporting is offered only for articles by other users.
        boolean canReport = !articleInfo.getUid().equalsIgnoreCase(currentUserId);
        mMoreActionDialogHelper.showMoreDialog(canPremium, canReport, canDel, new MoreActionDialogHelper.OnMoreListener() {
            @Override
            public void onMoreItemClickListener(int position, String actionName) {
                try {
                    if ("".equals(actionName)) {
                        showReportDialog(articleInfo);
                    } else if ("".equals(actionName)) {
                        showLoading();
                        parentingPresenter.pushExcellentArticleInfo(articleInfo.getObjId());
                    } else if ("".equals(actionName)) {
                        showDelDialog(articleInfo);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void showReportDialog(final ParentingArticleBean articleInfo) {
        if (mMoreActionDialogHelper == null) {
            mMoreActionDialogHelper = new MoreActionDialogHelper(mActivity);
        }

        //展示举报弹出框
        mMoreActionDialogHelper.showReportDialog(new MoreActionDialogHelper.OnReportListener() {

            @Override
            public void onReportItemClickListener(int position, List<NewUrlConfig.ReportConfig> reortList) {
                try {
                    // Positions beyond the reason list send nothing.
                    if (position < reortList.size()) {
                        showLoading();

                        int reportReasonId = reortList.get(position).getId();
                        if (mCommonPresent != null) {
                            // The reason id is taken from the tapped entry and sent with the
                            // article's objId and objType.
                            mCommonPresent.addReport(articleInfo.getObjId(), articleInfo.getObjType(), reportReasonId, "");
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void showFollowDialog(int position, final FeedUserInfo userInfo) {
        try {
            // A new dialog is built only when none is showing, and it replaces the one held in
            // mDelDialog.
            if (mDelDialog == null || !mDelDialog.isShowing()) {
                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
                builder.setPositiveButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDelDialog.dismiss();

                        showLoading();
                        mPersonalPresenter.unFollowUser(userInfo.getUid());
                    }
                });
                builder.setNegativeButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDelDialog.dismiss();
                    }
                });

                builder.setMessage(R.string.del_article_follow_message);
                // Showing a dialog over a finishing activity fails, so then no dialog is shown and
                // mDelDialog keeps its old value.
                if (mActivity != null && !mActivity.isFinishing()) {
                    mDelDialog = builder.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDelDialog(final ParentingArticleBean articleInfo) {
        try {
            // Same pattern as showFollowDialog; confirming sends the delete for this article, and
            // the list changes only when the delete_article_info message arrives.
            if (mDelDialog == null || !mDelDialog.isShowing()) {
                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
                builder.setPositiveButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDelDialog.dismiss();

                        showLoading();
                        parentingPresenter.deleteArticleInfo(articleInfo.getObjId());
                    }
                });
                builder.setNegativeButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDelDialog.dismiss();
                    }
                });

                builder.setMessage(R.string.del_article_confirm_message);
                if (mActivity != null && !mActivity.isFinishing()) {
                    mDelDialog = builder.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChangeFollowRec(String code, String message, ParentingArticleBean recUser) {
        try {
            // Only code "10000" copies the new users, change flag and total into the stored bean
            // and swaps it in at the stored position; any other code shows the message. The
            // loading view is hidden in every case.
            if ("10000".equalsIgnoreCase(code)) {
                currentDealBean.setData(recUser.getData());
                currentDealBean.setShowChange(recUser.getShowChange());
                currentDealBean.setUserTotal(recUser.getUserTotal());
                parentingArticleAdapter.changeDataInList(currentDealPosition, currentDealBean);
            } else {
                toastor.showToast(message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            hideLoading();
        }
    }

    @Override
    public void onPersonalIndex(String code, String message, PersonalInfo personalInfo) {

    }

    @Override
    public void onUserIndex(String code, String message, UserIndexInfo user) {

    }

    @Override
    public void onUserFansList(String code, String message, int type, FansList fanList) {

    }

    @Override
    public void onUserFollowList(String code, String message, int type, FansList fanList) {

    }

    @Override
    public void onFollowUser(String code, String message, FollowInfo followInfo) {
        try {
            // On success only a follow broadcast is sent; the list itself changes only through
            // changeListUserFollow when an update_follow_user_status message arrives.
            if ("10000".equals(code)) {
                if (followInfo != null) {
                    ArticleUtils.sendFollowUserBrocast(followInfo.getObjId(), "");
                }
            } else {
                toastor.showToast(message);
            }
        } catch (Exception ex) {
            LogUtil2.d("LogUtil", ex.getMessage());
        } finally {
            hideLoading();
        }
    }

    @Override
    public void onUnFollowUser(String code, String message, FollowInfo followInfo) {
        try {
            if ("10000".equals(code)) {
                if (followInfo != null) {
                    ArticleUtils.sendFollowUserBrocast(followInfo.getObjId(), "");
                }
            } else {
                toastor.showToast(message);
            }
        } catch (Exception ex) {
            LogUtil2.d("LogUtil", ex.getMessage());
        } finally {
            hideLoading();
        }
    }

    @Override
    public void onAddReport(String errorCode, String errorMessage) {
        // Errors are shown as a toast; the loading view opened when the reason was picked is
        // hidden in both cases.
        if ("10000".equals(errorCode)) {
            ToastUtils.show(mActivity, "");
        } else {
            ToastUtils.show(mActivity, errorMessage);
        }

        hideLoading();
    }

    @Override
    public void onDeleteArticleInfo(String code, String message) {
        try {
            // The article is not removed here; the broadcast carries its objId, and removal
            // happens in the delete_article_info receiver.
            if ("10000".equalsIgnoreCase(code)) {
                if (currentDealBean != null) {
                    ArticleUtils.sendDeleteArticleBrocast(currentDealBean.getObjId());
                }
            } else {
                toastor.showToast(message);
            }
        } catch (Exception ex) {
            LogUtil2.logException("LogUtil", ex);
        } finally {
            hideLoading();
        }
    }

    @Override
    public void onPushExcellentArticleInfo(String code, String message) {
        try {
            if ("10000".equalsIgnoreCase(code)) {
                if (currentDealBean != null) {
                    // Setting canPremium to "0" makes the next more-action dialog for this bean
                    // leave the premium option off, since only "1" enables it.
                    currentDealBean.getAccess().setCanPremium("0");
                    ArticleUtils.sendPushExcellentBrocast(currentDealBean.getObjId());
                }

                toastor.showToast(getString(R.string.push_excellent_success));
            } else {
                toastor.showToast(message);
            }
        } catch (Exception ex) {
            LogUtil2.logException("LogUtil", ex);
        } finally {
            hideLoading();
        }
    }

    /**
     * Forces the result to replace the list by clearing isLoadingMore before handing it on.
     */
    public void refreshTopicDetail(String code, String message, TopicDetailBean topicDetail) {
        isLoadingMore = false;
        onTopicDetail(code, message, topicDetail);
    }

    @Override
    public void onTopicDetail(String code, String message, TopicDetailBean topicDetail) {
        try {
            // Only code "10000" reads data; the feed used is picked by apiCall, and a null
            // topicDetail or feed leaves list, cursor and footer untouched.
            if ("10000".equalsIgnoreCase(code)) {
                if (topicDetail != null) {
                    UserDynamicBean dynamicBean = null;
                    if ("recommend".equalsIgnoreCase(apiCall)) {
                        dynamicBean = topicDetail.getRecommend();
                    } else if ("newest".equalsIgnoreCase(apiCall)) {
                        dynamicBean = topicDetail.getNewest();
                    }
                    if (dynamicBean != null) {
                        String isMore = dynamicBean.getIsMore();
                        lastId = dynamicBean.getLastId();
                        ArrayList<ParentingArticleBean> topicList = dynamicBean.getFeeds();
                        // A first page replaces the adapter's data, while a follow-up page,
                        // requested with isLoadingMore set, is appended after
                        // ArticleUtils.fillData converts it.
                        if (isLoadingMore == false) {
                            parentingArticleAdapter.clearData();

                            // pageSize follows the first page only when more pages exist, so a
                            // short last page does not shrink it.
                            if (topicList != null && "1".equalsIgnoreCase(isMore)) {
                                pageSize = topicList.size();
                            }

                            parentingArticleAdapter.setDataList(ArticleUtils.fillData(topicList, 0));
                        } else {
                            parentingArticleAdapter.addDataList(ArticleUtils.fillData(topicList, 0));
                        }


                        // isMore "1" keeps paging on with a Normal footer; any other value stops
                        // further requests and shows TheEnd.
                        if ("1".equalsIgnoreCase(isMore)) {
                            hasMore = true;
                            FooterStateHelper.setFooterViewState(mActivity, viewReadingRecycler, pageSize, LoadingFooter.State.Normal, null);
                        } else {
                            hasMore = false;
                            FooterStateHelper.setFooterViewState(mActivity, viewReadingRecycler, pageSize, LoadingFooter.State.TheEnd, null);
                        }

                    }
                }

                // After a successful call the state view goes by what the adapter holds, so an
                // empty first page shows the empty layout.
                if ((parentingArticleAdapter == null) || (parentingArticleAdapter.isEmpty())) {
                    mStateView.showEmpty();
                } else {
                    mStateView.showContent();
                }
            } else {
                toastor.showToast(message);
                // Only a failed follow-up page puts the retry listener on the footer; a failed
                // first load just shows a toast over the current content.
                if (isLoadingMore) {
                    FooterStateHelper.setFooterViewState(mActivity, viewReadingRecycler, pageSize, LoadingFooter.State.NetWorkError, mFooterClick);
                }

                mStateView.showContent();
            }
        } catch (Exception ex) {
            LogUtil2.d("LogUtil", ex.getMessage());
        } finally {
            // Runs on success, error and exception alike, so loading is hidden, isLoadingMore goes
            // back to false and the refresh indicator stops.
            hideLoading();

            isLoadingMore = false;
            if (viewReadingRecycler != null) {
                viewReadingRecycler.refreshComplete();
            }
        }
    }

    /**
     * Returns null before binding and after unbind.
     */
    public RecyclerView getRecyclerView() {
        return viewReadingRecycler;
    }
}
