/*
 * Response of the JD H5 pay call. getData overrides BaseOutDo to return a nested instance of this
 * type.
 */
package szy.poppay.model;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 京东 H5 支付的应答；data 为业务数据
 */
public class JDongModel extends BaseOutDo {

    private JDongModel data;

    @Override
    public JDongModel getData() {
        return data;
    }

    public void setData(JDongModel data) {
        this.data = data;
    }
}
