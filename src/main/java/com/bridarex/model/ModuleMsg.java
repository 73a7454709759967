/*
 * Describes message counts for one module: a module id, a total count and a breakdown list of
 * Typelist entries, each a type code with its own count. Nothing here checks that the total equals
 * the sum of the breakdown.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

public class ModuleMsg implements KeepClass, Serializable {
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

    public static class Typelist implements KeepClass, Serializable {
        /**
         * 消息类型，如 通知 1  家园联系 2  活动 3  课程 6  食谱 7  家庭成员变动8-10 宝宝信息变更 11 活动报名 12 活动退订13 系统消息 21 个人中心钱包26
         */
        private int msgtype;
        private int msgCount;

        /**
         * Returns the raw code; codes such as 1, 2, 3, 6, 7, 21 and 26 match numbers that
         * NewMsgRead.setMsgCount dispatches on.
         */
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
