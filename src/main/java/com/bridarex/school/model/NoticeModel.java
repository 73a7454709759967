/*
 * Sends two requests to the /message endpoint through XMRequestParam, each with its own numeric
 * code: a paged notice list and the details of one activity message. The caller's listener
 * receives the response directly, and any exception thrown while building or sending is printed
 * and not rethrown.
 */
package com.bridarex.school.model;

import com.bridarex.http.XMRequestParam;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.school.contract.NoticeContract;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.AbstractHttpTaskListener;

/**
 * 通知消息列表与活动信息请求
 */
public class NoticeModel extends BaseParentModel implements NoticeContract.Model {

    @Override
    public void loadListData(int number, int selIndex, int pageIndex, final AbstractHttpTaskListener httpTaskListener) {
        try {
            XMRequestParam param = new XMRequestParam("/message", 10228);
            param.put("number", number);
            param.put("selindex", selIndex);
            param.put("pageindex", pageIndex);
            // The listener goes straight to HttpManager, so parsing and result handling are
            // entirely its job.
            HttpManager.requestOnUiThread(param, httpTaskListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getActInfo(String userId, String childId, int msgId, final AbstractHttpTaskListener httpTaskListener) {
        try {
            XMRequestParam param = new XMRequestParam("/message", 1239);
            param.put("userid", userId);
            param.put("childid", childId);
            // msgId is sent as an integer, while the user and child ids go out as strings.
            param.put("msgid", msgId);
            HttpManager.requestOnUiThread(param, httpTaskListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
