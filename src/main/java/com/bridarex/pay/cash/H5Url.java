package com.bridarex.pay.cash;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 提现帮助页地址。
 */
public class H5Url extends BaseOutDo {
    private H5Url data;
    private String h5Url;

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    @Override
    public H5Url getData() {
        return data;
    }

    public void setData(H5Url data) {
        this.data = data;
    }
}
