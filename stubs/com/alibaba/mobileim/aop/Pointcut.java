// Stand-in for the Alibaba OpenIM (Baichuan) SDK: the point in the SDK's screens that a customisation is bound to.
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
