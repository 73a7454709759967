package com.calvorix.baseadapter;

import android.view.View;

/** {@link RecyclerViewHolder} under the name that some {@link RecyclerAdapter} subclasses bind with. */
public class ViewHolder extends RecyclerViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
