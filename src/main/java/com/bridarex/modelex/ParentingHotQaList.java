/*
 * Serializable page of the hot-question list. It holds the items, paging flags, the current page
 * and the id of the last item, all as raw strings with no parsing or checks.
 */
package com.bridarex.modelex;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 热门问答列表
 */
public class ParentingHotQaList implements Serializable {
    private static final long serialVersionUID = 1985811752304091677L;

    /**
     * None of these fields has a default, so each reads as null until its setter runs.
     */
    private String isCanQuestion;// 是否可以提问  1可以  0 不可以
    private String isMore;// 是否有更多 1还有 0 没了
    private String currentPage;// 当前页
    /**
     * Kept exactly as given. This class neither derives it from hotQuestionList nor checks it
     * against that list.
     */
    private String lastId;// 最后一项的Id
    private ArrayList<ParentingRecommendItem> hotQuestionList;// 热门回答列表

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
}
