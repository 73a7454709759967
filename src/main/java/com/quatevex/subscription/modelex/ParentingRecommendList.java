/*
 * Serializable container for one response of the parenting home page: an upgrade flag and message,
 * an audio list, several lists of ParentingRecommendItem entries, banners, and paging values.
 * Accessors only store and return references, so list contents are shared with the caller, and any
 * field may be null if it was never set. Flags such as isMore, isUpgrade and isCanQuestion are
 * strings and are not interpreted here.
 */
package com.quatevex.subscription.modelex;

import com.bridarex.modelex.ParentingAudioList;
import com.bridarex.modelex.ParentingBanners;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>
 *     育儿首页数据集合
 * </p>
 */
public class ParentingRecommendList implements Serializable {

    /**
     * Changing this id makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = -6861287300685291184L;
    private String isUpgrade; // 是否升级
    private String upMsg; // 升级消息
    private ParentingAudioList audiovisuals; // 最新声音
    /**
     * Every section list uses the same item class, so that class must carry the fields for all of
     * them; no list is created here, so a section that was never set reads as null rather than
     * empty.
     */
    private ArrayList<ParentingRecommendItem> eduWeekly;
    private ArrayList<ParentingRecommendItem> expertAnswer; // 专家解答
    private String isMore; // 是否存在更多
    private ArrayList<ParentingRecommendItem> questionList;
    private ArrayList<ParentingRecommendItem> unanswerList; // 等待解答的问题
    private ArrayList<ParentingRecommendItem> answerdList; // 已解答的问题
    private ArrayList<ParentingBanners> bannerList;
    private String isCanQuestion; // 是否可以提问
    /**
     * Nothing here updates it between pages; whoever owns this object must read it and pass it on,
     * and a null value goes through unchanged.
     */
    private String lastId; //为分页的id,参数翻页请求时需要传输
    /**
     * Count kept as text, so readers must parse it and handle null.
     */
    private String unswerNum;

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

    public ParentingAudioList getAudiovisuals() {
        return audiovisuals;
    }

    public void setAudiovisuals(ParentingAudioList audiovisuals) {
        this.audiovisuals = audiovisuals;
    }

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

    public String getUnswerNum() {
        return unswerNum;
    }

    public void setUnswerNum(String unswerNum) {
        this.unswerNum = unswerNum;
    }
}
