/*
 * Shows one shopping order, loaded by order number, and offers the actions its status allows. Each
 * resume calls getOrderDetail, which asks OrderShoppingPresenter for the order. The presenter
 * answers through the view callbacks, and onOrderInfo stores the result in mGoodsInfo before
 * showContentView fills the address, goods rows, status area and footer. Status "0" adds a
 * countdown that reloads the order when it ends, and statuses "0" and "1" start a delayed poll of
 * the payment status that reloads once the poll reports "4". Cancelling, confirming receipt and
 * calling service go through the presenter or mBaseDialog, and onDestroy stops the countdown and
 * any pending poll.
 */
package com.bridarex.shopping.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.modelex.GoodsInfo;
import com.bridarex.modelex.OrderPayInfo;
import com.bridarex.shopping.http.OrderShoppingContract;
import com.bridarex.shopping.http.OrderShoppingPresenter;
import com.bridarex.shopping.model.NormalGoodsInfo;
import com.bridarex.shopping.model.NormalOrderListInfo;
import com.bridarex.shopping.model.SpecBean;
import com.bridarex.shopping.view.MultiLinePrice;
import com.bridarex.utils.LinkRouter;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.EasyCountDownTextureView;
import com.calvorix.view.roundview.RoundTextView;
import com.calvorix.view.span.TextSpan;
import com.calvorix.view.span.Trestle;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.common.utils.ScreenUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.location.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类名称：订单详情页面
 * 类描述:用于显示后的信息和查看物流
 */

public class OrderDetailActivityNEW extends BaseActivity implements OrderShoppingContract.OrderShoppingListView, OrderShoppingContract.ShortOrderStatusView {
    private static final String TAG = OrderDetailActivityNEW.class.getSimpleName();
    /**
     * Created in initPresenter with this activity as both of its view callbacks. Every request of
     * the screen goes through it, and its answers arrive in the on... callbacks below.
     */
    private OrderShoppingPresenter mShoppingPresenter;
    @Bind(R.id.name_txt)
    TextView nameTxt;
    @Bind(R.id.phone_txt)
    TextView phoneTxt;
    @Bind(R.id.address_txt)
    TextView addressTxt;
    @Bind(R.id.address_info_layout)
    RelativeLayout addressInfoLayout;//地址信息
    @Bind(R.id.customer_service_txt)
    TextView customer_service_txt;//客服
    @Bind(R.id.order_action_layout)
    RelativeLayout orderActionLayout;//订单操作
    @Bind(R.id.right_order_action)
    TextView rightActionBtn;//操作按钮1(右侧)
    @Bind(R.id.center_order_action)
    TextView centerActionBtn;//操作按钮2(中间)
    @Bind(R.id.btn_one_order)
    TextView oneActionBtn;//操作按钮3(仅一个按钮)
    @Bind(R.id.order_state_txt)
    TextView mStateTxt;//状态值
    @Bind(R.id.order_status_icon)
    ImageView mIVStatusIcon;//状态值

    @Bind(R.id.rl_lineprice)
    MultiLinePrice rl_lineprice;//多行文本



    @Bind(R.id.ll_goods_info)
    LinearLayout ll_goods_info;//商品信息
    @Bind(R.id.order_state_layout)
    LinearLayout orderStateLayout;
    @Bind(R.id.countdown_layout)
    LinearLayout countdown_layout;//倒计时


    @Bind(R.id.order_num_txt)
    TextView orderNumTxt;
    @Bind(R.id.order_remark_txt)
    TextView orderRemarkTxt;
    @Bind(R.id.submit_time_txt)
    TextView submitTimeTxt;
    @Bind(R.id.clone_info_txt)
    TextView cloneInfoTxt;
    @Bind(R.id.order_status_txt)
    TextView orderStatusTxt;
    @Bind(R.id.order_status_des_txt)
    TextView orderStatusDesTxt;
    @Bind(R.id.line_bottom)
    View lineBottom;

    /**
     * Replaced by each showOrderExpireTime call and null until the first status "0" is shown. It
     * is stopped before each reload, when a non-"0" status is drawn, and in onDestroy.
     */
    private EasyCountDownTextureView easyCountDownTextureView;//仅支付前操作
    /**
     * Read from the launch extras under "orderNo" in initPresenter. It is used for every presenter
     * call and passed on to the repay and logistics screens.
     */
    private String orderNo;
    /**
     * Counts payment status polls since the last reset in showOrderStatusView. mQueryRunnable
     * sends a query only while this is at most 5.
     */
    private int queryCount = 0;

    /**
     * Last order payload that came with a "10000" code. onOrderInfo sets it before rendering, and
     * setGoodsInfo, showOrderStatusView and the call dialog read it, so it must be set before
     * those run.
     */
    private NormalGoodsInfo mGoodsInfo;
    /**
     * Refers to the refund view of the last goods row built by setGoodsInfo, since each row
     * overwrites it.
     */
    private RoundTextView order_inreturn_txt;

    private final int imageWidth = ScreenUtils.dp2px(65.0F);

    /**
     * Sets the layout and title, wires the presenter and the message receiver, and hides the
     * action bar until a status is drawn. Loading the order is left to onResume, which runs after
     * onCreate. Any exception is printed and the rest of the block is skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_order_detail_new);
            mTitleHeaderBar.setTitle("订单详情");
            initPresenter();
            initHandlerMessage();
            orderActionLayout.setVisibility(View.GONE);
            // The customer service string goes through Html.fromHtml, so markup in that resource
            // is rendered as styled text.
            customer_service_txt.setText(Html.fromHtml(getResources().getString(R.string.customer_service)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers this activity as both the list view and the short status view of the presenter,
     * then reads the order number from actMSG.
     */
    private void initPresenter() {
        try {
            mShoppingPresenter = new OrderShoppingPresenter(this);
            mShoppingPresenter.setOrderShoppingListView((OrderShoppingContract.OrderShoppingListView) this);
            mShoppingPresenter.setShortOrderStatusView((OrderShoppingContract.ShortOrderStatusView) this);
            orderNo = actMSG.getString("orderNo");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens for "OrderListNotice" messages with a receiver keyed by this activity's toString. A
     * message whose value is empty or "ApplySuccess" is only logged, and the receiver changes no
     * state on this screen.
     */
    private void initHandlerMessage() {
        MessageCenter.register("OrderListNotice", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> messages, Bundle msg) {
                if (msg != null) {
                    String update = msg.getString("OrderListNotice", "");
                    AppLogger.d("OrderDetail", "onMessage   update: " + update);
                    if (TextUtils.isEmpty(update) ||
                            update.equals("ApplySuccess")) {
                        AppLogger.d("OrderDetail", "onMessage   APPLYSUCCESS: ");
                    }
                }
            }
        });
    }

    /**
     * Stops a running countdown first, since the reload builds a new one if the status is still
     * "0". It then shows the loading page and asks the presenter for the order, whose answer
     * arrives in onOrderInfo. It is called from onResume, after a cancel or receipt confirmation,
     * when the countdown completes and when polling reports "4".
     */
    private void getOrderDetail() {
        try {
            if (easyCountDownTextureView != null) {
                easyCountDownTextureView.stop();//如果在倒计时，则停止
            }
            if (mShoppingPresenter != null) {
                showLoadPage();
                mShoppingPresenter.getOrderInfo(orderNo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads on every resume, so returning from the repay, logistics or goods screens shows the
     * current state. The request starts before super.onResume runs.
     */
    @Override
    protected void onResume() {
        getOrderDetail();
        super.onResume();
    }

    /**
     * Offers to dial the service number of the loaded order. Nothing opens if a dialog is already
     * showing or the number is empty. Both buttons dismiss and clear mBaseDialog so the next tap
     * can build a new dialog.
     */
    @OnClick(R.id.customer_service_txt)
    void onCustomerServiceListener() {
        final String tel = mGoodsInfo.getServiceTel();
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            if (!TextUtils.isEmpty(tel)) {
                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
                builder.setTextColor(getResources().getColor(R.color.font_2)).setTitleVisible(true).setCancelable(false).setCanceledOnTouchOutside(false).setWidthRatio(0.8f).setMessage(tel)
                        .setTitle("是否要拨打电话？")
                        .setTextSize(15)
                        .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mBaseDialog != null) {
                                    mBaseDialog.dismiss();
                                    mBaseDialog = null;
                                }
                            }
                        }).setPositiveButton("拨号", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBaseDialog != null) {
                            mBaseDialog.dismiss();
                            mBaseDialog = null;
                        }

                        // ACTION_CALL dials directly and needs the call permission. A
                        // SecurityException, or a missing app to handle the intent, is caught and
                        // answered with a toast about the permission.
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            if (intent != null) {
                                intent.setData(Uri.parse("tel:" + tel));
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            toastor.showToast("拨打电话授权失败，请在设置中手动开启");
                        }
                    }
                });
                // The shown dialog is kept in mBaseDialog, which the guard above checks so dialogs
                // do not stack.
                mBaseDialog = builder.show();
            }
        }
    }

    /**
     * 地址信息
     */
    private void setAddressInfo(NormalGoodsInfo.AddressBean addressInfo) {
        // A null address hides the whole address block. Otherwise the name goes through the
        // order_address_user_name format string, and area and street are joined with one space,
        // e.g. area "A" and address "B 12" give "A B 12".
        if (addressInfo != null) {
            nameTxt.setText(getString(R.string.order_address_user_name, addressInfo.getName()));
            phoneTxt.setText(addressInfo.getMobile());
            addressTxt.setText(String.format("%1$s %2$s"
                    , addressInfo.getAreaString()
                    , addressInfo.getAddress()));
            addressInfoLayout.setVisibility(View.VISIBLE);
        } else {
            addressInfoLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 商品列表
     */
    private void setGoodsInfo(final List<NormalGoodsInfo.GoodsListBean> datas) {
        // Any exception inside the loop ends it, and rows already added stay in place. The catch
        // only prints the exception.
        try {
            if (datas != null && !datas.isEmpty()) {
                LayoutInflater inflater = LayoutInflater.from(this);
                // Clearing first keeps rows from piling up, since every resume and refresh calls
                // this again with the full list.
                ll_goods_info.removeAllViews();
                ll_goods_info.setVisibility(View.VISIBLE);
                for (int index = 0; index <= datas.size() - 1; index++) {
                    final NormalGoodsInfo.GoodsListBean goods = datas.get(index);
                    if (goods != null) {
                        // Inflated with attachToRoot false, so the row gets layout params from
                        // ll_goods_info but is added only at the end, after all its views are
                        // filled.
                        View mRootView = inflater.inflate(R.layout.item_order_detail_new, ll_goods_info, false);
                        //图片
                        ImageView imageView = (ImageView) mRootView.findViewById(R.id.imageview);
                        Glide.with(this)
                                .load(goods.getGoodsCover())
                                .placeholder(R.drawable.default_image)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(imageView);

                        //名称
                        TextView nameText = (TextView) mRootView.findViewById(R.id.name_txt);
                        nameText.setText(goods.getGoodsName());//商品名称

                        //价格
                        TextView price = (TextView) mRootView.findViewById(R.id.price_rmb_txt);
                        // A price that already carries the yuan sign is shown as is. Otherwise the
                        // sign and a space are put in front, e.g. "99.00" becomes "￥ 99.00".
                        if (goods.getGoodsPrice().contains("￥")) {
                            price.setText(String.format("%1$s", goods.getGoodsPrice()));
                        } else {
                            price.setText(String.format("￥ %1$s", goods.getGoodsPrice()));
                        }

                        //数量
                        TextView order_num_txt = (TextView) mRootView.findViewById(R.id.order_num_txt);
                        order_num_txt.setText(String.format("x %1$s", goods.getBuyNum()));

                        //申请退款
                        order_inreturn_txt = (RoundTextView) mRootView.findViewById(R.id.order_inreturn_txt);
                        AppLogger.d("OrderDetail", "getBackStatus : "+goods.getBackStatus() + "  CanReturn :\u3000"+mGoodsInfo.getCanReturn());
                        // A back status of "-1" together with the order's can-return flag "1"
                        // shows a padded refund button that opens the goods link through
                        // LinkRouter. Any other back status shows the first returns status text
                        // instead, with no stroke and no side padding, or hides the view when that
                        // text is missing.
                        if(goods.getBackStatus().equals("-1")){//可以申请退款
                            if(mGoodsInfo.getCanReturn().equals("1")){//订单可以退款
                                order_inreturn_txt.setText("申请退款");
                                order_inreturn_txt.setPadding(DensityUtils.dip2px(this, 10.0f), DensityUtils.dip2px(this, 5.0f), DensityUtils.dip2px(this, 10.0f), DensityUtils.dip2px(this, 5.0f));
                                order_inreturn_txt.setVisibility(View.VISIBLE);

                                order_inreturn_txt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if(goods!= null&&goods.getLink()!=null){
                                            LinkRouter.openLink(goods.getLink(),OrderDetailActivityNEW.this,-1);
                                        }
                                    }
                                });

                            }else{
                                order_inreturn_txt.setVisibility(View.GONE);
                            }
                        }else{
                            if (goods.getReturnsStatus()!=null&&  goods.getReturnsStatus() != null && goods.getReturnsStatus().getText() != null && goods.getReturnsStatus().getText().get(0)!=null) {
                                order_inreturn_txt.setVisibility(View.VISIBLE);
                                order_inreturn_txt.setPadding(DensityUtils.dip2px(this, 0.0f), DensityUtils.dip2px(this, 5.0f), DensityUtils.dip2px(this, 0.0f), DensityUtils.dip2px(this, 5.0f));
                                order_inreturn_txt.getDelegate().setStrokeWidth(0);
                                order_inreturn_txt.setText(goods.getReturnsStatus().getText().get(0).getContent());//退款状态
                            }else{
                                order_inreturn_txt.setVisibility(View.GONE);
                            }
                        }

                        //邮费
                        TextView rareAmountTxt = (TextView) mRootView.findViewById(R.id.order_rare_amount);
                        //商品描述
                        TextView order_des_txt = (TextView) mRootView.findViewById(R.id.order_des_txt);
                        // Freight is read from the order, not from the row, so every row shows the
                        // first content of the first freight entry. The text keeps the layout's
                        // default when that chain is missing or empty.
                        List<NormalGoodsInfo.PriceInfoBean> freight = mGoodsInfo.getFreight();
                        if (freight != null && freight.size() > 0 && freight.get(0) != null && freight.get(0).getItemValue() != null && freight.get(0).getItemValue().size() > 0 && freight.get(0).getItemValue().get(0) != null) {
                            String freightStr = freight.get(0).getItemValue().get(0).getContent();
                            if (!TextUtils.isEmpty(freightStr)) {
                                rareAmountTxt.setText(freightStr);
                            }
                        }
                        String shopDescription = "";
                        // Spec values are joined with " ，" and the text is cut at the last
                        // separator, e.g. values "Red" and "XL" give "Red ，XL ，" and then "Red
                        // ，XL". With no specs the text stays empty.
                        if (mGoodsInfo.getGoodsList() != null && mGoodsInfo.getGoodsList().size() > 0 && mGoodsInfo.getGoodsList().get(0) != null) {
                            List<SpecBean> spec = goods.getSpec();
                            if (spec != null) {
                                for (int j = 0; j < spec.size(); j++) {
                                    shopDescription += spec.get(j).getAttrValue() + " ，";
                                }
                                if (shopDescription != null && shopDescription.contains(" ，")) {
                                    shopDescription = shopDescription.substring(0, shopDescription.lastIndexOf(" ，"));
                                }

                            }
                        }
                        order_des_txt.setText(shopDescription);
                        TextView order_total_goods_amount = (TextView) mRootView.findViewById(R.id.order_total_goods_amount);//总价数量
                        // Counts rows, not bought units, and repeats on each row, so three rows
                        // show 3 whatever their buy numbers are.
                        order_total_goods_amount.setText(String.format(" 共计%d件商品", datas.size()));

                        TextView totalPriceTxtView = (TextView) mRootView.findViewById(R.id.order_total_price);
                        // The total comes from the first item of the first final prize entry.
                        // Whether it is shown raw or wrapped in total_price_des depends on whether
                        // this row's price already carries the yuan sign.
                        if (goods.getGoodsPrice().contains("￥")) {
                            totalPriceTxtView.setText(String.format("%1$s", mGoodsInfo.getFinalPrize().get(0).getItemValue().get(0).getContent()));
                        } else {
                            totalPriceTxtView.setText(getString(R.string.total_price_des, mGoodsInfo.getFinalPrize().get(0).getItemValue().get(0).getContent()));
                        }


                        // Tapping the row body opens the goods detail screen for this goods id.
                        // Any failure there is swallowed.
                        mRootView.findViewById(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    String goodsid = goods.getGoodsId();
                                    IntentBuilder.with(OrderDetailActivityNEW.this, GoodsDetailActivityNEW.class)
                                            .putExtra("goodsId", goodsid).start();
                                } catch (Exception e) {

                                }

                            }
                        });
                        ll_goods_info.addView(mRootView);
                    }
                }
            } else {
                // A null or empty list hides the goods block.
                ll_goods_info.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders in a fixed order: address, goods, status, then footer. The countdown is torn down
     * afterwards when the status is not "0", which covers an order that left status "0" between
     * refreshes. That check reads mGoodsInfo, which onOrderInfo sets to this same object just
     * before.
     */
    private void showContentView(NormalGoodsInfo info) {
        if (info != null) {
            try {
                setAddressInfo(info.getAddress());
                setGoodsInfo(info.getGoodsList());
                showOrderStatusView(info);
                showBottomView(info);
                if (easyCountDownTextureView != null && !mGoodsInfo.getOrderStatus().equals("0")) {
                    easyCountDownTextureView.stop();//停止
                    countdown_layout.removeAllViews();
                    countdown_layout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fills the footer lines from the order. The status line takes the first text of the order
     * status info. If that step or an earlier one throws, the later lines (close info, remark and
     * service visibility) are not updated.
     */
    private void showBottomView(final NormalGoodsInfo info) {
       /*
            订单编号  line_bottom、order_num_txt
            下单时间 submit_time_txt
            订单状态  order_status_txt
            关闭信息  clone_info_txt
            留言：    order_remark_txt
        */

        try {
            lineBottom.setVisibility(View.GONE);//下边线不显示
            //订单编号
            orderNumTxt.setText(getResources().getString(R.string.order_num, info.getOrderNo()));//订单编号
            //下单时间 submit_time_txt
            submitTimeTxt.setText(getResources().getString(R.string.submit_time, info.getOrderTime()));
            //订单状态  order_status_txt
            orderStatusTxt.setText(getResources().getString(R.string.order_status, info.getOrderStatusInfo().getText().get(0).getContent()));
            //关闭信息  clone_info_txt
            if(TextUtils.isEmpty(info.getOrderCloseInfo())){
                // An empty close info hides its line. Otherwise the line is shown through the
                // close_info format string.
                cloneInfoTxt.setVisibility(View.GONE);
            }else{
                cloneInfoTxt.setVisibility(View.VISIBLE);
                cloneInfoTxt.setText(getString(R.string.close_info,info.getOrderCloseInfo()));
            }
            //留言：    order_remark_txt
            String leaveMessage = info.getLeaveMessage();
            // The remark line always shows. With no message it formats an empty string into the
            // same template.
            if (!TextUtils.isEmpty(leaveMessage)) {
                orderRemarkTxt.setText(getResources().getString(R.string.order_remark, leaveMessage));
            } else {
                orderRemarkTxt.setText(getResources().getString(R.string.order_remark, ""));
            }
            // The service text shows only when the order has a service number.
            if (!TextUtils.isEmpty(info.getServiceTel())) {
                customer_service_txt.setVisibility(View.VISIBLE);
            } else {
                customer_service_txt.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a fresh countdown view from the order's remaining seconds and puts it in
     * countdown_layout, replacing any earlier one. When the countdown completes it reloads the
     * order, so the new status replaces the payment buttons.
     */
    private void showOrderExpireTime(final NormalGoodsInfo info) {
        //订单倒计时
        try {
            if (easyCountDownTextureView != null) {
                easyCountDownTextureView.stop();//如果在倒计时，则停止
            }
            LayoutInflater inflater = LayoutInflater.from(OrderDetailActivityNEW.this);
            // Inflated without a parent because it is added to countdown_layout only when an
            // expire time is present. With an empty expire time the view is built but never shown,
            // and easyCountDownTextureView still refers to it.
            View rootView = inflater.inflate(R.layout.item_order_expiretime, null);
            easyCountDownTextureView = (EasyCountDownTextureView) rootView.findViewById(R.id.countDown);
            easyCountDownTextureView.setEasyCountDownListener(new EasyCountDownTextureView.EasyCountDownListener() {
                @Override
                public void onCountDownStart() {
                }

                @Override
                public void onCountDownTimeError() {

                }

                @Override
                public void onCountDownStop(long countDownRemainingTime) {
                }

                @Override
                public void onCountDownCompleted() {
                    getOrderDetail();
                }
            });
            String expireTime = info.getExpireTime();
            if (!TextUtils.isEmpty(expireTime)) {
                // Long.decode reads plain decimal, and also hex with 0x or # and octal with a
                // leading zero. The seconds are then split into fields, e.g. 3725 gives hour 1,
                // minute (3725 - 3600) / 60 = 2 and second 3725 - 3600 - 120 = 5.
                long remainingSeconds = Long.decode(expireTime);
                int hour = (int) (remainingSeconds / 3600L);
                int minute = (int) ((remainingSeconds - hour * 3600L) / 60L);
                int second = (int) ((remainingSeconds - 3600L * hour - 60L * minute) / 1L);
                easyCountDownTextureView.setTimeHour(hour);
                easyCountDownTextureView.setTimeMinute(minute);
                easyCountDownTextureView.setTimeSecond(second);
                easyCountDownTextureView.start();
                // Removing old children first keeps a single countdown in the layout across
                // refreshes.
                if (countdown_layout.getChildCount() > 0) {
                    countdown_layout.removeAllViews();
                }
                countdown_layout.addView(rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the action bar for the order status, then the status icon and the styled status text.
     * Each branch sets only the views it names, so views a branch does not touch keep the
     * visibility and listeners of an earlier refresh.
     */
    private void showOrderStatusView(final NormalGoodsInfo info) {
        try {
            orderStateLayout.setVisibility(View.VISIBLE);// 状态
            switch (info.getOrderStatus()) {
                case "0"://待付款
                    orderActionLayout.setVisibility(View.VISIBLE);
                    rightActionBtn.setVisibility(View.VISIBLE);
                    centerActionBtn.setVisibility(View.VISIBLE);
                    centerActionBtn.setText(getString(R.string.cancel_order));//取消订单
                    rightActionBtn.setText(getString(R.string.pay_order));//支付订单
                    // Cancelling needs confirmation in a dialog. The positive button shows loading
                    // and asks the presenter to cancel, and onOrderCancel reloads on a "10000"
                    // answer.
                    centerActionBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mBaseDialog == null || !mBaseDialog.isShowing()) {
                                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(OrderDetailActivityNEW.this);
                                builder.setTextColor(getResources().getColor(R.color.font_2)).setTitleVisible(true)
                                        .setCancelable(false).setCanceledOnTouchOutside(false)
                                        .setWidthRatio(0.8f)
                                        .setTitle("取消订单")
                                        .setMessage("是否取消该订单？")
                                        .setTextSize(15)
                                        .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (mBaseDialog != null) {
                                                    mBaseDialog.dismiss();
                                                    mBaseDialog = null;
                                                }
                                            }
                                        })
                                        .setPositiveButton("取消订单", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showLoading();
                                                mShoppingPresenter.cancelOrder(orderNo);
                                                if (mBaseDialog != null) {
                                                    mBaseDialog.dismiss();
                                                    mBaseDialog = null;
                                                }
                                            }
                                        });
                                mBaseDialog = builder.show();
                            }
                        }
                    });
                    rightActionBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//点击支付
                            // ClickUtils.isFastClick filters quick repeat taps, so the repay
                            // screen is not opened twice.
                            if (!ClickUtils.isFastClick()) {
                                IntentBuilder.with(OrderDetailActivityNEW.this, OrderRepayActivity.class)
                                        .putExtra("orderNo", orderNo).start();
                            }
                        }
                    });

                    // The countdown layout shows only if showOrderExpireTime added a view, which
                    // needs a non-empty expire time.
                    showOrderExpireTime(info);
                    if (countdown_layout.getChildCount() == 0) {
                        countdown_layout.setVisibility(View.GONE);
                    } else {
                        countdown_layout.setVisibility(View.VISIBLE);
                    }
                    // Resetting the counter before polling gives each refresh up to five payment
                    // status queries.
                    queryCount = 0;
                    queryPayedStatus();
                    break;
                // Status "1" hides the action bar and starts the payment polling.
                case "1":
                    orderActionLayout.setVisibility(View.GONE);
                    queryCount = 0;
                    queryPayedStatus();
                    break;
                // Status "2" removes any countdown and hides its layout while keeping its space.
                case "2":
                    orderActionLayout.setVisibility(View.GONE);
                    if (countdown_layout.getChildCount() > 0) {
                        countdown_layout.removeAllViews();
                    }
                    countdown_layout.setVisibility(View.INVISIBLE);
                    break;
                case "3":
                    orderActionLayout.setVisibility(View.GONE);
                    break;
                // Status "4" offers a single refund button only when the order's can-return flag
                // is "1". The button opens the link of the first goods row.
                case "4":
                    rightActionBtn.setVisibility(View.GONE);
                    centerActionBtn.setVisibility(View.GONE);
                    if(mGoodsInfo.getCanReturn().equals("1")){//如果可以申请退款则显示
                        orderActionLayout.setVisibility(View.VISIBLE);
                        oneActionBtn.setVisibility(View.VISIBLE);
                        oneActionBtn.setText("申请退款");
                        oneActionBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(info!= null&&info.getGoodsList()!=null&&info.getGoodsList().size()>0&&info.getGoodsList().get(0)!=null&&info.getGoodsList().get(0).getLink()!=null){
                                    LinkRouter.openLink(info.getGoodsList().get(0).getLink(), OrderDetailActivityNEW.this, -1);
                                }
                            }
                        });
                    }else {
                        orderActionLayout.setVisibility(View.GONE);
                        oneActionBtn.setVisibility(View.GONE);
                    }
                    break;
                // Status "5" offers logistics and receipt confirmation. Confirmation goes straight
                // to the presenter without a dialog, and onConfirmReceiptOrder reloads on success.
                case "5":
                    orderActionLayout.setVisibility(View.VISIBLE);
                    centerActionBtn.setVisibility(View.VISIBLE);
                    centerActionBtn.setText("查看物流");
                    centerActionBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentBuilder.with(OrderDetailActivityNEW.this, LogisticsDetailActivity.class)
                                    .putExtra("orderNo", orderNo).start();
                        }
                    });
                    rightActionBtn.setVisibility(View.VISIBLE);
                    rightActionBtn.setText("确认收货");
                    rightActionBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//确认收货
                            mShoppingPresenter.confirmReceiptOrder(orderNo);
                        }
                    });
                    // If any goods row has a back status other than "-1", the confirm button
                    // becomes INVISIBLE and keeps its space, so the logistics button does not
                    // move. The loop stops at the first such row.
                    if (mGoodsInfo.getGoodsList() != null && mGoodsInfo.getGoodsList().size() > 0) {
                        int length = mGoodsInfo.getGoodsList().size();
                        for (int j = 0; j < length; j++) {
                            if(!mGoodsInfo.getGoodsList().get(j).getBackStatus().equals("-1")){
                                rightActionBtn.setVisibility(View.INVISIBLE);
                                break;
                            }
                        }
                    }
                    break;
                // Statuses "6" and "7" both show one logistics button. Any other status leaves the
                // action bar as it was.
                case "6":
                    orderActionLayout.setVisibility(View.VISIBLE);
                    rightActionBtn.setVisibility(View.GONE);
                    centerActionBtn.setVisibility(View.GONE);
                    oneActionBtn.setVisibility(View.VISIBLE);
                    oneActionBtn.setText("查看物流");
                    oneActionBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentBuilder.with(OrderDetailActivityNEW.this, LogisticsDetailActivity.class)
                                    .putExtra("orderNo", orderNo).start();
                        }
                    });
                    break;
                case "7":
                    orderActionLayout.setVisibility(View.VISIBLE);
                    rightActionBtn.setVisibility(View.GONE);
                    centerActionBtn.setVisibility(View.GONE);
                    oneActionBtn.setVisibility(View.VISIBLE);
                    oneActionBtn.setText("查看物流");
                    oneActionBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentBuilder.with(OrderDetailActivityNEW.this, LogisticsDetailActivity.class)
                                    .putExtra("orderNo", orderNo).start();
                        }
                    });
                    break;
                default:
                    break;
            }

            String status = info.getOrderStatus();
            NormalGoodsInfo.OrderStatusInfoBean orderStatusInfo = info.getOrderStatusInfo();
            // Without an icon URL a built-in drawable is used: ic_pay_await for status "0" and
            // ic_pay_success for every other non-empty status. With a URL, Glide loads the icon
            // without animation.
            if (orderStatusInfo != null) {
                String statusUrl = orderStatusInfo.getIcon();
                if (TextUtils.isEmpty(statusUrl)) {
                    if (!TextUtils.isEmpty(status)) {
                        int defultPic = R.drawable.ic_pay_success;
                        if (!"4".equals(status) && !"5".equals(status) && !"6".equals(status)) {
                            if (!"0".equals(status)) {
                                defultPic = R.drawable.ic_pay_success;
                            } else {
                                defultPic = R.drawable.ic_pay_await;
                            }
                        } else {
                            defultPic = R.drawable.ic_pay_success;
                        }
                        mIVStatusIcon.setBackgroundResource(defultPic);
                    }
                } else {
                    Glide.with(this).load(statusUrl).dontAnimate().into(mIVStatusIcon);
                }

                // Each text entry becomes a span with its own size (default 14) and color (default
                // bg_6). A size that is not an integer, or a color Color.parseColor cannot read,
                // throws, and the catch leaves mStateTxt unchanged.
                List<NormalGoodsInfo.TextBean> itemValue = orderStatusInfo.getText();
                if (itemValue != null && itemValue.size() > 0) {
                    List<TextSpan> textSpanList = new ArrayList<TextSpan>();
                    for (NormalGoodsInfo.TextBean bean : itemValue) {
                        int size = 14;
                        if (!TextUtils.isEmpty(bean.getSize())) {
                            size = Integer.parseInt(bean.getSize());
                        }
                        int color = SBApplication.getInstance().getResources().getColor(R.color.bg_6);
                        if (!TextUtils.isEmpty(bean.getColor())) {
                            color = Color.parseColor(bean.getColor());
                        }
                        TextSpan textSpan = new TextSpan.Builder(bean.getContent())
                                .textSize(size).textColor(color)
                                .build();
                        textSpanList.add(textSpan);
                    }
                    if (textSpanList != null && textSpanList.size() > 0) {
                        // Trestle.format combines the spans into one CharSequence for the status
                        // label.
                        CharSequence trestle = Trestle.format(textSpanList);
                        mStateTxt.setText(trestle);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns each express line, a list of styled text pieces, into its own TextView built from
     * spans the same way as the status text. A single line is centered, and several lines are
     * left-aligned.
     */
    private void setLogisticsInfo(GoodsInfo info) {//物流详情
        try {
            List<List<GoodsInfo.FinalPrizeBean.ItemValueBean>> data = info.getExpress();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    List<GoodsInfo.FinalPrizeBean.ItemValueBean> itemValue = data.get(i);
                    if (itemValue != null && itemValue.size() > 0) {

                        List<TextSpan> textSpanList = new ArrayList<>();
                        TextView textView = new TextView(OrderDetailActivityNEW.this);
                        for (GoodsInfo.FinalPrizeBean.ItemValueBean bean : itemValue) {
                            int size = 14;
                            if (!TextUtils.isEmpty(bean.getSize())) {
                                size = Integer.parseInt(bean.getSize());
                            }

                            int color = SBApplication.getInstance().getResources().getColor(R.color.bg_6);
                            if (!TextUtils.isEmpty(bean.getColor())) {
                                color = Color.parseColor(bean.getColor());
                            }

                            TextSpan textSpan = new TextSpan.Builder(bean.getContent())
                                    .textSize(size).textColor(color)
                                    .build();
                            textSpanList.add(textSpan);
                        }
                        if (textSpanList != null && textSpanList.size() > 0) {
                            CharSequence trestle = Trestle.format(textSpanList);
                            textView.setText(trestle);
                        }
                        if (data.size() == 1) {
                            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        } else {
                            textView.setGravity(Gravity.LEFT);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Required by the list view interface. This screen ignores order list answers, as it does
     * repay info and sale right lists below.
     */
    @Override
    public void onOrderList(String code, String msg, NormalOrderListInfo data) {

    }

    /**
     * On "10000" it sends an OrderListNotice message with the value "OrderConfirmReceipt" and the
     * order number, so receivers registered under that name can update, then reloads. Other codes
     * show the server message. The orderNo parameter hides the field here.
     */
    @Override
    public void onConfirmReceiptOrder(String code, String msg, String orderNo) {
        hideLoading();
        try {
            if ("10000".equals(code)) {
                Bundle paramsBundle = new Bundle();
                paramsBundle.putString("OrderListNotice", "OrderConfirmReceipt");
                paramsBundle.putString("OrderNo", orderNo);
                AppLogger.d("OrderListFragment", "sendMessage OrderConfirmReceipt" + orderNo);
                MessageCenter.send(new Message2("OrderListNotice", null, paramsBundle));
                getOrderDetail();//重新刷新
            } else {
                toastor.showToast(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the order in mGoodsInfo before showContentView because the rendering reads that
     * field. A "10000" code with no data shows the error page, and any other code shows it after a
     * toast of the message.
     */
    @Override
    public void onOrderInfo(String code, String msg, NormalGoodsInfo datas) {
        try {
            if ("10000".equals(code)) {
                if (datas != null) {
                    mGoodsInfo = datas;
                    showContent();
                    showContentView(datas);
                } else {
                    showError();
                }
            } else {
                toastor.showToast(msg);
                showError();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A "10000" answer reloads the order so the new status is drawn. Otherwise the message is
     * shown.
     */
    @Override
    public void onOrderCancel(String code, String msg, GoodsInfo data) {
        hideLoading();
        try {
            if ("10000".equals(code)) {
                getOrderDetail();
            } else {
                toastor.showToast(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOrderRepayInfo(String code, String msg, OrderPayInfo data) {

    }

    /**
     * Poll answer: data "4" reloads the order, and any other value schedules the next poll, which
     * mQueryRunnable drops once queryCount passes 5. A code other than "10000" shows the message,
     * and no further poll is scheduled from here.
     */
    @Override
    public void onPayedOrderStatus(String code, String msg, String data) {
        hideLoading();
        try {
            if ("10000".equals(code)) {
                if ("4".equals(data)) {
                    getOrderDetail(); //刷新
                } else {
                    queryPayedStatus();
                }
            } else {
                toastor.showToast(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trace after a reset: runs one to five each send a query. The sixth run only raises
     * queryCount to 6 and sends nothing, so no answer comes back to post again and the chain ends.
     */
    private final Runnable mQueryRunnable = new Runnable() {
        @Override
        public void run() {
            queryCount++;
            if (queryCount <= 5) {
                mShoppingPresenter.queryPayedOrderStatus(orderNo);
            }
        }
    };

    /**
     * Posts the runnable on the application-wide message handler with a 3000 ms delay. Each call
     * adds another pending run, so overlapping chains share one queryCount.
     */
    private void queryPayedStatus() {
        SBApplication.getInstance().getMessageHandler().postDelayed(mQueryRunnable, 3000);


    }

    /**
     * Stops the countdown and removes every pending poll run. The handler belongs to the
     * application, so a run left posted would still call the presenter after this screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (easyCountDownTextureView != null) {
            easyCountDownTextureView.stop();//如果在倒计时，则停止
        }
        SBApplication.getInstance().getMessageHandler().removeCallbacks(mQueryRunnable);
    }

    @Override
    public void onSaleRightOrderList(String code, String msg, NormalOrderListInfo data) {

    }
}
