package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

/**
 * A base {@link Resource} class for wrapping resources that provide they're own {@link
 * Drawable} sub-class.
 */
public abstract class DrawableResource<T extends Drawable> implements Resource, Initializable {
    protected final T drawable;

    /**
     * Constructor.
     *
     * @param drawable The non-null {@link Drawable}.
     * @throws NullPointerException If the given {@link Drawable} is null.
     */
    @SuppressWarnings("WeakerAccess")
    public DrawableResource(T drawable) {
        this.drawable = Preconditions.checkNotNull(drawable);
    }

    @Override
    public T get() {
        return newDrawableCopy();
    }

    @SuppressWarnings("unchecked")
    public final T newDrawableCopy() {
        // Each call builds a new Drawable from the shared constant state, so callers can change
        // bounds or alpha without affecting each other. A drawable whose getConstantState()
        // returns null fails here.
        return (T) drawable.getConstantState().newDrawable();
    }

    @Override
    public void initialize() {
        // Prepares the backing bitmap before the first draw. For a GIF only the first frame is
        // prepared, and other drawable types get no preparation.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
        }
        // Otherwise do nothing
    }
}
