/*
 * Wraps the newmessage list, whose Newmessage entries describe one message each through thirteen
 * string fields: ids for the growth entry, comment, child, publisher and user, the publisher's
 * photo and name, comment and growth text, a createtime, a texttype and a delete marker. Nothing
 * is parsed or checked here, so numbers, times and flags all stay as text.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;
import java.util.List;

public class NewMsgList implements Serializable {

    /**
     * Fixed serialVersionUID for the outer class; Newmessage declares none and gets a computed
     * one, which changes whenever its fields change.
     */
    private static final long serialVersionUID = 3205210074788130996L;

    /**
     * Static and Serializable, so entries can be built on their own and written as elements of the
     * serialized list.
     */
    public static class Newmessage implements Serializable{

        /**
         * A String, so code that branches on msgtype must compare with equals, not ==.
         */
        private String msgtype;
        private String growthid;
        private String commentid;
        private String childid;
        /**
         * publisheruserid and userid are separate fields with independent setters; nothing here
         * keeps them in step.
         */
        private String publisheruserid;
        private String userid;
        private String publisherphoto;
        private String publisherusername;
        private String commentcontext;
        private String growthcontext;
        private String createtime;
        private String texttype;
        /**
         * Text, not a boolean; any flag meaning has to be read from its string value by the
         * caller.
         */
        private String delete;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getMsgtype() {
            return msgtype;
        }

        public void setMsgtype(String msgtype) {
            this.msgtype = msgtype;
        }

        public String getGrowthid() {
            return growthid;
        }

        public void setGrowthid(String growthid) {
            this.growthid = growthid;
        }

        public String getCommentid() {
            return commentid;
        }

        public void setCommentid(String commentid) {
            this.commentid = commentid;
        }

        public String getChildid() {
            return childid;
        }

        public void setChildid(String childid) {
            this.childid = childid;
        }

        public String getPublisheruserid() {
            return publisheruserid;
        }

        public void setPublisheruserid(String publisheruserid) {
            this.publisheruserid = publisheruserid;
        }

        public String getPublisherphoto() {
            return publisherphoto;
        }

        public void setPublisherphoto(String publisherphoto) {
            this.publisherphoto = publisherphoto;
        }

        public String getPublisherusername() {
            return publisherusername;
        }

        public void setPublisherusername(String publisherusername) {
            this.publisherusername = publisherusername;
        }

        public String getCommentcontext() {
            return commentcontext;
        }

        public void setCommentcontext(String commentcontext) {
            this.commentcontext = commentcontext;
        }

        public String getGrowthcontext() {
            return growthcontext;
        }

        public void setGrowthcontext(String growthcontext) {
            this.growthcontext = growthcontext;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getTexttype() {
            return texttype;
        }

        public void setTexttype(String texttype) {
            this.texttype = texttype;
        }

        public String getDelete() {
            return delete;
        }

        public void setDelete(String delete) {
            this.delete = delete;
        }

    }

    /**
     * Null until set; getNewmessage returns the stored list itself, so changes made to it show in
     * this object.
     */
    private List<Newmessage> newmessage;

    public List<Newmessage> getNewmessage() {
        return newmessage;
    }

    public void setNewmessage(List<Newmessage> newmessage) {
        this.newmessage = newmessage;
    }
}
