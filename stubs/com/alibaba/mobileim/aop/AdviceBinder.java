// Stand-in for the Alibaba OpenIM (Baichuan) SDK: keeps which customisation class is bound to each point.
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> ADVICES = new EnumMap<>(PointCutEnum.class);

    public static synchronized void bindAdvice(PointCutEnum pointCut, Class<?> advice) {
        ADVICES.put(pointCut, advice);
    }

    public static synchronized Class<?> getAdvice(PointCutEnum pointCut) {
        return ADVICES.get(pointCut);
    }
}
