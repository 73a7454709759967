/*
 * Shows an order preview and takes the user through paying for it. onCreate asks ShoppingPresenter
 * for preview data, and onPreviewOrderInfo fills in the address, price block, goods rows and
 * payment-way radio rows. Tapping buy requests payment info from the presenter, caches it in
 * mPayInfo and hands it to switchPayInfo, which checks its signature and dispatches to Alipay (pay
 * id "3") or WeChat (pay id "11"). Payment outcomes return through mHandler for Alipay or a
 * "post_wxpay_result" broadcast for WeChat, and both lead to openOrderDetail. The isCanPay flag
 * blocks overlapping pay attempts while one is in progress.
 */
package com.bridarex.shopping.ui.activity;

import com.quatevex.common.utils.NetworkUtils;
import android.app.Activity;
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
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.pay.AliPay;
import com.alipay.sdk.pay.Result;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.modelex.AddressInfor;
import com.bridarex.modelex.GoodsInfo;
import com.bridarex.modelex.PayWaysBean;
import com.bridarex.modelex.ShoppingPayInfo;
import com.bridarex.shopping.presenter.ShoppingContract;
import com.bridarex.shopping.presenter.ShoppingPresenter;
import com.bridarex.shopping.view.MultiLinePrice;
import com.bridarex.utils.Const;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.utils.PasswordEncryptor;
import com.calvorix.view.FontTextView;
import com.bridarex.wxapi.WeixinPay;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils;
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
 * Serves as the presenter's ShoppingView: the presenter reports back through onPreviewOrderInfo
 * and onShoppingPayInfo.
 */
public class OrderPreviewActivity extends SwipeBackActivity implements ShoppingContract.ShoppingView {


    @Bind(R.id.add_address_view)
    FontTextView addAddressView;
    @Bind(R.id.name_txt)
    FontTextView nameTxt;//姓名
    @Bind(R.id.phone_txt)
    FontTextView phoneTxt;//电话
    @Bind(R.id.address_txt)
    FontTextView addressTxt;//地址
    @Bind(R.id.address_info_layout)
    RelativeLayout addressInfoLayout;
    @Bind(R.id.order_info_layout)
    LinearLayout orderInfoLayout;//订单信息

    @Bind(R.id.rl_lineprice)
    MultiLinePrice rl_lineprice;
    @Bind(R.id.ll_goods_info)
    LinearLayout ll_goods_info;

    @Bind(R.id.rg_payway)
    LinearLayout rg_payway;

    /**
     * Request code for both address screens. A result code equal to this same value, 1000, means
     * the address was removed, and onActivityResult then clears the shown address.
     */
    private final int ADDRESS_REQUEST_CODE = 1000;
    /**
     * Address currently chosen for delivery. It is null until a usable address arrives, and
     * goToPay refuses to pay while it is null.
     */
    private AddressInfor addressInfo;

    /**
     * Computed once at construction as 65 dp in pixels, and used as both width and height when
     * requesting resized goods cover images.
     */
    private final int imageWidth = DensityUtils.dip2px(65.0F);

    private ShoppingPresenter mShoppingPresenter;

    /** 获取订单结算信息
     * orderKey : 商品key传递使用
     *  serverTime：下单接口用
     */
    private String mOrder_key;
    /**
     * Both stay null until a successful preview, and goToPay silently ignores buy taps while
     * either is null.
     */
    private String mServer_time;
    /**
     * Radio buttons of the payment rows, in list order. They are rebuilt by setPayWaysInfo and
     * scanned by changeCheckView to keep only one checked, because rg_payway is a plain
     * LinearLayout rather than a RadioGroup.
     */
    private List<RadioButton> radioButtons = new ArrayList<>();
    /**
     * Pay way of the checked row, set by the radio listener. The first row's default check fills
     * it as soon as the rows are built.
     */
    private PayWaysBean currentPayWay;
    /**
     * Payment info from the first successful getPayInfo reply. Later buy taps reuse it instead of
     * asking the presenter again.
     */
    private ShoppingPayInfo mPayInfo;
    /**
     * Gate against overlapping payments: goToPay sets it false before requesting or dispatching,
     * and the presenter reply and the payment callbacks set it back to true.
     */
    private boolean isCanPay = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        mTitleHeaderBar.setTitle("");
        // The order section stays hidden behind the load page until showContent in
        // onPreviewOrderInfo reveals the data.
        orderInfoLayout.setVisibility(View.GONE);
        showLoadPage();
        // The presenter must exist before initData, which calls it immediately.
        initPresenter();
        initData();
        // Receives the WeChat payment result; mReceiver is unregistered in onDestroy.
        registerReceiver(mReceiver, new IntentFilter("post_wxpay_result"));
    }


    private void initData() {
        // The goods list arrives as a string under "goodsList" and is passed unchanged to the
        // presenter. The reply comes back through onPreviewOrderInfo.
        String getGoodsList = actMSG.getString("goodsList");
        mShoppingPresenter.getPreviewOrderInfo(getGoodsList);

    }

    private void initPresenter() {
        mShoppingPresenter = new ShoppingPresenter(this, this);
    }

    private void setAddressInfo(AddressInfor addressInfor) {
        // An address that is null or has no addrId is ignored, so the previous address and
        // visibility state stay as they were. addAddressView is hidden only when a usable address
        // is shown.
        if (addressInfor != null && !TextUtils.isEmpty(addressInfor.getAddrId())) {
            nameTxt.setText(addressInfor.getName());
            phoneTxt.setText(addressInfor.getMobile());
            addressTxt.setText(String.format("", addressInfor.getAreaString(), addressInfor.getAddress()));

            addressInfoLayout.setVisibility(View.VISIBLE);
            addAddressView.setVisibility(View.GONE);
            this.addressInfo = addressInfor;
        }
    }

    @OnClick({R.id.rl_address_info})
    public void onClick() {
        // A tap that follows the previous one too quickly is ignored. With an address already
        // chosen, the manager screen opens with it preselected; otherwise the add screen opens
        // flagged as having no address. Both report back to onActivityResult under
        // ADDRESS_REQUEST_CODE.
        if (!ClickUtils.isFastDoubleClick()) {
            if (addressInfo != null) {
                IntentBuilder.create(this, AddressManageActivity.class).putExtra("selectAddress", addressInfo).startForResult(ADDRESS_REQUEST_CODE);
            } else {
                IntentBuilder.create(this, AddressAddActivity.class).putExtra("hasAddress", false).startForResult(ADDRESS_REQUEST_CODE);
            }
        }
    }


    @OnClick(R.id.btn_buy)
    public void onBtnClick() {
        goToPay();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // RESULT_OK with data replaces the address from the "addressInfo" extra. A result code of
        // 1000 clears the address and shows the add prompt again. Any other result leaves the
        // screen unchanged.
        if (requestCode == ADDRESS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                setAddressInfo((AddressInfor) data.getSerializableExtra("addressInfo"));
            }
        } else if (requestCode == ADDRESS_REQUEST_CODE && resultCode == ADDRESS_REQUEST_CODE) {

            addressInfoLayout.setVisibility(View.GONE);
            addAddressView.setVisibility(View.VISIBLE);
            addressInfo = null;
        }
    }

    @Override
    public void onPreviewOrderInfo(String code, String msg, GoodsInfo goodsInfo) {
        // "10000" is the only code treated as success. A success with null goods shows the empty
        // page, and any other code toasts msg and shows the error page.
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
    public void onShoppingPayInfo(String code, String msg, ShoppingPayInfo shoppingPayInfo) {
        // Only a success code with non-null info caches that info and continues to switchPayInfo.
        // The gate reopens in every case, so the user can tap buy again after a failed request.
        if ("10000".equals(code)) {
            if (shoppingPayInfo != null) {
                mPayInfo = shoppingPayInfo;
                switchPayInfo(mPayInfo);
            }
        }
        isCanPay = true;//允许再次请求
    }

    /**
     * Order key and server time are stored first, since goToPay needs both. Each section is then
     * filled from the same GoodsInfo.
     */
    private void serDataToView(GoodsInfo goodsInfo) {
        AddressInfor address = goodsInfo.getAddress();
        mOrder_key = goodsInfo.getOrderKey();
        mServer_time = goodsInfo.getServerTime();

        setAddressInfo(address);
        setMultiPrice(goodsInfo);
        setGoodsInfo(goodsInfo.getGoodsList());
        setPayWaysInfo(goodsInfo.getPayWays());
    }

    private void setMultiPrice(GoodsInfo goodsInfo) {
        // The price lines and the final price are passed together, and MultiLinePrice lays them
        // out itself.
        rl_lineprice.setData(goodsInfo.getPriceInfo(), goodsInfo.getFinalPrize());
    }

    private void setGoodsInfo(List<GoodsInfo.GoodsListBean> goodsInfo) {
        // A null or empty list hides the goods section entirely.
        if (goodsInfo == null || goodsInfo.isEmpty()) {
            ll_goods_info.setVisibility(View.GONE);
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            for (GoodsInfo.GoodsListBean goodsBase : goodsInfo) {
                // Inflating with attachToRoot false gives the row ll_goods_info's layout params
                // without adding it. addView below adds the row once it is filled.
                View view = inflater.inflate(R.layout.item_order_detail, ll_goods_info, false);
                ImageView iv_photo = (ImageView) view.findViewById(R.id.imageview);
                FontTextView price_rmb_txt = (FontTextView) view.findViewById(R.id.price_rmb_txt);
                FontTextView num_txt = (FontTextView) view.findViewById(R.id.num_txt);
                FontTextView name_txt = (FontTextView) view.findViewById(R.id.name_txt);

                name_txt.setText(goodsBase.getGoodsName());
                price_rmb_txt.setText(goodsBase.getGoodsPrice());
                // The buy count is converted to text by concatenating it with an empty string.
                num_txt.setText(goodsBase.getBuyNum()+"");

                String imagePath = goodsBase.getGoodsCover();
                // An empty cover hides the image view. Otherwise the URL is rewritten for a 65 dp
                // square and loaded by Glide, which shows default_image until the image arrives
                // and caches the source image on disk.
                if (TextUtils.isEmpty(imagePath)) {
                    iv_photo.setVisibility(View.GONE);
                } else {
                    iv_photo.setVisibility(View.VISIBLE);
                    imagePath = ImageUrlUtils.resizeImageUrlWithMode(imagePath, imageWidth, imageWidth);
                    imagePath = ImageUrlUtils2.format(imagePath);
                    Glide.with(this).load(imagePath).placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_photo);
                }
                ll_goods_info.addView(view);
            }
        }

    }

    private void setPayWaysInfo(List<PayWaysBean> payWays) {
        // The button list is reset before rows are built, so changeCheckView sees only this call's
        // buttons.
        radioButtons.clear();
        if (payWays != null && !payWays.isEmpty()) {
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < payWays.size(); i++) {
                final PayWaysBean payWaysBean = payWays.get(i);
                View view = inflater.inflate(R.layout.item_payway_info, rg_payway, false);
                ImageView niv_pay_icon = (ImageView) view.findViewById(R.id.niv_pay_icon);
                FontTextView ftv_pay_name = (FontTextView) view.findViewById(R.id.ftv_pay_name);
                final RadioButton rb_payway = (RadioButton) view.findViewById(R.id.rb_payway);
                // Each button's id is its index in payWays; with three ways the ids are 0, 1 and
                // 2. changeCheckView uses this id to tell the checked button from the others.
                rb_payway.setId(i);
                rb_payway.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only a check selects the way and unchecks the other buttons. Those
                        // unchecks fire this listener with isChecked false, which does nothing.
                        if (isChecked) {
                            currentPayWay = payWaysBean;
                            changeCheckView(buttonView.getId());
                        }
                    }
                });
                radioButtons.add(rb_payway);
                ftv_pay_name.setText(payWaysBean.getPayName());

                String iconPath = payWaysBean.getTypeIcon();
                if (TextUtils.isEmpty(iconPath)) {
                    // With no icon URL the ic_invite_wechat drawable is shown. Otherwise the icon
                    // is fetched at 30 dp square.
                    niv_pay_icon.setImageResource(R.drawable.ic_invite_wechat);
                } else {
                    iconPath = ImageUrlUtils.resizeImageUrlWithMode(iconPath, DensityUtils.dip2px(30.0F), DensityUtils.dip2px(30.0F));
                    iconPath = ImageUrlUtils2.format(iconPath);
                    Glide.with(this).load(iconPath).placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(niv_pay_icon);
                }
                // Tapping anywhere on the row checks its button, which goes through the listener
                // above.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rb_payway.setChecked(true);
                    }
                });
                rg_payway.addView(view);

                // A 1-pixel line in the bg_line colour goes between rows but not after the last
                // one, so three pay ways give two dividers.
                if (i < payWays.size() - 1) {
                    View divide_view = new View(this);
                    divide_view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    divide_view.setBackgroundColor(SBApplication.getInstance().getResources().getColor(R.color.bg_line));
                    rg_payway.addView(divide_view);
                }


                // The listener is already attached, so this default check also sets currentPayWay.
                if (i == 0) {
                    //默认选中第一个支付方式
                    rb_payway.setChecked(true);
                }

            }
        }


    }

    private void changeCheckView(int viewId) {
        // Every button whose id differs from viewId is unchecked, and the matching one stays
        // checked.
        for (RadioButton radioButton : radioButtons) {
            if (radioButton.getId() != viewId) {
                radioButton.setChecked(false);
            }
        }
    }

    private void goToPay() {
        // Checks run in order: missing address, then missing pay way, then a silent return when
        // the order key or server time is missing or the tap came too soon after the previous one.
        if (addressInfo == null) {
            toastor.showToast("请您添加收货地址");
        } else if (currentPayWay == null) {
            toastor.showToast("请您选择支付方式");
        } else if ((mOrder_key == null || mServer_time == null) || ClickUtils.isFastDoubleClick()) {

        } else {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                toastor.showToast("请检查您的网络环境后重试");
            } else {
                // A loading overlay is shown and hidden after 1500 ms, whether or not the request
                // has finished.
                showLoading(false);
                SBApplication.getInstance().getMessageHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                }, 1500);
                // While an attempt is in progress isCanPay is false, and further taps only show
                // the short overlay. The first pass asks the presenter for pay info, which is
                // answered in onShoppingPayInfo. Later passes reuse the cached mPayInfo.
                if(isCanPay) {
                    isCanPay = false;
                    if(mPayInfo == null) {
                        mShoppingPresenter.getPayInfo(mOrder_key, mServer_time, addressInfo.getAddrId(), currentPayWay.getPayId());
                    }else{
                        switchPayInfo(mPayInfo);
                    }

                }
            }
        }
    }

    /**
     * Handles the "post_wxpay_result" broadcast registered in onCreate.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if ("post_wxpay_result".equals(action)) {
                    // A missing errCode reads as -1 and counts as a failure. -2 shows the cancel
                    // message, any other non-zero value shows the failure message, and 0 shows
                    // nothing. Every outcome then continues to openOrderDetail.
                    int errCode = intent.getIntExtra("errCode", -1);
                    if (errCode != 0) {
                        if (errCode == -2) {
                            ToastUtils.showGlobalToastById(R.string.pay_cancel);
                        } else {
                            ToastUtils.showGlobalToastById(R.string.pay_failed);
                        }
                    }
                    openOrderDetail();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void openOrderDetail() {
        // Does nothing until pay info has been received, since both the order number and the delay
        // come from it.
        if (mPayInfo != null) {
            showLoading(false);
            // The wait is the pay info's delay in seconds, so "3" gives 3000 ms. The loading
            // overlay covers the wait, then the detail screen opens with the order number. A
            // non-numeric delay makes parseInt throw before the task is posted.
            SBApplication.getInstance().getMessageHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    IntentBuilder.create(OrderPreviewActivity.this, OrderDetailActivity.class)
                            .putExtra("orderNo", mPayInfo.getOrderNo()).start();
                }
            }, Integer.parseInt(mPayInfo.getDelayTime()) * 1000);
        }
    }

    /**
     * Verifies the signature that came with the pay info before any payment is dispatched.
     */
    private boolean isVaild(ShoppingPayInfo payInfo) {
        String orderNo = payInfo.getOrderNo();
        String bizCode = payInfo.getBizCode();
        String amount = payInfo.getAmount();
        String payUserId = payInfo.getPayUserId();
        String partnerId = payInfo.getPartnerId();
        String time = payInfo.getServerTime();
        String sign = payInfo.getSign();

        // Fields are joined in this fixed order with no separators; a null field becomes the text
        // "null".
        String basestr = orderNo + bizCode + amount + payUserId + partnerId + time;
        // A sign that is empty or shorter than 32 characters, the length of an MD5 hex digest, is
        // rejected.
        if (TextUtils.isEmpty(sign) || sign.length() < 32) {
            return false;
        }
        // The last 32 characters are the expected digest. Any characters before them are appended
        // to the base string along with Const.SIGN_SALT before hashing, so a 40-character sign
        // splits into an 8-character prefix and a 32-character digest. The check passes only if
        // PasswordEncryptor.md5 returns text in the same form and case as the sign.
        String sign1 = sign.substring(sign.length() - 32, sign.length());
        String basestr1 = basestr + sign.substring(0, sign.length() - 32) + Const.SIGN_SALT;
        String sign2 = PasswordEncryptor.md5(basestr1);
        return sign1.equals(sign2);
    }

    /**
     * Checks run in order: a pay way must be selected, then the signature must pass, and each
     * failure reopens the isCanPay gate and returns. Pay ids other than "3" and "11" match no
     * branch.
     */
    private void switchPayInfo(ShoppingPayInfo payInfo) {

        //选择支付方式
        if (currentPayWay == null) {

            toastor.showToast("请选择支付方式");
            isCanPay = true;
            return;
        } else if (!isVaild(payInfo)) {
            toastor.showToast("");
            isCanPay = true;
            return;
        } else if ("3".equals(currentPayWay.getPayId())) {
            //支付宝支付
            ProtocolAliAppPay protocolAliAppPay = null;
            try {
                protocolAliAppPay = new ProtocolAliAppPay();
                protocolAliAppPay.setOrderNo(payInfo.getOrderNo());//商户订单号
                protocolAliAppPay.setPartnerId(payInfo.getPartnerId());//商户Id
                // The amount string is parsed as a long, so "1990" becomes 1990, and the value is
                // passed on unchanged.
                protocolAliAppPay.setAmount(Long.parseLong(payInfo.getAmount()));
                protocolAliAppPay.setPayUserId(payInfo.getPayUserId());//用户Id
                protocolAliAppPay.setBizCode(payInfo.getBizCode());//业务码
                protocolAliAppPay.setProductName(payInfo.getProductName());//商品名称
                protocolAliAppPay.setReceiveAppId(payInfo.getReceiveAppId());
                protocolAliAppPay.setCategoryName(payInfo.getCategoryName());
                protocolAliAppPay.setFeatures(payInfo.getFeatures().toString());
            } catch (Exception e) {
            }

            // On success the returned pay sign is handed to AliPay. On error the message is
            // toasted, the overlay is hidden, and the flow still goes to openOrderDetail.
            PayDispatcher.payByAliApp(protocolAliAppPay, new AliAppPayInfo() {
                @Override
                public void success(AliAppPayModel aliAppPayModel) {
                    showLoading();


                    // AliPay posts its result to mHandler, which handles it under what == 1.
                    AliPay aliPay = new AliPay(mHandler, OrderPreviewActivity.this);
                    try {
                        aliPay.pay(new String(aliAppPayModel.getPaySign().getBytes(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        // An encoding failure is only printed, so no payment screen opens but the
                        // gate still reopens below.
                        e.printStackTrace();
                    }
                    isCanPay = true;
                }

                @Override
                public void error(String message) throws Exception {
                    if (TextUtils.isEmpty(message)) {
                        toastor.showToast("");
                    } else {
                        toastor.showToast(message);
                    }
                    hideLoading();

                    openOrderDetail();
                    isCanPay = true;
                }
            });
        } else if ("11".equals(currentPayWay.getPayId())) {
            //微信支付
            IWXAPI mWXApi = WXAPIFactory.createWXAPI(this, null);
            // Without the WeChat app installed, the user is told so and the gate reopens.
            if (!mWXApi.isWXAppInstalled()) {
                toastor.showToastById(R.string.pay_weixin_uninstalled);
                isCanPay = true;
                return;
            } else {
                // WeChat installs reporting an API level below this threshold get the
                // not-supported message instead.
                if (mWXApi.getWXAppSupportAPI() >= 570425345) {
                    ProtocolWechatPay protocolWechatPay = new ProtocolWechatPay();
                    protocolWechatPay.setOrderNo(payInfo.getOrderNo());//商户订单号
                    protocolWechatPay.setPartnerId(payInfo.getPartnerId());//商户Id
                    protocolWechatPay.setAmount(Long.parseLong(payInfo.getAmount()));
                    protocolWechatPay.setPayUserId(payInfo.getPayUserId());//用户Id
                    protocolWechatPay.setBizCode(payInfo.getBizCode());//业务码
                    protocolWechatPay.setProductName(payInfo.getProductName());//商品名称
                    protocolWechatPay.setReceiveAppId(payInfo.getReceiveAppId());
                    protocolWechatPay.setCategoryName(payInfo.getCategoryName());
                    protocolWechatPay.setFeatures(payInfo.getFeatures().toString());
                    // On success the returned model fields fill a PayReq that is sent through the
                    // WeChat API. The result arrives later as the "post_wxpay_result" broadcast
                    // handled by mReceiver.
                    PayDispatcher.payByWechat(protocolWechatPay, new WechatPayInfo() {
                        @Override
                        public void success(WeChatModel weChatModel) {
                            try {
                                PayReq request = new PayReq();
                                WeixinPay.WX_APPID = "";
                                request.appId = WeixinPay.WX_APPID;
                                request.timeStamp = weChatModel.getTimestamp();
                                request.partnerId = weChatModel.getPartnerId();
                                request.prepayId = weChatModel.getPrepayId();
                                request.nonceStr = weChatModel.getNonceStr();
                                request.timeStamp = weChatModel.getTimestamp();
                                request.packageValue = weChatModel.getSpackage();
                                request.sign = weChatModel.getPaySign();
                                request.extData = "";
                                IWXAPI api = WXAPIFactory.createWXAPI(OrderPreviewActivity.this, WeixinPay.WX_APPID);

                                // sendReq is tried only if registration succeeds, and both
                                // outcomes are only logged. Any exception while building or
                                // sending is swallowed before the gate reopens.
                                if (!api.registerApp(WeixinPay.WX_APPID)) {
                                    Log.i("wxpay", "api.registerApp failed");
                                } else {
                                    boolean sendResult = api.sendReq(request);
                                    Log.i("wxpay", "api.sendReq(req) ret=" + sendResult);
                                }
                            } catch (Exception e) {

                            }
                            isCanPay = true;
                        }

                        @Override
                        public void error(String msg) throws Exception {
                            // An empty message shows the generic network error text; otherwise the
                            // given message is shown.
                            if (msg.equals("")) {
                                ToastUtils.showGlobalToastById(R.string.mtop_net_error);
                            } else {
                                ToastUtils.show(msg);
                            }
                            isCanPay = true;
                        }
                    });
                } else {
                    toastor.showToastById(R.string.pay_weixin_nosupported);
                    isCanPay = true;
                    return;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering a receiver that is not registered throws. The exception is printed so
            // onDestroy still completes.
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created while the activity is constructed on the main thread and passed to AliPay, so Alipay
     * results are handled on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Only what == 1 is handled; 2, 3 and 4 are ignored.
            if (msg.what == 1) {
                //订单支付成功或者用户已经支付成功都转到订单详情页面，让用户看到是否支付成功
                hideLoading();
                // msg.obj is cast to the AliPay result string and parsed into Result to read
                // resultStatus.
                Result payResult = new Result((String) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultStatus = payResult.resultStatus;

                LogUtil.log("alipay", "resultStatus=" + resultStatus);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    toastor.showToast("");
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // "8000" shows the still-checking message, and any status other than "9000" or
                    // "8000" shows the failure message. Every case then goes to openOrderDetail.
                    ToastUtils.showToastById(OrderPreviewActivity.this, R.string.pay_result_checking);
                } else {
                    ToastUtils.showToastById(OrderPreviewActivity.this, R.string.pay_failed);

                }
                openOrderDetail();

            } else if (msg.what == 2) {
            } else if (msg.what == 3) {
            } else if (msg.what == 4) {
            }
        }
    };
}
