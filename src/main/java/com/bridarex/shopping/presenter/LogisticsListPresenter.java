/*
 * Forwards a logistics-list request with its lastId to a ShoppingIML built around this presenter,
 * and passes the returned code, message and LogisticsList on to the view. The constructor
 * registers the presenter as the ShoppingIML callback, so results come back through
 * getLogisticsListDelegate.
 */
package com.bridarex.shopping.presenter;

import com.bridarex.modelex.LogisticsList;
import com.calvorix.base.XActivity;

public class LogisticsListPresenter implements ShoppingContract.LogisticeListPresenter, ShoppingIML.LogisticsListCallback {

    public ShoppingContract.LogisticsListView mLogisticsListView;
    private final ShoppingIML mShoppingIML;
    private XActivity mXActivity;

    public LogisticsListPresenter(ShoppingContract.LogisticsListView mLogisticsListView, XActivity mXActivity) {
        this.mXActivity = mXActivity;
        mShoppingIML = new ShoppingIML(this, mXActivity);
        this.mLogisticsListView = mLogisticsListView;
    }

    @Override
    public void start() {

    }

    @Override
    public void getLogisticeList(String lastId) {
        if (mShoppingIML != null) {
            mShoppingIML.getLogisticsListInfo(lastId);
        }
    }

    @Override
    public void getLogisticsListDelegate(String mCode, String mMsg, LogisticsList data) {
        // When no view is set, the result is dropped without error.
        if (mLogisticsListView != null) {
            mLogisticsListView.onLogisticeList(mCode, mMsg, data);
        }
    }
}
