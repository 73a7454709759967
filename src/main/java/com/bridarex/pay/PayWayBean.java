/*
 * Lists the pay ways a tuition bill offers, each as a nested PayWay. The fields start at Java
 * defaults, false and null, until set.
 */
package com.bridarex.pay;

import java.util.ArrayList;

/**
 * 学费账单可用的支付方式；enableAppletPay 表示微信支付走小程序。
 */
public class PayWayBean {
    private boolean enableAppletPay;
    /**
     * Null, not empty, until setResult runs; the list is stored as passed, not copied.
     */
    private ArrayList<PayWay> result;

    public boolean isEnableAppletPay() {
        return enableAppletPay;
    }

    public void setEnableAppletPay(boolean enableAppletPay) {
        this.enableAppletPay = enableAppletPay;
    }

    public ArrayList<PayWay> getResult() {
        return result;
    }

    public void setResult(ArrayList<PayWay> result) {
        this.result = result;
    }

    /**
     * 一种支付方式：payType 1 为支付宝，0 为微信。
     */
    public static class PayWay {
        /**
         * An unset payType reads 0, the same value that stands for WeChat.
         */
        private int payType;
        private String name;
        /**
         * Logo address as a String; nothing here checks it.
         */
        private String appLogoUrl;

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAppLogoUrl() {
            return appLogoUrl;
        }

        public void setAppLogoUrl(String appLogoUrl) {
            this.appLogoUrl = appLogoUrl;
        }
    }
}
