/*
 * onCreate wires the submit button and, if the launch message carries an orderId, asks the
 * presenter for the order. onGetGoodInfo then shows the price and builds one checkable row per pay
 * way, with the first one checked. Submitting passes the order and the checked way to
 * switchPayInfo. setCanPay and onPaySuccess override PayBaseActivity hooks that enable the button
 * and schedule finish().
 */
package com.bridarex.o2o.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.ui.PayBaseActivity;
import com.bridarex.modelex.OrderPayInfo;
import com.bridarex.modelex.PayWaysBean;
import com.bridarex.o2o.presenter.O2OContract;
import com.bridarex.o2o.presenter.O2OPresenterImpl;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.common.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 线下支付页: pays the order that the local-services web page hands over (its JS pay(orderId)).
 * The order's amount and pay ways come from /api/order/payWay; the chosen way pays through
 * PayBaseActivity. After a successful payment the page closes once the order's delay time is over.
 */
public class O2OPayActivtiy extends PayBaseActivity implements O2OContract.PayOrderView {

    private LinearLayout rg_payway;
    private TextView ftv_pay_price;
    private TextView btn_submit;

    private O2OPresenterImpl mO2OPresenter;
    /**
     * Null until a successful answer arrives; taps on submit are ignored until then.
     */
    private OrderPayInfo orderPayInfo;
    /**
     * The checked way; it stays null when no pay ways came back.
     */
    private PayWaysBean currentPayWay;
    /**
     * Each radio sits in its own row layout rather than in a RadioGroup, so this list is used to
     * uncheck the others by hand.
     */
    private final List<RadioButton> radioButtons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_repay);
        rg_payway = (LinearLayout) findViewById(R.id.rg_payway);
        ftv_pay_price = (TextView) findViewById(R.id.ftv_pay_price);
        btn_submit = (TextView) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ClickUtils.isFastClick() flags is dropped.
                if (ClickUtils.isFastClick() || orderPayInfo == null) {
                    return;
                }
                switchPayInfo(orderPayInfo, currentPayWay);
            }
        });

        // The loading page stays until onGetGoodInfo swaps it for content or for the error page.
        // With an empty orderId no request is made, and the loading page stays.
        showLoadPage();
        mO2OPresenter = new O2OPresenterImpl(this);
        mO2OPresenter.setPayOrderView(this);
        String orderId = actMSG.getString("orderId");
        if (!TextUtils.isEmpty(orderId)) {
            mO2OPresenter.getGoodInfo(orderId);
        }
    }

    @Override
    public void onGetGoodInfo(String code, String msg, OrderPayInfo orderPayInfo) {
        // Success needs code "10000" and a non-null order. Anything else toasts the message, if
        // there is one, and shows the error page.
        if ("10000".equals(code) && orderPayInfo != null) {
            this.orderPayInfo = orderPayInfo;
            // An empty amount keeps whatever text the layout already holds.
            if (!TextUtils.isEmpty(orderPayInfo.getOrderShowAmount())) {
                ftv_pay_price.setText(orderPayInfo.getOrderShowAmount());
            }
            setPayWaysInfo(orderPayInfo.getPayWays());
            showContent();
        } else {
            if (!TextUtils.isEmpty(msg)) {
                toastor.showToast(msg);
            }
            showError();
        }
    }

    private void setPayWaysInfo(List<PayWaysBean> payWays) {
        // Cleared first so that a second answer neither duplicates rows nor keeps a stale choice.
        rg_payway.removeAllViews();
        radioButtons.clear();
        currentPayWay = null;
        if (payWays == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < payWays.size(); i++) {
            final PayWaysBean info = payWays.get(i);
            View item = inflater.inflate(R.layout.item_payway_info, rg_payway, false);
            ImageView icon = (ImageView) item.findViewById(R.id.niv_pay_icon);
            TextView name = (TextView) item.findViewById(R.id.ftv_pay_name);
            final RadioButton radio = (RadioButton) item.findViewById(R.id.rb_payway);
            name.setText(info.getPayName());
            if (TextUtils.isEmpty(info.getTypeIcon())) {
                icon.setImageResource(R.drawable.ic_invite_wechat);
            } else {
                ImageLoader.getInstance().displayImage(info.getTypeIcon(), icon);
            }
            radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    // Unchecking the others re-enters this listener with checked false, which does
                    // nothing, so the calls do not loop.
                    if (checked) {
                        currentPayWay = info;
                        for (RadioButton other : radioButtons) {
                            if (other != button) {
                                other.setChecked(false);
                            }
                        }
                    }
                }
            });
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    radio.setChecked(true);
                }
            });
            radioButtons.add(radio);
            rg_payway.addView(item);
            // The first way is checked up front, so currentPayWay is set whenever the list is
            // non-empty.
            if (i == 0) {
                radio.setChecked(true);
            }
        }
    }

    @Override
    protected void setCanPay(boolean canPay) {
        if (btn_submit != null) {
            btn_submit.setEnabled(canPay);
        }
    }

    @Override
    protected void onPaySuccess(int payType) {
        long delay = 0;
        try {
            // delayTime is read as seconds, so "3" gives 3000 ms. A missing or non-numeric value,
            // or a null order, leaves 0 and the page closes right away.
            delay = Long.parseLong(orderPayInfo.getDelayTime()) * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        btn_submit.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, delay);
    }

    @Override
    protected void onDestroy() {
        if (mO2OPresenter != null) {
            // Detaches the activity from the presenter before the activity is torn down.
            mO2OPresenter.setPayOrderView(null);
        }
        super.onDestroy();
    }
}
