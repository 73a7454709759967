/*
 * Sends the baby's registration details as one request built with XMRequestParam. That class takes
 * a path and a command number but no version.
 */
package com.bridarex.http;

import android.support.annotation.NonNull;

import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.AbstractHttpTaskListener;

/**
 * 注册相关协议接口实现类
 */
public class RegistNetwork implements SzyProtocolContract.IRegist {

    @Override
    public void setBabyDetailInfo(String babyname, String gender, String birthday, String relationCode, String relation, @NonNull AbstractHttpTaskListener httpTaskListener) {
        // The keys differ from the parameter names: babyname goes as username, gender as sex, and
        // relation as relationname.
        XMRequestParam param = new XMRequestParam("/group",10803);
        param.put("username",babyname);
        param.put("sex",gender);
        param.put("birthday",birthday);
        param.put("relationcode",relationCode);
        param.put("relationname",relation);

        HttpManager.request(param, httpTaskListener);
    }

}
