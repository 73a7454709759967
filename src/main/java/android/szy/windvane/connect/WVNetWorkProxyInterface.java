/*
 * Contract for a pluggable network stack: it says whether it can serve a URL over SPDY, and it
 * fetches the URL.
 */
package android.szy.windvane.connect;

import android.content.Context;

import java.util.Map;

public interface WVNetWorkProxyInterface {

	public boolean isSupportSpdy(Context context, String url);

	public IResponse getWebResourceResponse(Context context, String url,
			Map<String, String> header, boolean tlog, boolean isCombo,int count);

}
