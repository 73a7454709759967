/*
 * Shows one user's paged feed in a pull-to-load list, with a state view that switches between
 * loading, empty and content. The "apiCall" argument picks the feed, and the "dynamic" feed loads
 * at once while any other waits for the first onVisible. Each result arrives in
 * onUserDynamicOrArticle, which either replaces or appends items depending on isLoadingMore,
 * advances the lastId cursor and sets the footer state from the isMore flag. Item taps, the
 * more-actions menu, sharing and likes go to the presenters, and currentDealBean records the
 * menu's item for the result callbacks. Registered message receivers patch comment counts, clear
 * premium flags or remove deleted items in place.
 */
package com.bridarex.raisingchild.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.github.nukc.stateview.StateView;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragmentNew;
import com.bridarex.common.presenter.CommonModelContract;
import com.bridarex.common.presenter.CommonModelPresenter;
import com.bridarex.community.presenter.PostContract;
import com.bridarex.community.presenter.PostPresent;
import com.bridarex.modelex.PostContent;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.raisingchild.adapter.ParentingArticleAdapter;
import com.bridarex.raisingchild.model.AccessPermission;
import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.bridarex.raisingchild.model.UserDynamicBean;
import com.bridarex.raisingchild.model.UserDynamicBody;
import com.bridarex.raisingchild.presenter.ParentingContract;
import com.bridarex.raisingchild.presenter.ParentingPresenter;
import com.bridarex.raisingchild.ui.activity.TopicDetailActivity;
import com.bridarex.raisingchild.utils.ArticleUtils;
import com.bridarex.raisingchild.utils.MoreActionDialogHelper;
import com.quatevex.subscription.utils.ShareDlgHelper;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.IntentBuilder;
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

/**
 * Description:个人主页-动态
 */
public class PersonalHomepageDynamicFragment extends BaseFragmentNew implements
        CommonModelContract.ReportView,
        PostContract.PostLikeView,
        ParentingContract.DeleteArticleView,
        ParentingContract.ItemClickView,
        ParentingContract.ItemDynamicClickView,
        ParentingContract.PushExcellentArticleView,
        ParentingContract.UserDynamicView {

    /**
     * Set by the binder during view binding and nulled again by its unbind.
     */
    @Bind(R.id.lrv_dynamic)
    LRecyclerView lrvDynamic;
    @Bind(R.id.stateView)
    StateView mStateView;

    private ParentingArticleAdapter parentingArticleAdapter;
    private ParentingPresenter parentingPresenter;
    /**
     * lastId is the paging cursor sent with every request and replaced by each successful
     * response; it starts empty so the first request gets the first page. userId comes only from
     * the arguments.
     */
    private String lastId = "", userId;
    /**
     * Chooses both the request and the part of the response that is read: "dynamic", "article", or
     * anything else for the photo part. The arguments overwrite it, and getString returns null for
     * a missing key, which then takes the deferred-load path and the photo branch.
     */
    private String apiCall = "dynamic";
    /**
     * isLoadingMore marks the running request as a next-page request so its items are appended;
     * every result resets it in a finally block. hasMore holds the last isMore flag, and isPrepare
     * defers the first load until the fragment is visible.
     */
    private boolean isLoadingMore, hasMore, isPrepare;
    /**
     * Given to FooterStateHelper on every footer change; it starts at 10 and is replaced by the
     * size of a first page that reports more items.
     */
    private int pageSize = 10;
    private PostPresent mPostPresent;
    private CommonModelPresenter mCommonPresent;

    private ShareDlgHelper mShareDlgHelper;
    private BaseDialog mDelDialog;
    /**
     * Item and position last passed to the more-actions menu; the delete, premium and like result
     * callbacks receive no item and act on this bean instead.
     */
    private ParentingArticleBean currentDealBean;
    private int currentDealPosition;
    private MoreActionDialogHelper mMoreActionDialogHelper;

    @Override
    protected void initData() {

    }

    @Override
    protected boolean ColorEnabled() {
        return false;
    }

    @Override
    protected void ColorInit() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_personal_homepage_dynamic;
    }

    @Override
    public boolean isNeedCountAutoPage() {
        return false;
    }

    /**
     * The null check covers calls made before binding or after unbind has cleared the field.
     */
    public void autoScrollToListTop() {
        if (lrvDynamic != null) {
            lrvDynamic.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userId");
            apiCall = bundle.getString("apiCall");
        }
        // Order matters: the presenters must exist before initView hands parentingPresenter to the
        // adapter, and the adapter must exist before a load result or a message receiver touches
        // it.
        initDataPresenter();
        initView();
        initHandlerMessage();
        mStateView.showLoading();
        // Only the dynamic feed loads right away; other feeds set isPrepare and wait in the
        // loading state, so a feed that is never shown never sends a request.
        if ("dynamic".equalsIgnoreCase(apiCall)) {
            loadData();
        } else {
            isPrepare = true;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Clearing the flag first makes the deferred load run only on the first visibility; later
        // visits keep the loaded list.
        if (isPrepare) {
            isPrepare = false;
            loadData();
        }
    }

    /**
     * 数据初始化
     */
    private void initDataPresenter() {
        // The fragment registers itself as every view these presenters report to; onDestroyView
        // detaches most of them again.
        parentingPresenter = new ParentingPresenter(mActivity);
        parentingPresenter.setUserDynamicView(this);
        parentingPresenter.setItemClickView(this);
        parentingPresenter.setItemDynamicClickView(this);
        parentingPresenter.setDeleteArticleView(this);
        parentingPresenter.setPushExcellentArticleView(this);
        mCommonPresent = new CommonModelPresenter(mActivity);
        mCommonPresent.setReportView(this);
        mPostPresent = new PostPresent(null, mActivity);
        mPostPresent.setPostLikeView(this);
    }

    /**
     * 视图初始化
     */
    private void initView() {
        mStateView.setEmptyResource(R.layout.view_empty_status);
        mStateView.setRetryResource(R.layout.view_retry_status);
        mStateView.setLoadingResource(R.layout.view_loading_status);
        // Retry keeps the current lastId and isLoadingMore, and shows the loading view until the
        // next result switches the state view.
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mStateView.showLoading();
                loadData();
            }
        });
        lrvDynamic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Does nothing while the footer is already Loading, so repeated end-of-list events
                // do not start parallel page requests.
                LoadingFooter.State state = FooterStateHelper.getFooterViewState(lrvDynamic);
                if (state != LoadingFooter.State.Loading) {
                    // hasMore becomes true only after a response with isMore "1"; before any
                    // result it is false, so reaching the end just shows TheEnd.
                    if (hasMore) {
                        FooterStateHelper.setFooterViewState(mActivity, lrvDynamic, pageSize, LoadingFooter.State.Loading, null);
                        isLoadingMore = true;
                        loadData();
                    } else {
                        FooterStateHelper.setFooterViewState(mActivity, lrvDynamic, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }
            }
        });

        // The list receives the wrapper, while all data changes below go through
        // parentingArticleAdapter itself.
        parentingArticleAdapter = new ParentingArticleAdapter<>(this, parentingPresenter);
        LRecyclerViewAdapter mAdapter = new LRecyclerViewAdapter(parentingArticleAdapter);
        lrvDynamic.setAdapter(mAdapter);
    }

    /**
     * Requests the page after lastId for the current userId and apiCall; the result comes back
     * through onUserDynamicOrArticle.
     */
    private void loadData() {
        parentingPresenter.getUserDynamicOrArticle(userId, apiCall, lastId);
    }

    /**
     * Clears the view references held by the presenters so later results no longer call into this
     * fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (parentingPresenter != null) {
            parentingPresenter.setUserDynamicView((ParentingContract.UserDynamicView) null);
            parentingPresenter.setItemClickView((ParentingContract.ItemClickView) null);
            parentingPresenter.setItemDynamicClickView((ParentingContract.ItemDynamicClickView) null);
            parentingPresenter.setDeleteArticleView((ParentingContract.DeleteArticleView) null);
        }
        if (mCommonPresent != null) {
            mCommonPresent.setReportView((CommonModelContract.ReportView) null);
        }
        if (mPostPresent != null) {
            mPostPresent.setPostLikeView((PostContract.PostLikeView) null);
        }
    }

    /**
     * Handles both first-page and next-page results. Only ret "10000" counts as success; the
     * dynamic part is then read with cell type 2, and the article or photo part with cell type 4.
     */
    @Override
    public void onUserDynamicOrArticle(String ret, String msg, UserDynamicBody data) {
        try {
            if ("10000".equalsIgnoreCase(ret)) {
                UserDynamicBean userDynamicBean;
                int cellType = 4;
                if ("dynamic".equalsIgnoreCase(apiCall)) {
                    cellType = 2;
                    userDynamicBean = data.getDynamic();
                } else if ("article".equalsIgnoreCase(apiCall)) {
                    userDynamicBean = data.getArticle();
                } else {
                    userDynamicBean = data.getPhoto();
                }
                // A missing feed part ends paging with TheEnd and leaves the list unchanged.
                if (userDynamicBean != null) {
                    // Stored first so the next load continues after this page.
                    lastId = userDynamicBean.getLastId();
                    String isMore = userDynamicBean.getIsMore();
                    ArrayList<ParentingArticleBean> feeds = userDynamicBean.getFeeds();
                    // A first load or retry clears the list and replaces it; a load-more appends.
                    if (!isLoadingMore) {
                        parentingArticleAdapter.clearData();
                        // pageSize changes only on a first page that has more to come: 15 items
                        // with isMore "1" set it to 15, while a final page of 3 items leaves it at
                        // 10.
                        if (feeds != null && "1".equalsIgnoreCase(isMore)) {
                            pageSize = feeds.size();
                        }
                        parentingArticleAdapter.setDataList(ArticleUtils.fillData(feeds, cellType));
                    } else {
                        parentingArticleAdapter.addDataList(ArticleUtils.fillData(feeds, cellType));
                    }
                    // isMore "1", in any case, keeps load-more on; any other value, including
                    // null, ends paging.
                    if ("1".equalsIgnoreCase(isMore)) {
                        hasMore = true;
                        FooterStateHelper.setFooterViewState(mActivity, lrvDynamic, pageSize, LoadingFooter.State.Normal, null);
                    } else {
                        hasMore = false;
                        FooterStateHelper.setFooterViewState(mActivity, lrvDynamic, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                } else {
                    FooterStateHelper.setFooterViewState(mActivity, lrvDynamic, pageSize, LoadingFooter.State.TheEnd, null);
                }
            } else {
                // A failed first load only shows the message, while a failed load-more shows a
                // network-error footer whose click runs mFooterClick.
                toastor.showToast(msg);
                if (isLoadingMore) {
                    FooterStateHelper.setFooterViewState(mActivity, lrvDynamic, pageSize, LoadingFooter.State.NetWorkError, mFooterClick);
                }
            }
            // Runs after failures too, so a failed first load with no items ends on the empty
            // view.
            if (parentingArticleAdapter != null && parentingArticleAdapter.isEmpty()) {
                mStateView.showEmpty();
            } else {
                mStateView.showContent();
            }
        } catch (Exception e) {
            LogUtil2.d("LogUtil",e.getMessage());
        } finally {
            hideLoading();
            isLoadingMore = false;
        }
    }

    /**
     * A failed response does not advance lastId, so this asks for the same page again and appends
     * it on success.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                FooterStateHelper.setFooterViewState(mActivity, lrvDynamic, pageSize, LoadingFooter.State.Loading, null);
                isLoadingMore = true;
                loadData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Description: ItemView点击分发
     */
    @Override
    public void onClickItemView(String type, int position, Object obj) {
        // Only the two type strings below are handled; any other type is ignored.
        if ("clickItemData".equals(type)) {
            ParentingArticleBean bean = (ParentingArticleBean) obj;
            // The click is counted only for items with a non-empty id and item type "210", but the
            // link opens for every item.
            if (!TextUtils.isEmpty(bean.getObjId()) && "210".equals(bean.getItemType())) {
                StatisticsManager.getInstance().onEvent(StatisticsEvent.ITEM_CLICK_EVENT, bean.getObjId());
            }
            LinkRouter.openLink(bean.getLink(), mActivity,-1);
        } else if ("clickMoreAction".equals(type)) {//更多操作
            onClickMoreAction(position, (ParentingArticleBean) obj);
        }
    }

    @Override
    public void onClickAdItemData(View view, int position, ParentingArticleBean bean, CoordinateBean coordinateBean) {

    }

    /**
     * Chooses the menu entries. Items with a cell type other than 4 use the server's permission
     * flags when present, otherwise delete only if the viewer owns the item; cell type 4 uses the
     * item's own canDelete flag. Report shows for any item the viewer does not own. Precondition:
     * bean.getUid() is non-null.
     */
    private void onClickMoreAction(int position, final ParentingArticleBean bean) {
        // Stored because the delete, premium and like callbacks get no item of their own.
        this.currentDealPosition = position;
        currentDealBean = bean;
        // Built once and then reused for later menus and for the report dialog.
        if (mMoreActionDialogHelper == null) {
            mMoreActionDialogHelper = new MoreActionDialogHelper(mActivity);
        }
        String uid = AppContext.getInstance().getUserInfo().getUserid();
        AccessPermission permission = bean.getAccess(); //操作权限
        // Premium can only be offered through the permission flags, so an item without permissions
        // never shows it.
        boolean isShowExcellent = false;
        boolean isShowDel = false;
        boolean isShowReport = false;
        if (bean.getCellType() != 4) {
            if (permission != null) {
                isShowExcellent = "1".equalsIgnoreCase(permission.getCanPremium());
                isShowDel = "1".equalsIgnoreCase(permission.getCanDelete());
            } else {
                isShowDel = bean.getUid().equalsIgnoreCase(uid);
            }
        } else {
            isShowDel = "1".equalsIgnoreCase(bean.getCanDelete());
        }
        isShowReport = !bean.getUid().equalsIgnoreCase(uid);
        mMoreActionDialogHelper.showMoreDialog(isShowExcellent, isShowReport, isShowDel, new MoreActionDialogHelper.OnMoreListener() {
            @Override
            public void onMoreItemClickListener(int position, String tag) {
                try {
                    if ("".equals(tag)) {
                        showReportDialog(bean);
                    } else if ("".equals(tag)) {
                        showLoading();
                        parentingPresenter.pushExcellentArticleInfo(bean.getObjId());
                    } else if ("".equals(tag)) {
                        showDelDialog(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the first topic of the post. Nothing happens for a null item, an item without topics,
     * or when ClickUtils.isFastClick returns true.
     */
    @Override
    public void onClickTopic(int position, ParentingArticleBean bean) {
        try {
            if (bean != null && !ClickUtils.isFastClick() && bean.getContent() != null && bean.getContent().getTopics() != null
                    && bean.getContent().getTopics().size() > 0) {
                TopicInfo topicInfo = bean.getContent().getTopics().get(0);
                if (topicInfo != null) {
                    IntentBuilder.create(mActivity, TopicDetailActivity.class).putExtra("topicId", topicInfo.getTopicId()).putExtra("topicName", topicInfo.getTopicTitle()).start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no title, the first topic's title is used, and then a fixed prefix is added. An item
     * with neither title nor topic shares the prefix followed by "null", because string
     * concatenation turns null into that text.
     */
    @Override
    public void onClickShare(int position, ParentingArticleBean bean) {
        if (bean != null) {
            try {
                String title = bean.getTitle();
                if (TextUtils.isEmpty(title)) {
                    PostContent postContent = bean.getContent();
                    if (postContent != null) {
                        List<TopicInfo> topics = postContent.getTopics();
                        if (topics != null && !topics.isEmpty()) {
                            TopicInfo topicInfo = topics.get(0);
                            if (topicInfo != null) {
                                title = topicInfo.getTopicTitle();
                            }
                        }
                    }
                }
                title = "示例论坛-" + title;

                showDlgShare(bean.getShareUrl(), bean.getShareImgUrl(), title,
                        bean.getTextContent(), bean.getObjId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One share helper is reused; the statistics tags are set before each show so the event
     * carries this item's id.
     */
    private void showDlgShare(String surl, String imgUrl, String title, String textContent, String objectid) {
        try {
            if (mShareDlgHelper == null) {
                mShareDlgHelper = new ShareDlgHelper(mActivity);
            }
            mShareDlgHelper.setStatTags(StatisticsEvent.SHARE_EVENT_ID, StatisticsEvent.SHARE_EVENT_NAME, objectid);
            mShareDlgHelper.show(surl, imgUrl, title, textContent, 1001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles at once, before the server answers: the flag and the count change locally, then the
     * request is sent. Only "1" counts as liked; null or any other value is treated as not liked
     * and becomes a like.
     */
    @Override
    public void onClickZan(int position, ParentingArticleBean bean) {
        try {
            String isLike = bean.getIsLike();
            String objId = bean.getObjId();
            if (isLike != null && "1".equals(isLike)) {
                bean.setIsLike("0");
                if (mPostPresent != null) {
                    mPostPresent.cancelLikePost(objId);
                }
                parentingArticleAdapter.changeZanNum(0, bean);
            } else {
                bean.setIsLike("1");
                if (mPostPresent != null) {
                    mPostPresent.likePost(objId);
                }
                parentingArticleAdapter.changeZanNum(1, bean);
            }
        } catch (Exception e) {
        }
    }

    /**
     * A report is sent only when the chosen position lies inside the config list; the reason id
     * comes from that config and the description is empty.
     */
    private void showReportDialog(final ParentingArticleBean bean) {
        if (mMoreActionDialogHelper == null) {
            mMoreActionDialogHelper = new MoreActionDialogHelper(mActivity);
        }
        mMoreActionDialogHelper.showReportDialog(new MoreActionDialogHelper.OnReportListener() {
            @Override
            public void onReportItemClickListener(int position, List<NewUrlConfig.ReportConfig> reportConfigs) {
                try {
                    if (position < reportConfigs.size()) {
                        showLoading();
                        int reasonid = reportConfigs.get(position).getId();
                        if (mCommonPresent != null) {
                            mCommonPresent.addReport(bean.getObjId(), bean.getObjType(), reasonid, "");
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void showDelDialog(final ParentingArticleBean bean) {
        try {
            //删除弹出框-保证一个弹出框
            if (mDelDialog == null || !mDelDialog.isShowing()) {
                // Both buttons close the dialog through mDelDialog, which is assigned when the
                // builder shows it below.
                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
                builder.setPositiveButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDelDialog.dismiss();
                        showLoading();
                        // The item is not removed here; the result arrives in onDeleteArticleInfo.
                        parentingPresenter.deleteArticleInfo(bean.getObjId());
                    }
                });
                builder.setNegativeButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDelDialog.dismiss();
                    }
                });
                builder.setMessage(R.string.del_article_confirm_message);
                // No dialog appears for a missing or finishing activity, and mDelDialog then keeps
                // its old value.
                if (mActivity != null && !mActivity.isFinishing()) {
                    mDelDialog = builder.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddReport(String ret, String msg) {
        if ("10000".equals(ret)) {
            ToastUtils.show(mActivity, "");
        } else {
            ToastUtils.show(mActivity, msg);
        }
        // Loading is hidden on both outcomes.
        hideLoading();
    }

    /**
     * On success the list is not edited here; a broadcast with the item id is sent, and
     * currentDealBean is still the menu's item.
     */
    @Override
    public void onDeleteArticleInfo(String ret, String msg) {
        try {
            if ("10000".equalsIgnoreCase(ret)) {
                if (currentDealBean != null) {
                    ArticleUtils.sendDeleteArticleBrocast(currentDealBean.getObjId());
                }
            } else {
                toastor.showToast(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            hideLoading();
        }
    }

    /**
     * On success the item's premium permission is set to "0" so the menu stops offering it.
     * getAccess() is non-null here because the premium entry only appears for items that have
     * permissions.
     */
    @Override
    public void onPushExcellentArticleInfo(String ret, String msg) {
        try {
            if ("10000".equalsIgnoreCase(ret)) {
                if (currentDealBean != null) {
                    currentDealBean.getAccess().setCanPremium("0");
                    ArticleUtils.sendPushExcellentBrocast(currentDealBean.getObjId());
                }
                toastor.showToast(getString(R.string.push_excellent_success));
            } else {
                toastor.showToast(msg);
            }
        } catch (Exception e) {
            LogUtil2.logException("LogUtil", e);
        } finally {
            hideLoading();
        }
    }

    /**
     * Confirms a like: currentDealBean changes only if it is not already liked, so the local
     * toggle from onClickZan is not applied twice. Exceptions, such as a null currentDealBean, are
     * swallowed.
     */
    @Override
    public void onLikePost(String ret, String msg) {
        try {
            if ("10000".equals(ret)) {
                String isLike = currentDealBean.getIsLike();
                if (isLike == null || !"1".equals(isLike)) {
                    currentDealBean.setIsLike("1");
                    parentingArticleAdapter.changeZanNum(1, currentDealBean);
                }
            } else {
                ToastUtils.show(mActivity, msg);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The unlike counterpart of onLikePost; here a null flag is also set to "0" and the count
     * decremented.
     */
    @Override
    public void onCancelPost(String ret, String msg) {
        try {
            if ("10000".equals(ret)) {
                String isLike = currentDealBean.getIsLike();
                if (isLike == null || "1".equals(isLike)) {
                    currentDealBean.setIsLike("0");
                    parentingArticleAdapter.changeZanNum(0, currentDealBean);
                }
            } else {
                ToastUtils.show(mActivity, msg);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Every receiver is keyed by this fragment's toString() and edits items already in the
     * adapter, so no reload is needed.
     */
    private void initHandlerMessage() {
        //刷新评论
        MessageCenter.register("update_post_info", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle data) {
                // type defaults to 0 when absent and is passed to changeCommentNum; only the first
                // item whose id matches exactly is changed.
                int type = data.getInt("type", 0);
                String postId = data.getString("postId");
                if (postId != null) {
                    ArrayList<ParentingArticleBean> list = parentingArticleAdapter.getAllDatas();
                    if (list != null && !list.isEmpty()) {
                        for (ParentingArticleBean bean : list) {
                            if (bean.getObjId().equals(postId)) {
                                parentingArticleAdapter.changeCommentNum(type, bean);
                                break;
                            }
                        }
                    }
                }
            }
        });
        //置空精选标记
        MessageCenter.register("change_pushexcellent_status", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle data) {
                if (data != null) {
                    String objid = data.getString("objId");
                    if (parentingArticleAdapter != null && !TextUtils.isEmpty(objid)) {
                        List<ParentingArticleBean> parentingArticleBeans = parentingArticleAdapter.getAllDatas();
                        if (parentingArticleBeans != null && !parentingArticleBeans.isEmpty()) {
                            for (ParentingArticleBean parentingArticleBean : parentingArticleBeans) {
                                // Only cell types -1 and 0 are matched, with ids compared
                                // case-insensitively; the list is redrawn even when nothing
                                // matched.
                                if ((parentingArticleBean.getCellType() == -1 ||
                                        parentingArticleBean.getCellType() == 0)) {
                                    if (objid.equalsIgnoreCase(parentingArticleBean.getObjId())) {
                                        parentingArticleBean.getAccess().setCanPremium("0");
                                        break;
                                    }
                                }
                            }
                            parentingArticleAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        //删除文章
        MessageCenter.register("delete_article_info", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle data) {
                if (data != null) {
                    String objid = data.getString("objId");
                    if (parentingArticleAdapter != null && !TextUtils.isEmpty(objid)) {
                        List<ParentingArticleBean> parentingArticleBeans = parentingArticleAdapter.getAllDatas();
                        if (parentingArticleBeans != null && !parentingArticleBeans.isEmpty()) {
                            for (ParentingArticleBean parentingArticleBean : parentingArticleBeans) {
                                if ((parentingArticleBean.getCellType() == -1 ||
                                        parentingArticleBean.getCellType() == 0)) {
                                    if (objid.equalsIgnoreCase(parentingArticleBean.getObjId())) {
                                        // Breaking right after the removal ends the for-each
                                        // before its iterator runs again, which would otherwise
                                        // throw ConcurrentModificationException.
                                        parentingArticleBeans.remove(parentingArticleBean);
                                        break;
                                    }
                                }
                            }
                            parentingArticleAdapter.notifyDataSetChanged();
                        }
                        // Shows the empty view once the removal leaves no items.
                        if (parentingArticleBeans == null || parentingArticleBeans.isEmpty()) {
                            if (mStateView != null) {
                                mStateView.showEmpty();
                            }
                        }
                    }
                }
            }
        });
    }

}
