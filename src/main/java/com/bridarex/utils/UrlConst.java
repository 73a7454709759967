/*
 * Holds string constants for share links: the names of the parameters for share target, sender,
 * sender id, share id, app type and notice id, plus values for sender and target. It has no
 * behavior.
 */
package com.bridarex.utils;

public class UrlConst {
	/** 跳转到微信类型 */
	public static final String PATH_PARAM_TO = "share_t";
	/** 分享发起方：用户 */
	public static final String PATH_PARAM_FROM = "share_f";
	/** 分享发起方：家长 */
	public static final String PATH_FROM_PARENT = "parent";
	/** 分享用户id */
	public static final String PATH_PARAM_USERID = "share_u";
	/** 分享到微信好友 */
	public static final String PATH_TO_FRIEND = "wechat_h";
	/** 分享到朋友圈 */
	public static final String PATH_TO_MOMENTS = "wechat_p";

	/** 分享id */
	public static final String PATH_SHAREID = "shareid";

	/** 应用类型 */
	public static final String PATH_APPTYPE = "appType";

	/** 公告id */
	public static final String PATH_AFFICHEID = "afficheId";

}
