/*
 * Base activity for checkout screens that sends a payment through WeChat, Alipay or an in-app bean
 * balance and turns each channel's outcome into onPaySuccess, onPayFail or onPayCancle calls for
 * subclasses. switchPayInfo checks the order signature, asks PayDispatcher for channel parameters,
 * and passes them to the Alipay SDK or the WeChat API. toPayBean checks a bean order's signature
 * and sends it to ShoppingPresenter. Alipay results return through mHandler, WeChat results
 * through the broadcast receiver registered in onCreate, and bean results through
 * onConsumeBeanResult.
 */
package com.bridarex.base.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.pay.AliPay;
import com.alipay.sdk.pay.Result;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.modelex.PayBeanProtocol;
import com.bridarex.modelex.PayWaysBean;
import com.bridarex.modelex.ShoppingPayInfo;
import com.bridarex.shopping.presenter.ShoppingContract;
import com.bridarex.shopping.presenter.ShoppingPresenter;
import com.bridarex.utils.Const;
import com.bridarex.utils.PasswordEncryptor;
import com.calvorix.message.MessageCenter;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;

import szy.poppay.model.AliAppPayModel;
import szy.poppay.model.WeChatModel;
import szy.poppay.protocol.ProtocolAliAppPay;
import szy.poppay.protocol.ProtocolWechatPay;
import szy.poppay.sdk.core.PayDispatcher;
import szy.poppay.sdk.callBack.AliAppPayInfo;
import szy.poppay.sdk.callBack.WechatPayInfo;

public class PayBaseActivity extends BaseActivity implements ShoppingContract.ConsumeBeanView{
    /**微信*/
    protected final int WXPAY = 1;
    /**支付宝*/
    protected final int ZFBPAY = 2;
    /**統貝支付*/
    protected final int BEANPAY = 3;
    /**微信支付 AppId商家APPID*/
    String WX_APPID = "";
    /**
     * Gate for WeChat broadcasts: a result is handled when isPayUsing is false, or when isPayUsing
     * and isPay are both true. The receiver resets isPay to false after each broadcast.
     */
    protected boolean isPay = false;
    protected boolean isPayUsing = false;
    protected ShoppingPresenter mShoppingPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the receiver is registered, so bean callbacks have a
        // view to reach.
        initBasePayPresent();
        IntentFilter filter = new IntentFilter("post_wxpay_result");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mReceiver, filter);
    }

    protected void initBasePayPresent(){
        // Repeated calls keep the existing presenter.
        if (mShoppingPresenter == null) {
            mShoppingPresenter = new ShoppingPresenter(this);
            mShoppingPresenter.setConsumeBeanView(this);
        }
    }

    /**
     * Hook called with false when a payment attempt starts and with true when it ends or is handed
     * off; the base version does nothing.
     */
    protected void setCanPay(boolean canPay){

    }

    /**
     * 进入統貝支付，先进行漸入校验
     * @param consumeBeanProto 統貝支付参数
     */
    protected void toPayBean(PayBeanProtocol consumeBeanProto) {
        // A null request is ignored: no toast and no callback.
        if (consumeBeanProto != null) {
            // A bad signature fails with BEANPAY and never reaches the presenter.
            if (!isVaidBean(consumeBeanProto)) {
                setCanPay(true);
                toastor.showToast("");
                onPayFail(BEANPAY);
            } else {
                mShoppingPresenter.consumeBean(consumeBeanProto);
            }
        }
    }
    /**
     * 判断是否微信支付或者支付宝支付
     *
     * @param payInfo 支付信息
     * @param curPayBean 选中的支付方式
     */
    protected void switchPayInfo(ShoppingPayInfo payInfo, PayWaysBean curPayBean) {
        // payInfo must be non-null, because the signature check reads its fields directly.
        setCanPay(false);
        if (curPayBean == null) {
            toastor.showToast("\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f");
            setCanPay(true);
        } else if (!isVaild(payInfo)) {
            toastor.showToast("");
            setCanPay(true);
        } else if ("3".equals(curPayBean.getPayId())) {
            ProtocolAliAppPay aliAppPayProtocol =null;
            // Amount goes through Long.parseLong, so it must be a whole-number string such as
            // "1990". An exception while filling the request is caught here, and the dispatcher
            // call below still runs.
            try {
                aliAppPayProtocol = new ProtocolAliAppPay();
                aliAppPayProtocol.setOrderNo(payInfo.getOrderNo());
                aliAppPayProtocol.setPartnerId(payInfo.getPartnerId());
                aliAppPayProtocol.setAmount(Long.parseLong(payInfo.getAmount()));
                aliAppPayProtocol.setPayUserId(payInfo.getPayUserId());
                aliAppPayProtocol.setBizCode(payInfo.getBizCode());
                aliAppPayProtocol.setProductName(payInfo.getProductName());
                aliAppPayProtocol.setReceiveAppId(payInfo.getReceiveAppId());
                aliAppPayProtocol.setCategoryName(payInfo.getCategoryName());
                aliAppPayProtocol.setFeatures(payInfo.getFeatures().toString());
            }catch (Exception ex){
            }
            PayDispatcher.payByAliApp(aliAppPayProtocol, new AliAppPayInfo() {
                @Override
                public void success(AliAppPayModel m) {
                    // The loading popup stays up until mHandler receives the Alipay result.
                    showLoading();
                    AliPay aliPay = new AliPay(mHandler, PayBaseActivity.this);
                    try {
                        // On Android the default charset is UTF-8, so this byte round trip leaves
                        // the sign string as it was.
                        aliPay.pay(new String(m.getPaySign().getBytes(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Re-enabled right after the handoff, before the Alipay result arrives.
                    setCanPay(true);
                }

                @Override
                public void error(String msg) throws Exception {
                    if (TextUtils.isEmpty(msg)) {
                        toastor.showToast("");
                    } else {
                        toastor.showToast(msg);
                    }
                    onPayFail(ZFBPAY);
                    setCanPay(true);
                }
            });
        } else if ("11".equals(curPayBean.getPayId())) {
            // This API instance, created without an app id, is used only to check that WeChat is
            // installed and new enough to pay.
            IWXAPI api = WXAPIFactory.createWXAPI(PayBaseActivity.this, null);
            if (api.isWXAppInstalled()) {
                boolean isPaySuppoted = api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
                if (isPaySuppoted) {
                    ProtocolWechatPay protocolWechatPay = new ProtocolWechatPay();
                    protocolWechatPay.setOrderNo(payInfo.getOrderNo());
                    protocolWechatPay.setPartnerId(payInfo.getPartnerId());
                    protocolWechatPay.setAmount(Long.parseLong(payInfo.getAmount()));
                    protocolWechatPay.setPayUserId(payInfo.getPayUserId());
                    protocolWechatPay.setBizCode(payInfo.getBizCode());
                    protocolWechatPay.setProductName(payInfo.getProductName());
                    protocolWechatPay.setReceiveAppId(payInfo.getReceiveAppId());
                    protocolWechatPay.setCategoryName(payInfo.getCategoryName());
                    protocolWechatPay.setFeatures(payInfo.getFeatures().toString());

                    PayDispatcher.payByWechat(protocolWechatPay, new WechatPayInfo() {
                        @Override
                        public void success(WeChatModel model) {
                            try {
                                PayReq req = new PayReq();
                                // The same app id is written into the request and used for
                                // createWXAPI and registerApp.
                                WX_APPID="";
                                req.appId = WX_APPID;
                                req.timeStamp = model.getTimestamp();
                                req.partnerId = model.getPartnerId();
                                req.prepayId = model.getPrepayId();
                                req.nonceStr = model.getNonceStr();
                                req.timeStamp = model.getTimestamp();
                                req.packageValue = model.getSpackage();
                                req.sign = model.getPaySign();
                                req.extData = "";
                                IWXAPI api = WXAPIFactory.createWXAPI(PayBaseActivity.this, WX_APPID);
                                // sendReq runs only after registration succeeds. The final result
                                // is handled later, when a "post_wxpay_result" broadcast reaches
                                // mReceiver.
                                if (api.registerApp(WX_APPID)) {
                                    Log.i("wxpay", "api.sendReq(req) ret=" + api.sendReq(req));
                                } else {
                                    Log.i("wxpay", "api.registerApp failed");
                                }
                            } catch (Exception e) {
                            }
                            setCanPay(true);
                            hideLoading();
                        }

                        @Override
                        public void error(String msg) throws Exception {
                            // An empty message shows the generic network error string instead.
                            if (msg.equals("")) {
                                ToastUtils.showGlobalToastById(R.string.mtop_net_error);
                            } else {
                                ToastUtils.show(msg);
                            }
                            onPayFail(WXPAY);
                            setCanPay(true);
                        }
                    });
                } else {
                    onPayFail(WXPAY);
                    toastor.showToastById(R.string.pay_weixin_nosupported);
                    setCanPay(true);
                }
            } else {
                onPayFail(WXPAY);
                toastor.showToastById(R.string.pay_weixin_uninstalled);
                setCanPay(true);
            }
        }
    }
    /**
     * The last 32 characters of sign must equal the md5 of the six fields joined without
     * separators, then the rest of sign, then Const.SIGN_SALT. For example, with sign "ab" plus 32
     * characters, "ab" is appended to the joined fields before hashing. A sign that is empty or
     * shorter than 32 characters fails.
     */
    private boolean isVaidBean(PayBeanProtocol consumeBeanProto){
        String OrderNo = consumeBeanProto.getOrderNo();
        String BizCode = consumeBeanProto.getBizCode();
        String CheckAmount = consumeBeanProto.getCheckAmount();
        String PayUserId = consumeBeanProto.getPayUserId();
        String PartnerId = consumeBeanProto.getPartnerId();
        String CreateTime = consumeBeanProto.getServerTime();
        String sign = consumeBeanProto.getSign();

        String srcSign = OrderNo + BizCode + CheckAmount + PayUserId + PartnerId + CreateTime;
        if (!TextUtils.isEmpty(sign) && sign.length() >= 32) {
            String signSecond = sign.substring(sign.length() - 32, sign.length());
            return signSecond.equals(PasswordEncryptor.md5(srcSign + sign.substring(0, sign.length() - 32) + Const.SIGN_SALT));
        } else {
            return false;
        }
    }
    /**
     * Same rule as isVaidBean, except the amount comes from getAmount instead of getCheckAmount.
     */
    private boolean isVaild(ShoppingPayInfo payInfo) {
        String OrderNo = payInfo.getOrderNo();
        String BizCode = payInfo.getBizCode();
        String CheckAmount = payInfo.getAmount();
        String PayUserId = payInfo.getPayUserId();
        String PartnerId = payInfo.getPartnerId();
        String CreateTime = payInfo.getServerTime();
        String sign = payInfo.getSign();

        String srcSign = OrderNo + BizCode + CheckAmount + PayUserId + PartnerId + CreateTime;
        if (!TextUtils.isEmpty(sign) && sign.length() >= 32) {
            String signSecond = sign.substring(sign.length() - 32, sign.length());
            return signSecond.equals(PasswordEncryptor.md5(srcSign + sign.substring(0, sign.length() - 32) + Const.SIGN_SALT));
        } else {
            return false;
        }
    }


    /**
     * Subclass hooks keyed by WXPAY, ZFBPAY or BEANPAY; the base versions do nothing.
     */
    protected void onPaySuccess(int payType){

    }

    protected void onPayFail(int payType){

    }

    protected void onPayCancle(int payType){}

    @Override
    protected void onDestroy() {
        // Detaching the view first stops later presenter callbacks from reaching this activity. A
        // failure here, such as an unregistered receiver, is printed, and super.onDestroy still
        // runs.
        try {
            if (mShoppingPresenter != null) {
                mShoppingPresenter.setConsumeBeanView(null);
                mShoppingPresenter = null;
            }
            unregisterReceiver(mReceiver);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onConsumeBeanResult(String code,String msg, Object obj) {
        // "10000" means success. The bean count refresh message is sent 500 ms later through the
        // application's handler.
        if ("10000".equals(code)) {
            onPaySuccess(BEANPAY);
            SBApplication.getInstance().getMessageHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MessageCenter.send("update_beannum");
                }
            }, 500);
        } else {
            onPayFail(BEANPAY);
            toastor.showToast(msg);
        }
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Only what == 1 (the Alipay result) is handled; 2, 3 and 4 do nothing.
            if (msg.what==1){
                hideLoading();
                Result resultObj = new Result((String) msg.obj);
                String resultStatus = resultObj.resultStatus;
                LogUtil2.log("alipay", "resultStatus=" + resultStatus);
                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    toastor.showToast("");
                    onPaySuccess(ZFBPAY);
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")) {
                        // A pending status calls neither onPaySuccess nor onPayFail; only the
                        // checking toast is shown.
                        ToastUtils.showGlobalToastById(R.string.pay_result_checking);
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        onPayFail(ZFBPAY);
                        ToastUtils.showGlobalToastById(R.string.pay_failed);
                    }
                }
            }else if (msg.what==2){

            }else if (msg.what==3){

            }else if (msg.what==4){

            }
        };
    };

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // True when isPayUsing is false, or when both flags are true.
                if ((isPayUsing && isPay) || !isPayUsing) {
                    if ("post_wxpay_result".equals(intent.getAction())) {
                        // A missing errCode defaults to -1 and falls into the failure branch; 0 is
                        // success and -2 is a user cancel.
                        int errCode = intent.getIntExtra("errCode", -1);
                        if (errCode == 0) {
                            onPaySuccess(WXPAY);
                        } else if (errCode == -2) {
                            ToastUtils.showGlobalToastById(R.string.pay_cancel);
                            onPayCancle(WXPAY);
                        } else {
                            onPayFail(WXPAY);
                            ToastUtils.showGlobalToastById(R.string.pay_failed);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Runs even if a hook throws, so each broadcast clears isPay.
                isPay = false;
            }
        }
    };



}
