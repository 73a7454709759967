package com.bridarex.web;

import android.net.Uri;
import android.text.TextUtils;

import com.calvorix.util.StringUtils;

public class WebApiUtil {
	
	private final static String VERSION = "1";

    /**
     * 加上参数标识版本号
     */
    public static String useAppCommunicationApi(String url){
        if(StringUtils.isEmpty(url)){
            return "";
        }else{
            // Nothing is appended when the URL, before any fragment ("#..."), already ends with the
            // marker, so calling this on its own result returns it unchanged. A fragment stays at
            // the end, after the parameter.
            int hash = url.indexOf('#');
            String base = hash < 0 ? url : url.substring(0, hash);
            if (!base.endsWith("appcommunicationversion="+VERSION)) {
                StringBuilder sb = new StringBuilder(base);
                Uri uri = Uri.parse(base);
                String param = uri.getQuery();
                // A URL without a query gets "?", otherwise "&"; for example "a?x=1" becomes
                // "a?x=1&appcommunicationversion=1".
                if(TextUtils.isEmpty(param)){
                    sb.append("?");
                }else{
                    sb.append("&");
                }
                sb.append("appcommunicationversion=").append(VERSION);
                sb.append(url.substring(base.length()));
                return sb.toString();
            }else{
                return url;
            }
        }
    }
}
