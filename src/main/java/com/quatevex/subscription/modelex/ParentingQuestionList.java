/*
 * Bundles a ParentingBanners list, the freeForLimit and hotQuestionList lists of
 * ParentingRecommendItem that ParentingFreeQaList and ParentingHotQaList each carry one of, and an
 * isCanQuestion string. Unlike those two classes it has no paging fields, and every accessor
 * passes values through unchanged.
 */
package com.quatevex.subscription.modelex;

import com.bridarex.modelex.ParentingBanners;

import java.io.Serializable;
import java.util.ArrayList;

public class ParentingQuestionList implements Serializable {

    /**
     * Typed as ParentingBanners, not the RecommentParentingInfo.Banners that FeedList uses, so the
     * two banner lists cannot be swapped.
     */
    private ArrayList<ParentingBanners> bannerList;
    /**
     * 免费问答
     **/
    private ArrayList<ParentingRecommendItem> freeForLimit;
    /**
     * 热门问答
     **/
    private ArrayList<ParentingRecommendItem> hotQuestionList;
    // 是否提问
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

    private static final long serialVersionUID = -1384712944553874466L;

    public ArrayList<ParentingBanners> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<ParentingBanners> bannerList) {
        this.bannerList = bannerList;
    }
}
