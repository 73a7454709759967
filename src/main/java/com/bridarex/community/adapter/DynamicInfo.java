/*
 * Carries a feed entry's dynamic type, which CommunityDynamicAdapter uses to pick a view holder.
 * It also defines the type constants that adapter compares against. An unset type stays
 * TYPE_DEFAULT, and the class is Serializable.
 */
package com.bridarex.community.adapter;

import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;

/**
 * 首页信息bean 服务于CommunityDynamicAdapter
 */
public class DynamicInfo implements KeepClass, Serializable {
	/**
	 * Every constant must stay below the adapter's view type count of 13, since the raw value is
	 * used as a view type.
	 */
	public static final int TYPE_DEFAULT = 4;
	public static final int TYPE_ADS = 6;// 轮播图
	public static final int TYPE_VIDEO = 5;// 视频
	public static final int TYPE_NORMAL = 7;// 普通发布类型
	public static final int TYPE_PUBLISH = 8;// 首页第一个直接发布的type
	public static final int TYPE_NORMAL_ADS = 9;
	public static final int TYPE_RECOMMEND = 10;// 推荐类型
	public static final int TYPE_OTHER_ADS = 11;// 超链广告
	public static final int TYPE_IMAGER_TEXT_ADS = 12;// 图文广告


	/**
	 * Starts as TYPE_DEFAULT (4), which the adapter renders with its fallback ItemImageText
	 * holder.
	 */
	private int DynamicType = TYPE_DEFAULT;//动态类型

	public int getDynamicType() {
		return DynamicType;
	}

	public void setDynamicType(int dynamicType) {
		DynamicType = dynamicType;
	}

	public DynamicInfo(){
	}
	public DynamicInfo(int type){
		DynamicType = type;
	}
}
