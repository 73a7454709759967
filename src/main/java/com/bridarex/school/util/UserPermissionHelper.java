/*
 * Decides whether the current user may act on a member, returning the string "1" or "-2" based on
 * the UserManager singleton's user and login family data.
 */
package com.bridarex.school.util;

import android.text.TextUtils;

import com.bridarex.parent.usersystem.UserManager;

public class UserPermissionHelper {

	/**
	 * 判断当前用户对该成员的操作权限
	 * 
	 * @param userid 成员的userid
	 * @param allowexited 为true时不要求该成员在家庭成员中
	 * @return "1"有权限，"-2"没有权限
	 */
	public static String getPermission(String userid,boolean allowexited) {
		if (TextUtils.isEmpty(userid)) {
			return "-2";//没有权限操作
		} else if (userid.equals(UserManager.getInstance().getUserInfo().getUserid())) {
			return "1";//自己对自己
		} else if (UserManager.getInstance().getLoginFamilyInfo() != null) {
			// A user acting on their own id is allowed earlier; for anyone else, login family info
			// must exist with parentlevel exactly 3.
			if (UserManager.getInstance().getLoginFamilyInfo().getParentlevel() != 3) {
				return "-2";//没有权限操作
			} else if (allowexited ||UserManager.getInstance().getFamilyInfoByParentId(userid) != null) {
				return "1";//有权限
			}
		}
		return "-2";//没有权限操作
	}

}
