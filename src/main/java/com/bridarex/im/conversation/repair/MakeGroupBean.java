package com.bridarex.im.conversation.repair;

/**
 * 会话修复时取回的群信息：群号、群名、群头像，以及最后发言人的 im 账号、身份（usertype: parent/teacher/leader）、
 * 家长的称呼与关系或老师的职务
 */
public class MakeGroupBean {

    private String groupid;
    private String groupname;
    private String grouppic;
    private String imaccountid;
    private String usertype;
    private String relationname;
    private String familyrelation;
    private String jobname;
    private String username;
    private String userpic;

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getGrouppic() {
        return grouppic;
    }

    public void setGrouppic(String grouppic) {
        this.grouppic = grouppic;
    }

    public String getImaccountid() {
        return imaccountid;
    }

    public void setImaccountid(String imaccountid) {
        this.imaccountid = imaccountid;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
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

    public String getJobname() {
        return jobname;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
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
}
