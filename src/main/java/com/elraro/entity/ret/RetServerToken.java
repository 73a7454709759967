/*
 * Jackson-mapped response whose "body" holds a single token id, exposed through plain accessors.
 * DataBean can also be built directly from a JSON string.
 */
package com.elraro.entity.ret;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.elraro.b.JsonBinder;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
public class RetServerToken extends RetMessage {

    @JsonProperty("body")
    private DataBean body;

    public DataBean getBody() {
        return body;
    }

    public void setBody(DataBean body) {
        this.body = body;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
    public static class DataBean {
        public DataBean() {
        }

        @JsonProperty("tokenid")
        public String tokenid;

        /**
         * Parses json with JsonBinder and keeps only tokenid; null or empty input leaves tokenid
         * null, and any exception during parsing is printed and swallowed, also leaving tokenid
         * null.
         */
        public DataBean(String json) {
            try {
                if (!TextUtils.isEmpty(json)) {
                    DataBean dataBean = JsonBinder.fromJson(json, DataBean.class);
                    this.tokenid = dataBean.tokenid;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public String getTokenid() {
            return tokenid;
        }

        public void setTokenid(String tokenid) {
            this.tokenid = tokenid;
        }
    }
}
