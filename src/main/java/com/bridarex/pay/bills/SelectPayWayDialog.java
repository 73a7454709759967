/*
 * Bottom-sheet dialog that lists the pay types from a PaytypeBean and starts the chosen one
 * through PayUtil. The caller enters through showDilog, which stores the amount, order data and
 * bean, registers a receiver for WeChat results, builds the PayUtil and the adapter, and then
 * shows the dialog; dismissing the dialog unregisters the receiver. Results come back two ways:
 * Handler messages with what codes 1 to 5, and a post_wxpay_result broadcast. On success the
 * dialog opens PayCompleteActivity with PayUtil's trade number or opens a web view; on failure it
 * calls cancelPay and shows a toast.
 */
package com.bridarex.pay.bills;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.pay.bean.JDPayBean;
import com.bridarex.pay.bean.JyjfPayBean;
import com.bridarex.pay.bean.paytype.PaytypeBean;
import com.bridarex.pay.bean.paytype.Result;
import com.bridarex.pay.clippw.ChangePayPasswordActivity;
import com.bridarex.pay.dialogs.SplashDialog;
import com.bridarex.pay.hybrid.HyBridWebJSActivity;
import com.bridarex.pay.utils.SingleInstance;
import com.bridarex.utils.dialog.BaseDialog;
import com.calvorix.log.JLog;
import com.calvorix.statistcs.ZTHStatistics;
import com.calvorix.util.ToastUtil;

/**
 * @type 新样式选择支付方式
 */
public class SelectPayWayDialog extends BaseDialog{

    private ListView mListView;
    private PaytypeBean mPaytypeBean;
    private Context mContext;
    private Activity mActivity;
    /**
     * Copied into SingleInstance as the QR amount each time the list is built.
     */
    private String mAmount = "";
    /**
     * Order data passed unchanged to every PayUtil request, including cancelPay after a failed or
     * cancelled payment.
     */
    private String mData;
    /**
     * Recreated on every showDilog, which also resets the stored trade number to empty.
     */
    private PayUtil mPayUtil;

    private SplashDialog checkDialog;

    //{{ 定义支付类型
    public static final int PAY_TYPE_WECHAT=0 ;
    public static final int PAY_TYPE_ALIPAY=1;
    public static final int PAY_TYPE_JD =3;
    public static final int PAY_TYPE_YEZF = -1; //余额支付
    public static final int PAY_TYPE_JYJF = 100; //K12支付宝
    public static final int PAY_TYPE_ERCODE =99;//邀请亲友代付
    // }}

    public SelectPayWayDialog(Context context,Activity activity) {
        super(context);
        mContext = context;
        mActivity = activity;
    }

    /**
     * The fields must be set before initUIView reads them, and the list must be filled before
     * show(). Any exception, such as one from a null bean, is printed and leaves the dialog
     * hidden.
     */
    public void showDilog(String amount, String data, PaytypeBean bean) {
        try {
            mAmount = amount;
            mData = data;
            mPaytypeBean = bean;
            initUIView();
            show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_payway;
    }

    @Override
    protected void initView() {
        try {
            mListView = (ListView) findViewById(R.id.listview);
            // Dismissing the dialog by back press or by an outside touch triggers the listener
            // below, which unregisters the WeChat receiver.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.getWindow().setWindowAnimations(R.style.AnimBottom);
            mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            // Paired with the registration in initUIView. The catch absorbs the
            // IllegalArgumentException that Android throws when the receiver is not currently
            // registered, for example when the dialog is dismissed without a prior showDilog.
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        mActivity.unregisterReceiver(mReceiver);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void initUIView() {
        try {
            // Registered on the Activity rather than on the dialog context, so the same Activity
            // must unregister it on dismiss.
            mActivity.registerReceiver(mReceiver,
                    new IntentFilter("post_wxpay_result"));
            mPayUtil = new PayUtil(mContext, mActivity);
            SingleInstance.getInstance().setQcodeAmount(mAmount);
            SelectPayWayAdapter2 adapter = new SelectPayWayAdapter2(mContext, mPaytypeBean.getResult());
            adapter.setListener(mSelectPayWayListener);
            mListView.setAdapter(adapter);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private SelectPayWayAdapter2.SelectPayWayListener mSelectPayWayListener = new SelectPayWayAdapter2.SelectPayWayListener() {
        @Override
        public void onClick(Result result) {
            pay(result);
        }
    };

    /**
     * Most branches dismiss the sheet before starting their request, and the dismissal unregisters
     * the WeChat receiver. The WeChat branch does not dismiss, which keeps that receiver
     * registered so its result broadcast can arrive. A pay type that matches no case does nothing.
     */
    private void pay(Result result){
        switch (result.getPayType()){
            case PAY_TYPE_ALIPAY:
                ZTHStatistics.onEvent("32_04_02_toAlipay");
                dismiss();
                mPayUtil.aliPay(mHandler, mData);
                break;
            case PAY_TYPE_WECHAT:
                ZTHStatistics.onEvent("18_12_toWechatpay");
                mPayUtil.wxPay(mData);
                break;
            case PAY_TYPE_YEZF:
                ZTHStatistics.onEvent("32_04_03_toOtherpay");
                dismiss();
                // The password dialog opens only when the row's summary differs from the localized
                // balance-not-enough text; otherwise the sheet simply closes.
                if(!mActivity.getString(R.string.balance_no_enough).equals(result.getSummary())) {
                    checkUPw();
                }
                break;
            case PAY_TYPE_ERCODE:
                ZTHStatistics.onEvent("18_13_toOthersPay");
                dismiss();
                mPayUtil.ercodePay(mHandler, mData);
                break;
            case PAY_TYPE_JD:
                ZTHStatistics.onEvent("32_04_03_toOtherpay");
                dismiss();
                mPayUtil.jdPay(mHandler, mData);
                break;
            case PAY_TYPE_JYJF:
                ZTHStatistics.onEvent("18_11_ToKAlipay");
                dismiss();
                mPayUtil.jyjfPay(mHandler, mData);
                break;
        }
    }

    /**
     * 校验余额支付密码
     */
    private void checkUPw(){
        checkDialog = new SplashDialog(mContext, "2.1", "check");
        checkDialog.show();
        checkDialog.setListener(new SplashDialog.DialogInterfaceListener() {

            @Override
            public void doCancle() {
                checkDialog.dismiss();
            }

            @Override
            public void checkPasswordSuccess() {
                checkDialog.dismiss();
            }

            @Override
            public void doForgetPpw() {
                checkDialog.dismiss();
                ChangePayPasswordActivity.startChangePayPwPwActivity(mContext, "forget");
            }

            // Only this callback starts a payment: the entered password and mData go to
            // balancePay, whose what 2 message opens the balance completion screen. The other
            // callbacks only close the dialog, and doForgetPpw also opens the password reset
            // screen.
            @Override
            public void getPaypassword(String pwd) {
                checkDialog.dismiss();
                mPayUtil.balancePay(mHandler,mData,pwd);
            }

            @Override
            public void wrongPwd(String num) {
            }

            @Override
            public void cancleDialog() {
                checkDialog.dismiss();
            }
        });
    }

    /**
     * errCode 0 opens the completion screen if a trade number was stored. Code -2 and every other
     * code both cancel the order and differ only in their toast; a missing extra defaults to -1
     * and so takes the failure branch. The final dismiss() runs on every broadcast and also
     * unregisters this receiver.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            try {
                if ("post_wxpay_result".equals(intent.getAction())) {
                    int errCode = intent.getIntExtra("errCode", -1);
                    if (errCode == 0) {
                        if (mPayUtil != null && !TextUtils.isEmpty(mPayUtil.getmTradeNo())) {
                            PayCompleteActivity.startActivity(mContext, mPayUtil.getmTradeNo(), PayCompleteActivity.PayType.PAY_NATIVE);
                        }
                    } else if ((errCode == -2)) {
                        mPayUtil.cancelPay(mData);
                        ToastUtil.show(mContext, R.string.pay_cancel);
                    } else {
                        mPayUtil.cancelPay(mData);
                        ToastUtil.show(mContext, R.string.pay_failed);
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            dismiss();
        }
    };

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that constructs the
     * dialog, and its messages are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                //支付宝支付
                if (msg.what == 1) {
                    // msg.obj must be the raw result string; Result parses resultStatus out of it.
                    com.alipay.sdk.pay.Result resultObj = new com.alipay.sdk.pay.Result((String) msg.obj);
                    String resultStatus = resultObj.resultStatus;

                    JLog.d("alipay", "resultStatus=" + resultStatus);
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档

                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (mPayUtil != null && !TextUtils.isEmpty(mPayUtil.getmTradeNo())) {
                            PayCompleteActivity.startActivity(mContext, mPayUtil.getmTradeNo(), PayCompleteActivity.PayType.PAY_NATIVE);
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {// 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状况）
                        ToastUtil.show(mContext, R.string.pay_result_checking);
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        mPayUtil.cancelPay(mData);
                        ToastUtil.show(mContext, R.string.pay_failed);
                    }
                }
                // 判断是否用余额支付
                else if (msg.what == 2) {
                    // The balance message has no payload; the trade number comes from PayUtil, and
                    // if it is empty no screen is opened.
                    if (mPayUtil != null && !TextUtils.isEmpty(mPayUtil.getmTradeNo())) {
                        PayCompleteActivity.startActivity(mContext, mPayUtil.getmTradeNo(), PayCompleteActivity.PayType.PAY_BALANCE);
                    }
                }
                //二维码支付
                else if (msg.what == 3) {
                    // This flag is set next to the share URL that PayUtil already put in the same
                    // singleton.
                    SingleInstance.getInstance().setIsPayQcode("isPayQcode");
                    String ercodeUrl = (String) msg.obj;
                    HyBridWebJSActivity.startWebViewAct(mContext, ercodeUrl, "帮我付款", "");
                }
                // 京东支付
                 else if (msg.what == 4) {
                    JDPayBean jdPayBean = (JDPayBean) msg.obj;
                    // The bean itself is passed along with its pay URL.
                    HyBridWebJSActivity.startWebViewAct(mContext, jdPayBean.getJdPayUrl(), "京东支付", jdPayBean, "");
                }
                // K12支付宝
                else if(msg.what == 5){
                    JyjfPayBean jyjfPayBean = (JyjfPayBean)msg.obj;
                    // Opens the bean's pay URL with an empty title.
                    HyBridWebJSActivity.startWebViewAct(mContext, jyjfPayBean.getAliK12PayUrl(), "", "");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
}
