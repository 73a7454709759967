/*
 * Holds a new life-record push and posts it as new_life_record, with the object in the Bundle
 * under the key data. getBabyId and getBabyUid return the two ids from MessageText, childid and
 * babyuid. Like getMsgCode, they require msgtext to be set.
 */
package com.bridarex.Push;

import android.os.Bundle;

import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;

import java.io.Serializable;

public class NewLifeRecord implements IMessage, Serializable {


    private MessageText msgtext;
    private String message;

    @Override
    public void sendMessage() {
        // The Bundle holds this instance, so the nested MessageText must also be Serializable.
        Bundle bundle=new Bundle();
        bundle.putSerializable("data",this);
        MessageUtil.sendMessage4(new HandlerMessage("new_life_record",null,bundle));
    }
    @Override
    public String getBabyId() {
        return msgtext.getChildid();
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
    public String getBabyUid() {
        return msgtext.getBabyuid();
    }

    /**
     * A public non-static inner class, so outside code needs an enclosing instance to create one,
     * as in record.new MessageText(). Serializing it also writes that NewLifeRecord.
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
