/*
 * Wraps a list of FamilyMember users, which is stored and handed back by reference.
 */
package com.quatevex.subscription.model;

import com.bridarex.model.FamilyMember;
import java.util.List;

public class RetFamilyMember {
	List<FamilyMember> users;

	public List<FamilyMember> getUsers() {
		return users;
	}

	public void setUsers(List<FamilyMember> users) {
		this.users = users;
	}

}
