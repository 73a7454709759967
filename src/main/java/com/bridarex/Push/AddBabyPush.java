/*
 * Carries a push payload about adding a baby: a message string plus a nested MessageText holding
 * the code, a title, the baby uid and two int type fields. getMsgCode and getBabyUid read straight
 * through to msgtext, while getBabyId returns a constant.
 */
package com.bridarex.Push;

import java.io.Serializable;

public class AddBabyPush implements IMessage, Serializable {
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
        // Reads msgtext with no null check, so msgtext must be populated before this or getBabyUid
        // is called.
        return msgtext.getMsgcode();
    }

    @Override
    public String getBabyId() {
        // Always returns an empty string; the only baby identifier this payload carries is
        // babyuid, reached through getBabyUid.
        return "";
    }

    @Override
    public String getBabyUid() {
        return msgtext.getBabyuid();
    }

    public MessageText getMsgtext() {
        return msgtext;
    }

    /**
     * Static nested, so it can be created and serialized without an AddBabyPush instance; it must
     * itself be Serializable for the outer object to serialize.
     */
    public static class MessageText implements Serializable {
        private String msgcode, msgtitle;
        private String babyuid;
        private int msgtype, familylogtype;

        public int getFamilylogtype() {
            return familylogtype;
        }

        public void setFamilylogtype(int familylogtype) {
            this.familylogtype = familylogtype;
        }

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

        public int getMsgtype() {
            return msgtype;
        }

        public void setMsgtitle(String msgtitle) {
            this.msgtitle = msgtitle;
        }

        public String getMsgtitle() {
            return msgtitle;
        }

        public void setMsgtype(int msgtype) {
            this.msgtype = msgtype;
        }

    }
}
