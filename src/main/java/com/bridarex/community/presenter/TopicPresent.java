/*
 * Connects a topic screen to a TopicIML worker and to on-disk caches. Network requests go out
 * through TopicIML, whose results come back through the TopicCallback methods here and are
 * forwarded to the view if one is set. Cached data is read and written with CacheUtils under keys
 * that add the user manager's generalBaseKey() to a fixed prefix or a topic id, so a read finds
 * data only when it builds the same key as the earlier write. Clicks on feed items pass straight
 * to the view. Before-post topic lists that come back with retCode 10000 are also cached, so
 * getAllTopics can return them later.
 */
package com.bridarex.community.presenter;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.bridarex.base.SBApplication;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.modelex.TopicBeforePostList;
import com.bridarex.modelex.TopicIndexList;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.modelex.TopicList;
import com.bridarex.modelex.TopicPostes;
import com.bridarex.utils.cache.CacheUtils;
import com.calvorix.base.XActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicPresent implements TopicContract.Presenter, TopicIML.TopicCallback {

    private TopicContract.TopicView mTopicView = null;
    /**
     * Final and set in the constructor, so the request methods call it without null checks.
     */
    private final TopicIML mTopicIML;


    public TopicPresent(TopicContract.TopicView topicView, XActivity xActivity) {
        mTopicView = topicView;
        // This object is the callback, so TopicIML results return through the delegate methods
        // below.
        mTopicIML = new TopicIML(this, xActivity);
    }

    public void setTopicView(TopicContract.TopicView topicView) {
        mTopicView = topicView;
    }

    @Override
    public void start() {

    }

    @Override
    public void followTopic(@NonNull String topicId) {
        mTopicIML.followTopic(topicId);
    }

    @Override
    public void unfollowTopic(@NonNull String topicId) {
        mTopicIML.unfollowTopic(topicId);
    }

    @Override
    public void getRecommendTopics(@NonNull String pageindex) {
        mTopicIML.loadRecommendTopics(pageindex);
    }

    @Override
    public void getGuessTopics(@NonNull String pageindex) {
        mTopicIML.loadGuessTopics(pageindex);
    }

    @Override
    public void getTopicBeforePost() {
        mTopicIML.loadTopicBeforePost();
    }

    @Override
    public void getTopicPostes(@NonNull String topic_id, @NonNull String last_id) {
        mTopicIML.loadTopicPostes(topic_id, last_id);
    }

    @Override
    public TopicPostes getAllTopicPosts(TopicInfo topicInfo) {
        // Returns null for a null topic. Otherwise it returns whatever CacheUtils yields for the
        // key made of topicId plus generalBaseKey(), which saveAllTopicPosts also uses.
        if (topicInfo == null) return null;
        return (TopicPostes) CacheUtils.readObjectFile(topicInfo.getTopicId() + SBApplication.getUserManager().generalBaseKey(), new TypeToken<TopicPostes>() {
        }.getType());
    }

    @Override
    public String getLocalFeedInfoLastId(TopicInfo topicInfo) {
        // Ignores topicInfo and always returns an empty string.
        return "";
    }

    @Override
    public void saveAllTopicPosts(TopicPostes mTopicPostes) {
        // Writes only while a view is attached, because the key comes from the view's current
        // topic. That topic must match the one later passed to getAllTopicPosts, or the data will
        // not be found again.
        if (mTopicView != null) {
            // Any exception, such as a null topic from the view or a failed write, is caught and
            // ignored, so the caller gets no sign that the save did not happen.
            try {
                TopicInfo topicInfo = mTopicView.getPostsTopic();
                CacheUtils.writeObjectFile(topicInfo.getTopicId() + SBApplication.getUserManager().generalBaseKey(), mTopicPostes);
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void clickNickName(@NonNull FeedInfo feedInfo) {
        if (mTopicView != null) {
            mTopicView.onClickNickName(feedInfo);
        }
    }

    @Override
    public void clickMore(@NonNull FeedInfo feedInfo) {

        if (mTopicView != null) {
            mTopicView.onClickMore(feedInfo);
        }
    }

    @Override
    public void clickShare(@NonNull FeedInfo feedInfo) {
        if (mTopicView != null) {
            mTopicView.onClickShare(feedInfo);
        }
    }

    @Override
    public void clickComment(@NonNull FeedInfo feedInfo) {
        if (mTopicView != null) {
            mTopicView.onClickComment(feedInfo);
        }
    }

    @Override
    public void clickZan(@NonNull int position, @NonNull FeedInfo feedInfo) {
        if (mTopicView != null) {
            mTopicView.onClickZan(position, feedInfo);
        }
    }

    @Override
    public void clickImage(@NonNull int position, @NonNull FeedInfo feedInfo) {
        if (mTopicView != null) {
            mTopicView.onClickImage(position, feedInfo);
        }
    }

    @Override
    public void clickTopic(int position, FeedInfo feedInfo) {
        if (mTopicView != null) {
            mTopicView.onClickTopic(position, feedInfo);
        }
    }

    @Override
    public void clickRepeat() {
        if (mTopicView != null) {
            mTopicView.onClickRepeat();
        }
    }

    @Override
    public void clickCancel() {
        if (mTopicView != null) {
            mTopicView.onClickCancel();
        }
    }

    @Override
    public void clickAdsExpand(int position, FeedInfo feedInfo) {
        if (mTopicView != null) {
            mTopicView.onClickAdsExpand(position, feedInfo);
        }
    }

    @Override
    public Map<String, List<TopicInfo>> getLocalTopicInfos() {
        // Both lists use the same prefix-plus-generalBaseKey() keys that saveTopicInfos writes.
        List<TopicInfo> myFollowInfos = (List) CacheUtils.readObjectFile("my_follow" + SBApplication.getUserManager().generalBaseKey(), new TypeToken<List<TopicInfo>>() {
        }.getType());
        List<TopicInfo> moreTopicInfo = (List) CacheUtils.readObjectFile("more_topic" + SBApplication.getUserManager().generalBaseKey(), new TypeToken<List<TopicInfo>>() {
        }.getType());

        // A missing cache entry becomes an empty list, so the returned map always holds both keys
        // with non-null lists.
        if (myFollowInfos == null) {
            myFollowInfos = new ArrayList<>();
        }

        if (moreTopicInfo == null) {
            moreTopicInfo = new ArrayList<>();
        }

        // These key strings must match the ones saveTopicInfos reads from the adapter map.
        Map<String, List<TopicInfo>> feedInfoList = new HashMap<>();
        feedInfoList.put("my_follow", myFollowInfos);
        feedInfoList.put("more_topic", moreTopicInfo);

        return feedInfoList;
    }

    @Override
    public void saveTopicInfos() {
        if (mTopicView != null) {
            // Expects the adapter map to use the keys my_follow and more_topic. A missing key
            // gives null, which is cast and passed to writeObjectFile as it is.
            Map<String, List<TopicInfo>> feedInfoList = mTopicView.getAllTopicInfosFromAdapter();
            List<TopicInfo> myFollowTopicInfos = feedInfoList.get("my_follow");
            List<TopicInfo> moreTopicInfos = feedInfoList.get("more_topic");
            // The casts to Serializable throw ClassCastException if the adapter returns a List
            // class that does not implement Serializable.
            CacheUtils.writeObjectFile("my_follow" + SBApplication.getUserManager().generalBaseKey(), (Serializable) myFollowTopicInfos);
            CacheUtils.writeObjectFile("more_topic" + SBApplication.getUserManager().generalBaseKey(), (Serializable) moreTopicInfos);
        }
    }

    @Override
    public TopicBeforePostList getAllTopics() {
        // Reads the list cached by saveAllTopics and returns exactly what CacheUtils yields, with
        // no empty-list fallback.
        TopicBeforePostList mTopicInfos = (TopicBeforePostList) CacheUtils.readObjectFile("local_selected_topicinfos" + SBApplication.getUserManager().generalBaseKey(), new TypeToken<TopicBeforePostList>() {
        }.getType());
        return mTopicInfos;
    }

    @Override
    public void saveAllTopics(TopicBeforePostList mTopicList) {
        // Skipped when no view is attached, so nothing is cached at that time.
        if (mTopicView != null) {
            CacheUtils.writeObjectFile("local_selected_topicinfos" + SBApplication.getUserManager().generalBaseKey(), mTopicList);
        }
    }

    @Override
    public void followTopicDelegate(String retCode, String msg) {
        if (mTopicView != null) {
            mTopicView.onFollowTopic(retCode, msg);
        }
    }

    @Override
    public void unfollowTopicDelegate(String retCode, String msg) {
        if (mTopicView != null) {
            mTopicView.onUnfollowTopic(retCode, msg);
        }
    }

    @Override
    public void getRecommendTopicsDelegate(String retCode, String msg, TopicIndexList mTopicIndexList) {
        if (mTopicView != null) {
            mTopicView.onGetRecommendTopics(retCode, msg, mTopicIndexList);
        }
    }

    @Override
    public void getGuessTopicsDelegate(String retCode, String msg, TopicList mTopicList) {
        if (mTopicView != null) {
            mTopicView.onGetGuessTopics(retCode, msg, mTopicList);
        }
    }

    /**
     * This overload is chosen by its TopicPostes argument and delivers topic posts to
     * onGetTopicPostes.
     */
    @Override
    public void getGuessTopicsDelegate(String retCode, String msg, TopicPostes mTopicPostes) {
        if (mTopicView != null) {
            mTopicView.onGetTopicPostes(retCode, msg, mTopicPostes);
        }
    }

    @Override
    public void getTopicBeforePostDelegate(String retCode, String msg, TopicBeforePostList mTopicList) {
        if (mTopicView != null) {
            mTopicView.onGetTopicBeforePost(retCode, msg, mTopicList);
            // Only retCode 10000 triggers caching, and only after the view has received the list.
            // Any other code leaves the earlier cached list in place.
            if ("10000".equals(retCode)) {
                saveAllTopics(mTopicList);
            }

        }
    }


}
