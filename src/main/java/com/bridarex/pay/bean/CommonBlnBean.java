/*
 * Response reduced to one boolean; data is another CommonBlnBean, and its result reads false when
 * never set.
 */
package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 只带一个布尔结果的应答。
 */
public class CommonBlnBean extends BaseOutDo {
    private CommonBlnBean data;
    private boolean result;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public CommonBlnBean getData() {
        return data;
    }

    public void setData(CommonBlnBean data) {
        this.data = data;
    }
}
