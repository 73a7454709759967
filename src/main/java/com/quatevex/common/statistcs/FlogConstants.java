/*
 * Holds string event IDs in nested interfaces; ShareEvent holds one.
 */
package com.quatevex.common.statistcs;

public class FlogConstants {

    /**
     * WeChat share errors get their own key here, while the share try and success IDs live in
     * UmengContant.Event.
     */
    public interface ShareEvent {

        //微信分享错误。
        public static final String SHARE_WX_ERROR = "share_wx_error";
    }
}
