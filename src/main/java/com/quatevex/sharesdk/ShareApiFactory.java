/*
 * Maps a platform to its backend. WECHAT_MOMENTS and WECHAT_FRIENDS get a WxShareApi, QZONE and QQ
 * get a QqShareApi, and any other value leaves the result null.
 */
package com.quatevex.sharesdk;

import android.app.Activity;

import com.quatevex.sharesdk.qq.QqShareApi;
import com.quatevex.sharesdk.weixin.WxShareApi;

/**
 * Picks the share implementation for a platform; null when none fits.
 */
class ShareApiFactory {

    public static ShareApi create(Activity activity, SharePlatform platform) {
        ShareApi shareApi = null;
        // Switching on a null enum throws NullPointerException, so the platform must be set before
        // this is called.
        switch (platform) {
            case WECHAT_MOMENTS:
            case WECHAT_FRIENDS:
                shareApi = new WxShareApi(activity);
                break;
            case QZONE:
            case QQ:
                shareApi = new QqShareApi(activity);
                break;
        }
        return shareApi;
    }

}
