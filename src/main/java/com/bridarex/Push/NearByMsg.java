/*
 * Carries a nearby-message push and posts itself as nearby_msg, with the object stored in the
 * Bundle under the key data. It names no child: both child-id getters return empty strings, and
 * the payload holds a user id and a numeric aid in MessageText instead. Only getMsgCode needs
 * msgtext to be set.
 */
package com.bridarex.Push;

import android.os.Bundle;

import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;

import java.io.Serializable;

/**
 * 附近消息推送实体
 */
public class NearByMsg implements IMessage,Serializable{

    private MessageText msgtext;
    private String message;

    public void setMessage(String message)
    {
        this.message=message;
    }
    @Override
    public void sendMessage() {

        // Posting the whole object lets the nearby_msg listener reach getMsgtext().getUid() and
        // getAid() directly.
        Bundle bundle=new Bundle();
        bundle.putSerializable("data",this);
        MessageUtil.sendMessage4(new HandlerMessage("nearby_msg",null,bundle));
    }
    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getMsgCode() {
        return msgtext.getMsgcode();
    }

    @Override
    public String getBabyId() {
        return "";
    }

    @Override
    public String getBabyUid() {
        return "";
    }

    public MessageText getMsgtext() {
        return msgtext;
    }

    public void setMsgtext(MessageText msgtext) {
        this.msgtext = msgtext;
    }

    public static class MessageText implements Serializable{
        private String msgcode;
        private String uid;
        /**
         * A long, unlike the String fields, so it reads as 0 until set.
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
