/*
 * Builds three server requests, each an XMRequestParam with a path and a numeric request code, and
 * sends them through HttpHelper with the caller's HttpBack. The video-list request is sent
 * straight away on the calling thread through requestNet. The upload-token and picture requests
 * are handed to Utils.doOnMainThread and sent with request.
 */
package com.bridarex.video.live;

import com.bridarex.http.XMRequestParam;
import com.bridarex.im.chat.utils.Utils;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

import rx.functions.Action0;

public class NetWork {


    public void requestVideoList(HttpBack mHttpBack){
        XMRequestParam param = new XMRequestParam("/camera", 10606);
        HttpHelper helper = new HttpHelper();
        helper.requestNet(param, mHttpBack);
    }



    public void requestUploadToken( final String busitype, final HttpBack httpBack) {
        final XMRequestParam param = new XMRequestParam("/file", 10130);
        // The request code is also added as a parameter, matching the 10130 given to the
        // constructor.
        param.put("reqcode", 10130);
        param.put("busitype", busitype);
        Utils.doOnMainThread(new Action0() {
            @Override
            public void call() {
                new HttpHelper().request(param, httpBack);
            }
        });
    }

    public void addVideoPicture(final String picUrl,final String cameraId, final HttpBack callBack) {
        // The parameters are filled in before the deferred action runs; they are final so the
        // Action0 can capture them.
        final XMRequestParam param = new XMRequestParam("/camera", 10605);
        param.put("videopic", picUrl);
        param. put("cameraid", cameraId);
        Utils.doOnMainThread(new Action0() {
            @Override
            public void call() {
                new HttpHelper().request(param, callBack);
            }
        });
    }
}
