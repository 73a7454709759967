/*
 * Callback for taps and long taps on a comment row. It passes the item, its parent and the
 * position, and only the tap variant also gets the view holder.
 */
package com.bridarex.parent.comment.inter;

import android.view.View;

import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public interface OnCommentItemClickListener<T,M> {
    void onCommentItemClick(BaseViewHolder holder, View view, T data,M parent, int position);
    void onCommentItemLongClick(View view, T data,M parent, int position);
}
