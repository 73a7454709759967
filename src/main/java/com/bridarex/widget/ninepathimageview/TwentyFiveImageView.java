/*
 * Lays out image cells in a grid whose rows and columns depend on the image count and display
 * style, creating and reusing one CacheImageView per position. setImagesData stores the address
 * list and its parallel bean list and fixes the grid shape; onMeasure sizes each square cell from
 * the width, and onLayout places cells row by row and hands each to the PhotoGridHelper for
 * display. With more than nine images only nine cells show and a more label covers the ninth.
 * Clicking it toggles the expand flag held in an ImageNoteBean extra data object; once expanded,
 * all images show and the label moves to the cell after the last image.
 */
package com.bridarex.widget.ninepathimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.ImageNoteBean;
import com.bridarex.parent.schoolyard.inter.OnMorePicListener;
import com.bridarex.parent.schoolyard.ui.adapter.PhotoGridHelper;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格图片控件，超过九张时在最后一格显示“更多”入口，点击后可展开全部图片
 */
public class TwentyFiveImageView extends ViewGroup {

    /**
     * Cells shown before expansion; with more images, the last of these cells carries the more
     * label.
     */
    public static final int MAX_GRID_SIZE = 9;

    // 3*3图片显示个数
    public static final int GRID_ROWS_NUM = 3;
    public static final int GRID_COLUMNS_NUM = 3;
    /**
     * When the style is {@link #STYLE_GRID} will display like grid
     */
    public static final int STYLE_GRID = 0;
    public static final int STYLE_FILL = 1;
    public static final int STYLE_FILL_INFEED = 2;
    public static final int MAX_UPDATE_COUNT = 3;
    private int MORE_CHILD_INDEX = MAX_GRID_SIZE - 1;
    private int mGap, mMaxSize;
    private int mShowStyle;// 显示的样式

    /**
     * number of rows
     */
    private int mRowCount;
    /**
     * number of columns
     */
    private int mColumnCount;
    /**
     * size of single grid
     */
    private int mGridSize;
    private int mSingleImgWidth, mSingleImgHeight;
    private PhotoGridHelper mAdapter;
    private Object mExtraData;
    private OnMorePicListener onMorePicListener;
    private List<String> mImgDataList;
    private List<ContentImagesBean> imagesBeanList;
    private List<ImageView> mImageViewList = new ArrayList<>();
    private int width;
    private int height;
    private int updateCount;
    private TextView moreTextView;
    private boolean hasAdd;
    private int widthMeasureSpec = -1;
    private int heightMeasureSpec = -1;

    public TwentyFiveImageView(Context context) {
        this(context, null);
    }

    public TwentyFiveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by position within the NineImageView styleable array, so reordering
        // that array changes which value each call reads.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NineImageView);
        // 间隙
        mGap = (int) array.getDimension(1, 0);
        // 样式
        mShowStyle = array.getInt(3, STYLE_GRID);
        // 最大数量限制
        mMaxSize = array.getInt(2, MAX_GRID_SIZE);
        array.recycle();
    }

    /**
     * Calculate the number of rows and columns based on <code>size</code> and <code>preferDisplayStyle</code>
     */
    protected static int[] calculateGridParam(int size, int preferDisplayStyle) {
        // Returns rows then columns. For STYLE_FILL, 7 images give 3x3 and 12 give 3 rows of 5;
        // STYLE_FILL_INFEED always uses 4 columns, so 5 images give 2 rows; the grid style uses 3
        // columns, rounding rows up.
        int[] grid = new int[2];
        switch (preferDisplayStyle) {
            case STYLE_FILL:
                if (size <= 3) {
                    grid[0] = 1;
                    grid[1] = size;
                } else if (size <= 4) {
                    grid[0] = 2;
                    grid[1] = 2;
                } else if (size <= 6) {
                    grid[0] = 2;
                    grid[1] = 3;
                } else if (size <= 9) {
                    grid[0] = 3;
                    grid[1] = 3;
                } else {
                    grid[0] = size / 5 + (size % 5 == 0 ? 0 : 1);
                    grid[1] = 5;
                }
                break;
            case STYLE_FILL_INFEED:
                grid[0] = size / 4 + (size % 4 == 0 ? 0 : 1);
                grid[1] = 4;
                break;
            case STYLE_GRID:
            default:
                grid[0] = size / 3 + (size % 3 == 0 ? 0 : 1);
                grid[1] = 3;
                break;
        }
        return grid;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogUtil.info("TwentyFiveImageView2","onMeasure()" + "  widthMeasureSpec="+widthMeasureSpec+"  heightMeasureSpec="+heightMeasureSpec);
        // Kept so a more label created later can be measured with the same specs; -1 means no
        // measure has happened yet.
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;

        int size = MeasureSpec.getSize(widthMeasureSpec);
        int width = size - getPaddingLeft() - getPaddingRight();

        int height;
        if(mImgDataList != null && mImgDataList.size() > 0) {
            // For 2 to 9 images the cell width assumes three columns whatever mColumnCount is: a
            // content width of 330 with a gap of 15 gives cells of 100, and 2 rows make the height
            // 215 plus vertical padding.
            if (mImgDataList.size() >= 2 && mImgDataList.size() <= 9) {
                mGridSize = (width - mGap * 2) / 3;
                height = mGridSize * mRowCount + mGap * (mRowCount - 1) + getPaddingTop() + getPaddingBottom();
            } else {
                // One image, or more than nine, divides the width by mColumnCount, so a single
                // image in STYLE_FILL spans the full width.
                mGridSize = (width - mGap * (mColumnCount - 1)) / mColumnCount;
                height = mGridSize * mRowCount + mGap * (mRowCount - 1) + getPaddingTop() + getPaddingBottom();
            }
        }else {
            // With no images the view is measured square, as tall as the width spec.
            height = size;
        }

        setMeasuredDimension(size, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        LogUtil.info("TwentyFiveImageView2","onLayout()" );
        layoutChildrenView();
    }

    private void layoutChildrenView() {
        if(mImgDataList == null)
            return;
        int len = mImgDataList.size();
        boolean isMorepicView = false;
        // Collapsed, only the first nine images are placed; expanded, all of them.
        if (len > MAX_GRID_SIZE) {
            len = isHasExpand() ? len : MAX_GRID_SIZE;
            isMorepicView = true;
        } else {
            if (moreTextView != null) {
                moreTextView.setVisibility(GONE);
            }
        }
        for (int i = 0; i < len; i++) {
            // Row-major placement: with 3 columns, cell 4 is row 1, column 1, offset from the
            // padding by one cell plus one gap in each direction.
            int rowNum = i / mColumnCount;// 行数
            int columnNum = i % mColumnCount;// 列数
            int left = columnNum * (mGridSize + mGap) + getPaddingLeft();
            int top = rowNum * (mGridSize + mGap) + getPaddingTop();
            int right = left + mGridSize;
            int bottom = top + mGridSize;

            View view = getImageView(i);
            if (mAdapter != null) {
                // imagesBeanList must have at least as many entries as the cells laid out, since
                // it is indexed in step with the address list.
                mAdapter.displayImage(view, mImgDataList, imagesBeanList.get(i), mImgDataList.get(i), mGridSize, mGridSize);
            }
            view.layout(left, top, right, bottom);
            view.setVisibility(VISIBLE);
            // Expanded, the label goes in the cell after the last image: with 12 images in 3
            // columns, i is 11 and the label lands in row 4, column 0, which the extra row from
            // updateExpandState leaves room for. Collapsed, it covers the ninth image.
            if (isMorepicView && i == len - 1) {// 最后一张图片处放置“更多”入口
                TextView textView = getMoreTextView();
                textView.setVisibility(VISIBLE);
                if (isHasExpand()) {
                    int rowNum2 = (i + 1) / mColumnCount;// 行数
                    int columnNum2 = (i + 1) % mColumnCount;// 列数
                    left = columnNum2 * (mGridSize + mGap) + getPaddingLeft();
                    top = rowNum2 * (mGridSize + mGap) + getPaddingTop();
                    right = left + mGridSize;
                    bottom = top + mGridSize;
                    textView.layout(left, top, right, bottom);
                } else {
                    textView.layout(left, top, right, bottom);
                }
                if (mAdapter != null) {
                    mAdapter.setExpandText(textView, isHasExpand());
                }
            }
        }

        // Hides views left over from an earlier, longer list so they stop showing old images.
        for (int i = len; i < mImageViewList.size(); i++) {
            mImageViewList.get(i).setVisibility(GONE);
        }
        updateCount--;
    }

    /**
     * 移除“更多”入口并释放图片资源
     */
    public void release() {

        LogUtil.error("TwentyFiveImageView2", "release()");
        // Nulling the label makes getMoreTextView build and add a fresh one on the next layout.
        if (moreTextView != null) {
            removeView(moreTextView);
            moreTextView = null;
        }
        ImageLoader.clearViews(getContext(),mImageViewList);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.debugConsole("TwentyFiveImageView2","onDetachedFromWindow()");
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public void setImagesData(List<String> datas,List<ContentImagesBean> beanList) {
        LogUtil.info("TwentyFiveImageView2","setImagesData()");
        // An empty or null list only hides the view, keeping the previous lists and grid shape.
        updateCount = MAX_UPDATE_COUNT;
        if (datas == null || datas.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            mImgDataList = datas;
            imagesBeanList = beanList;
            updateExpandState();
        }

    }

    private void updateExpandState() {
        LogUtil.info("TwentyFiveImageView2","updateExpandState()");
        // Expanded grids use 3 columns and size / 3 + 1 rows, so the cell after the last image
        // always fits: 12 images give 5 rows, with the label alone in the last row.
        if (mExtraData != null && isHasExpand()) {
            mRowCount = mImgDataList.size() / 3 + 1;
            mColumnCount = 3;
        } else if (mImgDataList.size() > 9) {
            mRowCount = GRID_ROWS_NUM;
            mColumnCount = GRID_COLUMNS_NUM;

        } else {
            int[] rowColumn = calculateGridParam(mImgDataList.size(), mShowStyle);
            mRowCount = rowColumn[0];
            mColumnCount = rowColumn[1];
        }
    }

    private View getImageView(final int position) {
        View child;
        // Layout asks for positions in order from 0, so a new view is appended exactly at index
        // position, and the position captured by its click handler matches its cell.
        if (position < mImageViewList.size()) {
            LogUtil.info("TwentyFiveImageView2","getImageView()  1");
            child = mImageViewList.get(position);
        } else {
            LogUtil.info("TwentyFiveImageView2","getImageView()  2");
            final CacheImageView cacheView = generateImageView();
            child = cacheView;
            mImageViewList.add(cacheView);
            addView(cacheView, generateDefaultLayoutParams());
            cacheView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs mAdapter set by the time a cell is clicked; it also receives the
                    // addresses from FeedDisplayUtils.resizeUrls for the current cell size.
                    mAdapter.dispatchPhotoClick(cacheView, position, mExtraData, mImgDataList,
                            FeedDisplayUtils.resizeUrls(mImgDataList, mGridSize, mGridSize),imagesBeanList,mGridSize);
                }
            });
        }
        return child;
    }

    public void setAdapter(PhotoGridHelper adapter) {
        mAdapter = adapter;
    }

    /**
     * set the display style
     *
     * @param showStyle must be the one of {@link #STYLE_FILL}  {@link #STYLE_FILL_INFEED} and {@link #STYLE_GRID}
     */
    public void setShowStyle(int showStyle) {
        this.mShowStyle = showStyle;
    }

    public void setSingleImgSize(int singleImgWidth, int singleImgHeight) {
        this.mSingleImgWidth = singleImgWidth;
        this.mSingleImgHeight = singleImgHeight;
    }

    /**
     * set the max size of data
     */
    public void setMaxSize(int maxSize) {
        mMaxSize = maxSize;
    }

    // child
    private CacheImageView generateImageView() {
        LogUtil.info("TwentyFiveImageView2","generateImageView()");
        CacheImageView imageView = new CacheImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    private TextView getMoreTextView() {
        if (moreTextView == null) {
            LogUtil.info("TwentyFiveImageView2","getMoreTextView()  null");
            moreTextView = new TextView(getContext());
            moreTextView.setTextSize(16);
            moreTextView.setBackgroundResource(R.drawable.bg_image_more);
            moreTextView.setTextColor(Color.WHITE);
            moreTextView.setGravity(Gravity.CENTER);
            // The label takes the cell size current at its creation, and is measured at once only
            // if onMeasure has already stored specs.
            LayoutParams params = new LayoutParams(mGridSize, mGridSize);
            moreTextView.setLayoutParams(params);
            addView(moreTextView, params);
            if(-1!=widthMeasureSpec&&-1!=heightMeasureSpec){
                // 直接使用onMeasure传下来的测量规格
                measureChild(moreTextView, widthMeasureSpec, heightMeasureSpec); // 测量新加的子View
            }
        }
        // The click handler is replaced on each call; a click toggles the expand flag, recomputes
        // the grid shape, requests a new measure and layout, and reports position 0 to the
        // listener.
        moreTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setHasExpand();
                updateExpandState();
                requestLayout();
                if(onMorePicListener != null)
                    onMorePicListener.onMorePic(v,0);

            }
        });
        return moreTextView;
    }

    public void setHasExpand() {
        // Toggles rather than sets the flag, and only when the extra data is an ImageNoteBean;
        // with any other extra data, isHasExpand stays false and the grid never expands.
        if (mExtraData instanceof ImageNoteBean){
            boolean isHasExpand = ((ImageNoteBean) mExtraData).isHasExpand();

            ((ImageNoteBean) mExtraData).setHasExpand(!isHasExpand);
        }
    }
    public boolean isHasExpand() {
        return mExtraData instanceof ImageNoteBean ? ((ImageNoteBean) mExtraData).isHasExpand() : false;
    }
    public void setExtraData(Object data) {
        this.mExtraData = data;
    }

    public OnMorePicListener getOnMorePicListener() {
        return onMorePicListener;
    }

    public void setOnMorePicListener(OnMorePicListener onMorePicListener) {
        this.onMorePicListener = onMorePicListener;
    }
}
