/*
 * Implements the paged bus-list presenter contract for a BabyBusListView, keeping the view and
 * hosting activity given at construction.
 */
package com.quatevex.subscription.personal.presenter;

import com.calvorix.base.XActivity;

public class BabyBusListPresenter implements BabyBusContract.BusListPresenter {
    private BabyBusContract.BabyBusListView mView;
    private XActivity mXActivity;

    /**
     * Both references are stored as given, with no null check, and there are no setters to replace
     * them later.
     */
    public BabyBusListPresenter(BabyBusContract.BabyBusListView view, XActivity xActivity) {
        mView = view;
        mXActivity = xActivity;
    }

    @Override
    public void start() {

    }

    @Override
    public void getLatestBusList() {

    }

    @Override
    public void getMoreBusList() {

    }

    @Override
    public void getBusRefreshInternal(String busid) {

    }
}
