/*
 * Holds one entry of a parenting feed and adds many optional fields to the inherited FeedInfo. The
 * same type carries posts, topic headers, user lists, lodging details and ad slots, so most fields
 * are null for any one entry and readers must choose fields by the kind of entry. Yes/no values
 * such as isUserFollow, isAuthor and showChange are strings, not booleans. Being serializable, a
 * whole entry with its access object and user list can be passed between screens.
 */
package com.bridarex.raisingchild.model;

import com.bridarex.ding.detail.KeepClass;
import com.bridarex.modelex.FeedInfo;
import com.quatevex.libszyadview.ad.bean.AdDetailBean;
import com.quatevex.libszyadview.ad.bean.AdSpaceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParentingArticleBean extends FeedInfo implements KeepClass,Serializable {
    private String ref;
    /**
     * Layout selector for the entry; it starts at 0 and nothing here checks its range.
     */
    private int cellType;
    /**
     * Starts false.
     */
    private boolean isShowMore = false;
    /**
     * Starts at 0 until a caller sets it.
     */
    private int dataRes = 0;
    /**
     * Null when no permissions came with the entry, so check it before reading canDelete or
     * canPremium.
     */
    private AccessPermission access;
    private String topicId;
    /**
     * Kept as a string, so compare the text value instead of treating it as a boolean.
     */
    private String isUserFollow;
    private String isAuthor;
    private String describe;
    private String img;
    //圈子用新增字段（时间）
    private String formatDate;
    //关注用户总记录-页面显示描述
    private String userTotal;
    //是否需要换一批按钮
    private String showChange;
    //圈子详情的用户详情
    private ArrayList<FeedUserInfo> data;
    //民宿详情新增字段
    private String address;
    private String distance;
    private String time;
    private String price;
    private String childCity;
    /**
     * Ad fields stay null on normal entries and are filled only for entries that carry an ad slot.
     */
    private List<AdDetailBean> adList;
    private AdSpaceBean spaceInfo;

    //是否为广告
    boolean isAds;

    public int getCellType() {
        return cellType;
    }

    public void setCellType(int cellType) {
        this.cellType = cellType;
    }

    public AccessPermission getAccess() {
        return access;
    }

    public AdSpaceBean getSpaceInfo() {
        return spaceInfo;
    }

    public void setSpaceInfo(AdSpaceBean spaceInfo) {
        this.spaceInfo = spaceInfo;
    }

    public List<AdDetailBean> getAdList() {
        return adList;
    }

    public void setAdList(List<AdDetailBean> adList) {
        this.adList = adList;
    }

    public void setAccess(AccessPermission access) {
        this.access = access;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUserTotal() {
        return userTotal;
    }

    public void setUserTotal(String userTotal) {
        this.userTotal = userTotal;
    }

    public String getShowChange() {
        return showChange;
    }

    public void setShowChange(String showChange) {
        this.showChange = showChange;
    }

    public ArrayList<FeedUserInfo> getData() {
        return data;
    }

    public void setData(ArrayList<FeedUserInfo> data) {
        this.data = data;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getIsUserFollow() {
        return isUserFollow;
    }

    public void setIsUserFollow(String isUserFollow) {
        this.isUserFollow = isUserFollow;
    }

    public String getIsAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(String isAuthor) {
        this.isAuthor = isAuthor;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public int getDataRes() {
        return dataRes;
    }

    public void setDataRes(int dataRes) {
        this.dataRes = dataRes;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getChildCity() {
        return childCity;
    }

    public void setChildCity(String childCity) {
        this.childCity = childCity;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public boolean isAds() {
        return isAds;
    }

    public void setAds(boolean ads) {
        isAds = ads;
    }

    /**
     * Leaves out adList, spaceInfo, isAds and every inherited FeedInfo field, so a logged entry
     * does not show whether it is an ad or what it carries.
     */
    @Override
    public String toString() {
        return "ParentingArticleBean{" +
                "cellType=" + cellType +
                ", isShowMore=" + isShowMore +
                ", dataRes=" + dataRes +
                ", access=" + access +
                ", topicId='" + topicId + '\'' +
                ", isUserFollow='" + isUserFollow + '\'' +
                ", isAuthor='" + isAuthor + '\'' +
                ", describe='" + describe + '\'' +
                ", img='" + img + '\'' +
                ", formatDate='" + formatDate + '\'' +
                ", userTotal='" + userTotal + '\'' +
                ", showChange='" + showChange + '\'' +
                ", data=" + data +
                ", address='" + address + '\'' +
                ", distance='" + distance + '\'' +
                ", time='" + time + '\'' +
                ", price='" + price + '\'' +
                ", childCity='" + childCity + '\'' +
                ", ref='" + ref + '\'' +
                '}';
    }
}
