/*
 * Mirrors ParentingFreeQaList but holds hotQuestionList instead of freeForLimit and adds a lastId
 * string next to currentPage. The sample comment shows isCanQuestion 1, isMore 0 and currentPage
 * 0; every value is stored and returned unchanged.
 */
package com.quatevex.subscription.modelex;

import java.io.Serializable;
import java.util.ArrayList;

public class ParentingHotQaList implements Serializable {
    /**
     * isCanQuestion : 1
     * isMore : 0
     * hotQuestionList : [{"itemId":121,"title":"...","imgUrl":"..."}]
     * currentPage : 0
     */

    private ArrayList<ParentingRecommendItem> hotQuestionList;
    private String currentPage;
    private String isCanQuestion;
    private String isMore;
    /**
     * Not named in the sample comment, unlike the other four fields, so it stays null when a
     * source omits it.
     */
    private String lastId;

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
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

    public ArrayList<ParentingRecommendItem> getHotQuestionList() {
        return hotQuestionList;
    }

    public void setHotQuestionList(ArrayList<ParentingRecommendItem> hotQuestionList) {
        this.hotQuestionList = hotQuestionList;
    }

    private static final long serialVersionUID = 1985811752304091677L;

}
