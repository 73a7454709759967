/*
 * Event pairing an article id with an integer like state, both set once and read through getters.
 * The constructor takes likeState before articleId.
 */
package com.bridarex.parent.find.event;

import com.quatevex.common.bean.BaseEvent;

public class ArticleLikeEvent extends BaseEvent {

    String articleId;

    int likeState;

    public ArticleLikeEvent(int likeState, String articleId){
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
