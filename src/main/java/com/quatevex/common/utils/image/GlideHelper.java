/*
 * Static pass-throughs to Glide: cache directory lookup, the Glide singleton, test hooks that
 * install or tear down that singleton, and request managers for each kind of host. Every
 * getRequestManager overload casts the result of Glide.with to ImageRequestManager, so callers
 * receive that type directly.
 */
package com.quatevex.common.utils.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Glide 辅助类
 */
public final class GlideHelper {

    /**
     * No instances can be made; every member is static.
     */
    private GlideHelper() {
    }

    /**
     * @see Glide#getPhotoCacheDir(Context)
     */
    @Nullable
    public static File getPhotoCacheDir(Context context) {
        // May return null, as the Nullable annotation marks, so callers must check the result
        // before using it.
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * @see Glide#getPhotoCacheDir(Context, String)
     */
    @Nullable
    public static File getNamedPhotoCacheDir(Context context, String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    /**
     * @see Glide#get(Context)
     */
    public static Glide getGlide(Context context) {
        return Glide.get(context);
    }

    /**
     * @see Glide#init(Glide)
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void injectGlide(Glide glide) {
        // Swaps the process-wide Glide instance and is meant for tests, as the annotations mark.
        // resetGlide undoes it through Glide.tearDown.
        Glide.init(glide);
    }

    /**
     * @see Glide#tearDown()
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void resetGlide() {
        Glide.tearDown();
    }

    /**
     * @see Glide#with(Context)
     */
    public static ImageRequestManager getRequestManager(Context context) {
        // The cast succeeds only when Glide.with returns an ImageRequestManager at run time; any
        // other RequestManager throws ClassCastException here. Every overload below follows the
        // same rule.
        return (ImageRequestManager) Glide.with(context);
    }

    /**
     * @see Glide#with(Activity)
     */
    public static ImageRequestManager getRequestManager(Activity activity) {
        return (ImageRequestManager) Glide.with(activity);
    }

    /**
     * @see Glide#with(FragmentActivity)
     */
    public static ImageRequestManager getRequestManager(FragmentActivity activity) {
        return (ImageRequestManager) Glide.with(activity);
    }

    /**
     * @see Glide#with(Fragment)
     */
    public static ImageRequestManager getRequestManager(Fragment fragment) {
        return (ImageRequestManager) Glide.with(fragment);
    }

    /**
     * @see Glide#with(android.support.v4.app.Fragment)
     */
    public static ImageRequestManager getRequestManager(android.support.v4.app.Fragment fragment) {
        return (ImageRequestManager) Glide.with(fragment);
    }

    /**
     * @see Glide#with(View)
     */
    public static ImageRequestManager getRequestManager(View view) {
        return (ImageRequestManager) Glide.with(view);
    }
}
