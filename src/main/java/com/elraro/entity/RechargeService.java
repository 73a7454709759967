/*
 * Bean describing one recharge service: its name, a description, a price kept as text, a numeric
 * recharge type and a list of RechargePackage entries.
 */
package com.elraro.entity;

import java.util.ArrayList;

/**
 * 充值服务类
 */
public class RechargeService {
	private String servicename;// 服务名称
	private String serviceinfo;// 服务介绍
	private String price;// 价格
	private int rechargetype;// 充值类别
	/**
	 * Starts empty and only grows. getPackageinfolist hands out this same list, so callers' edits
	 * to it change this object.
	 */
	private ArrayList<RechargePackage> packageinfolist = new ArrayList<RechargePackage>();// 套餐介绍信息列表

	public String getServicename() {
		return servicename;
	}

	public void setServicename(String servicename) {
		this.servicename = servicename;
	}

	public String getServiceinfo() {
		return serviceinfo;
	}

	public void setServiceinfo(String serviceinfo) {
		this.serviceinfo = serviceinfo;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getRechargetype() {
		return rechargetype;
	}

	public void setRechargetype(int rechargetype) {
		this.rechargetype = rechargetype;
	}

	public ArrayList<RechargePackage> getPackageinfolist() {
		return packageinfolist;
	}

	/**
	 * Appends the package with no check for null or for duplicates.
	 */
	public void addPackageinfo(RechargePackage packageinfo) {
		this.packageinfolist.add(packageinfo);
	}

}
