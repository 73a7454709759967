/*
 * Holds one deserialized parenting recommendation page: an audio block, several lists of
 * recommendation items, a banner list, and string flags and counters, all exposed through plain
 * getters and setters with no logic between them. Each list getter returns the stored ArrayList
 * itself, so a caller that adds or removes items changes this object's state. Paging state is kept
 * in isMore and lastId. The class is Serializable, so every field type held here must also be
 * Serializable, or Java serialization of the whole object fails with NotSerializableException.
 */
package com.bridarex.modelex;

import java.io.Serializable;
import java.util.ArrayList;

public class ParentingRecommendList implements Serializable {
    /**
     * Fixed serialization version; changing it makes copies serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -6861287300685291184L;
    private ParentingAudioList audiovisuals;// 育教音频
    private ArrayList<ParentingRecommendItem> eduWeekly;// 本周推荐
    private ArrayList<ParentingRecommendItem> expertAnswer;// 有料专家答
    /**
     * Kept as a string, so callers test it with string equality against "1" rather than
     * numerically.
     */
    private String isMore;//是否有更多 0:无  1:有
    private ArrayList<ParentingRecommendItem> questionList;
    private ArrayList<ParentingRecommendItem> unanswerList;
    private ArrayList<ParentingRecommendItem> answerdList;
    /**
     * isUpgrade and upMsg are independent strings; nothing here requires upMsg to be set when
     * isUpgrade is.
     */
    private String isUpgrade;
    private String upMsg;
    private ArrayList<ParentingBanners> bannerList;
    private String isCanQuestion;
    private String lastId;
    /**
     * Held as a string, not a number, so a caller needing arithmetic must parse it and handle null
     * or non-numeric text itself.
     */
    private String unswerNum;//未回答数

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

    public ParentingAudioList getAudiovisuals() {
        return audiovisuals;
    }

    public void setAudiovisuals(ParentingAudioList audiovisuals) {
        this.audiovisuals = audiovisuals;
    }

    /**
     * Returns null until setEduWeekly is called, as the field has no initial value; callers should
     * check before iterating.
     */
    public ArrayList<ParentingRecommendItem> getEduWeekly() {
        return eduWeekly;
    }

    public void setEduWeekly(ArrayList<ParentingRecommendItem> eduWeekly) {
        this.eduWeekly = eduWeekly;
    }

    public ArrayList<ParentingRecommendItem> getExpertAnswer() {
        return expertAnswer;
    }

    public void setExpertAnswer(ArrayList<ParentingRecommendItem> expertAnswer) {
        this.expertAnswer = expertAnswer;
    }

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public ArrayList<ParentingRecommendItem> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(ArrayList<ParentingRecommendItem> questionList) {
        this.questionList = questionList;
    }


    public ArrayList<ParentingRecommendItem> getUnanswerList() {
        return unanswerList;
    }

    public void setUnanswerList(ArrayList<ParentingRecommendItem> unanswerList) {
        this.unanswerList = unanswerList;
    }

    public ArrayList<ParentingRecommendItem> getAnswerdList() {
        return answerdList;
    }

    public void setAnswerdList(ArrayList<ParentingRecommendItem> answerdList) {
        this.answerdList = answerdList;
    }

    /**
     * Returns the same list object that was passed to setBannerList, or null if it was never set.
     */
    public ArrayList<ParentingBanners> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<ParentingBanners> bannerList) {
        this.bannerList = bannerList;
    }

    public String getIsCanQuestion() {
        return isCanQuestion;
    }

    public void setIsCanQuestion(String isCanQuestion) {
        this.isCanQuestion = isCanQuestion;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    /**
     * Returns the raw string exactly as stored; no parsing or default is applied here.
     */
    public String getUnswerNum() {
        return unswerNum;
    }

    public void setUnswerNum(String unswerNum) {
        this.unswerNum = unswerNum;
    }
}
