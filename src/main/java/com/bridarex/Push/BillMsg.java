/*
 * Push payload for a bill: a message plus an optional MessageText with code, student id and a
 * field named u, exposed through getBillUrl. Here getBabyId reads the student id, and each msgtext
 * read falls back to "" when msgtext is null.
 */
package com.bridarex.Push;

import java.io.Serializable;

public class BillMsg implements IMessage, Serializable {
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
        return msgtext != null ? msgtext.getMsgcode() : "";
    }

    @Override
    public String getBabyId() {
        return msgtext != null ? msgtext.getStudentid() : "";
    }

    @Override
    public String getBabyUid() {
        return null;
    }

    /**
     * Returns msgtext.u as is, or "" when there is no msgtext.
     */
    public String getBillUrl() {
        return msgtext != null ? msgtext.getU() : "";
    }

    /**
     * Inner class, serialized together with its enclosing BillMsg.
     */
    class MessageText implements Serializable {
        private String msgcode;
        private String studentid;
        private String u;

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

        public String getU() {
            return u;
        }

        public void setU(String u) {
            this.u = u;
        }
    }

}
