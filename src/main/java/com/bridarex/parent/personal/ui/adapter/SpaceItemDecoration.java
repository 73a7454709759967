/*
 * Recycler item decoration that puts the same spacing, given in dp, on all four sides of every
 * item.
 */
package com.bridarex.parent.personal.ui.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quatevex.common.utils.DisplayUtils2;

/**
 * 两排view 有间隙
 */

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    int mSpace;
    public SpaceItemDecoration(int space){
        // The dp value is converted to pixels once, when the decoration is built.
        mSpace = DisplayUtils2.dpToPx(space);
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every side gets the full space, so two neighbouring items end up with twice the
            // space between them; e.g. 5 dp gives 10 dp between items and 5 dp at the outer edges.
            outRect.left = mSpace;
            outRect.top = mSpace;
            outRect.bottom = mSpace;
            outRect.right = mSpace;
    }
}
