package com.calvorix.stats;

import android.content.Context;

import onekeyshare.ShareHelper;

/**
 * Shares a link page to WeChat (share(url, image, title, text)): onekeyshare's ShareHelper under the
 * name the school home screen uses; type is the share kind as ShareHelper takes it.
 */
public class ShareBuilder extends ShareHelper {

    public ShareBuilder(Context context, int type) {
        super(context, type);
    }
}
