/*
 * Shows the confirmation screen after a cash withdrawal is submitted. The caller passes the card
 * info and the amount as extras. onCreate registers the screen with PopPayManager, broadcasts a
 * balance refresh and builds the views, and initView then fills in the card name and amount. The
 * explain link opens a one-button dialog, and the apply button calls finishAll on the same
 * PopPayManager.
 */
package com.bridarex.pay.cash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.utils.dialog.SingleBtnDialog;
import com.quatevex.bridarex.compiler.annotation.TrackName;

import szy.poppay.manager.PopPayManager;

@TrackName(name = "提交申请界面")
public class WalletCashAppliActivity extends SwipeBackActivity implements View.OnClickListener {

    private String bancardNo;
    private String bankAccout;

    private TextView tv_cash_account;
    private SingleBtnDialog mDialogFree;
    private TextView tv_cash_actural_arrival;
    private TextView tv_cash_free;
    private TextView tv_cash_subsidy;
    private TextView tv_card_name;
    private LinearLayout lin_boolean;
    private RelativeLayout rel_butie;
    private View lin_bt;

    /**
     * Stores the three strings under the keys cashFlag, CARDINFO and AMOUNT; iniData later reads
     * CARDINFO and AMOUNT back and shows them as given.
     */
    public static void startWalletCashApliActivity(Context context, String bankinfo, String cashaccount, String cashFlag) {
        Intent intent = new Intent();
        intent.putExtra("cashFlag", cashFlag);
        intent.putExtra("CARDINFO", bankinfo);
        intent.putExtra("AMOUNT", cashaccount);
        intent.setClass(context, WalletCashAppliActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is added to the PopPayManager singleton before anything else; the apply
        // button later calls finishAll on that same manager.
        PopPayManager.getInstance().addActivity(this);
        // 刷新余额
        sendBroadcast(new Intent("pos_cash_account_refreash"));
        setContentView(R.layout.apli_cash_result);
        initView();
    }

    public void initView() {
        mTitleHeaderBar.setTitle(getString(R.string.cash_btn));
        tv_card_name = (TextView) findViewById(R.id.tv_card_name);
        tv_cash_account = (TextView) findViewById(R.id.tv_cash_account);
        tv_cash_free = (TextView) findViewById(R.id.tv_cash_free);
        tv_cash_subsidy = (TextView) findViewById(R.id.tv_cash_subsidy);
        tv_cash_actural_arrival = (TextView) findViewById(R.id.tv_cash_actural_arrival);
        lin_boolean = (LinearLayout) findViewById(R.id.lin_boolean);
        // The lin_boolean block is hidden on this screen in every case.
        lin_boolean.setVisibility(View.GONE);

        findViewById(R.id.tv_to_explain).setOnClickListener(this);
        findViewById(R.id.btn_cash_apl).setOnClickListener(this);
        // Runs only after the views are bound, because iniData writes into tv_card_name and
        // tv_cash_account.
        iniData();
    }


    private void iniData() {
        String cash_result = getIntent().getStringExtra("CARDINFO");
        tv_card_name.setText(cash_result);
        String cash_account = getIntent().getStringExtra("AMOUNT");
        // Appending an empty string hands setText a String built from the extra.
        tv_cash_account.setText(cash_account + "");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_to_explain://说明
                showExpDialog();
                break;
            case R.id.btn_cash_apl:
                PopPayManager.getInstance().finishAll();
                break;
            default:
                break;
        }

    }

    /**
     * 提现申请-说明
     */
    private void showExpDialog() {
        // A new dialog is built only when none exists or the last one is no longer showing, so
        // repeated taps on the explain link never stack dialogs; while one is open, a tap does
        // nothing.
        if (mDialogFree == null || !mDialogFree.isShowing()) {
            mDialogFree = new SingleBtnDialog(this);
            mDialogFree.setTips(R.string.cash_free_explain_cpntent);
            mDialogFree.setOkText(R.string.ok);
            mDialogFree.setListener(new SingleBtnDialog.Listener() {
                @Override
                public void onOkBtnClick() {
                    // Dismissing is the only action; no result is passed back to the screen.
                    mDialogFree.dismiss();
                }
            });
            mDialogFree.show();
        }
    }

}
