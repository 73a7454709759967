/*
 * Holds unionid and nickname read by Gson from keys of the same names; with no setters, callers
 * can only read them.
 */
package com.bridarex.model;

import com.google.gson.annotations.SerializedName;

public class WeChatModel {

    @SerializedName("unionid")
    private String unionid;
    @SerializedName("nickname")
    private String nickname;


    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }
}
