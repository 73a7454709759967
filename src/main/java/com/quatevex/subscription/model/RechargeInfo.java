/*
 * Carries the list of ServiceList entries offered for recharge. Because it is typed as ArrayList,
 * the setter accepts only that concrete list class.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RechargeInfo implements Serializable{
	private ArrayList<ServiceList> servicelist ;

	
	public ArrayList<ServiceList> getServicelist() {
		return servicelist;
	}

	public void setServicelist(ArrayList<ServiceList> servicelist) {
		this.servicelist = servicelist;
	}

}
