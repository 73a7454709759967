/*
 * Shows the posts of one topic in a pull-to-refresh list with paged loading, and lets the user
 * follow the topic, like, share, report and delete posts, and watch a post being published.
 * onViewCreated builds the presenters, title bar and list, registers message receivers and starts
 * reading cached posts, while an auto refresh 300 ms later requests the first page from the
 * network. Presenter callbacks such as onGetTopicPostes and onLikePost then update shared state.
 * lastId is the paging cursor, isRefresh and isLoadingMore keep a second load from starting,
 * isNetData stops late cache data from replacing network data, and currentFeedInfo holds the post
 * that a like or delete reply applies to. Changes are also sent through MessageCenter, and
 * matching messages from elsewhere update this list.
 */
package com.bridarex.community.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.common.presenter.CommonModelContract;
import com.bridarex.common.presenter.CommonModelPresenter;
import com.bridarex.community.adapter.CommunityDynamicAdapter;
import com.bridarex.community.presenter.TopicPresent;
import com.bridarex.community.presenter.PostContract;
import com.bridarex.community.presenter.PostPresent;
import com.bridarex.community.presenter.TopicContract;
import com.bridarex.community.ui.listeners.PostUploadListener;
import com.bridarex.community.ui.activity.PublishDynamicActivity;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.modelex.Link;
import com.bridarex.modelex.PostContent;
import com.bridarex.modelex.PostInfo;
import com.bridarex.modelex.TopicBeforePostList;
import com.bridarex.modelex.TopicIndexList;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.modelex.TopicList;
import com.bridarex.modelex.TopicPostes;
import com.bridarex.raisingchild.ui.activity.PersonalHomepageActivity;
import com.bridarex.utils.FeedUtils;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.ReportDialogHelper;
import com.quatevex.subscription.utils.ShareDlgHelper;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.NormalImageView;
import com.quatevex.common.async.AsyncDataLoader;
import com.quatevex.common.async.AsyncLoadCallback;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.ClickUtils;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopicListFragment extends BaseFragment implements
        CommonModelContract.ReportView,
        PostContract.PostView,
        TopicContract.TopicView,
        IHandlerMessage {
    @Bind(R.id.rl_page_status)
    RelativeLayout rlPageStatus;
    @Bind(R.id.iv_status_icon)
    ImageView ivStatusIcon;
    @Bind(R.id.tv_status_msg)
    TextView tvStatusMsg;
    @Bind(R.id.lv_topic)
    ListView mLvTopic;
    @Bind(R.id.loadmore_topic)
    LoadMoreListViewContainer mLoadmoreTopic;
    @Bind(R.id.ptr_loadmore_topic)
    PtrFrameLayout mPtrFrameLayout;

    @Bind(R.id.ll_addtopic_view)
    LinearLayout ll_addtopic_view;

    private ShareDlgHelper mShareDlgHelper;
    private PostPresent mPostPresent;
    private CommonModelPresenter mCommonPresent;
    private CommonHandler mCommonHandler;
    private TopicPresent mTopicPresent;
    /**
     * Paging cursor: the objId of the last normal post of the latest page, passed to
     * getTopicPostes for the next page and reset to "" before each refresh and cache display.
     */
    private String lastId = "";
    private TopicInfo topicInfo;
    /**
     * The post most recently targeted by a like or the more menu; onLikePost, onCancelPost and
     * onDeletePostInfo apply their reply to it, so a reply lands on whichever post was tapped
     * last.
     */
    private FeedInfo currentFeedInfo;

    private CommunityDynamicAdapter mAdapter;
    private BaseDialog mDelDialog;
    private ReportDialogHelper mReportDialogHelper;
    private PostUploadListener postUploadListener;
    /**
     * isLoadingMore and isRefresh keep a load-more or refresh from starting while one is pending,
     * and onGetTopicPostes clears both. isNetData turns true at the first network reply and stays
     * true.
     */
    private boolean isLoadingMore, isNetData = false, isRefresh = false;
    /**
     * Mirrors the topic's follow state; decides what the title bar's right button does and which
     * icon changeTopMore shows.
     */
    private boolean isFollowTopic;
    private View moreActionView;
    private ImageView moreImageView;
    private View headerView;
    private TextView topicDesc;
    private ImageView topicInput;
    /**
     * Target of the list header, set by showPostInfo only when the topic is an activity, and
     * opened by headerViewOclick.
     */
    private Link activityLink;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_topic_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rlPageStatus.setVisibility(View.GONE);
        // Presenters must exist before initView, whose adapter and pull handlers use
        // mTopicPresent, and before initLocalData reads the cache through it.
        initPostPresent();
        mCommonHandler = new CommonHandler<>(this);
        // The topic given as input data; it is read before initView because initView checks its
        // follow state.
        topicInfo = (TopicInfo) mDataIn;
        if (topicInfo != null) {
            setHeaderTitle(topicInfo.getTopicTitle());
            isFollowTopic = topicInfo.getFollowState() == 1;
        }
        initView();
        initHandlerMessage();
        // Runs last so cached posts find the adapter and presenters ready.
        initLocalData();
    }
    private void initLocalData() {
        // loadData fetches the saved posts and onLoadFinish shows them only if no network reply
        // has arrived yet, so the cache never replaces fresher data. lastId is reset because
        // cached posts are shown as the first page.
        AsyncDataLoader.getInstance().load(new AsyncLoadCallback() {
            private TopicPostes topicPosts;

            @Override
            public void loadData() {
                if (mTopicPresent!=null) {
                    topicPosts = mTopicPresent.getAllTopicPosts(topicInfo);
                }
            }

            @Override
            public void onLoadFinish(boolean isCache) {
                if (!TopicListFragment.this.isNetData) {
                    lastId = "";
                    showPostInfo(topicPosts);
                }
            }
        });
    }
    private void showEmptyData() {
        mLoadmoreTopic.loadMoreFinish(true, false);
        mAdapter.notifyDataSetChanged();
        if (mAdapter.isEmpty()) {
            rlPageStatus.setVisibility(View.VISIBLE);
            ivStatusIcon.setImageResource(R.drawable.ic_page_empty);
            tvStatusMsg.setText(R.string.empty_message);
        } else {
            rlPageStatus.setVisibility(View.GONE);
        }
    }

    private void initPostPresent() {
        mTopicPresent = new TopicPresent(this, mActivity);
        mPostPresent = new PostPresent(this, mActivity);
        postUploadListener = new PostUploadListener(mPostPresent);
        mCommonPresent = new CommonModelPresenter(mActivity);
        mCommonPresent.setReportView(this);
    }

    private void initView() {
        try {
            // Adds an icon to the title bar's right area; changeTopMore switches between it and
            // the existing moreactionview, and both stay hidden until a page or the cache gives
            // the follow state.
            moreImageView = new NormalImageView(mActivity);
            moreImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            moreImageView.setImageResource(R.drawable.ic_feed_add);
            RelativeLayout.LayoutParams moreLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            moreLayoutParams.width = DensityUtils3.screenWidth(20.0f);
            moreLayoutParams.height = DensityUtils3.screenWidth(20.0f);
            moreLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            moreLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            moreLayoutParams.bottomMargin = DensityUtils3.screenWidth(5.0f);
            mTitleHeaderBar.getRightViewContainer().addView(moreImageView, moreLayoutParams);
            RelativeLayout rightViewContainer = mTitleHeaderBar.getRightViewContainer();
            moreActionView = rightViewContainer.findViewById(R.id.moreactionview);
            moreImageView.setVisibility(View.GONE);
            moreActionView.setVisibility(View.GONE);
            // A follow state of -1000 makes the whole right area invisible while keeping its
            // space, so neither follow control shows.
            if (topicInfo != null && topicInfo.getFollowState() == -1000) {
                rightViewContainer.setVisibility(View.INVISIBLE);
            }
            // Right button: a followed topic opens the dialog that offers unfollowing, otherwise
            // the topic is followed at once. The result returns in onFollowTopic or
            // onUnfollowTopic.
            mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFollowTopic) {
                        showFollowDialog();
                    } else if(mTopicPresent != null && topicInfo!=null) {
                        mTopicPresent.followTopic(topicInfo.getTopicId());
                    }
                }
            });
            final MaterialHeader header = new MaterialHeader(getContext());
            header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
            PtrFrameLayout.LayoutParams lp = new PtrFrameLayout.LayoutParams(-1, -2);
            header.setLayoutParams(lp);
            header.setPadding(0, DensityUtils3.screenWidth(15.0f), 0, DensityUtils3.screenWidth(10.0f));
            header.setPtrFrameLayout(mPtrFrameLayout);
            // A refresh stays visible for at least 500 ms and the header takes 1000 ms to close.
            mPtrFrameLayout.setLoadingMinTime(500);
            mPtrFrameLayout.setDurationToCloseHeader(1000);
            mPtrFrameLayout.setHeaderView(header);
            mPtrFrameLayout.addPtrUIHandler(header);
            mPtrFrameLayout.setPinContent(true);
            // Starts the first network load 300 ms after setup; the null check covers the views
            // being unbound before the delay ends.
            mPtrFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPtrFrameLayout != null) {
                        mPtrFrameLayout.autoRefresh(true);
                    }
                }
            }, 300);
            mPtrFrameLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A pull is accepted only when the topic list itself is scrolled to its top.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLvTopic, header);
                }


                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // pull to refresh
                    if (!isRefresh && !isLoadingMore) {
                        // Ignored while another load is pending. isRefresh is set only when a
                        // request is actually sent, so onGetTopicPostes knows to clear the list
                        // and save the page to cache.
                        lastId = "";
                        if (mTopicPresent != null && topicInfo!=null) {
                            isRefresh = true;
                            mTopicPresent.getTopicPostes(topicInfo.getTopicId(), lastId);
                        }
                    }
                }
            });

            // 使用默认底部提示
            mLoadmoreTopic.useDefaultFooter();
            mLoadmoreTopic.setLoadMoreHandler(new LoadMoreHandler() {
                @Override
                public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                        // isLoadingMore blocks repeated calls until onGetTopicPostes clears it;
                        // the request continues from lastId.
                        if (!isLoadingMore) {
                            isLoadingMore = true;
                            if (mTopicPresent != null) {
                                mTopicPresent.getTopicPostes(topicInfo.getTopicId(), lastId);
                            }
                        }
                }
            });

            headerView = mActivity.getLayoutInflater().inflate(R.layout.topic_list_header, mLvTopic, false);
            topicDesc = (TextView) headerView.findViewById(R.id.ftv_topic_desc);
            topicInput = (ImageView) headerView.findViewById(R.id.iv_topic_input);
            headerView.setOnClickListener(headerViewOclick);
            // Adding the header before setAdapter makes the ListView wrap the adapter with header
            // support, and removing it right after hides it; showPostInfo adds it back only for
            // activity topics.
            mLvTopic.addHeaderView(headerView, null, false);
            mAdapter = new CommunityDynamicAdapter(this, null, mTopicPresent, 2);
            mLvTopic.setAdapter(mAdapter);
            mLvTopic.removeHeaderView(headerView);

            ll_addtopic_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the publish screen with this topic attached, so the new post is made
                    // under it.
                    IntentBuilder.create(mActivity, PublishDynamicActivity.class)
                            .put("topicInfo",topicInfo)
                            .start();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitEventInfo(FeedInfo feedInfo) {
        if (feedInfo != null) {
            StatisticsManager.getInstance().track(StatisticsEvent.TOPIC_POST_EVENT, feedInfo.getObjId());
        }
    }

    private void changeTopMore() {
        // Followed topics show moreactionview and hide the add icon; unfollowed ones show the add
        // icon instead.
        if (isFollowTopic) {
            moreImageView.setVisibility(View.GONE);
            moreActionView.setVisibility(View.VISIBLE);
        } else {
            moreImageView.setVisibility(View.VISIBLE);
            moreActionView.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener headerViewOclick=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // activityLink is set only when showPostInfo shows the header for an activity topic,
            // so a click always follows that page's link.
            LinkRouter.openLink(activityLink,mActivity,-1);
        }
    };

    @Override
    public void onClickNickName(@NonNull FeedInfo feedInfo) {
        // isFastClick drops quick repeated taps so the profile is not opened twice.
        if (!ClickUtils.isFastClick()) {
            IntentBuilder.create(mActivity, PersonalHomepageActivity.class)
                    .put("uid", feedInfo.getUid())
                    .put("name", feedInfo.getNick())
                    .start();
        }
    }

    @Override
    public void onClickMore(@NonNull FeedInfo feedInfo) {
        showMoreDialog(feedInfo);

    }

    @Override
    public void onClickShare(@NonNull FeedInfo feedInfo) {
        if (feedInfo != null) {
            String title = feedInfo.getTitle();
            // Type 12 posts take their share title from their content. Other posts fall back to
            // the first topic's title when their own is empty, then get a fixed prefix; for
            // example an untitled post under a topic titled Sleep is shared as the prefix followed
            // by Sleep.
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
                        if (topics!=null && !topics.isEmpty()) {
                            title = topics.get(0).getTopicTitle();
                        }

                    }
                }
                title = "示例社区-" + title;
            }
            showDlgShare(feedInfo.getShareUrl(), feedInfo.getShareImgUrl(), title, feedInfo.getTextContent());
        }
    }

    private void showDlgShare(String shareUrl, String shareImgUrl, String shareTitle, String textContent) {
        try {
            // The share helper is built on first use and reused afterwards.
            if (mShareDlgHelper == null) {
                mShareDlgHelper = new ShareDlgHelper(mActivity);
            }
            mShareDlgHelper.show(shareUrl, shareImgUrl, shareTitle, textContent, 1002);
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
        try {
            // Changes the post at once, before the server answers: a post marked "1" turns to "0"
            // and its count drops, while anything else, null included, turns to "1" and its count
            // rises. currentFeedInfo is kept so onLikePost or onCancelPost can apply the reply.
            currentFeedInfo = feedInfo;
            String isLike = feedInfo.getIsLike();
            String objId = feedInfo.getObjId();
            if (isLike!=null && "1".equals(isLike)) {
                feedInfo.setIsLike("0");
                if (mPostPresent != null) {
                    mPostPresent.cancelLikePost(objId);
                }
                mAdapter.changeZanNum(0, feedInfo);
            } else {
                feedInfo.setIsLike("1");
                if (mPostPresent != null) {
                    mPostPresent.likePost(objId);
                }
                mAdapter.changeZanNum(1, feedInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickImage(@NonNull int position, @NonNull FeedInfo feedInfo) {
        goToDetailPage(feedInfo);
    }

    @Override
    public void onClickTopic(@NonNull int position, @NonNull FeedInfo feedInfo) {
    }

    @Override
    public void onClickRepeat() {
        // Puts the pending publish entry back into state 1, the same state onPublishPostStart
        // sets.
        mAdapter.getPublishData().setPublishState(1);
    }

    @Override
    public void onClickCancel() {
        mAdapter.removePublishData();
    }

    @Override
    public void onClickAdsExpand(@NonNull int position, @NonNull FeedInfo feedInfo) {
        showExpandDialog();
    }

    @Override
    public void onFollowTopic(String rcode, String rdesc) {
        try {
            // Code 10000 means success here as in the other callbacks: the flag and topicInfo
            // change and other screens get type 1; any other code shows the server's text.
            // changeTopMore runs in both cases.
            if ("10000".equals(rcode)) {
                isFollowTopic = true;
                topicInfo.setFollowState(1);
                sendBrocast(1);
            } else {
                ToastUtils.show(mActivity, rdesc);
            }
            changeTopMore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUnfollowTopic(String rcode, String rdesc) {
        try {
            // Same as onFollowTopic with follow state 0 and type 0.
            if ("10000".equals(rcode)) {
                isFollowTopic = false;
                topicInfo.setFollowState(0);
                sendBrocast(0);
            } else {
                ToastUtils.show(mActivity, rdesc);
            }
            changeTopMore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetRecommendTopics(String code, String desc, TopicIndexList topicIndexList) {
    }

    @Override
    public void onGetTopicBeforePost(String code, String desc, TopicBeforePostList list) {

    }

    @Override
    public List<TopicInfo> getAllTopicsFromAdapter() {
        return null;
    }

    @Override
    public Map<String, List<TopicInfo>> getAllTopicInfosFromAdapter() {
        return null;
    }

    @Override
    public List<FeedInfo> getAllTopicPostsFromAdapter() {
        return mAdapter.getAllRuleData();
    }

    @Override
    public String getTopicPostsLastId() {
        return lastId;
    }

    @Override
    public TopicInfo getPostsTopic() {
        return topicInfo;
    }

    @Override
    public void handlerCallback(Message msg) {

    }

    private void goToDetailPage(FeedInfo feedInfo) {
        FeedUtils.openDetail(mActivity, feedInfo);
    }

    @Override
    public void onAddPost(String rcode, String rdesc, PostInfo postInfo) {

    }

    @Override
    public void onGetPostDetail(String rcode, String rdesc, PostInfo postInfo) {

    }

    @Override
    public void onLikePost(String rcode, String rdesc) {
        try {
            // On success the post is marked liked and counted only if it is not already "1", so
            // the change made in onClickZan is not counted twice. The broadcast carries isForm 1,
            // which this fragment's own update_post_info_zan receiver skips.
            if ("10000".equals(rcode)) {
                String isLike = currentFeedInfo.getIsLike();
                if(isLike==null || !"1".equals(isLike)){
                    currentFeedInfo.setIsLike("1");
                    mAdapter.changeZanNum(1, currentFeedInfo);
                }
                sendBrocast(1,currentFeedInfo.getObjId());
            } else {
                ToastUtils.show(mActivity, rdesc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCancelPost(String rcode, String rdesc) {
        try {
            if ("10000".equals(rcode)) {
                String isLike = currentFeedInfo.getIsLike();
                // Resets to "0" and lowers the count only while the post is still shown as liked
                // or has no flag; the broadcast again carries isForm 1.
                if(isLike==null || "1".equals(isLike)){
                    currentFeedInfo.setIsLike("0");
                    mAdapter.changeZanNum(0, currentFeedInfo);
                }
                sendBrocast(0,currentFeedInfo.getObjId());
            } else {
                ToastUtils.show(mActivity, rdesc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeletePostInfo(String rcode, String rdesc) {
        try {
            // Removes the post held in currentFeedInfo and announces it by postId; hideLoading
            // closes the spinner showDelDialog opened, on success or failure.
            if ("10000".equals(rcode)) {
                removeFeedInfo(currentFeedInfo.getObjId());
                sendDeleteBrocast(currentFeedInfo.getObjId());
            } else {
                ToastUtils.show(mActivity, rdesc);
            }
            hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostCollect(String rcode, String rdesc) {

    }

    @Override
    public void onPostUnCollect(String rcode, String rdesc) {

    }

    @Override
    public void onPublishPostStart() {
        // Publish callbacks go through mCommonHandler before touching the adapter. Start sets the
        // pending entry to progress 0 of 100 in state 1.
        mCommonHandler.post(new Runnable() {
            @Override
            public void run() {
                FeedInfo feedInfo = mAdapter.getPublishData();
                feedInfo.setMaxSize(100);
                feedInfo.setCurProgress(0);
                feedInfo.setPublishState(1);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPublishPostError() {
        mCommonHandler.post(new Runnable() {
            @Override
            public void run() {
                // An error puts the pending entry into state 0; onClickRepeat sets it back to 1.
                mAdapter.getPublishData().setPublishState(0);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPublishPostSuccess(final FeedInfo feedInfo) {
        mCommonHandler.post(new Runnable() {
            @Override
            public void run() {
                // Type 4 marks the finished post as the publish entry, the same type the
                // add_post_publishtask receiver sets.
                feedInfo.setDynamicType(4);
                mAdapter.setPublishData(feedInfo);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPublishPostUploading(double progress) {
        final FeedInfo feedInfo = mAdapter.getPublishData();
        // Progress is scaled by 100 to match the maxSize of 100 set at start, then cut to int:
        // 0.375 gives 37.5 and shows 37. The entry is fetched now, before the posted task runs.
        final double progressValue = progress * 100;
        mCommonHandler.post(new Runnable() {
            @Override
            public void run() {
                feedInfo.setCurProgress((int)progressValue);
                mAdapter.notifyDataSetChanged();
            }
        });
    }



    @Override
    public void onAddReport(String rcode, String rdesc) {
        if ("10000".equals(rcode)) {
            ToastUtils.show(mActivity, "");
        } else {
            ToastUtils.show(mActivity, rdesc);
        }
        // Closes the spinner showReportDialog opened, whatever the result.
        hideLoading();
    }

    @Override
    public void onGetGuessTopics(String code, String desc, TopicList list) {

    }

    @Override
    public void onGetTopicPostes(String rcode, String rdesc, TopicPostes topicPostes) {
        try {
            // Every reply, good or bad, ends the pull animation, frees load-more and sets
            // isNetData, so a cache read that finishes later is ignored.
            mPtrFrameLayout.refreshComplete();
            isLoadingMore = false;
            isNetData = true;
            if ("10000".equals(rcode)) {
                // Only a refresh reply is saved, so the cache that initLocalData reads holds the
                // latest first page.
                if (isRefresh && mTopicPresent!=null) {
                    mTopicPresent.saveAllTopicPosts(topicPostes);
                }
                showPostInfo(topicPostes);
            } else {
                // On failure the error panel is shown over the list, and the footer is told
                // whether the list is empty and that more may follow.
                mLoadmoreTopic.loadMoreFinish(mAdapter==null || mAdapter.isEmpty(), true);
                rlPageStatus.setVisibility(View.VISIBLE);
                ivStatusIcon.setImageResource(R.drawable.ic_net_error);
                tvStatusMsg.setText(R.string.net_error);
            }
            // Cleared only after showPostInfo, which reads isRefresh to decide whether to clear
            // the list first.
            isRefresh = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPostInfo(TopicPostes topicPostes) {
        if (topicPostes!=null) {
            try {
                // The follow state comes with each page, so the title icon tracks the server.
                isFollowTopic = topicPostes.getIsFollow()==1;
                changeTopMore();
                TopicPostes.DescInfo topic = topicPostes.getTopic();
                if(topic!=null){
                    String isActivity = topic.getIsActivity();
                    // The header is removed first so it is never added twice; it returns only when
                    // isActivity is "1", with its description and link.
                    mLvTopic.removeHeaderView(headerView);
                    if("1".equals(isActivity)){
                        mLvTopic.addHeaderView(headerView, null, false);
                        topicDesc.setText(topic.getActivityDesc());
                        activityLink = topic.getActivityLink();
                        String type = activityLink.getType();
                        // A link type of "0" hides the input arrow; any other type shows it.
                        if("0".equals(type)){
                            topicInput.setVisibility(View.GONE);
                        }else{
                            topicInput.setVisibility(View.VISIBLE);
                        }
                    }
                }
                List<FeedInfo> infos = topicPostes.getPostList();

                List<FeedInfo> topInfos = topicPostes.getTopList();

                if (isRefresh) {
                    // A refresh empties the adapter first; other loads pass their posts to setData
                    // without clearing.
                    mAdapter.clearData();
                }

                if(infos != null && !infos.isEmpty()){
                    int size = infos.size();
                    // The cursor takes the objId of the last normal post, never a pinned one;
                    // posts a, b, c give lastId c. An empty or missing post list leaves the cursor
                    // unchanged.
                    lastId = infos.get(size - 1).getObjId();
                }

                List<FeedInfo> feedInfos = new ArrayList<>();

                // Pinned posts go first, tagged 1, followed by normal posts tagged 0; setTopSize
                // tells the adapter how many leading items are pinned and is called only when some
                // exist.
                if(topInfos!=null && !topInfos.isEmpty()){
                    int topSize = topInfos.size();
                    feedInfos.addAll(FeedUtils.setType(topInfos,1));
                    feedInfos.addAll(FeedUtils.setType(infos,0));
                    mAdapter.setTopSize(topSize);
                }else{
                    feedInfos.addAll(FeedUtils.setType(infos,0));
                }
                mAdapter.setData(feedInfos);
                // An isMore of "1" tells the footer more pages exist; any other value ends paging.
                if ("1".equals(topicPostes.getIsMore())) {
                    mLoadmoreTopic.loadMoreFinish(mAdapter.isEmpty(), true);
                } else {
                    mLoadmoreTopic.loadMoreFinish(mAdapter.isEmpty(), false);
                }
                if (mAdapter.isEmpty()) {
                    if (rlPageStatus!=null) {
                        rlPageStatus.setVisibility(View.VISIBLE);
                    }
                    if (ivStatusIcon!=null) {
                        ivStatusIcon.setImageResource(R.drawable.ic_page_empty);
                    }
                    if (tvStatusMsg!=null) {
                        tvStatusMsg.setText(R.string.empty_message);
                    }
                } else {
                    if (rlPageStatus!=null) {
                        rlPageStatus.setVisibility(View.GONE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void removeFeedInfo(String objId) {
        try {
            List<FeedInfo> feedInfos = mAdapter.getAllData();
            if (feedInfos!=null) {
                // Removes the first post with this objId from the adapter's own list and breaks at
                // once, which also keeps the for-each loop from continuing after a removal. The
                // empty panel shows if nothing remains.
                for (FeedInfo feedInfo : feedInfos) {
                    if (feedInfo.getObjId().equals(objId)) {
                        feedInfos.remove(feedInfo);
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
            if (mAdapter.isEmpty()) {
                rlPageStatus.setVisibility(View.VISIBLE);
                ivStatusIcon.setImageResource(R.drawable.ic_page_empty);
                tvStatusMsg.setText(R.string.empty_message);
            } else {
                rlPageStatus.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showFollowDialog() {
        try {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
            final String[] items = new String[]{(isFollowTopic ? "" : ""), ""};
            builder.setOnItemClickListener(new BaseDialog.OnItemClickListener() {
                @Override
                public void onItemClicked(int index) {
                    // Only item 0 acts, following or unfollowing by the current flag; other items
                    // do nothing here.
                    switch (index) {
                        case 0:
                            if (mTopicPresent != null) {
                                if(!isFollowTopic){
                                    mTopicPresent.followTopic(topicInfo.getTopicId());
                                }else{
                                    mTopicPresent.unfollowTopic(topicInfo.getTopicId());
                                }
                            }
                            break;
                    }
                }
            });
            int textNomalColor = getResources().getColor(R.color.bg_22);
            int textGrayColor = getResources().getColor(R.color.font_9);
            int[] textColors = new int[items.length];
            int[] textSizes = new int[items.length];
            // Every item but the last gets the normal color and the last is grayed, all at size
            // 15; with two items that gives normal then gray.
            for (int i = 0; i < items.length; i++) {
                if (i < items.length - 1) {
                    textColors[i] = textNomalColor;
                } else {
                    textColors[i] = textGrayColor;
                }
                textSizes[i] = 15;
            }
            builder.setItems(items);
            builder.setTextColors(textColors);
            builder.setTextSizes(textSizes);
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setDimAmount(0.65f);
            builder.create();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDelDialog(final FeedInfo feedInfo) {
        try {
            // A new dialog is built only when none is showing, so quick repeats don't stack
            // dialogs.
            if (mDelDialog == null || !mDelDialog.isShowing()) {
                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
                builder.setPositiveButton(
                        "",
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                // Confirming closes the dialog, shows the spinner and asks to
                                // delete; onDeletePostInfo hides the spinner and removes the post
                                // held in currentFeedInfo, which showMoreDialog set.
                                mDelDialog.dismiss();
                                showLoading();
                                if (mPostPresent!=null) {
                                    mPostPresent.deletePostInfo(feedInfo.getObjId());
                                }
                            }
                        });
                builder.setNegativeButton("", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mDelDialog.dismiss();
                    }
                });
                builder.setTitle(R.string.del_feed_title);
                // No dialog is created for a finishing activity.
                if(mActivity != null && !mActivity.isFinishing()) {
                    mDelDialog = builder.create();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMoreDialog(final FeedInfo feedInfo) {
        try {
            // Remembers the post so a later delete reply applies to it.
            currentFeedInfo = feedInfo;
            if (mReportDialogHelper==null) {
                mReportDialogHelper = new ReportDialogHelper(mActivity);
            }
            mReportDialogHelper.showMoreDialog(feedInfo.getUid(), feedInfo.getCanDelete(), false, false, new ReportDialogHelper.OnMoreListener() {
                @Override
                public void onMoreItemClickListener(int index, String tag) {
                    try {
                        if ("".equals(tag)) {
                            showReportDialog(feedInfo);
                        } else if ("".equals(tag)) {
                            showDelDialog(feedInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showReportDialog(final FeedInfo feedInfo) {
        try {
            if (mReportDialogHelper==null) {
                mReportDialogHelper = new ReportDialogHelper(mActivity);
            }
            mReportDialogHelper.showReportDialog(new ReportDialogHelper.OnReportListener() {
                @Override
                public void onReportItemClickListener(int index, List<NewUrlConfig.ReportConfig> reportConfigs) {
                    try {
                        // The index is checked against the config list, and the chosen config's id
                        // is sent as the report type.
                        if (index < reportConfigs.size()) {
                            showLoading();
                            int type = reportConfigs.get(index).getId();
                            if(mCommonPresent != null) {
                                mCommonPresent.addReport(feedInfo.getObjId(), feedInfo.getObjType(), type, "");
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showExpandDialog() {
        try {
            View dlgContentView = getActivity().getLayoutInflater().inflate(R.layout.dlg_ads_expand, null);
            TextView tv_expand = (TextView) dlgContentView.findViewById(R.id.tv_expand);
            if(getActivity() != null && !getActivity().isFinishing()) {
                // A dialog anchored to the bottom and stretched to the full screen width in
                // pixels.
                final Dialog dialog = new Dialog(getActivity(), R.style.Theme_dialog_tran);
                dialog.setContentView(dlgContentView);
                final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                lp.gravity = Gravity.BOTTOM;
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                lp.width = dm.widthPixels;
                dialog.getWindow().setAttributes(lp);
                dialog.show();
                tv_expand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.show(mActivity, "");
                        dialog.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells other screens the topic's follow state changed: type 1 after a follow, 0 after an
     * unfollow, with topicInfo attached.
     */
    private void sendBrocast(int type){
        Bundle local = new Bundle();
        local.putInt("type", type);
        local.putSerializable("topicInfo", topicInfo);
        MessageCenter.sendMessage(new Message2("update_topic_follow", null, local));
    }

    /**
     * Announces a deleted post by postId.
     */
    private void sendDeleteBrocast(String postId){
        Bundle local = new Bundle();
        local.putString("postId", postId);
        MessageCenter.sendMessage(new Message2("delete_post_info", null, local));
    }

    /**
     * isForm 1 marks the like notice as coming from this screen; the update_post_info_zan receiver
     * below skips such notices because onClickZan and onLikePost have already updated this list.
     */
    private void sendBrocast(int type,String postId){
        Bundle local = new Bundle();
        local.putInt("type", type);
        local.putInt("isForm", 1);
        local.putString("postId", postId);
        MessageCenter.sendMessage(new Message2("update_post_info_zan", null, local));
    }

    private void initHandlerMessage(){
        // Receivers are named with this fragment's toString(). update_post_info finds the post by
        // objId and passes the type to changeCommentNum; posts not in this list are ignored.
        MessageCenter.addReceiver("update_post_info", new MessageReceiver(toString()) {

            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                int type = bundle.getInt("type", 0);
                String commentId = bundle.getString("commentId");
                String postId = bundle.getString("postId");
                List<FeedInfo> feedInfos = mAdapter.getAllData();
                for (FeedInfo feedInfo : feedInfos) {
                    if (feedInfo.getObjId().equals(postId)) {
                        mAdapter.changeCommentNum(type, feedInfo);
                        break;
                    }
                }
            }
        });

        MessageCenter.addReceiver("update_post_info_zan", new MessageReceiver(toString()) {

            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                int type = bundle.getInt("type", 0);
                int isForm = bundle.getInt("isForm", 0);
                // Notices from other screens set the matching post's like flag from type, 1 as
                // liked and anything else as not liked, then update its count.
                if(isForm != 1){
                    String commentId = bundle.getString("commentId");
                    String postId = bundle.getString("postId");
                    List<FeedInfo> feedInfos = mAdapter.getAllData();
                    for (FeedInfo feedInfo : feedInfos) {
                        if (feedInfo.getObjId().equals(postId)) {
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
        });

        MessageCenter.addReceiver("add_post_publishtask", new MessageReceiver(toString()) {

            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                // A publish task started elsewhere becomes the pending entry with type 4, and the
                // empty panel is updated.
                FeedInfo feedInfo = (FeedInfo) map.get("publish_dynamic");
                feedInfo.setDynamicType(4);
                mAdapter.setPublishData(feedInfo);
                mAdapter.notifyDataSetChanged();
                mActivity.showIntegralToast(feedInfo);
                if (mAdapter.isEmpty()) {
                    rlPageStatus.setVisibility(View.VISIBLE);
                    ivStatusIcon.setImageResource(R.drawable.ic_page_empty);
                    tvStatusMsg.setText(R.string.empty_message);
                } else {
                    rlPageStatus.setVisibility(View.GONE);
                }
                // After 400 ms the list scrolls to the top, but only if the fragment is still
                // attached and the list exists.
                mCommonHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(TopicListFragment.this.isAdded() && mLvTopic!=null){
                            mLvTopic.smoothScrollToPosition(0);
                        }
                    }
                }, 400);
            }
        });

        MessageCenter.addReceiver("delete_post_info", new MessageReceiver(toString()) {

            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                String postId = bundle.getString("postId");
                int isFrom = bundle.getInt("isFrom", 0);
                // Notices carrying isFrom 1 are skipped; any other notice removes the post by id.
                if(isFrom != 1){
                    removeFeedInfo(postId);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment from each presenter and drops them, then closes the delete dialog
        // if one exists.
        if (mTopicPresent!=null) {
            mTopicPresent.setTopicView(null);
            mTopicPresent = null;
        }
        if (mPostPresent!=null) {
            mPostPresent.setPostView(null);
            mPostPresent = null;
        }
        if (mCommonPresent!=null) {
            mCommonPresent.setReportView((CommonModelContract.ReportView) null);
            mCommonPresent = null;
        }

        if (mDelDialog!=null) {
            mDelDialog.dismiss();
            mDelDialog = null;
        }
    }
}
