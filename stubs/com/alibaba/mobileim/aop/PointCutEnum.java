// Stand-in for the Alibaba OpenIM (Baichuan) SDK: the points that customisations can be bound to.
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    CHATTING_FRAGMENT_UI_POINTCUT, CHATTING_FRAGMENT_OPERATION_POINTCUT, NOTIFICATION_POINTCUT, YWSDK_GLOBAL_CONFIG_POINTCUT
}
