/*
 * Contract for banner image loading: createImageView builds the view, and displayImage fills it
 * from a path of any type.
 */
package com.quatevex.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * 图片加载接口
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
