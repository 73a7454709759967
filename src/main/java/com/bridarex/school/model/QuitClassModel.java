/*
 * Posts two requests with no body fields added to the server host from HostConfig: one to quit the
 * student's class and one to load the video and card permissions. Both use the same
 * CommonRequestParam setup with media type 2, and the caller's listener parses and receives the
 * result.
 */
package com.bridarex.school.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.school.contract.QuitClassContract;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;

public class QuitClassModel implements QuitClassContract.IQuitModel {


    @Override
    public void reqQuitClass(ParseTaskListener listener) {
        // The host is looked up on each call instead of being stored.
        String host = HostConfig.getInstance().getServerHost();
        CommonRequestParam param = new CommonRequestParam(host + "/parent/student/quitclass/v1.0", 1, true);
        param.setRequestMediaType(2);
        HttpManager.requestOnUiThread(param, listener);
    }

    @Override
    public void loadLiveAndSignPremission(ParseTaskListener listener) {
        String host = HostConfig.getInstance().getServerHost();
        CommonRequestParam param = new CommonRequestParam(host + "/parent/student/getBabyVideoAndCard/v1.0", 1, true);
        param.setRequestMediaType(2);
        HttpManager.requestOnUiThread(param, listener);
    }
}
