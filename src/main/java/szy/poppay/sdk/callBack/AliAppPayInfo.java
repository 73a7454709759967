/*
 * Alipay payment callback; error, unlike success, may throw a checked exception.
 */
package szy.poppay.sdk.callBack;

import szy.poppay.model.AliAppPayModel;

/**
 *
 * 支付宝 支付 回调
 */
public interface AliAppPayInfo {

     void success(AliAppPayModel aliAppPayModel) ;

     void error(String msg) throws Exception;
}
