package com.bridarex.parent.article.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class ArticleReportIntegralSuccessBean implements Serializable {

    private List<Object> articleList = new ArrayList<>();
    private long reprotTime;

    public List<Object> getArticleList() {
        return articleList;
    }

    public long getReprotTime() {
        return reprotTime;
    }

    public void setReprotTime(long reprotTime) {
        this.reprotTime = reprotTime;
    }

    public void setArticleList(List<Object> articleList) {
        this.articleList = articleList;
    }
}
