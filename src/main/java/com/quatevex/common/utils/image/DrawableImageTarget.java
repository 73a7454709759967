package com.quatevex.common.utils.image;

import android.widget.ImageView;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * Shows a loaded image in its ImageView.
 */
public class DrawableImageTarget extends GlideDrawableImageViewTarget {

    public DrawableImageTarget(ImageView view) {
        super(view);
    }
}
