/*
 * Shows the outcome of a withdrawal request. The static starter packs the card description and
 * amount into intent extras. onCreate sets the layout, finds the two text views and then fills
 * them from those extras. Its single button closes both this screen and DrawCashActivity through
 * the shared activity manager.
 */
package com.bridarex.pay.cash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.quatevex.ui.uibase.manager.AppActivityManager;

@TrackName(name = "申请提现结果")
public class CashAppliReActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_card_name;
	private TextView tv_cash_account;
	/**
	 * 提现申请结果页面
	 */
	public static void startCashAppliReActivity(Context context, String cardInfo, String amount) {
		Intent intent = new Intent();
		// The keys CARDINFO and AMOUNT must match the ones read in iniData.
		intent.putExtra("CARDINFO", cardInfo);
		intent.putExtra("AMOUNT", amount);
		intent.setClass(context, CashAppliReActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
	}

	protected void initLayout(){
		setContentView(R.layout.cash_appli_result);
		iniUI();
	}


	private void iniData() {

		String strcard = getIntent().getStringExtra("CARDINFO");
		tv_card_name.setText(strcard);
		String strcash = getIntent().getStringExtra("AMOUNT");
		// The amount string is shown as given, with a ¥ prefix and no number formatting.
		tv_cash_account.setText("¥"+strcash);

	}

	private void iniUI() {
		mTitleHeaderBar.setTitle(getString(R.string.cash_btn));
		tv_card_name = (TextView) findViewById(R.id.tv_card_name);
		tv_cash_account = (TextView) findViewById(R.id.tv_cash_account);
		findViewById(R.id.btn_cash_apl).setOnClickListener(this);
		// iniData runs last because it writes into the views found just above.
		iniData();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cash_apl:
			// Also finishing DrawCashActivity takes the user back past the withdrawal form rather
			// than to it.
			AppActivityManager.getInstance().finishActivity(CashAppliReActivity.class);
			AppActivityManager.getInstance().finishActivity(DrawCashActivity.class);
			break;

		default:
			break;
		}
	}
	
}
