/*
 * Keeps chat settings and counters in one PrefsStore through static getters and setters. Each
 * value lives under a key made of a two-digit prefix joined directly to any ids. Several setters
 * remove the key instead of writing the default, so the getter's fallback value applies. Ids are
 * joined with no separator, so the pairs ("ab","c") and ("a","bc") both give the key "01abc".
 */
package com.bridarex.im.chat.utils;

import android.text.TextUtils;

import com.bridarex.video.utils.PrefsStore;

/**
 * Description: 聊天记录内部存储
 */
public class ChatPrefs {

	/**
	 * Single shared store; its name comes from getPrefsName().
	 */
	private static PrefsStore prefs = new PrefsStore() {
		
		@Override
		protected String getPrefsName() {
			return "ztjyp_im_vrd";
		}
	};

	/**
	 * 保存用户未读消息
	 * 
	 * @param userId
	 * @param count
	 */
	public static void saveMessageCount(String userId, String uid, int count) {
		// An empty userId is not saved. loadMessageCount() has no such check and returns 0 for any
		// missing key.
		if(TextUtils.isEmpty(userId))return;
		// The key takes uid before userId, which is the opposite of the parameter order.
		prefs.putInt("01" + uid+userId, count);
	}
	
	public static int loadMessageCount(String userId, String uid) {
		return prefs.getIntOrDefault("01" + uid+userId, 0);
	}
	
	/**
	 * 出现离校通知
	 */
	public static void setFlagThree(boolean flag) {
		// false removes the key instead of storing it, and the getter's default is also false.
		if(flag){
			prefs.putBoolean("03",flag);
		}else{
			prefs.remove("03");
		}
	}
	
	public static boolean isFlagThree() {
		return prefs.getBooleanOrDefault("03", false);
	}
	
	/**
	 * 关闭离校通知的文本
	 */
	public static void setNoticeText(String text) {
		// An empty or null text removes the entry.
		if (TextUtils.isEmpty(text)) {
			prefs.remove("04");
		} else {
			prefs.putString("04", text);
		}
	}
	
	public static String getNoticeText() {
		return prefs.getString("04");
	}
	
	/**
	 * 家人群聊向导
	 */
	public static void enableFlagFive() {
		// This only ever sets the flag to true, and no method here clears it.
		prefs.putBoolean("05",true);
	}
	
	public static boolean isFlagFive() {
		return prefs.getBooleanOrDefault("05", false);
	}
	
	/**
	 * 聊天声音设置
	 */
	public static void setChatSoundEnabled(String userId,boolean checked) {
		// Enabled is the default, so only disabled users get an entry stored. Turning sound back
		// on deletes that entry.
		if(checked){
			prefs.remove("06"+userId);
		}else{
			prefs.putBoolean("06" + userId, checked);
		}
	}
	
	public static boolean isChatSoundEnabled(String userId) {
		return prefs.getBooleanOrDefault("06" + userId, true);
	}

	/**
	 * 消息语音停止时间
	 */
	public static void setMaxRecordLength(int length) {
		// Values below 1, such as 0 or negatives, remove the key, so getMaxRecordLength() falls
		// back to 50.
		if(length<1){
			prefs.remove("07");
		}else{
			prefs.putInt("07", length);
		}
	}

	public static int getMaxRecordLength() {
		return prefs.getIntOrDefault("07", 50);
	}
	
	/**
	 * 消息草稿
	 */
	public static void setDraftText(String text) {
		// One global draft key is shared by every conversation.
		if (TextUtils.isEmpty(text)) {
			prefs.remove("08");
		} else {
			prefs.putString("08",text);
		}
	}
	
	public static String getDraftText() {
		return prefs.getString("08");
	}
	
	/**
	 * 群聊提示 一直都新的
	 */
	public static void setFamilyChatTipShown(boolean value) {
		// Both true and false are stored directly. A key that was never written reads as true.
		prefs.putBoolean("09familychattip",value);
	}
	
	public static boolean isFamilyChatTipShown() {
		return prefs.getBooleanOrDefault("09familychattip", true);
	}

	/**
	 * 个人聊天提示 一直都新的
	 */
	public static void setSingleChatTipShown(boolean value) {
		prefs.putBoolean("10singlechattip",value);
	}
	
	public static boolean isSingleChatTipShown() {
		return prefs.getBooleanOrDefault("10singlechattip", true);
	}

	public static void setGroupChatTipShown(boolean value) {
		prefs.putBoolean("11groupchattip",value);
	}
	
	public static boolean isGroupChatTipShown() {
		return prefs.getBooleanOrDefault("11groupchattip", true);
	}
	
	/**
	 * 保持会话里的一些值
	 * @param behavior
	 * @param uid
	 * @param value
	 */
	public static void saveSessionValue( String behavior, String uid, String value) {
		// Key is "12" + uid + behavior.
		prefs.putString("12"+uid+behavior, value);
	}
	
	public static String getSessionValue( String behavior, String uid) {
		return prefs.getString("12"+uid+behavior);
	}
	
	
	/**
	 * 会话更新后返回的家长或老师数称
	 * @param uid
	 * @param count
	 */
	public static void setUserCount(String uid, String count) {
		// The count is kept as a string, and "0" is returned when it is missing.
		prefs.putString("13"+uid, count);
	}
	
	public static String getUserCount(String uid) {
		return prefs.getStringOrDefault("13"+uid, "0");
	}
	
	/**
	 * 显示孩子信息引导
	 * @param uid
	 */
	public static boolean isGuideShown( String uid) {
		return prefs.getBooleanOrDefault("14" + uid, false);
	}
	
	public static void markGuideShown( String uid) {
		// One-way mark per uid; nothing here resets it.
		prefs.putBoolean("14"+uid, true);
	}
	
	/**
	 * 群会话成员向导相关
	 * @param groupId
	 * @param uid
	 */
	public static boolean isGroupMemberFlagSet(String groupId, String uid) {
		return prefs.getBooleanOrDefault("15" + groupId + uid, false);
	}
	
	public static void setGroupMemberFlag(String groupId, String uid,boolean flag) {
		// Unlike setFlagThree(), false is written explicitly rather than removed.
		prefs.putBoolean("15" + groupId + uid,flag);
	}

	/**
	 * 会话联系人的相关
	 * @param sessionId
	 * @param uid
	 * @return
	 */
	public static boolean isContactFlagSet(String sessionId, String uid) {
		return prefs.getBooleanOrDefault("16" + sessionId + uid, false);
	}

	public static void setContactFlag(String sessionId, String uid,boolean flag) {
		prefs.putBoolean("16" + sessionId + uid,flag);
	}

	/**
	 * 设置会话最大的LocalSeq，防止LocalSeq在队里中重复
	 */
	public static void setLocalToken(String uid,String localSeq){
		// Stored per uid as the caller's string, with no numeric check.
		prefs.putString("17" + uid,localSeq);
	}

	public static String getLocalToken(String uid) {
		return prefs.getString("17" + uid);
	}

	/**
	 * 设置接收消息的最大sendseq ,从IM服务器取消息用， 防止消息丢失
	 */
	public static void setRemoteToken(String uid,String sendseq){
		// Stored per uid, separately from the local token under prefix "17".
		prefs.putString("18" + uid,sendseq);
	}

	public static String getRemoteToken(String uid) {
		return prefs.getString("18" + uid);
	}

}
