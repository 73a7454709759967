/*
 * Holds a push whose payload is a jump target: getJumpContent returns MessageText.content, or an
 * empty string when msgtext is absent. Both child-id getters always return empty strings, so this
 * push is not tied to any child.
 */
package com.bridarex.Push;

import java.io.Serializable;

/**
 * 跳转消息
 */
public class JumpMsg implements IMessage, Serializable {
    private MessageText msgtext;
    private String message;

    @Override
    public void sendMessage() {

    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getMsgCode() {
        return msgtext != null ? msgtext.getMsgcode() : "";
    }

    @Override
    public String getBabyId() {
        return "";
    }

    @Override
    public String getBabyUid() {
        return "";
    }

    public String getJumpContent() {
        return msgtext != null ? msgtext.getContent() : "";
    }

    /**
     * A non-static inner class, so it is bound to its JumpMsg and serialized together with it.
     */
    class MessageText implements Serializable {
        private String msgcode;
        private String content;

        public String getMsgcode() {
            return msgcode;
        }

        public void setMsgcode(String msgcode) {
            this.msgcode = msgcode;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }
}
