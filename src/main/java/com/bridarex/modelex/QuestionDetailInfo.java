/*
 * Models a question detail response: one QuestionDetail record, a list of recommended items and a
 * share URL. QuestionDetail holds the question, its asker, the answering expert, the voice answer,
 * and price and payment flags, almost all as strings. Its only logic is setVoiceColor, which
 * replaces a null or empty colour with "0". Both classes are Serializable without a declared
 * serialVersionUID, so the runtime derives one from the class shape, and adding or removing a
 * member can stop older serialized copies from loading. Flags are string codes, so callers must
 * compare them with string equality.
 */
package com.bridarex.modelex;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Outer wrapper; each of its three fields stays null when it is not set, since none has a default.
 */
public class QuestionDetailInfo implements Serializable {

    private QuestionDetail question;
    private ArrayList<ParentingRecommendItem> recList;
    private String shareUrl;

    public QuestionDetail getQuestion() {
        return question;
    }

    public void setQuestion(QuestionDetail question) {
        this.question = question;
    }

    public ArrayList<ParentingRecommendItem> getRecList() {
        return recList;
    }

    public void setRecList(ArrayList<ParentingRecommendItem> recList) {
        this.recList = recList;
    }


    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Static nested class, so it can be created and serialized without an outer QuestionDetailInfo
     * instance; some of its fields are declared next to their accessors further down, which Java
     * allows because methods may use fields declared later in the class.
     */
    public static class QuestionDetail implements Serializable {

        private String questionId;
        private String status;//1为上线，2为下线
        private String expertUid;
        private String expertName;
        private String expertDesc;
        private String expertAvatar;

        private String voiceText;
        private String voiceTime;
        private String voiceUrl;
        private String listenerNum;
        private String likeNum;
        private String userType;//0 家长  1 专家
        private String isAnswer;//0 未回答 1 已回答
        private String isRerecord;//专家是否可再次录音 0 不可  1 可以
        private String askUid;//提问uid
        private String askName;//提问者
        private String askAvatar;
        private String questionDesc;
        /**
         * Starts as "0", so an object that never has getType set still reports "0"; every other
         * String field in this class starts as null.
         */
        private String getType = "0";
        private String askTime;
        private String leftTime;
        private String price;
        private String listenStatus;//试听状态  0未试听 1已试听
        /**
         * No code in this class compares auditPrice with price; both are stored exactly as given.
         */
        private String auditPrice;//审核前的费用，这里的值要跟Price相同，不一样就是有问题
        private String qaPaymentType;//QA问题支付状态 0、未支付 1、已支付
        private String expertQuestionPrice;
        private String expertPaymentType;//回放跟语音的支付状态
        private String isLike; //0 无赞 1 点过赞
        private String voiceColor;

        /**
         * The accessors for isUpgrade and upMsg come before their field declarations below; this
         * order is legal Java and has no effect on behaviour.
         */
        public String getIsUpgrade() {
            return isUpgrade;
        }

        public void setIsUpgrade(String isUpgrade) {
            this.isUpgrade = isUpgrade;
        }

        public String getUpMsg() {
            return upMsg;
        }

        public void setUpMsg(String upMsg) {
            this.upMsg = upMsg;
        }

        private String isUpgrade;
        private String upMsg;

        public String getIsCanQuestion() {
            return isCanQuestion;
        }

        public void setIsCanQuestion(String isCanQuestion) {
            this.isCanQuestion = isCanQuestion;
        }

        private String isCanQuestion;

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        /**
         * Held by reference; getImages returns the same Images object that was set.
         */
        private Images images;

        public Images getImages() {
            return images;
        }

        public void setImages(Images images) {
            this.images = images;
        }


        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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

        public String getVoiceText() {
            return voiceText;
        }

        public void setVoiceText(String voiceText) {
            this.voiceText = voiceText;
        }

        public String getVoiceTime() {
            return voiceTime;
        }

        public void setVoiceTime(String voiceTime) {
            this.voiceTime = voiceTime;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }

        public String getListenerNum() {
            return listenerNum;
        }

        public void setListenerNum(String listenerNum) {
            this.listenerNum = listenerNum;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        /**
         * Because the field itself is named getType, the bean accessor becomes getGetType, and
         * bean-property rules map this pair back to a property named getType.
         */
        public String getGetType() {
            return getType;
        }

        public void setGetType(String getType) {
            this.getType = getType;
        }

        public String getAskTime() {
            return askTime;
        }

        public void setAskTime(String askTime) {
            this.askTime = askTime;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getIsAnswer() {
            return isAnswer;
        }

        public void setIsAnswer(String isAnswer) {
            this.isAnswer = isAnswer;
        }

        public String getIsRerecord() {
            return isRerecord;
        }

        public void setIsRerecord(String isRerecord) {
            this.isRerecord = isRerecord;
        }

        public String getAskUid() {
            return askUid;
        }

        public void setAskUid(String askUid) {
            this.askUid = askUid;
        }

        public String getAskAvatar() {
            return askAvatar;
        }

        public void setAskAvatar(String askAvatar) {
            this.askAvatar = askAvatar;
        }

        public String getQuestionDesc() {
            return questionDesc;
        }

        public void setQuestionDesc(String questionDesc) {
            this.questionDesc = questionDesc;
        }

        public String getQuestionTime() {
            return questionTime;
        }

        public void setQuestionTime(String questionTime) {
            this.questionTime = questionTime;
        }

        /**
         * isRerecording is a separate field from isRerecord; setting one does not change the
         * other.
         */
        public String getIsRerecording() {
            return isRerecording;
        }

        public void setIsRerecording(String isRerecording) {
            this.isRerecording = isRerecording;
        }

        /**
         * questionTime is independent of askTime; neither setter touches the other field.
         */
        private String questionTime;
        private String isRerecording;//录音是否已经被替换

        public String getAskName() {
            return askName;
        }

        public void setAskName(String askName) {
            this.askName = askName;
        }

        public String getLeftTime() {
            return leftTime;
        }

        public void setLeftTime(String leftTime) {
            this.leftTime = leftTime;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getListenStatus() {
            return listenStatus;
        }

        public void setListenStatus(String listenStatus) {
            this.listenStatus = listenStatus;
        }

        public String getAuditPrice() {
            return auditPrice;
        }

        public void setAuditPrice(String auditPrice) {
            this.auditPrice = auditPrice;
        }

        /**
         * qaPaymentType and expertPaymentType are separate payment flags; each setter changes only
         * its own field.
         */
        public String getQaPaymentType() {
            return qaPaymentType;
        }

        public void setQaPaymentType(String qaPaymentType) {
            this.qaPaymentType = qaPaymentType;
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

        /**
         * Returns null if setVoiceColor was never called, because the field has no initial value;
         * only values passed through the setter get the "0" substitute.
         */
        public String getVoiceColor() {
            return voiceColor;
        }

        public void setVoiceColor(String voiceColor) {
            // TextUtils.isEmpty treats both null and "" as empty, so setVoiceColor(null) and
            // setVoiceColor("") store "0", while setVoiceColor("2") stores "2"; a whitespace-only
            // string such as " " is not empty and is kept unchanged.
            this.voiceColor = TextUtils.isEmpty(voiceColor)?  "0" : voiceColor;
        }
    }
}
