package com.bridarex.model;

import java.io.Serializable;

/**
 * The upload token of a file upload request: domain is the address the uploaded files are served
 * from, token authorises the upload.
 */
public class RetToken implements Serializable {
    private String domain;
    private String token;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
