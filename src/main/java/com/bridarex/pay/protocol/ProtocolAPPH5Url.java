/*
 * Request object that names its service method and version in public fields. code and params are
 * its two string arguments, and both stay null until they are set.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 按 code 取 App H5 地址
 */
public class ProtocolAPPH5Url implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.AppH5UrlService.getAppH5Url";
    public String VERSION = "v1";
    private String code;
    private String params;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
