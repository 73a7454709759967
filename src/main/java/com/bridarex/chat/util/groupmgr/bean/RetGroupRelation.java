package com.bridarex.chat.util.groupmgr.bean;

import java.util.ArrayList;

/**
 * 群关系列表的返回：宝宝的家庭群和班级群
 */
public class RetGroupRelation {

    private ArrayList<GroupRelation> babysgroup;
    private ArrayList<GroupRelation> classgroup;

    public ArrayList<GroupRelation> getBabysgroup() {
        return babysgroup;
    }

    public void setBabysgroup(ArrayList<GroupRelation> babysgroup) {
        this.babysgroup = babysgroup;
    }

    public ArrayList<GroupRelation> getClassgroup() {
        return classgroup;
    }

    public void setClassgroup(ArrayList<GroupRelation> classgroup) {
        this.classgroup = classgroup;
    }
}
