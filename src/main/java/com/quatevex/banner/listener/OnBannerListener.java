package com.quatevex.banner.listener;

/**
 * 类描述：点击事件监听接口
 */
public interface OnBannerListener {
    /**
     * 点击回调
     *
     * @param position 位置
     */
    void OnBannerClick(int position);
}
