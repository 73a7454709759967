package com.bridarex.parent.comment.bean;

/**
 * A page of the latest comments of a piece of content.
 */
public class CommentNewBean extends ArticleCommonCommentBean<CommentNewItemBean1> {

    @Override
    public int getViewType() {
        return 10004;
    }
}
