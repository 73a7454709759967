/*
 * Holds the fixed codes that identify each kind of message entry: an int index and a string key
 * for each kind, paired by their comments (for example MSGIndexClassGroup and MSGClassGroup). The
 * class has only public static final constants and no methods. The values are therefore compiled
 * into the code that reads them, and changing one requires rebuilding those callers.
 */
package com.bridarex.message.ui.model;

import com.quatevex.common.utils.KeepClass;

/**
 * The int codes are not a dense range: the highest is 19 and several numbers below it have no
 * constant. Callers should match them by value rather than use them as array positions.
 */
public class MessageItemUtils implements KeepClass {
	/**
	 * 老师对家长
	 */
	public static final int MSGIndexToTeacher = 0;

	/**
	 * 班级群
	 */
	public static final int MSGIndexClassGroup = 1;

	/**
	 * 老师课程表
	 */
	public static final int MSGIndexZTJY = 2;
	
	/**
	 * 校园提醒
	 */
	public static final int MSGIndexREMIND = 3;
	
	/**
	 * 家长学校
	 */
	public static final int MSGIndexParentSchool = 4;
	/**
	 * 视频直播
	 */
	public static final int MsgIndexLive = 5;

    /**
     * 服务助手
     */
    public static final int MSGIndexService = 7;

    /**
     * 代金券
     */
    public static final int MSGIndexCoupon = 8;
	
	/**
	 * 老师通知
	 */
	public static final int MSGIndexTC = 9;
	
	
	/**
	 * 附近的事
	 */
	public static final int MSGIndexNearBy = 10;
	
	/**
	 * 请假消息
	 */
	public static final int MSGIndexLeave = 11;
	
	/**
	 * 家庭成长
	 */
	public static final int MSGIndexFamily = 15;

	/**
	 * 家庭成长作业
	 */
	public static final int MSGIndexHomework = 16;

    /**
     * 家庭群
     */
    public static final int MSGIndexFamilyGroup = 18;

	/**
	 * 其他群
	 */
	public static final int MSGIndexOtherGroup = 19;

	/**
	 * 老师课程表
	 */
	public static final String MSGZTJY = "ZTJYMsg";
	
	/**
	 * 老师对家长
	 */
	public static final String MSGToTeacher = "ToTeacherMsg";
	
	/**
	 * 班级群
	 */
	public static final String MSGClassGroup = "ClassGroupMsg";
	
	/**
	 * 校园提醒
	 */
	public static final String MSGREMIND = "SchoolRemindMsg";
	
		
	/**
	 * 家长学校
	 */
	public static final String MSGParentSchool = "ParentSchoolMsg";
	/**
	 * 视频直播
	 */
	public static final String MSGLive = "LiveMsg";
	
	/**
	 * 老师通知
	 */
	public static final String MSGTC = "TCMsg";

    /**
     * 服务助手
     */
    public static final String MSGService = "ServiceMsg";

    /**
     * 代金券
     */
    public static final String MSGCoupon = "CouponMsg";
	
	/**
	 * 附近的事
	 */
	public static final String MSGNearBy = "NearBy";
	
	/**
	 * 请假消息
	 */
	public static final String MSGLeave = "LeaveMsg";
	
	/**
	 * 家庭成长班级
	 */
	public static final String MSGFamily = "FamilyMsg";

	/**
	 * 家庭成长作业
	 */
	public static final String MSGHomework = "HomeworkMsg";

	/**
	 * 家庭群
	 */
	public static final  String MSGFamilyGroup = "FamilyGroupMsg";

	/**
	 * 其他群
	 */
	public static final String MSGOtherGroup = "OtheryGroupMsg";

}
