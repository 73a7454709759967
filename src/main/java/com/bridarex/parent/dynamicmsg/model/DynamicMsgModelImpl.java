/*
 * Fetches the comment message list from the feed service. getDynamicMsgs posts one request at a
 * time, and the listener's onParseBody turns the JSON into a DynamicMsgBean through
 * parseDynamicMsgs. The result or error then goes to the caller's DynamicCallBack unless the model
 * has been destroyed. The requesting flag is shared between the call and both outcomes of the
 * listener.
 */
package com.bridarex.parent.dynamicmsg.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.dynamicmsg.bean.DynamicMsgBean;
import com.bridarex.parent.dynamicmsg.contract.DynamicCallBack;
import com.bridarex.parent.dynamicmsg.contract.DynamicMsgContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.DataParserUtil;

import java.util.ArrayList;
import java.util.List;

public class DynamicMsgModelImpl extends BaseParentModel implements DynamicMsgContract.DynamicMsgModel {
    /**
     * True while a request is in flight; cleared in both onResult and onTaskError.
     */
    public boolean requesting = false;

    @Override
    public void getDynamicMsgs(int modelType, final DynamicCallBack callBack){
        // A call made while a request is pending returns at once, and its callback is never
        // invoked.
        if (requesting){
            return;
        }
        requesting = true;

        CommonRequestParam requestMap = new CommonRequestParam(HostConfig.getInstance().getApiUrl()+"/growthproxy/feed/getcommentmsgs/v3.0", 1,false);

        // userId is sent only when user info is available; otherwise the request carries just
        // modelType.
        if(UserManager.getInstance().getUserInfo() != null)
            requestMap.put("userId",UserManager.getInstance().getUserInfo().getUserid());

        requestMap.put("modelType",modelType);

        HttpManager.requestPostingToMainThread(requestMap,new ParseTaskListener<DynamicMsgBean>(DynamicMsgBean.class) {
            @Override
            public void onResult(DynamicMsgBean result) {
                // The flag is reset before the destroyed check, so a later call can fetch again
                // even when this result is discarded.
                requesting = false;
                if(!isDestroyed())
                    callBack.onSuccess(result);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public Object onParseBody(JSONObject jsonObject) {
                return parseDynamicMsgs(jsonObject);
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                super.onTaskError(resultBean);
                requesting = false;
                if(!isDestroyed())
                    callBack.onError(resultBean.getCode(),resultBean.getMsg());
            }
        });
    }




    private DynamicMsgBean parseDynamicMsgs(JSONObject bodyToken){
         DynamicMsgBean dynamicMsgBean = new DynamicMsgBean();
        JSONObject body = DataParserUtil.getJsonObject(bodyToken,"body");
        JSONArray commentMessages = body.getJSONArray("commentMessages");
        List<DynamicMsgBean.CommentMessagesBean> commentMessagesBeanList = new ArrayList<>();
        // A missing commentMessages array yields a bean with an empty list, not null.
        if(commentMessages != null){
            for(int i= 0 ; i < commentMessages.size() ; i ++){
                DynamicMsgBean.CommentMessagesBean commentMessagesBean = parseCommentMessage(commentMessages.getJSONObject(i));
                // Items that fail to parse come back as null and are skipped, so one bad entry
                // does not drop the rest.
                if(commentMessagesBean != null){
                    commentMessagesBeanList.add(commentMessagesBean);
                }
            }
        }

        dynamicMsgBean.setCommentMessages(commentMessagesBeanList);

        return dynamicMsgBean;
    }
    /**
     * 解析单条数据
     */
    private DynamicMsgBean.CommentMessagesBean parseCommentMessage(JSONObject itemBodyToken){
        try {
            DynamicMsgBean.CommentMessagesBean commentMessages = DataParserUtil.parseObject(itemBodyToken, DynamicMsgBean.CommentMessagesBean.class);
            return  commentMessages;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
