/*
 * Bridge plugin that accepts only the "count" action and answers through the callback context. The
 * params must be a JSON object; when its countType is empty or "1", the id field is sent to
 * ZTHStatistics.onEvent.
 */
package com.bridarex.pay.hybrid.etc;

import android.szy.windvane.jsbridge.WVApiPlugin;
import android.szy.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.calvorix.statistcs.ZTHStatistics;

import org.json.JSONObject;

public class WVAppCount extends WVApiPlugin {

	@Override
	public boolean execute(String action, String params,WVCallBackContext context) {
		if("count".equals(action)){
   		 CountPoint(context,params);
   		 return true;
   	 }
		return false;
		
	}
	
	/////统计
	private void CountPoint(WVCallBackContext context,String params) {
		try{
			JSONObject jsonObj = new JSONObject(params);
			// optString returns "" for a missing key, so the params {"id":"x"} take the first
			// branch and call onEvent("x").
			if(TextUtils.isEmpty(jsonObj.optString("countType"))||jsonObj.optString("countType").equals("1")){
				ZTHStatistics.onEvent(jsonObj.optString("id"));
			}else if(jsonObj.optString("countType").equals("0")){
				if(jsonObj.optString("countTimeType").equals("0")){
					
				}
			}
			context.success();
		}catch(Exception e){
			// Malformed params JSON ends here, and the callback context is answered with an error.
			e.printStackTrace();
			context.error();
		}
		
		
	}
	
}
