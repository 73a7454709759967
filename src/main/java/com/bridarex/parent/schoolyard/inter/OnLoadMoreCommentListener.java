/*
 * Two no-argument callbacks signal whether loading more comments succeeded or failed.
 */
package com.bridarex.parent.schoolyard.inter;

public interface OnLoadMoreCommentListener {
    void onMoreCommentError();

    void onMoreCommentSuccess();
}
