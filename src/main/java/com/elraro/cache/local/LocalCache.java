package com.elraro.cache.local;

import android.content.Context;

import com.elraro.common.cache.DataCache;

/**
 * The user's locally stored data (the data cache in memory and in its database), cleared when the
 * user signs out.
 */
public class LocalCache {

    public LocalCache(Context context) {
        DataCache.setAppContext(context.getApplicationContext());
    }

    public void clear() {
        DataCache.getInstance().clear();
    }
}
