/*
 * Bound card list response for the newbindbankcard package; its nested BankCardBean holds Result
 * entries of that package, not bindbankcard.Result.
 */
package com.bridarex.pay.bean.bankmodel.newbindbankcard;

import java.util.List;
import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 已绑定的银行卡列表。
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
