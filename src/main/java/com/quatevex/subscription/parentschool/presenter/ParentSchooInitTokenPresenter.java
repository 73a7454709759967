/*
 * Gets the community login token and the URL config for a user, and tells the registered views the
 * token result. It is a lazily built singleton that holds a list of views and one UserNetwork.
 * initToken checks the stored global token: if it is empty, it calls loginInit, chains getProperty
 * on code 10000 to store a NewUrlConfig, clears ParentSchoolUtils.isInitLoading and notifies the
 * views. If a token exists, it clears the flag at once and only fetches the config.
 */
package com.quatevex.subscription.parentschool.presenter;

import android.text.TextUtils;

import com.quatevex.core.base.BasePresenter;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;
import com.quatevex.subscription.http.ObjResponse;
import com.quatevex.subscription.http.ResultHelper;
import com.quatevex.subscription.http.UserNetwork;
import com.quatevex.subscription.model.CommunityToken;
import com.quatevex.subscription.model.NewUrlConfig;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import java.util.ArrayList;

public class ParentSchooInitTokenPresenter implements BasePresenter {

    /**
     * Holds the views added through addParentSchoolInitTokenView. Because the presenter is a
     * singleton, entries stay until they are removed or clearViews runs.
     */
    private ArrayList<ParentSchoolContract.IParentSchoolInitTokenView> parentSchoolInitTokenViewList =new ArrayList<>();
    private UserNetwork mUserNetwork = new UserNetwork();

    private ParentSchooInitTokenPresenter() {
    }

    @Override
    public void start() {
    }

    // 1. 定义成静态变量
    private static volatile ParentSchooInitTokenPresenter instance = null;
    // 2. 提供了一个供外部访问本class的静态方法，可以直接访问
    public static ParentSchooInitTokenPresenter getInstance() {
        // Double-checked locking. The outer check skips the lock once the instance exists, the
        // inner check stops two threads that both saw null from each creating an instance, and
        // volatile makes the fully built object visible to other threads.
        if (instance == null) {
            synchronized (ParentSchooInitTokenPresenter.class) {
                if (instance == null) {
                    instance = new ParentSchooInitTokenPresenter();
                }
            }
        }
        return instance;
    }

    public void initToken(String uid){
        if(mUserNetwork!=null) {
            // An empty or null stored global token selects the loginInit branch; any non-empty
            // value skips login and fetches only the config.
            String gTokenLocal=ParentSchoolUtils.getUserManager().getUserInfo().getGlobaltoken();
            if(TextUtils.isEmpty(gTokenLocal)){
                mUserNetwork.loginInit(uid, new HttpBack(new ObjResponse<>(CommunityToken.class)) {
                    @Override
                    public void onResponse(HttpResultModel result) {
                        ResultHelper resultHelper = new ResultHelper(result);
                        CommunityToken getCommunityToken = (CommunityToken) resultHelper.getObj();
                        // getProperty is requested only when loginInit answers with code 10000,
                        // compared ignoring case; the views below are notified whatever the code
                        // was.
                        if ("10000".equalsIgnoreCase(resultHelper.getObjResponse().mCode)) {
                            mUserNetwork.getProperty(uid, new HttpBack(new ObjResponse<>(NewUrlConfig.class)) {
                                @Override
                                public void onResponse(HttpResultModel result) {
                                    try {
                                        ResultHelper resultHelper = new ResultHelper(result);
                                        if ("10000".equalsIgnoreCase(resultHelper.getObjResponse().mCode)) {
                                            NewUrlConfig mUrlConfig=(NewUrlConfig)resultHelper.getObj();
                                            if(mUrlConfig!=null) {
                                                // Marks the config complete, stores it, then sets
                                                // the init-config flag. A null config or a code
                                                // other than 10000 leaves both untouched.
                                                mUrlConfig.setComplete(true);
                                                ParentSchoolUtils.getUserManager().setNewConfig(mUrlConfig);
                                                ParentSchoolUtils.setIsInitGetConfig(true);
                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            });
                        }
                        // Cleared as soon as loginInit answers, before the nested getProperty call
                        // has returned.
                        ParentSchoolUtils.isInitLoading =false;
                        // 刷新视图
                        if(parentSchoolInitTokenViewList!=null){
                            // A copy is iterated, so a view may remove itself inside
                            // onParentSchoolInitToken (ParentSchoolUtils' one-shot listeners do).
                            for(ParentSchoolContract.IParentSchoolInitTokenView parentSchoolInitTokenView:new ArrayList<>(parentSchoolInitTokenViewList)){
                                // 刷新视图
                                parentSchoolInitTokenView.onParentSchoolInitToken(resultHelper.getObjResponse().mCode,
                                        resultHelper.getObjResponse().msg,
                                        getCommunityToken==null?"" :getCommunityToken.getSnsAutoLoginToken());
                            }
                        }
                    }
                });
            }else{
                // With a stored token there is no login request, so the flag is cleared
                // immediately and no view in the list receives onParentSchoolInitToken on this
                // path.
                ParentSchoolUtils.isInitLoading =false;
                mUserNetwork.getProperty(uid, new HttpBack(new ObjResponse<>(NewUrlConfig.class)) {
                    @Override
                    public void onResponse(HttpResultModel result) {
                        try {
                            ResultHelper resultHelper = new ResultHelper(result);
                            if ("10000".equalsIgnoreCase(resultHelper.getObjResponse().mCode)) {
                                NewUrlConfig mUrlConfig=(NewUrlConfig)resultHelper.getObj();
                                if(mUrlConfig!=null) {
                                    mUrlConfig.setComplete(true);
                                    ParentSchoolUtils.getUserManager().setNewConfig(mUrlConfig);
                                    ParentSchoolUtils.setIsInitGetConfig(true);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }
    }


    /**
     * Null views are ignored, but a view added twice is stored twice and is notified twice.
     */
    public void addParentSchoolInitTokenView(ParentSchoolContract.IParentSchoolInitTokenView parentSchoolInitTokenView) {
        if(parentSchoolInitTokenView!=null){
            parentSchoolInitTokenViewList.add(parentSchoolInitTokenView);
        }
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a view added twice needs two
     * removals.
     */
    public void removeParentSchoolInitTokenView(ParentSchoolContract.IParentSchoolInitTokenView parentSchoolInitTokenView) {
        if(parentSchoolInitTokenViewList!=null){
            parentSchoolInitTokenViewList.remove(parentSchoolInitTokenView);
        }
    }

    public void clearViews(){
        if(parentSchoolInitTokenViewList!=null){
            parentSchoolInitTokenViewList.clear();
        }

    }
}
