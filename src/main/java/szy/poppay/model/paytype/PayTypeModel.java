/*
 * Response of the pay type list call. getData overrides BaseOutDo to return a nested instance of
 * this type.
 */
package szy.poppay.model.paytype;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 支付方式列表的应答；data 为业务数据
 */
public class PayTypeModel extends BaseOutDo {

    private PayTypeModel data;

    @Override
    public PayTypeModel getData() {
        return data;
    }

    public void setData(PayTypeModel data) {
        this.data = data;
    }
}
