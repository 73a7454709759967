/*
 * Single no-argument click callback for when no view id is needed.
 */
package com.bridarex.parent.article.inter;

public interface CommonClickListener {
	/**
	 * 单击监听，应用于不需要引用id的情况
	 */
	void onCallBack();
}
