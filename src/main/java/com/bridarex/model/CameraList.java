/*
 * Holds a camera-list result: product state and trial fields, message type and close flags, the
 * list of Camera entries and a default image set. filterCameraList is the one step that changes
 * data. It keeps only enabled cameras, sorts their open times by weekday and sorts each day's
 * periods by time, using two static comparators shared by all instances. isGuoqi reads prodstate,
 * and the rest are plain accessors.
 */
package com.bridarex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraList implements Serializable {
	private static final long serialVersionUID = 9038116210039672500L;
	private int prodstate; // 产品状态 0正常,1测试过期,2收费过期
	private String prodmsg; // 产品状态描述
	private long tryduration; // 剩余试用时长(秒)
	private int trylefttimes; // 测试剩余次数
	private int probation; // 是否处于试用期0 未处于试用期 1处于试用期
	
	private int canupdatevideopic; // 收费过期,观看免费摄像头封面时长　标志
	private int prodmsgtype; // 提示信息类型  0 到期过期  1 续费过期
	private int prodmsgclose; // 提示信息是否可关闭  0不可  1 可关闭
	
	/**
	 * Null until set. filterCameraList replaces it with a new list of enabled cameras, so
	 * references taken earlier still hold the unfiltered list.
	 */
	private List<Camera> camerainfolist;
	private CameraDefaultImgList imglist;

	public CameraDefaultImgList getImglist() {
		return imglist;
	}
		
	public int getProdmsgclose() {
		return prodmsgclose;
	}

	public void setProdmsgclose(int prodmsgclose) {
		this.prodmsgclose = prodmsgclose;
	}

	public int getProdmsgtype() {
		return prodmsgtype;
	}

	public void setProdmsgtype(int prodmsgtype) {
		this.prodmsgtype = prodmsgtype;
	}

	public int getCanupdatevideopic() {
		return canupdatevideopic;
	}

	public void setCanupdatevideopic(int canupdatevideopic) {
		this.canupdatevideopic = canupdatevideopic;
	}

	public void setImglist(CameraDefaultImgList imglist) {
		this.imglist = imglist;
	}

	public List<Camera> getCamerainfolist() {
		return camerainfolist;
	}

	public void setCamerainfolist(List<Camera> camerainfolist) {
		this.camerainfolist = camerainfolist;
	}

	public CameraList() {

	}

	/**
	 * Orders open times by the weekday index from getWeekNum, with 周一 first and 周日 last.
	 * Subtraction cannot overflow because the indexes stay within 0..6.
	 */
	private static Comparator<OpenTime> comp = new Comparator<OpenTime>() {

		@Override
		public int compare(OpenTime lhs, OpenTime rhs) {
			return getWeekNum(lhs.getWeek()) - getWeekNum(rhs.getWeek());
		}
	};

	/**
	 * Orders periods by start time and, when the starts compare equal, by end time, using the
	 * values' own compareTo.
	 */
	private static Comparator<Period> comp_Period = new Comparator<Period>() {
		@Override
		public int compare(Period lhs, Period rhs) {
			int retOfAM = lhs.getStarttime().compareTo(rhs.getStarttime());
			if (0 == retOfAM) {
				retOfAM = lhs.getEndtime().compareTo(rhs.getEndtime());
			}
			return retOfAM;
		}
	};

	/**
	 * Keeps only cameras whose enable is "1" and replaces the list with that new list. It then
	 * sorts each camera's open times, and the periods within them, in place. A null list becomes
	 * empty. A null enable counts as not "1"; a null open-time list or period list throws.
	 */
	public void filterCameraList() {
		List<Camera> filterList = new ArrayList<>();
		List<Camera> list = camerainfolist;
		if (null == list) {
			list = new ArrayList<>();
		}
		for (Camera camera : list) {
			if ("1".equals(camera.getEnable())) {
				filterList.add(camera);
			}
		}
		for (Camera camera : filterList) {
			Collections.sort(camera.getOpentimes(), comp);
			for (OpenTime openTime : camera.getOpentimes()) {
				Collections.sort(openTime.getPeriods(), comp_Period);
			}
		}
		this.setCamerainfolist(filterList);
	}

	/**
	 * Returns the position of the first name that ends with weekStr, so "周三" and "三" both give 2.
	 * With no match the loop ends at 6, the same as 周日, so unknown days sort with Sunday. A null
	 * weekStr throws from endsWith.
	 */
	private static int getWeekNum(String weekStr) {
		String[] array = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
		int index = -1;
		for (String str : array) {
			index++;
			if (str.endsWith(weekStr)) {
				break;
			}
		}
		return index;
	}
	
	///////////////////////////////////////////////过期判断 Start///////////////////////////////////////////////
	public int getProdstate() {
		return prodstate;
	}

	public void setProdstate(int prodstate) {
		this.prodstate = prodstate;
	}

	public String getProdmsg() {
		return prodmsg;
	}

	public void setProdmsg(String prodmsg) {
		this.prodmsg = prodmsg;
	}

	public long getTryduration() {
		return tryduration;
	}

	public void setTryduration(long tryduration) {
		this.tryduration = tryduration;
	}

	public int getTrylefttimes() {
		return trylefttimes;
	}

	public void setTrylefttimes(int trylefttimes) {
		this.trylefttimes = trylefttimes;
	}
	
	/** 是否已过期?*/
	public boolean isGuoqi() {
		// Only state 1 counts; states 0 and 2 both return false.
		return prodstate == 1;
	}
	///////////////////////////////////////////////过期判断 End///////////////////////////////////////////////

	public int getProbation() {
		return probation;
	}

	public void setProbation(int probation) {
		this.probation = probation;
	}
}
