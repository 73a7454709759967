/*
 * Static helpers that send image loads through Glide. Each load method gets a RequestManager from
 * the object held in a ValueHolder and builds a RequestOptions chain. It then passes the request a
 * source (a URL string, a File or an int resource) and a destination (an ImageView or a Glide
 * Target). The private getRequestManager is the one step every load shares, so the host it picks
 * applies to every request. Several methods only forward to others with fixed arguments, such as a
 * null listener or a defaultSize of 0. The class has no fields, so nothing is kept between calls.
 */
package com.quatevex.common.utils.image;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.d;
import com.bumptech.glide.load.resource.bitmap.l;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.elraro.imageselect.a.ImageRequestListener;
import com.elraro.imageselect.a.RoundedCornerTransform;
import com.elraro.imageselect.a.ValueHolder;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class ImageLoader2 {

    /**
     * Turns the megabyte budget into bytes and picks a cache factory. TextUtils.isEmpty is true
     * for both null and "", so either one selects the factory built from the context. Any other
     * path selects a DiskLruCacheFactory rooted at diskCachePath.
     */
    public static void initDiskCache(Context context, int diskCacheMb, @Nullable String diskCachePath){
        GlideBuilder builder=new GlideBuilder();
        // For 250 MB this gives 262,144,000 bytes. The product is an int, so diskCacheMb must stay
        // below 2048: 2048*1024*1024 equals 2^31 and overflows.
        int bytes=diskCacheMb*1024*1024;
        if(TextUtils.isEmpty(diskCachePath)){
            builder.a(new d(context, bytes));
        }else{
            builder.a(new DiskLruCacheFactory(diskCachePath, bytes));
        }
    }


    /**
     * Both clear helpers call Glide with the application context rather than the context passed
     * in.
     */
    public static void clearMemory(Context context){
        Glide.b(context.getApplicationContext()).g();
    }
    public static void clearDiskCache(Context context){
        Glide.b(context.getApplicationContext()).h();
    }

    /**
     * Unlike the clear helpers, this and onTrimMemory pass the caller's context straight to
     * Glide.c.
     */
    public static void pauseRequests(Context context){
        Glide.c(context).a();
    }
    public static void onTrimMemory(Context context, int level){
        Glide.c(context).a(level);
    }

    /**
     * Starts from a RequestOptions with nothing set and delivers the result to a Target instead of
     * an ImageView.
     */
    public static void loadFile(ValueHolder target, File url, Target callback){
        RequestOptions options= new RequestOptions();
        getRequestManager(target).a(url).a(
                options
        ).a(callback);
    }

    public static void loadResized(ValueHolder target, String url, int max, Target callback){
        RequestOptions options=new RequestOptions().l();
        // Only a positive max applies the size override below; 0 or a negative value leaves the
        // options as first built.
        if (max>0){
            // The same value is used for both arguments, so max 300 calls b(300, 300).
            options.b(max, max);
        }
        getRequestManager(target).a(url).a(
                options
        ).a(callback);
    }

    public static void loadImage(ValueHolder target, ImageView imgView, String url){
        RequestOptions options = new RequestOptions()
                .l()
                .b(DiskCacheStrategy.c);
        getRequestManager(target).a(url).a(
                options
        ).a(imgView);
    }
    /**
     * Same option chain as loadImage; only the source differs, an int here instead of a URL
     * string.
     */
    public static void loadResourceImage(ValueHolder target, ImageView imgView, int img){
        RequestOptions options = new RequestOptions()
                .l()
                .b(DiskCacheStrategy.c);
        getRequestManager(target).a(img).a(
                options
        ).a(imgView);
    }

    /**
     * One placeholderID is passed to e, g and f, so a single resource fills all three slots.
     */
    public static void loadImageWithPlaceholder(ValueHolder target, ImageView imgView, String url, int placeholderID){
        RequestOptions options = new RequestOptions()
                .e(placeholderID)
                .g(placeholderID)
                .f(placeholderID)
                .l().t()
                .b(DiskCacheStrategy.c);
        getRequestManager(target).a(url).a(
                options
        ).a(imgView);
    }
    /**
     * Sets no dimensions. It matches loadImageWithPlaceholder except that the .t() step is left
     * out.
     */
    public static void loadImageWithSize(ValueHolder target, ImageView imgView, String url, int placeholderID){
        RequestOptions options = new RequestOptions()
                .e(placeholderID)
                .g(placeholderID)
                .f(placeholderID)
                .l()
                .b(DiskCacheStrategy.c);
        getRequestManager(target).a(url).a(
                options
        ).a(imgView);
    }

    /**
     * Drawable form of the placeholder chain: the Drawable goes to c, e and d instead of a
     * resource id going to e, g and f.
     */
    public static void loadImageWithPlaceholderDrawable(ValueHolder target, ImageView imgView, String url, Drawable holder){
        RequestOptions options = new RequestOptions()
                .c(holder)
                .e(holder)
                .d(holder)
                .l()
                .b(DiskCacheStrategy.c);
        getRequestManager(target).a(url).a(
                options
        ).a(imgView);
    }

    /**
     * width and height go straight to b, after .t() and before .l().
     */
    public static void loadImageWithSizes(ValueHolder target, ImageView imgView, String url, int width, int height){
        RequestOptions options = new RequestOptions()
                .t()
                .b(width, height)
                .l()
                .b(DiskCacheStrategy.c);
        getRequestManager(target).a(url).a(
                options
        ).a(imgView);
    }
    /**
     * defaultSize is fed to e, g and f the way the placeholder loaders feed a resource id, and no
     * .l() call is made.
     */
    public static void loadCroppedImage(ValueHolder target, ImageView imgView, String url, int defaultSize){
        RequestOptions options = new RequestOptions()
                .t()
                .e(defaultSize).g(defaultSize).f(defaultSize)
                .b(DiskCacheStrategy.c);
        getRequestManager(target).a(url).a(
                options
        ).a(imgView);
    }
    /**
     * The listener is added after the options and before the ImageView, so it is bound to this one
     * request.
     */
    public static void loadImageWithListener(ValueHolder target, ImageView imgView, String url, int placeholder, ImageRequestListener listener){
        RequestOptions options = new RequestOptions()
                .e(placeholder)
                .g(placeholder)
                .f(placeholder)
                .l()
                .b(DiskCacheStrategy.c);
        getRequestManager(target).a(url).a(
                options
        ).a(listener).a(imgView);
    }

    /**
     * Like loadImageWithListener, but it passes width and height to b and sets no placeholder.
     */
    public static void loadImageWithListenerSized(ValueHolder target, ImageView imgView, String url, int width, int height, ImageRequestListener listener){
        RequestOptions options = new RequestOptions()
                .b(width, height)
                .l()
                .b(DiskCacheStrategy.c);
        getRequestManager(target).a(url).a(
                options
        ).a(listener).a(imgView);
    }

    /**
     * expandWidth and expandHeight go to b(int, int) next to the placeholders. No transform object
     * is added; only loadRoundedImage adds a RoundedCornerTransform.
     */
    public static void loadImageWithCorners(ValueHolder target, ImageView imgView, String url, int placeholderID, int expandWidth, int expandHeight){
        RequestOptions options = new RequestOptions()
                .e(placeholderID)
                .g(placeholderID)
                .f(placeholderID)
                .b(expandWidth, expandHeight)
                .l()
                .b(DiskCacheStrategy.c);
        getRequestManager(target).a(url).a(
                options
        ).a(imgView);
    }
    public static void loadImageWithCornersAndListener(ValueHolder target, ImageView imgView, String url, int placeholderID, int expandWidth, int expandHeight, ImageRequestListener listener){
        RequestOptions options = new RequestOptions()
                .e(placeholderID)
                .g(placeholderID)
                .f(placeholderID)
                .b(expandWidth, expandHeight)
                .l()
                .b(DiskCacheStrategy.c);
        getRequestManager(target).a(url).a(
                options
        ).a(listener).a(imgView);
    }
    /**
     * Forwards every argument unchanged.
     */
    public static void loadImageWithCornersAndListenerDefault(ValueHolder target, ImageView imgView, String url, int placeholderID, int expandWidth, int expandHeight, ImageRequestListener listener){
        loadImageWithCornersAndListener(target, imgView, url, placeholderID, expandWidth, expandHeight, listener);
    }
    /**
     * Passes a null listener, so loadRoundedImage skips its listener step.
     */
    public static void loadImageWithDefaultListener(ValueHolder target, ImageView imgView, String url, int defaultSize, int radius){
        loadRoundedImage(target, imgView, url, defaultSize, radius, null);
    }
    public static void loadRoundedImage(ValueHolder target, ImageView imgView, String url, int defaultSize, int radius, @Nullable ImageRequestListener imageListener){
        RequestOptions pOptions = new RequestOptions()
                .e(defaultSize)
                .g(defaultSize)
                .f(defaultSize)
                .l();
        // The transform set is built on its own through the static RequestOptions.a. It is applied
        // after pOptions, so the builder gets the placeholder set first and the corner set second.
        RequestOptions options = RequestOptions
                .a(new RoundedCornerTransform(radius))
                .b(DiskCacheStrategy.c);
        RequestBuilder<Drawable> res = getRequestManager(target).a(url).a(pOptions).a(
                options
        );
        // The listener is optional: with null, the request goes straight to the ImageView.
        if (imageListener!=null){
            res.a(imageListener);
        }
        res.a(imgView);
    }
    /**
     * Forwards with defaultSize 0.
     */
    public static void loadImageDefault(ValueHolder target, ImageView imgView, String url){
        loadCircleImage(target, imgView, url, 0);
    }
    /**
     * @param imageListener callBack after load complete
     */
    public static void loadImageWithRequestListener(ValueHolder target, ImageView imgView, String url, RequestListener imageListener){
        // Starts from RequestOptions.a with a new l, like loadCircleImage, but sets no defaultSize
        // values.
        RequestOptions options = RequestOptions
                .a(new l())
                .t()
                .b(DiskCacheStrategy.c);
        // Here the listener is added before the options, the reverse of the order in
        // loadImageWithListener.
        getRequestManager(target).a(url).a(imageListener).a(
                options
        ).a(imgView);
    }
    public static void loadCircleImage(ValueHolder target, ImageView imgView, String url, int defaultSize){
        RequestOptions options = RequestOptions
                .a(new l())
                .t()
                .e(defaultSize).g(defaultSize).f(defaultSize)
                .b(DiskCacheStrategy.c);
        getRequestManager(target).a(url).a(
                options
        ).a(imgView);
    }
    public static File downloadFile(ValueHolder target, String url, int width, int height) throws ExecutionException, InterruptedException {
        // get() declares ExecutionException and InterruptedException, and both pass up to the
        // caller. Its result is cast to File, so any other result type throws ClassCastException.
        return (File) getRequestManager(target).a(url).d(width,height).get();
    }
    public static File downloadFileBlocking(ValueHolder target, String url, int width, int height) throws InterruptedException,ExecutionException {
        // Same call chain as downloadFile.
        return (File) getRequestManager(target).a(url).d(width,height).get();
    }

    /**
     * Tests the held value against each host type in order and takes the first match.
     * android.app.Fragment and the support Fragment are unrelated classes, so both need a check.
     * Any value that matches none of them is cast to Context, and a type that is not a Context
     * throws ClassCastException there.
     */
    private static RequestManager getRequestManager(ValueHolder target){
        RequestManager manager;
        if (target.getValue() instanceof Fragment){
            manager= Glide.a((Fragment) target.getValue());
        }else if (target.getValue() instanceof android.support.v4.app.Fragment){
            manager=Glide.a((android.support.v4.app.Fragment)target.getValue());
        }else if (target.getValue() instanceof Activity){
            manager=Glide.a((Activity) target.getValue());
        }else if (target.getValue() instanceof FragmentActivity){
            manager=Glide.a((FragmentActivity)target.getValue());
        }else{
            manager=Glide.c((Context)target.getValue());
        }
        return manager;
    }

}
