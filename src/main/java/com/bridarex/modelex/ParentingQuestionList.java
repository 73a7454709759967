/*
 * Serializable content of the question page: two item lists, a banner list and an ask-permission
 * flag. Each is set and read whole with no defaults, so any field left unset reads as null.
 */
package com.bridarex.modelex;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 提问列表
 */
public class ParentingQuestionList implements Serializable {
    /**
     * Version id for Java serialization. It must stay the same for earlier stored copies to load.
     */
    private static final long serialVersionUID = -1384712944553874466L;

    /**
     * Uses the same item class as the paged hot and free list classes, so entries can move between
     * them without conversion.
     */
    private ArrayList<ParentingRecommendItem> hotQuestionList;// 热门回答列表
    private ArrayList<ParentingRecommendItem> freeForLimit;// 免费问答列表
    // 轮播头图
    private ArrayList<ParentingBanners> bannerList;
    // 是否可以提问  1可以  0 不可以
    private String isCanQuestion;

    public String getIsCanQuestion() {
        return isCanQuestion;
    }

    public void setIsCanQuestion(String isCanQuestion) {
        this.isCanQuestion = isCanQuestion;
    }

    public ArrayList<ParentingRecommendItem> getHotQuestionList() {
        return hotQuestionList;
    }

    public void setHotQuestionList(ArrayList<ParentingRecommendItem> hotQuestionList) {
        this.hotQuestionList = hotQuestionList;
    }

    public ArrayList<ParentingRecommendItem> getFreeForLimit() {
        return freeForLimit;
    }

    public void setFreeForLimit(ArrayList<ParentingRecommendItem> freeForLimit) {
        this.freeForLimit = freeForLimit;
    }

    public ArrayList<ParentingBanners> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<ParentingBanners> bannerList) {
        this.bannerList = bannerList;
    }
}
