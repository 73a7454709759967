/*
 * Holds a purchase-related push payload whose getters read msgtext only after a null check.
 * getMsgCode and getBabyUid fall back to "", and getPayType falls back to "3". getBabyId always
 * returns null and sendMessage is empty.
 */
package com.bridarex.Push;

import java.io.Serializable;

public class VideoPurchase implements IMessage, Serializable {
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
        return null;
    }

    @Override
    public String getBabyUid() {
        if (msgtext != null) {
            return msgtext.getBabyuid();
        }
        return "";
    }

    public String getPayType() {
        if (msgtext != null) {
            // When msgtext exists but had no type, this returns null rather than the default.
            return msgtext.getType();
        }
        // The default "3" applies only when msgtext itself is missing.
        return "3";
    }

    /**
     * Non-static inner class tied to its enclosing VideoPurchase, which is serialized along with
     * it.
     */
    class MessageText implements Serializable {
        private String msgcode;
        private String babyuid;
        private String studentid;
        private String type;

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

        public String getType() {
            return this.type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
