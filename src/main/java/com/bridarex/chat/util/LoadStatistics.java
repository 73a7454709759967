/*
 * Reports image load outcomes to FLog as "download_resource" events under "im", with "1" for
 * success and "0" for failure. Two listener kinds feed these calls: a Glide RequestListener that
 * counts only loads the given ModelLoader marks as coming from the server, and a
 * SimpleRequestListener subclass that counts only first-resource results.
 */
package com.bridarex.chat.util;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bridarex.chat.util.glideinterceptor.ModelLoader;
import com.bridarex.pay.base.util.LogUtil;
import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.utils.image.SimpleRequestListener;

public class LoadStatistics {

    private static final String TAG = "LoadStatistics";

    public static void onLoadSuccess(){
        LogUtil.debug(TAG,"onLoadSuccess");
        FLog.Appload.onEvent("system_core", "download_resource",
                             "im","", "1");
    }

    public static void onLoadFail() {
        LogUtil.debug(TAG,"onLoadFail");
        FLog.Appload.onEvent("system_core", "download_resource",
                "im", "", "0");
    }

    public static LoadStatisticsListener createListener() {
        return new LoadStatisticsListener();
    }

    /**
     * A Glide listener for loads made through the loader: only a load that reached the server is
     * counted (as the school list's GlideLoadListener does).
     */
    public static <R> RequestListener<String, R> createGlideLoadListener(final ModelLoader modelLoader, Class<R> resourceClass) {
        // Both callbacks return false so Glide still runs its default handling and updates the
        // target.
        return new RequestListener<String, R>() {
            @Override
            public boolean onException(Exception e, String model, Target<R> target, boolean isFirstResource) {
                // Read when the callback fires, so it reflects the loader's state at that moment.
                if (modelLoader.isLoadFromServer()) {
                    onLoadFail();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(R resource, String model, Target<R> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (modelLoader.isLoadFromServer()) {
                    onLoadSuccess();
                }
                return false;
            }
        };
    }

    public static class LoadStatisticsListener extends SimpleRequestListener {

        @Override
        public void onLoadError(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // Failures with a null model are not counted, and neither are results after the first
            // resource of a request.
            if (model != null && isFirstResource) {
                LoadStatistics.onLoadFail();
            }
        }

        @Override
        public void onResourceLoaded(Drawable resource, Object model, Target<Drawable> target, boolean isFirstResource) {
            // Success ignores the model and depends only on isFirstResource.
            if (isFirstResource) {
                LoadStatistics.onLoadSuccess();
            }
        }
    }
}
