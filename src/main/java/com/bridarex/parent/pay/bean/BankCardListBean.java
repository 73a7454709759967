/*
 * Models a list of bank cards, each a BankInfo entry holding the card's id, full number, trailing
 * digits, bank name and logo, account, a branch-style number and a default flag. Both classes
 * extend BaseBean and only store and return values, with no validation or derived fields. The
 * default flag has two readers, isDefaultView and getDefaultView, which return the same field.
 */
package com.bridarex.parent.pay.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.List;

public class BankCardListBean extends BaseBean{
    /**
     * Null until setDataList runs, so callers must handle a null as well as an empty list; the
     * setter stores the given reference.
     */
    private List<BankInfo> dataList;

    public List<BankInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<BankInfo> dataList) {
        this.dataList = dataList;
    }

    public static class BankInfo extends BaseBean {
        private String accountBankId;
        private String bankCardNumber;
        private String bankLogo;
        private String bankName;
        private String bankCardNumberEnd;
        /**
         * Primitive, so it reads false when never set; both isDefaultView and getDefaultView
         * return it.
         */
        private boolean defaultView;
        private String bankAccount;
        private String bankDotNo;

        public String getBankDotNo() {
            return bankDotNo;
        }

        public void setBankDotNo(String bankDotNo) {
            this.bankDotNo = bankDotNo;
        }

        public String getAccountBankId() {
            return accountBankId;
        }

        public void setAccountBankId(String accountBankId) {
            this.accountBankId = accountBankId;
        }

        public boolean isDefaultView() {
            return defaultView;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public boolean getDefaultView() {
            return defaultView;
        }

        public void setDefaultView(boolean defaultView) {
            this.defaultView = defaultView;
        }

        public String getBankCardNumberEnd() {
            return bankCardNumberEnd;
        }

        public void setBankCardNumberEnd(String bankCardNumberEnd) {
            this.bankCardNumberEnd = bankCardNumberEnd;
        }

        public String getBankCardNumber() {
            return bankCardNumber;
        }

        public void setBankCardNumber(String bankCardNumber) {
            this.bankCardNumber = bankCardNumber;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankLogo() {
            return bankLogo;
        }

        public void setBankLogo(String bankLogo) {
            this.bankLogo = bankLogo;
        }
    }
}
