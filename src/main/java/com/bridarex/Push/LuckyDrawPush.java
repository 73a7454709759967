/*
 * Holds a lucky-draw push. msgtext has no setter here, and the getters dereference it without a
 * check. The child ids come from MessageText, where getBabyid always returns an empty string and
 * getBabyuid falls back to the babyid field.
 */
package com.bridarex.Push;

import android.text.TextUtils;

import java.io.Serializable;

public class LuckyDrawPush implements IMessage, Serializable {

    public MessageText getMsgtext() {
        return msgtext;
    }

    private MessageText msgtext;
    private String message;

    @Override
    public void sendMessage() {

    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getMsgCode() {
        return msgtext.getMsgcode();
    }

    @Override
    public String getBabyId() {
        return msgtext.getBabyid();
    }

    @Override
    public String getBabyUid() {
        return msgtext.getBabyuid();
    }

    public static class MessageText implements Serializable {
        private String babyid;

        public int getFamilylogtype() {
            return familylogtype;
        }

        public void setFamilylogtype(int familylogtype) {
            this.familylogtype = familylogtype;
        }

        private int familylogtype;

        public String getMsgcode() {
            return msgcode;
        }

        public void setMsgcode(String msgcode) {
            this.msgcode = msgcode;
        }

        private String msgcode;

        /**
         * Reads the babyid field, not the getBabyid method, so the fallback can return a real id.
         * With babyuid null and babyid set to an id, getBabyUid returns that id while getBabyId
         * still returns an empty string.
         */
        public String getBabyuid() {
            return TextUtils.isEmpty(babyuid)?babyid:babyuid;
        }

        public void setBabyuid(String babyuid) {
            this.babyuid = babyuid;
        }

        private String babyuid;

        /**
         * msgtype and familylogtype are ints and read as 0 when never set.
         */
        public int getMsgtype() {
            return msgtype;
        }

        private int msgtype;

        public void setMsgtitle(String msgtitle) {
            this.msgtitle = msgtitle;
        }

        public String getMsgtitle() {
            return msgtitle;
        }

        private String msgtitle;

        public void setMsgtype(int msgtype) {
            this.msgtype = msgtype;
        }

        public String getBabyid() {
            return "";
        }
    }
}
