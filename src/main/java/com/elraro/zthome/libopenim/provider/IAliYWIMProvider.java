/*
 * Contract for the IM data the library needs: login credentials, conversation settings for two
 * entry points, cache clearing and a child id. Async results come back through MainThreadCallback.
 */
package com.elraro.zthome.libopenim.provider;

import com.elraro.zthome.libopenim.model.ConversationInfo;
import com.elraro.zthome.libopenim.model.StringPair;
import com.elraro.zthome.libopenim.util.MainThreadCallback;

/**
 * 提供IM接口
 *
 */
public interface IAliYWIMProvider {

    /**
     * 获取登录IM的ID以及密码
     */
    void getLoginParam(MainThreadCallback<StringPair> callback);

    /**
     * 获取会话初始化参数(充值入口)
     */
    void getRechargeParam(MainThreadCallback<ConversationInfo> callback);

    /**
     * 获取联系客服的会话初始化参数
     */
    void getCustomServerParam(MainThreadCallback<ConversationInfo> callback);

    /**
     * 清除缓存
     */
    void cleanAllCache();

    /**
     * Returns the child id synchronously, unlike the callback-based getters above.
     */
    String getChildId();
}
