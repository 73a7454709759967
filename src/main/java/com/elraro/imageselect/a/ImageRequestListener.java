/*
 * Adapts Glide's raw RequestListener into overridable hooks. A failure goes to handleFailure. A
 * ready resource is cast to Drawable and passed to handleResourceReady, which by default calls
 * handleReady.
 */
package com.elraro.imageselect.a;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/*
 * <p>
 * Description:实现了RequestListener。
 * 简单的抽象重写父类相应的方法，用于回调，实现个性自定义义操作
 * </p>
 */
public abstract class ImageRequestListener implements RequestListener {

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        handleFailure(e, model, target, isFirstResource);
        // Returning false leaves Glide to apply its error drawable to the target as usual.
        return false;
    }

    public void handleFailure(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast assumes a Drawable load; a Bitmap request would throw ClassCastException here.
        return handleResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
    }

    public boolean handleResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        handleReady(drawable, model, target, isFirstResource);
        // False lets Glide set the drawable on the target; an override can return true to take
        // over.
        return false;
    }

    public void handleReady(Drawable drawable, Object model, Target<Drawable> target,  boolean isFirstResource) {
    }
}
