/*
 * Wraps a single FamilyInfo, held in a package-private field with accessors.
 */
package com.elraro.entity.ret;

import com.elraro.entity.FamilyInfo;

public class RetFamilyInfo extends RetMessage {
	
	FamilyInfo userinfo;

	public FamilyInfo getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(FamilyInfo userinfo) {
		this.userinfo = userinfo;
	}

}
