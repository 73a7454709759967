/*
 * Loads a url into an ImageView with a placeholder drawable by passing every argument to
 * ImageLoader.loadPlaceholder.
 */
package com.quatevex.common.utils.image;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

public class ImageLoadUtil {

    public static void load(ValueHolder valueHolder, ImageView imageView, String url, @DrawableRes int placeholder) {
        ImageLoader.loadPlaceholder(valueHolder, imageView, url, placeholder);
    }
}
