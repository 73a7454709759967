/*
 * Declares the results a comment view receives for collect, uncollect, like and dislike actions,
 * each as a result code, a message and the FollowInfo involved.
 */
package com.bridarex.community.presenter;

import com.bridarex.modelex.FollowInfo;
import com.calvorix.base.BaseView;

public interface ArticleContract {


    interface CommentView extends BaseView {
        void onArticleCollectComment(String code, String msg, FollowInfo followInfo);


        void onArticleUnCollectComment(String code, String msg, FollowInfo followInfo);


        void onLikeComment(String code, String msg, FollowInfo followInfo);

        void onDisLikeComment(String code, String msg, FollowInfo followInfo);


    }





}
