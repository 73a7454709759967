/*
 * A contact built from one service id, which serves as both the user id and the display name. The
 * app key is always "cntaobao" and the avatar path is always null.
 */
package com.elraro.zthome.libopenim.model;

import com.alibaba.mobileim.contact.IYWContact;

public class YWEServiceContact implements IYWContact {

    private String mServiceId;

    public YWEServiceContact(String serviceId){
        mServiceId = serviceId;
    }
    @Override
    public String getUserId() {
        return mServiceId;
    }

    @Override
    public String getAppKey() {
        return "cntaobao";
    }

    @Override
    public String getAvatarPath() {
        return null;
    }

    @Override
    public String getShowName() {
        return mServiceId;
    }
}
