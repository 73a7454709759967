package com.elraro.imageselect.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/*
 * <p>
 * Description:Android 图像加载 框架 Glide的封装,对外提供了一些加载API
 * </p>
 */
public class ImageLoader {

    /**
     * The same deafultImageId goes to e, g and f, so one resource serves all three options.
     */
    public static void loadImage(Context ctx, ImageView mImageView, String url, int deafultImageId) {
        RequestOptions option = new RequestOptions()
                .e(deafultImageId)
                .g(deafultImageId)
                .f(deafultImageId)
                .t()
                .l()
                .b(DiskCacheStrategy.c);
        Glide.c(ctx).a(url).a(option).a(mImageView);
    }

    /**
     * Identical to loadImage except that b(DiskCacheStrategy.c) is left out, so the options'
     * default disk setting applies.
     */
    public static void loadImageNoDiskCache(Context ctx, ImageView mImageView, String url, int deafultImageId) {
        RequestOptions option = new RequestOptions()
                .e(deafultImageId)
                .g(deafultImageId)
                .f(deafultImageId)
                .t()
                .l();
        Glide.c(ctx).a(url).a(option).a(mImageView);
    }

    /**
     * thumbnail is applied to the request before the options, and skipMemoryCache is passed to d.
     */
    public static void loadFile(Context ctx, ImageView mImageView, File file, int deafultImageId,float thumbnail,boolean skipMemoryCache) {
        RequestOptions option = new RequestOptions()
                .e(deafultImageId)
                .g(deafultImageId)
                .f(deafultImageId)
                .d(skipMemoryCache)
                .t()
                .l()
                .b(DiskCacheStrategy.c);
        Glide.c(ctx)
                .a(file)
                .a(thumbnail)
                .a(option)
                .a(mImageView);
    }

    /**
     * Same as loadFile, but without b(DiskCacheStrategy.c).
     */
    public static void loadFileNoDiskCache(Context ctx, ImageView mImageView, File file, int deafultImageId,float thumbnail,boolean skipMemoryCache) {
        RequestOptions option = new RequestOptions()
                .e(deafultImageId)
                .g(deafultImageId)
                .f(deafultImageId)
                .d(skipMemoryCache)
                .t()
                .l();
        Glide.c(ctx)
                .a(file)
                .a(thumbnail)
                .a(option)
                .a(mImageView);
    }

    /**
     * The result goes to the given Target instead of an ImageView. Size, memory-cache flag and
     * disk strategy all come from the caller.
     */
    public static void loadWithTarget(Context ctx, String url, Drawable defaultDrawable,int width,int height, boolean skipMemoryCache, DiskCacheStrategy strategy, Target target) {
        RequestOptions option = new RequestOptions()
                .c(defaultDrawable)
                .e(defaultDrawable)
                .d(defaultDrawable)
                .b(width,height)
                .d(skipMemoryCache)
                .l()
                .b(strategy);
        Glide.c(ctx).a(url).a(option).a(target);
    }

}
