/*
 * Callback for a "more comments" click, with comment, item and position.
 */
package com.bridarex.parent.article.inter;

/**
 * 查看更多 评论内容
 * 
 */
public interface OnMoreCommentListener<T,M> {

	void onMoreCommentClick( T comment, M item, int position);

}
