/*
 * Sends the message-switch requests: one fetches the switch list, the other posts an update whose
 * body is the given JSON string. Both go through HttpManager.requestOnUiThread and report through
 * the listener that the caller passes in.
 */
package com.bridarex.personal.msgtip.index.model;

import com.bridarex.http.XMNewRequestParam;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.personal.msgtip.index.contract.SwitchContract;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.AbstractHttpTaskListener;

public class SwitchModel extends BaseParentModel implements
        SwitchContract.Model {


    @Override
    public void getSwitchList(AbstractHttpTaskListener task) {
        XMNewRequestParam requestParam = new XMNewRequestParam("/config/switch/list/v1.0", 0);
        HttpManager.requestOnUiThread(requestParam, task);

    }

    @Override
    public void updateSwitch(String bodyJson, AbstractHttpTaskListener task) {
        XMNewRequestParam requestParam = new XMNewRequestParam("/config/switch/update/v1.0", 0);
        requestParam.setBodyJson(bodyJson);
        HttpManager.requestOnUiThread(requestParam, task);
    }
}
