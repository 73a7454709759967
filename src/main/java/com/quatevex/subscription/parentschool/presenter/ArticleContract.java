/*
 * Declares the screen callbacks that receive an article's collect or uncollect result and a
 * comment's like or dislike result, each as a code, a message and a FollowInfo.
 */
package com.quatevex.subscription.parentschool.presenter;

import com.calvorix.base.BaseView;
import com.quatevex.subscription.modelex.FollowInfo;

public interface ArticleContract {

    interface CommentView extends BaseView {
        void onArticleCollectComment(String code, String message, FollowInfo info);

        void onArticleUnCollectComment(String code, String message, FollowInfo info);

        void onLikeComment(String code, String message, FollowInfo info);

        void onDisLikeComment(String code, String message, FollowInfo info);
    }
}
