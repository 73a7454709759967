/*
 * Carries a system notice push: msgtext holds a code, uid, aid and a CustomLink that pairs a call
 * string with Link arguments. sendMessage puts this whole object into a Bundle under "data" and
 * posts it as a "system_notice" HandlerMessage through MessageUtil.sendMessage4; the static nested
 * MessageText and CustomLink implement Serializable so the object can travel that way. The
 * toString methods nest, so one call prints the full payload. getMsgCode reads msgtext without a
 * null check.
 */
package com.bridarex.Push;

import android.os.Bundle;

import com.bridarex.modelex.Link;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;

import java.io.Serializable;

/**
 * 系统通知
 */
public class SystemNotice implements IMessage, Serializable {
    private String message;
    private MessageText msgtext;

    @Override
    public void sendMessage() {
        Bundle b = new Bundle();
        // Receivers read the object back under the same "data" key.
        b.putSerializable("data", this);
        MessageUtil.sendMessage4(new HandlerMessage("system_notice", null, b));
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
        // msgtext must be set, or this throws NullPointerException.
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
        // The baby id is "" and the baby uid is null, so callers must handle both.
        return "";
    }

    @Override
    public String getBabyUid() {
        return null;
    }

    @Override
    public String toString() {
        // msgtext is printed through its own toString, which in turn prints the link.
        return "SystemNotice{" +
                "message='" + message + '\'' +
                ", msgtext=" + msgtext +
                '}';
    }

    /**
     * Static nested, so it serializes without dragging in an enclosing SystemNotice.
     */
    public static class MessageText implements Serializable {
        private String msgcode;
        private String uid;
        private String aid;
        private CustomLink link;

        public CustomLink getLink() {
            return link;
        }

        public void setLink(CustomLink link) {
            this.link = link;
        }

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

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        @Override
        public String toString() {
            return "MessageText{" +
                    "msgcode='" + msgcode + '\'' +
                    ", aid='" + aid + '\'' +
                    ", uid='" + uid + '\'' +
                    ", link=" + link +
                    '}';
        }
    }

    /**
     * Holds a call string and its Link arguments as given; its toString prints args through Link's
     * own toString.
     */
    public static class CustomLink implements Serializable {
        private String call;
        private Link args;

        public String getCall() {
            return call;
        }

        public void setCall(String call) {
            this.call = call;
        }

        public Link getArgs() {
            return args;
        }

        public void setArgs(Link args) {
            this.args = args;
        }

        @Override
        public String toString() {
            return "CustomLink{" +
                    "call='" + call + '\'' +
                    ", args=" + args +
                    '}';
        }
    }
}
