/*
 * Push payload for app start, carrying a message string and an optional MessageText with code,
 * student id and baby uid. Its msgtext-backed accessors tolerate a missing msgtext by returning an
 * empty string.
 */
package com.bridarex.Push;

import java.io.Serializable;

public class AppStart implements IMessage, Serializable {
    private String message;
    private MessageText msgtext;

    @Override
    public void sendMessage() {

    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getMsgCode() {
        // An absent msgtext yields "" instead of an exception, but a present msgtext with no code
        // still yields null.
        return msgtext!=null?msgtext.getMsgcode():"";
    }

    @Override
    public String getBabyId() {
        return null;
    }

    @Override
    public String getBabyUid() {
        return msgtext!=null?msgtext.getBabyuid():"";
    }

    /**
     * Non-static inner class: each instance holds a hidden reference to its AppStart, which Java
     * serialization writes along with it.
     */
    class MessageText implements Serializable{
        private String msgcode;
        private String studentid;
        private String babyuid;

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

        public String getStudentid() {
            return studentid;
        }

        public void setStudentid(String studentid) {
            this.studentid = studentid;
        }
    }
}
