/*
 * Push payload for a baby record message that forwards itself: sendMessage puts the whole object
 * into an Android Bundle and hands it to MessageUtil.sendMessage4 with the tag "baby_record_msg".
 * The baby is identified by MessageText.childid through getBabyId, while getBabyUid is fixed at
 * null.
 */
package com.bridarex.Push;

import android.os.Bundle;

import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;

import java.io.Serializable;

public class BabyRecordMsg implements IMessage, Serializable {
    private String message;
    private MessageText msgtext;

    @Override
    public void sendMessage() {
        Bundle data = new Bundle();
        // The object goes in as a Serializable, so every field, including the nested MessageText,
        // must stay Serializable or the Bundle cannot be written out when it is parceled.
        data.putSerializable("data", this);
        MessageUtil.sendMessage4(new HandlerMessage("baby_record_msg", null, data));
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
        // No null guard: msgtext must be set, for example via setMsgtext, before getMsgCode or
        // getBabyId is called.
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
        return msgtext.getChildid();
    }

    @Override
    public String getBabyUid() {
        return null;
    }

    public static class MessageText implements Serializable {
        private String msgcode, childid, msgtype, msgId;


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

        public String getMsgtype() {
            return msgtype;
        }

        public void setMsgtype(String msgtype) {
            this.msgtype = msgtype;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }
    }
}
