/*
 * Education-news payload that sends itself the same way Ding does: the object goes into a Bundle
 * under the key "data" and then to MessageUtil.sendMessage4 with the tag "message_new".
 * MessageText holds the code, a uid, the child id and an int aid. Neither identifier accessor
 * reads msgtext: getBabyId returns "" and getBabyUid returns null.
 */
package com.bridarex.Push;

import android.os.Bundle;

import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;

import java.io.Serializable;

public class EducationNews implements IMessage, Serializable {
    private String message;
    private MessageText msgtext;

    @Override
    public void sendMessage() {
        Bundle data = new Bundle();
        data.putSerializable("data", this);
        // Shares the "message_new" tag with Ding, so the tag alone does not distinguish the two
        // payload types.
        MessageUtil.sendMessage4(new HandlerMessage("message_new", null, data));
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
        // The only IMessage accessor here that touches msgtext, and it does so without a null
        // check.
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

    @Override
    public String getBabyUid() {
        return null;
    }

    public static class MessageText implements Serializable {
        private String msgcode;
        private String uid,childid;
        /**
         * aid is a primitive int, so a value that was never set reads as 0.
         */
        private int aid;

        public String getMsgcode() {
            return msgcode;
        }

        public void setMsgcode(String msgcode) {
            this.msgcode = msgcode;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getAid() {
            return aid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public String getChildid() {
            return childid;
        }

        public void setChildid(String childid) {
            this.childid = childid;
        }
    }
}
