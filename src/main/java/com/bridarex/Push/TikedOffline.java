/*
 * Holds a forced-offline push: the outer message plus a MessageText with the code and the ended
 * session's id. Like the other push types, it answers empty baby ids.
 */
package com.bridarex.Push;

import java.io.Serializable;

/**
 * 被踢下线 (m101): the account signed in elsewhere; sessionid names the session that was ended.
 */
public class TikedOffline implements IMessage, Serializable {
    private String message;
    private MessageText msgtext;

    @Override
    public void sendMessage() {

    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getMsgCode() {
        // Falls back to an empty string when msgtext is missing, so the code is never null.
        return msgtext != null ? msgtext.getMsgcode() : "";
    }

    public MessageText getMsgtext() {
        return msgtext;
    }

    /**
     * This type carries no baby.
     */
    @Override
    public String getBabyId() {
        return "";
    }

    @Override
    public String getBabyUid() {
        return "";
    }

    public static class MessageText implements Serializable {
        private String msgcode;
        private String sessionid;

        public String getMsgcode() {
            return msgcode;
        }

        /**
         * Stays null when nothing fills the field, since the class itself never assigns it.
         */
        public String getSessionid() {
            return sessionid;
        }
    }
}
