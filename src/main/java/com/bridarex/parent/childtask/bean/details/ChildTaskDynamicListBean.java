/*
 * Response holder for a child-task dynamic page, holding the feed entries and a separate list of
 * recommended items.
 */
package com.bridarex.parent.childtask.bean.details;

import com.quatevex.ui.uibase.bean.BaseBean;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.List;

public class ChildTaskDynamicListBean extends BaseBean {
	/**
	 * The element type is the abstract base, so one list can hold text, image, video and audio
	 * entries, each giving its own view type.
	 */
	private List<ChildTaskBaseMultiTypeBean> feedList;
	private List<BaseTypeBean>               recommendList;

	public List<ChildTaskBaseMultiTypeBean> getFeedList() {
		return feedList;
	}

	public void setFeedList(List<ChildTaskBaseMultiTypeBean> feedList) {
		this.feedList = feedList;
	}

	public List<BaseTypeBean> getRecommendList() {
		return recommendList;
	}

	public void setRecommendList(List<BaseTypeBean> recommendList) {
		this.recommendList = recommendList;
	}
}
