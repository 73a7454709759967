/*
 * Sends payment statistics: reportPay fills a pay record from its arguments, adds a fixed
 * initiator and order type and empty step fields, and hands the record to the shared counting
 * client, while mapPayStatus turns an id into a payment method code.
 */
package com.bridarex.parent.find.stat;

import android.text.TextUtils;

import com.elraro.trunk.libflog.statistical.bean.PayBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;

public class OrderEventReporter {
    /**
     * 上报购买事件
     */
    public static void reportPay(String status,String payment_method, String order_price, String order_id, String error_code) {
        // Arguments are stored unchanged and unchecked, so null or empty values reach the pay
        // record as given.
        PayBean notifyPayBean = new PayBean();
        notifyPayBean.setInitiator("1");
        notifyPayBean.setOrder_id(order_id);                     // 订单
        notifyPayBean.setOrder_price(order_price);               // 订单总价
        notifyPayBean.setPayment_method(payment_method);
        notifyPayBean.setError_code(error_code);
        notifyPayBean.setOrder_type("3");                        // 订单种类
        notifyPayBean.setStatus(status);
        notifyPayBean.setStep_10("");
        notifyPayBean.setStep_20("");
        notifyPayBean.setStep_30("");
        notifyPayBean.setStep_40("");
        SzyCount.getDefault().addPayCount(notifyPayBean);
    }

    /**
     * Maps a pay way id to the reported payment method: "11" (WeChat) gives "1" and "3" (Alipay)
     * gives "2"; null, empty, "100" or any other id gives "4".
     */
    public static String mapPayStatus(String errorCode) {
        String status = "4";
        if (TextUtils.isEmpty(errorCode)) {
            return status;
        }
        switch (errorCode) {
            case "11":
                status = "1";
                break;
            case "3":
                status = "2";
                break;
            case "100":
                status = "4";
                break;
        }
        return status;
    }
}
