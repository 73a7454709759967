/*
 * Response of the Alipay app pay call. getData returns a nested object of this same type, so
 * paySign can sit at either level.
 */
package szy.poppay.model;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 支付宝 App 支付的应答：paySign 是交给支付宝 SDK 的订单串。
 */
public class AliAppPayModel extends BaseOutDo {

    private AliAppPayModel data;
    private String paySign;

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }

    @Override
    public AliAppPayModel getData() {
        return data;
    }

    public void setData(AliAppPayModel data) {
        this.data = data;
    }
}
