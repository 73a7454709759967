/*
 * Adapts Glide 3's RequestListener to simpler hooks for subclasses. A failure calls onLoadError
 * and returns false, so Glide still shows its error image. Success goes to onResourceResult, which
 * by default calls onResourceLoaded and returns false, so Glide still sets the drawable. To take
 * over display, a subclass overrides onResourceResult and returns true.
 */
package com.quatevex.common.utils.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide加载图片的简单监听器，使用者可以根据自己需要选择response进行处理
 */
public abstract class SimpleRequestListener implements RequestListener<Object, GlideDrawable> {

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
        onLoadError(e, model, (Target) target, isFirstResource);
        return false;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target,
                                   boolean isFromMemoryCache, boolean isFirstResource) {
        // A raw Target cast is needed because Target<GlideDrawable> is not a Target<Drawable>.
        return onResourceResult(resource, model, (Target) target, isFirstResource);
    }

    public void onLoadError(Exception exc, Object model, Target<Drawable> target, boolean isFirstResource) {
    }

    public void onResourceLoaded(Drawable drawable, Object model, Target<Drawable> target, boolean isFirstResource) {
    }

    public boolean onResourceResult(Drawable drawable, Object model, Target<Drawable> target, boolean isFirstResource) {
        onResourceLoaded(drawable, model, target, isFirstResource);
        return false;
    }
}
