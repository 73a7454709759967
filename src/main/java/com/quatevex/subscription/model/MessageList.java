/*
 * Wraps a list of MessageCount entries, each pairing a msgtype with a msgcount, both stored as
 * strings.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;
import java.util.List;

public class MessageList implements Serializable {

    /**
     * Fixed id for Java serialization of the outer class; MessageCount declares none, so its id is
     * computed from its fields.
     */
    private static final long serialVersionUID = 2217206737717147767L;


    public static class MessageCount implements Serializable {

        private String msgtype;
        private String msgcount;

        public String getMsgcount() {
            return msgcount;
        }

        public void setMsgcount(String msgcount) {
            this.msgcount = msgcount;
        }

        public String getMsgtype() {
            return msgtype;
        }

        public void setMsgtype(String msgtype) {
            this.msgtype = msgtype;
        }
    }

    /**
     * Null until set; getMsgcountlist returns this same reference, with no empty-list default.
     */
    private List<MessageCount> msgcountlist;

    public List<MessageCount> getMsgcountlist() {
        return msgcountlist;
    }

    public void setMsgcountlist(List<MessageCount> msgcountlist) {
        this.msgcountlist = msgcountlist;
    }
}
