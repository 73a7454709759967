/*
 * Receiver of the taps inside one article row; each method gets the row position together with
 * either the article bean or, for the follow and user taps, that user's FeedUserInfo.
 */
package com.quatevex.subscription.personal.adapter.viewholder;

import com.bridarex.raisingchild.model.FeedUserInfo;
import com.quatevex.subscription.personal.model.ParentingArticleBean;

public interface ParentingActicleClick {
    void clickItemData(int position, ParentingArticleBean data);//点击active

    void clickAttention(int position, FeedUserInfo data);//点击关注

    void clickMoreAction(int position, ParentingArticleBean data);//点击分享

    void clickZan(int position, ParentingArticleBean data);

    void clickShare(int position, ParentingArticleBean data);

    void clickBatch(int position, ParentingArticleBean data);

    void clickItemUser(int position, FeedUserInfo data);

    void clickTopic(int position, ParentingArticleBean data);
}
