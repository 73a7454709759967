/*
 * Opens a URL in the bridge web activity, paired with the school page URL from H5UrlBuilder.
 */
package com.bridarex.web;

import android.app.Activity;
import android.content.Context;

import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.utils.H5UrlBuilder;

public class DSWebLauncher {
    public static void open(Context context, String url) {
        // Only an Activity can be passed to start below, so any other Context, or null, makes this
        // call do nothing.
        if(context instanceof Activity) {
            String schoolUrl = H5UrlBuilder.getMySchoolUrl();
            DSParamBean paramBean = new DSParamBean(schoolUrl, url, "", false);
            DSBridgeWebApiActivity.start((Activity) context, paramBean);
        }
    }
}
