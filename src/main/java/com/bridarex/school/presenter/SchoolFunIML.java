/*
 * Issues the user-network requests behind the school-function screen, changing the avatar and
 * loading the current baby's related info, and reports each to a package-private Callback with a
 * string code. The avatar change uses a DataCallBack and reports "10000" with the UserInfo on
 * success or the error code as text on failure. The related-info request uses an HttpTaskHandler
 * whose ResponseWrapper yields the code, message and parsed BabyRelateInfo.
 */
package com.bridarex.school.presenter;

import android.support.annotation.NonNull;

import com.bridarex.base.AppContext;
import com.bridarex.base.SBApplication;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.ResponseWrapper;
import com.bridarex.http.SzyProtocolContract;
import com.bridarex.http.UserNetwork;
import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.calvorix.base.XActivity;
import com.google.gson.Gson;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.net.http.HttpTaskHandler;

public class SchoolFunIML {
    private SzyProtocolContract.IUserNetwork network = null;
    private XActivity activity = null;
    private Callback callback = null;

    /**
     * Package-private, so only types in this package can implement it; every code arrives as a
     * string.
     */
    interface Callback {
        void getSchoolFunInfoDelegate(String retCode, String retMsg, BabyRelateInfo baby);

        void modifyUserAvatarDelegate(String retCode, String retMsg, UserInfo user);
    }

    public SchoolFunIML(Callback callback, XActivity activity) {
        this.callback = callback;
        this.activity = activity;
        this.network = new UserNetwork();
    }


    public void modifyUserAvatar(@NonNull String meidaId, @NonNull String imageUrl) {
        network.modifyUserAvatar(meidaId, imageUrl,true, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                onAvatarModified((UserInfo) data);
            }

            public void onAvatarModified(UserInfo userInfo) {
                if (callback != null) {
                    callback.modifyUserAvatarDelegate("10000","",userInfo);
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                // The int code is turned into text by concatenation, so 4001 becomes "4001",
                // matching the string codes of the success path.
                callback.modifyUserAvatarDelegate(code+"",errorMessage,null);
            }
        });
    }

    /**
     * 获取班级设置信息: the current baby's related info with its school modules (/family/baby/info
     * 1344, as TaskIML's baby related info). The baby is the school tab's (AppContext), and a
     * successful answer is stored there too, as the login task stores it, since the tab draws its
     * module grid from AppContext's related info.
     */
    public void getSchoolFunInfo() {
        com.bridarex.model.BabyInfo baby = AppContext.getInstance().getCurrentBaby();
        network.getBabyRelatedInfo(baby.getBabyuid(), baby.getStudentid(), new HttpTaskHandler(new ObjResponse(BabyRelateInfo.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper response = new ResponseWrapper(task);
                // Only a "10000" answer with a body is stored, and it is stored before the
                // callback runs. The stored copy is a separate Gson parse of the raw body into the
                // model-package BabyRelateInfo, while the callback gets the usersystem
                // BabyRelateInfo from the response.
                if ("10000".equals(response.asObjResponse().mCode) && response.asObjResponse().mBody != null) {
                    SBApplication.getUserManager().setBabyRelateInfo(new Gson().fromJson(response.asObjResponse().mBody,
                            com.bridarex.model.BabyRelateInfo.class));
                }
                if (callback != null) {
                    callback.getSchoolFunInfoDelegate(response.asObjResponse().mCode, response.asObjResponse().msg,
                            (BabyRelateInfo) response.getObject());
                }
            }
        }, HostActivity.of(activity));
    }
}
