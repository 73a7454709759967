/*
 * Forwards a screen's class-settings and avatar requests to SchoolFunIML and passes the answers
 * from the Callback methods back to the view. The init and broadcast hooks do nothing.
 */
package com.bridarex.school.presenter;

import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.calvorix.base.XActivity;

public class SchoolFunPresenter2 implements SchoolFunContract.Presenter,SchoolFunIML.Callback{

    private SchoolFunContract.View view = null;
    private SchoolFunIML model = null;
    private XActivity activity = null;

    public SchoolFunPresenter2(SchoolFunContract.View view,XActivity activity) {
        this.model = new SchoolFunIML(this, activity);
        this.view = view;
        this.activity = activity;
    }

    public void onInit() {

    }

    @Override
    public void registerBroadCast() {

    }

    @Override
    public void unRegisterBroadCast() {

    }

    /**
     * 获取班级设置信息; the answer comes back through getSchoolFunInfoDelegate.
     */
    public void getSchoolFunInfo() {
        model.getSchoolFunInfo();
    }

    @Override
    public void modifyUserAvatar(String ptoUrl,String derbyUrl){
        model.modifyUserAvatar(ptoUrl,derbyUrl);
    }


    /**
     * 获取班级设置信息回调
     *
     * @param code
     * @param desc
     * @param response
     */
    @Override
    public void getSchoolFunInfoDelegate(String code, String desc, BabyRelateInfo response) {
        // With no view attached, the answer is dropped.
        if(view!=null){
            view.onSchoolFunInfo(code,desc,response);
        }
    }

    /**
     * 修改用户头像回调
     *
     * @param code
     * @param desc
     * @param response
     */
    @Override
    public void modifyUserAvatarDelegate(String code, String desc, UserInfo response) {
        // The stored user takes the new picture URL whenever a response object comes back,
        // whatever the code. This happens before the view is told, so the view already sees the
        // updated user.
        if(response!=null) {
            UserInfo user = UserManager.getInstance().getUserInfo();
            user.setPictureurl(response.getPictureurl());
            UserManager.getInstance().setUserInfo(user);
        }
        if(view != null){
            view.onModifyUserAvatar(code,desc,response);
        }
    }


}
