/*
 * Response of the app H5 URL call. getData overrides BaseOutDo to return a nested instance of this
 * type.
 */
package szy.poppay.model;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * App H5 地址的应答；data 为业务数据
 */
public class H5UrlModel extends BaseOutDo {

    private H5UrlModel data;

    @Override
    public H5UrlModel getData() {
        return data;
    }

    public void setData(H5UrlModel data) {
        this.data = data;
    }
}
