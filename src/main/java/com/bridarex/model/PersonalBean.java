/*
 * Carries one profile answer as mutable fields, with getters and setters that store values
 * unchanged and add no parsing. Most values stay strings, so numbers and flags must be converted
 * by the caller. The level and auth badge are nested objects that may be null. authEduQa and
 * isOnceQa are ints that default to 0 when absent.
 */
package com.bridarex.model;

import com.bridarex.modelex.UserAuthInfo;

import java.io.Serializable;

/**
 * A user's profile on the personal and community pages. The counts and flags are strings as the
 * answer gives them ("0"/"1" for isFollow); authEduQa and isOnceQa are ints.
 */
public class PersonalBean implements Serializable {

    private String uid;
    private String avatar;
    private String nickname;
    private String signature;
    /**
     * The field name differs in case from getLevelInfo and setLevelInfo, so search for both
     * spellings before renaming either.
     */
    private LevelInfoBean levelinfo;
    /**
     * Counts are text, such as "12". Integer.parseInt throws on null, "" or text that is not a
     * number, so guard before doing arithmetic.
     */
    private String feedNum;
    private String followNum;
    private String fansNum;
    /**
     * Text like the counts above; this class does no parsing of it.
     */
    private String ztBean;
    /**
     * Compare with "1".equals(getIsFollow()), which also gives false when the value is null.
     */
    private String isFollow;
    private String sex;
    private String birthday;
    /**
     * Null when the answer has no badge, so check before reading it.
     */
    private UserAuthInfo authInfo;
    private String numTotal;
    private String eduQaNum;
    /**
     * An int, unlike the flags above it; 0 when the answer leaves it out.
     */
    private int authEduQa;
    private int isOnceQa;
    /**
     * Text codes, so a missing value stays null rather than "0".
     */
    private String expertPaymentType;
    /**
     * The price is text and is read apart from the payment type; nothing here links the two
     * values.
     */
    private String expertQuestionPrice;
    /**
     * Stored next to isUpgrade, but nothing here ties the two values together.
     */
    private String upMsg;
    private String isUpgrade;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public LevelInfoBean getLevelInfo() {
        return levelinfo;
    }

    public void setLevelInfo(LevelInfoBean levelInfo) {
        this.levelinfo = levelInfo;
    }

    public String getFeedNum() {
        return feedNum;
    }

    public void setFeedNum(String feedNum) {
        this.feedNum = feedNum;
    }

    public String getFollowNum() {
        return followNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getZtBean() {
        return ztBean;
    }

    public void setZtBean(String ztBean) {
        this.ztBean = ztBean;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public UserAuthInfo getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(UserAuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public String getNumTotal() {
        return numTotal;
    }

    public void setNumTotal(String numTotal) {
        this.numTotal = numTotal;
    }

    public String getEduQaNum() {
        return eduQaNum;
    }

    public void setEduQaNum(String eduQaNum) {
        this.eduQaNum = eduQaNum;
    }

    public int getAuthEduQa() {
        return authEduQa;
    }

    public void setAuthEduQa(int authEduQa) {
        this.authEduQa = authEduQa;
    }

    public int getIsOnceQa() {
        return isOnceQa;
    }

    public void setIsOnceQa(int isOnceQa) {
        this.isOnceQa = isOnceQa;
    }

    /** "0" or null free, "1" paid in points, "2" paid from the balance. */
    public String getExpertPaymentType() {
        return expertPaymentType;
    }

    public void setExpertPaymentType(String expertPaymentType) {
        this.expertPaymentType = expertPaymentType;
    }

    public String getExpertQuestionPrice() {
        return expertQuestionPrice;
    }

    public void setExpertQuestionPrice(String expertQuestionPrice) {
        this.expertQuestionPrice = expertQuestionPrice;
    }

    public String getUpMsg() {
        return upMsg;
    }

    public void setUpMsg(String upMsg) {
        this.upMsg = upMsg;
    }

    /** "1" when the app must be upgraded before this feature is used. */
    public String getIsUpgrade() {
        return isUpgrade;
    }

    public void setIsUpgrade(String isUpgrade) {
        // Stored as given, with no check that the value is "0" or "1".
        this.isUpgrade = isUpgrade;
    }

    /** The user's level. */
    public static class LevelInfoBean implements Serializable {

        /**
         * Text, and null when the answer has no level; compare or parse it with the same care as
         * the counts.
         */
        private String level;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }
}
