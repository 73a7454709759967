/*
 * Response of the Alipay QR code call. getData overrides BaseOutDo to return a nested instance of
 * this same type.
 */
package szy.poppay.model;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 支付宝二维码支付的应答；data 为业务数据
 */
public class AliPayQrcodeModel extends BaseOutDo {

    private AliPayQrcodeModel data;

    @Override
    public AliPayQrcodeModel getData() {
        return data;
    }

    public void setData(AliPayQrcodeModel data) {
        this.data = data;
    }
}
