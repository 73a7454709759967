package com.bridarex.im.groupmgr;

import com.quatevex.common.utils.KeepClass;

import java.util.ArrayList;

/**
 * Body of /im/groupchat/relationbygroupid: the groups that the requested group ids belong to.
 */
public class GroupResult implements KeepClass {

    private ArrayList<GroupBean> groups;

    public ArrayList<GroupBean> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<GroupBean> groups) {
        this.groups = groups;
    }
}
