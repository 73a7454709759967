package com.calvorix.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The row holder of {@link RecyclerAdapter}: the inflated row view, the data position it was last
 * bound to and its view type.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    int itemPosition = -1;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View getConvertView() {
        return itemView;
    }

    /** The position in the adapter's data that the row shows (set on each bind). */
    public int getItemPosition() {
        return itemPosition;
    }

    public int getViewType() {
        return getItemViewType();
    }
}
