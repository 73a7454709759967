/*
 * Wraps a single list of TopicInfo; the field keeps the name topic_list, while its accessors
 * expose it as the property topicList.
 */
package com.bridarex.modelex;

import java.io.Serializable;
import java.util.List;

public class TopicList implements Serializable{
    private static final long serialVersionUID = -4590902501322819028L;

    private List<TopicInfo> topic_list ;

    public List<TopicInfo> getTopicList() {
        return topic_list;
    }
    public void setTopicList(List<TopicInfo> topic_list) {
        this.topic_list = topic_list;
    }
}
