/*
 * Holds one reward record for serialization and marks it with KeepClass. Apart from plain
 * accessors, it offers an empty constructor and one that sets all nine fields.
 */
package com.bridarex.parent.baby.bean;

import com.quatevex.common.utils.KeepClass;
import java.io.Serializable;

/**
 * A reward that a task or invitation gives: title, description, image, reward type and data (e.g. a web address), whether it is online and already taken.
 */
public class AwardInfoBean implements KeepClass, Serializable {

    private String id;
    private String title;
    private String description;
    private String image;
    /**
     * type and rewardType are separate ints; nothing here maps either one to a meaning.
     */
    private int type;
    private int rewardType;
    /**
     * rewardData is stored as given, with no check of its form.
     */
    private String rewardData;
    /**
     * isOnline and isTaken are ints rather than booleans, with no range check.
     */
    private int isOnline;
    private int isTaken;

    /**
     * Leaves the strings null and the ints 0, so isOnline and isTaken read 0 until set.
     */
    public AwardInfoBean() {
    }

    /**
     * Arguments follow the field order. Swapping two int arguments, such as isOnline and isTaken,
     * still compiles and silently stores the wrong values.
     */
    public AwardInfoBean(String id, String title, String description, String image, int type, int rewardType,
                         String rewardData, int isOnline, int isTaken) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.image = image;
        this.type = type;
        this.rewardType = rewardType;
        this.rewardData = rewardData;
        this.isOnline = isOnline;
        this.isTaken = isTaken;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public String getRewardData() {
        return rewardData;
    }

    public void setRewardData(String rewardData) {
        this.rewardData = rewardData;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public int getIsTaken() {
        return isTaken;
    }

    public void setIsTaken(int isTaken) {
        this.isTaken = isTaken;
    }
}
