/*
 * Lazily creates and hands out one shared IHttpTools, building an HttpTools on the first NETAPI
 * call.
 */
package com.calvorix.net;

import com.calvorix.net.tools.HttpTools;
import com.calvorix.net.tools.IHttpTools;

public class CoreNet {
	public static IHttpTools httpApi;

	public static synchronized IHttpTools NETAPI() {
		if (httpApi == null) {
			httpApi = new HttpTools();
		}
		return httpApi;
	}
}
