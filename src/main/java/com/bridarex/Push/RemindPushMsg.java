/*
 * Carries a push payload and, through IStudentIdPush, exposes a student id read from the c field
 * of msgtext. getMsgCode and getStudentId return "" when msgtext is null, while getBabyId and
 * getBabyUid always return "". sendMessage is empty, so the object only carries data.
 */
package com.bridarex.Push;

import java.io.Serializable;

public class RemindPushMsg implements IMessage,IStudentIdPush,Serializable{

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
        return msgtext != null?msgtext.getMsgcode():"";
    }

    @Override
    public String getBabyId() {
        return "";
    }

    @Override
    public String getBabyUid() {
        return "";
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public MessageText getMsgtext() {
        return msgtext;
    }

    public void setMsgtext(MessageText msgtext) {
        this.msgtext = msgtext;
    }

    @Override
    public String getStudentId() {
        // The student id is the c field as given, or "" when there is no msgtext.
        return msgtext != null ? msgtext.getC() : "";
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing RemindPushMsg; the outer
     * getters read only msgcode and c from it.
     */
    class MessageText implements Serializable{
        private String msgcode;
        /**
         * mt and mst are primitive ints and read as 0 when the payload leaves them out.
         */
        private int mt;
        private int mst;
        private String s;
        private String c;

        public String getMsgcode() {
            return msgcode;
        }

        public void setMsgcode(String msgcode) {
            this.msgcode = msgcode;
        }

        public int getMt() {
            return mt;
        }

        public void setMt(int mt) {
            this.mt = mt;
        }

        public int getMst() {
            return mst;
        }

        public void setMst(int mst) {
            this.mst = mst;
        }

        public String getS() {
            return s;
        }

        public void setS(String s) {
            this.s = s;
        }

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }
    }
}
