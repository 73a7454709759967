package com.bridarex.parent.article.inter;

/**
 * Success passes the resolved video object; failure passes an error category and a status code.
 */
public interface OnGetPlayAddressCallBack<T> {
    /**
     * 获取视频播放地址成功
     */
    void onGetPlayAddressSuccess(T video);

    /**
     *获取视频播放地址失败。
     * @param category 错误类型
     * @param status 错误码
     */
    void onGetPlayAddressFail(int category, String status);
}
