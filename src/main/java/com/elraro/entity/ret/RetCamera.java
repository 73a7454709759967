/*
 * Describes one camera connection: remote gateway address and port, stream address, authorization
 * id, upstream id, product state and message, and trial duration and remaining trial count. It is
 * Serializable, so whole instances can pass through Java serialization; the accessors store and
 * return values unchanged, and toString joins the address and authorization fields.
 */
package com.elraro.entity.ret;

import java.io.Serializable;

public class RetCamera extends RetMessage implements Serializable{
	

	/**
	 * Fixed at 1 so the serialized form keeps one version; changing it makes previously serialized
	 * copies fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 上级网关ip
	 */
	private String remoteip;

	/**
	 * 上级网关port
	 */
	private String remoteport;
	/**
	 * 流媒体地址
	 */
	private String hsladdr;
	
	/*
	 * 摄像头认证码
	 */
	private String videoauthorizeid;
	
	/*
	 * 设备的上游ID
	 */
	private String upstreamid;

	/**
	 * 产品是否过期
	 */
	private int prodstate;

	/**
	 * 过期提示语
	 */
	private String prodmsg;
	/**
	 * 视频试用时长
	 */
	private long tryDuration;
	/**
	 * 剩余试用次数
	 */
	private int tryLeftTimes;

	
	
	
	public String getRemoteip() {
		return remoteip;
	}

	public void setRemoteip(String remoteip) {
		this.remoteip = remoteip;
	}

	public String getRemoteport() {
		return remoteport;
	}

	public void setRemoteport(String remoteport) {
		this.remoteport = remoteport;
	}
	

	public String getHsladdr() {
		return hsladdr;
	}

	public void setHsladdr(String hsladdr) {
		this.hsladdr = hsladdr;
	}
	
	


	public String getVideoauthorizeid() {
		return videoauthorizeid;
	}

	public void setVideoauthorizeid(String videoauthorizeid) {
		this.videoauthorizeid = videoauthorizeid;
	}




	public static long getSerialversionuid() {
		return serialVersionUID;
	}




	@Override
	public String toString() {
	
		// Builds "remoteip:remoteport-videoauthorizeid"; concatenation prints unset fields as the
		// text "null", e.g. "null:null-null" for a fresh object.
		return  remoteip +":" +remoteport + "-"+videoauthorizeid;
	}

	public String getUpstreamid() {
		return upstreamid;
	}

	public void setUpstreamid(String upstreamid) {
		this.upstreamid = upstreamid;
	}

	/**
	 * Raw int that this class does not interpret, unlike RetCameras.isGuoqi, which treats 1 as
	 * expired.
	 */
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

	
	/**
	 * 视频试用时长
	 */
	public long getTryDuration() {
		return tryDuration;
	}

	/**
	 * 视频试用时长
	 */
	public void setTryDuration(long tryDuration) {
		this.tryDuration = tryDuration;
	}
	/**
	 * 剩余试用次数
	 */
	public int getTryLeftTimes() {
		return tryLeftTimes;
	}

	/**
	 * 剩余试用次数
	 */
	public void setTryLeftTimes(int tryLeftTimes) {
		this.tryLeftTimes = tryLeftTimes;
	}
}
