/*
 * Push payload referencing a piece of content by id and type: a message plus an optional
 * MessageText with code, student id, baby uid, content id and type. All msgtext-backed accessors
 * return "" when msgtext is null, and getBabyId is fixed at null.
 */
package com.bridarex.Push;

import java.io.Serializable;

public class BbstzjDetails implements IMessage, Serializable {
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
     * Exposes MessageText.type under a different name: with no msgtext it returns "", otherwise
     * the raw type string, which may be null.
     */
    public String getContentType(){
        return msgtext!=null?msgtext.getType():"";
    }

    /**
     * Same guard pattern: a null msgtext gives "".
     */
    public String getContentid(){
        return msgtext!=null?msgtext.getContentid():"";
    }

    /**
     * Non-static inner class; Java serialization writes the enclosing BbstzjDetails with it, which
     * works because the outer class is Serializable.
     */
    class MessageText implements Serializable{
        private String msgcode;
        private String studentid;
        private String babyuid;
        private String contentid;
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

        public String getContentid() {
            return contentid;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
