/*
 * Builds the extra key-value fields attached to log records: a fixed project name, plus the
 * current user's phone, school id, user id and child id. The same map instance is kept and
 * refreshed on every call.
 */
package com.bridarex.base.flog;

import com.bridarex.base.SBApplication;
import com.bridarex.video.utils.UserInfoUtils;
import com.calvorix.util.Remember;
import com.elraro.trunk.libflog.AliLogSDKConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * @Desc 自定义的日志数据
 * 
 */
public class LogExtraInfo implements AliLogSDKConfig.CustomExtraLogMap {
	
	Map<String, String> maps = new HashMap<String, String>();
	
	@Override
	public Map<String, String> getExtraMap() {
		// The map outlives each call, so "parent" is only written once and is never overwritten
		// here.
		if(!maps.containsKey("projectName")){
			maps.put("projectName", "parent");
		}
		// If a lookup throws, for example when there is no user or school info, the key is stored
		// as an empty string.
		try {
			maps.put("phone", SBApplication.getUserManager().getUserInfo().getPhonenumber());
		}catch (Exception e){
			maps.put("phone","");
		}
		try {
			maps.put("schoolId", SBApplication.getUserManager().getSchoolInfo().getSchoolid());
		}catch (Exception e){
			maps.put("schoolId","");
		}
		maps.put("userId",UserInfoUtils.getUserId());
		maps.put("childId", Remember.getString("Key_Babyid", ""));
		return maps;
	}
	
}
