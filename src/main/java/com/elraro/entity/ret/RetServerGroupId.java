/*
 * Jackson-mapped response whose nested "body" object carries group, account, password, auto-send
 * and message fields. The outer class exposes each body field through getters and setters that
 * tolerate a missing body. The body is only ever filled during deserialization, so setters called
 * while it is null do nothing. String getters fall back to "" when the body is absent, and all but
 * getSendmsg also do so for a null field.
 */
package com.elraro.entity.ret;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.elraro.b.JsonBinder;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
public class RetServerGroupId extends RetMessage {

    /**
     * No setter assigns body itself, so while the JSON had no "body" key every setter below is a
     * no-op.
     */
    @JsonProperty("body")
    private DataBean body;

    public String getGroupId() {
        return body != null && body.groupId != null ? body.groupId : "";
    }

    public void setGroupId(String groupId) {
        if (body != null) {
            body.groupId = groupId;
        }
    }

    public String getServiceAccount() {
        return body != null && body.serviceAccount != null ? body.serviceAccount : "";
    }

    public void setServiceAccount(String serviceAccount) {
        if (body != null) {
            body.serviceAccount = serviceAccount;
        }
    }

    public String getChildAccountId() {
        return body != null && body.childAccountId != null ? body.childAccountId : "";
    }

    public void setChildAccountId(String childAccountId) {
        if (body != null) {
            body.childAccountId = childAccountId;
        }
    }

    public String getPassword() {
        return body != null && body.password != null ? body.password : "";
    }

    public void setPassword(String password) {
        if (body != null) {
            body.password = password;
        }
    }

    /**
     * isautosend is a raw int: only 1 yields true, so 0, 2 or a missing body all give false.
     */
    public boolean getIsautosend() {
        return body != null && body.isautosend == 1;
    }

    public void setIsautosend(int isautosend) {
        if (body != null) {
            body.isautosend = isautosend;
        }
    }

    /**
     * Returns "" only when body is absent; a body whose sendmsg was never set returns null.
     */
    public String getSendmsg() {
        return body != null ? body.sendmsg : "";
    }

    public void setSendmsg(String sendmsg) {
        if (body != null) {
            body.sendmsg = sendmsg;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
    public static class DataBean {

        @JsonProperty("groupId")
        public String groupId;
        @JsonProperty("serviceAccount")
        public String serviceAccount;
        @JsonProperty("password")
        public String password;
        @JsonProperty("childAccountId")
        public String childAccountId;
        @JsonProperty("isautosend")
        public int isautosend;
        @JsonProperty("sendmsg")
        public String sendmsg;

        public DataBean() { }

        /**
         * Copies only groupId, serviceAccount and password from the parsed JSON, so childAccountId
         * and sendmsg stay null and isautosend stays 0; a null or empty string leaves every field
         * at its default.
         */
        public DataBean(String json) {

            if (!TextUtils.isEmpty(json)) {

                DataBean dataBean = JsonBinder.fromJson(json, DataBean.class);
                this.groupId = dataBean.groupId;
                this.serviceAccount = dataBean.serviceAccount;
                this.password = dataBean.password;
            }
        }
    }
}
