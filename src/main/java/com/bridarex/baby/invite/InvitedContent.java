/*
 * Serializable KeepClass bean holding one string, the SMS template text, with a plain getter and
 * setter.
 */
package com.bridarex.baby.invite;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class InvitedContent implements KeepClass,Serializable{

    private String smstemplate;

    public String getSmstemplate() {
        return smstemplate;
    }

    public void setSmstemplate(String smstemplate) {
        this.smstemplate = smstemplate;
    }
}
