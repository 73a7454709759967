/*
 * Serializable holder of the arguments a link carries: string fields for what to open and how to
 * show it, one int content type and a nested pay info object. Every getter returns the stored
 * value as set, and nothing is checked or converted, so unset strings read null.
 */
package com.quatevex.common.bean;

import java.io.Serializable;

/**
 * The arguments of a {@link Link}: what to open (url, object id, open type) and how to show it.
 */
public class ArgsBean implements Serializable {

    /**
     * A fixed id keeps data serialized by one build of this class readable by another as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String url;
    private String objId;
    private String title;
    private String pic;
    private String content;
    /**
     * Flags such as this one are held as strings, not booleans; an unset flag reads null, not
     * false.
     */
    private String isZtjy;
    private String isOperate;
    private String packageName;
    private String openType;
    private String src;
    private String id;
    private String refId;
    private String contentId;
    private String appName;
    private String topicTitle;
    private String tabId;
    private String payId;
    private String goodsId;
    private String bugNum;
    private String questionId;
    /**
     * The only primitive field: unset reads 0, which cannot be told apart from an explicit 0.
     */
    private int contentType;
    /**
     * Serializing this bean also serializes this object when it is non-null, so its class must be
     * Serializable or writing throws NotSerializableException.
     */
    private com.bridarex.modelex.ShoppingPayInfo payInfo;

    /**
     * Returned as stored; a link without a url gives null.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsZtjy() {
        return isZtjy;
    }

    public void setIsZtjy(String isZtjy) {
        this.isZtjy = isZtjy;
    }

    public String getIsOperate() {
        return isOperate;
    }

    public void setIsOperate(String isOperate) {
        this.isOperate = isOperate;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getId() {
        return id;
    }

    /**
     * id, objId, refId and contentId are separate fields, and nothing here keeps them consistent
     * with each other.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getBugNum() {
        return bugNum;
    }

    public void setBugNum(String bugNum) {
        this.bugNum = bugNum;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * Reads 0 for a bean built without it, including one deserialized from data that lacked the
     * field.
     */
    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * Returns the same object held here, so changes made to it show in this bean.
     */
    public com.bridarex.modelex.ShoppingPayInfo getPayInfo() {
        return payInfo;
    }

    /**
     * Null is accepted and serializes without error.
     */
    public void setPayInfo(com.bridarex.modelex.ShoppingPayInfo payInfo) {
        this.payInfo = payInfo;
    }
}
