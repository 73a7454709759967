/*
 * Holds one push payload: a top-level message string plus a msgtext object whose fields feed the
 * IMessage getters. Each getter that reads msgtext checks it for null first and falls back to "",
 * so a payload without msgtext still yields non-null strings; getBabyId is the exception and
 * always returns null. sendMessage is empty, so the object only carries data.
 */
package com.bridarex.Push;

import java.io.Serializable;

/**
 * 功能：O2O活动入口
 */

public class O2OAct implements IMessage, Serializable {
    private String message;
    private MessageText msgtext;

    @Override
    public void sendMessage() {

    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getMsgCode() {
        if (msgtext != null) {
            return msgtext.getMsgcode();
        }
        return "";
    }

    @Override
    public String getBabyId() {
        return null;
    }

    @Override
    public String getBabyUid() {
        if (msgtext != null) {
            return msgtext.getBabyuid();
        }
        return "";
    }

    /**
     * Returns "" only when msgtext itself is missing; if msgtext exists but its url was never set,
     * the result is null, so callers should check for both.
     */
    public String getO2OActUrl() {
        if (msgtext != null) {
            return msgtext.getUrl();
        }
        return "";
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing O2OAct, which is also
     * Serializable and is written along with it.
     */
    class MessageText implements Serializable {
        private String msgcode;
        private String babyuid;
        private String studentid;
        private String url;

        public String getMsgcode() {
            return msgcode;
        }

        public void setMsgcode(String msgcode) {
            this.msgcode = msgcode;
        }

        public String getBabyuid() {
            return babyuid;
        }

        public void setBabyuid(String babyuid) {
            this.babyuid = babyuid;
        }

        public String getStudentid() {
            return studentid;
        }

        public void setStudentid(String studentid) {
            this.studentid = studentid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


}
