/*
 * Bundles an ArticleBean with the data that travels alongside it: BeanPreviewInfo banner entries,
 * recAuthorList and recTopicList of ParentingArticleBean, a CommentList, relationData with its
 * relationFlag, and an AdvertInfo in adData. It only holds references, and no field is
 * initialised, so each getter returns null until its setter runs.
 */
package com.quatevex.subscription.modelex;

import com.bridarex.modelex.BeanPreviewInfo;
import com.quatevex.subscription.modelex.bean.ArticleBean;
import com.quatevex.subscription.modelex.bean.RelationBean;
import com.quatevex.subscription.personal.model.ParentingArticleBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable without a serialVersionUID, so the ID is derived from the class, and writing fails
 * if a non-null field's type is not itself serializable.
 */
public class ArticleInfo implements Serializable {
    private ArticleBean article;
    private List<BeanPreviewInfo.BannerListBean> bannerAd;
    /**
     * Typed as ArrayList rather than List, so the setters accept only ArrayList instances; the
     * same holds for recTopicList and relationData.
     */
    private ArrayList<ParentingArticleBean> recAuthorList;
    private ArrayList<ParentingArticleBean> recTopicList;
    private CommentList commentList;
    /**
     * Kept as a string beside relationData; nothing here ties the flag to the list.
     */
    private String relationFlag;
    private ArrayList<RelationBean> relationData;
    private AdvertInfo adData;

    public ArticleBean getArticle() {
        return article;
    }

    public void setArticle(ArticleBean article) {
        this.article = article;
    }

    public List<BeanPreviewInfo.BannerListBean> getBannerAd() {
        return bannerAd;
    }

    public void setBannerAd(List<BeanPreviewInfo.BannerListBean> bannerAd) {
        this.bannerAd = bannerAd;
    }

    public ArrayList<ParentingArticleBean> getRecAuthorList() {
        return recAuthorList;
    }

    public void setRecAuthorList(ArrayList<ParentingArticleBean> recAuthorList) {
        this.recAuthorList = recAuthorList;
    }

    public ArrayList<ParentingArticleBean> getRecTopicList() {
        return recTopicList;
    }

    public void setRecTopicList(ArrayList<ParentingArticleBean> recTopicList) {
        this.recTopicList = recTopicList;
    }

    public CommentList getCommentList() {
        return commentList;
    }

    public void setCommentList(CommentList commentList) {
        this.commentList = commentList;
    }

    public String getRelationFlag() {
        return relationFlag;
    }

    public void setRelationFlag(String relationFlag) {
        this.relationFlag = relationFlag;
    }

    public ArrayList<RelationBean> getRelationData() {
        return relationData;
    }

    public void setRelationData(ArrayList<RelationBean> relationData) {
        this.relationData = relationData;
    }

    public AdvertInfo getAdData() {
        return adData;
    }

    public void setAdData(AdvertInfo adData) {
        this.adData = adData;
    }
}
