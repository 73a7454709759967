/*
 * Province and city list response; the nested BankCityModel holds a list of this package's Result,
 * each a province with its City entries.
 */
package com.bridarex.pay.bean.bankmodel.bankcitymodel;

import java.util.List;
import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 开户省市列表。
 */
public class BankCityModel extends BaseOutDo {
    private BankCityModel data;
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    @Override
    public BankCityModel getData() {
        return data;
    }

    public void setData(BankCityModel data) {
        this.data = data;
    }
}
