/*
 * Response of the WeChat QR code call. getData overrides BaseOutDo to return a nested instance of
 * this same type.
 */
package szy.poppay.model;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 微信二维码支付的应答；data 为业务数据
 */
public class WechatPayQrcodeModel extends BaseOutDo {

    private WechatPayQrcodeModel data;

    @Override
    public WechatPayQrcodeModel getData() {
        return data;
    }

    public void setData(WechatPayQrcodeModel data) {
        this.data = data;
    }
}
