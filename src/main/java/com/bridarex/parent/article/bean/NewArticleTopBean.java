/*
 * The header model for an article group detail page. It holds the author's photo, name, id, type,
 * follow state and VIP tag image. It also holds two layout values: offsetTop, which is how far the
 * title moves down, and totalHeight. Every field is a plain getter/setter pair and keeps the Java
 * default (null, 0 or 0f) until it is set.
 */
package com.bridarex.parent.article.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

/**
 * @描述 文章群组详情头部对象
 */
public class NewArticleTopBean extends BaseBean {

    private String authorPhoto;
    private String authorName;
    /**
     * The follow state is an int and stays 0 until set. Nothing in this class gives its values any
     * meaning.
     */
    private int hasfollow;
    private int userType; // 作者类型
    private String authorId;
    private String vipImageUrl; // 达人VIP标签
    /**
     * This is a float while totalHeight is an int, so code that mixes the two has to convert
     * between them.
     */
    private float offsetTop; // 标题下移的距离
    private int totalHeight; // 总高度

    public String getAuthorPhoto() {
        return authorPhoto;
    }

    public void setAuthorPhoto(String authorPhoto) {
        this.authorPhoto = authorPhoto;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getHasfollow() {
        return hasfollow;
    }

    public void setHasfollow(int hasfollow) {
        this.hasfollow = hasfollow;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getVipImageUrl() {
        return vipImageUrl;
    }

    public void setVipImageUrl(String vipImageUrl) {
        this.vipImageUrl = vipImageUrl;
    }

    public float getOffsetTop() {
        return offsetTop;
    }

    public void setOffsetTop(float offsetTop) {
        this.offsetTop = offsetTop;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    public void setTotalHeight(int totalHeight) {
        this.totalHeight = totalHeight;
    }

    @Override
    public String toString() {
        // Strings are printed inside quotes and numbers bare, for example hasfollow=1 or
        // offsetTop=12.5. A null string prints as 'null'.
        return "NewArticleTopBean{" +
                "authorPhoto='" + authorPhoto + '\'' +
                ", authorName='" + authorName + '\'' +
                ", hasfollow=" + hasfollow +
                ", userType=" + userType +
                ", authorId='" + authorId + '\'' +
                ", vipImageUrl='" + vipImageUrl + '\'' +
                ", offsetTop=" + offsetTop +
                ", totalHeight=" + totalHeight +
                '}';
    }
}
