/*
 * Callback for a tap on a more-comments control, given the item, its parent and the position.
 */
package com.bridarex.parent.comment.inter;

public interface OnMoreCommentListener<T,M> {
    void onMoreCommentClick(T data,M parent,int position);
}
