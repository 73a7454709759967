/*
 * Carries a system push whose msgtext gives the code, a child id and a baby uid, with getBabyId
 * mapped to childid. sendMessage calls MessageUtil.sendMessage3 with "xm_notice" and passes no
 * payload. getMsgCode, getBabyId and getBabyUid read msgtext without a null check, so it must be
 * set first.
 */
package com.bridarex.Push;

import com.quatevex.common.message.MessageUtil;

import java.io.Serializable;

public class SystemMsg implements IMessage, Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * field changes.
     */
    private static final long serialVersionUID = 6302212346485736612L;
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

    public MessageText getMsgtext() {
        return msgtext;
    }

    public void setMsgtext(MessageText msgtext) {
        this.msgtext = msgtext;
    }

    @Override
    public void sendMessage() {
        // Only the "xm_notice" name is sent; the message content is not attached.
        MessageUtil.sendMessage3("xm_notice");
    }

    @Override
    public String getBabyId() {
        // The baby id is the childid field of msgtext.
        return msgtext.getChildid();
    }

    @Override
    public String getBabyUid() {
        return msgtext.getBabyuid();
    }

    /**
     * As a non-static inner class, each MessageText holds a reference to its SystemMsg, so
     * serializing it writes the outer object too.
     */
    public class MessageText implements Serializable {
        private String msgcode;
        private String childid;
        private String babyuid;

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

        public String getBabyuid() {
            return babyuid;
        }

        public void setBabyuid(String babyuid) {
            this.babyuid = babyuid;
        }
    }
}
