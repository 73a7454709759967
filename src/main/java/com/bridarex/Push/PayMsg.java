package com.bridarex.Push;

import java.io.Serializable;

/**
 * A bill push (pay, refund and changed-refund notices, also the teacher's form): msgtext carries the
 * H5 page code (u) and the bill number (b) that the home screens open, as BillMsg does for the bill
 * page.
 */
public class PayMsg implements IMessage, Serializable {
    private String message;
    private MessageText msgtext;

    @Override
    public void sendMessage() {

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
        return msgtext != null ? msgtext.getMsgcode() : "";
    }

    /**
     * Bills are keyed by studentid, as in BillMsg.
     */
    @Override
    public String getBabyId() {
        return msgtext != null ? msgtext.getStudentid() : "";
    }

    @Override
    public String getBabyUid() {
        return null;
    }

    public MessageText getMsgtext() {
        return msgtext;
    }

    public void setMsgtext(MessageText msgtext) {
        this.msgtext = msgtext;
    }

    public static class MessageText implements Serializable {
        private String msgcode;
        private String studentid;
        /** The H5 page code. */
        private String u;
        /** The bill number; empty opens the whole bill list. */
        private String b;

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

        public String getB() {
            return b;
        }

        public void setB(String b) {
            this.b = b;
        }
    }
}
