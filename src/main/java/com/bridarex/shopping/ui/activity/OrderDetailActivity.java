/*
 * Shows a single order: onResume asks the ShoppingPresenter for the order whose number was read
 * from actMSG under "orderNo", and onOrderInfo then fills the address, goods rows, price block,
 * status banner, either a payment countdown or logistics lines, and the bottom action bar. Cancel
 * sends shopOrderCancel and reloads when the result code is "10000". Pay opens OrderRepayActivity,
 * and the screen refreshes through onResume on return. The countdown view is the only state
 * carried between renders. It is stopped before every reload and in onDestroy, and on reaching
 * zero it starts a new load.
 */
package com.bridarex.shopping.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.modelex.AddressInfor;
import com.bridarex.modelex.GoodsInfo;
import com.bridarex.modelex.OrderListInfo;
import com.bridarex.shopping.presenter.ShoppingContract;
import com.bridarex.shopping.presenter.ShoppingPresenter;
import com.bridarex.shopping.view.MultiLinePrice;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.web.WebApiActivity;
import com.calvorix.view.EasyCountDownTextureView;
import com.calvorix.view.FontTextView;
import com.calvorix.view.span.TextSpan;
import com.calvorix.view.span.Trestle;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter results come back through the ShoppingOrderListView callbacks. Only onOrderInfo and
 * onOrderCancel change the screen.
 */
public class OrderDetailActivity extends SwipeBackActivity implements ShoppingContract.ShoppingOrderListView {

    /**
     * 按钮“添加地址”
     */
    @Bind(R.id.add_address_view)
    FontTextView addAddressView;
    /**
     * “姓名”
     */
    @Bind(R.id.name_txt)
    FontTextView nameTxt;
    /**
     * “手机号”
     */
    @Bind(R.id.phone_txt)
    FontTextView phoneTxt;
    /**
     * “地址”
     */
    @Bind(R.id.address_txt)
    FontTextView addressTxt;
    /**
     * 地址信息栏
     */
    @Bind(R.id.address_info_layout)
    RelativeLayout addressInfoLayout;
    /**
     * “联系客服”
     */
    @Bind(R.id.customer_service_txt)
    FontTextView customer_service_txt;
    /**
     * 底部订单操作信息栏
     */
    @Bind(R.id.cancel_order_layout)
    RelativeLayout cancelOrderLayout;
    /**
     * 底部订单操作信息栏的分隔线
     */
    @Bind(R.id.line_bottom)
    View lineBottom;
    /**
     * 支付按钮
     */
    @Bind(R.id.btn_pay)
    FontTextView payTxt;
    /**
     * 取消订单按钮
     */
    @Bind(R.id.btn_cancel_order)
    FontTextView cancelOrderBtn;
    /**
     * Text-style cancel control, shown when the order may be cancelled but not paid.
     */
    @Bind(R.id.cancel_order_txt)
    FontTextView cancelOrderTxt;
    /**
     * 订单状态栏提示文字
     */
    @Bind(R.id.pay_success_txt)
    TextView paySuccessTxt;
    /**
     * 订单状态icon
     */
    @Bind(R.id.pay_icon)
    ImageView payIcon;
    /**
     * 订单金额栏
     */
    @Bind(R.id.rl_lineprice)
    MultiLinePrice rl_lineprice;
    /**
     * 商品list容器
     */
    @Bind(R.id.ll_goods_info)
    LinearLayout ll_goods_info;
    /**
     * Container for the status icon and banner text, made visible by showOrderStatusView.
     */
    @Bind(R.id.order_state_layout)
    LinearLayout orderStateLayout;
    /**
     * 订单物流容器
     */
    @Bind(R.id.logistics_layout)
    LinearLayout logistics_layout;
    /**
     * 立即购买按钮
     */
    @Bind(R.id.btn_buy)
    FontTextView buyBtn;
    /**
     * 订单编号
     */
    @Bind(R.id.order_num_txt)
    FontTextView orderNumTxt;
    /**
     * 订单提交时间
     */
    @Bind(R.id.submit_time_txt)
    FontTextView submitTimeTxt;
    /**
     * 地址icon
     */
    @Bind(R.id.address_info_input)
    ImageView addressInfoInputImage;
    /**
     * 订单倒计时
     */
    private EasyCountDownTextureView easyCountDownTextureView;
    /**
     * 图片宽度
     */
    private final int imageWidth = DensityUtils3.dp2px(65.0F);
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 订单详情
     */
    private GoodsInfo mGoodsInfo;

    /**
     * Created in initPresenter. It stays null if construction throws, which is why getOrderDetail
     * checks it.
     */
    private ShoppingPresenter mShoppingPresenter;

    /**
     * The bound widgets are used right after setContentView, so they must be populated by then.
     * Any exception here is only printed, and the activity carries on partly initialised.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_order_detail);
            mTitleHeaderBar.setTitle("订单详情");
            initPresenter();
            // Hides the buy button, the bottom bar, the address edit icon and the add-address
            // button until data arrives. Nothing later in this class makes buyBtn, the edit icon
            // or the add-address button visible again.
            buyBtn.setVisibility(View.GONE);
            cancelOrderLayout.setVisibility(View.GONE);
            cancelOrderLayout.setBackgroundColor(Color.WHITE);
            addressInfoInputImage.setVisibility(View.GONE);
            addAddressView.setVisibility(View.GONE);
            // Html.fromHtml renders the markup held in the string resource.
            customer_service_txt.setText(Html.fromHtml(getResources().getString(R.string.customer_service)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * orderNo is read here once. If the key is absent, orderNo is null and that null is what later
     * requests send.
     */
    private void initPresenter() {
        try {
            mShoppingPresenter = new ShoppingPresenter(null, this);
            mShoppingPresenter.setShoppingOrderListView(this);
            orderNo = this.actMSG.getString("orderNo");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onResume, when the countdown completes, and after a successful cancel. Stopping
     * the running countdown first keeps a stale timer from firing another reload while this one is
     * in flight.
     */
    private void getOrderDetail() {
        try {
            if (easyCountDownTextureView != null) {
                easyCountDownTextureView.stop();
            }
            if (mShoppingPresenter != null) {
                showLoadPage();
                mShoppingPresenter.getOrderDetail(orderNo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads every time the screen returns to the foreground, for example after
     * OrderRepayActivity, so the status reflects any payment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getOrderDetail();
    }

    /**
     * “联系客服”点击事件
     */
    @OnClick(R.id.customer_service_txt)
    void onCustomerServiceListener() {
        // Does nothing until a detail has loaded and it carries a non-empty customer URL.
        if (mGoodsInfo != null && !TextUtils.isEmpty(mGoodsInfo.getCustomerUrl())) {
            WebApiActivity.startWebViewAct(OrderDetailActivity.this,
                    mGoodsInfo.getCustomerUrl(), "", "");
        }
    }

    /**
     * isFastClick adds its own guard on top of the binder's debouncing. The loading indicator
     * shown here is hidden in onOrderCancel.
     */
    @OnClick({R.id.cancel_order_txt, R.id.btn_cancel_order})
    void onCancelOrderClick() {
        if (!ClickUtils.isFastClick()) {
            showLoading();
            mShoppingPresenter.shopOrderCancel(orderNo);
        }
    }

    @OnClick(R.id.btn_pay)
    void onPayClick() {
        if (!ClickUtils.isFastClick()) {
            // Only the order number is passed on. The refreshed state is fetched again in onResume
            // when the user comes back.
            IntentBuilder.createFromActivity(this, OrderRepayActivity.class)
                    .putString("orderNo", orderNo).start();
        }
    }

    /**
     * 设置地址栏信息
     */
    private void setAddressInfo(AddressInfor info) {
        // A null address hides the whole address block instead of leaving the previous values.
        if (info != null) {
            nameTxt.setText(info.getName());
            phoneTxt.setText(info.getMobile());
            // Positional format joins area and street with one space, e.g. area "A" and address
            // "B" give "A B".
            addressTxt.setText(String.format("%1$s %2$s", info.getAreaString(), info.getAddress()));
            addressInfoLayout.setVisibility(View.VISIBLE);
        } else {
            addressInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * @param info 设置价格信息
     */
    private void setMultiPrice(GoodsInfo info) {
        // A null detail leaves the price block as it was.
        if (info != null) {
            try {
                rl_lineprice.setData(info.getPriceInfo(), info.getFinalPrize());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置商品信息
     */
    private void setGoodsInfo(List<GoodsInfo.GoodsListBean> beanList) {
        try {
            // An empty or null list only hides the container; old rows stay in it but are not
            // visible. A non-empty list rebuilds every row, and removeAllViews stops a reload from
            // doubling them.
            if (!(beanList == null || beanList.isEmpty())) {
                LayoutInflater inflater = LayoutInflater.from(this);
                ll_goods_info.removeAllViews();
                ll_goods_info.setVisibility(View.VISIBLE);
                for (final GoodsInfo.GoodsListBean goods : beanList) {
                    // Null entries are skipped without leaving a gap.
                    if (goods != null) {
                        // Inflating against the parent but with attach set to false gives the row
                        // the LinearLayout's layout params. The row is added explicitly at the end
                        // of the loop.
                        View goodsView = inflater.inflate(R.layout.item_order_detail, ll_goods_info, false);
                        ImageView imageView = (ImageView) goodsView.findViewById(R.id.imageview);
                        FontTextView priceTxt = (FontTextView) goodsView.findViewById(R.id.price_rmb_txt);
                        FontTextView numTxt = (FontTextView) goodsView.findViewById(R.id.num_txt);
                        // This local nameTxt hides the field of the same name inside the loop.
                        FontTextView nameTxt = (FontTextView) goodsView.findViewById(R.id.name_txt);
                        nameTxt.setText(goods.getGoodsName());
                        priceTxt.setText(goods.getGoodsPrice());
                        // Quantity is prefixed with a multiplication sign, e.g. 2 becomes "×2".
                        numTxt.setText("×" + goods.getBuyNum());
                        String goodsCover = goods.getGoodsCover();
                        if (TextUtils.isEmpty(goodsCover)) {
                            imageView.setVisibility(View.GONE);
                        } else {
                            imageView.setVisibility(View.VISIBLE);
                            // The cover URL is resized to a square imageWidth on each side (65dp
                            // in pixels), then passed through formatUrl before loading.
                            String url = ImageUrlUtils.resizeImageUrlWithMode(goodsCover, imageWidth, imageWidth);
                            String replaceurl = ImageUrlUtils2.formatUrl(url);
                            // DiskCacheStrategy.SOURCE caches the downloaded source data rather
                            // than the resized result.
                            Glide.with(this)
                                    .load(replaceurl)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .placeholder(R.drawable.default_image)
                                    .dontAnimate()
                                    .into(imageView);
                        }

                        // goods is final per iteration, so each row's tap opens the detail page
                        // for its own goods id. Exceptions from the launch are ignored.
                        goodsView.findViewById(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    String catid = goods.getGoodsId();
                                    IntentBuilder.createFromActivity(OrderDetailActivity.this, GoodsDetailActivity.class).putString("goodsId", catid).start();
                                } catch (Exception e) {
                                }
                            }
                        });
                        ll_goods_info.addView(goodsView);
                    }
                }
            } else {
                ll_goods_info.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showContentView(GoodsInfo orderDetail) {
        try {
            // A null detail leaves the whole screen unchanged.
            if (orderDetail != null) {
                // 初始化地址信息模块
                setAddressInfo(orderDetail.getAddress());
                // 初始化订单商品信息
                setGoodsInfo(orderDetail.getGoodsList());
                // 初始化价格信息
                setMultiPrice(orderDetail);
                // 初始化订单状态或支付结果说明文字
                showOrderStatusView(orderDetail);

                String orderStatus = orderDetail.getOrderStatus();

                // Cleared before either branch adds views, so a reload does not stack countdowns
                // or logistics lines.
                logistics_layout.removeAllViews();
                if (!TextUtils.isEmpty(orderStatus)) {
                    // Status "0" is pending payment and shows the countdown. Any other non-empty
                    // status shows logistics, and an empty status adds nothing.
                    if ("0".equals(orderStatus)) {//待支付
                        // 显示订单支付过期时间
                        showOrderExpireTime(orderDetail);
                    } else {
                        // 设置订单物流信息
                        setLogisticsInfo(orderDetail);
                    }
                }

                // Hidden when nothing was added, e.g. status "0" with an empty expire time, or no
                // express lines.
                if (logistics_layout.getChildCount() == 0) {
                    logistics_layout.setVisibility(View.GONE);
                } else {
                    logistics_layout.setVisibility(View.VISIBLE);
                }
                // 底部按钮区域信息初始化
                showBottomView(orderDetail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 底部操作按钮区域初始化
     */
    private void showBottomView(GoodsInfo orderDetail) {
        try {
            // Everything is reset to GONE first, so a reload with fewer flags does not leave stale
            // buttons showing.
            lineBottom.setVisibility(View.GONE);
            cancelOrderLayout.setVisibility(View.GONE);
            cancelOrderTxt.setVisibility(View.GONE);
            cancelOrderBtn.setVisibility(View.GONE);
            payTxt.setVisibility(View.GONE);
            String showCancelBtn = orderDetail.getShowCancelBtn();
            String showPayBtn = orderDetail.getShowPayBtn();
            // Cases: cancel "1" and pay "1" show cancelOrderBtn and payTxt. Only cancel "1" shows
            // cancelOrderTxt. Only pay "1" shows payTxt. Neither leaves the bar and separator
            // hidden.
            if ((!TextUtils.isEmpty(showCancelBtn) && "1".equals(showCancelBtn))
                    || (!TextUtils.isEmpty(showPayBtn) && "1".equals(showPayBtn))) {
                lineBottom.setVisibility(View.VISIBLE);
                cancelOrderLayout.setVisibility(View.VISIBLE);
                if ("1".equals(showCancelBtn)) {
                    if ("1".equals(showPayBtn)) {
                        cancelOrderBtn.setVisibility(View.VISIBLE);
                    } else {
                        cancelOrderTxt.setVisibility(View.VISIBLE);
                    }
                }
                if ("1".equals(showPayBtn)) {
                    payTxt.setVisibility(View.VISIBLE);
                }
            }
            // The order number and submit time fill placeholders in the string resources.
            orderNumTxt.setText(getResources().getString(R.string.order_num, orderDetail.getOrderNo()));
            submitTimeTxt.setText(getResources().getString(R.string.submit_time, orderDetail.getOrderTime()));
            // The customer-service link is shown only when the order carries a URL.
            if (!TextUtils.isEmpty(orderDetail.getCustomerUrl()))
                customer_service_txt.setVisibility(View.VISIBLE);
            else
                customer_service_txt.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new countdown view is inflated on every call, and any earlier timer is stopped so two
     * never run at once. It is inflated without a parent and attached only if an expire time
     * exists.
     */
    private void showOrderExpireTime(GoodsInfo orderDetail) {
        try {
            if (easyCountDownTextureView != null) {
                easyCountDownTextureView.stop();
            }
            LayoutInflater inflater = LayoutInflater.from(this);
            View expireTimeView = inflater.inflate(R.layout.item_order_expiretime, null);
            easyCountDownTextureView = (EasyCountDownTextureView) expireTimeView.findViewById(R.id.countDown);
            easyCountDownTextureView.setEasyCountDownListener(new EasyCountDownTextureView.EasyCountDownListener() {
                @Override
                public void onCountDownStart() {

                }

                @Override
                public void onCountDownStop(long l) {

                }

                @Override
                public void onCountDownTimeError() {

                }

                @Override
                public void onCountDownCompleted() {
                    // When the time runs out the order is reloaded, so the screen picks up the
                    // status that follows expiry.
                    getOrderDetail();
                }
            });

            // expireTime is taken as a total number of seconds. A non-numeric value throws, the
            // catch swallows it, and no countdown is added.
            String seconds = orderDetail.getExpireTime();
            if (!TextUtils.isEmpty(seconds)) {
                long time = Long.decode(seconds);
                // Splits the seconds into h/m/s, e.g. 3725 gives hour 1, minute (3725-3600)/60 =
                // 2, second 3725-3600-120 = 5.
                int hour = (int) (time / 3600);
                int minute = (int) ((time - hour * 3600L) / 60);
                int second = (int) ((time - hour * 3600L - minute * 60L) / 1);
                easyCountDownTextureView.setTimeHour(hour);
                easyCountDownTextureView.setTimeMinute(minute);
                easyCountDownTextureView.setTimeSecond(second);
                easyCountDownTextureView.start();
                // The countdown joins the logistics container only after it has started, and only
                // when an expire time was given.
                logistics_layout.addView(expireTimeView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示订单状态或支付结果说明文字
     */
    private void showOrderStatusView(GoodsInfo orderDetail) {
        try {
            // The status block is made visible whenever a detail arrives, even if it has no status
            // info.
            orderStateLayout.setVisibility(View.VISIBLE);
            GoodsInfo.OrderStatusInfoBean orderStatusInfoBean = orderDetail.getOrderStatusInfo();
            if (orderStatusInfoBean != null) {
                String icon = orderStatusInfoBean.getIcon();
                // A remote icon URL takes priority. Otherwise status "0" gets the awaiting icon,
                // and every other non-empty status gets the success icon. An empty status leaves
                // payIcon unchanged.
                if (!TextUtils.isEmpty(icon)) {
                    Glide.with(this)
                            .load(icon)
                            .dontAnimate()
                            .into(payIcon);
                } else {
                    String orderStatus = orderDetail.getOrderStatus();
                    if (!TextUtils.isEmpty(orderStatus)) {
                        int iconId;
                        if ("4".equals(orderStatus)
                                || "5".equals(orderStatus)
                                || "6".equals(orderStatus)
                                ) {
                            iconId = R.drawable.ic_pay_success;
                        } else if ("0".equals(orderStatus)) {//待支付
                            iconId = R.drawable.ic_pay_await;
                        } else {
                            iconId = R.drawable.ic_pay_success;
                        }
                        payIcon.setBackgroundResource(iconId);
                    }
                }
                List<GoodsInfo.FinalPrizeBean.ItemValueBean> text = orderStatusInfoBean.getText();
                if (text != null && text.size() > 0) {
                    List<TextSpan> spans = new ArrayList<>();
                    for (GoodsInfo.FinalPrizeBean.ItemValueBean b : text) {
                        // Size defaults to 14 and colour to bg_6 when absent. A malformed size or
                        // colour throws, which abandons the rest of the banner.
                        int fontSize = TextUtils.isEmpty(b.getSize()) ? 14 : Integer.parseInt(b.getSize());
                        int color;
                        if (TextUtils.isEmpty(b.getColor())) {
                            color = SBApplication.getInstance().getResources().getColor(R.color.bg_6);
                        } else {
                            color = Color.parseColor(b.getColor());
                        }
                        TextSpan span = new TextSpan.Builder(b.getContent())
                                .textSize(fontSize)
                                .textColor(color).build();
                        spans.add(span);
                    }
                    // The banner text is replaced only when at least one span was built, otherwise
                    // the previous text stays.
                    if (spans != null && spans.size() > 0) {
                        paySuccessTxt.setText(Trestle.format(spans));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置订单物流信息
     */
    private void setLogisticsInfo(GoodsInfo orderDetail) {
        try {
            // express is a list of lines, each line a list of styled pieces. Each non-empty line
            // becomes one FontTextView.
            List<List<GoodsInfo.FinalPrizeBean.ItemValueBean>> express = orderDetail.getExpress();
            if (express != null && express.size() > 0) {
                for (int i = 0; i < express.size(); i++) {
                    List<GoodsInfo.FinalPrizeBean.ItemValueBean> beans = express.get(i);
                    if (beans != null && beans.size() > 0) {
                        List<TextSpan> spans = new ArrayList<>();
                        FontTextView logisticsView = new FontTextView(this);
                        for (GoodsInfo.FinalPrizeBean.ItemValueBean b : beans) {
                            int fontSize = TextUtils.isEmpty(b.getSize()) ? 14 : Integer.parseInt(b.getSize());
                            int color;
                            if (TextUtils.isEmpty(b.getColor())) {
                                color = SBApplication.getInstance().getResources().getColor(R.color.bg_6);
                            } else {
                                color = Color.parseColor(b.getColor());
                            }
                            TextSpan span = new TextSpan.Builder(b.getContent())
                                    .textSize(fontSize)
                                    .textColor(color).build();
                            spans.add(span);
                        }
                        if (spans != null && spans.size() > 0) {
                            logisticsView.setText(Trestle.format(spans));
                        }
                        logistics_layout.addView(logisticsView);
                        // A single line is centred, while several lines are left-aligned so they
                        // read as a list.
                        if (express.size() == 1) {
                            logisticsView.setGravity(Gravity.CENTER);
                        } else {
                            logisticsView.setGravity(Gravity.LEFT);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOrderList(String status, String msg, OrderListInfo mBeanList) {
    }

    @Override
    public void onOrderInfo(String errorCode, String msg, GoodsInfo orderDetail) {
        try {
            // The load page is dismissed before checking the code, so a failure still shows the
            // content area under the toast.
            showContent();
            // "10000" is the success code. Any other code shows the server message and leaves the
            // last rendered order in place.
            if ("10000".equals(errorCode)) {
                if (orderDetail != null) {
                    // Cached so the customer-service tap can read its URL later.
                    mGoodsInfo = orderDetail;
                    showContentView(orderDetail);
                }
            } else {
                toastor.showToast(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOrderCancel(String errorCode, String msg, GoodsInfo orderDetail) {
        // Matches the showLoading in onCancelOrderClick. On success the whole detail is reloaded,
        // so the status and bottom bar reflect the cancellation.
        hideLoading();
        try {
            if ("10000".equals(errorCode)) {
                getOrderDetail();
            } else {
                toastor.showToast(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its completion callback cannot start a load for a destroyed activity.
        super.onDestroy();
        if (easyCountDownTextureView != null) {
            easyCountDownTextureView.stop();
        }
    }
}
