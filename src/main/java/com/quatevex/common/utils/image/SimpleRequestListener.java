package com.quatevex.common.utils.image;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide加载图片的简单监听器，使用者可以根据自己需要选择response进行处理
 */
public abstract class SimpleRequestListener implements RequestListener {
    /**
     * Casts the resource to Drawable, so this listener only fits requests that load Drawables.
     * Other resource types throw ClassCastException.
     */
    @Override
    public boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean z) {
        return onResourceResult((Drawable) obj, obj2, target, dataSource, z);
    }

    /**
     * Override for notification only; the failure still reaches the target.
     */
    public void onLoadError(Exception exc, Object obj, Target<Drawable> target, boolean z) {
    }

    public void onResourceLoaded(Drawable drawable, Object obj, Target<Drawable> target, boolean z) {
    }

    /**
     * Returns false so the target still handles the failure after onLoadError.
     */
    @Override
    public boolean onLoadFailed(@Nullable GlideException exc, Object obj, Target target, boolean z) {
        onLoadError(exc, obj, target, z);
        return false;
    }

    /**
     * Returns false so the target still shows the resource. Override this method instead of
     * onResourceLoaded to return true and handle display yourself.
     */
    public boolean onResourceResult(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean z) {
        onResourceLoaded(drawable, obj, target, z);
        return false;
    }
}
