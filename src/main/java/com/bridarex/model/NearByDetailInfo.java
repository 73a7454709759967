/*
 * Builds a nearby item's detail and share links from URL templates in the current user's system
 * config, appending the item's id as afficheId. Each getter rebuilds its link on every call and
 * returns an empty string if any step throws.
 */
package com.bridarex.model;

import android.net.Uri;

import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.utils.KeepClass;

public class NearByDetailInfo extends TcDetailInfo implements KeepClass {

    @Override
    public String getUrl() {
        String url = "";
        // A failure anywhere in the config chain or in parsing is caught and printed, leaving the
        // empty default.
        try {
            url = Uri.parse(UserManager.getInstance().getSystemConfig().getUrlConfig().getNearByPageDetailUrl()).buildUpon()
                    .appendQueryParameter("afficheId", String.valueOf(getId()))
                    .build()
                    .toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    public String getShareUrl() {
        String url = "";
        try {
            // After the id, two fixed parameters are added, appType=parent and
            // appcommunicationversion=1, and existing template parameters stay in front of them.
            url = Uri.parse(UserManager.getInstance().getSystemConfig().getUrlConfig().getNearByWeixinShareUrl()).buildUpon()
                    .appendQueryParameter("afficheId", String.valueOf(getId()))
                    .appendQueryParameter("appType", "parent")
                    .appendQueryParameter("appcommunicationversion", "1")
                    .build()
                    .toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}
