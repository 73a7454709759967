/*
 * Adds nothing to ImageView: each constructor passes its arguments straight to the matching super
 * constructor, so it inflates and behaves as a platform ImageView.
 */
package com.calvorix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The app's plain image view.
 */
public class NormalImageView extends ImageView {

    public NormalImageView(Context context) {
        super(context);
    }

    public NormalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
