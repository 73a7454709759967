/*
 * Serializable bean for one recommended content card, holding its name, link, content id, play
 * count, type text, sort description, cover, brand name and an exposure flag. Every method is a
 * plain getter or setter with no checks, so any field may be null except the boolean.
 */
package com.quatevex.subscription.modelex;

import com.quatevex.common.bean.Link;
import java.io.Serializable;

/**
 * <p>
 *     年轻家长推荐
 * </p>
 */
public class ParentingSeeingItem implements Serializable {

    /**
     * Changing this id makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 917363873929774899L;
    private String name;
    private Link link;
    private String contentId; // 文章Id
    /**
     * Play count held as text; callers parse it and handle null themselves.
     */
    private String playNum;
    private String eduType;
    private String sortDesc;
    private String coverUrl; // 图
    private String brandName; // 名称
    /**
     * Starts false and changes only through setExposure; as a non-transient field it is kept when
     * the object is serialized.
     */
    private boolean isExposure = false; // 是否已经曝光

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public String getEduType() {
        return eduType;
    }

    public void setEduType(String eduType) {
        this.eduType = eduType;
    }

    public String getSortDesc() {
        return sortDesc;
    }

    public void setSortDesc(String sortDesc) {
        this.sortDesc = sortDesc;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public boolean isExposure() {
        return isExposure;
    }

    public void setExposure(boolean exposure) {
        isExposure = exposure;
    }
}
