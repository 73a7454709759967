/*
 * Presenter for a family ranking screen: it asks FamilyModel for the list and hands the result, or
 * an error toast, to the view, and passes buy and recharge actions on to the view. A loading flag
 * blocks overlapping list requests until the callback, a MainThreadValueCallback, clears it on
 * success or on error.
 */
package com.bridarex.video.tab.presenter;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.video.tab.bean.FamilyRankBean;
import com.bridarex.video.tab.model.FamilyModel;
import com.bridarex.video.tab.model.ITabListener;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.ToastUtils;

import java.util.ArrayList;

public class FamilyRankPresenter {

    private ITabListener.IFamilyModel model;
    private ITabListener.IFamilyView view;

    /**
     * True while a list request is outstanding; only the two callback paths clear it.
     */
    private boolean loading = false;

    public FamilyRankPresenter(ITabListener.IFamilyView view) {
        this.view = view;
        model = new FamilyModel();
    }

    //加载列表
    public void loadFamilyList() {
        try {
            if (loading) {
                return;
            }
            // Set before the request so any call made while it runs returns early.
            loading = true;
            model.getFamilyList(new MainThreadValueCallback<ArrayList<FamilyRankBean>>() {
                @Override
                public void onSuccess(ArrayList<FamilyRankBean> data) {
                    onFamilyListLoaded(data);
                }

                @Override
                public void onError(int errorId, String errorMsg) {
                    ToastUtils.showToast(view.getFamilyActivity(),errorMsg);
                    // The refresh indicator is turned off on both paths, here after the error
                    // toast.
                    view.setLoadingRefresh(false);
                    loading = false;
                }

                private void onFamilyListLoaded(ArrayList<FamilyRankBean> data) {
                    view.setLoadingRefresh(false);
                    view.showList(data);
                    loading = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //检查购买权限
    public void checkBuyRight(String buyType) {
        try {
            // Rapid repeated taps are ignored before the permission check.
            if (AppUtils.isDoubleClick()) {
                return;
            }
            // The view opens the buy flow only when the user has the "jz011005" model; otherwise
            // it shows a no-permission dialog. buyType is passed through unchanged.
            if (ModelInfoManager.getInstance().hasModel("jz011005")) {
                view.showGotoBuy(buyType);
            } else {
                view.showNoRightDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void recharge(String src) {
        view.showRecharge(src);
    }
}
