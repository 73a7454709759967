/*
 * Holds a topic's header data: its TopicInfo, the follow state as a string, and the pinned list of
 * ParentingArticleBean entries.
 */
package com.bridarex.raisingchild.model;

import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *话题数据
 */

public class TopicBean implements KeepClass,Serializable {
    /**
     * May be null when no entries are pinned, so check it before iterating.
     */
    private ArrayList<ParentingArticleBean> top;
    private String isFollow;
    private TopicInfo topicInfo;

    public ArrayList<ParentingArticleBean> getTop() {
        return top;
    }

    public void setTop(ArrayList<ParentingArticleBean> top) {
        this.top = top;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public TopicInfo getTopicInfo() {
        return topicInfo;
    }

    public void setTopicInfo(TopicInfo topicInfo) {
        this.topicInfo = topicInfo;
    }
}
