/*
 * Loads the collected-items list page by page and reports each page to the attached view, with a
 * flag for whether more may follow and whether the load was a refresh. The presenter keeps the
 * next page number itself. A refresh resets it to zero, and each page delivered to an attached
 * view advances it by one, so a later non-refresh call asks for the page after the last one shown.
 */
package com.bridarex.parent.personal.presenter;

import android.content.Context;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.personal.bean.MycollectListBean;
import com.bridarex.parent.personal.contract.MyCollectListContract;
import com.bridarex.parent.personal.model.MyCollectListModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.List;

/**
 * 收藏列表p
 */
public class MyCollectListPresenter extends BaseParentPresenter<MyCollectListContract.IMyCollectListView, IBaseParentModel> implements MyCollectListContract.IMyCollectListPresenter {

    /**
     * Next page to request. It starts at 0 and is shared by every loadData call on this presenter.
     */
    private int pageIndex = 0;
    /**
     * Code passed to the view when there is no active network; the message in that case is empty.
     */
    private int failCode = -1;


    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }


    /**
     * Both factory methods call this, so each one builds its own MyCollectListModel.
     */
    protected MyCollectListModel newModel() {
        return new MyCollectListModel();
    }


    @Override
    public void loadData(Context context, final boolean isRefresh) {
        // Without a connection no request is made and pageIndex is left as it was, even when
        // isRefresh is true.
        if (!DeviceUtil.isActiveNetworkConnected(SBApplication.getInstance())) {
            getAttachedView().onGetListFail(failCode, "");
            return;
        }
        if (isRefresh) {
            pageIndex = 0;
        }
        ((MyCollectListModel) getModel()).loadData(pageIndex, new DataCallBack<List<MycollectListBean>>() {
            @Override
            public void onSuccess(List<MycollectListBean> mycollectListBeans) {
                onListLoaded(mycollectListBeans);
            }

            // Returns before touching pageIndex when the view has detached, so a dropped page is
            // requested again next time.
            public void onListLoaded(List<MycollectListBean> mycollectListBeans) {
                if (isViewDetached()) {
                    return;
                }
                // This runs before the list is checked, so an empty or null page still moves the
                // index. For example, a refresh loads page 0 and leaves pageIndex at 1.
                pageIndex++;
                // hasMore is true only for a non-null list with at least one item; a page of 0
                // items reports false.
                boolean hasMore = false;
                if (mycollectListBeans != null) {
                    if (mycollectListBeans.size() > 0) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                } else {
                    hasMore = false;
                }
                getAttachedView().onGetListSuccess(mycollectListBeans, hasMore, isRefresh);
            }

            @Override
            public void onError(int code, String message) {
                // Errors do not move pageIndex, so the next load asks for the same page again.
                if (isViewDetached()) {
                    return;
                }
                getAttachedView().onGetListFail(code, message);
            }
        });
    }
}
