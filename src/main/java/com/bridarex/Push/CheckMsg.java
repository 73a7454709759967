/*
 * Push payload for a check event that adds a pushtype string to the usual message and MessageText.
 * MessageText holds the code, student id, babyid and a check date, all as strings. getBabyId
 * returns studentid, and getBabyUid returns the field named babyid, not studentid.
 */
package com.bridarex.Push;

import java.io.Serializable;

public class CheckMsg implements IMessage, Serializable {
    private String pushtype;
    private String message;
    private MessageText msgtext;

    @Override
    public void sendMessage() {

    }

    public String getPushtype() {
        return pushtype;
    }

    public void setPushtype(String pushtype) {
        this.pushtype = pushtype;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMsgCode() {
        return msgtext.getMsgcode();
    }

    @Override
    public String getBabyId() {
        // Reads the nested private fields directly; msgtext must be non-null for this, getMsgCode
        // and getBabyUid.
        return msgtext.studentid;
    }

    @Override
    public String getBabyUid() {
        return msgtext.babyid;
    }

    public MessageText getMsgtext() {
        return msgtext;
    }

    public void setMsgtext(MessageText msgtext) {
        this.msgtext = msgtext;
    }

    public static class MessageText implements Serializable {
        private String msgcode, studentid, babyid, checkdate;

        public String getMsgcode() {
            return msgcode;
        }

        public void setMsgcode(String msgcode) {
            this.msgcode = msgcode;
        }

        public String getStudentid() {
            return studentid;
        }

        public void setStudentid(String studentid) {
            this.studentid = studentid;
        }

        public String getBabyid() {
            return babyid;
        }

        public void setBabyid(String babyid) {
            this.babyid = babyid;
        }

        /**
         * Kept as a raw string; no date parsing or format is applied here.
         */
        public String getCheckdate() {
            return checkdate;
        }

        public void setCheckdate(String checkdate) {
            this.checkdate = checkdate;
        }
    }
}
