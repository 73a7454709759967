package com.elraro.entity.ret;

import com.elraro.entity.RechargeAccount;
import com.elraro.entity.RechargeService;

import java.util.ArrayList;

public class RetRechargeList extends RetMessage{
	private ArrayList<RechargeService> servicelist=new ArrayList<RechargeService>(); 
	private ArrayList<RechargeAccount> accountlist=new ArrayList<RechargeAccount>();
	
	public ArrayList<RechargeService> getServicelist() {
		return servicelist;
	}
	public void addService(RechargeService rs) {
		this.servicelist.add(rs);
	}
	public ArrayList<RechargeAccount> getAccountlist() {
		return accountlist;
	}
	public void addAccount(RechargeAccount ra) {
		this.accountlist.add(ra);
	}
}
