/*
 * Bridge plugin for the "private" action, whose JSON params carry a name that picks one task.
 * "goVideoPay" records a statistics event and opens WebPayActivity for the current user, and
 * "autCloseBtn" broadcasts a "post_register_finish" intent. Other names do nothing, and any
 * exception is printed without answering the callback context.
 */
package com.bridarex.pay.hybrid.etc;

import android.app.Activity;
import android.content.Intent;
import android.szy.windvane.config.GlobalConfig;
import android.szy.windvane.jsbridge.WVApiPlugin;
import android.szy.windvane.jsbridge.WVCallBackContext;

import com.bridarex.base.SBApplication;
import com.bridarex.video.webpay.WebPayActivity;
import com.calvorix.base.XActivity;
import com.calvorix.statistcs.ZTHStatistics;

import org.json.JSONObject;

public class WVBusiness extends WVApiPlugin {

	@Override
	public boolean execute(String action, String params, WVCallBackContext context) {
		if("private".equals(action)){
			business(context,params);
			return true;
		}
		return false;
		
	}

	private void business(WVCallBackContext context, String params) {
		try {
			JSONObject jsonObj = new JSONObject(params);
			String name = jsonObj.optString("name");
			jsonObj.optString("url");
			// optString returns "" rather than null for a missing name, so equals cannot throw
			// here, and such params match neither branch.
			if (name.equals("goVideoPay")) {
				ZTHStatistics.onEvent("02_10_03_intoBuy");				
				// The start call needs mContext to be an Activity; when mContext is null, the page
				// is not opened.
				if((XActivity) mContext!=null){
					WebPayActivity.start((Activity)mContext, SBApplication.getInstance().getUserManager().getUserInfo().getUserid(),"all","payentry");
				}
				
			}else if (name.equals("autCloseBtn")) {
				Intent i = new Intent("post_register_finish");
				GlobalConfig.context.sendBroadcast(i);
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
