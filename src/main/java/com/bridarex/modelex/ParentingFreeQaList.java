/*
 * Serializable page of the free-question list. It pairs the items with paging and ask-permission
 * flags stored as raw strings, and nothing here parses or checks them.
 */
package com.bridarex.modelex;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 免费提问列表
 */
public class ParentingFreeQaList implements Serializable {
    private static final long serialVersionUID = 1985811752304091677L;
    /**
     * These fields have no defaults, so an unset flag or page reads as null, not "0".
     */
    private String isMore;// 是否有更多 1还有 0 没了
    private String isCanQuestion;// 是否可以提问  1可以  0 不可以
    private String currentPage;// 当前页
    /**
     * Typed as ArrayList rather than List, so callers must pass that concrete class. It stays null
     * until set.
     */
    private ArrayList<ParentingRecommendItem> freeForLimit;// 免费问答列表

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
