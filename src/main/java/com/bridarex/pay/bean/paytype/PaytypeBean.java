package com.bridarex.pay.bean.paytype;

import java.util.List;
import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 可用的支付方式列表。
 */
public class PaytypeBean extends BaseOutDo {
    private PaytypeBean data;
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    @Override
    public PaytypeBean getData() {
        return data;
    }

    public void setData(PaytypeBean data) {
        this.data = data;
    }
}
