/*
 * Holds a post's title, text and topic ids as a serializable value, each a String left null until
 * set.
 */
package com.bridarex.parenting.model;

import java.io.Serializable;

public class PublishArticleInfo implements Serializable {
    private String postTitle;
    private String postText;
    /**
     * All topic ids sit in this one String; the class applies no split or format.
     */
    private String topicIds;

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getPostText() {
        return postText;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public String getTopicIds() {
        return topicIds;
    }

    public void setTopicIds(String topicIds) {
        this.topicIds = topicIds;
    }

}
