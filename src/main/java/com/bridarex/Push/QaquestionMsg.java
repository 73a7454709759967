package com.bridarex.Push;

import com.bridarex.modelex.Link;

import java.io.Serializable;

/**
 * 问答新消息推送: the "new_question_msg" message's data; its link opens the question (with its
 * message id).
 */
public class QaquestionMsg implements Serializable {

    private MessageText msgtext;

    public MessageText getMsgtext() {
        return msgtext;
    }

    public static class MessageText implements Serializable {
        private Link link;
        private String msg_id;

        public Link getLink() {
            return link;
        }

        public String getMsg_id() {
            return msg_id;
        }
    }
}
