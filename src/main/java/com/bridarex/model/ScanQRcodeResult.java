/*
 * Holds the jumpurl and type strings of one scan result.
 */
package com.bridarex.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * ScanQRcodeResult<br/>
 * 二维码扫码结果
 */
public class ScanQRcodeResult implements KeepClass, Serializable {

    /**
     * Jackson binds the annotated JSON key to this field, so renaming the field in Java keeps the
     * wire key unchanged.
     */
    @JsonProperty("jumpurl")
    private String jumpurl;

    @JsonProperty("type")
    private String type;

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
