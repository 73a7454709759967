package com.bridarex.chat.util.glideinterceptor;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

public class ModelLoader2 implements StreamModelLoader<String> {

    private BaseDataFetcher dataFetcher;

    public ModelLoader2() {
        dataFetcher = new BaseDataFetcher();
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(String model, int width, int height) {
        // One fetcher instance is reused for every model. Each call overwrites the URL of the
        // previous one.
        dataFetcher.setUrl(model);
        return dataFetcher;
    }

    /**
     * Reads the flag of that single shared fetcher.
     */
    public boolean isLoadFromServer(){
        return dataFetcher.isLoadDataFromServer();
    }
}
