package com.bridarex.pay.hybrid;

import android.net.Uri;
import android.text.TextUtils;

/**
 * <p>类描述：混合开发接口通行接口验证</p>
 */
public class HybridWebApiUtil {

    private static final String VERSION = "1";

    public static String useAppCommunicationApi(String url) {
        if (!url.endsWith("appcommunicationversion=" + VERSION)) {
            StringBuilder stringBuilder = new StringBuilder(url);
            Uri uri = Uri.parse(url);
            String query = uri.getQuery();
            if (TextUtils.isEmpty(query)) {
                stringBuilder.append("?");
            } else {
                stringBuilder.append("&");
            }
            stringBuilder.append("appcommunicationversion=").append(VERSION);
            url = stringBuilder.toString();
        }
        return url;
    }

}
