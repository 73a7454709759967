/*
 * Comment item that reports view type 10004, the same type as the latest-comment items.
 */
package com.bridarex.parent.comment.bean;

public class CommentNewItemBean1 extends ArticleCommentItem {

    @Override
    public int getViewType() {
        return 10004;
    }
}
