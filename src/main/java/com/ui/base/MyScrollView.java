package com.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The login page's scroll view. When the page gets shorter (the soft keyboard opens) it scrolls the
 * content up by the height given with setImageHeight, so the part below the input fields (the login
 * button and the register row) stays in sight.
 */
public class MyScrollView extends ScrollView {

    private int imageHeight;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh > 0 && h < oldh && imageHeight > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollBy(0, imageHeight);
                }
            });
        }
    }
}
