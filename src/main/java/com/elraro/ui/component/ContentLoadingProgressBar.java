package com.elraro.ui.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

/**
 * The support library's delayed progress bar (shown only after a short wait, kept a minimum time)
 * that also tells a listener when it becomes visible or hidden, so the loading text can follow it.
 */
public class ContentLoadingProgressBar extends android.support.v4.widget.ContentLoadingProgressBar {

    public interface OnVisibleChangeListener {
        void onVisibleChanged(boolean visible);
    }

    private OnVisibleChangeListener mListener;

    public ContentLoadingProgressBar(@NonNull Context context) {
        this(context, null);
    }

    public ContentLoadingProgressBar(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVisibleChangeListener(OnVisibleChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && mListener != null) {
            mListener.onVisibleChanged(visibility == VISIBLE);
        }
    }
}
