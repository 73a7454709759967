/*
 * Serializable model for a question detail view: a QuestionDetail with the question, its expert
 * and its voice answer, a list of recommended items, and a share URL. Nearly every value is a
 * string, including counts, prices and 0/1 flags, so callers compare or parse them as text. The
 * only logic is in setVoiceColor, which replaces an empty or null color with "0"; everything else
 * is a plain getter and setter pair.
 */
package com.quatevex.subscription.modelex;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionDetailInfo implements Serializable {

    /**
     * Null until set; getters here return the stored references without copying, so edits made
     * through them change this object.
     */
    private QuestionDetail question;
    /**
     * The exact ArrayList passed to setRecList is kept and returned.
     */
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
     * Static nested record for the question itself; it holds no reference to an enclosing
     * QuestionDetailInfo, so it can be built and serialized on its own.
     */
    public static class QuestionDetail implements Serializable {

        private String questionId;
        private String status;
        private String expertUid;//专家的uid
        private String expertName;
        private String expertDesc;
        private String expertAvatar;
        private String voiceText;//文字描述
        private String voiceTime;//语音时长
        private String voiceUrl;
        private String listenerNum;//听众人数
        private String likeNum;//喜欢的人数
        /**
         * Defaults to "0", so an object whose value was never set reads as the normal-fetch case.
         */
        private String getType = "0";//我的提问列表-->获取类型：1：表示问答中刚消失的，0：表示正常获取的。
        private String askTime;
        private String userType;//身份类型
        private String isAnswer;//是否已回答 0：未回答 1：已回答
        private String isRerecord;//问题是否允许二次录制 1：可以，0：不可以
        private String askUid;
        private String askAvatar;//提问头像
        private String questionDesc;//提问描述
        private String questionTime;
        private String isRerecording;//问题是否正在被匹配中 1：表示正在被匹配中，0表示没有在被匹配
        private String askName;
        private String leftTime;
        private String price;
        private String listenStatus;//0表示未偷听，1：表示已偷听，
        private String auditPrice;//现金金额（单位：元) 未付款会有”~”,表示千分位
        private String qaPaymentType;//0.表示提问结果获取是免费的.1表示需要展示estPrice.
        private String expertQuestionPrice;//专家提问价格
        private String expertPaymentType;//0.表示专家提问获取是免费的.1表示需要展示estExpertPrice
        /**
         * Has no initializer and starts null; the "0" fallback applies only to values passed
         * through setVoiceColor.
         */
        private String voiceColor;
        private Images images;
        /**
         * These four flags are stored exactly as given, with no default or normalizing, unlike
         * voiceColor.
         */
        private String isLike;
        private String isCanQuestion;
        private String upMsg;
        private String isUpgrade;

        public String getIsUpgrade() {
            return isUpgrade;
        }

        public void setIsUpgrade(String mIsUpgrade) {
            isUpgrade = mIsUpgrade;
        }

        public String getUpMsg() {
            return upMsg;
        }

        public void setUpMsg(String mUpMsg) {
            upMsg = mUpMsg;
        }

        public String getIsCanQuestion() {
            return isCanQuestion;
        }

        public void setIsCanQuestion(String mIsCanQuestion) {
            isCanQuestion = mIsCanQuestion;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String mIsLike) {
            isLike = mIsLike;
        }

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
         * Named getGetType because the field itself is called getType; returns "0" unless set
         * otherwise.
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

        public String getIsRerecording() {
            return isRerecording;
        }

        public void setIsRerecording(String isRerecording) {
            this.isRerecording = isRerecording;
        }

        public String getAskName() {
            return askName;
        }

        public void setAskName(String askName) {
            this.askName = askName;
        }

        public String getLeftTime() {
            return leftTime;
        }

        public void setLeftTime(String mLeftTime) {
            leftTime = mLeftTime;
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

        public String getVoiceColor() {
            return voiceColor;
        }

        public void setVoiceColor(String voiceColor) {
            // TextUtils.isEmpty treats both null and "" as empty, so either becomes "0";
            // setVoiceColor("") stores "0", while setVoiceColor(" ") keeps the space.
            this.voiceColor = TextUtils.isEmpty(voiceColor) ? "0" : voiceColor;
        }
    }
}
