package com.bridarex.parent.comment.bean;

/**
 * Top (featured) comments of a piece of content.
 */
public class CommentTopBean extends ArticleCommonCommentBean<CommentTopItemBean> {

    @Override
    public int getViewType() {
        return 10005;
    }
}
