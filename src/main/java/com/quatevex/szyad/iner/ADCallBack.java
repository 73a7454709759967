/*
 * Lifecycle callbacks for one ad of type T: presentation with a duration string, failure with an
 * AdError, skip, dismissal, countdown ticks and clicks with the clicked image and tap coordinates,
 * plus the error codes reported with failures.
 */
package com.quatevex.szyad.iner;

import com.quatevex.szyad.bean.AdError;
import com.quatevex.szyad.bean.AdImageBean;
import com.quatevex.szyad.bean.CoordinateBean;

/**
 * 广告回调
 */
public interface ADCallBack<T> {
    /**
     * 错误代码
     */
    int ERROR_NO_PERMISSIONS = 1001; //无权限
    int ERROR_AD_DATA_NULL = 1002; //接口返回参数为空
    int ERROR_AD_DATA_INVALID = 1003; //接口返回参数无效
    int ERROR_AD_SPACE_NULL = 1004;
    int ERROR_AD_IMAGE_NULL = 1005; //广告图为空
    int ERROR_AD_IMAGE_EXCEPTION = 1006; //广告图 获取异常
    /**
     * Same value as AdsConstant.ERROR_AD_VIEW_NULL_CODE.
     */
    int ERROR_AD_VIEW_NULL = 1007;


    /**
     * 广告加载完毕
     */
    void onADPresent(T t, String advertDuration);

    /**
     * 广告加载失败
     */
    void onNoAD(AdError error);

    /**
     * 跳过广告
     */
    void onADSkipClick();

    /**
     * 结束广告
     */
    void onADDismissed();

    void onADTick(long millisUntilFinished);

    /**
     * 点击广告
     */
    void onADClicked(T t, AdImageBean bean, CoordinateBean coordinateBean);

}
