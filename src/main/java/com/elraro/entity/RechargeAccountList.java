/*
 * Holds two separate lists of RechargeAccount that can each grow on their own, and can be stored
 * with Java serialization. Each add method appends a whole list to one of the two. The getters
 * return the live lists, so changes a caller makes through them show up here.
 */
package com.elraro.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 充值卡列表
 */
public class RechargeAccountList implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<RechargeAccount> listAccounts1 = new ArrayList<RechargeAccount>();
	private ArrayList<RechargeAccount> listAccounts2 = new ArrayList<RechargeAccount>();

	public ArrayList<RechargeAccount> getListAccounts1() {
		return listAccounts1;
	}

	/**
	 * Appends every element of the given list. Nothing is cleared first, so repeated calls keep
	 * adding entries, duplicates included.
	 */
	public void addListAccounts1(ArrayList<RechargeAccount> listAccounts) {
		this.listAccounts1.addAll(listAccounts);
	}

	public ArrayList<RechargeAccount> getListAccounts2() {
		return listAccounts2;
	}

	public void addListAccounts2(ArrayList<RechargeAccount> listAccounts) {
		this.listAccounts2.addAll(listAccounts);
	}

}
