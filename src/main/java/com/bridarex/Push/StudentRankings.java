/*
 * Holds a push payload whose getters read msgtext only after a null check, returning "" for the
 * code and baby uid when it is missing. getBabyId always returns null. sendMessage is empty, so
 * the object only carries data.
 */
package com.bridarex.Push;

import java.io.Serializable;

/**
 * 功能：荣誉证书排名
 */

public class StudentRankings implements IMessage, Serializable {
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
        if (msgtext != null) {
            return msgtext.getMsgcode();
        }
        return "";
    }

    @Override
    public String getBabyId() {
        // Returns null, while getBabyUid falls back to "", so callers must handle both forms of
        // "no value".
        return null;
    }

    @Override
    public String getBabyUid() {
        if (msgtext != null) {
            return msgtext.getBabyuid();
        }
        return "";
    }

    /**
     * Non-static inner class tied to its enclosing StudentRankings, which is also serialized with
     * it.
     */
    class MessageText implements Serializable {
        private String msgcode;
        private String babyuid;
        private String studentid;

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
