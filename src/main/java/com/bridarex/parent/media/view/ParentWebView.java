/*
 * Acts as its parent web view, except that each measure pass first asks for a redraw with
 * invalidate() and then measures normally.
 */
package com.bridarex.parent.media.view;

import android.content.Context;
import android.util.AttributeSet;

public class ParentWebView extends X5WebView {

    public ParentWebView(Context context) {
        super(context);
    }

    public ParentWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        invalidate();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
