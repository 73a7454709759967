/*
 * Passive push payload for a baby live-video event: a message plus a MessageText with code, child
 * id, record id and camera id. getMsgCode and getBabyId read msgtext, and getBabyUid is fixed at
 * null.
 */
package com.bridarex.Push;

import java.io.Serializable;

public class BabyVideoLiving implements IMessage, Serializable {
    /**
     * The explicit serialVersionUID pins the version of the serialized form, so stored or passed
     * instances stay compatible when the class changes compatibly.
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
        // msgtext is read unguarded and must be non-null before this or getBabyId runs.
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
        return msgtext.getChildid();
    }

    /**
     * Static nested and Serializable, so it travels with the outer object when that object is
     * serialized.
     */
    public static class MessageText implements Serializable {
        private String msgcode, childid, recordId, cameraId;

        public String getMsgcode() {
            return msgcode;
        }

        public void setMsgcode(String msgcode) {
            this.msgcode = msgcode;
        }

        public String getChildid() {
            return childid;
        }

        public void setChildid(String childid) {
            this.childid = childid;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getCameraId() {
            return cameraId;
        }

        public void setCameraId(String cameraId) {
            this.cameraId = cameraId;
        }
    }

}
