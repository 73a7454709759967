/*
 * Declares the image display operations callers use, each taking a target ImageView and a drawable
 * resource id. GlideImageLoader implements it. Extending Serializable lets an implementation sit
 * in a Serializable field or extra.
 */
package com.calvorix.photo.loader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import java.io.File;
import java.io.Serializable;

/**
 * 自定义图片加载接口
 *
 */
public interface ImageLoader<T> extends Serializable {


    /**
     * path is a filesystem path. minWidth and minHeight give the decode size.
     */
    public void displayImagePath(Activity activity, String path, ImageView imageView, int drawableId, int minWidth, int minHeight);


    public void displayImageFile(Activity activity, File file, ImageView imageView, int drawableId, int minWidth, int minHeight);


    /**
     * 在Activity中加载网络图片
     */
    public void dispalyImageUrl(Activity activity, String url, ImageView imageView,  int drawableId,int minWidth, int minHeight);


    /**
     * 清除内存缓存
     */
    public void clearMemoryCache();

    /**
     * Takes any Context rather than an Activity.
     */
    public void displayImageUrl(Context mContext, String path, ImageView mImageView, int defaultDrawable);
}
