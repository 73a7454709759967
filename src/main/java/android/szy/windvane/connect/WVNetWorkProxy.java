/*
 * Process-wide holder for one optional WVNetWorkProxyInterface. getNetWorkProxy returns null until
 * registerNetWork is called, and each later registration replaces the previous proxy.
 */
package android.szy.windvane.connect;

public class WVNetWorkProxy {
	private static WVNetWorkProxy mConnectManager = null;
	
	public static synchronized WVNetWorkProxy getInstance() {
		if (mConnectManager == null) {
			mConnectManager = new WVNetWorkProxy();
		}
		return mConnectManager;
	}
	
	private WVNetWorkProxyInterface mNetWorkProxy = null;
	
    public WVNetWorkProxyInterface getNetWorkProxy() {
		return mNetWorkProxy;
	}

	public void registerNetWork(WVNetWorkProxyInterface proxy) {
		mNetWorkProxy = proxy;
	}


}
