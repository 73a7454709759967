/*
 * Implements BusListPresenter by storing the view and activity passed to its constructor; each
 * contract method has an empty body and returns without touching either.
 */
package com.bridarex.personal.presenter;

import com.calvorix.base.XActivity;

public class BabyBusListPresenter implements BabyBusContract.BusListPresenter{
    private BabyBusContract.BabyBusListView mView;
    private XActivity mXActivity;

    public BabyBusListPresenter(BabyBusContract.BabyBusListView view, XActivity xActivity) {
        mView = view;
        mXActivity = xActivity;
    }


    @Override
    public void getLatestBusList() {

    }

    @Override
    public void getMoreBusList() {

    }

    @Override
    public void getBusRefreshInternal(String busId) {

    }

    @Override
    public void start() {

    }
}
