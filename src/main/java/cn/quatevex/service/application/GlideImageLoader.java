/*
 * Loads images for the Qiyu customer-service SDK through Glide in two ways: a blocking call that
 * waits on Glide's future for a bitmap, and a callback call that starts the request on the main
 * thread and reports to the SDK's listener. Both decode to a bitmap, cache the resized result on
 * disk and treat a size of zero or less as the original size.
 */
package cn.quatevex.service.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * 七鱼客服的图片加载器，用 Glide 加载
 */
public class GlideImageLoader implements UnicornImageLoader {

    /**
     * The application context is kept, so the loader holds no reference to an Activity that may be
     * destroyed.
     */
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public GlideImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 同步加载，只能在子线程调用；失败或在主线程调用时返回 null
     */
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        try {
            return Glide.with(context).load(uri).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(size(width), size(height)).get();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void loadImage(final String uri, final int width, final int height, final ImageLoaderListener listener) {
        // Glide's into(Target) must run on the main thread, so the request is posted there from
        // whatever thread the SDK calls on.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(context).load(uri).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(new SimpleTarget<Bitmap>(size(width), size(height)) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // With no listener the image is still loaded, but nobody is told.
                                if (listener != null) {
                                    listener.onLoadComplete(resource);
                                }
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                if (listener != null) {
                                    listener.onLoadFailed(e);
                                }
                            }
                        });
            }
        });
    }

    /**
     * A width or height of 0 or less asks for the full size: size(0) gives Target.SIZE_ORIGINAL,
     * while size(200) gives 200.
     */
    private static int size(int value) {
        return value > 0 ? value : Target.SIZE_ORIGINAL;
    }
}
