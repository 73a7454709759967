/*
 * Holds a homework push and hands it to the app's message bus. sendMessage wraps the whole object
 * in a Bundle under the key data and posts it as a HandlerMessage named message_new. Every field,
 * including the nested MessageText, must therefore stay Serializable. The IMessage and
 * IStudentIdPush getters read through msgtext, which has to be set before getMsgCode, getBabyUid
 * or getStudentId is called.
 */
package com.bridarex.Push;

import android.os.Bundle;

import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;

import java.io.Serializable;

public class HomeworkPush implements IMessage,IStudentIdPush, Serializable {

    private MessageText msgtext;
    private String message;



    /**
     * A fixed stream id keeps a serialized instance readable after fields are added or moved.
     */
    private static final long serialVersionUID = -4178595264393309734L;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }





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
        return msgtext.getBabyId();
    }

    /**
     * Always null here; the child is identified by getBabyUid, which reads MessageText.babyId.
     */
    @Override
    public String getBabyId() {
        return null;
    }

    @Override
    public String getStudentId() {
        return msgtext.getStudentId();
    }

    @Override
    public void sendMessage() {
        // A handler of message_new finds this object under the key data, so both strings act as a
        // contract with whatever listens on MessageUtil.
        Bundle bundle=new Bundle();
        bundle.putSerializable("data",this);
        MessageUtil.sendMessage4(new HandlerMessage("message_new",null,bundle));
    }

    /**
     * Flat holder for the parsed push fields. Every member is a String, so it serializes with no
     * extra handling.
     */
    public static class MessageText implements Serializable {
        private String babyId;

        public String getMsgcode() {
            return msgcode;
        }

        public void setMsgcode(String msgcode) {
            this.msgcode = msgcode;
        }

        public String getStudentId() {
            return studentId;
        }

        /**
         * Returns this so the holder can be built and passed in one expression, as in
         * push.setMsgtext(new MessageText().setStudentId(id)). The other setters return void and
         * cannot be chained.
         */
        public MessageText setStudentId(String studentId) {
            this.studentId = studentId;
            return this;
        }

        private String msgcode;
        private String studentId;
        private String classId;
        private String schoolId;
        private String homeworkTargetId;

        private String contentId;

        /** The homework detail page the home screen opens (module jz042000). */
        private String uri;

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        private String contentType;

        public String getBabyId() {
            return babyId;
        }

        public void setBabyId(String babyId) {
            this.babyId = babyId;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }



        public String getHomeworkTargetId() {
            return homeworkTargetId;
        }

        public void setHomeworkTargetId(String homeworkTargetId) {
            this.homeworkTargetId = homeworkTargetId;
        }

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        /**
         * taskId is declared at the end of the class, but Java serialization matches fields by
         * name, so the position does not matter.
         */
        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        private String taskId;
    }
}
