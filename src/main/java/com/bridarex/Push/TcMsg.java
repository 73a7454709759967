/*
 * Carries a push payload whose msgtext holds a code, a uid and a numeric aid. sendMessage wraps
 * this object in a Bundle under "data" and posts it as a "tongcheng_msg" HandlerMessage through
 * MessageUtil.sendMessage4, so receivers get the full payload. getMsgCode reads msgtext without a
 * null check, so msgtext must be set first.
 */
package com.bridarex.Push;

import android.os.Bundle;

import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;

import java.io.Serializable;

/**
 * 同城
 *
 */

public class TcMsg implements IMessage, Serializable {
    private String message;
    private MessageText msgtext;

    @Override
    public void sendMessage() {
        Bundle b = new Bundle();
        // Receivers read the object back under the "data" key; the nested MessageText is
        // Serializable so it goes along.
        b.putSerializable("data", this);
        MessageUtil.sendMessage4(new HandlerMessage("tongcheng_msg", null, b));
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
        // The baby id is "" while the baby uid is null; callers must handle both.
        return "";
    }

    @Override
    public String getBabyUid() {
        return null;
    }

    /**
     * Static nested, so it serializes on its own without an enclosing TcMsg.
     */
    public static class MessageText implements Serializable {
        private String msgcode;
        private String uid;
        /**
         * aid is a primitive long, read as 0 when absent, whereas SystemNotice keeps its aid as a
         * String.
         */
        private long aid;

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

        public long getAid() {
            return aid;
        }

        public void setAid(long aid) {
            this.aid = aid;
        }
    }

}
