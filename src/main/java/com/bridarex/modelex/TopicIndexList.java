/*
 * Holds two lists of TopicInfo, the followed topics and the system-recommended ones, each with a
 * plain getter and setter and no logic; either list is null until it is set.
 */
package com.bridarex.modelex;

import java.io.Serializable;
import java.util.List;

public class TopicIndexList implements Serializable {

    private List<TopicInfo> followList; //关注话题
    private List<TopicInfo> recommendList; //系统推荐

    public List<TopicInfo> getFollowList() {
        return followList;
    }

    public void setFollowList(List<TopicInfo> followList) {
        this.followList = followList;
    }

    public List<TopicInfo> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<TopicInfo> recommendList) {
        this.recommendList = recommendList;
    }
}
