/*
 * Serializable wrapper for the group list returned by the repair request, holding MakeGroupBean
 * items.
 */
package com.bridarex.im.conversation.repair;

import java.io.Serializable;
import java.util.ArrayList;

public class MakeGroupListBean implements Serializable {
    private ArrayList<MakeGroupBean> groups;

    public ArrayList<MakeGroupBean> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<MakeGroupBean> groups) {
        this.groups = groups;
    }
}
