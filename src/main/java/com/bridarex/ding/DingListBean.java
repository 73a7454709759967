/*
 * A plain holder pairing a page number with that page's notices; nothing is checked, so the list
 * may be null.
 */
package com.bridarex.ding;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

public class DingListBean implements KeepClass,Serializable{
    private int currpageno;
    private List<DingBean> audiomsglist;

    public int getCurrpageno() {
        return currpageno;
    }

    public void setCurrpageno(int currpageno) {
        this.currpageno = currpageno;
    }

    public List<DingBean> getAudiomsglist() {
        return audiomsglist;
    }

    public void setAudiomsglist(List<DingBean> audiomsglist) {
        this.audiomsglist = audiomsglist;
    }
}
