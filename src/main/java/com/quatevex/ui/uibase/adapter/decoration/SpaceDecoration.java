package com.quatevex.ui.uibase.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Blank space (px) between the items of a list or grid: below each item, and between the columns
 * of a grid.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public SpaceDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = mSpace;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            int column = parent.getChildAdapterPosition(view) % spanCount;
            // each column gives up the same width, so the cells stay equal
            outRect.left = column * mSpace / spanCount;
            outRect.right = mSpace - (column + 1) * mSpace / spanCount;
        }
    }
}
