/*
 * Reports a request's outcome: an untyped result, or an error code and message.
 */
package com.bridarex.parent.dynamicmsg.contract;

public interface DynamicCallBack {

    public void onSuccess(Object object);

    public void onError(int errCode, String errMsg);
}
