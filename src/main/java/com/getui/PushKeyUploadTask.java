package com.getui;

import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;
import com.elraro.util.KBBApplication;
import com.quatevex.subscription.http.OkResponse;
import com.quatevex.subscription.http.UploadNetwork;

/**
 * Uploads the Getui client id (KBBApplication.getsGeituiPushkey()) to the server once; isRunning()
 * tells whether an upload is still under way, so that a new key does not start a second one.
 */
public class PushKeyUploadTask {

    private volatile boolean running = false;

    public boolean isRunning() {
        return running;
    }

    public void startUpload() {
        running = true;
        try {
            String pushKey = KBBApplication.getInstance().getsGeituiPushkey();
            new UploadNetwork().uploadPushKey(pushKey, "", new HttpBack(new OkResponse()) {
                @Override
                public void onResponse(HttpResultModel result) {
                    running = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            running = false;
        }
    }
}
