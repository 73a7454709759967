/*
 * Serializable message summary for one module: its mid, a total message count and a list of counts
 * per message type. The explicit serialVersionUID keeps instances serialized with earlier builds
 * of the class readable, as long as the fields stay compatible.
 */
package com.bridarex.parent.bean;

import java.io.Serializable;
import java.util.List;

public class ModuleMsg implements Serializable {

    /**
     * Fixed here so that serialization compatibility is decided by this value and not by a hash
     * computed from the class's shape.
     */
    private static final long serialVersionUID = 1537966754638188360L;

    private int msgCount;
    private String mid;

    /**
     * Null until it is set, because there is no empty-list default.
     */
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

    /**
     * One entry per message type with its own count. The field is msgtype, while its accessors are
     * getMsgType and setMsgType.
     */
    public static class Typelist implements Serializable{

        private int msgtype;

        private int msgCount;

        public int getMsgType() {
            return msgtype;
        }

        public void setMsgType(int msgtype) {
            this.msgtype = msgtype;
        }

        public int getMsgCount() {
            return msgCount;
        }

        public void setMsgCount(int msgCount) {
            this.msgCount = msgCount;
        }
    }
}
