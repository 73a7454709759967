/*
 * Wraps a list of per-type message counts, where each entry pairs a message type with its count,
 * both as strings. The list is null until set, and the getter returns the same reference the
 * setter stored, so changes made through it affect this object.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

public class MessageList implements KeepClass,Serializable{

    private static final long serialVersionUID = 2217206737717147767L;
    private List<MessageCount> msgcountlist;

    public List<MessageCount> getMsgcountlist() {
        return msgcountlist;
    }

    public void setMsgcountlist(List<MessageCount> msgcountlist) {
        this.msgcountlist = msgcountlist;
    }


    /**
     * Entries declare no serialVersionUID of their own, so their serialized identity is the
     * derived one.
     */
    public static class MessageCount implements KeepClass,Serializable{
        private String msgcount;
        private String msgtype;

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

}
