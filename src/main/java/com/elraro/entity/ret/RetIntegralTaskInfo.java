package com.elraro.entity.ret;

import com.elraro.entity.IntegralTaskInfo;

public class RetIntegralTaskInfo extends RetMessage{
	IntegralTaskInfo integralTaskInfo;

	public IntegralTaskInfo getIntegralTaskInfo() {
		return integralTaskInfo;
	}

	public void setIntegralTaskInfo(IntegralTaskInfo integralTaskInfo) {
		this.integralTaskInfo = integralTaskInfo;
	}
}
