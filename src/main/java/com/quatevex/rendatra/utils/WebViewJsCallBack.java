/*
 * Single-method callback receiving a type code, a tag and any number of strings.
 */
package com.quatevex.rendatra.utils;

public interface WebViewJsCallBack {
    int CallBackSuccess = 10000;
    int CallBackError = -999;

    public void onCallBack(int type, String tag, String... params);
}
