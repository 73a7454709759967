/*
 * Lets the user pick a payment method for an amount and order data passed in the intent, then
 * hands the choice to PayUtil. init fetches the available methods, and parsePayTypeList reorders
 * them and adds entries. The first entry fills a header row, the rest feed SelectPayWayAdapter,
 * and pay dispatches by payType. Outcomes come back two ways: mHandler receives Alipay, balance,
 * QR and JD messages by their what code, and mReceiver gets the WeChat result as a
 * "post_wxpay_result" broadcast, registered in initLayout and unregistered in onDestroy.
 * Successful paths open PayCompleteActivity or a web page and close this screen.
 */
package com.bridarex.pay.bills;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.pay.manager.PayConfigManager;
import com.bridarex.pay.bean.JDPayBean;
import com.bridarex.pay.bean.JDPayBiz;
import com.bridarex.pay.bean.PaytypeBiz;
import com.bridarex.pay.bean.paytype.PaytypeBean;
import com.bridarex.pay.bean.paytype.Result;
import com.bridarex.pay.clippw.ChangePayPasswordActivity;
import com.bridarex.pay.dialogs.SplashDialog;
import com.bridarex.pay.hybrid.HyBridWebJSActivity;
import com.bridarex.pay.mtop.IPaymodel;
import com.bridarex.pay.mtop.MtopCallback;
import com.bridarex.pay.mtop.PayModelImpl;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;

/**
 * 选择支付方式
 */
@TrackName(name = "选择付款方式")
public class SelectPayWayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced in init by the "amount" extra; also parsed as a number when deciding whether the
     * balance covers the payment.
     */
    private String mAmount = "0.01";
    private IPaymodel mPayModel;
    private TextView mTvPayMoney;
    private ListView mListView;
    private ImageView mIvLogo;
    private TextView mTvName;
    private TextView mTvTips;
    private View mViewFirst;
    private String mData;
    private PayUtil mPayUtil;
    private SplashDialog checkDialog;
    private BaseDialog mBaseDialog;
    /**
     * Type codes matched against Result.getPayType in parsePayTypeList, pay and the adapter.
     */
    public static final int PAY_TYPE_WECHAT = 0;//微信
    public static final int PAY_TYPE_ALIPAY = 1;//支付宝
    public static final int PAY_TYPE_JD     = 3;//京东
    public static final int PAY_TYPE_YEZF   = -1;//余额支付
    /**
     * Type of the entry added locally by parsePayTypeList when both WeChat and Alipay are offered;
     * pay routes it to PayUtil.ercodePay.
     */
    public static final int PAY_TYPE_ERCODE = 5;// 自定义二维码支付

    public static void start(Context context,String amount, String data){
        context.startActivity(new Intent(context, SelectPayWayActivity.class).putExtra("data",data).putExtra("amount",amount));
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
    }

    protected void initLayout(){
        this.setContentView(R.layout.pay_activity_pay_way);
        findViewById(R.id.pay_way_group).setOnClickListener(this);
        mTitleHeaderBar.setTitle("选择付款方式");
        mViewFirst = findViewById(R.id.first_pay_group);
        mIvLogo = (ImageView) findViewById(R.id.tv_logo);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mListView = (ListView) findViewById(R.id.listview);
        mTvPayMoney = (TextView) findViewById(R.id.tv_pay_num);

        // WeChat outcomes reach this screen as this broadcast, so registration happens before
        // PayUtil is created and before any payment can start.
        IntentFilter filter = new IntentFilter("post_wxpay_result");
        registerReceiver(mReceiver,filter);
        mPayUtil = new PayUtil(this,this);

        init();
    }

    private void init(){
        mPayModel = new PayModelImpl();
        mData = getIntent().getStringExtra("data");
        mAmount = getIntent().getStringExtra("amount");
        // Saved in the PayConfigManager singleton as well as shown on screen.
        PayConfigManager.getInstance().setPayAmount(mAmount);
        mTvPayMoney.setText(mAmount);
        showLoading();
        mPayModel.getPaytypes(new PaytypeBiz(), new MtopCallback() {
            @Override
            public void onSuccess(final Object response) {
                bindPayTypes((PaytypeBean)response);
            }

            @Override
            public void onFail(String response) {
                if(response.equals("网络错误")){
                    ToastUtils.show(getString(R.string.mtop_net_error));
                }else {
                    toastor.showToast(response);
                }
                hideLoading();
                finish();
            }

            public void bindPayTypes(PaytypeBean response) {
                parsePayTypeList(response);
                hideLoading();
            }
        });
    }

    /**
     * Reshapes the server list in place before display. The loop pulls the balance entry
     * (PAY_TYPE_YEZF) out and steps i back, so the entry that shifts into its slot is still
     * checked. When it meets a WeChat entry in a list of at least two, and an Alipay entry exists
     * anywhere, it appends one QR entry; noCard limits this to a single addition. Example:
     * [WeChat, Alipay, Balance] becomes [WeChat, Alipay, QR] with Balance held aside.
     */
    private void parsePayTypeList(final PaytypeBean types){
        Result result = null;
        boolean noCard = true;
        for (int i  = 0;i<types.getResult().size();i++){
            if(PAY_TYPE_YEZF == types.getResult().get(i).getPayType()){
                result = types.getResult().remove(i--);
                continue;
            }
            if(types.getResult().size() >= 2){
                Result ercodeType = null;
                if(noCard && types.getResult().get(i).getPayType() == PAY_TYPE_WECHAT){
                    for(int j = 0;j<types.getResult().size();j++){
                        if(noCard && PAY_TYPE_ALIPAY == types.getResult().get(j).getPayType()){
                            ercodeType = new Result();
                            ercodeType.setPayType(PAY_TYPE_ERCODE);
                            ercodeType.setName("支付二维码");
                            ercodeType.setSummary("二维码扫码支付");

                            types.getResult().add(ercodeType);
                            noCard = false;
                        }
                    }
                }
            }
        }

        // The balance entry's summary carries the balance as text. If parsing throws, whatever was
        // not yet parsed stays 0: a bad amount leaves both at 0, which counts as enough, while a
        // bad balance with a positive amount counts as short. Example: amount "50" and balance
        // "120.5" give 50 <= 120.5. The summary then becomes balance_tips with 120.5, and the
        // entry goes to index min(1, size): the first dropdown row, or the header when nothing
        // else is left. A short balance is appended last with the not-enough text.
        if(null != result && null != types.getResult()){
            double amont = 0;
            double balance = 0;
            try {
                amont = Double.valueOf(mAmount);
                balance = Double.valueOf(result.getSummary());
            }catch (Exception e){e.printStackTrace();}
            if(amont <= balance){
                result.setSummary(getResources().getString(R.string.balance_tips,result.getSummary()));
                types.getResult().add(Math.min(1, types.getResult().size()),result);
            }else{
                result.setSummary(getResources().getString(R.string.balance_no_enough));
                types.getResult().add(types.getResult().size(), result);
            }
        }

        // Entry 0 fills the header row. Its click reads the list again at click time, so it pays
        // with whatever is first then.
        if(null != types.getResult() && !types.getResult().isEmpty()){

            Glide.with(this).load(types.getResult().get(0).getAppLogoUrl()).centerCrop().into(mIvLogo);
            mTvName.setText(types.getResult().get(0).getName());
            mTvTips.setText(types.getResult().get(0).getSummary());

            mViewFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.onEvent("32_04_02_toAlipay");
                    if(types.getResult().size() > 0){
                        pay(types.getResult().get(0));
                    }
                }
            });
        }

        // The adapter gets subList(1, size), a view over the same list, so the header entry is not
        // repeated in the dropdown.
        if(null != types.getResult() && types.getResult().size() > 1){
            SelectPayWayAdapter adapter = new SelectPayWayAdapter(this,types.getResult().subList(1,types.getResult().size()));
            adapter.setListener(mSelectPayWayListener);
            mListView.setAdapter(adapter);
        }
    }


    /**
     * Dropdown rows report their entry here, and it goes through the same pay dispatch as the
     * header.
     */
    private SelectPayWayAdapter.SelectPayWayListener mSelectPayWayListener = new SelectPayWayAdapter.SelectPayWayListener(){

        @Override
        public void onClick(Result result) {
           EventTracker.onEvent("32_04_03_toOtherpay");
           pay(result);
        }
    };

    /**
     * 获取京东支付信息
     * @param handler
     */
    public void jdPay(final Handler handler, String data){
        // Fetches JD payment details for the given order data and posts them to handler as a
        // message with what = 4, the branch that opens the JD web page.
        showLoading();
        mPayModel.getJDPay(new JDPayBiz().build(data), new MtopCallback() {
            @Override
            public void onSuccess(final Object response) {
                handleJdPayBean((JDPayBean) response);
            }

            @Override
            public void onFail(String response) {
                if(response.equals("网络错误")){
                    ToastUtils.show(getString(R.string.mtop_net_error));
                }else {
                    toastor.showToast(response);
                }
                hideLoading();
            }

            public void handleJdPayBean(JDPayBean response) {
                hideLoading();
                Message msg = new Message();
                msg.what = 4;
                msg.obj = response;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Routes by payType to PayUtil. The Alipay, JD and QR calls receive mHandler, while WeChat
     * takes only the order data and its outcome arrives through mReceiver. Unknown types do
     * nothing.
     */
    public void pay(Result  result){
        switch (result.getPayType()){
            case PAY_TYPE_ALIPAY:
                //支付宝支付
                mPayUtil.aliPay(mHandler,mData);
                break;
            case PAY_TYPE_WECHAT:
                //微信支付
                mPayUtil.wxPay(mData);
                break;
            // Balance payment starts only when the summary differs from the exact not-enough
            // string written by parsePayTypeList, so tapping a short-balance row does nothing.
            case PAY_TYPE_YEZF:
                //余额支付
                if(!getString(R.string.balance_no_enough).equals(result.getSummary())){
                    checkUPw();
                }
                break;
            case PAY_TYPE_JD:
                // 京东支付
                mPayUtil.jdPay(mHandler,mData);
                break;
            case PAY_TYPE_ERCODE:
                // 二维码支付
                mPayUtil.ercodePay(mHandler,mData);
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches on msg.what: 1 carries the raw Alipay result string, 2 a finished balance
     * payment, 3 a web URL for QR payment, and 4 a JDPayBean.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if(msg.what == 1) {
                //支付宝支付
                com.alipay.sdk.pay.Result payResult = new com.alipay.sdk.pay.Result((String) msg.obj);
                String resultStatus = payResult.resultStatus;
                // 判断resultStatus 为9000则代表支付成功
                LogUtil2.log("alipay","resultStatus="+resultStatus);
                if (TextUtils.equals(resultStatus, "9000")) {
                     // The completion screen opens only when PayUtil holds a trade number, but
                     // this screen closes either way.
                     if(null != mPayUtil && !TextUtils.isEmpty(mPayUtil.getmTradeNo())){
                        PayCompleteActivity.startActivity(SelectPayWayActivity.this,mPayUtil.getmTradeNo(), PayCompleteActivity.PayType.PAY_NATIVE);
                    }
                    finish();

                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 8000 leaves the screen open with a still-checking message. Any other status
                    // calls PayUtil.cancelPay with the order data and reports failure.
                    ToastUtils.showToastById(SelectPayWayActivity.this, R.string.pay_result_checking);
                } else {
                    // 支付失败
                    mPayUtil.cancelPay(mData);
                    ToastUtils.showToastById(SelectPayWayActivity.this, R.string.pay_failed);
                }
            }else if(msg.what == 2) {
                //余额支付
                if(null != mPayUtil && !TextUtils.isEmpty(mPayUtil.getmTradeNo())){
                    PayCompleteActivity.startActivity(SelectPayWayActivity.this,mPayUtil.getmTradeNo(), PayCompleteActivity.PayType.PAY_BALANCE);
                }
                finish();

            }else if(msg.what == 3){
                //二维码支付
                PayConfigManager.getInstance().setPayMode("isPayQcode");
                // 自定义webURL -> msg.obj
                String strWebUrl = (String) msg.obj;
                // Opens the QR payment page at the URL carried in msg.obj, after the pay mode flag
                // is stored in PayConfigManager.
                HyBridWebJSActivity.startWebViewAct(SelectPayWayActivity.this, strWebUrl, "帮我付款", "");
                finish();
            }else if(msg.what == 4){
                // 京东支付
                JDPayBean bean = (JDPayBean) msg.obj;
                HyBridWebJSActivity.startWebViewAct(SelectPayWayActivity.this,bean.getJdPayUrl(), "京东支付",bean,"");
                finish();
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.pay_way_group:
                // Toggles the dropdown of other methods and swaps the arrow icon to match.
                if(mListView.getVisibility() == View.VISIBLE){
                   mListView.setVisibility(View.GONE);
                    ImageView imageView = ((ImageView)findViewById(R.id.iv_arrow));
                    imageView.setImageResource(R.drawable.common_arrow_right);
                }else {
                    mListView.setVisibility(View.VISIBLE);
                    ImageView imageView = ((ImageView)findViewById(R.id.iv_arrow));
                    imageView.setImageResource(R.drawable.common_arrow_bottom);
                }
                break;
            default:
            break;

        }
    }

    /**
     * Asks for the pay password in a SplashDialog. An entered password goes to PayUtil.balancePay
     * together with mHandler, whose what == 2 branch handles a finished balance payment. Cancel
     * and success callbacks only close the dialog, and the forgot-password path opens
     * ChangePayPasswordActivity in "forget" mode.
     */
    private void checkUPw(){
        checkDialog = new SplashDialog(this, "2.1", "check");
        checkDialog.show();
        checkDialog.setListener(new SplashDialog.DialogInterfaceListener() {
            @Override
            public void doCancle() {
                checkDialog.dismiss();
            }

            @Override
            public void doForgetPpw() {
                checkDialog.dismiss();
                ChangePayPasswordActivity.startChangePayPwPwActivity(SelectPayWayActivity.this,"forget");
            }

            @Override
            public void getPaypassword(String password) {
                checkDialog.dismiss();
                mPayUtil.balancePay(mHandler,mData,password);
            }

            @Override
            public void cancleDialog() {
                checkDialog.dismiss();
            }

            @Override
            public void checkPasswordSuccess(){
                checkDialog.dismiss();
            }

            @Override
            public void wrongPwd(final String msg) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws if the receiver is not registered; catching that lets
        // super.onDestroy still run.
        try{
            unregisterReceiver(mReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            try{
                if("post_wxpay_result".equals(intent.getAction())){
                    // A missing errCode reads as -1 and lands in the failure branch. A cancel (-2)
                    // and any other failure both call PayUtil.cancelPay and differ only in the
                    // toast.
                    int errCode = intent.getIntExtra("errCode",-1);
                    if(errCode == 0){
                        //微信支付成功
                        if(null != mPayUtil && !TextUtils.isEmpty(mPayUtil.getmTradeNo())){
                            PayCompleteActivity.startActivity(SelectPayWayActivity.this,mPayUtil.getmTradeNo(), PayCompleteActivity.PayType.PAY_NATIVE);
                        }
                        finish();
                    }else if(errCode == -2){
                        //用户取消了
                        mPayUtil.cancelPay(mData);
                        ToastUtils.showToastById(SelectPayWayActivity.this, R.string.pay_cancel);
                    }else{
                        mPayUtil.cancelPay(mData);
                        ToastUtils.showToastById(SelectPayWayActivity.this, R.string.pay_failed);
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

}
