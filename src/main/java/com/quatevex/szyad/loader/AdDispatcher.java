/*
 * Routes one ad record to a display loader by channel code: a null record fails at once with error
 * 1002 through onNoAD, channel "10" goes to TenSocialSplashLoader with the app and placement ids,
 * "17" goes to SplashAdController, and any other code, null included, goes to
 * ThirdPartyImageLoader, which receives the channel as its position string.
 */
package com.quatevex.szyad.loader;

import com.quatevex.szyad.bean.AdError;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.iner.ADCallBack;
import com.quatevex.szyad.iner.ADViewListener;

/**
 * 广告加载分发
 */

public class AdDispatcher {

    private ADCallBack callBack;
    private ADViewListener viewListener;

    public AdDispatcher(ADCallBack callBack, ADViewListener viewListener) {
        this.callBack = callBack;
        this.viewListener = viewListener;
    }

    public void dispatch(String channel, AdvBean advBean, String adAppId, String adPlaceId) {
        if (advBean == null) {
            //广告为null
            callBack.onNoAD(new AdError(1002, "advertising data is null"));

        } else {
            if ("10".equals(channel)) {
                //广点通
                TenSocialSplashLoader.create(callBack, viewListener).show(advBean, adAppId, adPlaceId);

            } else if ("17".equals(channel)) {
                SplashAdController.create(callBack, viewListener).show(advBean);

            } else {
                //其他平台的图片广告
                ThirdPartyImageLoader.create(callBack, viewListener).show(advBean, channel);
            }
        }
    }

}
