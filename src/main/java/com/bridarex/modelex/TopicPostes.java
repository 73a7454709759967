/*
 * Holds one page of posts for a topic: a post list, a top list, the isMore paging flag, an int
 * follow state, and a nested DescInfo with the topic's id and an optional activity link and
 * description. Everything is plain getters and setters with no logic. Both classes are
 * Serializable, so FeedInfo and Link must be Serializable as well for Java serialization to
 * succeed.
 */
package com.bridarex.modelex;

import java.io.Serializable;
import java.util.List;

public class TopicPostes  implements Serializable{
    private List<FeedInfo> postList;
    private List<FeedInfo> topList;
    private String isMore;
    /**
     * An int, unlike the string flags elsewhere in this class, so it defaults to 0 when never set
     * and is compared numerically.
     */
    private int isFollow;
    private DescInfo topic;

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
     * Static nested class, serializable on its own; neither it nor the outer class declares a
     * serialVersionUID, so the runtime computes one from each class's shape.
     */
    public static class DescInfo implements Serializable{

        //topic的详情 在一级界面最上方
        private String topicId;

        private Link activityLink; // activity 的 拓展协议
        private String activityDesc; //的描述
        /**
         * Stored as a string code, so callers test it with string equality before reading
         * activityLink or activityDesc.
         */
        private String isActivity; // 该拓展字段是否有效 1 有效  2. 无效 ,简单运用 以代替拓展数据是否存在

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
