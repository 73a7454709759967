/*
 * Push payload for a baby sign event, holding a message and a MessageText with code, child id,
 * creation time and function id. getBabyId reads childid and getBabyUid is fixed at null.
 * sendMessage wraps the object in a Bundle under the key "data" and passes it to
 * MessageUtil.sendMessage4 with the tag "baby_sing".
 */
package com.bridarex.Push;

import android.os.Bundle;

import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;

import java.io.Serializable;

public class BabySign implements IMessage, Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * field changes; without it the JVM derives one from the class shape, and most edits would
     * break deserialization.
     */
    private static final long serialVersionUID = -2744451478206974011L;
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
        // Dereferences msgtext directly, so it must be set first.
        return msgtext.getMsgcode();
    }

    public MessageText getMsgtext() {
        return msgtext;
    }

    public void setMsgtext(MessageText msgtext) {
        this.msgtext = msgtext;
    }

    public static class MessageText implements Serializable {
        private String msgcode, childid, createTime, functionid;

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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFunctionid() {
            return functionid;
        }

        public void setFunctionid(String functionid) {
            this.functionid = functionid;
        }
    }

    @Override
    public String getBabyUid() {
        return null;
    }

    @Override
    public void sendMessage() {
        Bundle data = new Bundle();
        data.putSerializable("data", this);
        // The tag "baby_sing" is a literal, not derived from the class name, so renaming this
        // class leaves it unchanged.
        MessageUtil.sendMessage4(new HandlerMessage("baby_sing", null, data));
    }

    @Override
    public String getBabyId() {
        return msgtext.getChildid();
    }
}
