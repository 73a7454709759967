/*
 * Serializable wrapper around a single list field, which is null until setInfolist is called.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;
import java.util.List;

public class BabyMarkInfo implements Serializable{
	private List<BabyInfoLevel> infolist;
	private static final long serialVersionUID = 4811124891307408054L;

	public List<BabyInfoLevel>getInfolist() {
		return infolist;
	}

	public void setInfolist(List<BabyInfoLevel> infolist) {
		this.infolist = infolist;
	}
}
