/*
 * Glide stream loader for String models that gives each request a new ProgressDataFetcher built
 * with the same LoadStateListener. isLoadFromServer therefore reads that one shared flag, which
 * any fetcher holding the listener may set.
 */
package com.bridarex.chat.util.glideinterceptor;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

public class ModelLoader implements StreamModelLoader<String> {

    /**
     * 监控状态
     */
    private LoadStateListener listener;

    public ModelLoader() {
        listener = new LoadStateListener();
    }

    public ModelLoader(LoadStateListener listener) {
        this.listener = listener;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(String model, int width, int height) {
        // A fresh fetcher is created per request, but the listener is not, so the flag covers
        // every request made through this loader.
        return new ProgressDataFetcher(model,listener);
    }

    public boolean isLoadFromServer(){
        return listener.isLoadFromServer();
    }
}
