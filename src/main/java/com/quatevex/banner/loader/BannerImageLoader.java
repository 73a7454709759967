/*
 * Base image loader whose views are plain ImageViews, so subclasses only implement displayImage.
 */
package com.quatevex.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class BannerImageLoader implements ImageLoaderInterface<ImageView> {
    @Override public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
