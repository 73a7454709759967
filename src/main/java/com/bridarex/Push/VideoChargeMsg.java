/*
 * Carries a push payload whose msgtext holds a code, a student id (sid), a baby uid (buid), a uid
 * and a task code. getStudentId, getTaskCode and getBabyUid return sid, taskcode and buid as they
 * are. Those getters and getMsgCode read msgtext without a null check, so it must be set first.
 * getBabyId always returns "", and sendMessage is empty.
 */
package com.bridarex.Push;

import java.io.Serializable;

public class VideoChargeMsg implements IMessage, Serializable {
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
        return msgtext.getMsgcode();
    }

    public MessageText getMsgtext() {
        return msgtext;
    }

    public void setMsgtext(MessageText msgtext) {
        this.msgtext = msgtext;
    }

    @Override
    public String getBabyId() {
        return "";
    }

    /**
     * Reads sid; the class does not implement IStudentIdPush, so this is a plain method, not an
     * override of that interface.
     */
    public String getStudentId() {
        return msgtext.getSid();
    }

    /**
     * Returns the taskcode field as given, null if the payload had none.
     */
    public String getTaskCode() {
        return msgtext.getTaskcode();
    }

    @Override
    public String getBabyUid() {
        // The baby uid comes from buid; the separate uid field is not read by any outer getter.
        return msgtext.getBuid();
    }

    /**
     * Static nested, so it can be built and serialized without an enclosing VideoChargeMsg.
     */
    public static class MessageText implements Serializable {
        private String msgcode;
        private String sid;
        private String buid;
        private String uid;
        private String taskcode;

        public String getMsgcode() {
            return msgcode;
        }

        public void setMsgcode(String msgcode) {
            this.msgcode = msgcode;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getBuid() {
            return buid;
        }

        public void setBuid(String buid) {
            this.buid = buid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getTaskcode() {
            return taskcode;
        }

        public void setTaskcode(String taskcode) {
            this.taskcode = taskcode;
        }
    }
}
