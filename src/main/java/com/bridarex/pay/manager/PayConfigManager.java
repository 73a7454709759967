/*
 * A single shared holder for pay settings. getInstance creates one object the first time it is
 * called. Each setter passes its value to the matching SingleInstance setter, and getTitle reads
 * its value back from SingleInstance. The share link and share text are kept only on this object.
 */
package com.bridarex.pay.manager;

import com.bridarex.pay.utils.SingleInstance;

/**
 * 支付流程中共享的设置：金额、支付方式、选中的银行卡和预览标题。值存放在 SingleInstance 中，
 * 所以经任一名字写入的值都能从另一名字读到。
 */
public class PayConfigManager {
    private static PayConfigManager instance;
    private String shareUrl;
    private String shareContent;

    /**
     * Synchronized so that two first calls on different threads cannot each build an instance.
     */
    public static synchronized PayConfigManager getInstance() {
        if (instance == null) {
            instance = new PayConfigManager();
        }
        return instance;
    }

    public void setPayAmount(String amount) {
        SingleInstance.getInstance().setQcodeAmount(amount);
    }

    public void setPayMode(String payMode) {
        SingleInstance.getInstance().setIsPayQcode(payMode);
    }

    public void setBankCardId(Integer bankCardId) {
        SingleInstance.getInstance().setBankId(bankCardId);
    }

    public void setBankAccount(String bankAccount) {
        SingleInstance.getInstance().setBankAccout(bankAccount);
    }

    public void setBankCardNumber(String bankCardNumber) {
        SingleInstance.getInstance().setBankCardnumber(bankCardNumber);
    }

    public void setFlag(int flag) {
        SingleInstance.getInstance().setCardFlag(flag);
    }

    /** 图片预览的标题（WVImageShow 写入）。 */
    public String getTitle() {
        return SingleInstance.getInstance().getPicTitle();
    }

    /**
     * Both share fields live only on this object, not in SingleInstance.
     */
    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

}
