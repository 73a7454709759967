package com.bridarex.model.third;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * Customer-service IM token answered by the get/reset server token requests. Its tokenid is
 * kept under "ztjy_p_server_token" by CustomServerProvider.
 */
public class ServerIMToken implements KeepClass, Serializable {

    private static final long serialVersionUID = 1L;

    private String tokenid;

    public String getTokenid() {
        return tokenid;
    }

    public void setTokenid(String tokenid) {
        this.tokenid = tokenid;
    }
}
