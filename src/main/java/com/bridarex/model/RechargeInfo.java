/*
 * Carries one ArrayList of ServiceList entries, which is null until set. No serialVersionUID is
 * declared, so the runtime derives one from the class shape, and any change to that shape alters
 * it.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;

public class RechargeInfo  implements KeepClass, Serializable{
	private ArrayList<ServiceList> servicelist;

	public ArrayList<ServiceList> getServicelist() {
		return servicelist;
	}

	public void setServicelist(ArrayList<ServiceList> servicelist) {
		this.servicelist = servicelist;
	}

}
