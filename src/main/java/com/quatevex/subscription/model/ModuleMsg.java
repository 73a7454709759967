/*
 * Reports message counts for one module: an overall msgCount plus a typelist whose entries each
 * give a count for one message type. Nothing here keeps msgCount equal to the sum of the entries.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;
import java.util.List;

public class ModuleMsg implements Serializable {
    /**
     * Fixed so the serialized form stays readable when the class changes.
     */
    private static final long serialVersionUID = 1537966754638188360L;
    private String mid;
    private int msgCount;
    private List<Typelist> typelist;

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public List<Typelist> getTypelist() {
        return typelist;
    }

    public void setTypelist(List<Typelist> typelist) {
        this.typelist = typelist;
    }

    public static class Typelist implements Serializable {
        private int msgtype;
        private int msgCount;

        /**
         * Accessors are named getMsgType and setMsgType while the field is msgtype, so the bean
         * property is msgType.
         */
        public int getMsgType() {
            return msgtype;
        }

        public void setMsgType(int msgType) {
            this.msgtype = msgType;
        }

        public int getMsgCount() {
            return msgCount;
        }

        public void setMsgCount(int msgCount) {
            this.msgCount = msgCount;
        }

    }
}
