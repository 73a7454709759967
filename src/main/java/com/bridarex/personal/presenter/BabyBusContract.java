/*
 * Pairs view and presenter contracts: BabyBusView exposes loading, data and empty states,
 * BabyBusListView adds nothing to BaseView, and the list presenter splits loading into latest,
 * more and a refresh taking a bus id.
 */
package com.bridarex.personal.presenter;

import com.calvorix.base.BasePresenter;
import com.calvorix.base.BaseView;

/**
 *  宝宝校车
 */

public interface BabyBusContract {
    interface BabyBusView extends BaseView{
        void showLoading();
        void hidLoading();
        void onShowData();
        void onShowEmpty();
    }
    interface BabyBusListView extends BaseView{

    }

    interface BusPresenter extends BasePresenter{
        void start();

        void getBusList();
    }

    interface BusListPresenter extends BasePresenter{
        void start();

        void getLatestBusList();
        void getMoreBusList();
        void getBusRefreshInternal(String busId);
    }
}
