/*
 * Implements the single bus-list presenter contract, binding one BabyBusView and the hosting
 * XActivity at construction. Neither reference can be replaced afterwards, since no setters exist.
 */
package com.quatevex.subscription.personal.presenter;

import com.calvorix.base.XActivity;

public class BabyBusPresenter implements BabyBusContract.BusPresenter {
    private BabyBusContract.BabyBusView mView;
    private XActivity mXActivity;

    public BabyBusPresenter(BabyBusContract.BabyBusView view, XActivity xActivity) {
        mView = view;
        mXActivity = xActivity;
    }

    @Override
    public void start() {

    }

    @Override
    public void getBusList() {

    }
}
