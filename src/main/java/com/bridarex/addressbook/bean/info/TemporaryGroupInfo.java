/*
 * Holds one page of temporary groups together with paging values. The presenter turns every group
 * into a row appended at the end of the group section, and it reports to the view whether any
 * groups came back.
 */
package com.bridarex.addressbook.bean.info;

import com.bridarex.addressbook.bean.TemporaryGroupBean;

import java.io.Serializable;
import java.util.ArrayList;

public class TemporaryGroupInfo implements Serializable {
    private boolean hasmore;
    private int nestpageno;

    /**
     * Starts empty, so a fresh instance returns a non-null list. For each entry the presenter
     * builds a row with an empty picture, which then triggers a header lookup.
     */
    private ArrayList<TemporaryGroupBean> groups = new ArrayList<>();

    public boolean isHasmore() {
        return hasmore;
    }

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }

    public int getNestpageno() {
        return nestpageno;
    }

    public void setNestpageno(int nestpageno) {
        this.nestpageno = nestpageno;
    }

    public ArrayList<TemporaryGroupBean> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<TemporaryGroupBean> groups) {
        this.groups = groups;
    }
}
