/*
 * Wraps Glide 3 behind static methods that start a load, configure Glide's caches and cancel
 * loads. Each load calls request(), which asks getRequestManager for a RequestManager taken from
 * the ValueHolder's value; a null builder ends the call. The caller then sets placeholders through
 * placeholders() and chains crop, size, disk strategy, transform and listener options before
 * into() an ImageView or Target. Most public load methods only forward to a few core loaders such
 * as loadPlaceholder, loadSized, loadCropped, loadView, loadCircleWithBorder and
 * loadRoundedWithFallback. setDiskCache must run before Glide is first used, or its builder is
 * dropped. The class keeps no state of its own beyond Glide's singleton.
 */
package com.quatevex.common.utils.image;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quatevex.common.Core;
import com.quatevex.common.utils.ImageUtils;
import com.quatevex.common.utils.LogUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Glide 图片加载工具类 (Glide 3). Every load goes through the ValueHolder's Fragment, Activity or
 * Context; a load for a null holder value or a destroyed Activity is skipped. A placeholder of 0
 * means none.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ImageLoader {
    // Log tag for the debug line that isActivityDestroyed writes on every check.
    private static final String TAG = "ImageLoader";

    public static void setDiskCache(Context context, int cacheSizeMb, @Nullable String cachePath) {
        GlideBuilder glideBuilder = new GlideBuilder(context);
        // Megabytes become bytes in int arithmetic. For example, 250 gives 262,144,000. The
        // product fits an int only up to 2047 MB.
        int cacheSizeBytes = cacheSizeMb * 1024 * 1024;
        // A null or empty path puts the cache in the app's internal cache directory. Any other
        // path is used as the directory for a DiskLruCacheFactory.
        if (TextUtils.isEmpty(cachePath)) {
            glideBuilder.setDiskCache(new InternalCacheDiskCacheFactory(context, cacheSizeBytes));
        } else {
            glideBuilder.setDiskCache(new DiskLruCacheFactory(cachePath, cacheSizeBytes));
        }
        // Glide.setup only has an effect before the Glide singleton exists. If Glide is already
        // set up, this builder and its cache size are discarded without notice, so call this
        // early, before any load or Glide.get.
        if (!Glide.isSetup()) {
            Glide.setup(glideBuilder);
        }
    }

    public static void clearMemory(Context context) {
        // Glide.get is reached through the application context, so the lookup keeps no reference
        // to an Activity.
        Glide.get(context.getApplicationContext()).clearMemory();
    }

    /** Must run off the main thread (Glide 3). */
    public static void clearDiskCache(Context context) {
        Glide.get(context.getApplicationContext()).clearDiskCache();
    }

    public static void clearView(Context context, ImageView imageView) {
        // Cancels the view's load and frees its resource. It is skipped when the view or context
        // is null, or when the context is a finishing Activity. A non-Activity context, such as
        // the application context, always passes. Only isFinishing is checked here, not
        // isDestroyed as in isActivityDestroyed.
        if (imageView != null && context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            Glide.clear(imageView);
        }
    }

    public static void clearTarget(Context context, Target target) {
        if (target != null && context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            // Same guard as clearView, applied to a custom Target instead of an ImageView.
            Glide.clear(target);
        }
    }

    /**
     * Same guard as clearView. Null entries are skipped, and an empty list does nothing.
     */
    public static void clearViews(Context context, List<ImageView> list) {
        if (list != null && context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            for (ImageView imageView : list) {
                if (imageView != null) {
                    Glide.clear(imageView);
                }
            }
        }
    }

    public static void handleActivityDestroy(Activity activity) {
        // 空实现
    }

    private static boolean isActivityDestroyed(Activity activity) {
        boolean destroyed = false;
        // Activity.isDestroyed exists only from API 17. Below that, a finishing Activity is the
        // only sign the code can read. On either path a null Activity counts as destroyed, so a
        // Fragment with no Activity gets no request manager.
        if (Build.VERSION.SDK_INT >= 17) {
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                destroyed = true;
            }
        } else if (activity == null || activity.isFinishing()) {
            destroyed = true;
        }
        LogUtil.debug(TAG, " -> : isActivityDestroyed(): isDestroy = " + destroyed);
        return destroyed;
    }

    public static void handleActivityStop(Activity activity) {
        // 空实现
    }

    public static void pauseRequests(Context context) {
        // Pauses the requests tied to this context's lifecycle through the RequestManager that
        // Glide.with returns.
        Glide.with(context).pauseRequests();
    }

    public static void trimMemory(Context context, int level) {
        // level is passed through to Glide unchanged, for example a ComponentCallbacks2 level
        // received in onTrimMemory.
        Glide.get(context.getApplicationContext()).trimMemory(level);
    }

    public static void loadFile(ValueHolder valueHolder, File file, Target target) {
        // Loads the file with Glide's default options: no placeholder, transformation or disk
        // strategy set here.
        DrawableRequestBuilder builder = request(valueHolder, file);
        if (builder != null) {
            builder.into(target);
        }
    }

    public static void loadWithPlaceholder(ValueHolder valueHolder, String url, @DrawableRes int placeholder, Target target) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder == null) {
            return;
        }
        // Glide 3 request builders change themselves and return the same object, so these calls
        // can stand alone and the builder can be reused for into(). skipMemoryCache(true) keeps
        // the result out of the memory cache in both directions, so every call decodes again.
        builder.skipMemoryCache(true);
        placeholders(builder, placeholder, placeholder);
        builder.into(target);
    }

    public static void loadWithPlaceholderFlag(ValueHolder valueHolder, String url, @DrawableRes int placeholder, boolean centerCrop, Target target) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder == null) {
            return;
        }
        // Only this flag sets the crop. The load and loadImage target forms pass true, and
        // loadDrawable passes false. Both paths still skip the memory cache.
        if (centerCrop) {
            builder.centerCrop();
        }
        builder.skipMemoryCache(true);
        placeholders(builder, placeholder, placeholder);
        builder.into(target);
    }

    public static void loadBytes(ValueHolder valueHolder, ImageView imageView, byte[] bytes, @DrawableRes int placeholder, int width, int height) {
        DrawableRequestBuilder builder = request(valueHolder, bytes);
        if (builder == null) {
            return;
        }
        // The bytes are decoded at width x height, cropped to fill that box, and not written to
        // the disk cache (DiskCacheStrategy.NONE).
        placeholders(builder, placeholder, placeholder).override(width, height).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    public static void loadTransient(ValueHolder valueHolder, String url, @DrawableRes int placeholder, Target target) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder == null) {
            return;
        }
        // dontAnimate drops Glide's crossfade, so the image replaces the placeholder at once.
        builder.centerCrop().dontAnimate();
        placeholders(builder, placeholder, placeholder);
        builder.into(target);
    }

    public static void loadView(ValueHolder valueHolder, ImageView imageView, String url) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder != null) {
            // No placeholder or error image is set. SOURCE keeps the original downloaded data on
            // disk rather than the cropped result, so each new size is transformed again from that
            // source.
            builder.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    public static void loadResourceId(ValueHolder valueHolder, @DrawableRes int res_id, ImageView imageView) {
        // Boxing the id to an Integer sends request() down its non-String branch. This form also
        // turns off animation, while loadResourceIdInto does not.
        DrawableRequestBuilder builder = request(valueHolder, Integer.valueOf(res_id));
        if (builder != null) {
            builder.centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    public static void loadResourceIdInto(ValueHolder valueHolder, ImageView imageView, @DrawableRes int resId) {
        // Same as loadResourceId without dontAnimate, and with the ImageView before the id in the
        // argument list.
        DrawableRequestBuilder builder = request(valueHolder, Integer.valueOf(resId));
        if (builder != null) {
            builder.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    public static void loadWithListener(ValueHolder valueHolder, ImageView imageView, DiskCacheStrategy diskCacheStrategy, String url, @DrawableRes int placeholder) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder != null) {
            // The disk strategy is the caller's. No listener is attached in this method.
            placeholders(builder, placeholder, placeholder).centerCrop().diskCacheStrategy(diskCacheStrategy).into(imageView);
        }
    }

    public static void loadWithPlaceholderIfEmpty(ValueHolder valueHolder, ImageView imageView, String url, @DrawableRes int placeholder) {
        // For a null or empty url no Glide request is made. The placeholder resource is set on the
        // view directly.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder != null) {
            placeholders(builder, placeholder, placeholder).centerCrop().dontAnimate().into(imageView);
        }
    }

    public static void loadWithPlaceholderCached(ValueHolder valueHolder, ImageView imageView, String url, int placeholder) {
        // Forwards unchanged to loadPlaceholder.
        loadPlaceholder(valueHolder, imageView, url, placeholder);
    }

    /** The placeholder is also the error image; centre crop, source cached on disk. */
    public static void loadPlaceholder(ValueHolder valueHolder, ImageView imageView, String url, @DrawableRes int placeholder) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder != null) {
            placeholders(builder, placeholder, placeholder).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    public static void loadWithDrawable(ValueHolder valueHolder, ImageView imageView, String url, Drawable drawable) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder != null) {
            // One Drawable serves as the placeholder, the error image and the null-model fallback,
            // in place of a resource id.
            builder.placeholder(drawable).error(drawable).fallback(drawable).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    public static void loadWithTwoPlaceholders(ValueHolder valueHolder, ImageView imageView, String url, @DrawableRes int placeholder, @DrawableRes int error) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder != null) {
            // Unlike loadPlaceholder, failure shows a separate error resource. An error of 0 sets
            // no error image, because placeholders() skips values that are not positive.
            placeholders(builder, placeholder, error).dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    public static void loadNoCrop(ValueHolder valueHolder, ImageView imageView, String url, @DrawableRes int placeholder) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder != null) {
            // No transformation is set here, so on into(ImageView) Glide 3 picks one from the
            // view's scale type. For example, CENTER_CROP gets a centre crop and FIT_CENTER a fit.
            placeholders(builder, placeholder, placeholder).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    public static void loadPlaceholderWithListener(ValueHolder valueHolder, ImageView imageView, String url, @DrawableRes int placeholder, SimpleRequestListener simpleRequestListener) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder != null) {
            // Not cropped. The listener's return values decide whether Glide still updates the
            // view, as SimpleRequestListener sets out.
            placeholders(builder, placeholder, placeholder).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(simpleRequestListener).into(imageView);
        }
    }

    /** Corners rounded by radius pixels after a centre crop. */
    public static void loadRounded(ValueHolder valueHolder, ImageView imageView, String url, @DrawableRes int placeholder, int radius) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder != null) {
            // bitmapTransform sets the rounded-corner transform as the only bitmap transformation
            // of this request. No centerCrop call comes before it.
            placeholders(builder, placeholder, placeholder).dontAnimate()
                    .bitmapTransform(new RoundedCornersTransform(imageView.getContext(), radius))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    public static void loadPlaceholderListenerCached(ValueHolder valueHolder, ImageView imageView, String url, @DrawableRes int placeholder, SimpleRequestListener simpleRequestListener) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder != null) {
            // Like loadPlaceholderWithListener, but with a centre crop and Glide's default
            // animation.
            placeholders(builder, placeholder, placeholder).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(simpleRequestListener).into(imageView);
        }
    }

    public static void loadWithListenerOnly(ValueHolder valueHolder, ImageView imageView, String url, SimpleRequestListener simpleRequestListener) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder != null) {
            // No placeholder, error or fallback image is set, so the view shows nothing until the
            // load succeeds.
            builder.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(simpleRequestListener).into(imageView);
        }
    }

    public static void loadWithTwoPlaceholdersListener(ValueHolder valueHolder, ImageView imageView, String url, @DrawableRes int placeholder, @DrawableRes int error, SimpleRequestListener simpleRequestListener) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder != null) {
            // No disk strategy is set, so Glide's default applies.
            placeholders(builder, placeholder, error).centerCrop().listener(simpleRequestListener).into(imageView);
        }
    }

    /** The placeholder, resized to width x height, centre crop. */
    public static void loadSized(ValueHolder valueHolder, ImageView imageView, String url, @DrawableRes int placeholder, int width, int height) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder != null) {
            // override makes Glide decode at width x height instead of measuring the view, and
            // centerCrop then fills that box. For example, a 400x300 source with 200x200 is scaled
            // by max(200/400, 200/300) = 0.667 to 267x200, then cropped to 200x200.
            placeholders(builder, placeholder, placeholder).override(width, height).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    public static void loadSizedWithPlaceholder(ValueHolder valueHolder, String url, @DrawableRes int placeholder, ImageView imageView, int width, int height) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder == null) {
            return;
        }
        // The order of these calls does not matter, because each builder call sets its own field.
        // RESULT stores the sized and cropped image on disk, unlike the SOURCE strategy of
        // loadSized.
        builder.centerCrop();
        placeholders(builder, placeholder, placeholder);
        builder.override(width, height).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
    }

    public static void loadSizedWithListener(ValueHolder valueHolder, ImageView imageView, String url, @DrawableRes int placeholder, RequestListener requestListener, DiskCacheStrategy diskCacheStrategy, int width, int height) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder != null) {
            // Size, disk strategy and raw RequestListener all come from the caller. The
            // placeholder doubles as the error image.
            placeholders(builder, placeholder, placeholder).override(width, height).centerCrop().diskCacheStrategy(diskCacheStrategy)
                    .listener(requestListener).into(imageView);
        }
    }

    public static void loadSizedWithStrategy(ValueHolder valueHolder, ImageView imageView, String url, @DrawableRes int placeholder, DiskCacheStrategy diskCacheStrategy, int width, int height) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder != null) {
            // Same as loadSizedWithListener without a listener.
            placeholders(builder, placeholder, placeholder).override(width, height).centerCrop().diskCacheStrategy(diskCacheStrategy).into(imageView);
        }
    }

    public static void loadSizedCached(ValueHolder valueHolder, ImageView imageView, String url, @DrawableRes int placeholder, int width, int height) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder != null) {
            // Keeps the original data on disk but never uses the memory cache, so each display
            // decodes and crops again.
            placeholders(builder, placeholder, placeholder).override(width, height).centerCrop().skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    public static void loadPlain(ValueHolder valueHolder, ImageView imageView, String url, @DrawableRes int placeholder) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder != null) {
            // fitCenter scales the whole image to fit inside the view with nothing cropped, unlike
            // the centre-crop loaders.
            placeholders(builder, placeholder, placeholder).fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    public static void loadSizedWithListenerAndPlaceholder(ValueHolder valueHolder, ImageView imageView, String url, @DrawableRes int placeholder, int width, int height, SimpleRequestListener simpleRequestListener) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder != null) {
            placeholders(builder, placeholder, placeholder).override(width, height).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(simpleRequestListener).into(imageView);
        }
    }

    public static void loadSizedListener(ValueHolder valueHolder, ImageView imageView, String url, @DrawableRes int placeholder, int width, int height, SimpleRequestListener simpleRequestListener) {
        // Forwards unchanged to loadSizedWithListenerAndPlaceholder.
        loadSizedWithListenerAndPlaceholder(valueHolder, imageView, url, placeholder, width, height, simpleRequestListener);
    }

    public static void loadRoundedDefault(ValueHolder valueHolder, ImageView imageView, String url, @DrawableRes int placeholder, int radius) {
        // No caller listener; the public overload below fills in SOURCE.
        loadRoundedWithFallback(valueHolder, imageView, url, placeholder, radius, null);
    }

    /**
     * Corners rounded by radius. On failure the placeholder is shown rounded the same way, then the
     * caller's listener hears of the failure.
     */
    public static void loadRoundedWithFallback(ValueHolder valueHolder, final ImageView imageView, String url, @DrawableRes final int placeholder, final int radius, final SimpleRequestListener simpleRequestListener) {
        // The public forms always cache the source on disk. Only the private overload takes
        // another strategy.
        loadRoundedWithFallback(valueHolder, imageView, url, placeholder, radius, simpleRequestListener, DiskCacheStrategy.SOURCE);
    }

    private static void loadRoundedWithFallback(ValueHolder valueHolder, final ImageView imageView, String url, @DrawableRes final int placeholder, final int radius, final SimpleRequestListener simpleRequestListener, DiskCacheStrategy strategy) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder == null) {
            return;
        }
        // The error slot is 0, so Glide sets no error image. The onException below draws the
        // rounded placeholder itself instead. placeholder and fallback are still set when the
        // placeholder is positive.
        placeholders(builder, placeholder, 0)
                .bitmapTransform(new RoundedCornersTransform(imageView.getContext(), radius))
                .diskCacheStrategy(strategy)
                .listener(new SimpleRequestListener() {
                    // Forwards success to the caller and returns its answer. With no caller, false
                    // lets Glide put the drawable into the view as usual.
                    @Override
                    public boolean onResourceResult(Drawable drawable, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (simpleRequestListener != null) {
                            return simpleRequestListener.onResourceResult(drawable, model, target, isFirstResource);
                        }
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // 加载失败时用占位图生成圆角图显示
                        try {
                            // Decodes the placeholder from the app's resources and crop-scales it
                            // to the view's current width and height before rounding with the same
                            // radius. Any exception from these steps is printed and swallowed, and
                            // the caller is still told of the first failure.
                            Bitmap decodeResourceSafe = ImageUtils.decodeResourceSafe(Core.getInstance().getResources(), placeholder);
                            imageView.setImageBitmap(ImageUtils.toRoundedCorners(ImageUtils.cropAndScale(decodeResourceSafe, imageView.getWidth(), imageView.getHeight()), radius));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        if (simpleRequestListener != null) {
                            // The caller's return value is ignored here. Its onException still
                            // runs, so a SimpleRequestListener subclass gets its onLoadError call.
                            simpleRequestListener.onException(e, model, target, isFirstResource);
                        }
                        // Returning true tells Glide the failure is handled, so Glide does not set
                        // its own error or placeholder drawable over the bitmap set above.
                        return true;
                    }
                })
                .into(imageView);
    }

    public static void loadCropped(ValueHolder valueHolder, ImageView imageView, String url) {
        // A placeholder of 0 makes placeholders() set nothing, so this is a plain centre-cropped
        // load.
        loadCropped(valueHolder, imageView, url, 0);
    }

    public static void loadWithRequestListener(ValueHolder valueHolder, ImageView imageView, String url, RequestListener requestListener) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder != null) {
            // Centre crop without animation, source cached on disk, and a caller-supplied raw
            // listener. No placeholder is set.
            builder.centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(requestListener).into(imageView);
        }
    }

    public static void loadCropped(ValueHolder valueHolder, ImageView imageView, String url, @DrawableRes int placeholder) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder != null) {
            // The core of the three-argument load, loadImage, display and displayImage forms,
            // which all pass 0 for the placeholder.
            placeholders(builder, placeholder, placeholder).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    /** A circle with a border borderWidth pixels wide in colour borderColor, over the placeholder. */
    public static void loadCircleWithBorder(ValueHolder valueHolder, ImageView imageView, String url, float borderWidth, int borderColor, @DrawableRes int placeholder) {
        loadCircleWithListener(valueHolder, imageView, url, borderWidth, borderColor, placeholder, null);
    }

    public static void loadCircleWithListener(ValueHolder valueHolder, ImageView imageView, String url, float borderWidth, int borderColor, @DrawableRes int placeholder, RequestListener requestListener) {
        DrawableRequestBuilder builder = request(valueHolder, url);
        if (builder == null) {
            return;
        }
        // The returned builder is dropped on purpose. Glide 3 builders change in place, so the
        // same builder gets the listener and into() below.
        placeholders(builder, placeholder, placeholder)
                .bitmapTransform(new CircleBorderTransform(imageView.getContext(), borderWidth, borderColor))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE);
        // The listener is attached only when one is given. loadCircleWithBorder passes null and
        // gets no listener.
        if (requestListener != null) {
            builder.listener(requestListener);
        }
        builder.into(imageView);
    }

    public static void loadCircleResource(ValueHolder valueHolder, ImageView imageView, @DrawableRes int resId, float borderWidth, int borderColor) {
        DrawableRequestBuilder builder = request(valueHolder, Integer.valueOf(resId));
        if (builder != null) {
            // Resource form of the bordered circle. There is no placeholder, because the resource
            // itself is local.
            builder.bitmapTransform(new CircleBorderTransform(imageView.getContext(), borderWidth, borderColor))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    /** Downloads the image into the disk cache and returns its file; blocks, so not on the main thread. */
    public static File downloadFile(ValueHolder valueHolder, String url, int width, int height) throws ExecutionException, InterruptedException {
        RequestManager manager = getRequestManager(valueHolder);
        if (manager == null) {
            // Returns null when the holder yields no manager, without starting any download.
            return null;
        }
        // downloadOnly returns a FutureTarget for the cached file, and get() waits for it. A
        // failed download surfaces as ExecutionException, and an interrupted wait as
        // InterruptedException.
        return manager.load(url).downloadOnly(width, height).get();
    }

    public static File downloadFileSync(ValueHolder valueHolder, String url, int width, int height) throws InterruptedException, ExecutionException {
        // Forwards to downloadFile, which already blocks.
        return downloadFile(valueHolder, url, width, height);
    }

    // ---------- the forms the screens call ----------

    public static void loadImage(ValueHolder v, ImageView iv, String url) {
        // Same as loadCropped with no placeholder: centre crop, no animation, source cached on
        // disk.
        loadCropped(v, iv, url, 0);
    }

    public static void loadImage(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder) {
        // The placeholder also covers errors and null urls, through loadPlaceholder.
        loadPlaceholder(v, iv, url, placeholder);
    }

    public static void loadImage(ValueHolder v, String url, @DrawableRes int placeholder, Target target) {
        // Into a Target, centre-cropped and kept out of the memory cache.
        loadWithPlaceholderFlag(v, url, placeholder, true, target);
    }

    public static void loadImage(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, int radius) {
        // An int after the placeholder means a corner radius. The float-and-int form below means a
        // circle border instead.
        loadRounded(v, iv, url, placeholder, radius);
    }

    public static void loadImage(ValueHolder v, ImageView iv, String url, float borderWidth, int borderColor, @DrawableRes int placeholder) {
        // Bordered circle, with the listener left out.
        loadCircleWithBorder(v, iv, url, borderWidth, borderColor, placeholder);
    }

    /** Placeholder, resized to width x height (the feed holders' form; a float border width picks the circle). */
    public static void loadImage(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, int width, int height) {
        // Sized with SOURCE on disk, through loadSized.
        loadSized(v, iv, url, placeholder, width, height);
    }

    public static void loadImage(ValueHolder v, String url, @DrawableRes int placeholder, ImageView iv, int width, int height) {
        // The String-first argument order picks loadSizedWithPlaceholder, which caches the sized
        // result (RESULT) rather than the source.
        loadSizedWithPlaceholder(v, url, placeholder, iv, width, height);
    }

    public static void loadImage(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, SimpleRequestListener listener) {
        // Centre crop with a listener, source cached on disk.
        loadPlaceholderListenerCached(v, iv, url, placeholder, listener);
    }

    public static void load(ValueHolder v, ImageView iv, String url) {
        // Same path as loadImage(v, iv, url).
        loadCropped(v, iv, url, 0);
    }

    public static void load(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder) {
        // Same path as loadImage with a placeholder.
        loadPlaceholder(v, iv, url, placeholder);
    }

    public static void load(ValueHolder v, String url, @DrawableRes int placeholder, Target target) {
        // Same path as the loadImage Target form.
        loadWithPlaceholderFlag(v, url, placeholder, true, target);
    }

    public static void load(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, SimpleRequestListener listener) {
        // Same path as the loadImage listener form.
        loadPlaceholderListenerCached(v, iv, url, placeholder, listener);
    }

    public static void load(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, int radius, SimpleRequestListener listener) {
        // Rounded corners. On failure the rounded placeholder is drawn by loadRoundedWithFallback.
        loadRoundedWithFallback(v, iv, url, placeholder, radius, listener);
    }

    public static void load(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, int width, int height) {
        // Same path as the sized loadImage form.
        loadSized(v, iv, url, placeholder, width, height);
    }

    public static void load(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, int width, int height, SimpleRequestListener listener) {
        // Sized, centre-cropped, source on disk, with the listener attached.
        loadSizedWithListenerAndPlaceholder(v, iv, url, placeholder, width, height, listener);
    }

    /** Corners rounded by radius, into the target (which shows it in iv). */
    public static void load(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, int radius, DiskCacheStrategy strategy, Target target) {
        DrawableRequestBuilder builder = request(v, url);
        if (builder != null) {
            // The result goes to the target, not to iv. iv only supplies the Context for the
            // transform. The placeholder is also the error image here, unlike
            // loadRoundedWithFallback.
            placeholders(builder, placeholder, placeholder)
                    .bitmapTransform(new RoundedCornersTransform(iv.getContext(), radius))
                    .diskCacheStrategy(strategy).into(target);
        }
    }

    public static void loadRounded(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, int radius, DiskCacheStrategy strategy, Target target) {
        // Forwards unchanged to the rounded target form of load.
        load(v, iv, url, placeholder, radius, strategy, target);
    }

    public static void display(ValueHolder v, ImageView iv, String url) {
        // The display and displayImage families use the same core loaders as load and loadImage.
        loadCropped(v, iv, url, 0);
    }

    public static void display(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder) {
        loadPlaceholder(v, iv, url, placeholder);
    }

    public static void display(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, int width, int height) {
        loadSized(v, iv, url, placeholder, width, height);
    }

    public static void displayImage(ValueHolder v, ImageView iv, String url) {
        loadCropped(v, iv, url, 0);
    }

    public static void displayImage(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder) {
        loadPlaceholder(v, iv, url, placeholder);
    }

    public static void displayImage(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, @DrawableRes int error) {
        // Separate error image, through loadWithTwoPlaceholders.
        loadWithTwoPlaceholders(v, iv, url, placeholder, error);
    }

    public static void displayImage(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, @DrawableRes int error, RequestListener listener) {
        DrawableRequestBuilder builder = request(v, url);
        if (builder != null) {
            // Same chain as loadWithTwoPlaceholders, with a raw RequestListener added.
            placeholders(builder, placeholder, error).dontAnimate().centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(listener).into(iv);
        }
    }

    public static void loadAvatar(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder) {
        // Every single-placeholder alias from here to loadWithHolder forwards unchanged to
        // loadPlaceholder.
        loadPlaceholder(v, iv, url, placeholder);
    }

    public static void loadAvatarImage(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder) {
        loadPlaceholder(v, iv, url, placeholder);
    }

    public static void displayAvatar(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder) {
        loadPlaceholder(v, iv, url, placeholder);
    }

    public static void loadWithDefault(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder) {
        loadPlaceholder(v, iv, url, placeholder);
    }

    public static void displayWithDefault(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder) {
        loadPlaceholder(v, iv, url, placeholder);
    }

    public static void loadImageWithDefault(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder) {
        loadPlaceholder(v, iv, url, placeholder);
    }

    public static void loadImageWithPlaceholder(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder) {
        loadPlaceholder(v, iv, url, placeholder);
    }

    public static void displayImageWithDefault(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder) {
        loadPlaceholder(v, iv, url, placeholder);
    }

    public static void displayImageWithPlaceholder(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder) {
        loadPlaceholder(v, iv, url, placeholder);
    }

    public static void loadWithPlaceholder(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder) {
        loadPlaceholder(v, iv, url, placeholder);
    }

    public static void loadWithPlaceholder(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, RequestListener listener) {
        // Unlike the four-argument form, this adds a raw RequestListener and keeps Glide's default
        // animation.
        DrawableRequestBuilder builder = request(v, url);
        if (builder != null) {
            placeholders(builder, placeholder, placeholder).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(listener).into(iv);
        }
    }

    public static void loadBabyHead(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder) {
        loadPlaceholder(v, iv, url, placeholder);
    }

    public static void loadIntroImage(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder) {
        loadPlaceholder(v, iv, url, placeholder);
    }

    public static void loadHeader(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder) {
        loadPlaceholder(v, iv, url, placeholder);
    }

    public static void loadUrl(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder) {
        loadPlaceholder(v, iv, url, placeholder);
    }

    public static void loadWithHolder(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder) {
        loadPlaceholder(v, iv, url, placeholder);
    }

    public static void loadWithHolder(ValueHolder v, ImageView iv, String url) {
        // Without a placeholder, this goes to loadView: centre crop, source on disk, nothing shown
        // before success.
        loadView(v, iv, url);
    }

    public static void displayResource(ValueHolder v, ImageView iv, String uri) {
        // The uri string is loaded exactly like a url through loadView.
        loadView(v, iv, uri);
    }

    public static void displayResource(ValueHolder v, @DrawableRes int res, ImageView iv) {
        // Resource id form, through loadResourceId, with no animation.
        loadResourceId(v, res, iv);
    }

    public static void loadLogo(ValueHolder v, ImageView iv, String url) {
        loadView(v, iv, url);
    }

    public static void loadCover(ValueHolder v, ImageView iv, String url) {
        loadView(v, iv, url);
    }

    public static void displayThumbnail(ValueHolder v, ImageView iv, String url) {
        loadView(v, iv, url);
    }

    /** A circle without a border. */
    public static void loadCircle(ValueHolder v, ImageView iv, String url) {
        // Border width 0, colour 0 and placeholder 0, so placeholders() sets nothing and only the
        // circle transform applies.
        loadCircleWithBorder(v, iv, url, 0f, 0, 0);
    }

    public static void loadCircle(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder) {
        loadCircleWithBorder(v, iv, url, 0f, 0, placeholder);
    }

    public static void loadCircleWithDefault(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder) {
        loadCircleWithBorder(v, iv, url, 0f, 0, placeholder);
    }

    public static void loadCircleImage(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder) {
        loadCircleWithBorder(v, iv, url, 0f, 0, placeholder);
    }

    public static void loadWithBorder(ValueHolder v, ImageView iv, String url, float borderWidth, int borderColor, @DrawableRes int placeholder, RequestListener listener) {
        // Bordered circle, with the listener attached only when it is non-null.
        loadCircleWithListener(v, iv, url, borderWidth, borderColor, placeholder, listener);
    }

    public static void loadRoundImage(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder) {
        // With only a placeholder this draws a circle. The radius overload below draws rounded
        // corners instead.
        loadCircleWithBorder(v, iv, url, 0f, 0, placeholder);
    }

    public static void loadRoundImage(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, int radius) {
        // Rounded corners, with the failure fallback and no caller listener.
        loadRoundedDefault(v, iv, url, placeholder, radius);
    }

    public static void loadRoundedImage(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, int radius) {
        loadRoundedDefault(v, iv, url, placeholder, radius);
    }

    public static void loadRoundedImage(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, int radius, SimpleRequestListener listener) {
        loadRoundedWithFallback(v, iv, url, placeholder, radius, listener);
    }

    public static void loadRoundedImage(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, int radius, SimpleRequestListener listener, DiskCacheStrategy strategy) {
        // Both this and loadRoundImageCached reach the private overload and so choose the disk
        // strategy.
        loadRoundedWithFallback(v, iv, url, placeholder, radius, listener, strategy);
    }

    public static void loadRoundImageCached(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, int radius, SimpleRequestListener listener, DiskCacheStrategy strategy) {
        loadRoundedWithFallback(v, iv, url, placeholder, radius, listener, strategy);
    }

    public static void loadImageWithSize(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, int width, int height) {
        // All the sized aliases down to loadIntoView forward unchanged to loadSized.
        loadSized(v, iv, url, placeholder, width, height);
    }

    public static void loadWithSize(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, int width, int height) {
        loadSized(v, iv, url, placeholder, width, height);
    }

    public static void loadImageResized(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, int width, int height) {
        loadSized(v, iv, url, placeholder, width, height);
    }

    public static void displayResized(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, int width, int height) {
        loadSized(v, iv, url, placeholder, width, height);
    }

    public static void loadImageSized(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, int width, int height) {
        loadSized(v, iv, url, placeholder, width, height);
    }

    public static void displayImageSized(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, int width, int height) {
        loadSized(v, iv, url, placeholder, width, height);
    }

    public static void loadIntoView(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, int width, int height) {
        loadSized(v, iv, url, placeholder, width, height);
    }

    public static void displayBytes(ValueHolder v, ImageView iv, byte[] bytes, @DrawableRes int placeholder, int width, int height) {
        // Byte-array form, decoded at width x height and not cached on disk.
        loadBytes(v, iv, bytes, placeholder, width, height);
    }

    public static void loadResImage(ValueHolder v, @DrawableRes int res, ImageView iv) {
        loadResourceId(v, res, iv);
    }

    public static void loadResource(ValueHolder v, ImageView iv, @DrawableRes int res) {
        // Forwards to loadResourceIdInto, which keeps Glide's animation, unlike loadResImage.
        loadResourceIdInto(v, iv, res);
    }

    /** A GIF resource, played. */
    public static void loadGif(ValueHolder v, ImageView iv, @DrawableRes int res) {
        // This skips request() because asGif is on the type request that RequestManager.load
        // returns, not on the DrawableRequestBuilder that request() hands back. With asGif, a
        // resource that is not a GIF fails to load.
        RequestManager manager = getRequestManager(v);
        if (manager != null) {
            manager.load(Integer.valueOf(res)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
        }
    }

    public static void displayGif(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder) {
        RequestManager manager = getRequestManager(v);
        if (manager != null) {
            // The placeholder is passed straight to Glide rather than through placeholders(), and
            // no fallback is set.
            manager.load(url).asGif().placeholder(placeholder).error(placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
        }
    }

    public static void loadGifImage(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, SimpleRequestListener listener) {
        // No asGif here. Glide's default drawable request can still decode GIF data into an
        // animated drawable.
        loadPlaceholderWithListener(v, iv, url, placeholder, listener);
    }

    public static void loadInto(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, SimpleRequestListener listener) {
        // Same path as loadGifImage.
        loadPlaceholderWithListener(v, iv, url, placeholder, listener);
    }

    public static void loadWithListener(ValueHolder v, ImageView iv, String url, @DrawableRes int placeholder, SimpleRequestListener listener) {
        // This overload, with a SimpleRequestListener, differs from loadWithListener(valueHolder,
        // imageView, diskCacheStrategy, ...), which takes no listener.
        loadPlaceholderListenerCached(v, iv, url, placeholder, listener);
    }

    public static void loadIntoTarget(ValueHolder v, String url, @DrawableRes int placeholder, boolean skipMemoryCache, Target target) {
        DrawableRequestBuilder builder = request(v, url);
        if (builder == null) {
            return;
        }
        // No crop or disk strategy is set. The caller chooses whether the memory cache is used.
        placeholders(builder, placeholder, placeholder).skipMemoryCache(skipMemoryCache).into(target);
    }

    public static void loadDrawable(ValueHolder v, String url, @DrawableRes int placeholder, Target target) {
        // No centre crop, but the memory cache is still skipped, as in loadWithPlaceholderFlag.
        loadWithPlaceholderFlag(v, url, placeholder, false, target);
    }

    public static void loadFileInto(ValueHolder v, File file, Target target) {
        loadFile(v, file, target);
    }

    public static void loadImageInto(ValueHolder v, String url, int width, int height, DiskCacheStrategy strategy, Target target) {
        DrawableRequestBuilder builder = request(v, url);
        if (builder != null) {
            // No placeholder or crop. Size and disk strategy come from the caller.
            builder.override(width, height).diskCacheStrategy(strategy).into(target);
        }
    }

    public static File downloadImage(ValueHolder v, String url, int width, int height) throws ExecutionException, InterruptedException {
        return downloadFile(v, url, width, height);
    }

    public static void clear(Context context) {
        // Clears only the memory cache. Disk data stays until clearDiskCache runs.
        clearMemory(context);
    }

    public static void clearCache(Context context) {
        // Same as clear: memory only.
        clearMemory(context);
    }

    // ---------- requests ----------

    private static DrawableRequestBuilder placeholders(DrawableRequestBuilder builder, @DrawableRes int placeholder, @DrawableRes int error) {
        // Only positive ids count, so 0 (and any negative value) sets nothing. fallback is what
        // Glide shows when the model is null. For example, placeholders(b, id, 0) sets the
        // placeholder and fallback but no error image.
        if (placeholder > 0) {
            builder.placeholder(placeholder).fallback(placeholder);
        }
        if (error > 0) {
            // The error image is set on its own, so callers can pass different placeholder and
            // error ids.
            builder.error(error);
        }
        return builder;
    }

    private static DrawableRequestBuilder request(ValueHolder valueHolder, Object model) {
        RequestManager manager = getRequestManager(valueHolder);
        if (manager == null) {
            return null;
        }
        // A null url is loaded as a String, so Glide shows the fallback image for it.
        if (model == null || model instanceof String) {
            // The cast selects RequestManager.load(String) rather than the generic load, both for
            // real urls and for null.
            return manager.load((String) model);
        }
        // With the static type Object the generic load(T) is chosen, and Glide picks the model
        // loader from the runtime class, such as File, byte[] or Integer.
        return manager.load(model);
    }

    /** The manager of the holder's Fragment, Activity or Context; null when there is nothing to load into. */
    private static RequestManager getRequestManager(ValueHolder valueHolder) {
        Object value = valueHolder == null ? null : valueHolder.getValue();
        // Each Glide.with overload ties the requests to that component's lifecycle. A component
        // whose Activity is null, finishing or destroyed yields null, because Glide 3 rejects
        // loads for a destroyed Activity.
        if (value instanceof Fragment) {
            Activity activity = ((Fragment) value).getActivity();
            return isActivityDestroyed(activity) ? null : Glide.with((Fragment) value);
        }
        if (value instanceof android.support.v4.app.Fragment) {
            Activity activity = ((android.support.v4.app.Fragment) value).getActivity();
            return isActivityDestroyed(activity) ? null : Glide.with((android.support.v4.app.Fragment) value);
        }
        // FragmentActivity is tested before Activity because it is a subclass. It needs the
        // support overload of Glide.with.
        if (value instanceof FragmentActivity) {
            return isActivityDestroyed((Activity) value) ? null : Glide.with((FragmentActivity) value);
        }
        if (value instanceof Activity) {
            return isActivityDestroyed((Activity) value) ? null : Glide.with((Activity) value);
        }
        if (value instanceof Context) {
            // Any other Context, such as the application context, is used with no destroyed check.
            // A value that is not a Fragment or a Context yields null, so the load is skipped.
            return Glide.with((Context) value);
        }
        return null;
    }
}
