/*
 * Holds a life-record push that reports two child ids: getBabyId reads MessageText.childid and
 * getBabyUid reads MessageText.babyuid. Each getter dereferences msgtext unchecked, so setMsgtext
 * must come first. NewLifeRecord carries the same three fields and, unlike this class, posts
 * itself as new_life_record.
 */
package com.bridarex.Push;

import java.io.Serializable;

public class LifeRecordPush implements IMessage,Serializable  {
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private String message;
    /**
     * An explicit stream id keeps previously serialized instances readable across field changes.
     */
    private static final long serialVersionUID = -5818022371131142157L;
    @Override
    public String getMsgCode() {
        return msgtext.getMsgcode();
    }

    public MessageText getMsgtext() {
        return msgtext;
    }

    public void setMsgtext(MessageText msgtext) {
        this.msgtext = msgtext;
    }

    @Override
    public String getBabyUid() {
        return msgtext.getBabyuid();
    }



    @Override
    public void sendMessage() {

}

    @Override
    public String getBabyId() {
        return msgtext.getChildid();
    }

    private MessageText msgtext;

    /**
     * Static nested, so it serializes without pulling in the outer object.
     */
    public static class MessageText implements Serializable {
        private String msgcode;
        private String childid;

        public String getMsgcode() {
            return msgcode;
        }

        public void setMsgcode(String msgcode) {
            this.msgcode = msgcode;
        }

        public String getChildid() {
            return childid;
        }

        public void setChildid(String childid) {
            this.childid = childid;
        }

        public String getBabyuid() {
            return babyuid;
        }

        public void setBabyuid(String babyuid) {
            this.babyuid = babyuid;
        }

        private String babyuid;

    }
}
