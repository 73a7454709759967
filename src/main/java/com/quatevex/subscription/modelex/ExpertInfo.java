/*
 * Describes one expert as eleven strings: uid, name, description, avatar, answer count, a
 * can-question flag, honor, question price, payment type and the upMsg and isUpgrade pair. Every
 * accessor only copies the field, so nothing checks that the price or count is numeric or that a
 * flag holds a given value. Readers must parse them and handle null for any field never set.
 * ExpertList carries these in a list.
 */
package com.quatevex.subscription.modelex;

import java.io.Serializable;

public class ExpertInfo implements Serializable {

    private String expertUid;
    private String expertName;
    private String expertDesc;
    private String expertAvatar;
    // 回答数量
    private String answerNum;
    private String isCanQuestion;
    private String expertHonor;
    /**
     * Held as text, so a price must be parsed before comparing or adding; as strings "10" sorts
     * before "9".
     */
    private String expertQuestionPrice;
    private String expertPaymentType;
    /**
     * upMsg and isUpgrade pair up only by name; the class does not tie them, so setting one leaves
     * the other unchanged.
     */
    private String upMsg;
    private String isUpgrade;

    public String getIsUpgrade() {
        return isUpgrade;
    }

    public void setIsUpgrade(String mIsUpgrade) {
        this.isUpgrade = mIsUpgrade;
    }

    public String getUpMsg() {
        return upMsg;
    }

    public void setUpMsg(String mUpMsg) {
        this.upMsg = mUpMsg;
    }

    public String getExpertUid() {
        return expertUid;
    }

    public void setExpertUid(String expertUid) {
        this.expertUid = expertUid;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getExpertDesc() {
        return expertDesc;
    }

    public void setExpertDesc(String expertDesc) {
        this.expertDesc = expertDesc;
    }

    public String getExpertAvatar() {
        return expertAvatar;
    }

    public void setExpertAvatar(String expertAvatar) {
        this.expertAvatar = expertAvatar;
    }

    public String getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(String answerNum) {
        this.answerNum = answerNum;
    }

    public String getIsCanQuestion() {
        return isCanQuestion;
    }

    public void setIsCanQuestion(String isCanQuestion) {
        this.isCanQuestion = isCanQuestion;
    }

    public String getExpertHonor() {
        return expertHonor;
    }

    public void setExpertHonor(String expertHonor) {
        this.expertHonor = expertHonor;
    }

    public String getExpertQuestionPrice() {
        return expertQuestionPrice;
    }

    public void setExpertQuestionPrice(String expertQuestionPrice) {
        this.expertQuestionPrice = expertQuestionPrice;
    }

    public String getExpertPaymentType() {
        return expertPaymentType;
    }

    public void setExpertPaymentType(String expertPaymentType) {
        this.expertPaymentType = expertPaymentType;
    }
}
