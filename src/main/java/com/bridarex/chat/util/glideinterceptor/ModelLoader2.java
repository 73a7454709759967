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
        // A new fetcher instance is created for every model. The field keeps the most recent one.
        BaseDataFetcher fetcher = new BaseDataFetcher();
        fetcher.setUrl(model);
        dataFetcher = fetcher;
        return fetcher;
    }

    /**
     * Reads the flag of the most recently created fetcher.
     */
    public boolean isLoadFromServer(){
        return dataFetcher.isLoadDataFromServer();
    }
}
