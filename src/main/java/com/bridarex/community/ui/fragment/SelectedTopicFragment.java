/*
 * Lets the user pick a topic for a new post. onViewCreated fills the list at once from what
 * TopicPresent already holds, then requests fresh topics. onGetTopicBeforePost replaces the rows
 * on code 10000 or toasts the message otherwise. A tapped row pops this fragment and hands the
 * TopicInfo back, and onDestroyView unhooks the presenter. The other TopicView members do nothing
 * or return null.
 */
package com.bridarex.community.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.community.adapter.SelectedTopicAdapter;
import com.bridarex.community.presenter.TopicContract;
import com.bridarex.community.presenter.TopicPresent;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.modelex.TopicBeforePostList;
import com.bridarex.modelex.TopicIndexList;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.modelex.TopicList;
import com.bridarex.modelex.TopicPostes;

import java.util.List;
import java.util.Map;

/**
 * The topic picker of a new post, pushed by PublishDynamicFragment: the topics offered before
 * posting (TopicPresent.getTopicBeforePost, whose answer the presenter also caches), shown from
 * that cache first. A tapped topic goes back to the publish screen, which gets it in
 * onBackWithData.
 */
public class SelectedTopicFragment extends BaseFragment implements TopicContract.TopicView {

    private ListView mListView;
    private SelectedTopicAdapter mAdapter;
    private TopicPresent mTopicPresent;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.familyb_fragment_selected_topic, container, false);
        mListView = (ListView) view.findViewById(R.id.lv_selected_topic);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleHeaderBar.setTitle(R.string.familyb_selected_topic_title);
        mAdapter = new SelectedTopicAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // popTopFragment carries the tapped item back to the fragment below. The position
                // indexes the adapter directly, since no header views are added to this list.
                getContext().popTopFragment(mAdapter.getItem(position));
            }
        });
        // The presenter is created after the adapter exists, because the presenter can call back
        // into this view, including getAllTopicsFromAdapter.
        mTopicPresent = new TopicPresent(this, mActivity);
        // Stored topics are shown before the request, so the picker is not empty while waiting.
        // showTopics ignores a null result here.
        showTopics(mTopicPresent.getAllTopics());
        mTopicPresent.getTopicBeforePost();
    }

    /**
     * The current rows are kept when topics or its list is null. Otherwise every row is replaced,
     * so an empty list clears the picker.
     */
    private void showTopics(TopicBeforePostList topics) {
        if (topics != null && topics.getList() != null) {
            mAdapter.clearData();
            mAdapter.setData(topics.getList());
        }
    }

    @Override
    public void onGetTopicBeforePost(String stateCode, String stateMsg, TopicBeforePostList model) {
        // Only 10000 counts as success. Any other code keeps the rows already shown and toasts the
        // server's message.
        if ("10000".equals(stateCode)) {
            showTopics(model);
        } else {
            toastor.showToast(stateMsg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mTopicPresent != null) {
            // The fragment is detached from the presenter before the reference is dropped, so the
            // presenter no longer holds this view once it is gone.
            mTopicPresent.setTopicView(null);
            mTopicPresent = null;
        }
    }

    @Override
    public List<TopicInfo> getAllTopicsFromAdapter() {
        // This returns null before onViewCreated has made the adapter, and the adapter's current
        // rows after that.
        return mAdapter == null ? null : mAdapter.getAllData();
    }

    // The rest of the topic view belongs to the topic feed screens; this picker shows none of it.

    @Override
    public void onClickZan(int position, FeedInfo feedInfo) {
    }

    @Override
    public void onClickImage(int position, FeedInfo feedInfo) {
    }

    @Override
    public void onClickShare(FeedInfo feedInfo) {
    }

    @Override
    public void onClickComment(FeedInfo feedInfo) {
    }

    @Override
    public void onClickMore(FeedInfo feedInfo) {
    }

    @Override
    public void onClickAdsExpand(int position, FeedInfo feedInfo) {
    }

    @Override
    public void onClickTopic(int position, FeedInfo feedInfo) {
    }

    @Override
    public void onClickNickName(FeedInfo feedInfo) {
    }

    /**
     * This picker shows no topic's posts, so the topic, post list, topic map and last id queries
     * all answer null.
     */
    @Override
    public TopicInfo getPostsTopic() {
        return null;
    }

    @Override
    public List<FeedInfo> getAllTopicPostsFromAdapter() {
        return null;
    }

    @Override
    public Map<String, List<TopicInfo>> getAllTopicInfosFromAdapter() {
        return null;
    }

    @Override
    public void onClickCancel() {
    }

    @Override
    public void onFollowTopic(String feedinfoId, String recommendWhy) {
    }

    @Override
    public void onUnfollowTopic(String feedinfoId, String recommendWhy) {
    }

    @Override
    public void onGetRecommendTopics(String stateCode, String stateMsg, TopicIndexList model) {
    }

    @Override
    public void onGetGuessTopics(String stateCode, String stateMsg, TopicList model) {
    }

    @Override
    public void onGetTopicPostes(String stateCode, String stateMsg, TopicPostes model) {
    }

    @Override
    public void onClickRepeat() {
    }

    @Override
    public String getTopicPostsLastId() {
        return null;
    }
}
