/*
 * Shows the signed-in user's own feed in a pull-to-refresh list with a load-more footer, and
 * handles the actions on each item. A delayed auto refresh, pull-to-refresh and load-more all call
 * refreshData, which asks FeedPresent for the page after lastId. onUserFeed then clears or
 * appends, moves lastId on and posts the feed count through MessageCenter. Like, delete and report
 * taps go to PostPresent or CommonModelPresenter and return in onLikePost, onCancelPost,
 * onDeletePostInfo and onAddReport, which act on currentFeedInfo, the item last tapped.
 * MessageCenter receivers keep comment counts, likes, newly published posts and deletions in step
 * with the list.
 */
package com.bridarex.personal.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.common.presenter.CommonModelContract;
import com.bridarex.common.presenter.CommonModelPresenter;
import com.bridarex.community.adapter.CommunityDynamicAdapter;
import com.bridarex.community.presenter.FeedContract;
import com.bridarex.community.presenter.FeedPresent;
import com.bridarex.community.presenter.PostContract;
import com.bridarex.community.presenter.PostPresent;
import com.bridarex.community.ui.activity.TopicListActivity;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.modelex.FeedList;
import com.bridarex.modelex.PostContent;
import com.bridarex.modelex.PostInfo;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.utils.FeedUtils;
import com.bridarex.utils.ReportDialogHelper;
import com.quatevex.subscription.utils.ShareDlgHelper;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ToastUtils;
import com.bridarex.model.NewUrlConfig;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 我的-我的动态
 */
public class PersonalDynamicFragment extends BaseFragment implements CommonModelContract.ReportView,
        FeedContract.FeedView, PostContract.PostView {

    /**
     * These three are filled by the view binder and set back to null when it unbinds.
     */
    @Bind(R.id.lv_dynamic)
    ListView lvDynamic;
    @Bind(R.id.loadmore_dynamic)
    LoadMoreListViewContainer loadmoreDynamic;
    @Bind(R.id.ptr_dynamic)
    PtrFrameLayout ptrDynamic;
    private FeedPresent mFeedPresent;
    private CommonModelPresenter mCommonPresent;
    private CommunityDynamicAdapter mAdapter;
    /**
     * Paging cursor sent with every getUserFeed call. Each non-empty page sets it to the feedId of
     * that page's last item. It stays null or empty until such a page arrives, and onUserFeed
     * treats empty as the first page.
     */
    private String lastId;
    /**
     * Item last liked, unliked or opened in the more menu. onLikePost, onCancelPost and
     * onDeletePostInfo act on this field rather than on the item the request was sent for, so a
     * tap on another item before a response arrives redirects that response.
     */
    private FeedInfo currentFeedInfo;
    private ReportDialogHelper mReportDialogHelper;
    private ShareDlgHelper mShareDlgHelper;
    /**
     * True from a load-more request until a response with the code "10000" reaches onUserFeed.
     * While set, onUserFeed appends instead of clearing, and the 1500 ms fallback in the load-more
     * handler closes the footer.
     */
    private boolean isLoadingMore;
    private PostPresent mPostPresent;
    private BaseDialog mDelDialog;
    private Dialog mDialog;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_dynamic, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initHandlerMessage();
    }

    private void initView() {
        mTitleHeaderBar.setVisibility(View.GONE);
        // Both feed and post presenters report back to this fragment through its FeedView and
        // PostView callbacks.
        mFeedPresent = new FeedPresent(this, mActivity);
        mPostPresent = new PostPresent(this, mActivity);
        mCommonPresent = new CommonModelPresenter(mActivity);
        mCommonPresent.setReportView(this);
        final MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        // -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT values, so the header spans the
        // full width and is as tall as its content.
        PtrFrameLayout.LayoutParams lp = new PtrFrameLayout.LayoutParams(-1, -2);
        header.setLayoutParams(lp);
        header.setPadding(0, DensityUtils3.dip2px(15f), 0, DensityUtils3.dip2px(10f));
        header.setPtrFrameLayout(ptrDynamic);

        ptrDynamic.setLoadingMinTime(500);
        ptrDynamic.setDurationToCloseHeader(1000);
        ptrDynamic.setHeaderView(header);
        ptrDynamic.addPtrUIHandler(header);
        ptrDynamic.setPinContent(true);
        ptrDynamic.disableWhenHorizontalMove(true);
        // Starts a refresh 300 ms after setup, which runs onRefreshBegin and so loads the first
        // page. The next runnable closes the header at 1000 ms whether or not that page has come
        // back.
        ptrDynamic.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ptrDynamic != null) {
                    ptrDynamic.autoRefresh(true);
                }
            }
        }, 300);
        ptrDynamic.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ptrDynamic != null) {
                    ptrDynamic.refreshComplete();
                }
            }
        }, 1000);
        ptrDynamic.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when lvDynamic is scrolled to its top. The check runs
                // on the list itself rather than on the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvDynamic, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                refreshData();
                // Closes the header 1500 ms after the request, independent of when onUserFeed
                // runs. The null check covers the view being unbound in the meantime.
                ptrDynamic.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ptrDynamic != null) {
                            ptrDynamic.refreshComplete();
                        }
                    }
                }, 1500);
            }
        });

        loadmoreDynamic.useDefaultFooter();
        loadmoreDynamic.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                // Must be set before refreshData so that the response is appended to the list
                // instead of replacing it.
                isLoadingMore = true;
                refreshData();
                loadmoreDynamic.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If no response has cleared the flag within 1500 ms, the footer is
                        // finished as a non-empty result with more available, so the user can
                        // trigger another load.
                        if (isLoadingMore) {
                            if (loadmoreDynamic != null) {
                                loadmoreDynamic.loadMoreFinish(false, true);
                            }
                        }
                    }
                }, 1500);
            }
        });

        // The adapter starts with no data and receives the fragment as its click listener plus the
        // feed presenter.
        mAdapter = new CommunityDynamicAdapter(this, null, mFeedPresent);
        lvDynamic.setAdapter(mAdapter);
    }

    /**
     * Asks for the current user's feed starting after lastId. A null lastId becomes empty, so the
     * request counts as a first page. The result arrives asynchronously in onUserFeed. Nothing
     * happens once onDestroy has dropped the presenter.
     */
    public void refreshData() {
        if (lastId == null) {
            lastId = "";
        }
        // Reads the user id from the app-wide user info with no null check, so a missing user info
        // object throws here.
        String userId = AppContext.getInstance().getUserInfo().getUserid();
        if (mFeedPresent != null) {
            mFeedPresent.getUserFeed(userId, lastId);
        }
    }

    private void initHandlerMessage(){
        // Every receiver is registered under this fragment's toString as its key.
        MessageCenter.register("update_post_info", new MessageReceiver(this.toString()){
            @Override
            public void onMessage(Map<String, Object> params, Bundle bundle) {
                // A missing type defaults to 0 and is passed unchanged to changeCommentNum. The
                // commentId value is read but not used.
                int type = bundle.getInt("type", 0);
                bundle.getString("commentId");
                String postId = bundle.getString("postId");
                // Only the first feed whose objId equals postId has its comment count changed.
                if (postId != null) {
                    List<FeedInfo> data = mAdapter.getAllData();
                    for (FeedInfo feedInfo : data) {
                        if(feedInfo.getObjId().equals(postId)){
                            mAdapter.changeCommentNum(type,feedInfo);
                            break;
                        }
                    }
                }
            }
        });
        MessageCenter.register("update_post_info_zan", new MessageReceiver(this.toString()){
            @Override
            public void onMessage(Map<String, Object> params, Bundle bundle) {
                int type = bundle.getInt("type", 0);
                bundle.getString("commentId");
                String postId = bundle.getString("postId");
                // Unlike the comment receiver, postId is not null-checked here. A null postId
                // simply matches nothing, because equals(null) is false, and feeds with a null
                // objId are skipped.
                List<FeedInfo> data = mAdapter.getAllData();
                for (FeedInfo feedInfo : data) {
                    String objId = feedInfo.getObjId();
                    if (objId!=null && objId.equals(postId)) {
                        // A type of 1 marks the item liked. Any other value, including the default
                        // 0 for a missing type, marks it not liked. The same type then goes to
                        // changeZanNum.
                        if (type == 1) {
                            feedInfo.setIsLike("1");
                        } else {
                            feedInfo.setIsLike("0");
                        }
                        mAdapter.changeZanNum(type, feedInfo);
                        break;
                    }
                }
            }
        });
        MessageCenter.register("add_post_publishtask", new MessageReceiver(this.toString()){
            @Override
            public void onMessage(Map<String, Object> params, Bundle bundle) {
                // The published feed arrives in params rather than the bundle. Its dynamic type is
                // forced to 4 before it is handed to the adapter.
                FeedInfo publishFeedInfo = (FeedInfo) params.get("publish_dynamic");
                publishFeedInfo.setDynamicType(4);
                mAdapter.setPublishData(publishFeedInfo);
                mAdapter.notifyDataSetChanged();
            }
        });
        MessageCenter.register("delete_post_info", new MessageReceiver(this.toString()){
            @Override
            public void onMessage(Map<String, Object> params, Bundle bundle) {
                String postId = bundle.getString("postId");
                removeFeedInfo(postId);
            }
        });
    }

    /**
     * 移除 feedInfo 对象, 刷新数据
     */
    private void removeFeedInfo(String postId) {
        // Removes the first feed whose objId equals postId from the list returned by getAllData,
        // then refreshes the adapter.
        List<FeedInfo> allData = mAdapter.getAllData();
        if (allData != null) {
            for (FeedInfo feedInfo : allData) {
                if (feedInfo.getObjId().equals(postId)) {
                    allData.remove(feedInfo);
                    // The break is required: continuing a for-each loop after removing from the
                    // list it iterates can throw ConcurrentModificationException.
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        // The empty state is shown whenever the adapter ends up empty, even when getAllData
        // returned null.
        if (mAdapter.isEmpty()) {
            setEmptyMessage(R.string.other_attention_empty);
            showEmpty();
        }
        // The tab update carries tabId 0 only, with no tabNum.
        Map<String, Object> map = new HashMap<>();
        map.put("tabId", 0);
        MessageCenter.post(new Message2("update_personal_dynamictab", map));
    }

    @Override
    public void onDestroyView() {
        // Dismisses any open dialogs before the view goes, so that none outlives its window.
        if (mDialog!=null) {
            mDialog.dismiss();
        }
        if (mDelDialog!=null) {
            mDelDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each presenter is detached from this fragment and then dropped. Later refreshData calls
        // and the like, delete and report paths, which check these fields for null, then send
        // nothing.
        if (mFeedPresent!=null) {
            mFeedPresent.setFeedView((FeedContract.FeedView) null);
            mFeedPresent = null;
        }
        if (mPostPresent != null) {
            mPostPresent.setPostView((PostContract.PostView) null);
            mPostPresent = null;
        }
        if (mCommonPresent != null) {
            mCommonPresent.setReportView((CommonModelContract.ReportView) null);
            mCommonPresent = null;
        }
    }

    @Override
    public void postImgFinish(String leanCloudUrl) {

    }

    @Override
    public void onUserFeed(String code, String msg, FeedList feedlist) {
        // Only the response code "10000" takes this path. The list is cleared when lastId is empty
        // and no load-more is pending, which is the case for the first auto refresh.
        if ("10000".equals(code)) {
            if (TextUtils.isEmpty(lastId) && !isLoadingMore) {//第一页用刷新
                mAdapter.clearData();
            }
            isLoadingMore = false;
            List<FeedInfo> list = feedlist.getFeeds();
            if (list != null) {
                // Example: a page of feeds a, b, c sets lastId to c's feedId, which the next
                // refreshData sends. An empty page leaves lastId unchanged. Feeds pass through
                // FeedUtils.processFeeds before setData.
                if (list != null && !list.isEmpty()) {
                    FeedInfo feed = list.get(list.size() - 1);
                    lastId = feed.getFeedId();
                }
                mAdapter.setData(FeedUtils.processFeeds(list, 0));
            }
            // The footer is told whether the adapter is empty and whether more pages exist. An
            // isMore of "1" means more exist; any other value, including null, means none.
            if ("1".equals(feedlist.getIsMore())) {//是否还有更多了
                loadmoreDynamic.loadMoreFinish(mAdapter.isEmpty(), true);
            } else {
                loadmoreDynamic.loadMoreFinish(mAdapter.isEmpty(), false);
            }
            if (mAdapter.isEmpty()) {
                setEmptyMessage(R.string.other_attention_empty);
                showEmpty();
            } else {
                showContent();
            }
            // Posts the feed count from the response for tab 0 so that another receiver can update
            // the tab's label.
            String tabNum = feedlist.getFeedNum();
            Map<String, Object> map = new HashMap<>();
            map.put("tabId", 0);
            map.put("tabNum", tabNum);
            MessageCenter.post(new Message2("update_personal_dynamictab", map));
        } else {
            // Any other code shows the message and closes the footer with more still available, so
            // a retry is possible. The error page replaces the list only when nothing is shown.
            // isLoadingMore stays set, so the load-more fallback also fires.
            toastor.showToast(msg);
            loadmoreDynamic.loadMoreFinish(mAdapter.isEmpty(), true);
            if (mAdapter.isEmpty()) {
                showError();
            }
        }

    }

    @Override
    public void onUserReplyFeed(String code, String msg, FeedList feedlist) {

    }

    @Override
    public void onClickNickName(@NonNull FeedInfo feedInfo) {
    }

    @Override
    public void onClickMore(@NonNull FeedInfo feedInfo) {
        showMoreDialog(feedInfo);
    }

    @Override
    public void onClickShare(@NonNull FeedInfo feedInfo) {
        // Type 12 uses the content title as is, keeping the feed title if content is null. Other
        // types fall back to the first topic's title when the feed title is empty, then add the
        // fixed community prefix. Example: an empty title with first topic "Sleep" becomes the
        // prefix followed by "Sleep".
        if (feedInfo != null) {
            String title = feedInfo.getTitle();
            if (feedInfo.getDynamicType() == 12) {
                PostContent content = feedInfo.getContent();
                if (content != null) {
                    title = content.getTitle();
                }
            } else {
                if (TextUtils.isEmpty(title)) {
                    PostContent content = feedInfo.getContent();
                    if (content != null) {
                        List<TopicInfo> topics = content.getTopics();
                        if (topics != null && !topics.isEmpty()) {
                            title = topics.get(0).getTopicTitle();
                        }
                    }
                }
                title = "宝贝成长社区-"+title;
            }

            showDlgShare(feedInfo.getShareUrl(), feedInfo.getShareImgUrl(), title, feedInfo.getTextContent());
        }
    }

    /**
     * 分享
     */
    private void showDlgShare(String shareUrl, String shareImage, String shareTitle, String shareContent) {
        try {
            // The share helper is created on first use and reused afterwards. Any exception from
            // creating or showing it is printed, not thrown.
            if (mShareDlgHelper == null) {
                mShareDlgHelper = new ShareDlgHelper(mActivity);
            }
            mShareDlgHelper.setStatCodes("02_01_14_shareMarkingByWeixin", null);
            mShareDlgHelper.show(shareUrl, shareImage, shareTitle, shareContent, 1001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickComment(@NonNull FeedInfo feedInfo) {
        goToDetailPage(feedInfo);
    }

    @Override
    public void onClickZan(@NonNull int position, @NonNull FeedInfo feedInfo) {
        // The like state is changed in the UI before the request is sent. Example: isLike "1"
        // becomes "0", cancelLikePost is sent and changeZanNum gets 0. Any other value, including
        // null, becomes "1" with likePost and changeZanNum(1).
        this.currentFeedInfo = feedInfo;
        String isLike = feedInfo.getIsLike();
        String postId = feedInfo.getObjId();
        if (isLike != null && "1".equals(isLike)) {
            feedInfo.setIsLike("0");
            if (mPostPresent != null) {
                mPostPresent.cancelLikePost(postId);
            }
            mAdapter.changeZanNum(0, feedInfo);
        } else {
            feedInfo.setIsLike("1");
            if (mPostPresent != null) {
                mPostPresent.likePost(postId);
            }
            mAdapter.changeZanNum(1, feedInfo);
        }
    }

    @Override
    public void onClickImage(@NonNull int imgPosition, @NonNull FeedInfo feedInfo) {
        goToDetailPage(feedInfo);
    }

    @Override
    public void onClickTopic(@NonNull int topicPosition, @NonNull FeedInfo feedInfo) {
        // Opens TopicListActivity with the topic at topicPosition in the content's topic list. If
        // that entry is null, nothing happens.
        PostContent content = feedInfo.getContent();
        List<TopicInfo> topics = content.getTopics();
        TopicInfo topicInfo = topics.get(topicPosition);
        if (topicInfo != null) {
            IntentBuilder.create(mActivity, TopicListActivity.class).putExtra("topicInfo", topicInfo).start();
        }
    }

    @Override
    public void onClickRepeat() {

    }

    @Override
    public void onClickCancel() {

    }

    @Override
    public void onClickAdsExpand(View v, @NonNull int position, @NonNull FeedInfo feedInfo) {

    }

    @Override
    public void clickOtherAds(View view, FeedInfo item, float downX, float downY, float upX, float upY) {

    }

    /**
     * 去详情页
     */
    private void goToDetailPage(FeedInfo feedInfo) {
        FeedUtils.goToDetail(mActivity, feedInfo);
    }

    /**
     * 删除警告弹窗
     */
    public void showDelDialog(final FeedInfo feedInfo) {
        try {
            // A new dialog is built only when none is showing, so repeated taps do not stack
            // confirmations.
            if (mDelDialog == null || !mDelDialog.isShowing()) {
                BaseDialog.DialogBuilder dialogBuilder = new BaseDialog.DialogBuilder(mActivity);
                dialogBuilder.setPositiveButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming dismisses the dialog, shows loading and sends the delete for
                        // this item. onDeletePostInfo hides the loading again.
                        mDelDialog.dismiss();
                        showLoading();
                        if (mPostPresent != null) {
                            mPostPresent.deletePostInfo(feedInfo.getObjId());
                        }
                    }
                });
                dialogBuilder.setNegativeButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDelDialog.dismiss();
                    }
                });
                dialogBuilder.setTitle(R.string.del_feed_title);
                // The dialog is shown only if the activity is alive. Otherwise mDelDialog keeps
                // its earlier value.
                if (mActivity != null && !mActivity.isFinishing()) {
                    mDelDialog = dialogBuilder.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更多操作弹窗
     */
    private void showMoreDialog(final FeedInfo feedInfo) {
        // Recorded so that onDeletePostInfo removes this item after a delete chosen from this
        // menu.
        currentFeedInfo = feedInfo;
        if (mReportDialogHelper == null) {
            mReportDialogHelper = new ReportDialogHelper(mActivity);
        }
        // The menu is built from the feed's uid and its canDelete flag, which the helper receives.
        mReportDialogHelper.showMoreDialog(feedInfo.getUid(), feedInfo.getCanDelete(), false, false, new ReportDialogHelper.OnMoreListener() {
            @Override
            public void onMoreItemClickListener(int position, String title) {
                try {
                    if ("".equals(title)) {
                        showReportDialog(feedInfo);
                    } else if ("".equals(title)) {
                        showDelDialog(feedInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示举报弹窗
     */
    private void showReportDialog(final FeedInfo feedInfo) {
        BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
        // Example with three report reasons: every array has length 4. Indices 0 to 2 hold the
        // reason names in colour bg_22, and index 3 holds one extra item in colour font_9. All
        // items use text size 15.
        final List<NewUrlConfig.ReportConfig> reports = AppContext.getInstance().getUrlConfig().getReport();
        final String[] reportStr = new String[reports.size() + 1];
        int colorRootRec = getResources().getColor(R.color.bg_22);
        int colorDelete = getResources().getColor(R.color.font_9);
        int[] colors = new int[reports.size() + 1];
        int[] sizes = new int[reports.size() + 1];
        for (int i = 0; i < reports.size(); i++) {
            reportStr[i] = reports.get(i).getName();
            colors[i] = colorRootRec;
            sizes[i] = 15;
        }
        reportStr[reports.size()] = "";
        colors[reports.size()] = colorDelete;
        sizes[reports.size()] = 15;
        builder.setOnItemClickListener(new BaseDialog.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                // Only taps on a reason start a report. A tap on the trailing extra item, at
                // position reports.size(), does nothing here.
                if (position < reports.size()) {
                    showLoading();
                    int rid = reports.get(position).getId();
                    if (mCommonPresent!=null) {
                        // Sends the item's objId and objType with the chosen reason's id.
                        // onAddReport hides the loading shown above.
                        mCommonPresent.addReport(feedInfo.getObjId(), feedInfo.getObjType(), rid, "");
                    }
                }
            }
        });
        builder.setItems(reportStr);
        builder.setItemColors(colors);
        builder.setItemTextSizes(sizes);
        builder.setShowTitle(false);
        builder.setShowCancelButton(false);
        builder.setWidthScale(0.65f);
        builder.show();
    }


    @Override
    public void onAddPost(String code, String message, PostInfo postInfo) {

    }

    @Override
    public void onGetPostDetail(String code, String message, PostInfo postInfo) {

    }

    @Override
    public void onLikePost(String code, String message) {
        if ("10000".equals(code)) {
            // onClickZan has already set the state, so the item is changed only if it is not yet
            // liked. This keeps the count from rising twice for one tap.
            String isLike = currentFeedInfo.getIsLike();
            if (isLike == null || !"1".equals(isLike)) {
                currentFeedInfo.setIsLike("1");
                mAdapter.changeZanNum(1, currentFeedInfo);
            }

        } else {
            ToastUtils.show(mActivity, message);
        }
    }

    @Override
    public void onCancelPost(String code, String message) {
        if ("10000".equals(code)) {
            String isLike = currentFeedInfo.getIsLike();
            // Sets the item to not liked only when it is currently "1" or null. After an
            // optimistic cancel the value is already "0", so the count is not lowered twice.
            if (isLike == null || "1".equals(isLike)) {
                currentFeedInfo.setIsLike("0");
                mAdapter.changeZanNum(0, currentFeedInfo);
            }
        } else {
            ToastUtils.show(mActivity, message);
        }
    }

    @Override
    public void onDeletePostInfo(String code, String message) {
        if ("10000".equals(code)) {
            // Drops the item locally, then posts delete_post_info with its id so that other
            // receivers remove it too.
            removeFeedInfo(currentFeedInfo.getObjId());
            Bundle bundle = new Bundle();
            bundle.putString("postId", currentFeedInfo.getObjId());
            MessageCenter.post(new Message2("delete_post_info", null, bundle));
        } else {
            ToastUtils.show(mActivity, message);
        }
        // Hides loading on both outcomes, matching the showLoading in the delete confirmation.
        hideLoading();
    }

    @Override
    public void onPostCollect(String code, String msg) {

    }

    @Override
    public void onPostUnCollect(String code, String msg) {

    }

    @Override
    public void onPublishPostStart() {

    }

    @Override
    public void onPublishPostError() {

    }

    @Override
    public void onPublishPostSuccess(FeedInfo publishFeed) {

    }

    @Override
    public void onPublishPostUploading(double f) {

    }

    @Override
    public void onAddReport(String code, String message) {
        // Hides loading on both outcomes, matching the showLoading when a report reason is picked.
        if ("10000".equals(code)) {
            ToastUtils.show(mActivity, "");
        } else {
            ToastUtils.show(mActivity, message);
        }
        hideLoading();
    }

}
