package com.elraro.entity.ret;

import com.elraro.entity.PackageInfo;

import java.util.ArrayList;

public class RetPackage extends RetMessage{
	private ArrayList<PackageInfo> packageinfolist; 
	private int rechargetype;
	
	public int getRechargetype() {
		return rechargetype;
	}

	public void setRechargetype(int rechargetype) {
		this.rechargetype = rechargetype;
	}

	public ArrayList<PackageInfo> getPackageinfolist() {
		return packageinfolist;
	}

	public void setPackageinfolist(ArrayList<PackageInfo> packageinfolist) {
		this.packageinfolist = packageinfolist;
	}
}
