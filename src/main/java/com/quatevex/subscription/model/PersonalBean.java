/*
 * Carries a user's profile as one serializable object: identity and display fields, IM login
 * fields, counters kept as strings, VIP and Q&A flags as ints, an auth-info object and a nested
 * level-info holder. Every accessor stores or returns its field unchanged, with no parsing or
 * validation. Callers that need numbers must convert the counter strings themselves and allow for
 * null. LevelInfoBean implements Serializable itself, so it can travel inside the outer object's
 * serialized form.
 */
package com.quatevex.subscription.model;

import com.quatevex.subscription.modelex.UserAuthInfo;

import java.io.Serializable;

/**
 * 个人信息
 */
public class PersonalBean implements Serializable {
    private static final long serialVersionUID = -2691916229951787147L;
    private String uid;// 用户ID
    private String avatar;// 头像
    private String nickname;// 昵称
    
    /**
     * The app key and the IM account and password are stored and returned exactly as set.
     */
    private String appkey;
    private String imaccount;
    private String impassword;
    
    private String pushcername;
    private String signature;// 签名
    private LevelInfoBean levelinfo;// 等级信息

    /**
     * An int, not a Boolean, so a value that is never set reads 0, which is the not-VIP case in
     * the note.
     */
    private int isVip;// 是否是VIP    1是VIP   0不是VIP

    /**
     * Counts are kept as strings rather than numbers. A missing value stays null, and any
     * arithmetic needs a parse that can fail on non-numeric text.
     */
    private String feedNum;
    private String followNum;
    private String fansNum;
    private String couponNum; // 优惠券张数


    private String ztBean;
    /**
     * A String rather than an int, so a check for "1" has to use equals, not ==.
     */
    private String isFollow;// 是否关注（粉丝调用时使用）（0：未关注1：已关注）
    
    private String sex;//性别
    private String birthday;//生日
    
    private UserAuthInfo authInfo;
    private String numTotal;
    private String commentNum;
    private String eduQaNum;
    /**
     * Unlike the string counters above, these two flags are ints and read 0 when never set.
     */
    private int authEduQa;
    private int isOnceQa;
    /**
     * Kept as a String, so callers must treat both "0" and null as the free case, and comparisons
     * with "1" or "2" need equals.
     */
    private String expertPaymentType; //0 or null 免费  1 积分  2 余额 
    /**
     * Stored as text, and no code here ties it to the payment type, so the two are set
     * independently.
     */
    private String expertQuestionPrice; //提问价格 expertPaymentType 为1或者2时有值
    
    private String upMsg;// 升级内容
    /**
     * Only the string "1" marks the case in the note, so null or any other text falls outside it.
     */
    private String isUpgrade;// 是否升级所属标签“1” 表示需要升级不能使用

    
	public String getUpMsg() {
		return upMsg;
	}
	public void setUpMsg(String mUpMsg) {
		upMsg = mUpMsg;
	}
	public String getIsUpgrade() {
		return isUpgrade;
	}
	public void setIsUpgrade(String mIsUpgrade) {
		isUpgrade = mIsUpgrade;
	}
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


	public String getAppkey() {
		return appkey;
	}
	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}
	public String getImaccount() {
		return imaccount;
	}
	public void setImaccount(String imaccount) {
		this.imaccount = imaccount;
	}
	public String getImpassword() {
		return impassword;
	}
	public void setImpassword(String impassword) {
		this.impassword = impassword;
	}
	
	public String getPushcername() {
		return pushcername;
	}
	public void setPushcername(String pushcername) {
		this.pushcername = pushcername;
	}
	
	public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * The accessors name the property LevelInfo while the field is levelinfo, so bean tools that
     * map by getter and setter see levelInfo, and tools that map by field see levelinfo.
     */
    public LevelInfoBean getLevelInfo() {
        return levelinfo;
    }

    public void setLevelInfo(LevelInfoBean levelInfo) {
        this.levelinfo = levelInfo;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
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

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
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

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getEduQaNum() {
		return eduQaNum;
	}

	public void setEduQaNum(String eduQaNum) {
		this.eduQaNum = eduQaNum;
	}

	public int getIsOnceQa() {
		return isOnceQa;
	}
	public void setIsOnceQa(int isOnceQa) {
		this.isOnceQa = isOnceQa;
	}
	public int getAuthEduQa() {
		return authEduQa;
	}
	public void setAuthEduQa(int authEduQa) {
		this.authEduQa = authEduQa;
	}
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
	/**
	 * A nested holder for level, score and next score, all as strings. Because it is static, it
	 * can be created without a PersonalBean instance.
	 */
	public static class LevelInfoBean implements Serializable {
        private static final long serialVersionUID = -5264524115558669889L;
        private String level;
        private String nextScore;
        private String score;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getNextScore() {
            return nextScore;
        }

        public void setNextScore(String nextScore) {
            this.nextScore = nextScore;
        }
    }


}
