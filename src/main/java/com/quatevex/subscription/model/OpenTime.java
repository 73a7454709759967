/*
 * Holds one week's open-time settings as plain mutable state: two separate lists of Period values,
 * a task code, a need-open flag, a count, an expiry number and two payment-related strings.
 * Nothing is computed or checked here. Each getter returns the field as last set, and both list
 * getters hand back the stored reference, so changes made through a returned list show up in this
 * object.
 */
package com.quatevex.subscription.model;

import com.bridarex.model.Period;

import java.io.Serializable;
import java.util.List;

public class OpenTime implements Serializable{
	private static final long serialVersionUID = 5491969496943550543L;
	private String week;
	private List<Period> periods;
	private String taskcode;
	/**
	 * Starts at 1 rather than the int default of 0, so an instance whose setter is never called
	 * reports 1.
	 */
	private int isneedopen=1;
	private long availabletimes;
	private int exptime;
	private String payorderflag;
	private String paywarnmsg;
	private List<Period> opentimes;
	
	public String getWeek() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	public List<Period> getPeriods() {
		return periods;
	}
	public void setPeriods(List<Period> periods) {
		this.periods = periods;
	}
	/**
	 * Static, so it is reached through the class and returns the same constant whatever instance
	 * is at hand.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getTaskcode() {
		return taskcode;
	}
	public void setTaskcode(String taskcode) {
		this.taskcode = taskcode;
	}
	public int getIsneedopen() {
		return isneedopen;
	}
	public void setIsneedopen(int isneedopen) {
		this.isneedopen = isneedopen;
	}
	public long getAvailabletimes() {
		return availabletimes;
	}
	public void setAvailabletimes(long availabletimes) {
		this.availabletimes = availabletimes;
	}
	public int getExptime() {
		return exptime;
	}
	public void setExptime(int exptime) {
		this.exptime = exptime;
	}
	public String getPayorderflag() {
		return payorderflag;
	}
	public void setPayorderflag(String payorderflag) {
		this.payorderflag = payorderflag;
	}
	public String getPaywarnmsg() {
		return paywarnmsg;
	}
	public void setPaywarnmsg(String paywarnmsg) {
		this.paywarnmsg = paywarnmsg;
	}
	public List<Period> getOpentimes() {
		return opentimes;
	}
	public void setOpentimes(List<Period> opentimes) {
		this.opentimes = opentimes;
	}
}
