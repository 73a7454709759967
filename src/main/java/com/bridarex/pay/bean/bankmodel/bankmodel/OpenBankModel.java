/*
 * Bank list response; the nested OpenBankModel holds a list of bankmodel.Result, each an id and a
 * name, a different class from the other Result types.
 */
package com.bridarex.pay.bean.bankmodel.bankmodel;

import java.util.List;
import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 开户银行列表。
 */
public class OpenBankModel extends BaseOutDo {
    private OpenBankModel data;
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    @Override
    public OpenBankModel getData() {
        return data;
    }

    public void setData(OpenBankModel data) {
        this.data = data;
    }
}
