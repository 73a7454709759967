/*
 * Wraps the list of a user's children together with a tip and two day counts. The list is created
 * lazily, so callers never receive null from getBabyinfolist.
 */
package com.quatevex.subscription.model;

import com.bridarex.model.ModelInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BabyInfoList implements Serializable {
	private static final long serialVersionUID = -360940509820773543L;

	private List<BabyInfo> babyinfolist;
	private String tip;
	private int numdays;
	private int dayslimit;
	
	public int getNumdays() {
		return numdays;
	}

	public void setNumdays(int numdays) {
		this.numdays = numdays;
	}

	public int getDayslimit() {
		return dayslimit;
	}

	public void setDayslimit(int dayslimit) {
		this.dayslimit = dayslimit;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public List<BabyInfo> getBabyinfolist() {
		if (babyinfolist == null) {
			babyinfolist = new ArrayList<BabyInfo>();
		}
		return babyinfolist;
	}

	/**
	 * Matches by getBabyid, which is the student id, and removes only the first match. The break
	 * stops iteration right after the remove, which avoids a ConcurrentModificationException from
	 * the for-each iterator.
	 */
	public void removeCurBaby(String babyId) {
		for (BabyInfo babyInfo : getBabyinfolist()) {
			if (babyId.equals(babyInfo.getBabyid())) {
				babyinfolist.remove(babyInfo);
				break;
			}
		}
	}

	/**
	 * Public and given no default, unlike the lazily created baby list, so it may be null.
	 */
	public List<ModelInfo> modellist;
}
