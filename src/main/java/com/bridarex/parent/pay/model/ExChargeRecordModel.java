/*
 * Loads one page of wallet income and expense records as a TradRecordListBean, with the page
 * number chosen by the caller and the page size fixed here.
 */
package com.bridarex.parent.pay.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.pay.bean.TradRecordListBean;
import com.bridarex.parent.pay.contract.ExChargeRecordContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.ui.uibase.model.BaseModel;

/**
 *
 * 描述:交易记录modedl
 *
 */
public class ExChargeRecordModel extends BaseModel implements ExChargeRecordContract.IExChargeRecordModel {


    public ExChargeRecordModel() {
    }

    @Override
    public void loadBalanceDetail(int pageNo, final DataCallBack callback) {
        CommonRequestParam requestProperty = new CommonRequestParam(HostConfig.getInstance().getServerHost()+"/wallet/listInOutDetail/v1.0", 1,true);
        // pageNo is passed through unchecked. With a page size of 20 and 1-based pages, pageNo 3
        // covers records 41 to 60.
        requestProperty.put("pageNo",pageNo);
        requestProperty.put("pageSize",20);

        // hasCanceled returns false, so the result is delivered even if the requesting screen has
        // gone.
        HttpManager.requestOnUiThread(requestProperty, new ParseTaskListener<TradRecordListBean>(TradRecordListBean.class){
            @Override
            public void onResult(TradRecordListBean tradRecordListBean) {
                callback.onSuccess(tradRecordListBean);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                // After the base error handling, the code and message reach the callback, which
                // must be non-null.
                super.onTaskError(resultBean);
                callback.onError(resultBean.getCode(),resultBean.getMsg());

            }
        });
    }


}
