/*
 * Declares the view and presenter contracts for the bus screens. BusPresenter loads one list into
 * BabyBusView, which toggles loading and then shows data or an empty state. BusListPresenter
 * serves the latest, more and refresh requests for BabyBusListView, which declares no callbacks.
 */
package com.quatevex.subscription.personal.presenter;

import com.quatevex.core.base.BasePresenter;
import com.quatevex.core.base.BaseView;

public interface BabyBusContract {
    interface BabyBusView extends BaseView {
        void showLoading();

        void hidLoading();

        void onShowData();

        void onShowEmpty();
    }

    interface BabyBusListView extends BaseView {

    }

    interface BusPresenter extends BasePresenter {
        void getBusList();

    }

    interface BusListPresenter extends BasePresenter {
        void getLatestBusList();

        void getMoreBusList();

        void getBusRefreshInternal(String busid);
    }

}
