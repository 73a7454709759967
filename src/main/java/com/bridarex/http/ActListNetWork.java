/*
 * Requests the activity list by sending a RequestParam for /actList/getData through a new
 * HttpHelper. The caller's HttpBack receives the result, and the given XActivity is passed along
 * to the request.
 */
package com.bridarex.http;

import com.quatevex.subscription.http.RequestParam;

import android.support.annotation.NonNull;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class ActListNetWork implements SzyProtocolContract.IActListNetWork {

    /**
     * 获取活动列表数据
     *
     * @param callBack
     */
    @Override
    public void getActList(@NonNull HttpBack callBack, XActivity activity) {

        RequestParam requestParam;
        requestParam = new RequestParam("/actList/getData");

        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, callBack, activity);
    }
}
