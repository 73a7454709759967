/*
 * Callback signalling that the detail content has finished loading in full.
 */
package com.bridarex.parent.article.inter;

public interface WebViewLoadFinishListener {

	/**
	 * 详情加载完成
	 */
	void hasLoadFinish();

}
