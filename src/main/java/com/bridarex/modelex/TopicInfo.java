package com.bridarex.modelex;

import java.io.Serializable;

/**
 * A community topic as the community, parenting and personal pages show it: the raising-child
 * topic plus its id and description, whether the user follows it (followState 1; -1000 marks the
 * feedback topic opened from a link) and which page position it was picked from (fromPos).
 */
public class TopicInfo extends com.bridarex.raisingchild.model.TopicInfo implements Serializable {
    private String topicId;
    private String topicDesc;
    private int followState;
    private int fromPos;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public int getFollowState() {
        return followState;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public int getFromPos() {
        return fromPos;
    }

    public void setFromPos(int fromPos) {
        this.fromPos = fromPos;
    }
}
