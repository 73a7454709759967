package com.bridarex.pay.bean.recordmodel;

import java.util.List;
import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 收支 / 提现记录列表。
 */
public class ExtralRecordModel extends BaseOutDo {
    private ExtralRecordModel data;
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    @Override
    public ExtralRecordModel getData() {
        return data;
    }

    public void setData(ExtralRecordModel data) {
        this.data = data;
    }
}
