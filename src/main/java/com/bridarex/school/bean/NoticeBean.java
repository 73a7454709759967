/*
 * Holds one page of the school notice list: the items, plus the position where the next request
 * continues. MsginfolistBean carries one item's fields as sent, and this class converts none of
 * them. The meaning of status and msgstate depends on msgtype. Times stay strings, so any parsing
 * or formatting happens in the callers.
 */
package com.bridarex.school.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the school's notices and activities (/message 10228): the list and the index the next
 * page continues from (selindex).
 */
public class NoticeBean implements KeepClass, Serializable {

    /**
     * Zero until set, so a page without this value makes the next request start from zero again.
     */
    private int selindex;
    /**
     * Null until set. An empty or missing list must be checked before iterating.
     */
    private List<MsginfolistBean> msginfolist;

    public int getSelindex() {
        return selindex;
    }

    public void setSelindex(int selindex) {
        this.selindex = selindex;
    }

    public List<MsginfolistBean> getMsginfolist() {
        return msginfolist;
    }

    public void setMsginfolist(List<MsginfolistBean> msginfolist) {
        this.msginfolist = msginfolist;
    }

    /**
     * One notice (msgtype 1, read status in status) or activity (msgtype 3, sign-up state in
     * msgstate); msgpics holds the picture urls separated by commas.
     */
    public static class MsginfolistBean implements KeepClass, Serializable {

        /**
         * An int, so an id larger than the int range cannot be held here.
         */
        private int msgid;
        private int msgtype;
        /**
         * Read status applies only to notices. Activities use msgstate instead, so callers must
         * branch on msgtype before reading either field.
         */
        private int status;
        private int msgstate;
        private int signuptype;
        private int voteid;
        private int topshow;
        private String msgtitle;
        private String msgtext;
        /**
         * Splitting on a comma gives one entry per url, so "a.jpg,b.jpg" gives two. An empty
         * string still splits into one empty entry, so the result needs an emptiness check before
         * any picture is shown.
         */
        private String msgpics;
        private String tags;
        private String comfrom;
        /**
         * Kept as text with no format enforced here. Comparing these as strings orders them
         * correctly only if every value uses the same fixed-width pattern.
         */
        private String createtime;
        private String starttime;
        private String endtime;
        private String linkman;
        private String linkphone;

        public int getMsgid() {
            return msgid;
        }

        public void setMsgid(int msgid) {
            this.msgid = msgid;
        }

        public int getMsgtype() {
            return msgtype;
        }

        public void setMsgtype(int msgtype) {
            this.msgtype = msgtype;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getMsgstate() {
            return msgstate;
        }

        public void setMsgstate(int msgstate) {
            this.msgstate = msgstate;
        }

        public int getSignuptype() {
            return signuptype;
        }

        public void setSignuptype(int signuptype) {
            this.signuptype = signuptype;
        }

        public int getVoteid() {
            return voteid;
        }

        public void setVoteid(int voteid) {
            this.voteid = voteid;
        }

        public int getTopshow() {
            return topshow;
        }

        public void setTopshow(int topshow) {
            this.topshow = topshow;
        }

        public String getMsgtitle() {
            return msgtitle;
        }

        public void setMsgtitle(String msgtitle) {
            this.msgtitle = msgtitle;
        }

        public String getMsgtext() {
            return msgtext;
        }

        public void setMsgtext(String msgtext) {
            this.msgtext = msgtext;
        }

        public String getMsgpics() {
            return msgpics;
        }

        public void setMsgpics(String msgpics) {
            this.msgpics = msgpics;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getComfrom() {
            return comfrom;
        }

        public void setComfrom(String comfrom) {
            this.comfrom = comfrom;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getLinkphone() {
            return linkphone;
        }

        public void setLinkphone(String linkphone) {
            this.linkphone = linkphone;
        }
    }
}
