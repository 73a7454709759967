/*
 * A check box that keeps the text passed to setText in its own field and gives the superclass an
 * empty string, then draws that text itself, centred inside the button drawable's area. Each
 * constructor runs init after super, and init copies the view's text size and default text color
 * into a private Paint once. Later size or color changes on the view never reach that paint.
 * onDraw lets the superclass draw the box first, then works out the text origin from the
 * drawable's size and the view's vertical gravity.
 */
package com.quatevex.common.imagepicker.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CompoundButtonCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * <b>描述：</b> 可变文字复选框，文字不交给系统绘制，而是由控件自己居中画在选择框图标的区域内。<br>
 */
public class SuperTextCheckBox extends SuperCheckBox {


    private Paint mPaint;
    private float mTextSize;
    private ColorStateList mTextColor;
    private CharSequence mText;


    public SuperTextCheckBox(Context context) {
        super(context);
        init();
    }

    public SuperTextCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SuperTextCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mTextSize = getTextSize();
        mTextColor = getTextColors();
        mPaint = new Paint();
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mTextColor.getDefaultColor());
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Passing an empty string to the superclass keeps the system from drawing the label next
        // to the box, so only the custom drawing in onDraw shows it.
        mText = text;
        super.setText("", type);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no button drawable, the padding values are used directly as the x position and
        // baseline.
        int leftOffset = getPaddingLeft();
        int topOffset = getPaddingTop();
        Drawable drawable = CompoundButtonCompat.getButtonDrawable(this);
        if (drawable != null) {
            // Only the vertical bits of gravity are kept, so horizontal gravity has no effect on
            // where the text lands.
            int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            int drawableHeight = drawable.getIntrinsicHeight();
            int drawableWidth = drawable.getIntrinsicWidth();
            switch (gravity) {
                case Gravity.CENTER:
                case Gravity.CENTER_VERTICAL:
                    // Centers the drawable vertically: a view 100 px high with a 40 px drawable
                    // gives a top of 30.
                    topOffset = (getHeight() - drawableHeight) / 2;
                    break;

                case Gravity.BOTTOM:
                    topOffset = getHeight() - drawableHeight;
                    break;
                default:
                    // TOP and any other value put the drawable's top at 0.
                    topOffset = 0;
                    break;
            }

            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // Centers the text across the drawable's width, measured from the view's left edge
            // with padding ignored: a 40 px drawable and 20 px of text give x = 10.
            leftOffset = (int) (0.5f * (drawableWidth - mPaint.measureText(String.valueOf(mText))));
            // Builds the baseline from the drawable top, half its height (integer division), half
            // the text size, minus descent, plus 4 px. With top 30, height 40, size 20 and descent
            // 5 the baseline is 30 + 20 + 10 - 5 + 4 = 59.
            topOffset = (int) (topOffset + drawableHeight / 2 + mPaint.getTextSize() / 2 - fontMetrics.descent + 4);
        }
        canvas.drawText(String.valueOf(mText), leftOffset, topOffset, mPaint);
    }
}
