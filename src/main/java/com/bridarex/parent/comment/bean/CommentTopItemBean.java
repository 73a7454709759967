/*
 * Comment item with its own view type, 10005, which differs from the hot and latest items.
 */
package com.bridarex.parent.comment.bean;

public class CommentTopItemBean extends ArticleCommentItem {
    @Override
    public int getViewType() {
        return 10005;
    }
}
