/*
 * Lets the user pay again for an existing order. onCreate asks the presenter for the order's repay
 * info. onOrderRepayInfo stores that info, shows the amount and builds one radio row per pay way.
 * Submit checks the order signature, then sends the order through PayDispatcher to the Alipay or
 * WeChat channel, chosen by the selected pay id. Results come back through mHandler for Alipay or
 * a broadcast for WeChat, and both end in openOrderDetail, which waits a server-given delay and
 * then leaves the screen. isCanPay and the submit button's enabled state together block a second
 * payment while one is running.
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

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.pay.AliPay;
import com.alipay.sdk.pay.Result;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.modelex.OrderPayInfo;
import com.bridarex.modelex.PayWaysBean;
import com.bridarex.modelex.ShoppingPayInfo;
import com.bridarex.shopping.presenter.ShoppingContract;
import com.bridarex.shopping.presenter.ShoppingPresenter;
import com.bridarex.utils.Const;
import com.bridarex.utils.PasswordEncryptor;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.wxapi.WeixinPay;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.LogUtil2;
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

public class OrderRepayActivity extends SwipeBackActivity implements ShoppingContract.ShoppingOrderRepayView {

    @Bind(R.id.rg_payway)
    LinearLayout rg_payway;

    @Bind(R.id.ftv_pay_price)
    FontTextView ftv_pay_price;
    @Bind(R.id.btn_submit)
    FontTextView btn_submit;

    private ShoppingPresenter mShoppingPresenter;

    /**
     * Holds the rows' radio buttons in list order, and each button's id is its index.
     * changeCheckView relies on this to uncheck the others. The list is cleared at the start of
     * every rebuild.
     */
    private List<RadioButton> radioButtons = new ArrayList<>();

    /**
     * Set only by a successful repay-info response. Until then, submit does nothing.
     */
    private OrderPayInfo orderPayInfo;

    /**
     * The pay way whose radio button is checked. It is set from the checked-change listener, so
     * the first row becomes the default when the list is built.
     */
    private PayWaysBean currentPayWay;

    /**
     * True when no payment is running. switchPayInfo sets it to false before dispatching, and each
     * callback or early-exit branch sets it back.
     */
    private boolean isCanPay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_repay);
        // The receiver is registered before the request starts, so a WeChat result broadcast is
        // caught for as long as this screen lives. onDestroy unregisters it.
        registerReceiver(mReceiver, new IntentFilter("post_wxpay_result"));

        // The load page stays until onOrderRepayInfo calls showContent or showError.
        showLoadPage();
        mTitleHeaderBar.setTitle("");
        mShoppingPresenter = new ShoppingPresenter(null, this);
        mShoppingPresenter.setShoppingOrderRepayView(this);
        initData();
    }

    private void initData() {
        String orderNo = actMSG.getString("orderNo");
        // Without an order number no request is made, and the load page stays.
        if (orderNo != null) {
            mShoppingPresenter.getOrderRepayInfo(orderNo);
        }
    }

    @OnClick(R.id.btn_submit)
    public void onBtnClick() {
        // The checks run in this order: fast repeat taps, info not yet loaded, then network.
        // Payment starts only when all of them pass.
        if (ClickUtils.isFastClick()){
            return;
        }
        if (orderPayInfo != null){
            if (NetworkUtils.isNetworkAvailable(this)){
                // orderPayInfo is passed where a ShoppingPayInfo is expected, so OrderPayInfo is a
                // subtype of it.
                switchPayInfo(orderPayInfo);
            }else {
                toastor.showToast("请检查您的网络环境后重试");
            }
        }
    }

    private void setPayWaysInfo(List<PayWaysBean> payWaysBeanList){
        // The list is cleared first so changeCheckView only sees buttons from this build. A null
        // or empty list adds no rows and leaves currentPayWay as it was.
        radioButtons.clear();
        if (payWaysBeanList == null || payWaysBeanList.isEmpty()) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        for (int i = 0; i < payWaysBeanList.size(); i++) {
            final PayWaysBean info = payWaysBeanList.get(i);
            View inflate = layoutInflater.inflate(R.layout.item_payway_info, rg_payway, false);
            ImageView niv_pay_icon = (ImageView) inflate.findViewById(R.id.niv_pay_icon);
            FontTextView ftv_pay_name = (FontTextView) inflate.findViewById(R.id.ftv_pay_name);
            final RadioButton rb_payway = (RadioButton) inflate.findViewById(R.id.rb_payway);
            // The loop index becomes the view id: three pay ways give ids 0, 1 and 2.
            // changeCheckView compares against these ids.
            rb_payway.setId(i);
            rb_payway.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Only checking acts. It records this row's pay way and unchecks every other
                    // button, because the rows sit in a plain LinearLayout, which does not enforce
                    // a single choice the way a RadioGroup would.
                    if (isChecked) {
                        currentPayWay = info;
                        changeCheckView(compoundButton.getId());
                    }
                }
            });
            radioButtons.add(rb_payway);
            ftv_pay_name.setText(info.getPayName());
            String icon = info.getTypeIcon();
            // A row with no icon URL falls back to a bundled drawable. Otherwise the URL is
            // resized to a 30dp square in pixels and loaded by Glide with a placeholder.
            if (TextUtils.isEmpty(icon)) {
                niv_pay_icon.setImageResource(R.drawable.ic_invite_wechat);
            } else {
                icon = ImageUrlUtils2.format(ImageUrlUtils.resizeImageUrlWithMode(icon, DensityUtils3.dp2px(30.0F), DensityUtils3.dp2px(30.0F)));
                com.bumptech.glide.Glide.with(this).load(icon).placeholder(R.drawable.default_image).into(niv_pay_icon);
            }
            // Tapping anywhere on the row checks its radio button, which fires the listener above.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rb_payway.setChecked(true);
                }
            });
            rg_payway.addView(inflate);
            // A 1px divider goes between rows but not after the last one: three pay ways give two
            // dividers.
            if (i < payWaysBeanList.size() - 1) {
                View view = new View(this);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                view.setBackgroundColor(SBApplication.getInstance().getResources().getColor(R.color.bg_line));
                rg_payway.addView(view);
            }
            // Checking the first row after it is added makes it the default choice and sets
            // currentPayWay through the listener.
            if (i == 0) {
                rb_payway.setChecked(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    private void openOrderDetail(){
        // The wait is delayTime in seconds: "3" gives 3000 ms, after which loading is hidden and
        // the screen is left. The Runnable is posted on the application's message handler.
        if (orderPayInfo != null){
            showLoading(false);
            SBApplication.getInstance().getMessageHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    onBackPressed();
                }
            },Integer.parseInt(orderPayInfo.getDelayTime()) * 1000);
        }
    }

    // 签名的最后32位应等于各字段、签名前缀与密钥拼接后的MD5
    private boolean isVaild(ShoppingPayInfo orderInfo){
        // The fields are joined in this fixed order with no separators. A sign only matches if it
        // was built from the same order and the same values.
        String orderNo = orderInfo.getOrderNo();
        String bizCode = orderInfo.getBizCode();
        String amount = orderInfo.getAmount();
        String payUserId = orderInfo.getPayUserId();
        String partnerId = orderInfo.getPartnerId();
        String serverTime = orderInfo.getServerTime();
        String paySign = orderInfo.getSign();

        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append(orderNo)
                .append(bizCode)
                .append(amount)
                .append(payUserId)
                .append(partnerId)
                .append(serverTime);
        String allKey = strBuffer.toString();
        // A 40-character sign splits into an 8-character prefix and a 32-character tail. A sign of
        // exactly 32 characters gives an empty prefix. An empty sign, or one shorter than 32
        // characters, is rejected. equals compares case-sensitively, so the md5 hex case must
        // match the tail's.
        if (!TextUtils.isEmpty(paySign) && paySign.length() >= 32) {
            String paySightMd5 = paySign.substring(paySign.length() - 32, paySign.length());
            String orignalSign = paySign.substring(0, paySign.length() - 32);
            StringBuffer realStrBuffer = new StringBuffer();
            realStrBuffer.append(allKey)
                    .append(orignalSign)
                    .append(Const.SIGN_SALT);
            String allKeyMd5 = PasswordEncryptor.md5(realStrBuffer.toString());
            return paySightMd5.equals(allKeyMd5);
        } else {
            return false;
        }
    }

    private void switchPayInfo(ShoppingPayInfo orderInfo) {
        // A pay way must be selected. A failed signature check returns here before isCanPay or the
        // button change.
        if (currentPayWay ==  null || orderInfo == null)
            return;
        if (!isVaild(orderInfo)) {
            toastor.showToast("");
            return;
        }
        // Sets the running flag and disables submit before dispatch. The branches below that
        // finish an attempt restore both.
        if (isCanPay) {
            isCanPay = false;
            showLoading();
            if (btn_submit != null) btn_submit.setEnabled(false);
        } else {
            return;
        }
        //支付宝支付
        if ("3".equals(currentPayWay.getPayId())) {
            // The protocol copies the order fields. The amount is parsed with Long.parseLong, so
            // it must be an integer string.
            ProtocolAliAppPay protocolAliAppPay = null;
            try {
                protocolAliAppPay = new ProtocolAliAppPay();
                protocolAliAppPay.setOrderNo(orderInfo.getOrderNo());
                protocolAliAppPay.setPartnerId(orderInfo.getPartnerId());
                protocolAliAppPay.setAmount(Long.parseLong(orderInfo.getAmount()));
                protocolAliAppPay.setPayUserId(orderInfo.getPayUserId());//支付人ID
                protocolAliAppPay.setBizCode(orderInfo.getBizCode());//业务编号
                protocolAliAppPay.setProductName(orderInfo.getProductName());
                protocolAliAppPay.setReceiveAppId(orderInfo.getReceiveAppId());
                protocolAliAppPay.setCategoryName(orderInfo.getCategoryName());
                protocolAliAppPay.setFeatures(orderInfo.getFeatures().toString());
            } catch (Exception e) {
            }
            // On success, the returned sign string goes to the AliPay SDK along with mHandler,
            // which receives the outcome later. The flag and the button are reset straight away,
            // not after that outcome.
            PayDispatcher.payByAliApp(protocolAliAppPay, new AliAppPayInfo() {
                @Override
                public void success(AliAppPayModel aliAppPay) {
                    showLoading();
                    AliPay aliPay = new AliPay(mHandler, OrderRepayActivity.this);
                    String payInfo = null;
                    try {
                        payInfo = new String(aliAppPay.getPaySign().getBytes(), "UTF-8");
                        aliPay.pay(payInfo);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    isCanPay = true;
                    if (btn_submit != null) btn_submit.setEnabled(true);
                    hideLoading();

                }

                @Override
                public void error(String message) throws Exception {
                    // After the toast, the error path schedules the delayed exit through
                    // openOrderDetail and also re-enables submit.
                    if (TextUtils.isEmpty(message)){
                        toastor.showToast("");
                    }else {
                        toastor.showToast(message);
                    }
                    hideLoading();
                    openOrderDetail();
                    isCanPay = true;
                    if (btn_submit != null) btn_submit.setEnabled(true);
                    hideLoading();
                }
            });
        }
        //微信支付
        else if ("11".equals(currentPayWay.getPayId())) {
            // Dispatch happens only if the WeChat app is installed and its API level is at least
            // the given threshold. Each failed check shows its own message, resets the flag and
            // re-enables submit.
            IWXAPI WXapi = WXAPIFactory.createWXAPI(this, null);
            if (!WXapi.isWXAppInstalled()) {
                toastor.showToastById(R.string.pay_weixin_uninstalled);
                isCanPay = true;
                if (btn_submit != null) btn_submit.setEnabled(true);
                hideLoading();
            } else {
                boolean isPaySupported = WXapi.getWXAppSupportAPI() >= 570425345;
                if (isPaySupported) {
                    ProtocolWechatPay protocolWechatPay = new ProtocolWechatPay();
                    protocolWechatPay.setOrderNo(orderInfo.getOrderNo());
                    protocolWechatPay.setPartnerId(orderInfo.getPartnerId());
                    protocolWechatPay.setAmount(Long.parseLong(orderInfo.getAmount()));
                    protocolWechatPay.setPayUserId(orderInfo.getPayUserId());//支付人ID
                    protocolWechatPay.setBizCode(orderInfo.getBizCode());//业务编号
                    protocolWechatPay.setProductName(orderInfo.getProductName());
                    protocolWechatPay.setReceiveAppId(orderInfo.getReceiveAppId());
                    protocolWechatPay.setCategoryName(orderInfo.getCategoryName());
                    protocolWechatPay.setFeatures(orderInfo.getFeatures().toString());
                    PayDispatcher.payByWechat(protocolWechatPay, new WechatPayInfo() {
                        @Override
                        public void success(WeChatModel wechatPay) {
                            try {
                                // The PayReq fields come from the dispatcher's response. The
                                // payment result arrives later as the post_wxpay_result broadcast,
                                // which mReceiver handles.
                                PayReq req = new PayReq();
                                WeixinPay.WX_APPID = "";
                                req.appId = WeixinPay.WX_APPID;
                                req.partnerId = wechatPay.getPartnerId();
                                req.prepayId = wechatPay.getPrepayId();
                                req.nonceStr = wechatPay.getNonceStr();
                                req.timeStamp = wechatPay.getTimestamp();
                                req.packageValue = wechatPay.getSpackage();
                                req.sign = wechatPay.getPaySign();
                                req.extData = "";
                                IWXAPI msgApi = WXAPIFactory.createWXAPI(OrderRepayActivity.this, WeixinPay.WX_APPID);
                                boolean isRegist = msgApi.registerApp(WeixinPay.WX_APPID);
                                // The request is sent only if registerApp succeeds. Either outcome
                                // is only logged.
                                if (isRegist) {
                                    boolean isSend = msgApi.sendReq(req);
                                    Log.i("wxpay", "api.sendReq(req) ret=" + isSend);
                                } else {
                                    Log.i("wxpay", "api.registerApp failed");
                                }
                            } catch (Exception e) {
                            }
                            isCanPay = true;
                            if (btn_submit != null) btn_submit.setEnabled(true);
                            hideLoading();
                        }

                        @Override
                        public void error(String message) throws Exception {
                            // Unlike the Alipay error path, this one does not call
                            // openOrderDetail, so the screen stays open and submit is usable
                            // again.
                            if (message.equals("")) {
                                ToastUtils.showGlobalToastById(R.string.mtop_net_error);
                            } else {
                                ToastUtils.show(message);
                            }
                            isCanPay = true;
                            if (btn_submit != null) btn_submit.setEnabled(true);
                            hideLoading();
                        }
                    });
                } else {
                    toastor.showToastById(R.string.pay_weixin_nosupported);
                    isCanPay = true;
                    if (btn_submit != null) btn_submit.setEnabled(true);
                    hideLoading();
                }
            }
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // errCode 0 shows no toast and -2 shows the cancel message. Any other value,
                // including the -1 default when the extra is missing, shows the failure message.
                // Every case then schedules the exit.
                if ("post_wxpay_result".equals(intent.getAction())) {
                    int result = intent.getIntExtra("errCode", -1);
                    if (result != 0) {
                        if (result == -2) {//pay cancel
                            ToastUtils.showGlobalToastById(R.string.pay_cancel);
                        } else {//pay failed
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

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what equal to 1 are handled, and they must carry the result
            // string in obj. Messages with any other what are ignored.
            final int SDK_PAY_FLAG = 1;
            if (msg.what == SDK_PAY_FLAG) {
                //支付结束取消加载框
                hideLoading();

                Result payResult = new Result((String) msg.obj);
                String resultStatus = payResult.resultStatus;
                LogUtil2.d("alipay", "resultStatus=" + resultStatus);
                // 判断resultStatus 为"9000"则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    toastor.showToast("");
                } else if(TextUtils.equals(resultStatus, "8000")){
                    ToastUtils.showGlobalToastById(R.string.pay_result_checking);
                }
                else {
                    //  pay failed
                    ToastUtils.showGlobalToastById(R.string.pay_failed);
                }
                openOrderDetail();
            }
        }
    };


    /**
     * Unchecks every button whose id differs from the given one. Unchecking fires those buttons'
     * listeners, which do nothing for the unchecked state.
     */
    private void changeCheckView(int id) {
        for (RadioButton button :
                radioButtons) {
            if (button.getId() != id) {
                button.setChecked(false);
            }
        }
    }

    @Override
    public void onOrderRepayInfo(String code, String msg, OrderPayInfo orderPayInfo) {
        if ("10000".equals(code)){
            this.orderPayInfo = orderPayInfo;
            String orderShowAmount = orderPayInfo.getOrderShowAmount();
            // An empty display amount leaves the price text as the layout set it.
            if (!TextUtils.isEmpty(orderShowAmount)){
                ftv_pay_price.setText(orderShowAmount);
            }
            List<PayWaysBean> payWays = orderPayInfo.getPayWays();
            setPayWaysInfo(payWays);
            showContent();
        }else if ("2337".equals(code)){
            onBackPressed();
        }else {
            showError();
        }
    }
}
