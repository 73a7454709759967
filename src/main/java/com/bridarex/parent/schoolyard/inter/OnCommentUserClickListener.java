/*
 * Callback that receives a parent flag, a comment item and a group position.
 */
package com.bridarex.parent.schoolyard.inter;

import com.bridarex.parent.comment.bean.ArticleCommentItem;

public interface OnCommentUserClickListener {
    void onCommentUserClick(boolean isParent, ArticleCommentItem.CommentItem commentItem, int groupPosition);
}
