/*
 * Response carrying one H5 URL; data has this class's own type, so h5Url sits on the nested
 * instance from getData.
 */
package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 按 code 取得的 App H5 地址。
 */
public class AppUrlBean extends BaseOutDo {
    private AppUrlBean data;
    private String h5Url;

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    @Override
    public AppUrlBean getData() {
        return data;
    }

    public void setData(AppUrlBean data) {
        this.data = data;
    }
}
