/*
 * Serializable container for two topic lists, recommended and followed, each stored and returned
 * as the same List reference without copying or null checks.
 */
package com.quatevex.subscription.modelex;

import com.bridarex.modelex.TopicInfo;
import java.io.Serializable;
import java.util.List;

public class TopicIndexList implements Serializable {
    private List<TopicInfo> recommendList;
    private List<TopicInfo> followList;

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
