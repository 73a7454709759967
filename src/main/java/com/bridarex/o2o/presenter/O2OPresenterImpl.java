/*
 * Runs the two O2O requests and routes each outcome to the view registered through its setter:
 * order pay info goes to the pay-order view, and the city list goes to the main view. Both request
 * tasks report cancellation once the hosting activity is null or destroyed. Success is reported as
 * code "10000", and failure as the server code turned into a string with null data.
 */
package com.bridarex.o2o.presenter;

import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.modelex.OrderPayInfo;
import com.bridarex.o2o.http.O2ONetWorkImpl;
import com.bridarex.o2o.model.CityInfos;
import com.calvorix.base.XActivity;
import com.quatevex.common.bean.ResultBean2;

public class O2OPresenterImpl implements O2OContract.Presenter {

    private O2OContract.PayOrderView payOrderView;

    private O2OContract.O2OMainView o2OMainView;

    private O2ONetWorkImpl network;

    private XActivity activity;

    /**
     * The activity is kept only so the tasks can tell whether the screen is gone; the views are
     * attached later through the setters.
     */
    public O2OPresenterImpl(XActivity activity) {
        this.network = new O2ONetWorkImpl();
        this.activity = activity;
    }

    public void setPayOrderView(O2OContract.PayOrderView payOrderView) {
        this.payOrderView = payOrderView;
    }

    public void setO2OMainView(O2OContract.O2OMainView o2OMainView) {
        this.o2OMainView = o2OMainView;
    }

    @Override
    public void start() {

    }

    @Override
    public void getGoodInfo(String orderNo) {
        network.getGoodInfo(orderNo, new IntegralRequestTask<OrderPayInfo>(OrderPayInfo.class) {
            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                // A view that was never set is skipped, so either request can run without its
                // screen attached.
                if (payOrderView != null) {
                    payOrderView.onGetGoodInfo("" + resultBean2.getCode(), resultBean2.getMsg(), null);
                }
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestroyed();
            }

            @Override
            public void onResult(OrderPayInfo orderPayInfo) {
                if (payOrderView != null) {
                    // Success uses the fixed code "10000" with an empty message, while the main
                    // view's success callback gets a null message instead.
                    payOrderView.onGetGoodInfo("10000", "", orderPayInfo);
                }
            }
        });
    }

    @Override
    public void getCityInfo() {
        network.getCityInfo(new IntegralRequestTask<CityInfos>(CityInfos.class) {
            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                if (o2OMainView != null) {
                    o2OMainView.onGetCityInfo("" + resultBean2.getCode(), resultBean2.getMsg(), null);
                }
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestroyed();
            }

            @Override
            public void onResult(CityInfos cityInfos) {
                // Only this main view receives the city list, so a presenter without
                // setO2OMainView drops the result silently.
                if (o2OMainView != null) {
                    o2OMainView.onGetCityInfo("10000", null, cityInfos);
                }
            }
        });
    }
}
