package com.bridarex.web;

import android.content.Context;

/**
 * Opens a web page in WebApiActivity with its title.
 */
public class WebLauncher {

    public static void open(Context context, String title, String url) {
        WebApiActivity.startWebViewAct(context, url, title);
    }
}
