/*
 * Sends statistics and share events to the server. Each method fills a new request parameter
 * object with a path and form fields, then passes it together with the caller's HttpBack to a new
 * HttpHelper, so no state carries over from one call to the next.
 */
package com.quatevex.subscription.http;

import android.util.Log;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;
import com.quatevex.subscription.http.XMServerConst.ProtocolCode;
import com.quatevex.subscription.http.XMServerConst.ServerAdr;

public class ZLStatistics implements SzyProtocolContract.IStatistics {
	@Override
	public void uploadEvent( String ztId, String data, HttpBack httpBack, XActivity activity) {
		CommunityRequestParam params = new CommunityRequestParam( "/stat/save");
		params.put( "data", data);
		new HttpHelper().request( params, httpBack, activity);
	}

	public void uploadEventEx( String data, HttpBack httpBack, XActivity activity) {
		// Unlike uploadEvent, this reads the host from HostConfig's log host on each call instead
		// of relying on the one-argument constructor.
		CommunityRequestParam params = new CommunityRequestParam(HostConfig.getHostConfig().getmLogHost(), "/stat/save");
		params.put( "data", data);
		new HttpHelper().request( params, httpBack, activity);
	}

	@Override
	public void shareEvent( String src, String platform, String url,
			HttpBack httpBack, XActivity activity) {
		CommunityRequestParam params = new CommunityRequestParam("/share");
		params.put( "src", src);
		params.put( "url", url);
		params.put( "platform", platform);
		new HttpHelper().request( params, httpBack, activity);

	}

	@Override
	public void shareHomeSchooEvent( String shareurl, String shareto,
			String sharetype, HttpBack httpBack, XActivity activity) {
		try {
			XMRequestParam params = new XMRequestParam(
					ServerAdr.SHARE_TASK,
					ProtocolCode.REQCODE_SHARE_TASK );
			params.put( "shareurl", shareurl);
			// Integer.valueOf throws on null or non-numeric text; the catch below then only logs,
			// so no request is sent and httpBack is never called.
			params.put( "shareto", Integer.valueOf( shareto));
			params.put( "sharetype", Integer.valueOf( sharetype));
			new HttpHelper().request( params, httpBack, activity);

		} catch ( Exception e) {
			Log.e( "request", "shareHomeSchooEvent:" + e.getMessage());
		}
	}

	public void uploadPrschEventEx( String data, HttpBack httpBack) {
		CommunityRequestParam params = new CommunityRequestParam(HostConfig.getHostConfig().getmLogHost(),
				"/stat/saveData");
		params.put( "data", data);
		// Passes null as the activity, which the other methods here do not.
		new HttpHelper().request( params, httpBack, null);
	}

	public void postImgFinish( String imprUrl,HttpBack httpBack) {
		CommunityRequestParam params = new CommunityRequestParam(imprUrl, true);
		params.setMethod( 0);
		new HttpHelper().request(params, httpBack,null);
	}

}
