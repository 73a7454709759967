/*
 * Push payload that extends BaseBean rather than declaring Serializable itself, adding group id
 * and message id to the usual message and MessageText. MessageText holds school-year start and
 * end, term, code, baby uid, student id, an isSchool flag and a comment id. The IMessage accessors
 * read MessageText's private fields directly, which Java allows because an outer class can see a
 * nested class's private members. getBabyId maps to studentid and getBabyUid to babyuid.
 */
package com.bridarex.Push;

import com.quatevex.ui.uibase.bean.BaseBean;

public class CBDetailMsg extends BaseBean implements IMessage {

    private String groupid, message, msgid;
    private MessageText msgtext;

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public MessageText getMsgtext() {
        return msgtext;
    }

    public void setMsgtext(MessageText msgtext) {
        this.msgtext = msgtext;
    }

    @Override
    public void sendMessage() {

    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getMsgCode() {
        // Direct field access with no null check: msgtext must be set before getMsgCode, getBabyId
        // or getBabyUid.
        return msgtext.msgcode;
    }


    @Override
    public String getBabyId() {
        return msgtext.studentid;
    }

    @Override
    public String getBabyUid() {
        return msgtext.babyuid;
    }

    public static class MessageText extends BaseBean {
        private int schoolyearstart, schoolyearend, term;
        private String msgcode, babyuid, studentid;
        /**
         * Because the boolean field is named isSchool, its accessors are isSchool and setSchool,
         * so bean tools that derive property names from them see "school" rather than "isSchool".
         */
        private boolean isSchool;
        /**
         * A long, unlike the string ids elsewhere; if it is never set it stays 0.
         */
        private long commentid;

        public String getStudentid() {
            return studentid;
        }

        public void setStudentid(String studentid) {
            this.studentid = studentid;
        }

        public String getMsgcode() {
            return msgcode;
        }

        public void setMsgcode(String msgcode) {
            this.msgcode = msgcode;
        }

        public String getBabyuid() {
            return babyuid;
        }

        public void setBabyuid(String babyuid) {
            this.babyuid = babyuid;
        }

        public boolean isSchool() {
            return isSchool;
        }

        public void setSchool(boolean school) {
            isSchool = school;
        }

        public int getSchoolyearstart() {
            return schoolyearstart;
        }

        public void setSchoolyearstart(int schoolyearstart) {
            this.schoolyearstart = schoolyearstart;
        }

        public int getSchoolyearend() {
            return schoolyearend;
        }

        public void setSchoolyearend(int schoolyearend) {
            this.schoolyearend = schoolyearend;
        }

        public int getTerm() {
            return term;
        }

        public void setTerm(int term) {
            this.term = term;
        }

        public long getCommentid() {
            return commentid;
        }

        public void setCommentid(long commentid) {
            this.commentid = commentid;
        }

    }
}
