package com.bridarex.modelex;

import java.util.List;

/**
 * One page of topics to pick from: the /topic/beforePost answer (topics offered before posting)
 * and the all-topics list share this form. The topics are TopicList's topic_list; lastId is the
 * id to ask the next page from and isMore is "1" while more pages follow.
 */
public class TopicBeforePostList extends TopicList {

    private String lastId;
    private String isMore;

    public String getLastId() {
        return lastId;
    }

    public String getIsMore() {
        return isMore;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    /**
     * The topics under the name the publish screen reads them by; the same list as
     * getTopicList(), which the cached copy is read by.
     */
    public List<TopicInfo> getList() {
        return getTopicList();
    }
}
