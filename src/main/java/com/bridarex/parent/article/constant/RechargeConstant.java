/*
 * Holds string ids for three recharge types and four consecutive integer pay codes, 30000 to
 * 30003.
 */
package com.bridarex.parent.article.constant;

public class RechargeConstant {

    /**
     * The ids are strings, so compare them with equals against string values.
     */
    public interface RechargeType{
        String ALIPAY_TYPE_BY_ID = "3";
        String WECHAT_TYPE_BY_ID = "11";
        String COIN_TYPE_BY_ID = "100";
    }

    public final static int PAY_CODE_FIRST = 30000;
    public final static int PAY_CODE_SECOND = 30001;
    public final static int PAY_CODE_THIRD = 30002;
    public final static int PAY_CODE_FOURTH = 30003;

}
