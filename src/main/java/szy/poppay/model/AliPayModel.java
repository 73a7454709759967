/*
 * Response of the Alipay web pay call. getData overrides BaseOutDo to return a nested instance of
 * this type.
 */
package szy.poppay.model;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 支付宝网页支付的应答；data 为业务数据
 */
public class AliPayModel extends BaseOutDo {

    private AliPayModel data;

    @Override
    public AliPayModel getData() {
        return data;
    }

    public void setData(AliPayModel data) {
        this.data = data;
    }
}
