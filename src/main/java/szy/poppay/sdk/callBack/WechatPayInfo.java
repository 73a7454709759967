/*
 * WeChat payment callback; error, unlike success, may throw checked exceptions.
 */
package szy.poppay.sdk.callBack;

import szy.poppay.model.WeChatModel;

/**
 * 微信支付 支付回调
 */
public interface WechatPayInfo {

     void success(WeChatModel weChatModel) ;

     void error(String msg) throws Exception;
}
