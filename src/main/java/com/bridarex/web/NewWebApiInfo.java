package com.bridarex.web;

import com.bridarex.modelex.Link;

import java.io.Serializable;

/**
 * A page's bridge request in the newer form: call names the action ("jump", "showShareBtn", "tel:..."),
 * args the link it acts on.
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
