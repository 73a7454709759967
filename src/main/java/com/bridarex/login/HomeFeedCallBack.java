/*
 * Feed callback whose success also reports a feed maximum and server time.
 */
package com.bridarex.login;

public  interface  HomeFeedCallBack<T> {
    void onSuccess(T data, int feedMax, long serverTime);

    void onError(int code, String msg);
}
