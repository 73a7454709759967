package com.bridarex.Push;

import java.io.Serializable;

/**
 * 课程食谱 (m120): mt tells a course from a recipe ("2" is neither), dt is the date to show.
 */
public class CourseRecipe implements IMessage, Serializable {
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
        private String mt;
        private String dt;

        public String getMsgcode() {
            return msgcode;
        }

        public String getMt() {
            return mt;
        }

        public String getDt() {
            return dt;
        }
    }
}
