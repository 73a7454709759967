/*
 * Loads icon drawables for IconSpan, from a drawable resource or from a URL, and caches them as
 * weak references keyed by resource id or URL. A lookup returns the cached reference while its
 * drawable is alive. Otherwise it returns null and starts a fetch, unless RunningTasks shows one
 * already running for that key. A finished fetch sizes the drawable to its intrinsic bounds,
 * caches it and calls the listener's onGetIcon, so a later lookup finds it. Fetches need a context
 * from attach; after detach they release their task key without caching anything.
 */
package com.bridarex.video.tab.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bridarex.pay.base.util.LogUtil;
import com.bridarex.pay.base.util.TaskExecutor;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class IconGetter {
    private static final String TAG = "IconGetter";
    private static IconGetter instance;
    /**
     * Fallback width in pixels for spans whose icon is not available yet; 14 is converted by
     * DisplayUtils.dpToPx with Core.getContext(), once, when the class is first loaded.
     */
    private static final int iconSize = DisplayUtils.dpToPx(Core.getContext(), 14.0F);
    private RunningTasks runningTasks = new RunningTasks();
    /**
     * Weak values let cached drawables be collected; a collected entry is removed on its next
     * lookup and fetched again.
     */
    private Map<String, WeakReference<Drawable>> networkCache = new HashMap<>();
    private SparseArray<WeakReference<Drawable>> resourceCache = new SparseArray<>();

    public static IconGetter getInstance() {
        if (instance == null) {
            synchronized (IconGetter.class) {
                if (instance == null) {
                    instance = new IconGetter();
                }
            }
        }
        return instance;
    }

    private Context context;
    private IconGetterListener listener;

    private void initialize() {
    }

    public IconGetter setListener(IconGetterListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns null, so every miss in loadResourceIcon or loadNetworkIcon hands the caller null
     * rather than a reference.
     */
    private WeakReference<Drawable> emptyDrawableRef() {
        return null;
    }

    /**
     * The stored context supplies resources and the image-load holder; fetches that find it null
     * are dropped.
     */
    public void attach(Context context) {
        try {
            this.context = context;
            initialize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void detach() {
        this.context = null;
    }

    private boolean isAttached() {
        return this.context != null;
    }

    public int getIconSize() {
        return iconSize;
    }

    /**
     * A non-empty URL takes precedence over the resource id, and a null span yields null. The
     * result is null while the icon is still being fetched.
     */
    public WeakReference<Drawable> loadIcon(IconSpan iconSpan) {
        return iconSpan == null ? null :
                (TextUtils.isEmpty(iconSpan.getUrl()) ? loadResourceIcon(iconSpan.getResId())
                        : loadNetworkIcon(iconSpan.getUrl()));
    }

    private WeakReference<Drawable> loadResourceIcon(@DrawableRes int resId) {
        try {
            // The resource cache is locked because background tasks write to it.
            synchronized (resourceCache) {
                WeakReference<Drawable> drawableRef = resourceCache.get(resId);
                if (drawableRef != null) {
                    Drawable drawable = drawableRef.get();
                    if (drawable != null) {
                        return drawableRef;
                    } else {
                        resourceCache.remove(resId);
                    }
                }
            }
            // Reached on a miss or a collected entry; the fetch is asynchronous, so this call
            // still returns null.
            fetchResourceIcon(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emptyDrawableRef();
    }

    private WeakReference<Drawable> loadNetworkIcon(String url) {
        try {
            WeakReference<Drawable> drawableRef = networkCache.get(url);
            if (drawableRef != null) {
                Drawable drawable = drawableRef.get();
                if (drawable != null) {
                    LogUtil.log(TAG, "网络图片，已有-->" + url);
                    return drawableRef;
                } else {
                    networkCache.remove(url);
                }
            }
            fetchNetworkIcon(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emptyDrawableRef();
    }

    private void fetchResourceIcon(final int resId) {
        // false means this call has just registered resId and owns the task; true means a fetch
        // for it is already in flight, so nothing more is started.
        if (!runningTasks.tryBeginResourceTask(resId)) {
            if (!isAttached()) {
                // Release the key at once, since no task will run to release it.
                runningTasks.endResourceTask(resId);
            } else {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Attachment is checked again because detach may run between
                            // scheduling and execution.
                            if (!isAttached()) {
                                runningTasks.endResourceTask(resId);
                                return;
                            }
                            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), resId, null);
                            // Spans measure and draw from getBounds, so bounds must be set before
                            // the drawable is cached.
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                            synchronized (resourceCache) {
                                resourceCache.put(resId, new WeakReference<>(drawable));
                            }
                            if (listener != null) {
                                listener.onGetIcon();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after success or any caught exception, so the key is freed and a
                        // later lookup can retry.
                        runningTasks.endResourceTask(resId);
                    }
                });
            }
        }
    }

    private void fetchNetworkIcon(final String url) {
        LogUtil.log(TAG, "loadDrawableSync-->" + url);
        // Same contract as the resource path: true means this URL is already being loaded.
        if (runningTasks.tryBeginUrlTask(url)) {
            LogUtil.log(TAG, "loadDrawableSync 已在任务中-->" + url);
        } else if (!isAttached()) {
            LogUtil.log(TAG, "loadDrawableSync isn't running-->" + url);
            runningTasks.endUrlTask(url);
        } else {
            LogUtil.log(TAG, "loadDrawableSync 执行任务-->" + url);
            // The result arrives later through this target's callbacks.
            ImageLoader.load(new ValueHolder(context), url, 0, new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                    handleResource((Drawable) resource, glideAnimation);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // Release the URL so a later call can fetch it again.
                    runningTasks.endUrlTask(url);
                }

                // Caches only while still attached; the URL key is released on the detached path,
                // after success and after a caught exception.
                public void handleResource(final Drawable drawable, GlideAnimation<? super Drawable> glideAnimation) {
                    try {
                        if (!isAttached()) {
                            LogUtil.log(TAG, "loadDrawableSync isn't running-->" + url);
                            runningTasks.endUrlTask(url);
                            return;
                        }
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        networkCache.put(url, new WeakReference<>(drawable));

                        LogUtil.log(TAG, "网络图片加载完成-->" + url);
                        if (listener != null) {
                            listener.onGetIcon();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    runningTasks.endUrlTask(url);
                }
            });
        }
    }
}
