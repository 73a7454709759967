/*
 * Runs the top-up screen: it loads price options and pay channels through the presenter, shows
 * them in a three-column grid, and on the buy button creates an order and hands its pay info to
 * the Alipay or WeChat flow of PayManager. Results return through the contract view callbacks for
 * order creation and query, and through the PayCallBack methods for payment. The fields payWay,
 * orderId and mCurRechargeZtcoin are set when an order is requested and are read by every stage
 * report, so sendCreateOrderEvent relies on realRechargeBuy having run first. A WeChat payment is
 * confirmed by querying the order when the screen resumes. Either success path posts a
 * RechargeOrBuyEvent and closes the screen.
 */
package com.bridarex.parent.article.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.article.bean.RechargeNewBean;
import com.bridarex.parent.article.bean.RechargePriceBean;
import com.bridarex.parent.article.bean.RechargeWayBean;
import com.bridarex.parent.article.contract.RechargeContract;
import com.bridarex.parent.article.presenter.RechargePresenter;
import com.bridarex.parent.article.ui.adapter.RechargeAdapter;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.find.stat.FindStatistics;
import com.bridarex.parent.find.bean.OrderBean;
import com.bridarex.parent.find.bean.OrderQueryBean;
import com.bridarex.parent.find.stat.OrderEventReporter;
import com.bridarex.parent.article.format.PurchaseResultChecker;
import com.bridarex.parent.media.event.RechargeOrBuyEvent;
import com.bridarex.parent.media.util.PriceFormatter;
import com.bridarex.parent.pay.inter.PayCallBack;
import com.bridarex.parent.pay.utils.PayManager;
import com.bridarex.parent.personal.tracking.PersonalStatistics;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;
import com.quatevex.ui.uibase.utils.ToastUtils;
import com.quatevex.ui.uibase.view.immersion.ImmersionBar;
import com.quatevex.ui.uibase.widget.ToolBarView;

/**
 * 充值
 */

public class RechargeActivity extends BaseParentActivity<RechargePresenter> implements View.OnClickListener, RechargeContract.IRechargeView, PayCallBack, BaseRecyclerAdapter.OnItemHolderClickListener<IMultiItemBean, BaseViewHolder> {

    /**
     * Created and bound to this activity in initView, given this activity as callback just before
     * each payment, and released in onDestroy.
     */
    private PayManager payManager;
    private static final String TAG = "RechargeActivity";

    /**
     * Intent extra key for the price difference passed by start(Activity, float); getData reads it
     * back with 0 as default.
     */
    public static String KEY_DIFF_PRICE = "key_diff_price";

    /**
     * Opens the screen with no price difference, so the button shows the plain recharge text.
     */
    public static void start(Activity activity) {
        start(activity, 0);
    }

    public static void start(Activity activity, float diffValue) {
        Intent intent = new Intent(activity, RechargeActivity.class);
        intent.putExtra(KEY_DIFF_PRICE, diffValue);
        activity.startActivity(intent);
    }

    private RecyclerView mRecyclerView;
    private TextView tv_recharge_buy;
    private RechargeAdapter mRechargeAdapter;
    private GridLayoutManager gridLayoutManager;
    private float diffPrice;
    /**
     * Analytics parameter values: WX_TYPE is sent for channel "11", which pays through WeChat, and
     * ALI_TYPE for channel "3", which pays through Alipay.
     */
    private String WX_TYPE = "1";
    private String ALI_TYPE = "2";
    /**
     * Set only after a WeChat payment is launched and cleared on pay failure or cancel; while
     * true, each onResume queries the order, so coming back to this screen after the WeChat app
     * checks the order status.
     */
    private boolean isWxRecharge;
    /**
     * Channel of the last order request, mapped by OrderEventReporter for every report.
     */
    private String payWay;
    /**
     * Coin value string of the selected price item; sendCreateOrderEvent and rechargeSuccess parse
     * it as a float.
     */
    private String mCurRechargeZtcoin;
    /**
     * Order number from the created order's pay info; reset to an empty string on each new request
     * so reports do not carry the previous order.
     */
    private String orderId;

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.error(TAG, "充值 - onResume()");
        hideKeyboard();
        // Only a launched WeChat payment is re-checked here; an order status of 1 in
        // onOrderQuerySuc completes the recharge.
        if (isWxRecharge) {
            getPresenter().queryOrder(orderId);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rechange_new;
    }

    @Override
    protected RechargePresenter initPresenter() {
        return new RechargePresenter();
    }

    @Override
    public void initView(View view, @Nullable Bundle bundleData) {
        setToolBarTitle(R.string.addfamilymember_chongzhi);

        payManager = new PayManager();
        payManager.init((Activity) this);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_content);
        tv_recharge_buy = (TextView) view.findViewById(R.id.tv_recharge_buy);
        tv_recharge_buy.setOnClickListener(this);

        // Registers this page for path tracking and opens the stay-time record that onDestroy
        // closes with pvCount(0).
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.RECHARGE, "", "", "4");
        pvCount(1);
    }

    @Override
    public void initData() {
        // getData must run first, because both the button text and the adapter data depend on
        // diffPrice.
        getData();
        bottomBuyBtnShowText();
        initRecyclerview();
        showLoadingLayout();
        //获取充值和功能的数据,和充值方式
        getPresenter().getRechargeHistory();
    }

    @Override
    public ToolBarView.ToolBarBg initCommonToolBarBg() {
        return ToolBarView.ToolBarBg.WHITE;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public boolean enabledImmersion() {
        return true;
    }

    @Override
    public void initImmersion(ImmersionBar mImmersionBar) {
        super.initWhiteToolBarImmersion(mImmersionBar);
    }

    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.ll_parent;
    }

    private void getData() {
        diffPrice = getIntent().getFloatExtra(KEY_DIFF_PRICE, 0f);
    }

    private void initRecyclerview() {
        mRechargeAdapter = new RechargeAdapter();
        // Three spans per row; upDataLayout decides which items take one span and which take all
        // three.
        gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mRechargeAdapter);
        mRechargeAdapter.setOnItemHolderClickListener(this);
    }


    @Override
    public void onGetRechargeSuccess(RechargeNewBean rechargeNewBean) {
        setToSuccResult(rechargeNewBean);
    }

    @Override
    public void onGetRechargeFail(ResultBean2 resultBean) {
        // Every error code except 10004 shows the server message; the error layout is shown in
        // both cases, and its retry goes through statusLayoutRetry.
        if (10004 != resultBean.getCode()) {
            ToastUtils.showShort(resultBean.getMessage());
        }
        showLoadErrorLayout();
    }

    @Override
    public void onCreateOrderSuccess(String channel, OrderBean orderBean) {
        setToCreateOrderResult(channel, orderBean);
    }

    @Override
    public void onCreateOrderFail(ResultBean2 resultBean) {
        hideProgressDialog();
        if (10004 != resultBean.getCode()) {
            ToastUtils.showLong(resultBean.getMessage());
        }
        // Stage "13" is reported with the payWay and coin value set by realRechargeBuy.
        sendCreateOrderEvent("13");
    }

    @Override
    public void onOrderQuerySuc(OrderQueryBean queryBean) {
        hideProgressDialog();
        // Only status 1 finishes the recharge; any other status leaves the screen open with
        // isWxRecharge still set, so the next resume queries again.
        if (queryBean != null) {
            int orderStatus = queryBean.getOrderStatus();
            switch (orderStatus) {
                case 1://支付成功
                    UmengStats.onEventParam(getActivity(), "ev_recharge_suc", WX_TYPE);
                    rechargeSuccess();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onOrderQueryFail(ResultBean2 resultBean) {
        hideProgressDialog();
    }

    @Override
    public void statusLayoutRetry(View v) {
        showLoadingLayout();
        getPresenter().getRechargeHistory();
    }

    private void upDataLayout() {
        // Installed once data is loaded. Example: with three price items at positions 0, 1 and 2
        // followed by a pay-way item at 3, positions 0 to 2 each return 1 and share one row, while
        // position 3 returns 3 and fills its own row; positions past getDataCount also return 3.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //价格item占一列，其他item占满整行
                return mRechargeAdapter.getDataCount() > position && mRechargeAdapter.getData().get(position).getViewType() == 30000 ? 1 : 3;
            }
        });

    }


    @Override
    public void onItemClick(BaseViewHolder holder, IMultiItemBean t, View view, int layoutPosition) {
        // View type 30000 items are RechargePriceBean and 30001 items are RechargeWayBean; the
        // adapter records the chosen product id or pay id, which getSelectPriceAndChannel returns
        // later.
        switch (t.getViewType()) {
            case 30000:
                mRechargeAdapter.showSelectPriceItem(((RechargePriceBean) t).getProductId());
                break;
            case 30001:
                mRechargeAdapter.showChannelChoose(((RechargeWayBean) t).getPayId());
                break;

            default:
                break;
        }
    }

    private void setToSuccResult(RechargeNewBean rechargeNewBean) {
        // The grid is filled only when both the pay ways and the price list are non-empty; a null
        // bean, or either list null or empty, shows the empty layout.
        if (rechargeNewBean != null && rechargeNewBean.getPayWays() != null && rechargeNewBean.getPayWays().size() > 0 && rechargeNewBean.getPriceList() != null && rechargeNewBean.getPriceList().size() > 0) {
            mRechargeAdapter.changeData2List(rechargeNewBean, diffPrice);
            upDataLayout();
            hideStatusLayout();
        } else {
            showEmptyLayout();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge_buy:
                getRechargeAndBuyParams();
                break;

        }
    }

    /**
     * 得到充值和功能数据
     */
    private void getRechargeAndBuyParams() {
        if (mRechargeAdapter != null) {
            // Indices as passed on: 0 product id, 1 channel, 2 price-difference text, 3 coin
            // value; a null array sends nothing.
            String[] params = mRechargeAdapter.getSelectPriceAndChannel();
            if (params == null) return;

            // The channel is checked before the amount, so with neither chosen the user is asked
            // for a channel first, and the try analytics event already fires when only the amount
            // is missing.
            if (params[1] == null || StringUtils2.isBlank(params[1])) {
                ToastUtils.showShort("请选择充值渠道");
            } else {
                if ("11".equals(params[1])) {
                    UmengStats.onEventParam(getActivity(), "ev_recharge_try", WX_TYPE);
                } else if ("3".equals(params[1])) {
                    UmengStats.onEventParam(getActivity(), "ev_recharge_try", ALI_TYPE);
                }

                if (params[0] == null || StringUtils2.isBlank(params[0])) {
                    ToastUtils.showShort("请选择充值金额");
                } else {
                    realRechargeBuy(params[0], params[1], params[2], params[3]);
                }
            }

        }
    }

    /**
     * 真正支付购买
     *
     * @param productId 货号-功能的id
     */
    private void realRechargeBuy(String productId, String channel, String showDiffPrice, String ztvalue) {
        // Stored before sendCreateOrderEvent below, which parses it; the order result arrives
        // later in onCreateOrderSuccess or onCreateOrderFail.
        mCurRechargeZtcoin = ztvalue;
        LogUtil.error(TAG, "真正支付购买" + productId + "," + channel);
        //创建订单 展示loading  success onPaySuccess() fail onPayFail()
        showProgressDialog();
        getPresenter().createRechargeOrder(productId, showDiffPrice, channel);
        this.payWay = channel;
        orderId = "";
        // Stage "11" marks the request; the later stages are sent from the order and payment
        // callbacks.
        sendCreateOrderEvent("11");

        FindStatistics.reportEvent("recharge_try", OrderEventReporter.mapPayStatus(payWay));
    }

    /**
     * 提交订单成功后，调用支付
     */
    public void setToCreateOrderResult(String channel, OrderBean orderBean) {
        try {
            // A null order or blank trade code skips payment and falls through to
            // hideProgressDialog below.
            if (orderBean != null && !StringUtils2.isBlank(orderBean.getTradeCode())) {
                if (orderBean.getPayInfo() != null) {
                    // Set before stage "12" is reported, so that report and all later ones carry
                    // the new order number.
                    orderId = orderBean.getPayInfo().getOrderNo();
                }
                sendCreateOrderEvent("12");

                // The trade code must parse as an integer; a non-numeric value throws and is
                // caught below. When the checker accepts the code, the method returns with the
                // dialog still showing, and the pay callbacks hide it.
                if (PurchaseResultChecker.handlePurchaseResult(Integer.valueOf(orderBean.getTradeCode()))) {
                    sendCreateOrderEvent("14");
                    switch (channel) {
                        // Channel "3" arms no order query; its result comes only through the
                        // PayCallBack methods.
                        case "3":
                            if (payManager != null) {
                                payManager.setCallBack(this);
                                payManager.payByAli(orderBean.getPayInfo());
                            }
                            return;
                        case "11":
                            if (payManager != null) {
                                payManager.setCallBack(this);
                                payManager.payByWechat(orderBean.getPayInfo());
                                // Set after the WeChat call so that onResume queries the order by
                                // orderId when the user returns.
                                isWxRecharge = true;
                            }
                            return;
                        default:
                            return;
                    }
                }
            }
            // Reached when the order is null, its trade code is blank, or the checker rejects the
            // code.
            hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // Closes the stay-time record opened in initView before the pay manager is released.
        pvCount(0);
        if (payManager != null) {
            payManager.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPaySuccess(String payMode) {
        LogUtil.error(TAG, "buy courses recharge" + payMode + " pay SUCCESS ....");
        LogUtil.error(TAG, "充值 - onPaySuccess()" + payMode);
        // The dialog is hidden only while the view exists; rechargeSuccess then posts the event,
        // reports stage "15" and finishes.
        if (!isViewDestroyed()) hideProgressDialog();
        //成功
        rechargeSuccess();

        FindStatistics.reportEvent("recharge_suc", OrderEventReporter.mapPayStatus(payWay));
        if ("11".equals(payMode)) {
            UmengStats.onEventParam(getActivity(), "ev_recharge_suc", WX_TYPE);
        } else if ("3".equals(payMode)) {
            UmengStats.onEventParam(getActivity(), "ev_recharge_suc", ALI_TYPE);
        }
    }

    @Override
    public void onPayFail(String payMode, String errorCode, String errorMsg) {
        LogUtil.error(TAG, "充值 - onPayFail()" + payMode + ",code :" + errorCode + ",msg:" + errorMsg);
        // Clearing the flag stops onResume from querying a failed WeChat order.
        isWxRecharge = false;
        ToastUtils.showLongRes(R.string.recharge_fail_retry);
        if (!isViewDestroyed()) hideProgressDialog();
        // Stage "16" carries the payment error code, while the other stages send an empty code.
        sendCreateOrderEvent("16", errorCode);

        FindStatistics.reportEvent("recharge_fail", OrderEventReporter.mapPayStatus(payWay));
        if ("11".equals(payMode)) {
            UmengStats.onEventParam(getActivity(), "ev_recharge_fail", WX_TYPE);
        } else if ("3".equals(payMode)) {
            UmengStats.onEventParam(getActivity(), "ev_recharge_fail", ALI_TYPE);
        }
    }

    @Override
    public void onPayCancel(String payMode) {
        LogUtil.error(TAG, "充值 - onPayCancel()" + payMode);
        isWxRecharge = false;
        if (!isViewDestroyed()) hideProgressDialog();

        // A cancel is reported with the same recharge_fail event as a failure, but with no stage
        // report or toast.
        FindStatistics.reportEvent("recharge_fail", OrderEventReporter.mapPayStatus(payWay));
    }

    /**
     * 初始化底部购买btn的显示text
     */
    private void bottomBuyBtnShowText() {
        // A positive diffPrice from start(Activity, float) shows the buy text; zero or a negative
        // value shows the recharge title text.
        tv_recharge_buy.setText(diffPrice > 0 ? R.string.recharge_buy : R.string.addfamilymember_chongzhi);
    }

    public void pvCount(int pageState) {
        // pageState 1 opens the stay record and 0 closes it.
        PersonalStatistics.recordPageStayTwelfth(pageState, getStayTime(), getPathId());
    }

    public void sendCreateOrderEvent(String stage) {
        sendCreateOrderEvent(stage, "");
    }

    public void sendCreateOrderEvent(String stage, String errCode) {
        // The coin value goes through PriceFormatter.fenToYuan before reporting, so
        // mCurRechargeZtcoin must hold a numeric string set by realRechargeBuy.
        OrderEventReporter.reportPay(stage, OrderEventReporter.mapPayStatus(payWay), PriceFormatter.fenToYuan(Float.valueOf(mCurRechargeZtcoin)), orderId, errCode);
    }

    private void rechargeSuccess() {
        // The event carries the recharged coin value, and RechargeHistoryRecordActivity subscribes
        // to this event type. The toast is shown before finish closes this screen.
        MessageUtil.post(new RechargeOrBuyEvent(Float.valueOf(mCurRechargeZtcoin)));
        sendCreateOrderEvent("15");
        ToastUtils.showShortRes(R.string.congratulations_recharge_success);
        finish();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        try {
            // Only a focused view has a window token to hide the keyboard from; with no focus
            // nothing is posted.
            final View v = getCurrentFocus();
            if (v == null) return;
            // The keyboard is hidden 100 ms later through the view's message queue rather than at
            // once.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(v!=null){
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(RechargeActivity.this.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
