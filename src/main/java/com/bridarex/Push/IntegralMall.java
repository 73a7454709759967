/*
 * Holds a points-mall push. getMsgCode and getBabyUid fall back to an empty string when msgtext is
 * absent, so they can be called before parsing fills it. getBabyId is always null.
 */
package com.bridarex.Push;

import java.io.Serializable;

/**
 * 积分商城
 */

public class IntegralMall implements IMessage, Serializable {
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
        return null;
    }

    @Override
    public String getBabyUid() {
        return msgtext != null ? msgtext.getBabyuid() : "";
    }

    /**
     * A non-static inner class, so each instance keeps a hidden reference to its IntegralMall and
     * can only be created from one. Serializing it also writes that outer object.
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
