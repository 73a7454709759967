/*
 * Shows images in an ImageView with Glide from a local path, a File or a URL, and can clear
 * Glide's memory cache. A lazily created shared instance comes from getGlideImageLoader, but the
 * public constructor also allows separate instances. Most display methods bind the request to the
 * view through an anonymous ImageViewTarget that keeps the Glide Request in a keyed view tag.
 * Glide can then find the earlier request on a reused view, such as a list row, and replace it.
 */
package com.calvorix.photo.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calvorix.app.Core;

import java.io.File;

/**
 * 默认ImageLoader实现
 *
 */
public class GlideImageLoader implements com.calvorix.photo.loader.ImageLoader {

    /**
     * Shared instance. It is volatile so that a thread reading it outside the lock sees a fully
     * constructed object.
     */
    private static volatile GlideImageLoader mGlideImageLoader;

    public interface ClearCacheListner {
        void doInBackground();

        void onFinish();
    }

    /**
     * Holds the listener passed to the constructor or the private setter. The shared instance is
     * built with null.
     */
    private ClearCacheListner clearCacheListner;


    /**
     * Double-checked creation: the outer check skips the lock once the instance exists. The inner
     * check makes sure that two threads racing past the first check still build only one instance.
     */
    public static GlideImageLoader getGlideImageLoader() {
        if (mGlideImageLoader == null) {
            synchronized (GlideImageLoader.class) {
                if (mGlideImageLoader == null) {
                    mGlideImageLoader = new GlideImageLoader(null);
                }
            }
        }
        return mGlideImageLoader;
    }

    private void setClearCacheListner(ClearCacheListner clearCacheListner) {
        this.clearCacheListner = clearCacheListner;
    }

    public GlideImageLoader(ClearCacheListner clearCacheListner) {
        this.clearCacheListner = clearCacheListner;
    }


    @Override
    public void displayImagePath(Activity activity, String path, ImageView imageView, int drawableId, int minWidth, int minHeight) {
        Glide.with(activity)
                .load("file://" + path)
                .placeholder(drawableId)
                .error(drawableId)
                .override(minWidth, minHeight)
                .crossFade()
                .dontAnimate()
                .into(new ImageViewTarget<GlideDrawable>(imageView) {
                    @Override
                    protected void setResource(GlideDrawable resource) {
                        // Puts the decoded drawable straight into the captured view.
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void setRequest(Request request) {
                        // Stores the request under a resource-id key instead of the plain view
                        // tag, so the view's unkeyed tag stays free for other code.
                        imageView.setTag(com.calvorix.R.id.adapter_item_tag_key, request);
                    }

                    @Override
                    public Request getRequest() {
                        // Glide reads this to find the request already attached to the view and
                        // clear it before starting a new one. It returns null when the view has
                        // never been loaded.
                        return (Request) imageView.getTag(com.calvorix.R.id.adapter_item_tag_key);
                    }
                });
    }


    @Override
    public void displayImageFile(Activity activity, File file, ImageView imageView, int drawableId, int minWidth, int minHeight) {
        // Loads from a File, with centerCrop scaling the image to fill the override box and
        // cutting off what overflows.
        Glide.with(activity)
                .load(file)
                .placeholder(drawableId)
                .error(drawableId)
                .override(minWidth, minHeight)
                .error(drawableId)
                .crossFade()
                .centerCrop()
                .into(new ImageViewTarget<GlideDrawable>(imageView) {
                    @Override
                    protected void setResource(GlideDrawable resource) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void setRequest(Request request) {
                        imageView.setTag(com.calvorix.R.id.adapter_item_tag_key, request);
                    }

                    @Override
                    public Request getRequest() {
                        return (Request) imageView.getTag(com.calvorix.R.id.adapter_item_tag_key);
                    }
                });
    }

    @Override
    public void dispalyImageUrl(Activity activity, String url, ImageView imageView, int drawableId,int minWidth, int minHeight) {
        // Same binding and sizing as the File variant, but the source is a URL string.
        Glide.with(activity)
                .load(url)
                .placeholder(drawableId)
                .error(drawableId)
                .override(minWidth, minHeight)
                .error(drawableId)
                .crossFade()
                .centerCrop()
                .into(new ImageViewTarget<GlideDrawable>(imageView) {
                    @Override
                    protected void setResource(GlideDrawable resource) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void setRequest(Request request) {
                        imageView.setTag(com.calvorix.R.id.adapter_item_tag_key, request);
                    }

                    @Override
                    public Request getRequest() {
                        return (Request) imageView.getTag(com.calvorix.R.id.adapter_item_tag_key);
                    }
                });
    }



    /**
     * 加载网络图片，无重试机制
     *
     */
    public void displayImageUrl(Activity activity, String url, SimpleTarget<Bitmap> target, ImageView imageView) {
        // asBitmap hands a decoded Bitmap to the caller's target, so the caller decides what to do
        // with it.
        Glide.with(activity)
                .load(url)
                .asBitmap()
                .into(target);
    }

    /**
     * 加载网络图片，添加缩略图
     *
     */
    public void dispalyImageUrl(Activity activity, String url, int thumbnail, ImageView imageView) {
        // The int is a drawable resource id, loaded as a separate thumbnail request shown until
        // the full image arrives.
        Glide.with(activity)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .thumbnail(Glide.with(activity).load(thumbnail))
                .crossFade()
                .centerCrop()
                .into(new ImageViewTarget<GlideDrawable>(imageView) {
                    // With DiskCacheStrategy.ALL, both the source image and the resized result are
                    // written to disk, and skipMemoryCache(false) keeps the memory cache in use,
                    // so a repeat load of the same URL can skip the network. The view binding
                    // matches the other loaders.
                    @Override
                    protected void setResource(GlideDrawable resource) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void setRequest(Request request) {
                        imageView.setTag(com.calvorix.R.id.adapter_item_tag_key, request);
                    }

                    @Override
                    public Request getRequest() {
                        return (Request) imageView.getTag(com.calvorix.R.id.adapter_item_tag_key);
                    }
                });
    }

    /**
     * 清空内存缓存
     */
    @Override
    public void clearMemoryCache() {
        // Uses the application context from Core, so it needs no Activity. Glide requires
        // clearMemory to run on the main thread.
        Glide.get(Core.getInstance().getContext()).clearMemory();
    }

    @Override
    public void displayImageUrl(Context mContext, String path, ImageView mImageView, int defaultDrawable) {
        // Loads at the view's own size with a placeholder only and passes the ImageView directly,
        // so Glide's default target and tag handling apply here.
        Glide.with(mContext).load(path).placeholder(defaultDrawable).crossFade().into(mImageView);

    }

}
