/*
 * Reports the outcome of image loads that the model loader fetched from the server, tagging each
 * event with the interface address given at construction.
 */
package com.bridarex.school.adapter;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bridarex.chat.util.glideinterceptor.ModelLoader2;
import com.elraro.trunk.libflog.FLog;

public class GlideLoadListener implements RequestListener{
    private ModelLoader2 modelLoader;
    private String itfAddress;
    public GlideLoadListener(ModelLoader2 modelLoader, String itfAddress) {
        this.modelLoader = modelLoader;
        this.itfAddress = itfAddress;
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        // A failure is logged as "0". Returning false leaves Glide's usual failure handling in
        // place.
        if(modelLoader.isLoadFromServer()) { // 只需要记录从服务端下载的请求
            FLog.Appload.onEvent("system_core", "download_resource", itfAddress, "", "0");
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        // A success is logged as "1". Returning false lets Glide set the resource on the target as
        // usual.
        if(modelLoader.isLoadFromServer()) { // 只需要记录从服务端下载的请求
            FLog.Appload.onEvent("system_core", "download_resource", itfAddress, "", "1");
        }
        return false;
    }
}
