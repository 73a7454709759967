package com.bridarex.widget.ninepathimageview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Simple adapter used for replacing default ImageView
 */

public abstract class NineImageViewAdapter<T> {

    /**
     * Determines how to load image with library you want. This will be called when NineGridView will set image url
     *
     * @param imageView ImageView
     * @param mThumbUrlList copy of original image list
     * @param mUrlList    real image url list
     * @param url the real image url
     * @param mPosition real index in nine grid
     * @param mTotalSize    the total size of the nineGrid image
     */
    protected abstract void onDisplayImage(Context context, View imageView, List<T> mThumbUrlList, List<T> mUrlList, T url, int mPosition, int mTotalSize);

    protected abstract void onItemImageClick(Context context, View iamgeView, int i, List<T> list, List<T> list2, List<T> list3);

    /**
     * Get a ImageView to show
     *
     * @param context Context
     * @return a center-cropped GridImageView
     */
    protected View generateImageView(Context context, int mPosition) {
        // Default cell view, center-cropped so each image fills its grid cell. mPosition is
        // ignored here. Subclasses override this to supply another view.
        GridImageView imageView = new GridImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
