/*
 * Holds a video-invite push whose child is reported through getBabyId from MessageText.childid,
 * while getBabyUid is always null. getMsgCode and getBabyId dereference msgtext without a check,
 * so it must be filled first.
 */
package com.bridarex.Push;

import java.io.Serializable;

public class InviteVideo implements IMessage,Serializable {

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
        return msgtext.getMsgcode();
    }

    @Override
    public String getBabyId() {
        return msgtext.getChildid();
    }

    @Override
    public String getBabyUid() {
        return null;
    }


    public static class MessageText implements Serializable {
        private String msgcode;
        private String childid;

        /**
         * userid travels with the payload, but none of the IMessage getters read it.
         */
        private String userid;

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

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
