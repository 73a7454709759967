// Stand-in for the SmileyLoadingView widget copied into com.calvorix.view: an indeterminate
// spinner (android ProgressBar) that runs between start() and stop().
package com.calvorix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The library widget draws an animated smiley face, while this stub only shows or hides a stock
 * indeterminate ProgressBar.
 */
public class SmileyLoadingView extends FrameLayout {

    private final ProgressBar mProgressBar;
    private boolean mRunning;

    public SmileyLoadingView(Context context) {
        this(context, null);
    }

    public SmileyLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(INVISIBLE);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void start() {
        mRunning = true;
        mProgressBar.setVisibility(VISIBLE);
    }

    public void stop() {
        mRunning = false;
        mProgressBar.setVisibility(INVISIBLE);
    }

    public boolean isRunning() {
        return mRunning;
    }
}
