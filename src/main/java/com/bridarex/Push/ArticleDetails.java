/*
 * Push payload pointing to an article: a message plus an optional MessageText with code, student
 * id, baby uid and article id. Every msgtext-reading accessor guards against a null msgtext by
 * returning "", and getBabyId is fixed at null.
 */
package com.bridarex.Push;

import java.io.Serializable;

public class ArticleDetails implements IMessage, Serializable {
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
        return msgtext!=null?msgtext.getMsgcode():"";
    }

    @Override
    public String getBabyId() {
        return null;
    }

    @Override
    public String getBabyUid() {
        return msgtext!=null?msgtext.getBabyuid():"";
    }

    /**
     * Same guard as getMsgCode: no msgtext gives "", while a msgtext without an article id gives
     * null.
     */
    public String getArticleid(){
        return msgtext!=null?msgtext.getArticleid():"";
    }

    /**
     * Inner (non-static) class, so serializing it also serializes the enclosing ArticleDetails,
     * which works only because that class is Serializable too.
     */
    class MessageText implements Serializable{
        private String msgcode;
        private String studentid;
        private String babyuid;
        private String articleid;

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

        public String getArticleid() {
            return articleid;
        }

        public void setArticleid(String articleid) {
            this.articleid = articleid;
        }
    }
}
