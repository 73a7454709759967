/*
 * Maps one stored photo-group row to fields, with an all-argument constructor for loading a row
 * and a no-argument one for building a group through setters. The persisted columns and the
 * transient display state sit side by side, so one object serves both the stored row and the card
 * that shows it. The display fields are marked transient, which keeps them out of Java
 * serialization. Plain getters and setters are the only behaviour: nothing is checked, derived or
 * copied.
 */
package com.bridarex.parent.home.db;

import com.bridarex.parent.home.bean.GroupPhotoItemList;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.List;

/**
 * A suggested photo group ("photo album" card) built from local photos by a guide rule and kept in
 * the growth-photo database. Its photos are linked through GrowthGroupToPhotoBean; the item list,
 * image URLs, button text and the new/playing flags are only held for display. A new group starts with an empty item list.
 */
public class GrowthGroupPhotoBean extends BaseTypeBean {

    /**
     * Boxed Long, so it can stay null on a group that has no stored row yet.
     */
    private Long id;
    private String guideId;
    private String name;
    private String title;
    private String subTitle;
    /**
     * Plain int code set by callers; this class puts no range on it.
     */
    private int type;
    private String userId;
    private String babyId;
    /**
     * isClosed and isUpload are int flags rather than booleans; this class does not check which
     * values they hold.
     */
    private int isClosed;
    private int isUpload;
    /**
     * sortKey and newPhotoTime are plain longs; what order sortKey gives is up to the code that
     * sorts by it.
     */
    private long sortKey;
    private long newPhotoTime;

    /**
     * The only field with a start value, and both constructors leave it. setItemList can still
     * replace it with null, so code that reads it after a set should not assume non-null.
     */
    private transient GroupPhotoItemList itemList = new GroupPhotoItemList();
    /**
     * imageUrls and btnDesc start null, isNew and photoPlay false, until a caller sets them.
     */
    private transient List<String> imageUrls;
    private transient String btnDesc;
    private transient boolean isNew;
    private transient boolean photoPlay;

    public GrowthGroupPhotoBean() {
    }

    /**
     * Takes each persisted column in the order the fields are declared; the transient display
     * fields keep their start values.
     */
    public GrowthGroupPhotoBean(Long id, String guideId, String name, String title, String subTitle, int type,
                                String userId, String babyId, int isClosed, int isUpload, long sortKey,
                                long newPhotoTime) {
        this.id = id;
        this.guideId = guideId;
        this.name = name;
        this.title = title;
        this.subTitle = subTitle;
        this.type = type;
        this.userId = userId;
        this.babyId = babyId;
        this.isClosed = isClosed;
        this.isUpload = isUpload;
        this.sortKey = sortKey;
        this.newPhotoTime = newPhotoTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGuideId() {
        return guideId;
    }

    public void setGuideId(String guideId) {
        this.guideId = guideId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public int getIsClosed() {
        return isClosed;
    }

    public void setIsClosed(int isClosed) {
        this.isClosed = isClosed;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public long getSortKey() {
        return sortKey;
    }

    public void setSortKey(long sortKey) {
        this.sortKey = sortKey;
    }

    public long getNewPhotoTime() {
        return newPhotoTime;
    }

    public void setNewPhotoTime(long newPhotoTime) {
        this.newPhotoTime = newPhotoTime;
    }

    public GroupPhotoItemList getItemList() {
        return itemList;
    }

    public void setItemList(GroupPhotoItemList itemList) {
        this.itemList = itemList;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getBtnDesc() {
        return btnDesc;
    }

    public void setBtnDesc(String btnDesc) {
        this.btnDesc = btnDesc;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * Named setNew so the boolean reads as isNew/setNew in bean style.
     */
    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isPhotoPlay() {
        return photoPlay;
    }

    public void setPhotoPlay(boolean photoPlay) {
        this.photoPlay = photoPlay;
    }
}
