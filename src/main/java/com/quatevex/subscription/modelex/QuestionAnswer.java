/*
 * Serializable holder for one question's voice answer: its id, recording length, remaining
 * recording time, audio URL and status, all kept as strings behind plain accessors.
 */
package com.quatevex.subscription.modelex;

import java.io.Serializable;

public class QuestionAnswer implements Serializable {
    /**
     * Starts as an empty string, so getQuestionId is non-null until a null is set; every other
     * field starts null.
     */
    private String questionId = "";
    private String voiceTime;//录音的时长
    private String leftTime;//录音剩余时间
    private String voiceUrl;
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String mStatus) {
        status = mStatus;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String mQuestionId) {
        questionId = mQuestionId;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(String mVoiceTime) {
        voiceTime = mVoiceTime;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(String mLeftTime) {
        leftTime = mLeftTime;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String mVoiceUrl) {
        voiceUrl = mVoiceUrl;
    }
}
