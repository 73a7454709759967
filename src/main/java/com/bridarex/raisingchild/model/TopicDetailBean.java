/*
 * Combines a topic header with two separate lists, recommended and newest, each a UserDynamicBean
 * with its own paging.
 */
package com.bridarex.raisingchild.model;

import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;

/**
 * 话题详情 bean
 */

public class TopicDetailBean implements KeepClass,Serializable {
    /**
     * Package-private, so code in this package can read or set the fields without the accessors.
     */
    TopicBean topic;
    UserDynamicBean recommend;
    UserDynamicBean newest;

    public TopicBean getTopic() {
        return topic;
    }

    public void setTopic(TopicBean topic) {
        this.topic = topic;
    }

    public UserDynamicBean getRecommend() {
        return recommend;
    }

    public void setRecommend(UserDynamicBean recommend) {
        this.recommend = recommend;
    }

    public UserDynamicBean getNewest() {
        return newest;
    }

    public void setNewest(UserDynamicBean newest) {
        this.newest = newest;
    }
}
