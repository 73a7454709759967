/*
 * Callback that applies a mode to an item view at a given adapter position.
 */
package com.bridarex.parent.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface ItemViewMode {
	void applyToView(View itemView, int position, RecyclerView recyclerView);
}
