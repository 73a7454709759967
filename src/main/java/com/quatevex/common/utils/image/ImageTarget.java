package com.quatevex.common.utils.image;

import android.widget.ImageView;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * Shows a loaded image in its ImageView.
 */
public class ImageTarget extends GlideDrawableImageViewTarget {

    public ImageTarget(ImageView view) {
        super(view);
    }
}
