/*
 * Lays out a list of images as a grid of square cells. setImagesData caps the list, picks the
 * column and row counts and drops the old cells. onMeasure then derives the cell side from the
 * width, and onLayout creates each missing cell through the adapter, has the adapter display its
 * item and places it. Cells are made lazily, in position order, during layout, so an index in
 * mImageViewList is also the cell's position. The adapter must be set before data reaches layout,
 * since without it no cell is made.
 */
package com.bridarex.widget.ninepathimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of up to mMaxSize images (nine by default) in the rows and columns TwentyFiveImageView uses;
 * the cell views, their loading and their clicks come from a NineImageViewAdapter.
 * Attributes (R.styleable.NineImageView): nineGap, nineMaxSize, nineShowStyle.
 */
public class NineImageView<T> extends ViewGroup {
    /**
     * Default for mMaxSize when the nineMaxSize attribute is absent.
     */
    public static final int MAX_GRID_SIZE = 9;
    /** Styles as TwentyFiveImageView's: 3 columns; 1-3 in a row then 2x2, 2x3, 3x3, 5 wide; 4 columns. */
    public static final int STYLE_GRID = 0;
    public static final int STYLE_FILL = 1;
    public static final int STYLE_FILL_INFEED = 2;

    private int mGap;
    private int mMaxSize;
    private int mShowStyle;
    private int mRowCount;
    private int mColumnCount;
    /**
     * Side of one square cell in px, set by onMeasure and read by onLayout and getImageView.
     */
    private int mGridSize;
    private NineImageViewAdapter<T> mAdapter;
    /** All images given; mImgDataList is its first mMaxSize. */
    private List<T> mOriginList;
    private List<T> mImgDataList;
    private List<T> mThumbList;
    /**
     * Cells in position order; cleared together with the child views so that index and position
     * stay matched.
     */
    private final List<View> mImageViewList = new ArrayList<>();

    public NineImageView(Context context) {
        this(context, null);
    }

    public NineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NineImageView);
        mGap = (int) array.getDimension(R.styleable.NineImageView_nineGap, 0);
        mShowStyle = array.getInt(R.styleable.NineImageView_nineShowStyle, STYLE_GRID);
        mMaxSize = array.getInt(R.styleable.NineImageView_nineMaxSize, MAX_GRID_SIZE);
        array.recycle();
    }

    public void setAdapter(NineImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    /**
     * An empty list hides the view; otherwise the first mMaxSize images are shown.
     */
    public void setImagesData(List<T> lists) {
        if (lists == null || lists.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mOriginList = lists;
        // A mMaxSize of zero or less means no cap; subList is a view backed by lists. For example,
        // 12 images with mMaxSize 9 keep the first 9.
        mImgDataList = mMaxSize > 0 && lists.size() > mMaxSize ? lists.subList(0, mMaxSize) : lists;
        int size = mImgDataList.size();
        if (mShowStyle == STYLE_FILL) {
            // Example: 4 images give 2 columns, 7 give 3, and 10 (only when mMaxSize allows it)
            // give 5.
            mColumnCount = size <= 3 ? size : (size == 4 ? 2 : (size <= 9 ? 3 : 5));
        } else {
            mColumnCount = mShowStyle == STYLE_FILL_INFEED ? 4 : 3;
        }
        // Ceiling division: 5 images in 3 columns give (5+2)/3 = 2 rows.
        mRowCount = (size + mColumnCount - 1) / mColumnCount;
        // Cell views are rebuilt for the new list (adapters may give each position its own view).
        removeAllViews();
        mImageViewList.clear();
        requestLayout();
    }

    /**
     * Thumbnails handed to the adapter's click handler with the shown and the original lists.
     */
    public void setImageThumb(List<T> thumbs) {
        mThumbList = thumbs;
    }

    /**
     * Style and max size are read only in setImagesData, so a change takes effect at the next call
     * to it.
     */
    public void setShowStyle(int showStyle) {
        mShowStyle = showStyle;
    }

    public void setMaxSize(int maxSize) {
        mMaxSize = maxSize;
    }

    public void setGap(int gap) {
        mGap = gap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int width = size - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (mImgDataList != null && !mImgDataList.isEmpty() && mColumnCount > 0) {
            // Gaps sit only between columns: a 300 px content width, gap 6 and 3 columns give
            // (300-12)/3 = 96 px cells.
            mGridSize = (width - mGap * (mColumnCount - 1)) / mColumnCount;
            // With 2 rows of 96 px and gap 6 the height is 198 plus vertical padding; with no data
            // the height stays 0.
            height = mGridSize * mRowCount + mGap * (mRowCount - 1) + getPaddingTop() + getPaddingBottom();
            int cellSpec = MeasureSpec.makeMeasureSpec(mGridSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
        }
        // The width is the spec size, whatever the spec's mode.
        setMeasuredDimension(size, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mImgDataList == null || mColumnCount == 0) {
            return;
        }
        for (int i = 0; i < mImgDataList.size(); i++) {
            // Row-major placement: with 3 columns, position 4 is column 1 of row 1, so left =
            // 1*(96+6) = 102 plus left padding.
            int left = (i % mColumnCount) * (mGridSize + mGap) + getPaddingLeft();
            int top = (i / mColumnCount) * (mGridSize + mGap) + getPaddingTop();
            View view = getImageView(i);
            if (view == null) {
                // With no adapter no cell can be made, so the rest of the grid is left unplaced.
                return;
            }
            if (mAdapter != null) {
                // The adapter is asked to display the item on every layout pass, not only when the
                // cell is created.
                mAdapter.onDisplayImage(getContext(), view, mOriginList, mImgDataList, mImgDataList.get(i), mMaxSize, i);
            }
            view.layout(left, top, left + mGridSize, top + mGridSize);
        }
    }

    private View getImageView(final int position) {
        // Cells already made are reused; onLayout asks for positions in order, so a position past
        // the list's end is always the next one to create.
        if (position < mImageViewList.size()) {
            return mImageViewList.get(position);
        }
        if (mAdapter == null) {
            return null;
        }
        final View view = mAdapter.generateImageView(getContext(), position);
        mImageViewList.add(view);
        // Added while laying out: measured here with the cell size.
        addViewInLayout(view, -1, generateDefaultLayoutParams(), true);
        int cellSpec = MeasureSpec.makeMeasureSpec(mGridSize, MeasureSpec.EXACTLY);
        view.measure(cellSpec, cellSpec);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each cell's listener captures its own position and reads the current lists at
                // click time.
                mAdapter.onItemImageClick(getContext(), view, position, mImgDataList, mOriginList, mThumbList);
            }
        });
        return view;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Cells are measured exactly at the cell size, so these wrap sizes do not decide their
        // size.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
