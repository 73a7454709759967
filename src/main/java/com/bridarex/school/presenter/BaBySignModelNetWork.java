/*
 * Builds request parameters for sign-in queries and for a camera entry configuration. Each is
 * handed to its own HttpHelper together with the caller's HttpBack and activity. Each method fills
 * a path, a numeric code and, where needed, child and date keys before sending.
 */
package com.bridarex.school.presenter;

import android.support.annotation.NonNull;

import com.bridarex.http.SzyProtocolContract;
import com.bridarex.http.XMRequestParam;
import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class BaBySignModelNetWork implements SzyProtocolContract.IBabySign{
    @Override
    public void getDaySignCalendar(String childId, String mounth, @NonNull HttpBack httpBack, XActivity xActivity) {
        // Shares its path with getSignDetai; only the numeric code given with the path tells the
        // two requests apart.
        XMRequestParam xmRequestParam = new XMRequestParam("/signmanageserver/signin/appHandle", 10933);
        xmRequestParam.put("childid", childId);
        // The month value goes under the same "date" key that getSignDetai uses for a single date.
        xmRequestParam.put("date",mounth);
        // Each call creates its own HttpHelper instance.
        HttpHelper mHttpHelper = new HttpHelper();
        mHttpHelper.request(xmRequestParam, httpBack, xActivity);
    }

    @Override
    public void getSignDetai(String childId, String date, @NonNull HttpBack httpBack, XActivity xActivity) {
        XMRequestParam xmRequestParam = new XMRequestParam("/signmanageserver/signin/appHandle", 10934);
        xmRequestParam.put("childid", childId);
        xmRequestParam.put("date",date);
        HttpHelper mHttpHelper = new HttpHelper();
        mHttpHelper.request(xmRequestParam, httpBack, xActivity);
    }

    @Override
    public void getCameraEntryConfig(HttpBack httpBack, XActivity mActivity) {
        // No keys are added; the request carries only its path and code.
        XMRequestParam xmRequestParam = new XMRequestParam("/camera",10621);
        HttpHelper mHttpHelper = new HttpHelper();
        mHttpHelper.request(xmRequestParam, httpBack, mActivity);
    }
}
