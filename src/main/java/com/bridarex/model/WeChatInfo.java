/*
 * Wraps one WeChatModel read by Gson from the key wechatinfo; with no setter, Gson fills the field
 * reflectively.
 */
package com.bridarex.model;

import com.google.gson.annotations.SerializedName;
import com.quatevex.common.utils.KeepClass;

public class WeChatInfo implements KeepClass {

    @SerializedName("wechatinfo")
    private WeChatModel wechatinfo;


    public WeChatModel getWechatinfo() {
        return wechatinfo;
    }
}
