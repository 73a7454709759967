/*
 * Implements BusPresenter by storing the given view and activity; start and getBusList have empty
 * bodies and return without touching either.
 */
package com.bridarex.personal.presenter;

import com.calvorix.base.XActivity;

/**
 * 宝宝校车
 */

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
