/*
 * Serializable holder of two strings, a plan time and a plan week, both null until their setters
 * run.
 */
package com.elraro.entity;

import java.io.Serializable;

public class BusPlan implements Serializable {

	private String planTime;

	private String planWeek;

	public String getPlanWeek() {
		return planWeek;
	}

	public void setPlanWeek(String planWeek) {
		this.planWeek = planWeek;
	}

	public String getPlanTime() {
		return planTime;
	}

	public void setPlanTime(String planTime) {
		this.planTime = planTime;
	}
	
}
