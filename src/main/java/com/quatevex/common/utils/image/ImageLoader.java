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

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.resource.bitmap.l;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.quatevex.common.Core;
import com.quatevex.common.utils.ImageUtils;
import com.quatevex.common.utils.LogUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Glide 图片加载工具类。
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";

    /**
     * The size argument is in megabytes and is turned into bytes, e.g. 250 gives 262,144,000. The
     * product is int arithmetic, so a value of 2048 or more overflows. A null or empty path picks
     * the context-based factory; any other path goes to DiskLruCacheFactory as the cache
     * directory.
     */
    public static void setDiskCache(Context context, int i, @Nullable String str) {
        GlideBuilder glideBuilder = new GlideBuilder();
        int i2 = i * 1024 * 1024;
        if (TextUtils.isEmpty(str)) {
            glideBuilder.a(new com.bumptech.glide.load.engine.cache.d(context, i2));
        } else {
            glideBuilder.a(new DiskLruCacheFactory(str, i2));
        }
    }

    /**
     * Goes through the application context, so the argument must be non-null but may be any
     * Context.
     */
    public static void clearMemory(Context context) {
        Glide.b(context.getApplicationContext()).g();
    }

    public static void clearDiskCache(Context context) {
        Glide.b(context.getApplicationContext()).h();
    }

    /**
     * Does nothing when the view or context is null, or when the context is an Activity that is
     * finishing. Contexts that are not Activities are never filtered out.
     */
    public static void clearView(Context context, ImageView imageView) {
        if (imageView != null && context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            Glide.c(context).a(imageView);
        }
    }

    /**
     * Same guard as clearView, applied to a Target instead of an ImageView.
     */
    public static void clearTarget(Context context, Target target) {
        if (target != null && context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            Glide.c(context).a(target);
        }
    }

    /**
     * Same guard as clearView. One RequestManager is reused for the whole list, null entries are
     * skipped, and an empty list does nothing.
     */
    public static void clearViews(Context context, List<ImageView> list) {
        if (list != null && context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            RequestManager requestManager = Glide.c(context);
            for (ImageView imageView : list) {
                if (imageView != null) {
                    requestManager.a(imageView);
                }
            }
        }
    }

    public static void handleActivityDestroy(Activity activity) {
        // 空实现
    }

    /**
     * A null Activity counts as destroyed. isDestroyed() exists only from API 17, so older devices
     * rely on isFinishing() alone.
     */
    private static boolean isActivityDestroyed2(Activity activity) {
        boolean z = false;
        if (Build.VERSION.SDK_INT >= 17) {
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                z = true;
            }
        } else if (activity == null || activity.isFinishing()) {
            z = true;
        }
        LogUtil.debug(TAG, " -> : isActivityDestroyed(): isDestroy = " + z);
        return z;
    }

    public static void handleActivityStop(Activity activity) {
        // 空实现
    }

    public static void pauseRequests(Context context) {
        Glide.c(context).a();
    }

    public static void trimMemory(Context context, int i) {
        Glide.c(context).a(i);
    }

    public static void loadFile(ValueHolder valueHolder, File file, Target target) {
        RequestOptions requestOptions = new RequestOptions();
        getRequestManager(valueHolder)
                .a(file)
                .a(requestOptions)
                .a(target);

    }

    /**
     * A resource id of 0 or less skips the three resource calls, so passing 0 leaves those options
     * unset.
     */
    public static void loadWithPlaceholder(ValueHolder valueHolder, String str, @DrawableRes int i, Target target) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.d(true);
        if (i > 0) {
            requestOptions.e(i).f(i).g(i);
        }
        getRequestManager(valueHolder)
                .a(str)
                .a(requestOptions)
                .a(target);
    }

    /**
     * The extra option is added only when z is true. The resource id guard is the same as in
     * loadWithPlaceholder.
     */
    public static void loadWithPlaceholderFlag(ValueHolder valueHolder, String str, @DrawableRes int i, boolean z, Target target) {
        RequestOptions requestOptions = new RequestOptions();
        if (z) {
            requestOptions.l();
        }
        requestOptions.d(true);
        if (i > 0) {
            requestOptions.e(i).f(i).g(i);
        }
        getRequestManager(valueHolder)
                .a(str)
                .a(requestOptions)
                .a(target);
    }

    public static void loadBytes(ValueHolder valueHolder, ImageView imageView, byte[] bArr, @DrawableRes int i, int i2, int i3) {
        RequestOptions requestOptions = new RequestOptions()
                .e(i)
                .g(i)
                .f(i)
                .b(i2, i3)
                .l()
                .b(DiskCacheStrategy.b);
        getRequestManager(valueHolder)
                .a(bArr)
                .a(requestOptions)
                .a(imageView);
    }

    /**
     * Resource ids of 0 or less are ignored, as in loadWithPlaceholder.
     */
    public static void loadTransient(ValueHolder valueHolder, String str, @DrawableRes int i, Target target) {
        RequestOptions requestOptions = new RequestOptions().l().t();
        if (i > 0) {
            requestOptions.e(i).f(i).g(i);
        }
        getRequestManager(valueHolder)
                .a(str)
                .a(requestOptions)
                .a(target);
    }

    public static void loadView(ValueHolder valueHolder, ImageView imageView, String str) {
        RequestOptions requestOptions = new RequestOptions()
                .l()
                .b(DiskCacheStrategy.c);
        getRequestManager(valueHolder)
                .a(str)
                .a(requestOptions)
                .a(imageView);
    }

    public static void loadResourceId(ValueHolder valueHolder, @DrawableRes int res_id, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .l()
                .t()
                .b(DiskCacheStrategy.c);
        getRequestManager(valueHolder)
                .a(Integer.valueOf(res_id))
                .a(requestOptions)
                .a(imageView);
    }

    public static void loadResourceIdInto(ValueHolder valueHolder, ImageView imageView, @DrawableRes int i) {
        RequestOptions requestOptions = new RequestOptions()
                .l()
                .b(DiskCacheStrategy.c);
        getRequestManager(valueHolder).a(Integer.valueOf(i)).a(requestOptions).a(imageView);
    }

    public static void loadWithListener(ValueHolder valueHolder, ImageView imageView, com.bumptech.glide.j glideOptions, DiskCacheStrategy diskCacheStrategy, String str, @DrawableRes int i) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.e(i).g(i).f(i).l().b(diskCacheStrategy);
        getRequestManager(valueHolder).a(str).a(glideOptions).a(requestOptions).a(imageView);
    }

    /**
     * A null or empty URL sets the resource directly and starts no request. imageView must be
     * non-null on that path.
     */
    public static void loadWithPlaceholderIfEmpty(ValueHolder valueHolder, ImageView imageView, String str, @DrawableRes int i) {
        if (TextUtils.isEmpty(str)) {
            imageView.setImageResource(i);
            return;
        }
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.e(i).g(i).f(i).l().t();
        getRequestManager(valueHolder)
                .a(str)
                .a(requestOptions)
                .a(imageView);
    }

    public static void loadWithPlaceholderCached(ValueHolder valueHolder, ImageView imageView, String str, int i) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.e(i).g(i).f(i).l()
                .b(DiskCacheStrategy.c);
        getRequestManager(valueHolder)
                .a(str)
                .a(requestOptions)
                .a(imageView);
    }

    public static void loadPlaceholder(ValueHolder valueHolder, ImageView imageView, String str, @DrawableRes int i) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.e(i).g(i).f(i).l().b(DiskCacheStrategy.c);
        getRequestManager(valueHolder)
                .a(str)
                .a(requestOptions)
                .a(imageView);
    }

    public static void loadWithDrawable(ValueHolder valueHolder, ImageView imageView, String str, Drawable drawable) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.c(drawable).e(drawable).d(drawable).l()
                .b(DiskCacheStrategy.c);
        getRequestManager(valueHolder)
                .a(str)
                .a(requestOptions)
                .a(imageView);
    }

    /**
     * i goes into the first and third resource calls and i2 only into the middle one, unlike the
     * single-id variants.
     */
    public static void loadWithTwoPlaceholders(ValueHolder valueHolder, ImageView imageView, String str, @DrawableRes int i, @DrawableRes int i2) {
        RequestOptions requestOptions = new RequestOptions().t();
        requestOptions.e(i).g(i2).f(i).l()
                .b(DiskCacheStrategy.c);
        getRequestManager(valueHolder)
                .a(str)
                .a(requestOptions)
                .a(imageView);
    }

    public static void loadNoCrop(ValueHolder valueHolder, ImageView imageView, String str, @DrawableRes int i) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.t().e(i).g(i).f(i)
                .b(DiskCacheStrategy.c);
        getRequestManager(valueHolder)
                .a(str)
                .a(requestOptions)
                .a(imageView);
    }

    public static void loadPlaceholderWithListener(ValueHolder valueHolder, ImageView imageView, String str, @DrawableRes int i, SimpleRequestListener simpleRequestListener) {
        RequestOptions requestOptions = new RequestOptions().t();
        requestOptions.e(i).g(i).f(i)
                .b(DiskCacheStrategy.c);
        getRequestManager(valueHolder)
                .a(str)
                .a(requestOptions)
                .a(simpleRequestListener)
                .a(imageView);

    }

    public static void loadRounded(ValueHolder valueHolder, ImageView imageView, String str, @DrawableRes int i, int i2) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.t().e(i).g(i).f(i)
                .b(new jp.wasabeef.glide.transformations.b_2(i2))
                .b(DiskCacheStrategy.c);
        getRequestManager(valueHolder)
                .a(str)
                .a(requestOptions)
                .a(imageView);
    }

    public static void loadPlaceholderListenerCached(ValueHolder valueHolder, ImageView imageView, String str, @DrawableRes int i, SimpleRequestListener simpleRequestListener) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.e(i).g(i).f(i)
                .l()
                .b(DiskCacheStrategy.c);

        getRequestManager(valueHolder)
                .a(str)
                .a(requestOptions)
                .a(simpleRequestListener)
                .a(imageView);
    }

    public static void loadWithListenerOnly(ValueHolder valueHolder, ImageView imageView, String str, SimpleRequestListener simpleRequestListener) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .l()
                .b(DiskCacheStrategy.c);
        getRequestManager(valueHolder)
                .a(str)
                .a(requestOptions)
                .a(simpleRequestListener)
                .a(imageView);
    }

    public static void loadWithTwoPlaceholdersListener(ValueHolder valueHolder, ImageView imageView, String str, @DrawableRes int i, @DrawableRes int i2, SimpleRequestListener simpleRequestListener) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.e(i).g(i2).f(i)
                .l();
        getRequestManager(valueHolder)
                .a(str)
                .a(requestOptions)
                .a(simpleRequestListener)
                .a(imageView);
    }

    public static void loadSized(ValueHolder valueHolder, ImageView imageView, String str, @DrawableRes int i, int i2, int i3) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.e(i).g(i).f(i)
                .b(i2, i3)
                .l()
                .b(DiskCacheStrategy.c);
        getRequestManager(valueHolder)
                .a(str)
                .a(requestOptions)
                .a(imageView);
    }

    /**
     * Resource ids of 0 or less are ignored here too. The size is applied in either case.
     */
    public static void loadSizedWithPlaceholder(ValueHolder valueHolder, String str, @DrawableRes int i, ImageView imageView, int i2, int i3) {
        RequestOptions requestOptions = new RequestOptions().l();
        if (i > 0) {
            requestOptions.e(i).f(i).g(i);
        }
        requestOptions.b(i2, i3).b(DiskCacheStrategy.e).l();
        getRequestManager(valueHolder)
                .a(str)
                .a(requestOptions)
                .a(imageView);
    }

    public static void loadSizedWithListener(ValueHolder valueHolder, ImageView imageView, String str, @DrawableRes int i, com.bumptech.glide.j glideOptions, DiskCacheStrategy diskCacheStrategy, int i2, int i3) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.e(i).g(i).f(i)
                .b(i2, i3)
                .l()
                .b(diskCacheStrategy);
        getRequestManager(valueHolder)
                .a(str)
                .a(glideOptions)
                .a(requestOptions)
                .a(imageView);
    }

    public static void loadSizedWithStrategy(ValueHolder valueHolder, ImageView imageView, String str, @DrawableRes int i, DiskCacheStrategy diskCacheStrategy, int i2, int i3) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.e(i).g(i).f(i)
                .b(i2, i3)
                .l()
                .b(diskCacheStrategy);
        getRequestManager(valueHolder)
                .a(str)
                .a(requestOptions)
                .a(imageView);
    }

    public static void loadSizedCached(ValueHolder valueHolder, ImageView imageView, String str, @DrawableRes int i, int i2, int i3) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.e(i).g(i).f(i)
                .b(i2, i3)
                .l().d(true)
                .b(DiskCacheStrategy.c);
        getRequestManager(valueHolder)
                .a(str)
                .a(requestOptions)
                .a(imageView);
    }

    public static void loadPlain(ValueHolder valueHolder, ImageView imageView, String str, @DrawableRes int i) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.e(i).g(i).f(i)
                .p()
                .b(DiskCacheStrategy.c);
        getRequestManager(valueHolder)
                .a(str)
                .a(requestOptions)
                .a(imageView);
    }

    public static void loadSizedWithListenerAndPlaceholder(ValueHolder valueHolder, ImageView imageView, String str, @DrawableRes int i, int i2, int i3, SimpleRequestListener simpleRequestListener) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.e(i).g(i).f(i)
                .b(i2, i3)
                .l()
                .b(DiskCacheStrategy.c);
        getRequestManager(valueHolder)
                .a(str)
                .a(requestOptions)
                .a(simpleRequestListener)
                .a(imageView);

    }

    /**
     * Delegates unchanged to loadSizedWithListenerAndPlaceholder.
     */
    public static void loadSizedListener(ValueHolder valueHolder, ImageView imageView, String str, @DrawableRes int i, int i2, int i3, SimpleRequestListener simpleRequestListener) {
        loadSizedWithListenerAndPlaceholder(valueHolder, imageView, str, i, i2, i3, simpleRequestListener);
    }

    /**
     * Passes a null listener. loadRoundedWithFallback checks for null before every callback.
     */
    public static void loadRoundedDefault(ValueHolder valueHolder, ImageView imageView, String str, @DrawableRes int i, int i2) {
        loadRoundedWithFallback(valueHolder, imageView, str, i, i2, null);
    }

    /**
     * On failure the ImageView gets a rounded bitmap made from resource i, and the caller's
     * listener is still notified afterwards.
     */
    public static void loadRoundedWithFallback(ValueHolder valueHolder, final ImageView imageView, String str, @DrawableRes final int i, final int i2, final SimpleRequestListener simpleRequestListener) {
        new RequestOptions()
                .e(i).f(i)
                .l().d(true);

        // i2 goes both into this transform and into toRoundedCorners in the failure path, so both
        // results use the same value.
        RequestOptions load = RequestOptions.a(new RoundedCornersTransform(i2))
                .b(DiskCacheStrategy.c);
        RequestBuilder<Drawable> load2 = getRequestManager(valueHolder).a(str).a(load);

        // Wraps the caller's listener so that null can be passed and the failure path can be
        // replaced.
        load2.a(new SimpleRequestListener() {
            @Override
            public boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean z) {
                return onResourceResult((Drawable) obj, obj2, target, dataSource, z);
            }

            // Returning false lets the target display the resource. A caller's listener can return
            // true to take over instead.
            @Override
            public boolean onResourceResult(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean z) {
                if (simpleRequestListener != null) {
                    return simpleRequestListener.onResourceResult(drawable, obj, target, dataSource, z);
                }
                return false;
            }

            // Returning true tells Glide the failure is handled, so the target does not set its
            // own error image over the bitmap set here.
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object obj, Target target, boolean z) {
                // 加载失败时用占位图生成圆角图显示
                try {
                    // Any exception from decoding or scaling is printed and swallowed, so the
                    // caller's listener below is still called. getWidth() and getHeight() give the
                    // current layout size, which is 0 before the view has been laid out.
                    Bitmap decodeResourceSafe = ImageUtils.decodeResourceSafe(Core.getInstance().getResources(), i);
                    imageView.setImageBitmap(ImageUtils.toRoundedCorners(ImageUtils.cropAndScale(decodeResourceSafe, imageView.getWidth(), imageView.getHeight()), i2));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                if (simpleRequestListener != null) {
                    simpleRequestListener.onLoadFailed(e, obj, target, z);
                }
                return true;
            }
        });

        load2.a(imageView);
    }

    /**
     * Delegates with resource id 0.
     */
    public static void loadCropped(ValueHolder valueHolder, ImageView imageView, String str) {
        loadCropped(valueHolder, imageView, str, 0);
    }

    public static void loadWithRequestListener(ValueHolder valueHolder, ImageView imageView, String str, RequestListener requestListener) {
        RequestOptions load = RequestOptions.a(new l())
                .t()
                .b(DiskCacheStrategy.c);
        getRequestManager(valueHolder)
                .a(str)
                .a(requestListener)
                .a(load)
                .a(imageView);
    }

    public static void loadCropped(ValueHolder valueHolder, ImageView imageView, String str, @DrawableRes int i) {
        RequestOptions load = RequestOptions.a(new l())
                .t()
                .e(i).g(i).f(i)
                .b(DiskCacheStrategy.c);
        getRequestManager(valueHolder)
                .a(str)
                .a(load)
                .a(imageView);
    }

    public static void loadCircleWithBorder(ValueHolder valueHolder, ImageView imageView, String str, float f, int i, @DrawableRes int i2) {
        new RequestOptions().e(i2).g(i2).f(i2)
                .l();
        RequestOptions load = RequestOptions.a(new CircleBorderTransform(f, i))
                .b(DiskCacheStrategy.c);
        getRequestManager(valueHolder)
                .a(str)
                .a(load)
                .a(imageView);
    }

    public static void loadCircleWithListener(ValueHolder valueHolder, ImageView imageView, String str, float f, int i, @DrawableRes int i2, RequestListener requestListener) {
        new RequestOptions().e(i2).g(i2).f(i2)
                .l();
        RequestOptions load = RequestOptions.a(new CircleBorderTransform(f, i))
                .b(DiskCacheStrategy.c);
        getRequestManager(valueHolder)
                .a(str)
                .a(requestListener)
                .a(load)
                .a(imageView);
    }

    public static void loadCircleResource(ValueHolder valueHolder, ImageView imageView, @DrawableRes int i, float f, int i2) {

        new RequestOptions()
                .l();
        RequestOptions load = RequestOptions.a(new CircleBorderTransform(f, i2))
                .b(DiskCacheStrategy.c);
        getRequestManager(valueHolder)
                .a(Integer.valueOf(i))
                .a(load)
                .a(imageView);
    }

    /**
     * get() blocks the calling thread until the file is ready. A failed load surfaces as
     * ExecutionException and an interrupted wait as InterruptedException.
     */
    public static File downloadFile(ValueHolder valueHolder, String str, int i, int i2) throws ExecutionException, InterruptedException {
        return getRequestManager(valueHolder).a(str).d(i, i2).get();
    }

    /**
     * Same chain as downloadFile, including the blocking get().
     */
    public static File downloadFileSync(ValueHolder valueHolder, String str, int i, int i2) throws InterruptedException, ExecutionException {
        return getRequestManager(valueHolder).a(str).d(i, i2).get();
    }

    /**
     * Fragments are checked before Activities. Anything that matches none of the four types is
     * cast to Context, so other value types throw ClassCastException. A null ValueHolder throws
     * NullPointerException.
     */
    private static RequestManager getRequestManager(ValueHolder valueHolder) {
        if (valueHolder.getValue() instanceof Fragment) {
            return Glide.a((Fragment) valueHolder.getValue());
        }
        if (valueHolder.getValue() instanceof android.support.v4.app.Fragment) {
            return Glide.a((android.support.v4.app.Fragment) valueHolder.getValue());
        }
        if (valueHolder.getValue() instanceof Activity) {
            return Glide.a((Activity) valueHolder.getValue());
        }
        if (valueHolder.getValue() instanceof FragmentActivity) {
            return Glide.a((FragmentActivity) valueHolder.getValue());
        }
        return Glide.c((Context) valueHolder.getValue());
    }


}
