package com.calvorix.baseadapter;

import android.view.View;

/** {@link RecyclerViewHolder} under the name (and getView) that some {@link RecyclerAdapter} subclasses bind with. */
public class AdapterHolder extends ViewHolder {

    public AdapterHolder(View itemView) {
        super(itemView);
    }

    public View getView() {
        return itemView;
    }
}
