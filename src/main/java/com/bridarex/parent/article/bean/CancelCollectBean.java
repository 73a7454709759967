/*
 * Names one collected article by its id and type, so that a cancel request can be serialized. Two
 * beans are equal when both the id string and the type match.
 */
package com.bridarex.parent.article.bean;

import java.io.Serializable;

public class CancelCollectBean implements Serializable{
    private String articleId;
    private int articleType;

    public CancelCollectBean(String articleId, int articleType) {
        this.articleId = articleId;
        this.articleType = articleType;
    }

    public String getArticleId() {
        return articleId;
    }

    public int getArticleType() {
        return articleType;
    }

    @Override
    public String toString() {
        return "CancelCollectBean{" +
                "articleId='" + articleId + '\'' +
                ", articleType=" + articleType +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CancelCollectBean){
            CancelCollectBean collectBean = (CancelCollectBean) obj;
            // If this bean's articleId is null, this throws a NullPointerException. A null id on
            // the other bean only gives false.
            return this.articleId.equals(collectBean.articleId)
                    && this.articleType == collectBean.getArticleType();
        }
        // For anything that is not a CancelCollectBean, including null, this falls back to
        // identity, so the result is false.
        return super.equals(obj);
    }
}
