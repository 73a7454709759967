// Stand-in for the Alibaba OpenIM (Baichuan) SDK: base of the customisations; holds the point it is bound to.
package com.alibaba.mobileim.aop;

public class BaseAdvice {
    protected final Pointcut pointcut;

    public BaseAdvice(Pointcut pointcut) {
        this.pointcut = pointcut;
    }
}
