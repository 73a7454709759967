// Stand-in for the Tencent IM SDK (TIM): told when the conversation list has been refreshed.
package com.tencent;

import java.util.List;

public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
