/*
 * Holds a topic's display data: owner uid and nick, title, icon, cover image, post count and join
 * count.
 */
package com.bridarex.raisingchild.model;

import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;

public class TopicInfo implements KeepClass,Serializable {

    private String uid;
    private String nick;
    private String topicTitle;
    private String topicIcon;
    private String topicCoverIcon;
    /**
     * Counts are kept as strings, so any arithmetic or sorting on them needs parsing first, and
     * that can fail on text that is not a number.
     */
    private String postsNum;
    private String joinNum;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicIcon() {
        return topicIcon;
    }

    public void setTopicIcon(String topicIcon) {
        this.topicIcon = topicIcon;
    }

    public String getTopicCoverIcon() {
        return topicCoverIcon;
    }

    public void setTopicCoverIcon(String topicCoverIcon) {
        this.topicCoverIcon = topicCoverIcon;
    }

    public String getPostsNum() {
        return postsNum;
    }

    public void setPostsNum(String postsNum) {
        this.postsNum = postsNum;
    }

    public String getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(String joinNum) {
        this.joinNum = joinNum;
    }
}
