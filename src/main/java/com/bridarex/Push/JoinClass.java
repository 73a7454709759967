/*
 * Holds a class-join push and posts itself on the message bus as changedemonotice, with the object
 * in the Bundle under the key data. getMsgCode and both child-id getters return null, so the join
 * state has to be read from MessageText.status and msgcode through getMsgtext.
 */
package com.bridarex.Push;

import android.os.Bundle;

import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;

import java.io.Serializable;

public class JoinClass implements IMessage, Serializable {
    private String message;
    private MessageText msgtext;

    public MessageText getMsgtext() {
        return msgtext;
    }

    public void setMsgtext(MessageText msgtext) {
        this.msgtext = msgtext;
    }

    @Override
    public void sendMessage() {
        Bundle bundle=new Bundle();
        bundle.putSerializable("data",this);
        MessageUtil.sendMessage4(new HandlerMessage("changedemonotice",null,bundle));
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Returns null even though MessageText carries a msgcode; use getMsgtext().getMsgcode() to get
     * the actual code.
     */
    @Override
    public String getMsgCode() {
        return null;
    }

    @Override
    public String getBabyId() {
        return null;
    }

    @Override
    public String getBabyUid() {
        return null;
    }


    public static class MessageText implements Serializable {
        private String msgcode;
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMsgcode() {
            return msgcode;
        }

        public void setMsgcode(String msgcode) {
            this.msgcode = msgcode;
        }
    }
}
