// Stand-in for the Tencent IM SDK (TIM): receives the messages that arrive in the local stand-in.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
