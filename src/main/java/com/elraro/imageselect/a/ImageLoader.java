package com.elraro.imageselect.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/*
 * <p>
 * Description:Android 图像加载 框架 Glide的封装,对外提供了一些加载API
 * </p>
 */
public class ImageLoader {

    /**
     * The same deafultImageId is the placeholder, the error image and the image for a null
     * address. The picture is centre-cropped without the fade, and the source is kept on disk.
     */
    public static void loadImage(Context ctx, ImageView mImageView, String url, int deafultImageId) {
        Glide.with(ctx).load(url)
                .placeholder(deafultImageId)
                .error(deafultImageId)
                .fallback(deafultImageId)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mImageView);
    }

    /**
     * Identical to loadImage except that no disk strategy is set, so Glide's default applies.
     */
    public static void loadImageNoDiskCache(Context ctx, ImageView mImageView, String url, int deafultImageId) {
        Glide.with(ctx).load(url)
                .placeholder(deafultImageId)
                .error(deafultImageId)
                .fallback(deafultImageId)
                .centerCrop()
                .dontAnimate()
                .into(mImageView);
    }

    /**
     * A local file with a thumbnail of the given size first; skipMemoryCache leaves the memory
     * cache out.
     */
    public static void loadFile(Context ctx, ImageView mImageView, File file, int deafultImageId,float thumbnail,boolean skipMemoryCache) {
        Glide.with(ctx)
                .load(file)
                .thumbnail(thumbnail)
                .placeholder(deafultImageId)
                .error(deafultImageId)
                .fallback(deafultImageId)
                .skipMemoryCache(skipMemoryCache)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mImageView);
    }

    /**
     * Same as loadFile, but without a disk strategy.
     */
    public static void loadFileNoDiskCache(Context ctx, ImageView mImageView, File file, int deafultImageId,float thumbnail,boolean skipMemoryCache) {
        Glide.with(ctx)
                .load(file)
                .thumbnail(thumbnail)
                .placeholder(deafultImageId)
                .error(deafultImageId)
                .fallback(deafultImageId)
                .skipMemoryCache(skipMemoryCache)
                .centerCrop()
                .dontAnimate()
                .into(mImageView);
    }

    /**
     * The result goes to the given Target instead of an ImageView. Size, memory-cache flag and
     * disk strategy all come from the caller.
     */
    @SuppressWarnings("unchecked")
    public static void loadWithTarget(Context ctx, String url, Drawable defaultDrawable,int width,int height, boolean skipMemoryCache, DiskCacheStrategy strategy, Target target) {
        Glide.with(ctx).load(url)
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .fallback(defaultDrawable)
                .override(width, height)
                .skipMemoryCache(skipMemoryCache)
                .dontAnimate()
                .diskCacheStrategy(strategy)
                .into(target);
    }

}
