/*
 * Serializable wrapper around one list of topics; the field keeps its underscore name topic_list
 * while the accessors are named getTopicList and setTopicList.
 */
package com.quatevex.subscription.modelex;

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
