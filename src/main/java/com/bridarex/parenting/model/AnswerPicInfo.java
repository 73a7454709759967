/*
 * Links one local picture path to a task, question and user id as a serializable value. Every
 * field is a String that stays null until its setter runs.
 */
package com.bridarex.parenting.model;

import java.io.Serializable;

public class AnswerPicInfo implements Serializable {
    private String taskId;
    private String questionId;
    private String uid;
    /**
     * Kept as given; the class does not check that the path exists.
     */
    private String localPath;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

}
