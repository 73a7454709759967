/*
 * Wraps the TopicInfo list in field topic_list; its accessors drop the underscore, so field-based
 * and accessor-based mappers see different keys.
 */
package com.bridarex.model;

import com.bridarex.modelex.TopicInfo;

import java.io.Serializable;
import java.util.List;

public class TopicList implements Serializable {
    private static final long serialVersionUID = -4590902501322819028L;
    private List<TopicInfo> topic_list;

    public List<TopicInfo> getTopicList() {
        return topic_list;
    }

    public void setTopicList(List<TopicInfo> topic_list) {
        this.topic_list = topic_list;
    }

}
