/*
 * Builds a fixed 48dp title bar entirely in code, with no layout file: three RelativeLayout
 * containers are placed by rules on the parent (left edge, right edge, centred), and a one-pixel
 * divider is placed by margin on the bar's lowest pixel row. Pages change the common parts through
 * the setters (title, back image, click listeners, a replacement right view) or reach the
 * containers directly through the getters.
 */
package com.calvorix.base;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvorix.R;

/**
 * The title bar of TitleBaseActivity/TitleBaseFragment: a left container (back image), a centre
 * container (title), a right container (a hidden "more actions" mark, id moreactionview, or a page's own
 * view), and a bottom line.
 */
public class TitleHeaderBar extends RelativeLayout {

    private final RelativeLayout mLeftViewContainer;
    private final RelativeLayout mCenterViewContainer;
    private final RelativeLayout mRightViewContainer;
    private final ImageView mLeftImageView;
    private final TextView mTitleTextView;
    private final View mBottomView;

    public TitleHeaderBar(Context context) {
        this(context, null);
    }

    public TitleHeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every child is sized from this one pixel height, so the image, the "more" mark and the
        // divider offset all line up on the same 48dp row; at density 3, for example, it is 144
        // pixels.
        int barHeight = dp(48);
        mLeftViewContainer = new RelativeLayout(context);
        mLeftViewContainer.setId(View.generateViewId());
        LayoutParams leftLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight);
        leftLp.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftViewContainer, leftLp);
        mLeftImageView = new ImageView(context);
        mLeftImageView.setScaleType(ImageView.ScaleType.CENTER);
        // The image is a square of the full bar height and is centred without scaling, so the
        // whole square receives the left container's clicks.
        mLeftViewContainer.addView(mLeftImageView, new LayoutParams(barHeight, barHeight));

        mRightViewContainer = new RelativeLayout(context);
        mRightViewContainer.setId(View.generateViewId());
        LayoutParams rightLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight);
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightViewContainer, rightLp);
        // The "more actions" mark of the right container: hidden until a page with more actions shows it.
        TextView moreActionView = new TextView(context);
        moreActionView.setId(R.id.moreactionview);
        moreActionView.setText("...");
        moreActionView.setGravity(Gravity.CENTER);
        moreActionView.setVisibility(GONE);
        mRightViewContainer.addView(moreActionView, new LayoutParams(barHeight, barHeight));

        mCenterViewContainer = new RelativeLayout(context);
        LayoutParams centerLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight);
        // The title is centred on the whole bar, not on the space left between the side
        // containers.
        centerLp.addRule(CENTER_IN_PARENT);
        addView(mCenterViewContainer, centerLp);
        mTitleTextView = new TextView(context);
        mTitleTextView.setGravity(Gravity.CENTER);
        mTitleTextView.setSingleLine(true);
        mTitleTextView.setTextColor(Color.parseColor("#FF222222"));
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams titleLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleLp.addRule(CENTER_IN_PARENT);
        mCenterViewContainer.addView(mTitleTextView, titleLp);

        mBottomView = new View(context);
        mBottomView.setBackgroundColor(Color.parseColor("#FFE5E5E5"));
        LayoutParams lineLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // With a height of 1 and a top margin one less than the bar height, the line covers the
        // bar's last pixel row; at 144 pixels it starts at 143.
        lineLp.topMargin = barHeight - 1;
        addView(mBottomView, lineLp);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 48 at density 1.33 gives
        // 63.84 + 0.5 = 64.34, so 64.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitle(CharSequence title) {
        mTitleTextView.setText(title);
    }

    public void setTitle(@StringRes int resId) {
        mTitleTextView.setText(resId);
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public void setLeftImageView(@DrawableRes int resId) {
        mLeftImageView.setImageResource(resId);
        // The container is visible from construction, so this only matters if a page hid it
        // through getLeftViewContainer; setting an image shows it again.
        mLeftViewContainer.setVisibility(VISIBLE);
    }

    public ImageView getLeftImageView() {
        return mLeftImageView;
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        mLeftViewContainer.setOnClickListener(listener);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        mRightViewContainer.setOnClickListener(listener);
    }

    /** The page's own view takes the right container's place (replacing the one before). */
    public void setCustomizedRightView(View view) {
        // Removing all views also drops the moreactionview mark, so it can no longer be found in
        // the bar afterwards.
        mRightViewContainer.removeAllViews();
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_VERTICAL);
        mRightViewContainer.addView(view, lp);
    }

    public RelativeLayout getLeftViewContainer() {
        return mLeftViewContainer;
    }

    public RelativeLayout getCenterViewContainer() {
        return mCenterViewContainer;
    }

    public RelativeLayout getRightViewContainer() {
        return mRightViewContainer;
    }

    /**
     * Gives access to the divider, for example to hide or recolour it.
     */
    public View getmBottomView() {
        return mBottomView;
    }

    public void setTitleHeaderBarBgColor(int color) {
        // Colours the whole bar, while the divider keeps its own colour on top.
        setBackgroundColor(color);
    }
}
