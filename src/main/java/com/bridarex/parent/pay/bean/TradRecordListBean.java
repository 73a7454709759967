/*
 * Wraps one page of records in a single list whose rows are the nested TradRecordBean, a lighter
 * record with only id, type, purpose, remark, time and amount. The page holds no count or page
 * number of its own.
 */
package com.bridarex.parent.pay.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the income and expense records (/wallet/listInOutDetail).
 */
public class TradRecordListBean implements Serializable {

    /**
     * Null until setDataList runs, so callers must tell it apart from an empty page before
     * iterating.
     */
    private List<TradRecordBean> dataList;

    public List<TradRecordBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<TradRecordBean> dataList) {
        this.dataList = dataList;
    }

    public static class TradRecordBean implements Serializable {

        /**
         * A primitive long, so an unset id reads as 0, not null.
         */
        private long id;
        private String type; // "0" income, else expense
        private String purpose;
        private String remark;
        private String createTimeStr;
        /**
         * Kept as text, like the amount of BalanceDetailBean, and not parsed here.
         */
        private String amount;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPurpose() {
            return purpose;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
