/*
 * Holds a payment page URL and a share URL as strings; the fixed serialVersionUID means the
 * serialized identity does not depend on the runtime-derived value.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class PayUrlInfo implements KeepClass,Serializable{

    private static final long serialVersionUID = -8152311908867355838L;

    private String pageurl;
    private String shareurl;

    public String getPageurl() {
        return pageurl;
    }

    public void setPageurl(String pageurl) {
        this.pageurl = pageurl;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

}
