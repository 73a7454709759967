/*
 * Wallet home screen that shows the balance, lets the user withdraw only when the server turns
 * that switch on, and links to balance details, bank cards and a change-pay-password action sheet.
 * The balance is loaded through presenter.loadAccountBalance on the first window focus, on a pull
 * to refresh, or when the "pos_cash_account_refreash" broadcast arrives. The result comes back
 * through loadAccountBalanceSuc or loadAccountBalanceFail. The receiver is registered in initView
 * and unregistered in onDestroy, and page-stay statistics are recorded with 1 on start and 0 on
 * destroy.
 */
package com.bridarex.parent.pay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.pay.presenter.MyWalletPresenter;
import com.bridarex.parent.pay.bean.AccountBalanceBean;
import com.bridarex.parent.pay.contract.MyWalletContract;
import com.bridarex.parent.personal.tracking.PersonalStatistics;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.pay.views.ActionSheetDialog;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.widget.ToolBarView;
import com.calvorix.events.EventTracker;

/**
 * 资金账户首页
 */
public class MyWalletActivity extends BaseParentActivity<MyWalletPresenter> implements SwipeRefreshLayout.OnRefreshListener,MyWalletContract.IMyWalletView {
	/**
	 * Filled by the view binder; iniUI looks tv_extral up again by id.
	 */
	@Bind(R.id.tv_extral)//余额
	TextView tv_extral ;

	@Bind(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout ;
	@Bind(R.id.tv_drawcash_tip)
	TextView drawcashTip;
	/**
	 * The numeric amount decides whether a withdrawal may start; the balance string is shown and
	 * passed on to DrawCashActivity.
	 */
	private double amount;
	private boolean bInit =false;
	private String balance;
	/**
	 * Stays false until a successful response turns the switch on; while it is false, a tap on the
	 * withdrawal row does nothing.
	 */
	private boolean isSwitchDrawCash = false;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_mywallet;
	}
	@Override
	public boolean enabledDefaultBack() {
		return true;
	}

	@Override
	protected MyWalletPresenter initPresenter() {
		return new MyWalletPresenter();
	}

	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MyWalletActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void initView(View view, @Nullable Bundle savedInstanceState) {
		// Paired with the unregisterReceiver in onDestroy; the action string must match the one
		// WalletCashAppliActivity sends.
		registerReceiver(mReceiver , new IntentFilter("pos_cash_account_refreash"));
		iniUI();
		PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.MINE_WALLET,"","","4");
		pvCount(1);
	}

	private void iniUI(){
		setToolBarTitle(R.string.fund_mywallet_title);
		setToolBarRightImage(R.drawable.icon_detail_more);
		tv_extral = (TextView)findViewById(R.id.tv_extral);

		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
	}

	/**
	 * AppUtils.isDoubleClick is checked on top of the binder's debouncing before the switch on the
	 * view id.
	 */
	@OnClick({R.id.rel_to_cash ,R.id.rel_fund_wallet_bp ,R.id.rel_fund_wallet_bc})
	public void onClick(View v) {
		if(AppUtils.isDoubleClick()){return;}
		switch (v.getId()) {
			case R.id.rel_to_cash://我要提现
				// A withdrawal opens only when the switch is on and amount is above zero; for
				// example, an amount of 0.0 shows the no-money toast and returns.
				if(isSwitchDrawCash){
					if(amount<=0){
						ToastUtils.showToast(MyWalletActivity.this, getResources().getString(R.string.cash_no_money));
						return;
					}
					DrawCashActivity.start(this, amount, balance);
				}
				break;
			case R.id.rel_fund_wallet_bp://余额明细
				EventTracker.onEvent("33_02_02_intoBalanceDetails");
				ExChargeRecordActivity.start(this);
				break;
			case R.id.rel_fund_wallet_bc://我的银行卡
				EventTracker.onEvent("33_01_06_clickBankCardList");
				WalletCashBankCardActivity.startWalletCard(this, 1);
				break;
			default:
				break;
		}
	}

	/**
	 * Only the right toolbar image opens the action sheet; other toolbar views get the base
	 * handling alone.
	 */
	@Override
	public void onClickToolBarView(View v, ToolBarView.ViewType type) {
		super.onClickToolBarView(v, type);
		if(type == ToolBarView.ViewType.RIGHT_IMAGE) {
			showSeltoCpp();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// First focus only: bInit is set, the layout is measured and the spinner started before
		// loading.
		if (hasFocus && !bInit) {
			bInit = true;
			swipeRefreshLayout.measure(16777215, 16);
			swipeRefreshLayout.setRefreshing(true);
			onRefresh();
		}
	}

	/**
	 * Builds a one-item action sheet; its item opens ChangePayPasswordActivity in "change" mode
	 * unless the tap counts as a double click.
	 */
	private void showSeltoCpp(){
		new ActionSheetDialog(MyWalletActivity.this).build().setCancelable(true).setCanceledOnTouchOutside(true)
				.addItem(getResources().getString(R.string.cash_change_paypw),
						ActionSheetDialog.SheetItemColor.cancleblue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						if(!AppUtils.isDoubleClick()){
							EventTracker.onEvent("33_00_02_ModifyPwd");
							ChangePayPasswordActivity.start(MyWalletActivity.this, "change");
						}
					}
				}).show();
	}

	/**
	 * Does not start the spinner itself; the pull gesture and the first-focus path show it before
	 * this runs.
	 */
	@Override
	public void onRefresh() {
		getPresenter().loadAccountBalance();
	}

	@Override
	protected void onDestroy() {
		// Records the page-stay exit and unregisters the receiver before the base teardown.
		pvCount(0);
		unregisterReceiver(mReceiver );
		super.onDestroy();
	}

	/**
	 * Reloads the balance on the refresh action; any exception is caught and printed, so the
	 * broadcast cannot crash the screen.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			try{
				if("pos_cash_account_refreash".equals(intent.getAction())){
					onRefresh();
				}
			}catch (Exception e){
				e.printStackTrace();
			}

		}
	};

	@Override
	public void loadAccountBalanceSuc(AccountBalanceBean accountBalanceBean) {
		// The spinner stops first, so it also stops when the bean is null.
		swipeRefreshLayout .setRefreshing(false);
		// A null bean shows the account-info toast and keeps the earlier amount, balance and
		// switch state.
		if(null == accountBalanceBean){
			ToastUtils.showToast(MyWalletActivity.this, getResources().getString(R.string.mo_account_info));
			return;
		}else{
			if(accountBalanceBean.isWithdrawSwitch()){
				// The tip is made visible here. Turning the switch off hides it again.
				drawcashTip.setVisibility(View.VISIBLE);
				isSwitchDrawCash=true;
			}else{
				drawcashTip.setVisibility(View.GONE);
				isSwitchDrawCash=false;
      		}
			// Stored for the withdrawal click, which reads them later.
			amount = accountBalanceBean.getAmount();
			balance= accountBalanceBean.getBalance();
			tv_extral.setText(accountBalanceBean.getBalance());
		}
	}

	@Override
	public void loadAccountBalanceFail(int code, String msg) {
		// Stops the spinner and shows the message; the values shown earlier stay as they were.
		swipeRefreshLayout .setRefreshing(false);
		ToastUtils.showGlobalToast(msg);
	}

	/**
	 * Passes the stay time and path id together with pv, which is 1 on entry and 0 on destroy.
	 */
	public void pvCount(int pv){
		PersonalStatistics.recordPageStayTenth(pv, getStayTime(), getPathId());
	}

}
