package com.bridarex.ding;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * A ding contact: from the server (displayid, showname, phone, showlabel) or read back from the
 * address book, where tag is its marker (the displayid) and contactId its raw contact id.
 */
public class DingContact implements KeepClass, Serializable {

    private String displayid;
    private String showname;
    private String phone;
    private String showlabel;
    private String tag;
    private long contactId;

    public String getDisplayid() {
        return displayid;
    }

    public void setDisplayid(String displayid) {
        this.displayid = displayid;
    }

    public String getShowname() {
        return showname;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShowlabel() {
        return showlabel;
    }

    public void setShowlabel(String showlabel) {
        this.showlabel = showlabel;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }
}
