/*
 * Holds a school-join invitation push whose getters fall back to empty strings when msgtext is
 * null. getStudentId adds the student id on top of IMessage without implementing IStudentIdPush,
 * so code that checks for that interface will not see it.
 */
package com.bridarex.Push;

import java.io.Serializable;

public class JoinSchoolInviteMsg implements IMessage, Serializable {

    private MessageText msgtext;
    private String message;

    @Override
    public void sendMessage() {

    }
    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getMsgCode() {
        return msgtext != null ? msgtext.getMsgcode() : "";
    }

    @Override
    public String getBabyId() {
        return "";
    }

    @Override
    public String getBabyUid() {
        return msgtext != null ?  msgtext.getBabyUid() : "";
    }

    public String getStudentId() {
        return msgtext != null ? msgtext.getStudentId() : "";
    }

    /**
     * Inner, non-static and serializable, so it carries a reference to the enclosing message when
     * written out.
     */
    class MessageText implements Serializable {
        private String msgcode;
        private String studentId;
        private String babyUid;

        public String getMsgcode() {
            return msgcode;
        }

        public void setMsgcode(String msgcode) {
            this.msgcode = msgcode;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getBabyUid() {
            return babyUid;
        }

        public void setBabyUid(String babyUid) {
            this.babyUid = babyUid;
        }
    }
}
