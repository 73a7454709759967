/*
 * Connects the pay-order view and the main view to two server calls. Each getter sends a request
 * through O2ONetWork with the activity given at construction. It then parses the reply and hands
 * the code, message and typed object to whichever view is set. Views are attached by setters, in
 * any order; a view that is null when the reply arrives gets nothing.
 */
package com.bridarex.o2o.presenter;

import com.bridarex.http.ObjResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.modelex.OrderPayInfo;
import com.bridarex.o2o.http.O2ONetWork;
import com.bridarex.o2o.model.CityInfos;
import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;

/**
 * o2o presenter
 */

public class O2OPresenter implements O2OContract.Presenter {

    private XActivity mXActivity;
    private O2ONetWork mO2ONetWork;
    private O2OContract.PayOrderView mPayOrderView;
    private O2OContract.O2OMainView mO2OMainView;

    public O2OPresenter(XActivity xActivity) {
        mO2ONetWork = new O2ONetWork();
        mXActivity = xActivity;
    }

    public void setPayOrderView(O2OContract.PayOrderView view){
        mPayOrderView = view;
    }

    public void setO2OMainView(O2OContract.O2OMainView view) {
        mO2OMainView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void getGoodInfo(String orderId) {
        // The ObjResponse is built for OrderPayInfo, which is why helper.getObj() can be cast to
        // that type below.
        mO2ONetWork.getGoodInfo(orderId, new HttpBack(new ObjResponse(OrderPayInfo.class)) {
            @Override
            public void onResponse(HttpResultModel httpResultModel) {
                ResultHelper helper = new ResultHelper(httpResultModel);
                // The view is checked when the reply arrives, not when the request is sent, so a
                // view set in between still receives the result.
                if(mPayOrderView!=null) {
                    OrderPayInfo mShoppingPayInfo = (OrderPayInfo) helper.getObj();
                    mPayOrderView.onGetGoodInfo(helper.getOkResponse().mCode, helper.getOkResponse().msg, mShoppingPayInfo);
                }
            }
        },mXActivity);
    }

    @Override
    public void getCityInfo() {
        mO2ONetWork.getCityInfo(new HttpBack(new ObjResponse(CityInfos.class)) {
            @Override
            public void onResponse(HttpResultModel httpResultModel) {
                ResultHelper helper = new ResultHelper(httpResultModel);
                if(mO2OMainView!=null) {
                    CityInfos cityInfos = (CityInfos) helper.getObj();
                    mO2OMainView.onGetCityInfo(helper.getOkResponse().mCode, helper.getOkResponse().msg, cityInfos);
                }
            }
        }, mXActivity);
    }
}
