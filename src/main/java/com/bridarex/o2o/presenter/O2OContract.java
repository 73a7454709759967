/*
 * Contract between the O2O presenter and its screens: the presenter starts the two requests, and
 * each view receives a string code, a message and the parsed data, which is null on failure.
 */
package com.bridarex.o2o.presenter;

import com.bridarex.modelex.OrderPayInfo;
import com.bridarex.o2o.model.CityInfos;
import com.calvorix.base.BasePresenter;
import com.calvorix.base.BaseView;

public class O2OContract {

    public interface Presenter extends BasePresenter {

        // 获取商品信息
        void getGoodInfo(String orderNo);

        // 获取城市信息
        void getCityInfo();

    }

    public interface O2OMainView extends BaseView {

        void onGetCityInfo(String code, String msg, CityInfos cityInfos);
    }

    public interface PayOrderView extends BaseView {

        void onGetGoodInfo(String code, String msg, OrderPayInfo orderPayInfo);

    }



}
