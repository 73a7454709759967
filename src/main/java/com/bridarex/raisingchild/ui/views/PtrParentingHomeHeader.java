/*
 * Header view for a pull-to-refresh frame, showing a progress drawable inside an image view plus a
 * title line. The frame drives it through the handler hooks: prepare shows the pull prompt,
 * position changes scale the drawable and switch the prompt when the refresh offset is crossed,
 * begin starts the drawable with the refreshing text, complete stops it, and reset stops it again.
 * The drawable's callback is this view, so its invalidation requests are routed to the image view
 * that displays it.
 */
package com.bridarex.raisingchild.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrUIHandler;
import com.lorreza.ptr.header.BaseViewHolder2;
import com.lorreza.ptr.indicator.PtrIndicator;

public class PtrParentingHomeHeader extends FrameLayout implements PtrUIHandler {

    private ImageView mRotateView;
    private BaseViewHolder2 mDrawable;
    private float mScale = 1;

    protected void initViews(AttributeSet attrs) {
        View header = LayoutInflater.from(getContext()).inflate(
				R.layout.cube_ptr_parenting_home_header, this);
        mRotateView = (ImageView)header.findViewById(R.id.ptr_classic_header_rotate_view);
        mTitleTextView = (TextView)header.findViewById(R.id.ptr_classic_header_rotate_view_header_title);
        mDrawable = new BaseViewHolder2(getContext(), mRotateView,false);
        mDrawable.setBackgroundColor(getResources().getColor(R.color.color_f6f7fb));
        // Sends the drawable's redraw requests to invalidateDrawable below. Without it the image
        // view would not redraw as the drawable changes.
        mDrawable.setCallback(this);
        mRotateView.setImageDrawable(mDrawable);
        // Starts from the idle state, with the drawable stopped.
        resetView();
    }

    /**
     * The drawable's callback is this layout, not the image view that draws it, so its requests
     * are forwarded to that image view. Any other drawable goes to the base handling.
     */
    @Override public void invalidateDrawable(Drawable dr) {
        if (dr == mDrawable) {
            mRotateView.invalidate();
        } else {
            super.invalidateDrawable(dr);
        }
    }

    public void setColorSchemeColors(int[] colors) {
        mDrawable.setColorSchemeColors(colors);
        mRotateView.invalidate();
    }

    private void resetView() {
        mScale = 1;
        mDrawable.stop();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetView();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mRotateView.setVisibility(View.VISIBLE);
        mTitleTextView.setVisibility(View.VISIBLE);
        mTitleTextView.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Restores full opacity, because the position hook may have faded the drawable while the
        // header was only partly pulled.
        mDrawable.setAlpha(0xFF);
        mDrawable.start();
        mTitleTextView.setVisibility(View.VISIBLE);
        mTitleTextView.setText(R.string.cube_ptr_refreshing);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mDrawable.stop();
        mTitleTextView.setVisibility(View.VISIBLE);
        mTitleTextView.setText(getResources().getString(R.string.cube_ptr_refresh_complete));
    }

    private TextView mTitleTextView;

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // Detects the step where the header crosses the refresh offset. With offset 100, moving
        // from 105 to 95 crosses upward and restores the pull prompt, and moving from 95 to 105
        // crosses downward. Reaching exactly 100 from below does not count until the position
        // passes it.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            // Prompts change only while the finger is down and the frame reports status 2.
            // Otherwise the text is left as it is.
            if (isUnderTouch && status == 2) {
                crossRotateLineFromBottomUnderTouch(frame);
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                crossRotateLineFromTopUnderTouch(frame);
            }
        }

        float scale = ptrIndicator.getCurrentPercent();

        // Clamped to 1, so pulling past the full distance keeps the drawable at its largest
        // settings.
        scale = Math.min(1f, scale);

        // Example at half pull, scale 0.5: alpha 127, trim end 0.4, arrow scale 0.5, rotation
        // (-0.25 + 0.2 + 1.0) * 0.5 = 0.475. At full pull the rotation reaches 1.075 and the trim
        // end reaches 0.8.
        if (status == 2) {
            mDrawable.setAlpha((int) (0xFF * scale));
            mDrawable.showArrow(true);
            mDrawable.setStartEndTrim(0f, Math.min(0.8f, scale * 0.8f));
            mDrawable.setArrowScale(Math.min(1f, scale));
            mDrawable.setProgressRotation((-0.25f + .4f * scale + 2 * scale) * 0.5f);
            mRotateView.invalidate();
        }
    }

    private void crossRotateLineFromTopUnderTouch(PtrFrameLayout frame) {
        // The release prompt is shown only when the frame reports it is not in pull-to-refresh
        // mode.
        if (!frame.isPullToRefresh()) {
            mTitleTextView.setVisibility(View.VISIBLE);
            mTitleTextView.setText(R.string.cube_ptr_release_to_refresh);
        }
    }

    private void crossRotateLineFromBottomUnderTouch(PtrFrameLayout frame) {
        mTitleTextView.setVisibility(View.VISIBLE);
        mTitleTextView.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
    }

    /**
     * Every constructor ends in initViews, so the views and drawable exist before the frame calls
     * any hook.
     */
    public PtrParentingHomeHeader(Context context) {
        super(context);
        initViews(null);
    }

    public PtrParentingHomeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public PtrParentingHomeHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs);
    }
}
