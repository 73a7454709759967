package com.quatevex.libszyadview.model;

import com.quatevex.libszyadview.ad.bean.AdBean;

/**
 * The answer of an ad request: the space and its ads, or null with the error message.
 */
public interface AdDetailsCallback {
    void onResponse(AdBean postResponse, String errMsg);
}
