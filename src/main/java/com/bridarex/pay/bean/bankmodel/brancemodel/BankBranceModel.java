/*
 * Branch list response; the nested BankBranceModel that getData returns holds a list of
 * brancemodel.Result entries, null until setResult runs.
 */
package com.bridarex.pay.bean.bankmodel.brancemodel;

import java.util.List;
import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 开户网点列表。
 */
public class BankBranceModel extends BaseOutDo {
    private BankBranceModel data;
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    @Override
    public BankBranceModel getData() {
        return data;
    }

    public void setData(BankBranceModel data) {
        this.data = data;
    }
}
