/*
 * Presents the family rank list and the buy action on the video tab. It asks FamilyModel for ranks
 * and passes the result, or the end of loading, to the view. It also decides which buy screen the
 * view shows.
 */
package com.bridarex.video.tab.presenter;

import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.video.tab.bean.FamilyRankBean;
import com.bridarex.video.tab.model.FamilyModel;
import com.bridarex.video.tab.model.ITabListener;
import com.calvorix.util.AppUtil;

import java.util.ArrayList;

public class FamilyPresenter {
    private ITabListener.IFamilyModel mModel;
    private ITabListener.IFamilyView mView;
    private boolean loadingFamilyList = false;

    public FamilyPresenter(ITabListener.IFamilyView iFamilyView) {
        mView = iFamilyView;
        mModel = new FamilyModel();
    }

    public void getFamilyList() {
        try {
            // loadingFamilyList keeps one rank request in flight, so a repeat call while it is
            // true does nothing; both callbacks clear it so the next refresh can run.
            if (!loadingFamilyList) {
                loadingFamilyList = true;
                mModel.getFamilyList(new MainThreadValueCallback<ArrayList<FamilyRankBean>>() {
                    @Override
                    public void onSuccess(ArrayList<FamilyRankBean> familyRankBeen) {
                        mView.setLoadingRefresh(false);
                        mView.showList(familyRankBeen);
                        loadingFamilyList = false;
                    }

                    @Override
                    public void onError(int code, String desc) {
                        mView.setLoadingRefresh(false);
                        loadingFamilyList = false;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBuyClick(String couponUrl) {
        try {
            // A click that AppUtil.doubleClick() reports as a repeat is ignored; otherwise the
            // feature switch chooses between the buy page and the no-right dialog.
            if (!AppUtil.doubleClick()) {
                if (SBApplication.getInstance().isOpenFun("jz011005")) {
                    mView.showGotoBuy(couponUrl);
                }else{
                    mView.showNoRightDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showRecharge(String url){
        mView.showRecharge(url);
    }
}
