/*
 * An event carrying an article id and an int like state, both fixed at construction and read-only;
 * note that the constructor takes the state first.
 */
package com.bridarex.parent.media.bean;

import com.quatevex.common.bean.BaseEvent;

public class ArticleLikeEvent extends BaseEvent {

    String articleId;
    int likeState;

    public ArticleLikeEvent(int likeState, String articleId) {
        this.articleId = articleId;
        this.likeState = likeState;
    }

    public String getArticleId() {
        return articleId;
    }

    public int getLikeState() {
        return likeState;
    }
}
