/*
 * Overrides the TcDetailInfo link getters to build a detail link and a share link from URLs in the
 * system config, appending the inherited getId() as afficheId. Any failure is printed and yields
 * an empty string.
 */
package com.quatevex.subscription.model;

import android.net.Uri;

import com.quatevex.subscription.utils.ParentSchoolUtils;

public class NearByDetailInfo extends TcDetailInfo{

    @Override
    public String getUrl() {
        String newUrl = "";
        try {
            // A null anywhere in this config chain throws inside the try and ends in "".
            String url = ParentSchoolUtils.getUserManager().getSystemConfig().getUrlConfig().getNearByPageDetailUrl();
            Uri build = Uri.parse(url).buildUpon()
                    .appendQueryParameter("afficheId", String.valueOf(getId()))
                    .build();
            newUrl = build.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return newUrl;
    }

    @Override
    public String getShareUrl() {
        String newUrl="";
        try {
            String url = ParentSchoolUtils.getUserManager().getSystemConfig().getUrlConfig().getNearByWeixinShareUrl();
            // Appends appType=parent and then appcommunicationversion=1 after afficheId.
            Uri build = Uri.parse(url).buildUpon()
                    .appendQueryParameter("afficheId", String.valueOf(getId()))
                    .appendQueryParameter("appType", "parent")
                    .appendQueryParameter("appcommunicationversion", "1")
                    .build();
            newUrl = build.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return newUrl;
    }

}
