package com.bridarex.modelex;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * The WeChat account a user bound (the /user/userWechatAuth answer): its nickname, head image and
 * isBinding; the bind screen hands it back to the income screen in an Intent.
 */
public class WxLoginInfo implements KeepClass, Serializable {

    private String nickname;
    private String headimgurl;
    private String isBinding;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getIsBinding() {
        return isBinding;
    }
}
