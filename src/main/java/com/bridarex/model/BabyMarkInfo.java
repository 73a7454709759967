/*
 * Serializable wrapper around a list of BabyInfoLevel records; the list stays null until it is
 * set, because the getter does not create one.
 */
package com.bridarex.model;

import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;
import java.util.List;

public class BabyMarkInfo implements KeepClass,Serializable {
	private static final long serialVersionUID=4811124891307408054L;
	private List<BabyInfoLevel> infolist;

	public List<BabyInfoLevel> getInfolist() {
		return infolist;
	}
	public void setInfolist(List<BabyInfoLevel> infolist) {
		this.infolist = infolist;
	}

}
