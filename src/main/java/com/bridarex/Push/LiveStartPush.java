/*
 * Announces that a live stream started. sendMessage puts the object in a Bundle under the key data
 * and posts it as live_start, so listeners can reach MessageText.liveid. Both child-id getters
 * return null, and only getMsgCode needs msgtext to be set.
 */
package com.bridarex.Push;

import android.os.Bundle;

import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;

import java.io.Serializable;

public class LiveStartPush implements IMessage, Serializable {

    private MessageText msgtext;
    private String message;


    private static final long serialVersionUID = -4178595264393309734L;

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
        // Each call builds a fresh Bundle, so repeated sends post separate messages.
        Bundle bundle=new Bundle();
        bundle.putSerializable("data",this);
        MessageUtil.sendMessage4(new HandlerMessage("live_start",null,bundle));
    }

    @Override
    public String getBabyId() {
        return null;
    }

    public static class MessageText implements Serializable {
        private String msgcode;
        private String liveid;

        public String getMsgcode() {
            return msgcode;
        }

        public void setMsgcode(String msgcode) {
            this.msgcode = msgcode;
        }

        /**
         * Id of the stream that started; it is the only payload field besides msgcode.
         */
        public String getLiveid() {
            return liveid;
        }

        public void setLiveid(String liveid) {
            this.liveid = liveid;
        }
    }
}
