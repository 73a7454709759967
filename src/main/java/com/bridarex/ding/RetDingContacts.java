/*
 * Contacts response mapped by Jackson from the keys displayversion and displayphones;
 * DingModel.getDingContacts parses the request body into it and hands it on whole.
 */
package com.bridarex.ding;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

/**
 * 提醒 联系人.
 */
public class RetDingContacts implements KeepClass, Serializable {

    /**
     * The JSON key and the field name match, so renaming the field keeps the binding as long as
     * the annotation stays.
     */
    @JsonProperty("displayversion")
    private String displayversion;

    /**
     * Stays null when the key is absent from the JSON.
     */
    @JsonProperty("displayphones")
    private List<DingContact> displayphones;

    public String getDisplayversion() {
        return displayversion;
    }

    public void setDisplayversion(String displayversion) {
        this.displayversion = displayversion;
    }

    public List<DingContact> getDisplayphones() {
        return displayphones;
    }

    public void setDisplayphones(List<DingContact> displayphones) {
        this.displayphones = displayphones;
    }
}
