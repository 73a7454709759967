/*
 * Serializable page of posts for one topic: a post list, a separate pinned list, a more-pages
 * flag, whether the user follows the topic, and a DescInfo with the topic's activity text and
 * link. All values are stored and returned as given, with no logic.
 */
package com.quatevex.subscription.modelex;

import com.quatevex.common.bean.Link;
import java.io.Serializable;
import java.util.List;

public class TopicPostes implements Serializable {
    private List<FeedInfo> postList;//置顶和非置顶的集合
    private List<FeedInfo> topList;//置顶集合
    /**
     * Kept as a string while isFollow is an int, so callers check the two flags in different ways.
     */
    private String isMore;
    private int isFollow;//是否关注
    private DescInfo topic;//版活动和描述

    public List<FeedInfo> getPostList() {
        return postList;
    }

    public void setPostList(List<FeedInfo> postList) {
        this.postList = postList;
    }

    public List<FeedInfo> getTopList() {
        return topList;
    }

    public void setTopList(List<FeedInfo> topList) {
        this.topList = topList;
    }

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public DescInfo getTopic() {
        return topic;
    }

    public void setTopic(DescInfo topic) {
        this.topic = topic;
    }


    /**
     * Nested Serializable description of the topic's activity; the Link is stored and returned as
     * the same reference.
     */
    public static class DescInfo implements Serializable {
        private String activityDesc;//活动语
        private String topicId;
        private Link activityLink;//活动点击详情
        /**
         * Stored as text, so "0"/"1" checks are string comparisons; activityDesc and activityLink
         * are not cleared when it is "0".
         */
        private String isActivity;//0 无活动 1有活动

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public Link getActivityLink() {
            return activityLink;
        }

        public void setActivityLink(Link activityLink) {
            this.activityLink = activityLink;
        }

        public String getActivityDesc() {
            return activityDesc;
        }

        public void setActivityDesc(String activityDesc) {
            this.activityDesc = activityDesc;
        }

        public String getIsActivity() {
            return isActivity;
        }

        public void setIsActivity(String isActivity) {
            this.isActivity = isActivity;
        }
    }
}
