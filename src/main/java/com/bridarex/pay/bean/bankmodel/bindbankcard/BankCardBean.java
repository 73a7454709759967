/*
 * Bound card list response; the nested BankCardBean holds bindbankcard.Result entries, a different
 * type from the Result used by newbindbankcard.BankCardBean.
 */
package com.bridarex.pay.bean.bankmodel.bindbankcard;

import java.util.List;
import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 已绑定的银行卡列表（旧版）。
 */
public class BankCardBean extends BaseOutDo {
    private BankCardBean data;
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    @Override
    public BankCardBean getData() {
        return data;
    }

    public void setData(BankCardBean data) {
        this.data = data;
    }
}
