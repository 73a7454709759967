/*
 * Lays out binder-made cells in a four-column square grid. Cells are cached in `cells` and reused
 * across setImagesData calls, so each is created and initialised once but rebound on every call.
 * onMeasure derives the cell size from the width, and onLayout places each child by its index.
 */
package com.bridarex.school.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.school.adapter.GridItemBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of square cells (4 columns, 4dp gaps) over the items given to setImagesData. Each cell
 * is made by the binder (createItemView, then initItemView once) and filled by bindItem; a tap on
 * a cell hands its index and the whole list to the binder's onDataPrepared (the album month rows
 * open the preview from there).
 */
public class NineGridImageView<T> extends ViewGroup {

    private static final int COLUMNS = 4;

    private final int gap;
    private GridItemBinder<T> binder;
    private List<T> data = new ArrayList<>();
    private final List<View> cells = new ArrayList<>();

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
    }

    /**
     * Cells made by a previous binder are dropped, and any data already held is rebuilt with the
     * new binder.
     */
    public void setAdapter(GridItemBinder<T> binder) {
        this.binder = binder;
        cells.clear();
        removeAllViews();
        if (!data.isEmpty()) {
            setImagesData(data);
        }
    }

    public void setImagesData(List<T> list) {
        data = list == null ? new ArrayList<T>() : list;
        // Without a binder, the list is only stored; setAdapter builds it later.
        if (binder == null) {
            return;
        }
        // Only the shortfall is created: with 3 cached cells and 5 items, 2 are made. Surplus
        // cells stay cached but detached.
        for (int i = cells.size(); i < data.size(); i++) {
            View cell = binder.createItemView(getContext(), this);
            binder.initItemView(cell);
            final int index = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // data is read at tap time, so the current list is passed.
                    if (binder != null && index < data.size()) {
                        binder.onDataPrepared(getContext(), index, data);
                    }
                }
            });
            cells.add(cell);
        }
        // All children are detached, then the first data.size() cached cells are reattached in
        // order.
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            View cell = cells.get(i);
            addView(cell, generateDefaultLayoutParams());
            binder.bindItem(getContext(), cell, data.get(i));
        }
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        // With a width of 340 px, no padding and 8 px gaps: (340 - 24) / 4 = 79 px per cell.
        // max(0, …) keeps it non-negative.
        int cellSize = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS);
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Rows are rounded up: 5 items give 2 rows, so 2 × 79 + 8 = 166 px.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int height = rows == 0 ? 0 : rows * cellSize + (rows - 1) * gap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Cells are square, so the measured width serves as both sides.
            int size = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % COLUMNS) * (size + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (size + gap);
            child.layout(left, top, left + size, top + size);
        }
    }
}
