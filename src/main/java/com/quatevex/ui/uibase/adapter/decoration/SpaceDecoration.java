package com.quatevex.ui.uibase.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Blank space (px) between the items of a list or grid: below each item, and between the columns
 * of a grid. Optional: space at the grid's outer edges (setPaddingEdgeSide), above the first row
 * (setPaddingStart), and below the last item (setPaddingHeaderFooter, on by default).
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private boolean mPaddingEdgeSide;
    private boolean mPaddingStart;
    private boolean mPaddingHeaderFooter = true;

    public SpaceDecoration(int space) {
        mSpace = space;
    }

    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        mPaddingEdgeSide = paddingEdgeSide;
    }

    public void setPaddingStart(boolean paddingStart) {
        mPaddingStart = paddingStart;
    }

    public void setPaddingHeaderFooter(boolean paddingHeaderFooter) {
        mPaddingHeaderFooter = paddingHeaderFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.bottom = (!mPaddingHeaderFooter && position == count - 1) ? 0 : mSpace;
        int spanCount = 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            int column = position % spanCount;
            if (mPaddingEdgeSide) {
                outRect.left = mSpace - column * mSpace / spanCount;
                outRect.right = (column + 1) * mSpace / spanCount;
            } else {
                // each column gives up the same width, so the cells stay equal
                outRect.left = column * mSpace / spanCount;
                outRect.right = mSpace - (column + 1) * mSpace / spanCount;
            }
        }
        if (mPaddingStart && position >= 0 && position < spanCount) {
            outRect.top = mSpace;
        }
    }
}
