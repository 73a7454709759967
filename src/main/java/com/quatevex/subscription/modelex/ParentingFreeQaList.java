/*
 * Holds the freeForLimit list of ParentingRecommendItem entries with currentPage, isCanQuestion
 * and isMore strings alongside. The sample comment shows currentPage at 0; the class stores each
 * value unchanged and never advances the page itself.
 */
package com.quatevex.subscription.modelex;

import java.io.Serializable;
import java.util.ArrayList;

public class ParentingFreeQaList implements Serializable {

    /**
     * freeForLimit : [{"itemId":117,"title":"...","imgUrl":"..."}]
     * currentPage : 0
     */
    private ArrayList<ParentingRecommendItem> freeForLimit;
    private String currentPage;
    private String isCanQuestion;
    private String isMore;
    private static final long serialVersionUID = 1985811752304091677L;

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public ArrayList<ParentingRecommendItem> getFreeForLimit() {
        return freeForLimit;
    }

    public void setFreeForLimit(ArrayList<ParentingRecommendItem> freeForLimit) {
        this.freeForLimit = freeForLimit;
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
}
