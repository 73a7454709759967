package com.elraro.zthome.libopenim.custom;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;

/**
 * The chatting page's UI customisation bound at the UI point cut. It changes nothing, so the
 * kit's own chatting page layout is used.
 */
public class ChattingUICustom extends BaseAdvice {

    public ChattingUICustom(Pointcut pointcut) {
        super(pointcut);
    }
}
