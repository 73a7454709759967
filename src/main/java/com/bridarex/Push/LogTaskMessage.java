/*
 * Holds one log-upload push as fields filled from outside, since the class has no setters: the
 * outer message and a nested MessageText with the code, the begin and end dates and a log count,
 * all kept as strings.
 */
package com.bridarex.Push;

import java.io.Serializable;

/**
 * 日志上传任务 (m12801): the server asks for the error logs of a date range.
 */
public class LogTaskMessage implements IMessage, Serializable {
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
        // A null msgtext gives an empty code rather than null, so callers can compare the result
        // without a null check.
        return msgtext != null ? msgtext.getMsgcode() : "";
    }

    public MessageText getMsgtext() {
        return msgtext;
    }

    /**
     * This type carries no baby.
     */
    @Override
    public String getBabyId() {
        return "";
    }

    @Override
    public String getBabyUid() {
        return "";
    }

    public static class MessageText implements Serializable {
        private String msgcode;
        private String begindate;
        private String enddate;
        private String lognum;

        public String getMsgcode() {
            return msgcode;
        }

        public String getBegindate() {
            return begindate;
        }

        public String getEnddate() {
            return enddate;
        }

        public String getLognum() {
            return lognum;
        }
    }
}
