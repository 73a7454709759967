/*
 * Common base for feed list items. It holds the fields shared by every feed type, and each
 * subclass overrides getViewType to choose its layout type for the multi-type recycler adapter
 * through IMultiItemBean. Apart from copyData, which fills this bean from another bean, the
 * members are plain properties. Because the class is Serializable, its field types, including the
 * nested UserInfo, have to stay serializable.
 */
package com.bridarex.parent.bean;

import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

import java.io.Serializable;
import java.util.List;

public abstract class BaseMultiTypeBean extends FeedBaseMultiTypeBean implements IMultiItemBean, Serializable {

    private int platform;
    private String sex;
    public int viewType;
    private boolean isShareUrlAddParam;
    private List<String> toClassIds;
    private String feedCount;
    private String groupTime;
    private boolean stickyPost;

    private String feedId;

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * @return 0app 1ipad
     */
    public int getPlatform() {
        return platform;
    }

    /**
     * @param platform 0app 1ipad
     */
    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /**
     * @return 宝贝性别 boy girl
     */
    public String getSex() {
        return sex;
    }

    /**
     * @param sex 宝贝性别 boy girl
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * 是否分享的h5地址添加附加参数
     * @return 该FEED的分享地址是否添加应用参数，默认值否
     */
    public boolean isShareUrlAddParam() {
        return isShareUrlAddParam;
    }

    /**
     * 设置分享的h5地址是否添加附加参数
     */
    public void setShareUrlAddParam(boolean shareUrlAddParam) {
        isShareUrlAddParam = shareUrlAddParam;
    }

    public List<String> getToClassIds() {
        return toClassIds;
    }

    public void setToClassIds(List<String> toClassIds) {
        this.toClassIds = toClassIds;
    }

    public String getFeedCount() {
        return feedCount;
    }

    public void setFeedCount(String feedCount) {
        this.feedCount = feedCount;
    }

    public String getGroupTime() {
        return groupTime;
    }

    public void setGroupTime(String groupTime) {
        this.groupTime = groupTime;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public boolean isStickyPost() {
        return stickyPost;
    }

    public void setStickyPost(boolean stickyPost) {
        this.stickyPost = stickyPost;
    }

    /**
     * Returns false only for null input and otherwise copies the listed fields one by one,
     * including fields inherited from FeedBaseMultiTypeBean. viewType, groupTime and
     * isShareUrlAddParam are not in the list, so they keep this bean's own values. toClassIds and
     * userInfo are assigned by reference, so this bean and the source share the same list and
     * UserInfo object afterwards.
     */
    public boolean copyData(BaseMultiTypeBean dataBean) {
        if (dataBean == null) {
            return false;
        }

        setPlatform(dataBean.getPlatform());
        setSex(dataBean.getSex());
        setVisible(dataBean.getVisible());
        setContent(dataBean.getContent());
        setContentType(dataBean.getContentType());
        setOriginType(dataBean.getOriginType());
        setContentId(dataBean.getContentId());
        setBabyId(dataBean.getBabyId());
        setFeedCommentsBean(dataBean.getFeedCommentsBean());
        setCanCollect(dataBean.isCanCollect());
        setClassId(dataBean.getClassId());
        setToClassIds(dataBean.getToClassIds());
        setFeedCount(dataBean.getFeedCount());
        setFeedId(dataBean.getFeedId());
        setName(dataBean.getName());
        setUserPic(dataBean.getUserPic());
        setUserId(dataBean.getUserId());
        setRoleType(dataBean.getRoleType());
        setStickyPost(dataBean.isStickyPost());
        setRelation(dataBean.getRelation());
        setState(dataBean.getState());
        setStudentId(dataBean.getStudentId());
        setSchoolId(dataBean.getSchoolId());
        setUserInfo(dataBean.getUserInfo());
        return true;
    }

    /**
     * Serializable holder for the item's love level number and its display name, carried on the
     * bean through userInfo and copied by reference in copyData.
     */
    public static final class UserInfo implements Serializable {

        private int loveLevel;

        private String loveLevelName;

        public int getLoveLevel() {
            return loveLevel;
        }

        public void setLoveLevel(int loveLevel) {
            this.loveLevel = loveLevel;
        }

        public String getLoveLevelName() {
            return loveLevelName;
        }

        public void setLoveLevelName(String loveLevelName) {
            this.loveLevelName = loveLevelName;
        }
    }
}
