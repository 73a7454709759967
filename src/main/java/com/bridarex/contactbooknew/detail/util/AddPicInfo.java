package com.bridarex.contactbooknew.detail.util;

/**
 * One picture of a contact-book entry: its uploaded url (sUrl, empty until uploaded) and, for a
 * picture picked on the phone, its local path (sPath).
 */
public class AddPicInfo {

    private String sUrl;
    private String sPath;

    public AddPicInfo(String sUrl, String sPath) {
        this.sUrl = sUrl;
        this.sPath = sPath;
    }

    public String getsUrl() {
        return sUrl;
    }

    public void setsUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public String getsPath() {
        return sPath;
    }

    public void setsPath(String sPath) {
        this.sPath = sPath;
    }
}
