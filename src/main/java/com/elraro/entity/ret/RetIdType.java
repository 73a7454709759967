package com.elraro.entity.ret;

import com.elraro.entity.IdentityType;

import java.util.ArrayList;

public class RetIdType extends RetMessage {
	private ArrayList<IdentityType> identitypelist;

	public ArrayList<IdentityType> getIdentitypelist() {
		return identitypelist;
	}

	public void setIdentitypelist(ArrayList<IdentityType> identitypelist) {
		this.identitypelist = identitypelist;
	}
}
