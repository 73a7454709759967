/*
 * Shows an order before purchase and runs its payment. onCreate asks the shopping presenter for
 * preview data from the goodsList extra and registers a receiver for WeChat results;
 * onPreviewOrderInfo then fills address, prices, goods rows and pay-way radio buttons. The buy
 * button goes through goToPay, which fetches pay info once through the presenter and reuses it
 * afterward, and switchPayInfo checks its signature before starting the Alipay or WeChat SDK.
 * Alipay results return through mHandler and WeChat results through mReceiver, and both lead to
 * openOrderDetail. The isCanPay flag keeps a second tap from starting another request while one is
 * pending.
 */
package com.bridarex.shopping.ui.activity;

import com.quatevex.common.utils.NetworkUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.pay.AliPay;
import com.alipay.sdk.pay.Result;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.PayBaseActivity;
import com.bridarex.modelex.AddressInfor;
import com.bridarex.modelex.GoodsInfo;
import com.bridarex.modelex.PayWaysBean;
import com.bridarex.modelex.ShoppingPayInfo;
import com.bridarex.shopping.model.SpecBean;
import com.bridarex.shopping.presenter.ShoppingContract;
import com.bridarex.shopping.presenter.ShoppingPresenter;
import com.bridarex.utils.Const;
import com.bridarex.utils.PasswordEncryptor;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.wxapi.WeixinPay;
import com.calvorix.view.FontEditText;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtil;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import szy.poppay.model.AliAppPayModel;
import szy.poppay.model.WeChatModel;
import szy.poppay.protocol.ProtocolAliAppPay;
import szy.poppay.protocol.ProtocolWechatPay;
import szy.poppay.sdk.core.PayDispatcher;
import szy.poppay.sdk.callBack.AliAppPayInfo;
import szy.poppay.sdk.callBack.WechatPayInfo;

/**
 * 订单预览页面
 */
public class OrderPreviewActivityNew extends PayBaseActivity implements ShoppingContract.ShoppingView {

    /**
     * Filled by the matching ViewBinder; none of these may be used before the activity has been
     * bound.
     */
    @Bind(R.id.add_address_view)
    FontTextView addAddressView;
    @Bind(R.id.name_txt)
    FontTextView nameTxt;
    @Bind(R.id.phone_txt)
    FontTextView phoneTxt;
    @Bind(R.id.address_txt)
    FontTextView addressTxt;
    @Bind(R.id.address_info_layout)
    RelativeLayout addressInfoLayout;
    @Bind(R.id.order_info_layout)
    LinearLayout orderInfoLayout;
    @Bind(R.id.freight_tv)
    FontTextView freight_tv;
    @Bind(R.id.et_note)
    FontEditText et_note;
    @Bind(R.id.order_total_price)
    FontTextView order_total_price;
    @Bind(R.id.tv_total_price)
    FontTextView tv_total_price;
    @Bind(R.id.order_logistics)
    FontTextView order_logistics;
    @Bind(R.id.order_total_goods_amount)
    FontTextView order_total_goods_amount;
    @Bind(R.id.ll_goods_info)
    LinearLayout ll_goods_info;
    /**
     * A LinearLayout, not a RadioGroup, so changeCheckView has to keep the pay-way radio buttons
     * mutually exclusive by hand.
     */
    @Bind(R.id.rg_payway)
    LinearLayout rg_payway;

    /**
     * Request code shared by both address screens; onActivityResult also treats a result code
     * equal to it as a separate outcome.
     */
    private final int ADDRESS_REQUEST_CODE = 1000;
    /**
     * Goods cover size in pixels, 65 dp converted for the screen density once, used as both width
     * and height when resizing cover URLs.
     */
    private final int imageWidth = DensityUtil.dip2px(65.0F);

    /**
     * Set by setAddressInfo only for an address with an id, and cleared in onActivityResult;
     * goToPay refuses to pay while it is null.
     */
    private AddressInfor addressInfo;

    /**
     * Cached on the first successful pay-info response, so later buy taps reuse it instead of
     * asking the server again; openOrderDetail does nothing while it is null.
     */
    private ShoppingPayInfo mPayInfo;

    /**
     * Set by the listener of whichever radio button was checked last; its pay id picks the Alipay
     * or WeChat branch in switchPayInfo.
     */
    private PayWaysBean currentPayWay;

    /**
     * One radio button per pay way in list order, each with a view id equal to its index, so ids
     * run 0, 1, 2 and so on.
     */
    private List<RadioButton> radioButtons = new ArrayList<RadioButton>();

    private ShoppingPresenter mShoppingPresenter;

    /**
     * Both come from the preview response; goToPay returns without action until both are set.
     */
    private String mOrder_key, mServer_time;

    /**
     * Cleared when a payment request starts and set back on each result or error path, so buy taps
     * made while a request is pending do nothing.
     */
    private boolean isCanPay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_preview);
        mTitleHeaderBar.setTitle("");
        // This is the only place the class changes the order info block's visibility.
        orderInfoLayout.setVisibility(View.GONE);
        // The load page is replaced by the content, empty or error state in onPreviewOrderInfo.
        showLoadPage();
        initPresenter();
        initData();
        // WeChat payment results come back as this broadcast; the receiver stays registered until
        // onDestroy.
        registerReceiver(mReceiver, new IntentFilter("post_wxpay_result"));
    }

    private void initData() {
        // The goodsList extra is passed to the presenter as is; the answer arrives through
        // onPreviewOrderInfo.
        String goodsListInfo = actMSG.getStringExtra("goodsList");
        mShoppingPresenter.getPreviewOrderInfo(goodsListInfo);

    }

    private void initPresenter() {
        mShoppingPresenter = new ShoppingPresenter(this, this);
    }


    /**
     * A null address or one without an id shows the add-address prompt and hides the details,
     * leaving the stored addressInfo unchanged; otherwise it fills name, phone and address lines
     * and stores the address for goToPay.
     */
    private void setAddressInfo(AddressInfor addressInfo) {
        if (addressInfo == null || TextUtils.isEmpty(addressInfo.getAddrId())) {
            addAddressView.setVisibility(View.VISIBLE);
            addressInfoLayout.setVisibility(View.GONE);
        } else {
            // The name is placed into a string resource that wraps it in a label.
            nameTxt.setText(getString(R.string.order_address_user_name, addressInfo.getName()));
            phoneTxt.setText(addressInfo.getMobile());
            addressTxt.setText(String.format("", addressInfo.getAreaString(), addressInfo.getAddress()));
            addressInfoLayout.setVisibility(View.VISIBLE);
            addAddressView.setVisibility(View.GONE);
            this.addressInfo = addressInfo;
        }
    }

    @OnClick(R.id.rl_address_info)
    public void onClick() {
        // ClickUtils.isFastClick skips taps that come too quickly, on top of the binder's
        // debouncing. Without a stored address, the add screen opens; otherwise the manager opens
        // with the current address preselected. Both return here through onActivityResult with
        // ADDRESS_REQUEST_CODE.
        if (!ClickUtils.isFastClick()) {
            if (addressInfo == null)
                IntentBuilder.from(this, AddressAddActivity.class).putExtra("hasAddress", false).startForResult(ADDRESS_REQUEST_CODE);
            else {
                IntentBuilder.from(this, AddressManageActivity.class)
                        .putExtra("selectAddress", addressInfo)
                        .startForResult(ADDRESS_REQUEST_CODE);
            }
        }
    }

    @OnClick(R.id.btn_buy)
    public void onBtnClick() {
        // All checks before paying are done in goToPay.
        goToPay();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK carries the chosen address in the addressInfo extra; a result without data is
        // ignored.
        if (requestCode == ADDRESS_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                AddressInfor info = (AddressInfor) data.getSerializableExtra("addressInfo");
                setAddressInfo(info);
            }
        } else if (requestCode == ADDRESS_REQUEST_CODE && resultCode == ADDRESS_REQUEST_CODE) {
            addressInfoLayout.setVisibility(View.VISIBLE);
            addAddressView.setVisibility(View.GONE);
            addressInfo = null;
        }
    }

    @Override
    public void onPreviewOrderInfo(String code, String msg, GoodsInfo goodsInfo) {
        // Code 10000 marks success. Success without goods shows the empty state; any other code
        // shows the server's message and the error state.
        if ("10000".equals(code)) {
            if (goodsInfo != null) {
                serDataToView(goodsInfo);
                showContent();
            } else {
                showEmpty();
            }
        } else {
            toastor.showToast(msg);
            showError();
        }
    }

    @Override
    public void onShoppingPayInfo(String code, String msg, ShoppingPayInfo payInfo) {
        // Only a successful response with pay info is cached and passed to switchPayInfo. isCanPay
        // is set back to true on every path after that, so the flag covers only the wait for this
        // response.
        if ("10000".equals(code)) {
            if (payInfo != null) {
                mPayInfo = payInfo;
                switchPayInfo(payInfo);
            }
        }
        isCanPay = true;
    }

    private void serDataToView(GoodsInfo goodsInfo) {
        AddressInfor addressInfor = goodsInfo.getAddress();
        // The order key and server time are kept for goToPay; each screen section is then filled
        // from the same response.
        mOrder_key = goodsInfo.getOrderKey();
        mServer_time = goodsInfo.getServerTime();
        setAddressInfo(addressInfor);
        setMultiPrice(goodsInfo);
        setGoodsInfo(goodsInfo.getGoodsList());
        setPayWaysInfo(goodsInfo.getPayWays());
    }

    /**
     * 动态设置订单金额信息
     */
    private void setMultiPrice(GoodsInfo goodsInfo) {
        // A null goodsInfo leaves every view untouched. Any exception inside is printed and leaves
        // the views as set up to that point.
        if (goodsInfo != null) {
            try {
                goodsInfo.getPriceInfo();
                List<GoodsInfo.FinalPrizeBean> prizeBeans = goodsInfo.getFinalPrize();
                List<GoodsInfo.PriceInfoBean> deliveryPrize = goodsInfo.getFreight();
                // Freight text comes from the first item of the first freight entry; each nested
                // list and element is null-checked, and an empty text keeps the view's existing
                // freight text.
                if (deliveryPrize != null && deliveryPrize.size() > 0 && deliveryPrize.get(0) != null
                        && deliveryPrize.get(0).getItemValue() != null && deliveryPrize.get(0).getItemValue().size() > 0 && deliveryPrize.get(0).getItemValue().get(0) != null) {
                    String content = deliveryPrize.get(0).getItemValue().get(0).getContent();
                    if (!TextUtils.isEmpty(content)) {
                        freight_tv.setText(content);
                    }
                }
                // Counts goods list entries, not bought quantities; a null list counts as 0.
                int size = 0;
                if (goodsInfo.getGoodsList() != null) {
                    size = goodsInfo.getGoodsList().size();
                }
                order_total_goods_amount.setText(String.format("", size));
                // The order amount wins when it is non-empty. Only otherwise is the first
                // final-price entry used, and only that branch also writes tv_total_price.
                if (!TextUtils.isEmpty(goodsInfo.getOrderAmount())) {
                    order_total_price.setText(String.format("", goodsInfo.getOrderAmount()));
                } else if (prizeBeans != null && prizeBeans.size() > 0 && prizeBeans.get(0) != null
                        && prizeBeans.get(0).getItemValue() != null && prizeBeans.get(0).getItemValue().size() > 0 && prizeBeans.get(0).getItemValue().get(0) != null) {
                    String content = prizeBeans.get(0).getItemValue().get(0).getContent();
                    if (!TextUtils.isEmpty(content)) {
                        order_total_price.setText(content);
                        tv_total_price.setText(content);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setGoodsInfo(List<GoodsInfo.GoodsListBean> goodsListBeen) {
        try {
            // A null or empty list hides the goods container. Rows are appended to ll_goods_info
            // without clearing it first, so a second call would add a second set of rows.
            if (goodsListBeen != null && !goodsListBeen.isEmpty()) {
                LayoutInflater inflater = LayoutInflater.from(this);
                for (GoodsInfo.GoodsListBean bean : goodsListBeen) {
                    // Null entries are skipped and get no row.
                    if (bean != null) {
                        // Passing the parent with attachToRoot false gives the row the parent's
                        // layout params without adding it; the explicit addView below adds it
                        // once.
                        View view = inflater.inflate(R.layout.item_order_goodsinfo, ll_goods_info, false);
                        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
                        FontTextView priceTxt = (FontTextView) view.findViewById(R.id.price_rmb_txt);
                        FontTextView numTxt = (FontTextView) view.findViewById(R.id.order_num_txt);
                        FontTextView nameTxt = (FontTextView) view.findViewById(R.id.name_txt);
                        // justTxt and desTxt look up the same view id, so hiding desTxt is
                        // followed by justTxt making that same view visible again with the spec
                        // text.
                        FontTextView justTxt = (FontTextView) view.findViewById(R.id.order_des_txt);
                        TextView desTxt = (TextView) view.findViewById(R.id.order_des_txt);
                        desTxt.setVisibility(View.GONE);
                        nameTxt.setText(bean.getGoodsName());
                        priceTxt.setText(bean.getGoodsPrice());
                        // Concatenating with an empty string turns the buy count into a String
                        // before it goes to setText.
                        numTxt.setText("" + bean.getBuyNum());
                        String cover = bean.getGoodsCover();
                        if (TextUtils.isEmpty(cover)) {
                            imageView.setImageResource(R.drawable.default_image);
                        } else {
                            // Covers are requested resized to an imageWidth square. Glide shows
                            // the default image until the load finishes and keeps the source
                            // download in its disk cache.
                            String cover_img_url = ImageUrlUtils.resizeImageUrlWithMode(cover, imageWidth, imageWidth);
                            Glide.with(this).load(cover_img_url).placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
                        }
                        String spec_str = "";
                        List<SpecBean> bean_list = bean.getSpec();
                        if (bean_list != null) {
                            for (int i = 0; i < bean_list.size(); i++) {
                                spec_str += bean_list.get(i).getAttrValue() + "";
                            }
                            if (spec_str.contains("")) {
                                spec_str = spec_str.substring(0, spec_str.lastIndexOf(""));
                            }
                        }
                        justTxt.setVisibility(View.VISIBLE);
                        justTxt.setText(spec_str);
                        ll_goods_info.addView(view);
                    }
                }
            } else {
                ll_goods_info.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one clickable row per pay way in rg_payway, with a divider between rows, and checks
     * the first button so a pay way is chosen by default. Only radioButtons is cleared first; rows
     * already in rg_payway stay. A null entry still gets a row, and checking it sets currentPayWay
     * to null, which goToPay then rejects.
     */
    private void setPayWaysInfo(List<PayWaysBean> payWaysBeen) {
        try {
            radioButtons.clear();
            if (payWaysBeen != null && !payWaysBeen.isEmpty()) {
                LayoutInflater inflater = LayoutInflater.from(this);
                for (int i = 0; i < payWaysBeen.size(); i++) {
                    final PayWaysBean payWaysBean = payWaysBeen.get(i);
                    View view = inflater.inflate(R.layout.item_payway_info, rg_payway, false);
                    ImageView payIconView = (ImageView) view.findViewById(R.id.niv_pay_icon);
                    FontTextView payNameTxt = (FontTextView) view.findViewById(R.id.ftv_pay_name);
                    final RadioButton radioButton = (RadioButton) view.findViewById(R.id.rb_payway);
                    // Replacing the layout id with the index gives ids 0 to n-1 in list order;
                    // with two pay ways the buttons get ids 0 and 1.
                    radioButton.setId(i);
                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            // Only a check, not an uncheck, records the pay way. The buttons
                            // unchecked by changeCheckView call this listener with isChecked false
                            // and change nothing.
                            if (isChecked) {
                                currentPayWay = payWaysBean;
                                changeCheckView(compoundButton.getId());
                            }
                        }
                    });
                    radioButtons.add(radioButton);
                    if (payWaysBean != null) {
                        payNameTxt.setText(payWaysBean.getPayName());
                        String icon = payWaysBean.getTypeIcon();
                        if (TextUtils.isEmpty(icon)) {
                            payIconView.setImageResource(R.drawable.ic_invite_wechat);
                        } else {
                            String image_url = ImageUrlUtils.resizeImageUrlWithMode(icon, DensityUtil.dip2px(30.0F), DensityUtil.dip2px(30.0F));
                            Glide.with(this).load(image_url).placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(payIconView);
                        }
                    }

                    // Tapping anywhere on the row checks its button, which fires the listener
                    // above.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            radioButton.setChecked(true);
                        }
                    });
                    rg_payway.addView(view);
                    // n pay ways get n-1 one-pixel dividers; three ways give row, line, row, line,
                    // row.
                    if (i < payWaysBeen.size() - 1) {
                        View line = new View(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        line.setLayoutParams(params);
                        line.setBackgroundColor(SBApplication.getInstance().getResources().getColor(R.color.bg_line));
                        rg_payway.addView(line);
                    }
                    // Checked after the listener is attached, so the first way becomes
                    // currentPayWay at once.
                    if (i == 0) {
                        radioButton.setChecked(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unchecks every button whose id differs from selectId, which gives radio-group behaviour
     * inside a plain LinearLayout; null entries are skipped.
     */
    private void changeCheckView(int selectId) {
        for (RadioButton radioButton : radioButtons) {
            if (radioButton != null && radioButton.getId() != selectId) {
                radioButton.setChecked(false);
            }
        }
    }

    private void goToPay() {
        // Checks run in order: address, pay way, preview data and fast click, then network. Each
        // early return leaves isCanPay unchanged.
        if (addressInfo == null) {
            toastor.showToast("请您添加收货地址");
            return;
        }
        if (currentPayWay == null) {
            toastor.showToast("请您选择支付方式");
            return;
        }

        // A missing order key or server time means the preview has not loaded; these cases return
        // silently, without a toast.
        if (mOrder_key == null || mServer_time == null || ClickUtils.isFastClick())
            return;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            toastor.showToast("请检查您的网络环境后重试");
            return;
        }
        showLoading(false);
        // The loading indicator is hidden after 1500 ms by the application's handler, whatever the
        // payment outcome.
        SBApplication.getInstance().getMessageHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, 1500);
        // While a request is pending, isCanPay is false and the tap only flashes the loading
        // indicator.
        if (isCanPay) {
            isCanPay = false;
            // Pay info is requested only the first time. Once mPayInfo is cached, switchPayInfo
            // reuses it, and a note, address or pay way chosen after that is not sent again.
            if (mPayInfo == null) {
                // The note is read at request time and sent together with the address id and the
                // pay id.
                String note = et_note.getText().toString();
                mShoppingPresenter.getPayInfo(mOrder_key, mServer_time, addressInfo.getAddrId(), currentPayWay.getPayId(), note);
            } else
                switchPayInfo(mPayInfo);
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // errCode 0 shows no message, -2 shows the cancel message, and any other value,
                // including the -1 default for a missing extra, shows the failure message. The
                // order detail is opened in every case.
                if ("post_wxpay_result".equals(intent.getAction())) {
                    int code = intent.getIntExtra("errCode", -1);
                    if (code != 0) {
                        if (code == -2) {
                            ToastUtils.showGlobalToastById(R.string.pay_cancel);
                        } else {
                            ToastUtils.showGlobalToastById(R.string.pay_failed);
                        }
                    }
                    openOrderDetail();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };

    /**
     * Created with the no-argument constructor while the activity is being built, so it runs on
     * the main thread's looper and may touch views. AliPay receives this handler in switchPayInfo;
     * only what 1, carrying the raw result string in obj, is acted on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                hideLoading();

                Result payResult = new Result((String) msg.obj);
                String resultStatus = payResult.resultStatus;
                LogUtil.debug("alipay", "resultStatus=" + resultStatus);
                // resultStatus 为“9000”代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    toastor.showToast("");
                    // “8000”代表支付结果还在等待确认
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtils.showToastById(OrderPreviewActivityNew.this, R.string.pay_result_checking);
                } else {
                    // 其他值就判断为支付失败
                    ToastUtils.showToastById(OrderPreviewActivityNew.this, R.string.pay_failed);
                }
                // Success, pending and failure all end by opening the order detail.
                openOrderDetail();
            } else if (msg.what == 4) {
            }
        }
    };

    private void openOrderDetail() {
        // Does nothing until pay info exists.
        if (mPayInfo != null) {
            showLoading(false);
            // The wait is delayTime seconds from the pay info: a delayTime of "3" gives 3 * 1000 =
            // 3000 ms. A delayTime that is not an integer makes parseInt throw here.
            SBApplication.getInstance().getMessageHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    IntentBuilder.from(OrderPreviewActivityNew.this, OrderDetailActivityNEW.class)
                            .putExtra("orderNo", mPayInfo.getOrderNo()).start();

                }
            }, Integer.parseInt(mPayInfo.getDelayTime()) * 1000);
        }
    }

    /**
     * Checks the server's signature on the pay info. The last 32 characters of sign must equal the
     * MD5 of the six fields joined in a fixed order, then the rest of sign, then a salt constant.
     * With a 40-character sign, characters 0 to 7 go into the hashed text and 8 to 39 are
     * compared. A null, empty or shorter sign fails, and a null field is joined as the text null.
     */
    private boolean isVaild(ShoppingPayInfo shoppingPayInfo) {
        String orderNo = shoppingPayInfo.getOrderNo();
        String bizCode = shoppingPayInfo.getBizCode();
        String amount = shoppingPayInfo.getAmount();
        String payUserId = shoppingPayInfo.getPayUserId();
        String partnerId = shoppingPayInfo.getPartnerId();
        String time = shoppingPayInfo.getServerTime();

        // Changing the order of these fields changes the hashed text and makes every check fail.
        String content = orderNo + bizCode + amount + payUserId + partnerId + time;

        String sign = shoppingPayInfo.getSign();

        if (!TextUtils.isEmpty(sign) && sign.length() >= 32) {

            String nowSgin = sign.substring(sign.length() - 32, sign.length());
            String oldSgin = content + sign.substring(0, sign.length() - 32) + Const.PAY_SIGN_SALT;
            return nowSgin.equals(PasswordEncryptor.md5(oldSgin));
        } else {
            return false;
        }

    }

    /**
     * Runs only with a chosen pay way and pay info that passes isVaild; both failures re-enable
     * paying. Pay id 3 goes to Alipay and 11 to WeChat; any other id starts nothing and leaves
     * isCanPay as it was.
     */
    private void switchPayInfo(ShoppingPayInfo payInfo) {
        if (currentPayWay == null) {
            toastor.showToast("请选择支付方式");
            isCanPay = true;
            return;
        }
        if (!isVaild(payInfo)) {
            toastor.showToast("");
            isCanPay = true;
            return;
        }
        if ("3".equals(currentPayWay.getPayId())) { //阿里支付
            ProtocolAliAppPay aliAppPay = null;
            // The amount is parsed as a long. Any exception while filling the request is
            // swallowed, and the request as built so far still goes to the dispatcher.
            try {
                aliAppPay = new ProtocolAliAppPay();
                aliAppPay.setOrderNo(payInfo.getOrderNo());
                aliAppPay.setPartnerId(payInfo.getPartnerId());
                aliAppPay.setAmount(Long.parseLong(payInfo.getAmount()));
                aliAppPay.setPayUserId(payInfo.getPayUserId());
                aliAppPay.setBizCode(payInfo.getBizCode());
                aliAppPay.setProductName(payInfo.getProductName());
                aliAppPay.setReceiveAppId(payInfo.getReceiveAppId());
                aliAppPay.setCategoryName(payInfo.getCategoryName());
                aliAppPay.setFeatures(payInfo.getFeatures().toString());

            } catch (Exception e) {

            }
            // On success the dispatcher's pay sign is handed to AliPay, whose result comes back
            // through mHandler; on error the message is shown and the order detail opens at once.
            PayDispatcher.payByAliApp(aliAppPay, new AliAppPayInfo() {
                @Override
                public void success(AliAppPayModel model) {
                    showLoading();
                    AliPay aliPay = new AliPay(mHandler, OrderPreviewActivityNew.this);
                    try {
                        // Encoding to bytes and decoding as UTF-8 gives back the same text because
                        // UTF-8 is Android's default charset.
                        String paySign = new String((model.getPaySign()).getBytes(), "UTF-8");
                        aliPay.pay(paySign);
                    } catch (UnsupportedEncodingException e) {

                        e.printStackTrace();
                    }
                    isCanPay = true;

                }

                @Override
                public void error(String msg) throws Exception {
                    if (TextUtils.isEmpty(msg)) {
                        toastor.showToast("");
                    } else {
                        toastor.showToast(msg);
                    }
                    hideLoading();
                    openOrderDetail();
                    isCanPay = true;

                }
            });

        } else if ("11".equals(currentPayWay.getPayId())) { //微信支付
            // A WXAPI without an app id is enough to ask whether WeChat is installed and which API
            // level it supports; paying requires the level checked next.
            IWXAPI api_Check = WXAPIFactory.createWXAPI(this, null);
            if (api_Check.isWXAppInstalled()) {
                boolean isPaySupported = api_Check.getWXAppSupportAPI() >= 570425345;
                if (isPaySupported) {
                    ProtocolWechatPay wechatPay = null;
                    wechatPay = new ProtocolWechatPay();
                    wechatPay.setOrderNo(payInfo.getOrderNo());
                    wechatPay.setPartnerId(payInfo.getPartnerId());
                    wechatPay.setAmount(Long.parseLong(payInfo.getAmount()));
                    wechatPay.setPayUserId(payInfo.getPayUserId());
                    wechatPay.setBizCode(payInfo.getBizCode());
                    wechatPay.setProductName(payInfo.getProductName());
                    wechatPay.setReceiveAppId(payInfo.getReceiveAppId());
                    wechatPay.setCategoryName(payInfo.getCategoryName());
                    wechatPay.setFeatures(payInfo.getFeatures().toString());
                    // On success the returned prepay fields go into a PayReq sent to WeChat, and
                    // the outcome arrives later as the post_wxpay_result broadcast. On error only
                    // a toast is shown, and the order detail is not opened.
                    PayDispatcher.payByWechat(wechatPay, new WechatPayInfo() {
                        @Override
                        public void success(WeChatModel model) {
                            try {
                                PayReq req = new PayReq();
                                WeixinPay.WX_APPID = "";
                                req.appId = WeixinPay.WX_APPID;
                                req.timeStamp = model.getTimestamp();
                                req.partnerId = model.getPartnerId();
                                req.prepayId = model.getPrepayId();
                                req.nonceStr = model.getNonceStr();
                                req.timeStamp = model.getTimestamp();
                                req.packageValue = model.getSpackage();
                                req.sign = model.getPaySign();
                                req.extData = "";
                                IWXAPI api = WXAPIFactory.createWXAPI(OrderPreviewActivityNew.this, WeixinPay.WX_APPID);
                                boolean isReg = api.registerApp(WeixinPay.WX_APPID);
                                // sendReq is tried only after registration succeeds; either
                                // outcome is only logged, and isCanPay is reset regardless.
                                if (isReg) {
                                    boolean b = api.sendReq(req);
                                    Log.i("wxpay", "api.sendReq(req) ret=" + b);
                                } else {
                                    Log.i("wxpay", "api.registerApp failed");
                                }
                            } catch (Exception e) {

                            }
                            isCanPay = true;
                        }

                        @Override
                        public void error(String msg) throws Exception {
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtils.showGlobalToastById(R.string.mtop_net_error);
                            } else {
                                ToastUtils.show(msg);
                            }
                            isCanPay = true;
                        }
                    });

                } else {
                    // A missing or too old WeChat app gets a toast, and paying is re-enabled so
                    // the user can pick another way.
                    toastor.showToastById(R.string.pay_weixin_nosupported);
                    isCanPay = true;
                    return;
                }
            } else {
                toastor.showToastById(R.string.pay_weixin_uninstalled);
                isCanPay = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the call is wrapped and the error only printed.
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
