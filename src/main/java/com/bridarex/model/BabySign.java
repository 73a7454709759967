/*
 * Serializable holder for sign data: a context text, a list of SignInfo entries, planned dates as
 * Integers and sign markers as Strings, each with plain accessors. Every list is null until its
 * setter runs.
 */
package com.bridarex.model;

import java.io.Serializable;
import java.util.List;

public class BabySign implements Serializable{
	private static final long serialVersionUID=-1211318661597967926L;
	private String context;
	private List<SignInfo> list;
	private List<Integer> plandate;
	private List<String> signarray;
	
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public List<SignInfo> getList() {
		return list;
	}
	public void setList(List<SignInfo> list) {
		this.list = list;
	}
	
	public List<Integer> getPlandate() {
		return plandate;
	}
	public void setPlandate(List<Integer> plandate) {
		this.plandate = plandate;
	}
	public List<String> getSignarray() {
		return signarray;
	}
	public void setSignarray(List<String> signarray) {
		this.signarray = signarray;
	}

	public void processSignList() {
	}
}
