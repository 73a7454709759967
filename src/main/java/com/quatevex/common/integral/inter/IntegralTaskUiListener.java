/*
 * UI callback that receives the IntegralTaskBean of a successfully reported task.
 */
package com.quatevex.common.integral.inter;

import com.quatevex.common.integral.bean.IntegralTaskBean;

public interface IntegralTaskUiListener {

    void reportIntegralSuccess(IntegralTaskBean integralTaskBean);
}
