/*
 * ParentInfo carries a list of ParentBean entries plus a parentlimit number, and getMembers turns
 * that list into picker Member rows. Both ParentInfo and its nested ParentBean implement
 * Serializable.
 */
package com.bridarex.chat.selectmember.select.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Class Note:
 * 家长，选中后的对象bean
 *
 */

public class ParentInfo implements Serializable {


    /**
     * Plain int, so it reads 0 when never set; nothing in this class checks or uses it.
     */
    private int parentlimit;

    public ArrayList<ParentBean> getParents() {
        return parents;
    }

    public void setParents(ArrayList<ParentBean> parents) {
        this.parents = parents;
    }

    /**
     * May be null; getMembers treats null the same as an empty list.
     */
    private ArrayList<ParentBean> parents;

    public int getParentlimit() {
        return parentlimit;
    }

    public void setParentlimit(int parentlimit) {
        this.parentlimit = parentlimit;
    }




    /**
     * Builds a fresh list of new Member objects on each call, so selection flags set on an earlier
     * result are not carried over. Null or empty parents yield an empty list, never null. Field
     * names change on the way: userid becomes parentid, username parentname, userpic parentpic,
     * imaccountid parentimaccountid, childid studentid and childname studentname, while isSel
     * stays false.
     */
    public ArrayList<Member> getMembers(){
        ArrayList<Member> members = new ArrayList<>();
        if (parents != null&& parents.size() > 0){
            for (ParentBean parentBean : parents) {
                Member bean = new Member();
                bean.setRelationname(parentBean.getRelationname());
                bean.setFamilyrelation(parentBean.getFamilyrelation());
                // The primitive joined is boxed here, so rows built this way never hold a null
                // joined value.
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

    /**
     * A parent that can be added: the parent, the child it belongs to and whether it is already
     * in the group.
     */
    public static class ParentBean implements Serializable {
        /**
         * Becomes Member.parentid, the key the picker screen uses to tell picked parents apart.
         */
        private String userid;
        private String username;
        private String userpic;
        private String sex;
        private String imaccountid;
        private String relationname;
        private String familyrelation;
        private String childid;
        private String childname;
        /**
         * Primitive, so an entry that never had it set counts as not joined.
         */
        private boolean joined;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserpic() {
            return userpic;
        }

        public void setUserpic(String userpic) {
            this.userpic = userpic;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getImaccountid() {
            return imaccountid;
        }

        public void setImaccountid(String imaccountid) {
            this.imaccountid = imaccountid;
        }

        public String getRelationname() {
            return relationname;
        }

        public void setRelationname(String relationname) {
            this.relationname = relationname;
        }

        public String getFamilyrelation() {
            return familyrelation;
        }

        public void setFamilyrelation(String familyrelation) {
            this.familyrelation = familyrelation;
        }

        public String getChildid() {
            return childid;
        }

        public void setChildid(String childid) {
            this.childid = childid;
        }

        public String getChildname() {
            return childname;
        }

        public void setChildname(String childname) {
            this.childname = childname;
        }

        public boolean isJoined() {
            return joined;
        }

        public void setJoined(boolean joined) {
            this.joined = joined;
        }
    }
}
