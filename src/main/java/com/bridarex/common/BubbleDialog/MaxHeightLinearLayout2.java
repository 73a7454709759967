/*
 * Limits how tall this LinearLayout can measure. setMaxHeight stores the cap and requests a new
 * layout. onMeasure then narrows the height spec to the cap before the normal LinearLayout
 * measuring runs.
 */
package com.bridarex.common.BubbleDialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical list holder of the bubble dialogs: measures like a LinearLayout but never grows taller
 * than setMaxHeight (0 = no limit).
 */
public class MaxHeightLinearLayout2 extends LinearLayout {
    private int maxHeight;

    public MaxHeightLinearLayout2(Context context) {
        super(context);
    }

    public MaxHeightLinearLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            // An UNSPECIFIED spec (as inside a scroll view) or a larger bound becomes AT_MOST the
            // cap. With maxHeight 300, EXACTLY 500 becomes AT_MOST 300, while EXACTLY 200 is left
            // as it is.
            if (mode == MeasureSpec.UNSPECIFIED || size > maxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
