/*
 * Wraps an insurance push and posts itself on the message bus as message_new, the same name
 * HomeworkPush uses, with the object stored under the key data. The child is reported through
 * getBabyId from MessageText.childid, while getBabyUid is always null. msgtext must be set before
 * getMsgCode or getBabyId is called.
 */
package com.bridarex.Push;

import android.os.Bundle;

import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;

import java.io.Serializable;

public class Insurance implements IMessage, Serializable {
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private String message;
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
       // Putting this object into the Bundle also takes msgtext along, which is why MessageText
       // implements Serializable.
       Bundle bundle=new Bundle();
        bundle.putSerializable("data",this);
       MessageUtil.sendMessage4(new HandlerMessage("message_new",null,bundle));
    }

    @Override
    public String getBabyId() {
        return msgtext.getChildid();
    }

    private MessageText msgtext;

    public static class MessageText implements Serializable {
        private String msgcode;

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

        private String childid;
    }
}
