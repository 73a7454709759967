/*
 * Integer codes for broadcast kinds: logout, incoming push message, and login from another device.
 */
package com.bridarex.utils;

public class BroadcastContants {

    public final static int LOGOUT = 1; // 退出登录
    public final static int PUSH_MESSAGE = 2; // 接收push消息
    public static final int PUSH_OTHER_PHONE = 3; // 异地登录

}
