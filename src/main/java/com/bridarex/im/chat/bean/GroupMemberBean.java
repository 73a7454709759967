/*
 * Keeps one page of the group-member answer in plain fields, each with a getter and setter and no
 * checks. Every value is exactly what was last set, and unset fields stay at their Java defaults
 * (null, false, 0). The page-level fields, version and hasmore, sit beside the members list, where
 * each MembersBean holds one person's ids, display data and role fields.
 */
package com.bridarex.im.chat.bean;

import com.quatevex.common.utils.KeepClass;

import java.util.List;

/**
 * One page of a chat group's member list (/im/groupchat/groupmembers): the list version, whether
 * more pages follow, and the members.
 */
public class GroupMemberBean implements KeepClass {
    /**
     * The version is kept as text and is never parsed here.
     */
    private String version;
    /**
     * Because the getter is named isHasmore, the bean property is hasmore, matching the field.
     */
    private boolean hasmore;
    private List<MembersBean> members;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isHasmore() {
        return hasmore;
    }

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }

    public List<MembersBean> getMembers() {
        // Returns the stored list itself, so changes to it change this bean; it is null until
        // setMembers runs.
        return members;
    }

    public void setMembers(List<MembersBean> members) {
        this.members = members;
    }

    /**
     * A member: usertype is parent, teacher or leader; parents carry their relation to the child,
     * teachers and leaders their job name.
     */
    public static class MembersBean implements KeepClass {
        /**
         * Two ids are kept per member, userid and imaccountid, and neither is checked against the
         * other.
         */
        private String userid;
        private String imaccountid;
        private String username;
        private String userpic;
        private String sex;
        private String studentid;
        /**
         * grouprole and parentlevel are plain ints that read 0 when never set, so a 0 cannot be
         * told apart from an absent value.
         */
        private int grouprole;
        private int parentlevel;
        /**
         * usertype is a free string; no constants or checks here limit it to the three kinds.
         */
        private String usertype;
        /**
         * relationname, familyrelation and parentname are separate strings, and nothing here
         * enforces which of them are filled.
         */
        private String relationname;
        private String familyrelation;
        private String parentname;
        private String jobname;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getImaccountid() {
            return imaccountid;
        }

        public void setImaccountid(String imaccountid) {
            this.imaccountid = imaccountid;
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

        public String getStudentid() {
            return studentid;
        }

        public void setStudentid(String studentid) {
            this.studentid = studentid;
        }

        public int getGrouprole() {
            return grouprole;
        }

        public void setGrouprole(int grouprole) {
            this.grouprole = grouprole;
        }

        public int getParentlevel() {
            return parentlevel;
        }

        public void setParentlevel(int parentlevel) {
            this.parentlevel = parentlevel;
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

        public String getParentname() {
            return parentname;
        }

        public void setParentname(String parentname) {
            this.parentname = parentname;
        }

        public String getJobname() {
            return jobname;
        }

        public void setJobname(String jobname) {
            this.jobname = jobname;
        }
    }
}
