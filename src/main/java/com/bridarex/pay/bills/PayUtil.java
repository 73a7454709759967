/*
 * Starts each kind of bill payment and reports the outcome back to the caller. Every pay method
 * shows a progress dialog, sends a request built from the caller's data string through the shared
 * IPaymodel, and dismisses the dialog in both callbacks; a failure becomes a toast. On success the
 * result goes either to a payment SDK or into a Handler message whose what code, 2 to 5, tells the
 * receiver which flow finished. Trade numbers from the Alipay, WeChat and balance responses are
 * kept in mTradeNo, so the caller can read them later through getmTradeNo.
 */
package com.bridarex.pay.bills;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.pay.AliPay;
import com.bridarex.R;
import com.bridarex.pay.bean.AliPayBean;
import com.bridarex.pay.bean.AliPayBiz;
import com.bridarex.pay.bean.BalancePayBean;
import com.bridarex.pay.bean.BalancePayBiz;
import com.bridarex.pay.bean.CancelPayBiz;
import com.bridarex.pay.bean.CommonBlnBean;
import com.bridarex.pay.bean.ErcodePayBean;
import com.bridarex.pay.bean.ErcodePayBiz;
import com.bridarex.pay.bean.JDPayBean;
import com.bridarex.pay.bean.JDPayBiz;
import com.bridarex.pay.bean.JyjfPayBean;
import com.bridarex.pay.bean.JyjfPayBiz;
import com.bridarex.pay.bean.WxPayBean;
import com.bridarex.pay.bean.WxPayBiz;
import com.bridarex.pay.mtop.BaseCallbackObject;
import com.bridarex.pay.mtop.IPaymodel;
import com.bridarex.pay.mtop.PaymodelImpl;
import com.bridarex.pay.utils.SingleInstance;
import com.bridarex.utils.PopupWindowUtil;
import com.bridarex.wxapi.WeixinPay;
import com.calvorix.util.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 生成账单各种支付
 */
public class PayUtil {

    /**
     * Used to show the progress dialog and toasts and to read string resources; mActivity is used
     * only to build the AliPay object.
     */
    private Context mContext;
    private Activity mActivity;
    private IPaymodel mPayModel;
    private PopupWindowUtil mPopupWindowUtil;
    /**
     * Created with a null app id. It is used only to check that WeChat is installed and to read
     * its supported API level before wxPay sends anything.
     */
    private IWXAPI mIWXApi;
    /**
     * Starts empty and is overwritten by each successful Alipay, WeChat or balance response; the
     * other flows leave the previous value in place.
     */
    private String mTradeNo = "";

    public PayUtil(Context context,Activity activity) {
        mContext = context;
        mActivity = activity;
        mPopupWindowUtil = new PopupWindowUtil();
        mIWXApi = WXAPIFactory.createWXAPI(context, null);
        mPayModel = new PaymodelImpl();
    }

    /**
     * Read by SelectPayWayDialog before it opens the completion screen; an empty value means that
     * no completion screen is opened.
     */
    public String getmTradeNo(){
        return mTradeNo;
    }

    /**
     * 支付宝支付
     * @param mHandler
     * @param mData
     */
    public void aliPay(final Handler mHandler, String mData) {
        // The dialog stays up until the server answers; each callback below dismisses it, on
        // success and on failure alike.
        mPopupWindowUtil.showDialog(mContext);
        mPayModel.getAliPay(new AliPayBiz().build(mData), new BaseCallbackObject<AliPayBean>() {

            @Override
            public void onSuccess(AliPayBean payBean) {
                mPopupWindowUtil.dismissDialog();
                // The caller's handler is forwarded to AliPay; SelectPayWayDialog's handler treats
                // what 1 as a raw Alipay result string.
                final AliPay aliPay = new AliPay(mHandler, mActivity);
                aliPay.pay(payBean.getPaySign());
                mTradeNo = payBean.getTradeNo();

            }

            @Override
            public void onFail(String msg) {
                // Only the exact network-error literal is replaced by the localized mtop_net_error
                // string, and any other message is shown as it is. Every onFail in this class
                // applies the same rule.
                if (msg.equals("网络错误")) {
                    ToastUtil.show(mContext.getString(R.string.mtop_net_error));
                } else {
                    ToastUtil.show(msg);
                }
                mPopupWindowUtil.dismissDialog();
            }
        });
    }

    /**
     * 微信支付
     * @param mData
     */
    public void wxPay(String mData) {
        boolean isPaySupported;
        // The checks run in order: first that the app is installed, then that it reports a
        // supported API level at least equal to the constant below. If either check fails, its own
        // toast is shown, and no progress dialog or request is made.
        if (mIWXApi.isWXAppInstalled()) {
            isPaySupported = mIWXApi.getWXAppSupportAPI() >= 0x22000001;
            if (isPaySupported) {
                mPopupWindowUtil.showDialog(mContext);
                mPayModel.getWxPay(new WxPayBiz().build(mData), new BaseCallbackObject<WxPayBean>() {

                    @Override
                    public void onSuccess(WxPayBean payBean) {
                        mPopupWindowUtil.dismissDialog();
                        WeixinPay weixinPay = new WeixinPay();
                        // The WeChat outcome does not come back through a Handler here.
                        // SelectPayWayDialog reads it from a broadcast with the action
                        // post_wxpay_result.
                        weixinPay.ZFpay(mContext, payBean);
                        mTradeNo = payBean.getTradeNo();
                    }

                    @Override
                    public void onFail(String msg) {
                        if (msg.equals("网络错误")) {
                            ToastUtil.show(mContext.getString(R.string.mtop_net_error));
                        } else {
                            ToastUtil.show(msg);
                        }
                        mPopupWindowUtil.dismissDialog();
                    }
                });
            } else {
                ToastUtil.show(mContext, R.string.pay_weixin_nosupported);
            }
        } else {
            ToastUtil.show(mContext, R.string.pay_weixin_uninstalled);
        }
    }

    /**
     * 余额支付
     * @param mHandler
     * @param mData
     * @param pwd
     */
    public void balancePay(final Handler mHandler, String mData, String pwd) {
        mPopupWindowUtil.showDialog(mContext);
        // 发送支付请求
        mPayModel.getBalancePay(new BalancePayBiz().build(mData, pwd), new BaseCallbackObject<BalancePayBean>() {
            @Override
            public void onSuccess(BalancePayBean payBean) {
                mPopupWindowUtil.dismissDialog();
                // What 2 carries no payload; the receiver gets the trade number through
                // getmTradeNo, which is assigned on the next line.
                mHandler.sendEmptyMessage(2);
                mTradeNo = payBean.getTradeNo();
            }

            @Override
            public void onFail(String msg) {
                if (msg.equals("网络错误")) {
                    ToastUtil.show(mContext.getString(R.string.mtop_net_error));
                } else {
                    ToastUtil.show(msg);
                }
                mPopupWindowUtil.dismissDialog();
            }
        });
    }

    /**
     * 取消支付
     * @param mData
     */
    public void cancelPay( String mData) {
        // Sent after a payment was abandoned or failed. The success response is not inspected, so
        // the only feedback a caller can see is a toast when the request fails.
        mPopupWindowUtil.showDialog(mContext);
        mPayModel.cancelPay(new CancelPayBiz().build(mData), new BaseCallbackObject<CommonBlnBean>() {
            @Override
            public void onSuccess(CommonBlnBean payBean) {
                mPopupWindowUtil.dismissDialog();
            }

            @Override
            public void onFail(String msg) {
                if (msg.equals("网络错误")) {
                    ToastUtil.show(mContext.getString(R.string.mtop_net_error));
                } else {
                    ToastUtil.show(msg);
                }
                mPopupWindowUtil.dismissDialog();
            }
        });
    }

    /**
     * 邀请亲友代付
     * @param mHandler
     * @param mData
     */
    public void ercodePay(Handler mHandler , String mData) {
        mPopupWindowUtil.showDialog(mContext);
        // 发送支付请求
        mPayModel.getErcodePay(new ErcodePayBiz().build(mData), new BaseCallbackObject<ErcodePayBean>() {
            @Override
            public void onSuccess(ErcodePayBean payBean) {
                mPopupWindowUtil.dismissDialog();
                // What 3 carries the QR pay URL in obj. The share URL is stored in the
                // SingleInstance singleton before the message is sent, so it is already set when
                // the handler runs.
                Message msg = new Message();
                msg.what = 3;
                msg.obj = payBean.getQrcodePayUrl();
                SingleInstance.getInstance().setPayQcode(payBean.getShareUrl());
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFail(String msg) {
                if (msg.equals("网络错误")) {
                    ToastUtil.show(mContext.getString(R.string.mtop_net_error));
                } else {
                    ToastUtil.show(msg);
                }
                mPopupWindowUtil.dismissDialog();
            }
        });
    }

    /**
     * 京东支付
     * @param mData
     */
    public void jdPay(Handler mHandler, String mData) {
        mPopupWindowUtil.showDialog(mContext);
        mPayModel.getJDPay(new JDPayBiz().build(mData), new BaseCallbackObject<JDPayBean>() {
            @Override
            public void onSuccess(JDPayBean payBean) {
                mPopupWindowUtil.dismissDialog();
                Message msg = new Message();
                // What 4 passes the whole JDPayBean, because the receiver needs both its pay URL
                // and the bean itself for the web view.
                msg.what = 4;
                msg.obj = payBean;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFail(String msg) {
                if (msg.equals("网络错误")) {
                    ToastUtil.show(mContext.getString(R.string.mtop_net_error));
                } else {
                    ToastUtil.show(msg);
                }
                mPopupWindowUtil.dismissDialog();
            }
        });
    }

    /**
     * K12支付宝
     * @param mData
     */
    public void jyjfPay(Handler mHandler, String mData) {
        mPopupWindowUtil.showDialog(mContext);
        mPayModel.getJyjfPay(new JyjfPayBiz().build(mData), new BaseCallbackObject<JyjfPayBean>() {
            @Override
            public void onSuccess(JyjfPayBean payBean) {
                mPopupWindowUtil.dismissDialog();
                Message msg = new Message();
                // What 5 passes the JyjfPayBean; unlike the Alipay, WeChat and balance flows, this
                // flow leaves mTradeNo unchanged.
                msg.what = 5;
                msg.obj = payBean;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFail(String msg) {
                if (msg.equals("网络错误")) {
                    ToastUtil.show(mContext.getString(R.string.mtop_net_error));
                } else {
                    ToastUtil.show(msg);
                }
                mPopupWindowUtil.dismissDialog();
            }
        });
    }
}
