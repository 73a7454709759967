package com.bridarex.pay.mtop;

/**
 * 钱包接口的回调：结果经 BaseCallbackObject 回到主线程。
 */
public abstract class MtopCallback<T> extends BaseCallbackObject<T> {
}
