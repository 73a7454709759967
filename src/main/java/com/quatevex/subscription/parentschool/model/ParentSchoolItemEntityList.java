/*
 * Holds one page of parent-school message rows. Each ListBean carries the sending account's uid,
 * nick, avatar and verification info, plus the latest message's title, a display time, a raw push
 * time and an unread count. All values except authInfo are strings, so a reader that needs numbers
 * has to parse them.
 */
package com.quatevex.subscription.parentschool.model;

import com.quatevex.subscription.modelex.UserAuthInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A page of parent-school messages (/familySchool/getUserMessage): one row per account with its
 * latest title, time and unread count.
 */
public class ParentSchoolItemEntityList implements Serializable {

    /**
     * Null until setList is called.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One account's row in the message list.
     */
    public static class ListBean implements Serializable {

        private String uid;
        private String nick;
        private String avatar;
        private UserAuthInfo authInfo;
        private String title;
        /**
         * Display-ready time text, kept alongside the raw pushTime.
         */
        private String formatTime;
        private String pushTime;
        /**
         * Unread count as text; a reader that needs a number must parse it and handle null or
         * non-numeric values.
         */
        private String msgCount;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public UserAuthInfo getAuthInfo() {
            return authInfo;
        }

        public void setAuthInfo(UserAuthInfo authInfo) {
            this.authInfo = authInfo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFormatTime() {
            return formatTime;
        }

        public void setFormatTime(String formatTime) {
            this.formatTime = formatTime;
        }

        public String getPushTime() {
            return pushTime;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

        public String getMsgCount() {
            return msgCount;
        }

        public void setMsgCount(String msgCount) {
            this.msgCount = msgCount;
        }

    }
}
