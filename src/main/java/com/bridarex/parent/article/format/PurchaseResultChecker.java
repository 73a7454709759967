/*
 * Maps a purchase result code to success or failure. Only RESULT_SUCCESS returns true; each other
 * known code shows a global toast and returns false, and unknown codes return false with no toast.
 */
package com.bridarex.parent.article.format;

import com.quatevex.common.utils.ToastUtils;

/**
 * The known codes run consecutively from 2800 to 2807, one constant each.
 */
public class PurchaseResultChecker {
    
    /** 购买成功 */
    public static final int RESULT_SUCCESS = 2800;
    
    /** 已购买过相同商品 */
    public static final int RESULT_ALREADY_PURCHASED = 2801;
    
    /** 免费商品无需购买 */
    public static final int RESULT_FREE_PRODUCT = 2802;
    
    /** 掌通币余额不足 */
    public static final int RESULT_INSUFFICIENT_BALANCE = 2803;
    
    /** 支付方式不支持 */
    public static final int RESULT_PAYMENT_UNSUPPORTED = 2804;
    
    /** 创建订单失败 */
    public static final int RESULT_ORDER_FAILED = 2805;
    
    /** 喜马拉雅签名错误 */
    public static final int RESULT_SIGN_ERROR = 2806;
    
    /** 喜马拉雅订单创建失败 */
    public static final int RESULT_PROVIDER_ORDER_FAILED = 2807;

    /**
     * 检查购买结果码，返回是否成功
     * @param resultCode 结果码
     * @return true表示购买成功，false表示购买失败
     */
    public static boolean handlePurchaseResult(int resultCode) {
        // For example, 2803 shows its toast and returns false, while 0 or 2808 returns false with
        // no message, so callers that need feedback for unknown codes must supply it themselves.
        switch (resultCode) {
            case RESULT_SUCCESS:
                return true; // 成功
                
            // showGlobalToast takes no context argument. Each message text is fixed here, and the
            // matching constant's doc comment names the case it covers.
            case RESULT_ALREADY_PURCHASED:
                ToastUtils.showGlobalToast("\u5df2\u8d2d\u4e70\u8fc7\u76f8\u540c\u5546\u54c1");
                return false;
                
            case RESULT_FREE_PRODUCT:
                ToastUtils.showGlobalToast("\u514d\u8d39\u5546\u54c1\u65e0\u9700\u8d2d\u4e70");
                return false;
                
            case RESULT_INSUFFICIENT_BALANCE:
                ToastUtils.showGlobalToast("\u638c\u901a\u5e01\u4f59\u989d\u4e0d\u8db3");
                return false;
                
            case RESULT_PAYMENT_UNSUPPORTED:
                ToastUtils.showGlobalToast("\u652f\u4ed8\u65b9\u5f0f\u4e0d\u652f\u6301");
                return false;
                
            case RESULT_ORDER_FAILED:
                ToastUtils.showGlobalToast("\u521b\u5efa\u8ba2\u5355\u5931\u8d25");
                return false;
                
            case RESULT_SIGN_ERROR:
                ToastUtils.showGlobalToast("\u559c\u9a6c\u62c9\u96c5\u7b7e\u540d\u9519\u8bef");
                return false;
                
            case RESULT_PROVIDER_ORDER_FAILED:
                ToastUtils.showGlobalToast("\u559c\u9a6c\u62c9\u96c5\u8ba2\u5355\u521b\u5efa\u5931\u8d25");
                return false;
                
            default:
                return false;
        }
    }
}
