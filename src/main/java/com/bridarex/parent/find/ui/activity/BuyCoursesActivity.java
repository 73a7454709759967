/*
 * Shows one course's cover, title, lesson count and price, lists the payment ways, and drives the
 * purchase of the course. initView reads the content id and type and registers for events, and
 * initData asks the presenter to load; onGetData fills the views and preselects pay id "11".
 * gotoBuy either creates an order or opens recharge for the shortfall, and the presenter answers
 * through onCreateOrderSuccess or onCreateOrderFail, which pay from the balance, through payByAli
 * or through payByWechat. PayManager callbacks, onResume order queries after a WeChat payment, and
 * recharge events all read and update the shared buyCoursesBean, curPayWaysBean, orderId and
 * isNoEnoughMoney.
 */
package com.bridarex.parent.find.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.parent.article.ui.activity.RechargeActivity;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.find.bean.BuyCoursesBean;
import com.bridarex.parent.find.bean.OrderBean;
import com.bridarex.parent.find.bean.OrderQueryBean;
import com.bridarex.parent.find.contract.BuyCoursesContract;
import com.bridarex.parent.find.presenter.BuyCoursesPresenter;
import com.bridarex.parent.find.stat.FindStatistics;
import com.bridarex.parent.find.stat.OrderEventReporter;
import com.bridarex.parent.find.ui.adapter.BuyWaysAdapter;
import com.bridarex.parent.find.ui.adapter.holder.BuyWaysHolder;
import com.bridarex.parent.media.event.RechargeOrBuyEvent;
import com.bridarex.parent.media.util.PriceFormatter;
import com.bridarex.parent.pay.inter.PayCallBack;
import com.bridarex.parent.pay.utils.PayManager;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.view.RecyclerViewItemDecoration;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.wideget.BaseCommonDialog;
import com.quatevex.common.Core;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.widget.ToolBarView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买课程
 *
 */

public class BuyCoursesActivity extends BaseParentActivity<BuyCoursesPresenter> implements BuyCoursesContract.IBuyCoursesView, PayCallBack, BaseRecyclerAdapter.OnItemHolderClickListener<BuyCoursesBean.PayWaysBean, BuyWaysHolder> {
    private static final String TAG = "BuyCoursesActivity";
    /**
     * Extra keys that start writes and initView reads back.
     */
    public static final String KEY_CONTENT_ID = "key_content_id";
    public static final String KEY_CONTENT_TYPE = "key_content_type";
    @Bind(R.id.img_author_head)
    ImageView imgAuthorHead;
    @Bind(R.id.tv_courses_name)
    TextView tvCoursesName;
    @Bind(R.id.tv_section_number)
    TextView tvSectionNumber;
    @Bind(R.id.tv_goto_buy)
    TextView tvGotoBuy;
    @Bind(R.id.tv_courses_price_number)
    TextView tvCoursesPriceNumber;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    private String contentId;
    private int contentType;
    /**
     * Stays null until onGetData receives a non-null bean, and gotoBuy does nothing while it is
     * null. Its price and asset are both shown through fenToYuan.
     */
    private BuyCoursesBean buyCoursesBean;
    private PayManager payManager;
    private BuyWaysAdapter buyWaysAdapter;
    /**
     * The pay way that will be used for the order: setPayWaysData sets it when defaultId matches,
     * and onItemClick replaces it.
     */
    private BuyCoursesBean.PayWaysBean curPayWaysBean;
    /**
     * Written only by setBottomInfo. When true, gotoBuy opens recharge instead of creating an
     * order.
     */
    private boolean isNoEnoughMoney;
    /**
     * Cleared by each createOrder and filled from the order number in onCreateOrderSuccess.
     * onResume's query, paySuccess and the pay reports all use it.
     */
    private String orderId = "";
    /**
     * Set after a WeChat payment is launched. Each later onResume then queries the order, until
     * the next createOrder clears the flag.
     */
    private boolean isWxPayAction;
    private BaseCommonDialog orderFailDialog;


    public static void start(Context context, String contentId, int contentType) {
        Intent starter = new Intent(context, BuyCoursesActivity.class);
        starter.putExtra(KEY_CONTENT_ID, contentId);
        starter.putExtra(KEY_CONTENT_TYPE, contentType);
        context.startActivity(starter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the WeChat app resumes this activity. The query catches a payment that
        // finished there, and setBottomInfo re-enables the button.
        if (isWxPayAction) {
            getPresenter().queryOrderStatus(orderId);
            setBottomInfo();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_buy_courses;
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
    protected BuyCoursesPresenter initPresenter() {
        return new BuyCoursesPresenter();
    }


    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        setToolBarTitle(R.string.buy_course);
        UmengStats.onEventId(getContext(), "pv_content_pay");
        payManager = new PayManager();
        payManager.init(this);
        // Needed so onBuyAlbumSuccessEvent receives events; onDestroy unregisters.
        MessageUtil.register(this);
        contentId = getIntent().getStringExtra(KEY_CONTENT_ID);
        // contentType falls back to 0 when the extra is missing.
        contentType = getIntent().getIntExtra(KEY_CONTENT_TYPE, 0);
        initRecycleView();
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.CONTENT_PAY, contentId, "", "4");
        pvCount(1);
    }


    public void initRecycleView() {
        buyWaysAdapter = new BuyWaysAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(buyWaysAdapter);
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration(this));
        buyWaysAdapter.setOnItemHolderClickListener(this);
        tvGotoBuy.setEnabled(true);
        setProgressDialogCancel(false, false);
    }

    @Override
    public void initData() {
        // The dialog is hidden by onGetData, or by onGetError for any code except 10004.
        showProgressDialog();
        getData();
    }


    /**
     * 获取页面数据
     */
    public void getData() {
        getPresenter().loadData(contentId, contentType);
    }

    @OnClick(R.id.tv_goto_buy)
    public void gotoBuy() {
        // Taps before the data has loaded are ignored.
        if (buyCoursesBean != null) {
            if (!isNoEnoughMoney) {
                showProgressDialog();
                createOrder(buyCoursesBean.getPrice());
            } else {
                if (payManager != null) {
                    // Detaches this activity from PayManager callbacks before it leaves for
                    // recharge. onCreateOrderSuccess attaches it again before the next Alipay or
                    // WeChat payment.
                    payManager.setCallBack(null);
                }
                gotoRechargeActivity(buyCoursesBean.getPrice());
            }
        }
    }

    /**
     * 去充值
     */
    public void gotoRechargeActivity(float price) {
        // Asks to recharge only the shortfall: a price of 1200 with an asset of 500 passes 700.
        RechargeActivity.start(this, price - buyCoursesBean.getAsset());
    }

    /************************************************************
     ** 创建订单
     *************************************************************/
    public void createOrder(float price) {
        LogUtil.error(TAG, "buy courses create order ....");
        // Disabling the button keeps a second order from being created while one is pending.
        // setBottomInfo re-enables it after a failure, a cancel or a resume.
        tvGotoBuy.setEnabled(false);
        tvGotoBuy.setText(getResources().getString(R.string.buy_progress));
        // The price is truncated to an int and sent as text, so 1299.9 becomes "1299". A pay way
        // must already be selected, since its pay id is read here.
        getPresenter().createOrder(contentId, contentType, curPayWaysBean.getPayId(), "" + (int) price);
        orderId = "";
        // The "1" report therefore goes out with an empty orderId.
        isWxPayAction = false;
        sendCreateOrderEvent("1");
    }


    /************************************************************
     ** 获取页面数据
     *************************************************************/
    @Override
    public void onGetData(BuyCoursesBean bean) {
        LogUtil.error(TAG, "buy courses get data SUCCESS ....");
        hideProgressDialog();
        if (bean != null) {
            buyCoursesBean = bean;
            // The 105x59 size is in dp and is turned into pixels by loadImg.
            loadImg(imgAuthorHead, bean.getImage(), 105, 59);
            tvCoursesName.setText(bean.getTitle());
            tvSectionNumber.setText("共" + bean.getMediaTotal() + "讲");
            tvCoursesPriceNumber.setText(PriceFormatter.fenToYuan(bean.getPrice()) + "掌通币");
            // Preselects pay id "11". The button text is then set directly in its non-balance
            // form, without calling setBottomInfo.
            setPayWaysData(bean, "11");
            tvGotoBuy.setText("共" + PriceFormatter.fenToYuan(buyCoursesBean.getPrice()) + "元，去支付！");
        }
    }

    /**
     * 设置支付方式列表，并选中 defaultId 对应的支付方式
     */
    public void setPayWaysData(BuyCoursesBean bean, String defaultId) {
        if (bean.getPayWays() != null) {
            for (BuyCoursesBean.PayWaysBean data : bean.getPayWays()) {
                // The "100" entry gets the account asset as its balance and is skipped before the
                // defaultId check, so it is never selected here. When onBuyAlbumSuccessEvent
                // passes "100", curPayWaysBean stays the same object.
                if ("100".equals(data.getPayId())) {
                    data.setBalance(bean.getAsset());
                    continue;
                }
                if (defaultId.equals(data.getPayId())) {
                    data.setSelect(true);
                    curPayWaysBean = data;
                }
            }
            // The adapter gets the same bean objects, so later setSelect calls show up after
            // notifyDataSetChanged.
            buyWaysAdapter.setData(bean.getPayWays());
        }
    }

    /**
     * 根据支付方式，修改底部文案，余币不够，显示去充值，否则显示去支付
     */
    public void setBottomInfo() {
        // Guarded because onResume and the payment callbacks can run before the data has loaded.
        if (buyCoursesBean != null && tvGotoBuy != null) {
            tvGotoBuy.setEnabled(true);
            if ("100".equals(curPayWaysBean.getPayId())) {
                // With the "100" way selected, an asset of 500 and a price of 800 gives the
                // recharge text, while an asset of 800 and a price of 800 is not less, so the pay
                // text is shown.
                if (buyCoursesBean.getAsset() < buyCoursesBean.getPrice()) {
                    isNoEnoughMoney = true;
                    tvGotoBuy.setText(getResources().getString(R.string.goto_recharge));
                } else {
                    isNoEnoughMoney = false;
                    tvGotoBuy.setText("去支付");
                }
            } else {
                isNoEnoughMoney = false;
                tvGotoBuy.setText("共" + PriceFormatter.fenToYuan(buyCoursesBean.getPrice()) + "元，去支付！");
            }
        }
    }

    protected void loadImg(ImageView imageView, String url, int width, int height) {
        ValueHolder value = new ValueHolder(this);

        // The resized URL is requested at the pixel size for this screen's density.
        String newUrl = ImageUrlUtils.resizeImageUrl(url,
                DeviceUtil.dp2px(this, width),
                DeviceUtil.dp2px(this, height));

        ImageLoader.displayImage(value, imageView, newUrl, R.drawable.bg_default_pic_1);
    }


    @Override
    public void onGetError(int errorCode, String msgError) {
        LogUtil.error(TAG, "buy courses get data error ....");
        // For code 10004 no toast is shown and the progress dialog stays up.
        if (errorCode != 10004) {
            ToastUtils.showGlobalToast(msgError);
            hideProgressDialog();
        }
    }

    /************************************************************
     ** 订单创建后支付流程
     *************************************************************/
    @Override
    public void onCreateOrderSuccess(String payId, OrderBean orderBean) {
        LogUtil.error(TAG, "buy courses create order SUCCESS....");
        hideProgressDialog();
        if (orderBean != null) {
            LogUtil.error(TAG, "buy courses create order after pay begin ....");
            // orderId and the "2" report change only when pay info is present.
            if (orderBean.getPayInfo() != null) {
                orderId = orderBean.getPayInfo().getOrderNo();
                sendCreateOrderEvent("2");
            }
            switch (payId) {
                // The balance way is treated as paid as soon as the order exists, so the success
                // flow runs without PayManager.
                case "100":
                    sendPaySuccessMsg();
                    break;
                case "3":
                    if (payManager != null) {
                        // The callback is set again because gotoBuy may have cleared it.
                        payManager.setCallBack(this);
                        payManager.payByAli(orderBean.getPayInfo());
                    }
                    break;
                case "11":
                    if (payManager != null) {
                        payManager.setCallBack(this);
                        payManager.payByWechat(orderBean.getPayInfo());
                        // Set only after the WeChat payment is launched, so onResume knows to
                        // query.
                        isWxPayAction = true;
                    }
                    break;
            }
        }
    }

    /**
     * 创建订单返回失败，根据返回errorCode进行判断处理
     */
    public void createOrderReturnFail(int errorCode, String msgError, OrderBean orderBean) {
        // Code 10004 is ignored here as it is in onGetError. Codes other than 10004 and 15000 only
        // show the message.
        switch (errorCode) {
            case 10004:
                break;
            case 15000: //价格变化,弹出框，提示进行后续操作
                LogUtil.error(TAG, "buy courses create order price change ....");
                if (orderBean != null && orderBean.getPayInfo() != null) {
                    String amount = orderBean.getPayInfo().getAmount();
                    // The new amount replaces the price. Type 1 is chosen when the balance way is
                    // selected and the amount exceeds the asset; otherwise type 2. With an amount
                    // of "900" and an asset of 800 under "100", type 1 later recharges 100.
                    buyCoursesBean.setPrice(Float.parseFloat(amount));
                    tvCoursesPriceNumber.setText(PriceFormatter.fenToYuan(buyCoursesBean.getPrice()) + "掌通币");
                    LogUtil.error(TAG, "buy courses create order price change payId = " + curPayWaysBean.getPayId() +
                            ",,,新的价格 = " + Float.parseFloat(amount) + ",,,,余额 = " + buyCoursesBean.getAsset());
                    if (curPayWaysBean.getPayId().equals("100")
                            && Float.parseFloat(amount) > buyCoursesBean.getAsset()) { //当选择的是掌通币，余额不足
                        showOrderFailDialog(orderBean.getPayInfo().getAmount(), 1);
                    } else {
                        showOrderFailDialog(orderBean.getPayInfo().getAmount(), 2);
                    }
                }
                break;
            default:
                ToastUtils.showGlobalToast(msgError);
                break;
        }
    }

    @Override
    public void onCreateOrderFail(int errorCode, String msgError, OrderBean orderBean) {
        LogUtil.error(TAG, "buy courses create order fail ....");
        hideProgressDialog();
        // The button is restored and the "3" report sent before the error handling, which may open
        // the price dialog.
        setBottomInfo();
        sendCreateOrderEvent("3");
        createOrderReturnFail(errorCode, msgError, orderBean);
    }

    @Override
    public void onOrderQuerySuc(OrderQueryBean orderQueryBean) {
        LogUtil.error(TAG, "buy courses order query suc ....");
        if (orderQueryBean != null) {
            // Only status 1 acts; any other status leaves the page unchanged.
            switch (orderQueryBean.getOrderStatus()) {
                case 1:  //已成功
                    sendPaySuccessMsg();
                    break;
            }
        }
    }

    @Override
    public void onItemClick(BuyWaysHolder buyWaysHolder, BuyCoursesBean.PayWaysBean payWaysBean, View view, int position) {
        // Tapping the way that is already selected keeps it selected. Tapping another one clears
        // the previous selection.
        if (!payWaysBean.isSelect()) {
            payWaysBean.setSelect(true);
        }
        if (curPayWaysBean != null) {
            if (payWaysBean != curPayWaysBean) {
                curPayWaysBean.setSelect(false);
            }
        }
        curPayWaysBean = payWaysBean;
        setBottomInfo();
        buyWaysAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        // Reports the leave event, with the stay time, before super.onDestroy runs.
        pvCount(0);
        super.onDestroy();
        MessageUtil.unregister(this);
        if (payManager != null) {
            // PayManager is released because initView created and initialised it for this
            // activity.
            payManager.release();
        }
    }

    public void sendPaySuccessMsg() {
        // The "4" report goes out before finish, while curPayWaysBean and buyCoursesBean are still
        // set.
        sendCreateOrderEvent("4");
        ToastUtils.showGlobalToast(getResources().getString(R.string.buy_success));
        // Other screens learn about the purchase through the event, and a per-user flag keyed by
        // the user id is cached before the page closes.
        MessageUtil.post(new RechargeOrBuyEvent(this.contentType, this.contentId));
        Core.getInstance().getParamsCacheManager().put("has_use_album_fistr_order" + UserManager.getInstance().getUserInfo().getUserid(), true);
        finish();
    }

    @Override
    public void onPaySuccess(String payType) {
        LogUtil.error(TAG, "buy courses " + payType + " pay SUCCESS ....");
        // The presenter is told about the payment for orderId before the common success flow runs.
        getPresenter().paySuccess(orderId);
        sendPaySuccessMsg();
    }

    @Override
    public void onPayFail(String payType, String errorCode, String msg) {
        LogUtil.error(TAG, "buy courses " + payType + " pay fail msg = " + msg + "...");
        ToastUtils.showGlobalToast(msg);
        setBottomInfo();
        // The error code is passed as the fail reason of the "5" report.
        sendCreateOrderEvent("5", errorCode);
    }

    @Override
    public void onPayCancel(String payType) {
        LogUtil.error(TAG, "buy courses " + payType + " pay cancel ....");
        // A cancel only restores the button and sends no report.
        setBottomInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyAlbumSuccessEvent(RechargeOrBuyEvent rechargeOrBuyEvent) {
        // Action 0 adds the received coins to the asset, rebuilds the pay way list with the
        // current selection, and orders straight away at the current price. A recharge started
        // from gotoBuy therefore goes on to the purchase without another tap.
        switch (rechargeOrBuyEvent.getAction()) {
            case 0:
                if (buyCoursesBean != null) {
                    final float asset = buyCoursesBean.getAsset();
                    buyCoursesBean.setAsset(asset + rechargeOrBuyEvent.getZtCoin());
                    setPayWaysData(buyCoursesBean, curPayWaysBean.getPayId());
                    createOrder(buyCoursesBean.getPrice());
                }
                break;
        }
    }

    public void sendCreateOrderEvent(String action) {
        sendCreateOrderEvent(action, "");
    }

    public void sendCreateOrderEvent(String action, String failReason) {
        // Nothing is reported until both a pay way and the course data exist.
        if (curPayWaysBean != null && buyCoursesBean != null) {
            OrderEventReporter.reportPay(action, OrderEventReporter.mapPayStatus(curPayWaysBean.getPayId()),
                    PriceFormatter.fenToYuan(buyCoursesBean.getPrice()), orderId, failReason);
        }

    }

    private void showOrderFailDialog(final String amount, final int type) {
        LogUtil.error(TAG, "buy courses create order price change type = " + type + "...");
        final BuyCoursesActivity self = this;
        // One dialog is created and reused. While it is showing, a new call returns without
        // changing its listener or text.
        if (orderFailDialog == null) {
            orderFailDialog = new BaseCommonDialog(this);
        }
        if (orderFailDialog.isShowing()) {
            return;
        }
        // The listener is replaced on every call, so it captures the latest amount and type. Left
        // closes the page; right either recharges against the new amount (type 1) or orders again
        // at it (type 2).
        orderFailDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void onLeft() {
                finish();
            }

            @Override
            public void onRight() {
                if (type == 1) {
                    try {
                        self.gotoRechargeActivity(Float.parseFloat(amount));
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        showProgressDialog();
                        // The amount is parsed as a float, the same way the price-change branch
                        // parses it, so an amount with a fraction such as "12.5" is accepted.
                        self.createOrder(Float.parseFloat(amount));
                    } catch (Exception e) {
                    }
                }
            }
        });
        // The unit follows the selected way: 掌通币 for "100" and 元 for the others.
        String content = "由于价格调整,应付金额变为" + PriceFormatter.fenToYuan(Double.parseDouble(amount));
        if ("100".equals(curPayWaysBean.getPayId())) {
            content = content + "掌通币";
        } else {
            content = content + "元";
        }
        orderFailDialog.show(
                getResources().getString(R.string.warm_prompt),
                content,
                getResources().getString(R.string.cancel_to_pay),
                getResources().getString(R.string.continue_to_pay));
    }

    /**
     * 页面统计
     *
     * @param type 1：enter  0:leave
     */
    public void pvCount(int type) {
        // Called with 1 from initView and 0 from onDestroy. It passes the stay time, content id
        // and path id to the report.
        FindStatistics.reportPageStayAS(type, getStayTime(), contentId, getPathId());
    }

}
