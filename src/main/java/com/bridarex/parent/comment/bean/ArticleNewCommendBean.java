/*
 * Latest-comment list bean. The bean and its nested item type both report view type 10004.
 */
package com.bridarex.parent.comment.bean;

/**
 * 最新评论bean
 */

public class ArticleNewCommendBean extends ArticleCommonCommentBean<ArticleNewCommendBean.CommentItem> {

    public static class CommentItem extends ArticleCommentItem {

        @Override
        public int getViewType() {
            return 10004;
        }
    }

    @Override
    public int getViewType() {
        return 10004;
    }
}
