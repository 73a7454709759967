/*
 * Holds a baby list together with two trial counters, the days already used and the day limit,
 * each held and returned exactly as set.
 */
package com.elraro.entity.ret;

import com.elraro.entity.BabyInfo;

import java.util.ArrayList;

public class RetBabyList extends RetMessage {

    /**
     * 试用已经用过的天数
     */
    private int numdays;
    /**
     * 试用天数上限
     */
    private int dayslimit;
    /**
     * 宝宝列表
     */
    private ArrayList<BabyInfo> babyinfolist;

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

	/**
	 * Returns the same list reference the setter stored, or null if it was never set.
	 */
	public ArrayList<BabyInfo> getBabyinfolist() {
		return babyinfolist;
	}

	public void setBabyinfolist(ArrayList<BabyInfo> babyinfolist) {
		this.babyinfolist = babyinfolist;
	}
	

}
