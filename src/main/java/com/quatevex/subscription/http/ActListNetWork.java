/*
 * Builds a request for the activity-list path with no extra fields and passes it, with the
 * caller's callback and activity, to a fresh HttpHelper.
 */
package com.quatevex.subscription.http;

import android.support.annotation.NonNull;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

/**
 * 联网获取数据模块
 */
public class ActListNetWork implements SzyProtocolContract.IActListNetWork {
    @Override
    public void getActList(@NonNull HttpBack callBack, XActivity activity) {
        RequestParam param = new RequestParam("/actList/getData");
        HttpHelper helper = new HttpHelper();
        helper.request(param, callBack, activity);
    }
}
