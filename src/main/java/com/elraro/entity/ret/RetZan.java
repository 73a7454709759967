package com.elraro.entity.ret;

import com.elraro.entity.IntegralTaskInfo;
import com.elraro.entity.Zan;

/** 点赞的答复: the like added and the integral task it completed. */
public class RetZan extends RetMessage {

    private Zan zan;

    private IntegralTaskInfo integralTaskInfo;

    public Zan getZan() {
        return zan;
    }

    public IntegralTaskInfo getIntegralTaskInfo() {
        return integralTaskInfo;
    }
}
