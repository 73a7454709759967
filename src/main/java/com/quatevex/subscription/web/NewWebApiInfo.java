package com.quatevex.subscription.web;

import com.quatevex.common.bean.Link;

import java.io.Serializable;

/**
 * A page's bridge request in the newer form: call names the action ("jump", "showShareBtn",
 * "share" ...), args the link it acts on.
 */
public class NewWebApiInfo implements Serializable {
    private String call = "";
    private Link args;

    public String getCall() {
        return call;
    }

    public void setCall(String call) {
        this.call = call;
    }

    public Link getArgs() {
        return args;
    }

    public void setArgs(Link args) {
        this.args = args;
    }
}
