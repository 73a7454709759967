/*
 * A leave-notice push whose msgtext carries only a code; sendMessage does nothing and no baby is
 * attached.
 */
package com.bridarex.Push;

import java.io.Serializable;

/**
 * 请假通知 (m147).
 */
public class DayOffNotice implements IMessage, Serializable {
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
        // Returns "" when msgtext is missing and null when msgtext has no code, so callers may see
        // either.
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

        public String getMsgcode() {
            return msgcode;
        }
    }
}
