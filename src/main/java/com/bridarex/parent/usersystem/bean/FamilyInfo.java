/*
 * Describes one family member related to a baby: identity and profile fields, a status code and a
 * level that drive boolean display helpers, and invite-gift and reward fields. showMedal,
 * showRecharge, isNoActivate and isNotAdd each compare parentstatus with one code, and isV tests
 * parentlevel for 1 or 3. equals and hashCode use the same set of fields, which leaves out the
 * gift, activity, reward, click-type, invite and award fields, so two entries that differ only in
 * those compare equal. toString prints every field, phone included.
 */
package com.bridarex.parent.usersystem.bean;

import com.bridarex.model.InviteBean;
import com.bridarex.parent.baby.bean.AwardInfoBean;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 家庭成员信息
 */
public class FamilyInfo implements KeepClass, Serializable {

    public static final int ADMINISITER = 3;

    /**
     * The default of -1 matches none of the status codes, so all four status helpers return false
     * until a status is set.
     */
    private int parentstatus = -1;        //0机器状态    1支付过   2未支付 3未安装 4未注册

    /**
     * Left out of equals and hashCode.
     */
    private InviteBean inviteBean;

    public InviteBean getInviteBean() {
        return inviteBean;
    }

    public void setInviteBean(InviteBean inviteBean) {
        this.inviteBean = inviteBean;
    }

    /**
     * This accessor pair uses the awardInfo field declared further down; the accessor names do not
     * match the field name.
     */
    public AwardInfoBean getAwardInfoBean() {
        return awardInfo;
    }

    public void setAwardInfoBean(AwardInfoBean awardInfoBean) {
        this.awardInfo = awardInfoBean;
    }

    /**
     * 邀请有礼 - 返回是否有待领取礼品
     * 是否有待领取礼物 0  无   1  有
     */
    private int isHaveGift;

    public int getIsHaveGift() {
        return isHaveGift;
    }

    /**
     * Reads the clickType field declared just below.
     */
    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    /**
     * 邀请有礼 - 家长端点击弹内容的方式
     */
    private int clickType;

    public void setIsHaveGift(int isHaveGift) {
        this.isHaveGift = isHaveGift;
    }


    /**
     * 邀请有礼 - 返回是否有待领取礼品
     * 是否领取过 礼品领取状态:   0 未领取  1已领取
     */
    private int getGiftStatus;

    /**
     * The getter is named getGetGiftStatus because the field itself is called getGiftStatus.
     */
    public int getGetGiftStatus() {
        return getGiftStatus;
    }

    public void setGetGiftStatus(int getGiftStatus) {
        this.getGiftStatus = getGiftStatus;
    }

    /**
     * Because of the ANNOTATION_TYPE target and SOURCE retention, this annotation can only mark
     * other annotations and is gone after compilation, so it serves as a holder of constants. The
     * helpers below compare with the literals 0, 1, 3 and 4, which equal
     * STATE_PAYMENT_IS_NOT_EXPIRED, STATE_PAYMENT_HAS_EXPIRED, STATE_UN_INSTALLING and
     * STATE_NO_JOIN. STATE_UN_PAY (2) has no helper.
     */
    @Target(ElementType.ANNOTATION_TYPE)
    @Retention(RetentionPolicy.SOURCE)
    public @interface ParentStatus {
        int STATE_PAYMENT_IS_NOT_EXPIRED = 0;
        int STATE_PAYMENT_HAS_EXPIRED = 1;
        int STATE_UN_PAY = 2;
        int STATE_UN_INSTALLING = 3;
        int STATE_NO_JOIN = 4;
    }

    public void setParentstatus(int parentstatus) {
        this.parentstatus = parentstatus;
    }

    public int getParentstatus() {

        return parentstatus;
    }

    /**
     * True only for status 0; the default of -1 and every other code give false.
     */
    public boolean showMedal() {
        return parentstatus == 0;
    }

    /**
     * True only for status 1.
     */
    public boolean showRecharge() {
        return parentstatus == 1;
    }

    /**
     * True only for status 3.
     */
    public boolean isNoActivate() {
        return parentstatus == 3;
    }

    /**
     * True only for status 4.
     */
    public boolean isNotAdd() {
        return parentstatus == 4;
    }

    private String lovevalue; // 宝贝好感值
    private String familyrelation;// 宝贝和本孩子的关系,例如:父亲, 外公
    private String relationCode;// 宝贝和本孩子的关系,例如:父亲  数码关系
    private String parentbirthday;
    private String parenttype;// 家属身份, 和kids_list一致, ”1” - 管理员，”2” - 学生，”3” - 审核者, ”4” -
    // 观察者,“5” -宝贝本人 关联家长 只返回关联家长类型，不返回其他身体类型
    private String phone;// 帐号或手机号
    private String familynick;// 用户在这个宝贝的家属别名,昵称
    private String nickname;
    private String photourl;
    /**
     * The key that BabyRelateInfo's lookups match against.
     */
    private String parentid;
    private String parentname;
    /**
     * Defaults to 0, for which isV returns false.
     */
    private int parentlevel;

    public String getFamilyrelation() {
        return familyrelation;
    }

    public String getRelationCode() {
        return relationCode;
    }

    public void setRelationCode(String relationCode) {
        this.relationCode = relationCode;
    }

    public void setFamilyrelation(String familyrelation) {
        this.familyrelation = familyrelation;
    }

    public String getParentbirthday() {
        return parentbirthday;
    }

    public void setParentbirthday(String parentbirthday) {
        this.parentbirthday = parentbirthday;
    }

    public String getParenttype() {
        return parenttype;
    }

    public void setParenttype(String parenttype) {
        this.parenttype = parenttype;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFamilynick() {
        return familynick;
    }

    public void setFamilynick(String familynick) {
        this.familynick = familynick;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getParentname() {
        return parentname;
    }

    public void setParentname(String parentname) {
        this.parentname = parentname;
    }

    public String getLovevalue() {
        return lovevalue;
    }

    public void setLovevalue(String lovevalue) {
        this.lovevalue = lovevalue;
    }

    public int getParentlevel() {
        return parentlevel;
    }

    public void setParentlevel(int parentlevel) {
        this.parentlevel = parentlevel;
    }

    /**
     * For example, a level of 1 or 3 gives true, while 0 (the default) or 2 gives false.
     */
    public boolean isV() {
        return parentlevel == 1 || parentlevel == 3;
    }


    private String activityId;//养奖金中 活动Id

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    private String rewardId;//养奖金中 奖励Id
    /**
     * Left out of equals, hashCode and the field-based toString ordering above it, but it is
     * printed last by toString.
     */
    private AwardInfoBean awardInfo;

    public String getRewardId() {
        return rewardId;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    /**
     * The getClass comparison means that a subclass instance is never equal to a FamilyInfo. Each
     * string field is compared in a null-safe way, so two null values count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FamilyInfo that = (FamilyInfo) o;

        if (parentstatus != that.parentstatus) return false;
        if (parentlevel != that.parentlevel) return false;
        if (lovevalue != null ? !lovevalue.equals(that.lovevalue) : that.lovevalue != null)
            return false;
        if (familyrelation != null ? !familyrelation.equals(that.familyrelation) : that.familyrelation != null)
            return false;
        if (parentbirthday != null ? !parentbirthday.equals(that.parentbirthday) : that.parentbirthday != null)
            return false;
        if (parenttype != null ? !parenttype.equals(that.parenttype) : that.parenttype != null)
            return false;
        if (phone != null ? !phone.equals(that.phone) : that.phone != null) return false;
        if (familynick != null ? !familynick.equals(that.familynick) : that.familynick != null)
            return false;
        if (nickname != null ? !nickname.equals(that.nickname) : that.nickname != null)
            return false;
        if (photourl != null ? !photourl.equals(that.photourl) : that.photourl != null)
            return false;
        if (parentid != null ? !parentid.equals(that.parentid) : that.parentid != null)
            return false;
        if (parentname != null ? !parentname.equals(that.parentname) : that.parentname != null)
            return false;
        return relationCode != null ? relationCode.equals(that.relationCode) : that.relationCode == null;

    }

    /**
     * Uses the same fields as equals, so equal objects always give equal hashes. For example, a
     * newly built instance with all strings null, parentstatus -1 and parentlevel 0 gives 0
     * through nickname, then -1, -31, -961, -29791, -923521 and finally -28629151.
     */
    @Override
    public int hashCode() {
        int result = lovevalue != null ? lovevalue.hashCode() : 0;
        result = 31 * result + (familyrelation != null ? familyrelation.hashCode() : 0);
        result = 31 * result + (parentbirthday != null ? parentbirthday.hashCode() : 0);
        result = 31 * result + (parenttype != null ? parenttype.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (familynick != null ? familynick.hashCode() : 0);
        result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
        result = 31 * result + parentstatus;
        result = 31 * result + parentlevel;
        result = 31 * result + (photourl != null ? photourl.hashCode() : 0);
        result = 31 * result + (parentid != null ? parentid.hashCode() : 0);
        result = 31 * result + (parentname != null ? parentname.hashCode() : 0);
        result = 31 * result + (relationCode != null ? relationCode.hashCode() : 0);
        return result;
    }


    /**
     * This includes fields that equals ignores, so two equal entries can print differently; phone
     * appears as plain text.
     */
    @Override
    public String toString() {
        return "FamilyInfo{" +
                "lovevalue='" + lovevalue + '\'' +
                ", familyrelation='" + familyrelation + '\'' +
                ", parentbirthday='" + parentbirthday + '\'' +
                ", parenttype='" + parenttype + '\'' +
                ", phone='" + phone + '\'' +
                ", familynick='" + familynick + '\'' +
                ", nickname='" + nickname + '\'' +
                ", parentstatus=" + parentstatus +
                ", parentlevel=" + parentlevel +
                ", photourl='" + photourl + '\'' +
                ", parentid='" + parentid + '\'' +
                ", parentname='" + parentname + '\'' +
                ", relationCode='" + relationCode + '\'' +
                ", isHaveGift=" + isHaveGift +
                ", getGiftStatus=" + getGiftStatus +
                ", activityId='" + activityId + '\'' +
                ", rewardId='" + rewardId + '\'' +
                ", clickType=" + clickType +
                ", inviteBean=" + inviteBean +
                ", awardInfo=" + awardInfo +
                '}';
    }
}
