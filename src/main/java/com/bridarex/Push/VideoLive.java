/*
 * Carries a push payload in which the sid field of msgtext serves both as the baby id and, through
 * IStudentIdPush, as the student id. getBabyUid always returns null and sendMessage is empty.
 * getMsgCode, getBabyId and getStudentId read msgtext without a null check, so it must be set
 * first.
 */
package com.bridarex.Push;

import java.io.Serializable;

public class VideoLive implements IMessage, IStudentIdPush, Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable.
     */
    private static final long serialVersionUID = -4178595264393309734L;
    private String message;
    private MessageText msgtext;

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

    public MessageText getMsgtext() {
        return msgtext;
    }

    public void setMsgtext(MessageText msgtext) {
        this.msgtext = msgtext;
    }

    @Override
    public String getBabyUid() {
        return null;
    }

    @Override
    public void sendMessage() {

    }

    @Override
    public String getBabyId() {
        // Same sid value that getStudentId returns.
        return msgtext.getSid();
    }

    /**
     * Static nested, so it serializes without an enclosing VideoLive.
     */
    public static class MessageText implements Serializable {
        private String msgcode;
        private String sid;
        private String jumptype;
        private String unifyjump;

        public String getMsgcode() {
            return msgcode;
        }

        public void setMsgcode(String msgcode) {
            this.msgcode = msgcode;
        }

        public String getSid() {
            return sid;
        }

        /**
         * setSid and setJumptype return this and can be chained, e.g. new
         * MessageText().setSid(a).setJumptype(b). setMsgcode and setUnifyjump return void and must
         * be called separately.
         */
        public MessageText setSid(String sid) {
            this.sid = sid;
            return this;
        }

        public String getJumptype() {
            return jumptype;
        }

        public MessageText setJumptype(String jumptype) {
            this.jumptype = jumptype;
            return this;
        }

        public String getUnifyjump() {
            return unifyjump;
        }

        public void setUnifyjump(String unifyjump) {
            this.unifyjump = unifyjump;
        }
    }

    @Override
    public String getStudentId() {
        // Same sid value as getBabyId.
        return msgtext.getSid();
    }
}
