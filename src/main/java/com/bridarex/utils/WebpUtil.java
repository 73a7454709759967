/*
 * Appends "/format/webp" to a non-empty image URL on API level 19 and above, and leaves it
 * unchanged below that; an empty URL gives "".
 */
package com.bridarex.utils;

import android.os.Build;

import com.alipay.mobile.quinox.utils.StringUtil;

public class WebpUtil {
	public static String appendWebPUrl(String url){
		String strNotEmpty = "";
		if (!StringUtil.isEmpty(url)) {
			StringBuffer sbURL = new StringBuffer(url);
			String strWebp = Build.VERSION.SDK_INT >= 19 ? "/format/webp" : "";
			sbURL.append(strWebp);
			strNotEmpty = sbURL.toString();
		}
		return strNotEmpty;
	}
}
