/*
 * Serializable feed item for the parenting list: it extends FeedInfo with author and follow flags,
 * a first-paragraph summary, a date string, a user list and access rights. It also carries three
 * fields for the row's layout and display state: cellType, isShowMore and dataRes. The flag fields
 * are strings holding codes such as "1" and "2" rather than booleans, so callers compare them as
 * strings.
 */
package com.quatevex.subscription.personal.model;

import com.bridarex.raisingchild.model.FeedUserInfo;
import com.quatevex.subscription.modelex.FeedInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ParentingArticleBean extends FeedInfo implements Serializable {
    private String topicId;
    private String isUserFollow; //1被关注；2未被关注
    private String isAuthor;    //1是；2否
    private String userTotal;   //被关注次数
    private String describe;    //首段内容
    private String formatDate;  //最后更新时间

    private String showChange;    //是否展示显示更多
    private String img;
    private ArrayList<FeedUserInfo> data;//提供注册关注

    /**
     * Not initialised here, so it stays null until set; check it before reading its flags.
     */
    private AccessPermission access;

    /**
     * Meant to hold a CellItemType code; an unset int is 0, which equals TYPE_ONE_NULL_IMG rather
     * than TYPE_DEFAULT (-1).
     */
    private int cellType;
    private boolean isShowMore=false;//是否是点击操作
    /**
     * 0 means no drawable resource has been set.
     */
    private int dataRes=0;//图片资源

    public int getCellType() {
        return cellType;
    }

    public void setCellType(int cellType) {
        this.cellType = cellType;
    }

    public AccessPermission getAccess() {
        return access;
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

    /**
     * Returns the list object itself, so a caller's changes to it show in this bean.
     */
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

}
