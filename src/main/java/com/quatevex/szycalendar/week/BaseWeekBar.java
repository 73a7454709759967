/*
 * Fixed-height row of week-day labels. The constructor inflates cv_week_bar into this layout.
 * Calling setup afterwards applies the delegate's text size and color to every child and sets a
 * white background. Measuring always forces a 40dp height.
 */
package com.quatevex.szycalendar.week;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.szycalendar.R;
import com.quatevex.szycalendar.utils.DensityUtils2;
import com.quatevex.szycalendar.common.Delegate;

public class BaseWeekBar extends LinearLayout {

    public BaseWeekBar(Context context) {
        this(context, null);
    }

    public BaseWeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseWeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.cv_week_bar, this, true);
    }

    public void setup(Delegate delegate) {
       setTextSize(delegate.getWeekTextSize());
       setTextColor(delegate.getWeekTextColor());
       setBackgroundColor(Color.WHITE);
    }

    private void setTextSize(int textSize){
        int count = this.getChildCount();
        for (int i = 0; i < count;i++){
            // Every child is cast to TextView, so the inflated layout may hold only TextViews; any
            // other view makes this throw ClassCastException. TextView.setTextSize(float) treats
            // the value as sp.
            TextView textView = (TextView) this.getChildAt(i);
            textView.setTextSize(textSize);
        }
    }

    private void setTextColor(int textColor){
        int count = this.getChildCount();
        for (int i = 0; i < count;i++){
            TextView textView = (TextView) this.getChildAt(i);
            textView.setTextColor(textColor);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int realHeight = DensityUtils2.dp2px(getContext(), 40);
        // The height is always 40dp converted to pixels and marked EXACTLY, whatever the parent
        // asked for; the width passes through unchanged.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so taps on the bar never reach the views beneath
        // it.
        return true;
    }
}
