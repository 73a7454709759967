/*
 * Result screen shown after a withdrawal request is submitted. On opening, it sends the wallet
 * refresh broadcast and shows the card info and amount that came as extras. The screen registers
 * itself with ActivityCollector, and the confirm button's only action is finishOthers on that
 * collector. The explanation link opens a one-button dialog.
 */
package com.bridarex.parent.pay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.media.util.PriceFormatter;
import com.bridarex.parent.pay.utils.ActivityCollector;
import com.bridarex.utils.dialog.SingleBtnDialog;
import com.quatevex.bridarex.compiler.annotation.TrackName;

@TrackName(name = "提交申请界面")
public class WalletCashAppliActivity extends BaseParentActivity {
	private SingleBtnDialog   mDialogFree;

    @Bind(R.id.tv_card_name)
    TextView tv_card_name;
    @Bind(R.id.tv_cash_account)
    TextView tv_cash_account;
	/**
	 * Stores all values as string extras; initView reads "CARDINFO" and "AMOUNT" back under the
	 * same keys.
	 */
	public static void start(Context context, String bankInfo,String amount,String cashFlag) {
		Intent intent = new Intent();
		intent.putExtra("cashFlag",cashFlag);
		intent.putExtra("CARDINFO",bankInfo);
		intent.putExtra("AMOUNT", amount);
		intent.setClass(context,WalletCashAppliActivity.class);
		context.startActivity(intent);
	}
    @Override
    protected int getLayoutResId() {
        return R.layout.apli_cash_result;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setToolBarTitle(R.string.cash_btn);
        // Registers this screen with ActivityCollector, which the confirm button's finishOthers
        // call acts on.
        ActivityCollector.getInstance().addOther(this);
		//刷新资金帐户
        Intent intent = new Intent("pos_cash_account_refreash");
        sendBroadcast(intent);

		String bankInfo = getIntent().getStringExtra("CARDINFO");
		tv_card_name.setText(bankInfo);
		String amount = getIntent().getStringExtra("AMOUNT");

		// The amount extra is parsed as a double, formatted with PriceFormatter.formatTwoDecimals
		// and prefixed with the yuan sign.
		tv_cash_account.setText("¥"+ PriceFormatter.formatTwoDecimals(Double.parseDouble(amount)));
		
    }

    @OnClick({R.id.tv_to_explain,R.id.btn_cash_apl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_to_explain:
              showExpDialog();
                break;
            case R.id.btn_cash_apl:
                ActivityCollector.getInstance().finishOthers();
                break;
            default:
                break;
        }
    }

	/**
	 * Builds a new dialog only when none exists or the last one is closed, so repeated taps while
	 * it is open do not stack dialogs; OK dismisses it.
	 */
	private void showExpDialog(){
		if (mDialogFree == null || !mDialogFree.isShowing()) {
			mDialogFree = new SingleBtnDialog(this);
			mDialogFree.setTips(R.string.cash_free_explain_cpntent);
			mDialogFree.setOkText(R.string.ok);
			mDialogFree.setListener(new SingleBtnDialog.Listener() {
				@Override
				public void onOkBtnClick() {
					mDialogFree.dismiss();
				}
			});
			mDialogFree.show();
		}
	}
}
