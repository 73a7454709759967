/*
 * Carries a face-detection push as a serializable object. The raw text sits in message and the
 * parsed fields sit in the nested MessageText. The IMessage and ISchoolIdPush getters read through
 * to that MessageText. setMsgtext must be called before getMsgCode, getSchoolId or getBabyUid,
 * because those dereference msgtext with no null check.
 */
package com.bridarex.Push;

import java.io.Serializable;

public class FaceDetectionMsg implements IMessage,ISchoolIdPush,Serializable {

    private MessageText msgtext;
    private String message;

    public void setMessage(String message)
    {
        this.message=message;
    }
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

    /**
     * Always returns an empty string; the child id from the payload is exposed through getBabyUid
     * instead.
     */
    @Override
    public String getBabyId() {
        return "";
    }

    @Override
    public String getSchoolId() {
        return msgtext.getSchoolId();
    }

    /**
     * Returns MessageText.babyId, so the babyId field is what IMessage reports as the uid.
     */
    @Override
    public String getBabyUid() {
        return msgtext.getBabyId();
    }

    public MessageText getMsgtext() {
        return msgtext;
    }

    public void setMsgtext(MessageText msgtext) {
        this.msgtext = msgtext;
    }

    public static class MessageText implements Serializable {
        private String msgcode;
        private String babyId;
        private String msgid;
        private String schoolId;

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public String getMsgcode() {
            return msgcode;
        }

        public void setMsgcode(String msgcode) {
            this.msgcode = msgcode;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getBabyId() {
            return babyId;
        }

        public void setBabyId(String babyId) {
            this.babyId = babyId;
        }
    }
}
