/*
 * Declares the contract between a topic feed screen and its presenter. TopicView receives clicks
 * on a FeedInfo, hands the adapter's current data over for saving, and takes load results as a
 * state code, a message and a model. Presenter mirrors the clicks, saves and reads back topics and
 * posts locally, and starts follow, unfollow and list loads whose result shapes match the view's
 * onGet methods.
 */
package com.bridarex.community.presenter;

import android.support.annotation.NonNull;

import com.bridarex.modelex.FeedInfo;
import com.bridarex.modelex.TopicBeforePostList;
import com.bridarex.modelex.TopicIndexList;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.modelex.TopicList;
import com.bridarex.modelex.TopicPostes;
import com.calvorix.base.BasePresenter;
import com.calvorix.base.BaseView;

import java.util.List;
import java.util.Map;

public interface TopicContract {
    /**
     * The screen side: its getAll methods expose adapter data for saving, and its onGet methods
     * take load results.
     */
    public static interface TopicView extends BaseView {

        void onClickZan(@NonNull int position, @NonNull FeedInfo feedInfo);

        void onClickImage(@NonNull int position, @NonNull FeedInfo feedInfo);

        void onClickShare(@NonNull FeedInfo feedInfo);

        void onClickComment(@NonNull FeedInfo feedInfo);

        void onClickMore(@NonNull FeedInfo feedInfo);

        void onClickAdsExpand(@NonNull int position, @NonNull FeedInfo feedInfo);

        void onClickTopic(@NonNull int position, @NonNull FeedInfo feedInfo);

        void onClickNickName(@NonNull FeedInfo feedInfo);

        TopicInfo getPostsTopic();

        /**
         * 获取当前显示列表全部feedinfo  用于保存
         * @return
         */
        List<FeedInfo> getAllTopicPostsFromAdapter();

        /**
         * 获取所有话题推荐列表，用于保存
         * @return
         */
        List<TopicInfo> getAllTopicsFromAdapter();

        /**
         * Returns topic lists grouped under string keys, the same shape that
         * Presenter.getLocalTopicInfos returns.
         */
        Map<String,List<TopicInfo>> getAllTopicInfosFromAdapter();

        void onClickCancel();

        void onFollowTopic(String feedinfoId, String recommendWhy);

        void onUnfollowTopic(String feedinfoId, String recommendWhy);

        /**
         * Each onGet method takes the state code first; TopicIML passes "10000" with an empty
         * message on success and the error code as text on failure.
         */
        void onGetRecommendTopics(String stateCode, String stateMsg, TopicIndexList model);

        void onGetGuessTopics(String stateCode, String stateMsg, TopicList model);

        void onGetTopicPostes(String stateCode, String stateMsg, TopicPostes model);

        void onGetTopicBeforePost(String stateCode, String stateMsg, TopicBeforePostList model);

        void onClickRepeat();

        /**
         * Gives the last loaded post id, the kind of cursor getTopicPostes takes as lastId.
         */
        String getTopicPostsLastId();

    }

    interface Presenter extends BasePresenter {


        void clickZan(@NonNull int position, @NonNull FeedInfo feedInfo);

        void clickNickName(@NonNull FeedInfo feedInfo);

        void clickImage(@NonNull int position, @NonNull FeedInfo feedInfo);

        void clickShare(@NonNull FeedInfo feedInfo);

        void clickComment(@NonNull FeedInfo feedInfo);

        void clickMore(@NonNull FeedInfo feedInfo);

        void clickAdsExpand(int position, FeedInfo feedInfo);

        void clickTopic(int position, FeedInfo feedInfo);

        void clickCancel();

        void clickRepeat();

        Map<String,List<TopicInfo>> getLocalTopicInfos();

        /**
         * Returns the last stored FeedInfo id for the given topic, usable as the lastId cursor for
         * the next page.
         */
        String getLocalFeedInfoLastId(TopicInfo topicInfo);

        void saveTopicInfos();

        /**
         * 保存全部话题
         */
        void saveAllTopics(TopicBeforePostList topics);

        TopicBeforePostList getAllTopics();


        /**
         * 保存全部话题帖子
         */
        void saveAllTopicPosts(TopicPostes posts);

        /**
         * Reads saved posts back for one topic, the counterpart of saveAllTopicPosts.
         */
        TopicPostes getAllTopicPosts( TopicInfo curItemTopicInfo );
        /**
         * 关注话题
         */
        void followTopic(@NonNull String feedinfoId);

        /**
         * 取消话题
         */
        void unfollowTopic(@NonNull String feedinfoId);

        /**
         * 加载推荐话题
         */
        void getRecommendTopics(@NonNull String lastId);

        /**
         * 加载猜你喜欢
         */
        void getGuessTopics(@NonNull String lastId);

        /**
         * 加载话题前
         */
        void getTopicBeforePost();

        /**
         * 加载话题贴
         */
        void getTopicPostes(@NonNull String feedInfoId, @NonNull String lastId);

    }
}
