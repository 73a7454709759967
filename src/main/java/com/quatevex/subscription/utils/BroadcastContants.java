package com.quatevex.subscription.utils;

/**
 * 通知内容类别
 */
public class BroadcastContants {

    /*退出登录*/
    public static final int LOGOUT = 1;

    /*收到推送消息*/
    public static final int PUSH_MESSAGE = 2;

    /*其他手机登录当前账号*/
    public static final int PUSH_OTHER_PHONE = 3;
}
