/*
 * Builds the options that pick the transition for Drawable loads, mostly a cross fade. Each static
 * factory creates a new instance and forwards to the instance method with the same arguments. The
 * crossFade variants turn their arguments into a DrawableCrossFadeFactory.Builder, and
 * crossFade(Builder) builds it and hands the resulting factory to the inherited transition method.
 */
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.TransitionFactory;

public final class DrawableTransitionOptions
        extends TransitionOptions<DrawableTransitionOptions, Drawable> {

    public static DrawableTransitionOptions withCrossFade() {
        return new DrawableTransitionOptions().crossFade();
    }

    public static DrawableTransitionOptions withCrossFade(int duration) {
        return new DrawableTransitionOptions().crossFade(duration);
    }

    public static DrawableTransitionOptions withCrossFade(int placeholderDuration, int duration) {
        return new DrawableTransitionOptions().crossFade(placeholderDuration, duration);
    }

    public static DrawableTransitionOptions with(
            DrawableCrossFadeFactory transition) {
        return new DrawableTransitionOptions().transition(transition);
    }

    public static DrawableTransitionOptions with(
            DrawableCrossFadeFactory.Builder builder) {
        return new DrawableTransitionOptions().crossFade(builder);
    }

    public static DrawableTransitionOptions with(
            TransitionFactory<Drawable> factory) {
        return new DrawableTransitionOptions().transition(factory);
    }

    /**
     * Sets a cross fade animation.
     */
    public DrawableTransitionOptions crossFade() {
        // The builder is made with no arguments, so its own defaults decide the fade.
        return crossFade(new DrawableCrossFadeFactory.Builder());
    }

    /**
     * See {@link #crossFade()}.
     */
    public DrawableTransitionOptions crossFade(int duration) {
        return crossFade(new DrawableCrossFadeFactory.Builder(duration));
    }

    /**
     * See {@link #crossFade()}.
     */
    public DrawableTransitionOptions crossFade(int placeholderDuration, int duration) {
        // Both durations go into one builder: duration through the constructor and
        // placeholderDuration through a, before crossFade(Builder) builds it.
        return crossFade(
                new DrawableCrossFadeFactory.Builder(duration).a(placeholderDuration));
    }

    /**
     * Sets the given cross fade factory as the transition.
     */
    public DrawableTransitionOptions transition(
            DrawableCrossFadeFactory transition) {
        // The cast makes the call resolve to the inherited transition(TransitionFactory) overload.
        // Without it, the call would resolve back to this same method and recurse without end.
        return transition((TransitionFactory<Drawable>) transition);
    }

    /**
     * Allows specifying custom options for transitions.
     */
    public DrawableTransitionOptions crossFade(
            DrawableCrossFadeFactory.Builder transitionFactoryBuilder) {
        // The factory is built at call time, from whatever the builder holds at that moment.
        return transition(transitionFactoryBuilder.build());
    }
}
