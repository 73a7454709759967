package com.bridarex.chat.selectmember.select.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Class Note:
 * 家长，选中后的对象bean
 *
 */

public class ParentInfo implements Serializable {


    private int parentlimit;

    public ArrayList<ParentBean> getParents() {
        return parents;
    }

    public void setParents(ArrayList<ParentBean> parents) {
        this.parents = parents;
    }

    private ArrayList<ParentBean> parents;

    public int getParentlimit() {
        return parentlimit;
    }

    public void setParentlimit(int parentlimit) {
        this.parentlimit = parentlimit;
    }




    public ArrayList<Member> getMembers(){
        ArrayList<Member> members = new ArrayList<>();
        if (parents != null&& parents.size() > 0){
            for (ParentBean parentBean : parents) {
                Member bean = new Member();
                bean.setRelationname(parentBean.getRelationname());
                bean.setFamilyrelation(parentBean.getFamilyrelation());
                bean.setJoined(parentBean.isJoined());
                bean.setParentid(parentBean.getUserid());
                bean.setParentimaccountid(parentBean.getImaccountid());
                bean.setParentpic(parentBean.getUserpic());
                bean.setSex(parentBean.getSex());
                bean.setStudentid(parentBean.getChildid());
                bean.setStudentname(parentBean.getChildname());
                bean.setParentName(parentBean.getUsername());
                members.add(bean);
            }
        }

        return members;
    }
}
