/*
 * Provides circular reveal and hide effects for views and for starting activities on API 21 and
 * later; older devices just change visibility or start the activity without animation. Radii come
 * from the diagonal of the view or window plus one, so the circle covers every corner.
 * startActivityWithReveal lays a full-window image over the decor view and grows it from the
 * centre of the given view. It starts the activity once the image is fully grown, then a second
 * later shrinks and removes it. The shorter overloads fill in no request code, no options or
 * DEFAULT_DURATION.
 */
package com.bridarex.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvorix.view.NormalImageView;

public class RevealUtils
{

    /**
     * Same value as View.VISIBLE.
     */
    public static final int VISIBLE = 0;
    public static final long DEFAULT_DURATION = 618L;

    @SuppressLint("NewApi")
    public static void revealView(View view, float startRadius, long duration)
    {
        if(Build.VERSION.SDK_INT < 21)
        {
            view.setVisibility(VISIBLE);
            return;
        }

        int cx = (view.getLeft() + view.getRight()) / 2;
        int cy = (view.getTop() + view.getBottom()) / 2;

        int w = view.getWidth();
        int h = view.getHeight();

        int maxRadius = (int) Math.sqrt((w * w + h * h));

        Animator revealAnim = ViewAnimationUtils.createCircularReveal(view, cx, cy, startRadius, maxRadius + 1);

        view.setVisibility(VISIBLE);

        revealAnim.setDuration(duration);
        revealAnim.start();
    }

    @SuppressLint("NewApi")
    public static void hideView(final View view, float endRadius, long duration)
    {
        if(Build.VERSION.SDK_INT < 21)
        {
            view.setVisibility(View.INVISIBLE);
            return;
        }

        int cx = (view.getLeft() + view.getRight()) / 2;
        int cy = (view.getTop() + view.getBottom()) / 2;

        int w = view.getWidth();
        int h = view.getHeight();

        int initRadius = (int)Math.sqrt((w * w + h * h)) + 1;


        Animator hideAnim = ViewAnimationUtils.createCircularReveal(view, cx, cy, initRadius, endRadius);

        hideAnim.setDuration(duration);

        hideAnim.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
                view.setVisibility(View.INVISIBLE);
            }
        });

        hideAnim.start();
    }

    public static void revealView(View view)
    {
        revealView(view, 0.0f, DEFAULT_DURATION);
    }

    public static void hideView(View view)
    {
        hideView(view, 0.0f, DEFAULT_DURATION);
    }

    @SuppressLint("NewApi")
    public static void startActivityWithReveal(final Activity activity, final Intent intent, final Integer requestCode, @Nullable final Bundle options,
                                               final View view, int background, final long duration)
    {
        if(Build.VERSION.SDK_INT < 21)
        {
            activity.startActivity(intent);
            return;
        }

        int[] location = new int[2];
        view.getLocationInWindow(location);

        final int centerX = location[0] + view.getWidth() / 2;
        final int centerY = location[1] + view.getHeight() / 2;

        final ImageView imageView = new NormalImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(background);

        final ViewGroup decor = (ViewGroup)activity.getWindow().getDecorView();

        final int w = decor.getWidth();
        final int h = decor.getHeight();

        // The overlay takes the decor view's current size, so the decor must be laid out. It stays
        // above the content until the second animation removes it.
        decor.addView(imageView, w, h);

        final int maxRadius = (int)Math.sqrt((w * w + h * h)) + 1;

        final Animator revealAnim = ViewAnimationUtils.createCircularReveal(imageView, centerX, centerY, 0, maxRadius);

        revealAnim.setDuration(duration);

        revealAnim.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);

                // A null requestCode means a plain startActivity; otherwise the result variant is
                // used, passing options only when they are given.
                if(requestCode == null)
                {
                    activity.startActivity(intent);
                }
                else
                {
                    if(options == null)
                    {
                        activity.startActivityForResult(intent, requestCode);
                    }
                    else
                    {
                        activity.startActivityForResult(intent, requestCode, options);
                    }
                }
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                // After 1000 ms, the overlay shrinks back to the same centre, uncovering whatever
                // the window then shows, and is removed at the end. A removal error is only
                // printed.
                view.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {

                        final Animator revealAnim2 = ViewAnimationUtils.createCircularReveal(imageView, centerX, centerY, maxRadius, 0);
                        revealAnim2.setDuration(duration);


                        revealAnim2.addListener(new AnimatorListenerAdapter()
                        {
                            @Override
                            public void onAnimationEnd(Animator animation)
                            {
                                super.onAnimationEnd(animation);
                                try
                                {
                                    decor.removeView(imageView);
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                            }
                        });
                        revealAnim2.start();

                    }
                }, 1000);
            }
        });
        revealAnim.start();
    }

    public static void startActivityWithReveal(final Activity activity, final Intent intent, final Integer requestCode,
                                               final View view, int background)
    {
        startActivityWithReveal(activity, intent, requestCode, null, view, background, DEFAULT_DURATION);
    }

    public static void startActivityWithReveal(final Activity activity, final Intent intent,
                                               final View view, int background, long duration)
    {
        startActivityWithReveal(activity, intent, null, null, view, background, duration);
    }

    public static void startActivityWithReveal(final Activity activity, final Intent intent,
                                               final View view, int background)
    {
        startActivityWithReveal(activity, intent, view, background, DEFAULT_DURATION);
    }

    /**
     * Builds an explicit Intent for cls and starts it without a request code.
     */
    public static void startActivityWithReveal(final Activity activity, final Class<?> cls,
                                               final View view, int background)
    {
        Intent intent = new Intent(activity, cls);
        startActivityWithReveal(activity, intent, view, background, DEFAULT_DURATION);
    }

}
