/*
 * Carries a push payload whose msgtext gives a message code, an int comment id and a baby uid.
 * sendMessage posts a bare "message_new" HandlerMessage through MessageUtil.sendMessage4, with no
 * data attached. getMsgCode, getCommentId and getBabyUid read msgtext without a null check, so
 * msgtext must be set before any of them is called.
 */
package com.bridarex.Push;

import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;

import java.io.Serializable;

public class PeriodMsg implements IMessage, Serializable {

    private String message;
    private MessageText msgtext;

    @Override
    public void sendMessage() {
        // Only the message name is sent; unlike SystemNotice and TcMsg, this object is not put in
        // a Bundle.
        MessageUtil.sendMessage4(new HandlerMessage("message_new"));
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
        // Always "" here; the baby is reached through getBabyUid instead.
        return "";
    }

    public int getCommentId(){
        // cid is a primitive int, so a payload without it reads as 0, never null.
        return msgtext.getCid();
    }

    @Override
    public String getBabyUid() {
        return msgtext.getBuid();
    }

    /**
     * Static nested, so it can be built and serialized without an enclosing PeriodMsg.
     */
    public static class MessageText implements Serializable{
        private String msgcode;
        private int cid;
        private String buid;

        public String getMsgcode() {
            return msgcode;
        }

        public void setMsgcode(String msgcode) {
            this.msgcode = msgcode;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public String getBuid() {
            return buid;
        }

        public void setBuid(String buid) {
            this.buid = buid;
        }
    }
}
