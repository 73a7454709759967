/*
 * A push message whose msgtext carries a code and a link; sendMessage does nothing, and the baby
 * id and uid are always empty.
 */
package com.bridarex.Push;

import com.quatevex.common.bean.Link;

import java.io.Serializable;

/**
 * 自定义跳转消息 (code B3): the push carries a server {@link Link} that the click opens.
 */
public class CustomMsg implements IMessage, Serializable {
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
        // Empty when msgtext is missing, but null when msgtext came without a code.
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
        /**
         * Stored as given; this class neither checks nor opens the link.
         */
        private Link link;

        public String getMsgcode() {
            return msgcode;
        }

        public Link getLink() {
            return link;
        }
    }
}
