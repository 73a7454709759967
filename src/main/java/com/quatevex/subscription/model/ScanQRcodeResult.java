/*
 * Two-string scan result holding a type and a jump URL. Jackson's @JsonProperty binds each field
 * to the JSON key of the same name, whatever the accessor names are.
 */
package com.quatevex.subscription.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ScanQRcodeResult implements Serializable {

    @JsonProperty("type")
    private String type;

    @JsonProperty("jumpurl")
    private String jumpurl;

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
