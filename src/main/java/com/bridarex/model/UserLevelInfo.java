/*
 * Wraps a single UserLevel in the field userlevelinfo, so a payload holding just that one nested
 * object maps onto it; the getter returns null until the field is set.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class UserLevelInfo implements KeepClass,Serializable
{
	/**
	 *  序列化ID
	 */
	private static final long serialVersionUID = -1752501236861438017L;
	private UserLevel userlevelinfo;

	public UserLevel getUserlevelinfo() {
		return userlevelinfo;
	}
	
	public void setUserlevelinfo(UserLevel userlevelinfo) {
		this.userlevelinfo = userlevelinfo;
	}
}
