/*
 * Passes the activity-list request to ActIML and hands the result back to the view. ActIML is
 * built in the constructor with this presenter as its callback, so every getActList reply returns
 * through getActListDelegate.
 */
package com.bridarex.community.presenter;

import com.bridarex.modelex.ActInfoList;
import com.calvorix.base.XActivity;

public class ActPresenter implements ActContract.Presenter, ActIML.ActCallback {
    ActContract.ActView mActView;
    ActIML mActIML;
    XActivity mACtivity;

    public ActPresenter(ActContract.ActView view,XActivity mActivity){
        mACtivity = mActivity;
        this.mActView = view;
        mActIML = new ActIML(this,mActivity);
    }

    @Override
    public void start() {

    }

    @Override
    public void getActList() {
        mActIML.getActList();
    }

    @Override
    public void getActListDelegate(String code, String msg, ActInfoList mActInfoList) {
        // With no view attached, the result is dropped.
        if (mActView != null){
            mActView.onActList(code,msg,mActInfoList);
        }
    }
}
