/*
 * Shows community topics in an ExpandableListView inside a pull-to-refresh frame, in two groups:
 * followed topics and recommended topics. onViewCreated creates the presenter, wires the views and
 * adapter, and then loads locally saved topics on a background thread. That cached data is shown
 * only if no network result has arrived yet (isNetData). A pull, or the first visible moment
 * through autoRefresh, calls getRecommendTopics, and the answer comes back through
 * onGetRecommendTopics. Following a topic goes through clickFollowTopic and then onFollowTopic,
 * which share currentTopicInfo, while visibility and resume/pause calls bracket a stay-time
 * measurement kept in startTime.
 */
package com.bridarex.community.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragmentSep;
import com.bridarex.community.adapter.CommunityTopicAdapter;
import com.bridarex.community.presenter.TopicPresent;
import com.bridarex.community.presenter.TopicContract;
import com.bridarex.community.ui.activity.TopicListActivity;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.modelex.TopicBeforePostList;
import com.bridarex.modelex.TopicIndexList;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.modelex.TopicList;
import com.bridarex.modelex.TopicPostes;
import com.calvorix.events.EventTracker;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.quatevex.common.async.AsyncDataLoader;
import com.quatevex.common.async.AsyncLoadCallback;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@TrackName(name = "社区话题首页")
public class CommunityTopicFragment extends BaseFragmentSep implements TopicContract.TopicView, IHandlerMessage {

    private TopicPresent topicPresent;
    @Bind(R.id.loadmore_communitytopic)
    LoadMoreListViewContainer loadmoreCommunitytopic;
    @Bind(R.id.lv_communitytopic)
    ExpandableListView lvCommunitytopic;
    @Bind(R.id.ptr_loadmore_communitytopic)
    PtrFrameLayout ptrLoadmoreCommunitytopic;
    /**
     * Page passed to getRecommendTopics. A pull resets it to 1, and the value 1 selects the
     * replace-all branch of onGetRecommendTopics; any other value selects the append branch.
     */
    private int pageIndex = 1;
    /**
     * Set on the first successful network result so a slower local load in initLocalData is
     * discarded instead of overwriting fresher data.
     */
    private boolean isNetData = false;

    private CommunityTopicAdapter communityTopicAdapter;

    /**
     * Position and topic of the last tap or follow request. onFollowTopic moves currentTopicInfo
     * between groups, so it must be set before followTopic is called.
     */
    private int currentChildPosition;
    private int currentGroupPosition;
    private TopicInfo currentTopicInfo;
    /**
     * Millisecond timestamp of the start of a visible stretch, or 0 when nothing is being timed.
     * sendEndTime reports only when it is positive.
     */
    private long startTime;
    /**
     * When true, recordStartTime leaves startTime at 0, so no stay time starts.
     */
    private boolean isHide;
    /**
     * True from the end of onViewCreated until the next onVisible, so the automatic refresh runs
     * once per view creation.
     */
    private boolean isPrepare;

    private CommonHandler mCommonHandler;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_communitytopic, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Order matters here. initLocalData reads topicPresent in the background and fills the
        // adapter created by initView, and its null checks would quietly skip the load if either
        // were missing.
        initTopicPresent();
        initView();
        initLocalData();
        initHandlerMessage();

        // Marks the views as ready so onVisible may start the first automatic refresh.
        isPrepare = true;
    }

    private void initLocalData() {

        // Created before the async load, because onPostExecute posts its UI work through this
        // handler.
        mCommonHandler = new CommonHandler<>(this);
        AsyncDataLoader.getInstance().execute(new AsyncLoadCallback() {

            Map<String, List<TopicInfo>> localTopicInfos;

            @Override
            public void doInBackground() {
                // onDestroy may already have dropped the presenter, in which case the map stays
                // null and nothing is shown.
                if (topicPresent != null) {
                    localTopicInfos = topicPresent.getLocalTopicInfos();
                }

            }

            @Override
            public void onPostExecute(boolean cancelTask) {
                // Cached data is applied only when no network result has arrived and the local
                // read produced a map.
                if (!isNetData && localTopicInfos != null) {
                    mCommonHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                if (communityTopicAdapter != null) {
                                    communityTopicAdapter.setTopicData(localTopicInfos);
                                    // Every group is expanded after the data is set, because group
                                    // taps are consumed below and a collapsed group could not be
                                    // opened by the user.
                                    for (int i = 0; i < communityTopicAdapter.getGroupCount(); i++) {
                                        if (lvCommunitytopic != null) {
                                            lvCommunitytopic.expandGroup(i);
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                }

            }
        });

    }

    private void initTopicPresent() {
        topicPresent = new TopicPresent(this, mActivity);
    }

    private void initView() {


        MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        // Width -1 and height -2 are the platform's MATCH_PARENT and WRAP_CONTENT values; the top
        // and bottom padding are screen-scaled from 15 and 10.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DensityUtils3.screenWidth(15.0F), 0, DensityUtils3.screenWidth(10.0F));
        // The header is both linked to the frame and registered as its UI handler, so it follows
        // the pull state.
        header.setPtrFrameLayout(ptrLoadmoreCommunitytopic);

        ptrLoadmoreCommunitytopic.setLoadingMinTime(500);
        ptrLoadmoreCommunitytopic.setDurationToCloseHeader(1000);
        ptrLoadmoreCommunitytopic.setHeaderView(header);
        ptrLoadmoreCommunitytopic.addPtrUIHandler(header);
        ptrLoadmoreCommunitytopic.setPinContent(true);

        ptrLoadmoreCommunitytopic.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The list field itself is tested, not the content argument, to decide whether a
                // pull may start a refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvCommunitytopic, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always reloads from the first page, so the result replaces all groups.
                pageIndex = 1;
                if (topicPresent != null) {
                    EventTracker.track("35_02_15_RefreshCommunity");
                    topicPresent.getRecommendTopics(String.valueOf(pageIndex));
                }
            }
        });

        loadmoreCommunitytopic.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {

            }
        });

        communityTopicAdapter = new CommunityTopicAdapter(this, this);
        lvCommunitytopic.setAdapter(communityTopicAdapter);

        lvCommunitytopic.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes every group tap, so groups are never collapsed by the
                // user and stay expanded.
                return true;
            }
        });

        // Removes the expand/collapse arrow, which would have no effect with group taps consumed.
        lvCommunitytopic.setGroupIndicator(null);

        lvCommunitytopic.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Quick repeated taps are ignored so one topic does not open twice.
                if (!ClickUtils.isFastClick()) {

                    currentGroupPosition = groupPosition;
                    currentChildPosition = childPosition;
                    TopicInfo topicInfo = communityTopicAdapter.getChild(groupPosition, childPosition);
                    if (topicInfo != null) {

                        StatisticsManager.getInstance().trackEvent(StatisticsEvent.TOPIC_CLICK, topicInfo.getTopicId());
                        // Kept so that a follow result arriving later refers to the last opened
                        // topic.
                        currentTopicInfo = topicInfo;
                        IntentBuilder.from(mActivity, TopicListActivity.class).putExtra("topicInfo", topicInfo).start();
                    }
                }
                // The tap is consumed in every case, including an ignored fast repeat.
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onGetGuessTopics(String retCode, String retMsg, TopicList topicList) {

    }

    @Override
    public void onGetTopicPostes(String retCode, String retMsg, TopicPostes topicPostes) {

    }

    @Override
    public void onClickNickName(@NonNull FeedInfo feedInfo) {

    }

    @Override
    public void onClickMore(@NonNull FeedInfo feedInfo) {

    }

    @Override
    public void onClickShare(@NonNull FeedInfo feedInfo) {

    }

    @Override
    public void onClickComment(@NonNull FeedInfo feedInfo) {

    }

    @Override
    public void onClickZan(@NonNull int position, @NonNull FeedInfo feedInfo) {

    }


    @Override
    public void onClickImage(@NonNull int position, @NonNull FeedInfo feedInfo) {

    }

    @Override
    public void onClickTopic(@NonNull int position, @NonNull FeedInfo feedInfo) {

    }

    @Override
    public void onClickRepeat() {

    }

    @Override
    public void onClickCancel() {

    }

    @Override
    public void onClickAdsExpand(@NonNull int position, @NonNull FeedInfo feedInfo) {

    }


    @Override
    public void onFollowTopic(String retCode, String retMsg) {
        try {
            // Only retCode "10000" updates the lists; any other code shows retMsg as a toast.
            // hideLoading runs in both cases.
            if ("10000".equals(retCode)) {


                // The topic is moved only when both groups exist; otherwise the adapter is left
                // unchanged.
                if (communityTopicAdapter.getGroupCount() == 2) {
                    // Index 1 is read as the recommended list and index 0 as the followed list. A
                    // missing list is replaced by a new one that is handed to the adapter first,
                    // so the edits below reach the adapter.
                    List<TopicInfo> recommandTopics = communityTopicAdapter.getGroupList(1);
                    if (recommandTopics == null) {
                        recommandTopics = new ArrayList<>();
                        communityTopicAdapter.setGroupList(recommandTopics);
                    }

                    List<TopicInfo> followTopics = communityTopicAdapter.getGroupList(0);
                    if (followTopics == null) {
                        followTopics = new ArrayList<>();
                        communityTopicAdapter.setFollowList(followTopics);
                    }

                    // Moves the topic: it is removed from the recommendations, marked followState
                    // 1 and put first among the followed topics. For example, recommended [A,B]
                    // and followed [C], following B, give recommended [A] and followed [B,C].
                    recommandTopics.remove(currentTopicInfo);
                    currentTopicInfo.setFollowState(1);
                    followTopics.add(0, currentTopicInfo);

                    // A recommended group left empty by the move is dropped from the adapter.
                    if (recommandTopics == null || recommandTopics.isEmpty()) {
                        communityTopicAdapter.removeGroupList();
                    }

                    if (followTopics == null || followTopics.isEmpty()) {
                        communityTopicAdapter.removeFollowList();
                    }

                    communityTopicAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.show(mActivity, retMsg);
            }
            // Ends the loading shown by clickFollowTopic.
            hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUnfollowTopic(String retCode, String retMsg) {

    }

    @Override
    public Map<String, List<TopicInfo>> getAllTopicInfosFromAdapter() {
        return communityTopicAdapter.getAllTopicInfos();
    }

    @Override
    public List<FeedInfo> getAllTopicPostsFromAdapter() {
        return null;
    }

    @Override
    public String getTopicPostsLastId() {
        return null;
    }

    @Override
    public TopicInfo getPostsTopic() {
        return null;
    }


    @Override
    public List<TopicInfo> getAllTopicsFromAdapter() {
        return null;
    }

    @Override
    public void onGetRecommendTopics(String retCode, String retMsg, TopicIndexList topicIndexList) {
        try {

            if ("10000".equals(retCode)) {

                // Marks network data as present so a late local load is discarded.
                isNetData = true;
                // Page 1 replaces all data; any later page appends to the existing groups.
                if (pageIndex == 1) {

                    if (topicIndexList != null) {

                        List<TopicInfo> followList = topicIndexList.getFollowList();
                        List<TopicInfo> recommendList = topicIndexList.getRecommendList();
                        // A fresh map is built, so a group that is absent or empty in the response
                        // disappears instead of keeping old entries. For example, an empty follow
                        // list with three recommendations gives a map holding only "more_topic",
                        // which is one group.
                        Map<String, List<TopicInfo>> listMap = new HashMap<>();

                        if (followList != null && !followList.isEmpty()) {
                            for (TopicInfo followTopic : followList) {
                                // Every topic in the follow list is marked followState 1, the same
                                // mark onFollowTopic sets.
                                followTopic.setFollowState(1);
                            }
                            listMap.put("my_follow", followList);
                        }
                        if (recommendList != null && !recommendList.isEmpty()) {
                            listMap.put("more_topic", recommendList);
                        }

                        communityTopicAdapter.setTopicData(listMap);
                        // Groups are expanded again after the data is replaced so that all of them
                        // show open.
                        for (int i = 0; i < communityTopicAdapter.getGroupCount(); i++) {
                            lvCommunitytopic.expandGroup(i);
                        }


                    }
                    if (loadmoreCommunitytopic != null) {
                        // The same loadMoreFinish call, with the adapter's emptiness and false,
                        // closes the load-more state on every path.
                        loadmoreCommunitytopic.loadMoreFinish(communityTopicAdapter.isEmpty(), false);
                    }

                } else {

                    if (topicIndexList != null) {

                        List<TopicInfo> followList = topicIndexList.getFollowList();
                        List<TopicInfo> recommendList = topicIndexList.getRecommendList();

                        if (followList != null && !followList.isEmpty()) {
                            for (TopicInfo followTopic : followList) {
                                followTopic.setFollowState(1);
                            }

                            // With no followed group yet, the incoming list becomes that group;
                            // otherwise its items are appended in place and shown by the
                            // notifyDataSetChanged below.
                            List<TopicInfo> myFollows = communityTopicAdapter.getGroupList(0);
                            if (myFollows == null) {
                                communityTopicAdapter.setFollowList(followList);
                            } else {
                                myFollows.addAll(followList);
                            }
                        }

                        if (recommendList != null && !recommendList.isEmpty()) {
                            // Same rule for recommendations, held at group index 1.
                            List<TopicInfo> moreTopics = communityTopicAdapter.getGroupList(1);
                            if (moreTopics == null) {
                                communityTopicAdapter.setGroupList(recommendList);
                            } else {
                                moreTopics.addAll(recommendList);
                            }

                        }
                        communityTopicAdapter.notifyDataSetChanged();
                    }
                    if (loadmoreCommunitytopic != null) {
                        loadmoreCommunitytopic.loadMoreFinish(communityTopicAdapter.isEmpty(), false);
                    }
                }

            } else {
                // On failure retMsg is shown, and the load-more state is still finished.
                ToastUtils.show(mActivity, retMsg);
                if (loadmoreCommunitytopic != null) {
                    loadmoreCommunitytopic.loadMoreFinish(communityTopicAdapter.isEmpty(), false);
                }
            }
            // Runs for both success and failure codes, so the pull header closes once the answer
            // arrives.
            if (ptrLoadmoreCommunitytopic != null) {
                ptrLoadmoreCommunitytopic.refreshComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetTopicBeforePost(String retCode, String retMsg, TopicBeforePostList topicBeforePostList) {

    }


    public void clickFollowTopic(int groupPosition, int childPosition, TopicInfo topicInfo) {
        try {
            // The topic and positions are recorded before the request, because onFollowTopic later
            // moves currentTopicInfo. The loading shown here is hidden there.
            currentGroupPosition = groupPosition;
            currentTopicInfo = topicInfo;
            currentChildPosition = childPosition;
            if (topicPresent != null) {
                topicPresent.followTopic(topicInfo.getTopicId());
            }
            showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initHandlerMessage() {
        // The receiver is keyed by this fragment's toString. Each "update_topic_follow" message
        // reloads the current page through onGetRecommendTopics, provided the presenter exists and
        // the fragment is still attached.
        MessageCenter.register("update_topic_follow", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(final Map<String, Object> map, Bundle object) {
                if (topicPresent != null && isAdded()) {
                    topicPresent.getRecommendTopics(String.valueOf(pageIndex));
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view reference and drops the presenter, so the null checks
        // elsewhere skip any further requests.
        if (topicPresent != null) {
            topicPresent.setTopicView(null);
            topicPresent = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Timing starts only if the fragment is user-visible and not hidden.
        recordStartTime();

    }

    @Override
    public void onPause() {
        super.onPause();

        // Reports the stay time, then asks the presenter to save its topic infos.
        sendEndTime();

        if (topicPresent != null) {
            topicPresent.saveTopicInfos();
        }

    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // On the first visible moment after view creation, autoRefresh starts after 300 ms and
        // refreshComplete runs at 1000 ms, closing the header even before an answer arrives.
        // onGetRecommendTopics completes the refresh again when the result comes in.
        if (isPrepare) {

            ptrLoadmoreCommunitytopic.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The field is checked inside the delayed task because it can be null by the
                    // time the task runs.
                    if (ptrLoadmoreCommunitytopic != null) {
                        ptrLoadmoreCommunitytopic.autoRefresh(true);
                    }
                }
            }, 300);


            ptrLoadmoreCommunitytopic.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ptrLoadmoreCommunitytopic != null) {
                        ptrLoadmoreCommunitytopic.refreshComplete();
                    }
                }
            }, 1000);
            isPrepare = false;

        }
        // Each visible transition counts a page entry and restarts timing.
        intoPage();
        recordStartTime();
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        // Becoming invisible ends and reports the current stay.
        sendEndTime();

    }


    /**
     * 获取统计的开始时间
     */
    public void recordStartTime() {
        // Outside a visible, unhidden state, startTime becomes 0, and the matching sendEndTime
        // then reports nothing.
        if (getUserVisibleHint() && !isHide) {
            startTime = System.currentTimeMillis();
        } else {
            startTime = 0;
        }
    }


    /**
     * 页面结束 统计停留时间
     */
    public void sendEndTime() {
        if (startTime > 0) {
            long currEndTime = System.currentTimeMillis();
            // Elapsed milliseconds are divided by 1000 and rounded up, so any positive stay counts
            // as at least one second: 1 ms gives 1 and 2500 ms gives 3. An elapsed 0 ms gives 0,
            // which is not sent.
            long stayTime = (long) Math.ceil((currEndTime - startTime) / 1000d);

            if (stayTime > 0) {
                StatisticsManager.getInstance().trackEventWithValue(StatisticsEvent.TOPIC_PAGE_STAY_TIME, "", String.valueOf(stayTime));
            }
            // Reset so that a second call without a new start, such as onPause after onInVisible,
            // does not report the same stay twice.
            startTime = 0;
        }
    }

    /**
     * 统计进入页面
     */
    public void intoPage() {
        // A page entry is counted only while the fragment is user-visible.
        if (getUserVisibleHint()) {
            StatisticsManager.getInstance().trackPage(StatisticsEvent.TOPIC_PAGE_ENTER, "");
        }
    }


    @Override
    public void handlerCallback(Message msg) {


    }


    /**
     * This only takes effect at the next recordStartTime call.
     */
    public void setHide(boolean hide) {
        // sendEndTime does not check this flag, so a stay already being timed is still reported.
        isHide = hide;
    }

}
