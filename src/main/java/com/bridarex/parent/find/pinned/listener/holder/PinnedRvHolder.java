/*
 * Base RecyclerView holder that sends clicks on its whole item view to one shared listener, while
 * subclasses fill their views in bindHolder.
 */
package com.bridarex.parent.find.pinned.listener.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridarex.parent.find.pinned.listener.PinnedRvListener;

public abstract class PinnedRvHolder<T> extends RecyclerView.ViewHolder {
    protected PinnedRvListener mListener;

    public PinnedRvHolder(View itemView, int viewType, PinnedRvListener listener) {
        super(itemView);
        mListener = listener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it follows later item moves, and it is
                // RecyclerView.NO_POSITION if the item was removed.
                mListener.onItemClick(v.getId(), getAdapterPosition());
            }
        });
    }

    public abstract void bindHolder(T bean, int position);
}
