package com.bridarex.parent.article.inter;

import android.view.View;

/**
 * ListView、GridView等类型的view中，有子view被点击(包括普通点击+长按两种方法)时，统一调用此接口
 * 
 */
public interface OnCommentItemClickListener<T,M> {

	/**
	 * 评论区域(包括评论内容)被点击时，调用此方法
	 * 
	 * @param view 评论区域view
	 * @param comment 被评论的评论列表实体
	 * @param item 评论的父应用实体
	 * @param type 自定义的评论类型，便于区分不同的被点击区域
	 */
	void onCommentItemClick(View view, T comment, M item, int type);

	/**
	 * 评论区域(包括评论内容)被长按时时，调用此方法
	 * 
	 * @param view 评论区域view
	 * @param comment 被评论的评论列表实体
	 * @param item 评论的父应用实体
	 * @param type 自定义的评论类型，便于区分不同的被点击区域
	 */
	void onCommentItemLongClick(View view, T comment, M item, int type);
	
}
