/*
 * Abstract base for binding image lists to grid cells: subclasses supply both binding steps, while
 * createView gives each cell a new GridImageView cropped to fill its bounds.
 */
package com.bridarex.widget.ninepathimageview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * 网格图片适配器
 */

public abstract class  GridImageAdapter<T> {


    protected abstract void bindImages(Context context, View imageView, int position, List<T> list ,List<T> thumbList,List<T> originList);

    protected abstract void bindItems(Context context, View imageView, List<T>  originLists,List<T>  thumbLists, T imageMongodbId, int width, int height);

    protected View createView(Context context, int position) {
        GridImageView imageView = new GridImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
