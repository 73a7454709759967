/*
 * Push payload that forwards itself: sendMessage wraps the object in a Bundle under the key "data"
 * and passes it to MessageUtil.sendMessage4 with the tag "message_new". MessageText identifies the
 * child, the sender by name and role, and a numeric sendid. getBabyId returns childid, getSendid
 * exposes sendid as a long, and getBabyUid is fixed at null.
 */
package com.bridarex.Push;

import android.os.Bundle;

import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;

import java.io.Serializable;

public class Ding implements IMessage, Serializable {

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

    @Override
    public String getBabyId() {
        return msgtext.getChildid();
    }

    /**
     * Reads a primitive long through msgtext: it throws if msgtext is null and yields 0 when
     * sendid was never set.
     */
    public long getSendid() {
        return msgtext.getSendid();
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
        Bundle data = new Bundle();
        data.putSerializable("data", this);
        // EducationNews sends with the same "message_new" tag, so the tag alone does not tell the
        // two payloads apart; the object stored under "data" does.
        MessageUtil.sendMessage4(new HandlerMessage("message_new", null, data));
    }

    public static class MessageText implements Serializable {
        private String msgcode, childid, username ,userrole;
        private long sendid;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserrole() {
            return userrole;
        }

        public void setUserrole(String userrole) {
            this.userrole = userrole;
        }

        public long getSendid() {
            return sendid;
        }

        public void setSendid(long sendid) {
            this.sendid = sendid;
        }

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

    }
}
