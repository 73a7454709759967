/*
 * Serializable wrapper holding one list of TopicInfo items, with no copying or null handling in
 * its accessors.
 */
package com.quatevex.subscription.model;

import com.bridarex.modelex.TopicInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 主题列表实体类
 */
public class TopicList implements Serializable {
    private static final long serialVersionUID = -4590902501322819028L;

    /**
     * The accessors are named TopicList while the field stays topic_list, so anything that reads
     * fields by name sees topic_list.
     */
    private List<TopicInfo> topic_list; // 主题列表

    public List<TopicInfo> getTopicList() {
        return topic_list;
    }

    public void setTopicList(List<TopicInfo> mTopicList) {
        topic_list = mTopicList;
    }
}
