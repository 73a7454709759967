/*
 * A web view that always measures to its full content height, so the content is laid out at full
 * height rather than scrolled inside the view.
 */
package com.bridarex.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.rendatra.utils.X5WebView;

public class NoScrollWebView extends X5WebView {
    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollWebView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two bits
        // carry the mode.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
