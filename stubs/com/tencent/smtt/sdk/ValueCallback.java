// Stand-in for the Tencent X5 (TBS) web SDK: receives a value later (script results, chosen files).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
