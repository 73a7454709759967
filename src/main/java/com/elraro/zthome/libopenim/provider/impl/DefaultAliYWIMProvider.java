/*
 * Fallback IM provider that answers every request at once with fixed values. It calls onSuccess
 * directly, so results arrive on the caller's thread, not through notifySuccess.
 */
package com.elraro.zthome.libopenim.provider.impl;

import com.elraro.zthome.libopenim.model.ConversationInfo;
import com.elraro.zthome.libopenim.model.StringPair;
import com.elraro.zthome.libopenim.provider.IAliYWIMProvider;
import com.elraro.zthome.libopenim.util.MainThreadCallback;

public class DefaultAliYWIMProvider implements IAliYWIMProvider {

    @Override
    public void getLoginParam(MainThreadCallback<StringPair> callback) {
        // First holds the account id and second the password, matching how ParamFetcher checks
        // both for emptiness.
        StringPair loginParam = new StringPair();
        loginParam.setFirst("test2");//客户id
        loginParam.setSecond("openim");//密码
        callback.onSuccess(loginParam);
    }

    @Override
    public void getRechargeParam(MainThreadCallback<ConversationInfo> callback) {
        ConversationInfo conversationInfo = new ConversationInfo();
        conversationInfo.setTitle("openim");
        conversationInfo.setSubtitle("");
        conversationInfo.setPriority(159901790);
        // Invoked synchronously before this method returns; ParamFetcher re-posts the result to
        // the main thread itself.
        callback.onSuccess(conversationInfo);
    }

    @Override
    public void getCustomServerParam(MainThreadCallback<ConversationInfo> callback) {
        // Builds the same values as getRechargeParam, so both entry points open an identical
        // conversation.
        ConversationInfo conversationInfo = new ConversationInfo();
        conversationInfo.setTitle("openim");
        conversationInfo.setSubtitle("");
        conversationInfo.setPriority(159901790);
        callback.onSuccess(conversationInfo);
    }

    @Override
    public void cleanAllCache() {

    }

    @Override
    public String getChildId() {
        return "";
    }
}
