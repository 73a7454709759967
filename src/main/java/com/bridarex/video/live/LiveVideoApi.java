/*
 * Builds request parameters for three server calls: a file-upload request of a given business
 * type, a camera picture submission and a video warning. The first two hand the request to
 * HttpHelper on the main thread via ChatUtils; the warning goes straight to HttpManager.
 */
package com.bridarex.video.live;

import com.bridarex.http.XMRequestParam;
import com.bridarex.im.chat.utils.ChatUtils;
import com.calvorix.http.HttpHelper;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.net.http.HttpTaskHandler;
import com.quatevex.common.request.AbstractHttpTaskListener;

import rx.functions.Action0;

public class LiveVideoApi {

    /**
     * Uses path "/file" with code 10130, and also puts the same code into the parameters as
     * "reqcode".
     */
    public void requestFileUpload(final String busitype, final HttpTaskHandler taskHandler) {
        final XMRequestParam param = new XMRequestParam("/file", 10130);
        param.put("reqcode", 10130);
        param.put("busitype", busitype);

        // The parameters are built on the calling thread; only the request itself is started on
        // the main thread.
        ChatUtils.runOnMainThread(new Action0() {
            @Override
            public void call() {
                HttpHelper httpHelper = new HttpHelper();
                httpHelper.requestWithoutActivity(param, taskHandler);
            }
        });
    }

    public void uploadCameraPicture(final String videopic, final String cameraid, final HttpTaskHandler taskHandler) {
        final XMRequestParam param = new XMRequestParam("/camera", 10605);
        param.put("videopic", videopic);
        param.put("cameraid", cameraid);

        ChatUtils.runOnMainThread(new Action0() {
            @Override
            public void call() {
                HttpHelper httpHelper = new HttpHelper();
                httpHelper.requestWithoutActivity(param, taskHandler);
            }
        });
    }

    public void postVideoWarning(final String cameraid, final String cameraname,
                                 final String warnmsg, final String classid,
                                 final AbstractHttpTaskListener taskHandler) {
        final XMRequestParam param = new XMRequestParam("/video", 10625);
        param.put("warnmsg", warnmsg);
        param.put("classid", classid);
        param.put("cameraid", cameraid);
        param.put("cameraname", cameraname);

        // Unlike the other two calls, this one is not wrapped in runOnMainThread.
        HttpManager.requestPostingToMainThread(param, taskHandler);
    }

}
