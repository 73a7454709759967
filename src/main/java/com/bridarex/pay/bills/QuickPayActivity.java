/*
 * Shows a quick-pay screen for an amount passed in the launching intent, loads the user's bound
 * bank cards to pick one to display, and lets the user choose another card or submit. The first
 * load starts when the window first gains focus, and later reloads come from pull-to-refresh. Both
 * go through getBindBankCard, whose callback writes the chosen card into the label and into the
 * shared PayConfigManager singleton. A card chosen in CashBankCardActivity comes back through
 * onActivityResult and overwrites the same label and PayConfigManager fields. The submit button
 * works only once that label holds text.
 */
package com.bridarex.pay.bills;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.pay.manager.PayConfigManager;
import com.bridarex.pay.bankcard.CashBankCardActivity;
import com.bridarex.pay.bean.RemindBean;
import com.bridarex.pay.bean.bankmodel.newbindbankcard.BankCardBean;
import com.bridarex.pay.bean.bankmodel.newbindbankcard.Result;
import com.bridarex.pay.mtop.MtopCallback;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.pay.protocol.ProtocolBindBankCard;
import com.bridarex.pay.protocol.ProtocolQucikPay;
import com.bridarex.utils.PopupWindowUtil;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;

/**
 * Description:快捷支付
 */
@TrackName(name = "快捷支付")
public class QuickPayActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener ,View.OnClickListener{
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Request code passed to CashBankCardActivity and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_GET_BANKCARD = 0;// 请求选取银行卡

    /**
     * Guards the first automatic load so that later focus changes, such as returning from the card
     * picker, do not reload the list.
     */
    private boolean bInit = false;
    private Button btn_go;
    private TextView tv_pay_amount,tv_bankcard_info,pay_failed_tip;
    private PopupWindowUtil mPopupWindowUtil;
    /**
     * Set only from the card picker result, so it stays 0 until the user picks a card; submitting
     * with a card from the automatic load passes 0.
     */
    private int bankId;
    private String bankAccout;
    private String bankCardnumber;
    /**
     * Result code the card picker must return for its extras to be applied; any other result code
     * is ignored.
     */
    private final int RESULT_CODE = 101;


    /**
     * Of the two extras, the shown code reads back only AMOUNT: iniUI displays it and the submit
     * button passes it to submit.
     */
    public static void startQuickPayActivity(Context from,String amount,String tips){
        Intent intent = new Intent();
        intent.putExtra("AMOUNT", amount);
        intent.putExtra("DATA", tips);
        intent.setClass(from, QuickPayActivity.class);
        from.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_pay);
        iniUI();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only on the first focus gain. The spinner is switched on by hand here because this
        // load is not started by a swipe.
        if (hasFocus && !bInit) {
            bInit = true;
            swipeRefreshLayout.measure(View.MEASURED_SIZE_MASK, 16);//测量控件
            swipeRefreshLayout.setRefreshing(true);//显示刷新进度
            getBindBankCard();
        }
    }

    /**
     * 获取已绑定银行卡列表
     */

    private void getBindBankCard() {
        new PayModelImpl().getBindBankCardList(new ProtocolBindBankCard(), new MtopCallback() {
            @Override
            public void onSuccess(final Object response) {
                showBankCards((BankCardBean)response);
            }

            @Override
            public void onFail(String response) {
                swipeRefreshLayout.setRefreshing(false);
                // The failure text is compared with the literal network-error message. That case
                // shows the app's own network error string; any other text is toasted as given.
                if (response.equals("网络错误")) {
                    ToastUtils.show(getString(R.string.mtop_net_error));
                } else {
                    toastor.showToast(response);
                }
            }

            // Picks the card to display. The first entry flagged as default wins and ends the
            // loop, and each non-default entry met before it makes entry 0 the shown card.
            // Example: [A, B(default)] first shows A and stores its id, then shows B and stops,
            // leaving B. With no default at all, A stays. An empty list changes nothing but still
            // stops the spinner.
            public void showBankCards(BankCardBean response) {
                if(response.getResult().size() > 0){
                    for(int i = 0; i<response.getResult().size(); i++){

                        if(response.getResult().get(i).getDefaultView()){
                            String bankaccount = response.getResult().get(i).getBankAccount();
                            String bankcadnumber = response.getResult().get(i).getBankCardNumberEnd();
                            PayConfigManager.getInstance().setBankCardId(response.getResult().get(i).getId());
                            tv_bankcard_info.setText(bankaccount + "(" + bankcadnumber+")");
                            break;
                        }else{
                            String bankaccount = response.getResult().get(0).getBankAccount();
                            String bankcardnumber = response.getResult().get(0).getBankCardNumberEnd();
                            // The id of entry 0 is stored even when its account or card tail is
                            // empty and the label is left unchanged.
                            PayConfigManager.getInstance().setBankCardId(response.getResult().get(0).getId());
                            if (!TextUtils.isEmpty(bankaccount) && !TextUtils.isEmpty(bankcardnumber)){
                                tv_bankcard_info.setText(bankaccount + "(" + bankcardnumber+")");
                            }else{
                                continue;
                            }
                        }
                    }
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    private void iniUI(){
        mPopupWindowUtil = new PopupWindowUtil();
        mTitleHeaderBar.setTitle(getString(R.string.auth_add_bankcard_title));
        findViewById(R.id.iv_back).setOnClickListener(this);


        tv_pay_amount = (TextView) findViewById(R.id.tv_pay_amount);
        tv_pay_amount.setText(getIntent().getStringExtra("AMOUNT"));

        tv_bankcard_info = (TextView) findViewById(R.id.tv_bankcard_info);


        findViewById(R.id.rel_Card).setOnClickListener(this);

        findViewById(R.id.btn_go).setOnClickListener(this);
        findViewById(R.id.pay_failed_tip).setOnClickListener(this);


        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.common_color,R.color.red,R.color.manage_on,R.color.green);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go:// 提交申请
                String moneyAmount= getIntent().getStringExtra("AMOUNT");
                // A blank label means neither the automatic load nor the picker supplied a card.
                if(TextUtils.isEmpty(tv_bankcard_info.getText().toString().trim())){
                    ToastUtils.show("您还未选择支付银行卡");
                }else{
                    submit(moneyAmount, bankId);
                }
                break;
            case R.id.rel_Card:// 选择银行卡
                // Opens the card picker; its answer arrives in onActivityResult under
                // REQUEST_CODE_GET_BANKCARD.
                CashBankCardActivity.startWalletCardForResult(this, 2, REQUEST_CODE_GET_BANKCARD);
                break;
            default:
                break;

        }

    }

    /**
     * Sends a quick-pay request through PayModelImpl; a successful response is cast to RemindBean
     * and passed to showRemind.
     */
    private void submit(String amount,Integer bankAccountId){
        ProtocolQucikPay qucikPay = new ProtocolQucikPay();
        new PayModelImpl().getQucikPay(qucikPay, new MtopCallback() {
            @Override
            public void onSuccess(Object response) {
                showRemind((RemindBean)response);
            }

            @Override
            public void onFail(String response) {

            }

            public void showRemind(RemindBean response) {

            }
        });

    }
    @Override
    public void onRefresh() {
        getBindBankCard();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match. The extras are then copied to the fields, to PayConfigManager and
        // to the label, and a missing BANKID reads as 0.
        if (requestCode == REQUEST_CODE_GET_BANKCARD && resultCode == RESULT_CODE) {// 请求选取银行卡

            bankId = data.getIntExtra("BANKID", 0);
            bankAccout = data.getStringExtra("BANKACCOUNT");
            bankCardnumber = data.getStringExtra("BANKCARDNANO");

            PayConfigManager.getInstance().setBankCardId(bankId);
            PayConfigManager.getInstance().setBankAccount(bankAccout);
            PayConfigManager.getInstance().setBankCardNumber(bankCardnumber);
            tv_bankcard_info.setText(bankAccout + "("+bankCardnumber+")");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
