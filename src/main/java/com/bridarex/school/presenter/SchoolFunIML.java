package com.bridarex.school.presenter;

import android.support.annotation.NonNull;

import com.bridarex.http.SzyProtocolContract;
import com.bridarex.http.UserNetwork;
import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.calvorix.base.XActivity;
import com.quatevex.common.inter.DataCallBack;

public class SchoolFunIML {
    private SzyProtocolContract.IUserNetwork network = null;
    private XActivity activity = null;
    private Callback callback = null;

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
                // The success data is cast to UserInfo; any other type throws ClassCastException
                // here.
                onAvatarModified((UserInfo) data);
            }

            public void onAvatarModified(UserInfo userInfo) {
                if (callback != null) {
                    // Success is reported with the string "10000" and an empty message.
                    callback.modifyUserAvatarDelegate("10000","",userInfo);
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                // The int error code is turned into a string to match the delegate signature.
                callback.modifyUserAvatarDelegate(code+"",errorMessage,null);
            }
        });
    }
}
