/*
 * Groups what an article view needs in one Serializable holder: the article, banner ads, two lists
 * of recommended parenting articles and a comment list, each reached through its own getter and
 * setter.
 */
package com.bridarex.modelex;

import com.quatevex.subscription.modelex.bean.ArticleBean;
import com.bridarex.raisingchild.model.ParentingArticleBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization uses a computed one; serializing an
 * instance also requires every non-null field's type to be Serializable, else
 * NotSerializableException is thrown.
 */
public class ArticleInfo implements Serializable {
    private ArticleBean article;
    private List<BeanPreviewInfo.BannerListBean> bannerAd;
    /**
     * Declared as ArrayList, unlike bannerAd, so the setters accept no other List implementation.
     */
    private ArrayList<ParentingArticleBean> recAuthorList;
    private ArrayList<ParentingArticleBean> recTopicList;
    private CommentList commentList;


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
}
