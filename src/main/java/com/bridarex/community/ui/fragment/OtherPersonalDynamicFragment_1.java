/*
 * Shows another user's feed in a load-more LRecyclerView and handles taps on its items: share,
 * like, topic, detail, report and delete. A host calls refreshData with the first page and the
 * user id. Later pages are requested from FeedPresent.getUserFeed with uid and lastId, and each
 * answer arrives in onUserFeed, which hands the page to the adapter and updates hasMore and the
 * footer. Like, delete and report requests go through PostPresent and CommonModelPresenter, and
 * their callbacks act on currentFeedInfo, which is set by the tap that started them. MessageCenter
 * receivers registered in onViewCreated keep comment counts, like state, new publishes and
 * deletions in step with other screens, and onDestroyView detaches the presenters from this view.
 */
package com.bridarex.community.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.common.presenter.CommonModelContract;
import com.bridarex.common.presenter.CommonModelPresenter;
import com.bridarex.community.adapter.PersonalRecyclerAdapter;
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
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.bridarex.model.NewUrlConfig;
import com.lorreza.ptr.mrecylerview.FooterStateHelper;
import com.lorreza.ptr.mrecylerview.LRecyclerView;
import com.lorreza.ptr.mrecylerview.LRecyclerViewAdapter;
import com.lorreza.ptr.mrecylerview.LoadingFooter;
import com.lorreza.ptr.mrecylerview.interfaces.OnLoadMoreListener;

import java.util.List;
import java.util.Map;

@TrackName(name = "社区他人动态列表")
public class OtherPersonalDynamicFragment_1 extends BaseFragment implements CommonModelContract.ReportView, FeedContract.FeedView, PostContract.PostView {

    /**
     * Filled in by the generated ViewBinder; onDestroyView sets it to null.
     */
    @Bind(R.id.rv_dynamic)
    LRecyclerView              rvDynamic;

    /**
     * Page size passed to FooterStateHelper. It starts at 20, and refreshData replaces it with the
     * first page's length when more pages exist, so a 15-item first page with isMore "1" makes it
     * 15.
     */
    private int                pageSize        = 20;

    private PersonalRecyclerAdapter  mAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    private CommonModelPresenter    mCommonPresent;
    private FeedPresent      mFeedPresent;
    private PostPresent      mPostPresent;

    /**
     * Both helpers are created on first use and then reused for every later share or menu.
     */
    private ShareDlgHelper     mShareDlgHelper;
    private ReportDialogHelper mReportDialogHelper;
    /**
     * Feed id of the last item of the latest non-empty page, sent as the cursor to getUserFeed; a
     * null value is replaced by an empty string before each request.
     */
    private String             lastId;
    /**
     * Set only from the isMore flag of the latest page; while it is false, the load-more listener
     * sends no request and shows the end footer instead.
     */
    private boolean            hasMore;

    /**
     * Item of the most recent like or more-menu action; onLikePost, onCancelPost and
     * onDeletePostInfo act on whichever item was stored here last.
     */
    private FeedInfo currentFeedInfo;
    /**
     * User whose feed is listed; set by refreshData and kept across recreation under the key
     * "uid".
     */
    private String   uid;

    /**
     * Text and container of the empty-page view, looked up in onViewCreated; refreshData shows the
     * container when the adapter ends up with no items.
     */
    TextView                   statusMsgView;
    private RelativeLayout     pageEmptyView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_other_personal_dynamic_1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            mTitleHeaderBar.setVisibility(View.GONE);
            // Only uid is restored after recreation; the list content itself comes back only
            // through a new refreshData call.
            if (savedInstanceState != null) {
                uid = savedInstanceState.getString("uid");
            }
            statusMsgView = (TextView) view.findViewById(R.id.page_empty_tv);
            pageEmptyView = (RelativeLayout) view.findViewById(R.id.view_page_empty);
            pageEmptyView.setVisibility(View.GONE);
            // initView creates the adapter and presenters that the message receivers and presenter
            // callbacks later use.
            initView();
            initHandlerMessage();
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-null uid is written, so on restore getString returns null and uid stays unset
        // when none had been given.
        if(uid != null) {
            outState.putString("uid",uid);
        }
    }

    private void initView() {

        try {
            // Each presenter gets this fragment as its view; onDestroyView clears these view
            // references and drops the presenters.
            mFeedPresent = new FeedPresent(this, mActivity);
            mPostPresent = new PostPresent(this, mActivity);
            mCommonPresent = new CommonModelPresenter(mActivity);
            mCommonPresent.setReportView(this);

            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rvDynamic.setLayoutManager(manager);

            rvDynamic.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Repeat triggers are ignored while a page is loading, so reaching the bottom
                    // twice sends a single request.
                    if (FooterStateHelper.getFooterState(rvDynamic) == LoadingFooter.State.Loading) {
                        return;
                    }


                    if (hasMore) {

                        // The footer switches to Loading before the request; onUserFeed later sets
                        // Normal, TheEnd or NetWorkError depending on the answer.
                        FooterStateHelper.setFooterState(mActivity, rvDynamic, pageSize, LoadingFooter.State.Loading, null);
                        if (lastId == null) {
                            lastId = "";
                        }
                        if (mFeedPresent != null) {
                            // For the first load-more after refreshData, lastId is the feed id of
                            // the last item on that first page.
                            mFeedPresent.getUserFeed(uid, lastId);
                        }


                    } else {

                        FooterStateHelper.setFooterState(mActivity, rvDynamic, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }
            });

            // mAdapter holds the feed items that the other methods read and change, while the list
            // itself is given the wrapping LRecyclerViewAdapter.
            mAdapter = new PersonalRecyclerAdapter(OtherPersonalDynamicFragment_1.this, mFeedPresent);
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
            rvDynamic.setAdapter(mLRecyclerViewAdapter);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces the list with a first page supplied by the caller and records uid for later
     * requests. When isMore is "1", the footer is reset to Normal and pageSize becomes the page
     * length; otherwise the end footer is shown. A null feeds argument throws before clearData and
     * is caught, so the shown list stays unchanged.
     */
    public void refreshData(final FeedList feeds,final String uid) {
        try {
            this.uid = uid;
            List<FeedInfo> list = feeds.getFeeds();
            if (list != null && !list.isEmpty()) {

                // Only a non-empty page moves the cursor; an empty page keeps the previous lastId.
                FeedInfo feedInfo = list.get(list.size() - 1);
                if (feedInfo != null) {
                    lastId = feedInfo.getFeedId();
                }

            }

            // clearData runs first so the adapter holds only this page.
            mAdapter.clearData();
            // Every page passes through FeedUtils.adjustFeeds with 0 before reaching the adapter,
            // here and in onUserFeed.
            mAdapter.setData(FeedUtils.adjustFeeds(list, 0));

            if ("1".equals(feeds.getIsMore())) {
                hasMore = true;
                FooterStateHelper.setFooterState(rvDynamic, LoadingFooter.State.Normal);
                if(list != null){
                    pageSize = list.size();
                }
            } else {
                hasMore = false;
                FooterStateHelper.setFooterState(mActivity, rvDynamic, pageSize, LoadingFooter.State.TheEnd, null);
            }
            // Emptiness is checked on the adapter after setData, not on the raw list.
            if (mAdapter.isEmpty()) {
                setEmptyMessage(R.string.other_attention_empty);
                statusMsgView.setText(R.string.other_attention_empty);
                pageEmptyView.setVisibility(View.VISIBLE);
            } else {
                pageEmptyView.setVisibility(View.GONE);
                showContent();
            }
            showContent();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Answer to getUserFeed for a later page. With code "10000" and a non-empty list, lastId moves
     * and the page goes to the adapter. Any other code toasts msg and shows a NetWorkError footer
     * whose tap, mFooterClick, resends the same request. refreshComplete then ends the list's
     * loading state on each path.
     */
    @Override
    public void onUserFeed(String code, String msg, FeedList feeds) {

        try {
            if ("10000".equals(code)) {
                if (feeds != null) {
                    List<FeedInfo> list = feeds.getFeeds();


                    if (list != null && !list.isEmpty()) {

                        FeedInfo feedInfo = list.get(list.size() - 1);
                        if (feedInfo != null) {
                            lastId = feedInfo.getFeedId();
                        }
                        mAdapter.setData(FeedUtils.adjustFeeds(list, 0));
                    }

                    // hasMore follows only this page: isMore "1" re-enables load-more, and any
                    // other value shows TheEnd and stops further requests.
                    if ("1".equals(feeds.getIsMore())) {
                        hasMore = true;
                        FooterStateHelper.setFooterState(rvDynamic, LoadingFooter.State.Normal);
                    } else {
                        hasMore = false;
                        FooterStateHelper.setFooterState(mActivity, rvDynamic, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }
            } else {
                ToastUtils.show(mActivity, msg);
                FooterStateHelper.setFooterState(mActivity, rvDynamic, pageSize, LoadingFooter.State.NetWorkError, mFooterClick);
            }
            rvDynamic.refreshComplete();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onUserReplyFeed(String code, String msg, FeedList feeds) {

    }

    //点击头像或昵称
    @Override
    public void onClickNickName(@NonNull FeedInfo feedInfo) {

    }

    /**
     * The null check also covers callers that ignore the NonNull annotation.
     */
    @Override
    public void onClickMore(@NonNull FeedInfo feedInfo) {
        if (feedInfo != null) {
            showMoreDialog(feedInfo);
        }
    }

    /**
     * Builds the share title. For dynamic type 12 it is the content's title as is. For any other
     * type, the feed title, or the first topic's title when the feed title is empty, gets a fixed
     * community prefix, so an item with an empty title and first topic "Cats" is shared as the
     * prefix followed by "Cats".
     */
    @Override
    public void onClickShare(@NonNull FeedInfo feedInfo) {
        if (feedInfo != null) {
            try {
                String title = feedInfo.getTitle();
                if(feedInfo.getDynamicType() ==12){
                    PostContent content = feedInfo.getContent();
                    if(content != null){
                        title = content.getTitle();
                    }
                }else {


                    if(TextUtils.isEmpty(title)){
                        PostContent content = feedInfo.getContent();
                        if(content != null){
                            List<TopicInfo> list = content.getTopics();
                            if(list != null && !list.isEmpty()){
                                TopicInfo topicInfo = list.get(0);
                                title = topicInfo.getTopicTitle();
                            }
                        }
                    }
                    title = "示例应用社区-" + title;
                }
                showDlgShare(feedInfo.getShareUrl(), feedInfo.getShareImgUrl(), title, feedInfo.getTextContent());
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The helper is created once and reused for later shares.
     */
    private void showDlgShare(String url, String imgUrl, String title, String content) {
        try {
            if (mShareDlgHelper == null) {
                mShareDlgHelper = new ShareDlgHelper(mActivity);
            }
            mShareDlgHelper.show(url, imgUrl, title, content, 1001);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClickComment(@NonNull FeedInfo feedInfo) {
        goToDetailPage(feedInfo);
    }

    /**
     * Toggles the like at once, before the server answers: the item's isLike and its shown count
     * change, and the matching like or unlike request is sent with the item's object id.
     * currentFeedInfo is set so the answer callbacks can find the item; exceptions here are
     * swallowed without printing.
     */
    @Override
    public void onClickZan(@NonNull int position, @NonNull FeedInfo feedInfo) {
        try {
            if (feedInfo != null) {
                currentFeedInfo = feedInfo;
                String isLike = feedInfo.getIsLike();
                String postId = feedInfo.getObjId();
                // A null isLike, or any value other than "1", counts as not liked, so the tap
                // likes the item.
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
        }catch(Exception e){

        }
    }

    @Override
    public void onClickImage(@NonNull int position, @NonNull FeedInfo feedInfo) {
        goToDetailPage(feedInfo);
    }

    /**
     * position indexes the item's topic list, not the feed list; missing content or an
     * out-of-range index is caught and printed, and nothing is opened.
     */
    @Override
    public void onClickTopic(@NonNull int position, @NonNull FeedInfo feedInfo) {
        try {
            PostContent content = feedInfo.getContent();
            List<TopicInfo> list = content.getTopics();
            TopicInfo topicInfo = list.get(position);
            if(topicInfo != null) {
                IntentBuilder.create(mActivity,TopicListActivity.class).put("topicInfo",topicInfo).start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClickRepeat() {

    }

    @Override
    public void onClickCancel() {

    }

    @Override
    public void onClickAdsExpand(View view , @NonNull int position,@NonNull FeedInfo feedInfo) {

    }

    @Override
    public void clickOtherAds(View view ,FeedInfo ads, float x, float y, float upx, float upy) {

    }

    @Override
    public void postImgFinish(String feedId) {

    }

    /**
     * Comment and image taps both reach the detail page through this method.
     */
    private void goToDetailPage(FeedInfo feedInfo) {
        FeedUtils.openDetail(mActivity,feedInfo);
    }


    /**
     * Builds the delete confirmation only when none is showing, so a second request while one is
     * open does nothing. Confirming dismisses it, starts the loading state and asks PostPresent to
     * delete the post; the answer arrives in onDeletePostInfo. The dialog is only created while
     * the activity is not finishing.
     */
    public void showDelDialog(final FeedInfo feedInfo) {
        try {
            if (null == mDelDialog || !mDelDialog.isShowing()) {
                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);

                builder.setPositive("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            mDelDialog.dismiss();
                            showLoading();
                            if(mPostPresent != null && feedInfo != null){
                                mPostPresent.deletePostInfo(feedInfo.getObjId());
                            }
                        }catch(Exception e){
                        }
                    }
                });
                builder.setNegative("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDelDialog.dismiss();
                    }
                });
                builder.setTitle(R.string.del_feed_title);
                if (mActivity != null && !mActivity.isFinishing()) {
                    mDelDialog = builder.create();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Stores the item in currentFeedInfo, which onDeletePostInfo reads later, and opens the shared
     * more menu for the item's author. Only a tap at position 0 is acted on, with itemTitle
     * compared to pick the next dialog.
     */
    private void showMoreDialog(final FeedInfo feedInfo) {
        try {
            currentFeedInfo = feedInfo;
            if (mReportDialogHelper == null) {
                mReportDialogHelper = new ReportDialogHelper(mActivity);
            }

            mReportDialogHelper.showMoreDialog(feedInfo.getUid(), null, false, false, new ReportDialogHelper.OnMoreListener() {
                @Override
                public void onMoreItemClickListener(int posotion, String itemTitle) {

                    switch (posotion) {
                        case 0:
                            try {
                                if ("".equals(itemTitle)) {
                                    showReportDialog(feedInfo);
                                } else if ("".equals(itemTitle)) {
                                    showDelDialog(feedInfo);
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;


                    }

                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the list of report reasons. A tap inside the supplied list starts the loading state
     * and reports this item, with the chosen config's id as subtype; onAddReport ends the loading
     * state again.
     */
    private void showReportDialog(final FeedInfo feedInfo) {
        if (feedInfo != null) {
            try {
                if (mReportDialogHelper == null) {
                    mReportDialogHelper = new ReportDialogHelper(mActivity);
                }
                mReportDialogHelper.showReportDialog(new ReportDialogHelper.OnReportListener() {
                    @Override
                    public void onReportItemClickListener(int position, List<NewUrlConfig.ReportConfig> list) {
                        try {
                            // Taps outside the list are dropped: for example, position 3 with 3
                            // configs sends nothing.
                            if (position < list.size()) {
                                NewUrlConfig.ReportConfig config = list.get(position);
                                if (config != null) {
                                    showLoading();
                                    int subType = list.get(position).getId();
                                    if (mCommonPresent != null) {
                                        mCommonPresent.addReport(feedInfo.getObjId(), feedInfo.getObjType(), subType, "");
                                    }
                                }
                            }
                        }catch(Exception e){
                        }
                    }
                });
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onAddPost(String code, String msg, PostInfo postInfo) {

    }

    @Override
    public void onGetPostDetail(String code, String msg, PostInfo postInfo) {

    }

    /**
     * onClickZan has already set isLike to "1" and raised the count, so on success this changes
     * something only if the item was reset in the meantime. On failure only msg is toasted, and
     * the change made by the tap stays.
     */
    @Override
    public void onLikePost(String code, String msg) {
        if ("10000".equals(code)) {
            String isLike = currentFeedInfo.getIsLike();
            if (isLike == null || !"1".equals(isLike)) {
                currentFeedInfo.setIsLike("1");
                mAdapter.changeZanNum(1, currentFeedInfo);
            }
        } else {
            ToastUtils.show(mActivity, msg);
        }
    }

    /**
     * Counterpart of onLikePost for unlike answers; a failure only toasts msg and leaves the
     * change made by onClickZan in place.
     */
    @Override
    public void onCancelPost(String code, String msg) {
        try {
            if ("10000".equals(code)) {
                String isLike = currentFeedInfo.getIsLike();
                if (isLike == null || "1".equals(isLike)) {
                    currentFeedInfo.setIsLike("0");
                    mAdapter.changeZanNum(0, currentFeedInfo);
                }
            } else {
                ToastUtils.show(mActivity, msg);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Removes the deleted post from this list, then broadcasts delete_post_info with its id so
     * other screens can drop it as well. hideLoading runs on both paths, ending the loading state
     * started by the delete confirmation.
     */
    @Override
    public void onDeletePostInfo(String code, String msg) {
        try {
            if ("10000".equals(code)) {

                String postId = currentFeedInfo.getObjId();
                removeFeedInfo(postId);

                Bundle bundle = new Bundle();
                bundle.putString("postId", postId);
                Message2 msg2 = new Message2("delete_post_info", null, bundle);
                MessageCenter.sendMessage(msg2);

            } else {
                ToastUtils.show(mActivity, msg);
            }

            hideLoading();
        }catch(Exception e){
            e.printStackTrace();
        }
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
    public void onPublishPostSuccess(FeedInfo postInfo) {

    }

    @Override
    public void onPublishPostUploading(double progress) {

    }


    /**
     * Ends the loading state started by showReportDialog, whatever the code.
     */
    @Override
    public void onAddReport(String code, String msg) {
        if ("10000".equals(code)) {
            ToastUtils.show(mActivity, "");
        } else {
            ToastUtils.show(mActivity, msg);
        }
        hideLoading();

    }

    /**
     * Registers four MessageCenter receivers, each tagged with this.toString(). The bundle-based
     * ones match adapter items by object id and change only the first match.
     */
    private void initHandlerMessage() {
        // A bundle with a postId changes that item's comment count through changeCommentNum,
        // passing the bundle's type, which is 0 when absent.
        MessageCenter.register("update_post_info", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                if (bundle != null) {
                    try {
                        int type = bundle.getInt("type", 0);
                        bundle.getString("commentId");
                        String postId = bundle.getString("postId");
                        if (postId != null && mAdapter != null) {
                            List<FeedInfo> feedInfoList = mAdapter.getAllData();
                            if (feedInfoList != null && feedInfoList.size() > 0) {
                                for (FeedInfo feedInfo : feedInfoList) {
                                    if(feedInfo == null){
                                        continue;
                                    }
                                    if (feedInfo.getObjId().equals(postId)) {
                                        mAdapter.changeCommentNum(type, feedInfo);
                                        break;
                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

        // Syncs a like made on another screen: type 1 marks the matching item liked, and any other
        // type, 0 when absent, marks it unliked. type is then passed to changeZanNum, which uses
        // the same 1/0 values as onClickZan.
        MessageCenter.register("update_post_info_zan", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                if (bundle != null) {

                    try {
                        int type = bundle.getInt("type", 0);
                        bundle.getString("commentId");
                        String postId = bundle.getString("postId");

                        if (mAdapter != null) {
                            List<FeedInfo> feedInfoList = mAdapter.getAllData();
                            if (feedInfoList != null && feedInfoList.size() > 0) {
                                for (FeedInfo feedInfo : feedInfoList) {
                                    if(feedInfo != null) {
                                        String id = feedInfo.getObjId();
                                        // Items without an object id are skipped by this null
                                        // check.
                                        if (id != null && id.equals(postId)) {
                                            if(type == 1){
                                                feedInfo.setIsLike("1");
                                            }else{
                                                feedInfo.setIsLike("0");
                                            }
                                            mAdapter.changeZanNum(type, feedInfo);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });


        // The new FeedInfo arrives in the map under publish_dynamic, not in the bundle. It is set
        // to dynamic type 4 before the adapter takes it as publish data.
        MessageCenter.register("add_post_publishtask", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                try {
                    FeedInfo feedInfo = (FeedInfo) map.get("publish_dynamic");
                    if (feedInfo != null) {
                        feedInfo.setDynamicType(4);
                        mAdapter.setPublishData(feedInfo);
                        mAdapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Removes the post whose id the bundle carries; this is the event that onDeletePostInfo
        // sends.
        MessageCenter.register("delete_post_info", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                String postId = bundle.getString("postId");
                removeFeedInfo(postId);
            }
        });
    }

    /**
     * Removes the first item whose object id equals postId from the list returned by getAllData,
     * then shows the empty state if the adapter has no items left. The loop breaks right after the
     * removal, because continuing a for-each over a list that was just changed throws
     * ConcurrentModificationException on standard lists.
     */
    private  void removeFeedInfo(String postId){
        try {
            List<FeedInfo> feedInfoList = mAdapter.getAllData();

            if (feedInfoList != null) {
                for (FeedInfo feedInfo : feedInfoList) {
                    if(feedInfo != null) {
                        if (feedInfo.getObjId().equals(postId)) {
                            feedInfoList.remove(feedInfo);
                            break;
                        }
                    }
                }

                mAdapter.notifyDataSetChanged();

            }

            if(mAdapter.isEmpty()){
                setEmptyMessage(R.string.other_attention_empty);
                showEmpty();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Retry handler that onUserFeed attaches to the NetWorkError footer; it resends the same uid
     * and lastId request as load-more, without checking hasMore.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            try {
                FooterStateHelper.setFooterState(mActivity, rvDynamic, pageSize, LoadingFooter.State.Loading, null);
                if (lastId == null) {
                    lastId = "";
                }
                if (mFeedPresent != null) {
                    mFeedPresent.getUserFeed(uid, lastId);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Detaches and drops each presenter, drops the list reference and dismisses any delete dialog
     * before the base class tears down the view. Because mFeedPresent and mPostPresent become
     * null, any later load-more, retry or like call skips its request.
     */
    @Override
    public void onDestroyView() {
        try {
            if (mFeedPresent != null) {
                mFeedPresent.setFeedView(null);
                mFeedPresent = null;
            }
            if (mPostPresent != null) {
                mPostPresent.setPostView(null);
                mPostPresent = null;
            }
            if(mCommonPresent != null) {
                mCommonPresent.setReportView(null);
                mCommonPresent = null;
            }
            if (rvDynamic != null) {
                rvDynamic = null;
            }
            if(mDelDialog != null){
                mDelDialog.dismiss();
                mDelDialog = null;
            }
            super.onDestroyView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Kept in a field so showDelDialog can avoid opening a second one and onDestroyView can
     * dismiss it.
     */
    private  BaseDialog mDelDialog;
}
