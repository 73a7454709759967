package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.util.List;

public class RetFamilyMember implements KeepClass {

	List<FamilyMember> users;

	public List<FamilyMember> getUsers() {
		return users;
	}

	public void setUsers(List<FamilyMember> users) {
		this.users = users;
	}
}
