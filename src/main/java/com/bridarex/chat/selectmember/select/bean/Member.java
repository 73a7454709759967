/*
 * Member is one parent–student row in the member picker, carrying parent ids, names, picture, IM
 * account, the child's id and name, and a joined flag. Fields marked @Expose take part in Gson
 * mapping when the Gson instance excludes unannotated fields, while isSel holds only the on-screen
 * selection. fromGroupMember builds a row from a GroupMember and derives joined by comparing the
 * parent id with the logged-in user's id through canNotDel, so parentid must be set before joined.
 */
package com.bridarex.chat.selectmember.select.bean;

import com.google.gson.annotations.Expose;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.utils.KeepClass;

public class Member implements KeepClass {

    private boolean isSel;
    /**
     * "classgroupenabled": true
     */
    @Expose
    private boolean classgroupenabled;

    @Expose
    private String parentid;
    /**
     * "studentid": "1",
     */
    @Expose
    private String studentid;
    /**
     * "studentname": "sadasda",
     */
    @Expose
    private String studentname;
    /**
     * "sex": "m"
     */
    @Expose
    private String sex;
    @Expose
    private String parentimaccountid;

    @Expose
    private Integer canjoinsize;


    /**
     * Boxed, so it stays null until it is set or read from JSON; unboxing a null value, as a
     * negated getJoined() does, throws NullPointerException.
     */
    @Expose
    private Boolean joined;

    @Expose
    private String familyrelation;

    @Expose
    private String parentname;

    @Expose
    private String relationname;

    @Expose
    private String parentpic;

    public String getParentName() {
        return parentname;
    }

    public void setParentName(String parentname) {
        this.parentname = parentname;
    }

    /**
     * Joins relation name and parent name as relation(parent): "Mother" and "Lee" give
     * "Mother(Lee)", and a null part prints as the text null.
     */
    public  String getShowName(){
        return  getRelationname()+"("+getParentName()+")";
    }


    public String getRelationname() {
        return relationname;
    }

    public void setRelationname(String relationname) {
        this.relationname = relationname;
    }

    public String getParentpic() {
        return parentpic;
    }

    public void setParentpic(String parentpic) {
        this.parentpic = parentpic;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }


    /**
     * True only when the logged-in user's id equals parentid. equals is called on the user's id,
     * so a null parentid gives false, and any exception while reading the user info is printed and
     * also gives false.
     */
    public boolean canNotDel() {
       try {
           return UserManager.getInstance().getUserInfo().getUserid().equals(getParentid());
       }catch (Exception e){
           e.printStackTrace();
       }
        return  false;
    }

    public boolean isClassgroupenabled() {
        return classgroupenabled;
    }

    public void setClassgroupenabled(boolean classgroupenabled) {
        this.classgroupenabled = classgroupenabled;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getParentimaccountid() {
        return parentimaccountid;
    }

    public void setParentimaccountid(String parentimaccountid) {
        this.parentimaccountid = parentimaccountid;
    }

    public Integer getCanjoinsize() {
        return canjoinsize;
    }

    public void setCanjoinsize(Integer canjoinsize) {
        this.canjoinsize = canjoinsize;
    }

    public Boolean getJoined() {
        return joined;
    }

    public void setJoined(Boolean joined) {
        this.joined = joined;
    }

    public String getFamilyrelation() {
        return familyrelation;
    }

    public void setFamilyrelation(String familyrelation) {
        this.familyrelation = familyrelation;
    }

    /**
     * The Member is created before any copying, so a failure partway returns a partly filled
     * object rather than null; sex, canjoinsize and classgroupenabled are never copied.
     */
    public static Member fromGroupMember(GroupMember member){
        Member mem = null;
        try {
            mem = new Member();
            mem.setRelationname(member.getRelationname());
            mem.setFamilyrelation(member.getFamilyrelation());
            mem.setParentid(member.getUserId());
            // Runs after setParentid because canNotDel reads parentid; joined is therefore true
            // only for the logged-in user's own entry.
            mem.setJoined(mem.canNotDel());
            mem.setParentimaccountid(member.getImaccount());
            mem.setParentpic(member.getHeaderUrl());
            mem.setStudentid(member.getStudentId());
            mem.setStudentname(member.getName());
            mem.setParentName(member.getParentname());
        }catch (Exception e){
            e.printStackTrace();
        }
        return mem;
    }

}
