/*
 * Holds one app-wide ParamsStore named by SP_APP_NAME, created lazily through getInstance, along
 * with a static sign key.
 */
package com.bridarex.base.params;

import com.quatevex.common.utils.params.ParamsStore;

public class AppParams {

	private ParamsStore paramsCache;
	private static AppParams instance;

	private static String signKey = "YOUR_SIGN_KEY";

	public static String getSignKey() {
		return signKey;
	}

	private AppParams() {
		paramsCache = new ParamsStore.Builder2().name(
				ParamsCacheKeys.SP_APP_NAME).build();

		// When the instance is built, it sets four memory flags to true: active, welcome UI, home
		// UI and auto login.
		paramsCache.putMemory(ParamsCacheKeys.MemoryKeys.IS_ACTIVE,
				true);
        paramsCache.putMemory(ParamsCacheKeys.MemoryKeys.WELCOM_UI,
                true);
        paramsCache.putMemory(ParamsCacheKeys.MemoryKeys.HOME_UI,
                true);
        paramsCache.putMemory(ParamsCacheKeys.MemoryKeys.AUTO_LOGIN,
                true);
    }

	/**
	 * This method is synchronized so that concurrent first calls still create only one instance.
	 */
	public synchronized static AppParams getInstance() {
		if (instance == null) {
			instance = new AppParams();
		}
		return instance;
	}

    public ParamsStore getParamsCache() {
		return paramsCache;
	}

}
