/*
 * Shows the bill payment screen: onCreate calls initLayout, which sets the layout and then calls
 * iniUI to request the available pay types through a new PayModelImpl. The PaytypeBean or failure
 * text is delivered to an anonymous BaseCallbackObject.
 */
package com.bridarex.pay.bills;

import android.os.Bundle;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.pay.bean.PaytypeBiz;
import com.bridarex.pay.bean.paytype.PaytypeBean;
import com.bridarex.pay.mtop.BaseCallbackObject;
import com.bridarex.pay.mtop.IPaymodel;
import com.bridarex.pay.mtop.PayModelImpl;

/**
 * @Description:账单支付
 */
public class PayBillTypeActivity extends SwipeBackActivity {

    // cash_addbankinfo_activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
    }

    /**
     * Protected so that a subclass can override it; it runs only after super.onCreate, so
     * setContentView acts on a window the base activity has already prepared.
     */
    protected void initLayout() {
        setContentView(R.layout.cash_addbankinfo_activity);
        iniUI();
    }

    private void iniUI() {
        IPaymodel iPaymodel = new PayModelImpl();
        iPaymodel.getPaytypes(new PaytypeBiz(), new BaseCallbackObject<PaytypeBean>() {
            @Override
            public void onSuccess(PaytypeBean paytypeBean) {
                //TODO 数据
            }

            @Override
            public void onFail(String num) {

            }
        });
    }

}
