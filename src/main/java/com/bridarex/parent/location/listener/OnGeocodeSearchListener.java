/*
 * Receives reverse-geocoding outcomes as a status code plus city name and area code.
 */
package com.bridarex.parent.location.listener;

import android.support.annotation.Nullable;

/**
 * description: 地址编码接口
 */
public interface OnGeocodeSearchListener {
    int AD_CODE_OK = 0x12001;
    int AD_CODE_ERROR = 0x12004;

    /**
     * With AD_CODE_ERROR both strings are null.
     */
    void onAdCode(int code, @Nullable String cityName, @Nullable String adCode);
}
