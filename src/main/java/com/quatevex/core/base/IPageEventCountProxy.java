/*
 * Callback that receives the class name of a page when it starts.
 */
package com.quatevex.core.base;

public interface IPageEventCountProxy {
	void onPageStart(String className);
}
