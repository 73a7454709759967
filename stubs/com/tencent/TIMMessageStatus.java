// Stand-in for the Tencent IM SDK (TIM): state of a message.
package com.tencent;

public enum TIMMessageStatus {
    Invalid, Sending, SendSucc, SendFail, HasDeleted
}
