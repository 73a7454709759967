/*
 * Network proxy built from a context, passing the fixed value 1 to NetworkProxy.
 */
package com.quatevex.wireless.anetwork.channel.anet;

import android.content.Context;

import com.quatevex.wireless.anetwork.channel.aidl.adapter.NetworkProxy;

public class ANetwork extends NetworkProxy {
	
	/**initialize */
	public ANetwork(Context context) {
		super(context, 1);
	}
}
