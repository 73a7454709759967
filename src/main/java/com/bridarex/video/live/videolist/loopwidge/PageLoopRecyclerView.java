/*
 * Makes a RecyclerView page one item at a time and appear to loop, because its adapter reports a
 * hundred times the real item count. On the first attach to a window it creates a CPagerSnapHelper
 * and attaches it to itself. It sends the helper's page-selected events through an inner listener
 * that logs the position modulo the real count, then passes the raw position to the listener set
 * by the caller. setAdapter accepts only LoopAdapter subclasses, and getAdapter relies on that
 * when it casts.
 */
package com.bridarex.video.live.videolist.loopwidge;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bridarex.pay.util.log.LogUtil;

public class PageLoopRecyclerView extends RecyclerView {

    private static final String TAG = "LoopPager";

    private CPagerSnapHelper.OnPageListener mOnPageListener = null;
    private CPagerSnapHelper mPagerSnapHelper;


    public PageLoopRecyclerView(Context context) {
        super(context);
    }

    public PageLoopRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PageLoopRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Calls made before the first attach to a window are dropped, because the snap helper is still
     * null then.
     */
    public void setCurrentPosition(int position) {
        if (mPagerSnapHelper != null) {
            mPagerSnapHelper.setCurrentPosition(position);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The snap helper is created and attached on the first attach to a window and kept after.
        if (mPagerSnapHelper == null) {
            initView();
        }
    }

    @Override
    public LoopAdapter getAdapter() {
        return (LoopAdapter) super.getAdapter();
    }

    /**
     * Rejecting other adapter types keeps the cast in getAdapter, and the modulo in the page log,
     * valid.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (!(adapter instanceof LoopAdapter)) {
            throw new IllegalArgumentException("adapter must  instanceof LoopAdapter!");
        }
        super.setAdapter(adapter);
    }

    /**
     * The field is read each time a page is selected, so the listener can be set before or after
     * attachment.
     */
    public void setOnPageListener(CPagerSnapHelper.OnPageListener onPageListener) {
        mOnPageListener = onPageListener;
    }

    private void initView() {
        mPagerSnapHelper = new CPagerSnapHelper();
        mPagerSnapHelper.setOnPageListener(new CPagerSnapHelper.OnPageListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: with 3 real items and position 7 the log shows 1, while the position
                // passed on below is still 7.
                LogUtil.log(TAG, "onPageSelector: " + position % getAdapter().getRealItemCount());

                if (mOnPageListener != null) {
                    mOnPageListener.onPageSelected(position);
                }
            }
        }).attachToRecyclerView(this);
    }


    public abstract static class LoopAdapter<T extends ViewHolder> extends Adapter<T> {

        /**
         * 返回真实的条目数
         */
        public abstract int getRealItemCount();

        /**
         * Example: 3 real items give 300 positions, a single item gives exactly 1 so it is never
         * repeated, and 0 or a negative count gives 0.
         */
        @Override
        public final int getItemCount() {
            /*如果数据>1则扩大x100的item数量。*/
            int itemCount;
            final int realItemCount = getRealItemCount();
            if (realItemCount > 1) {
                itemCount = realItemCount * 100;
            } else if (realItemCount == 1) {
                itemCount = 1;
            } else {
                itemCount = 0;
            }
            return itemCount;
        }
    }


}
