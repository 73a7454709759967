/*
 * Lists the user's bound bank cards in a pull-to-refresh list and lets the user delete one after
 * confirming it and passing a pay-password check. Loading goes from getBindBankCard through
 * PayModelImpl to BuildUI, which fills AllList, the list that BankAdapter reads directly. A tap on
 * a row copies that card's fields, opens a delete dialog, then the password dialog, and only a
 * successful check calls deltetCard. A successful delete calls getBindBankCard again, so the list
 * reloads from the server rather than removing the row locally.
 */
package com.bridarex.pay.bankcard;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.bridarex.pay.util.ViewFinder;
import com.bridarex.pay.bean.CashResult;
import com.bridarex.pay.bean.bankmodel.bindbankcard.BankCardBean;
import com.bridarex.pay.bean.bankmodel.bindbankcard.Result;
import com.bridarex.pay.clippw.ChangePayPasswordActivity;
import com.bridarex.pay.dialogs.DeleteBankCardDialog;
import com.bridarex.pay.dialogs.InputPaypwDialog;
import com.bridarex.pay.dialogs.SplashDialog;
import com.bridarex.pay.mtop.IPaymodel;
import com.bridarex.pay.mtop.MtopCallback;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.pay.protocol.ProtocolBindBankCard;
import com.bridarex.pay.protocol.ProtocolDeleteBankCard;
import com.bridarex.pay.views.ActionSheetDialog;
import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtil;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TestListSel extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView>  {
	private TextView statusTv;
	private PullToRefreshListView mListView;
	private InputPaypwDialog payDialog;
	
	private String bankAccout;//卡名
	private String bankCardNumber;//卡号
	/**
	 * Filled from the tapped row in onItemClick just before the delete dialog opens, so they
	 * always hold the most recently tapped card.
	 */
	private Long bankCardId;//id
	private DeleteBankCardDialog mDeleteBankCardDialog;
	
	private List<Result> branceResult;//接口中需要的集合
	/**
	 * Replaced by reference on each load, so BankAdapter must read this field on every call rather
	 * than keep its own copy.
	 */
	private List<Result> AllList = new ArrayList<Result>();//刷新结束后数据重整列表

	private BankAdapter mBankAdapter;
	private ActionSheetDialog actionSheetDialog;
	private TextView tv_empty;
	private View view_empty;
	/**
	 * Only BuildUI reads this and nothing in this class changes it, so with value 1 each load
	 * replaces AllList instead of appending to it.
	 */
	private int Page = 1;//刷新加载模块
	SplashDialog checkDialog;
	private Result currentData;

	/**
	 * Clears the application's record-start flag before launching, the same flag initLayout clears
	 * again once the screen is built.
	 */
	public static void startUCashBankCardActivity(Context context) {
		KBBApplication.getInstance().setIsRecordStart(false);
		Intent mIntent = new Intent();
		mIntent.setClass(context, TestListSel.class);
		context.startActivity(mIntent);
	}

	@Override
	protected void initLayout() {
		KBBApplication.getInstance().setIsRecordStart(false);
		KBBApplication.getInstance().reset();
		setContentView(R.layout.cash_banklsit);
		iniUI();
	}

	/**
	 * 刷新获取数据
	 */
	private void getBindBankCard() {
		boolean isRefreshing = mListView.isRefreshing();

		// Both the success and failure paths call onRefreshComplete first, so the pull-down
		// spinner stops whether or not the request succeeds.
		new PayModelImpl().getBindBankCardList(new ProtocolBindBankCard(), new MtopCallback() {
			@Override
			public void onSuccess(Object content) {
				showBankCards((BankCardBean)content);
			}

			@Override
			public void onFail(String errorMessage) {
				mListView.onRefreshComplete();
				ToastUtil.showText(errorMessage);
			}

			public void showBankCards(final BankCardBean targetInfo) {
				mListView.onRefreshComplete();
				TestListSel.this.BuildUI(targetInfo);
			}
		});
	}

	/**
	 * 创建界面
	 */
	private void BuildUI(BankCardBean targetInfo) {
		// A null result is turned into an empty list so the size check below and the adapter never
		// see null.
		branceResult = targetInfo.getResult();
		if (branceResult == null) {
			branceResult = new ArrayList<Result>();
		}
		AllList = branceResult;
		// 处理分页
		if (Page == 1) {
			AllList = branceResult;
		} else {
			if (branceResult != null)
				AllList.addAll(branceResult);
		}
		// 空数据时加入空缺省
		if (AllList.size() == 0) {
			// The empty view is set only when there are no cards, so the notice text set in iniUI
			// appears just for an empty result.
			mListView.setEmptyView(view_empty);
		}
		// Creates and attaches the adapter on the first load and only notifies it on later loads.
		BankAdapter();

	}

	private void iniUI() {

		((TextView) findViewById(R.id.topbarTv)).setText(R.string.bank_card);
		view_empty = findViewById(R.id.view_empty);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		tv_empty.setText("您当前还没有添加银行卡");
		statusTv = (TextView) findViewById(R.id.statusTv);
		statusTv.setText("添加");

		statusTv.setOnClickListener(this);

		mListView = (PullToRefreshListView) findViewById(R.id.list_banklist);
		// Puts the list into its refreshing state before the listener is attached on the next
		// line.
		mListView.setRefreshing();
		mListView.setOnRefreshListener(this);
		// 刷新模块
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setOnItemClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.statusTv:
				AddBankInfoActivity.startAddBankInfoActivity(this);
				break;

			default:
				break;
		}
	}

	// 从数据源中获取数据，减一是因为添加了一条头布局
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// For example, a tap on the first card row arrives as position 1 and reads AllList index
		// 0.
		Result bankInfo = AllList.get(position - 1);
		bankCardId = (long)bankInfo.getId().intValue();
		bankAccout = bankInfo.getBankAccount();
		bankCardNumber = bankInfo.getBankCardNumber();
		showSeltoCpp(bankCardId, bankAccout, bankCardNumber);

	}

	/**
	 * 选择结束弹出删除确认窗口
	 */
	private void showSeltoCpp(final Long bankCardId, String bankAccout,
							  String bankCardNumber) {
		// A row with no card number or no bank name shows a toast and never reaches the delete
		// dialog.
		if (TextUtils.isEmpty(bankCardNumber) || TextUtils.isEmpty(bankAccout)) {
			ToastUtil.showText("您还未选中要删除的银行卡");
			return;
		}
		// Keeps only the last four characters for display, for example "1234567890" becomes
		// "7890".
		String bankCardNumberShow = bankCardNumber.substring(
				bankCardNumber.length() - 4, bankCardNumber.length());

		mDeleteBankCardDialog = new DeleteBankCardDialog(this, bankAccout,
				bankCardNumberShow);
		mDeleteBankCardDialog.show();
		// The listener is attached after show; confirming dismisses this dialog and starts the
		// password check for the same card id.
		mDeleteBankCardDialog
				.setListener(new DeleteBankCardDialog.DialogInterfaceListener() {

					@Override
					public void doNext() {

						mDeleteBankCardDialog.dismiss();
						checkUPw(bankCardId);
					}

					@Override
					public void doCancle() {

						mDeleteBankCardDialog.dismiss();
					}
				});

	}

	/**
	 * 检查密码框
	 *
	 */
	private void checkUPw(final Long bankCardId) {
		// Of this dialog's callbacks, only checkPasswordSuccess leads to deletion. Forget-password
		// opens the change-password screen with "forget", wrongPwd does nothing here, and the rest
		// just dismiss.
		checkDialog = new SplashDialog(this, "2.1","check");
		checkDialog.show();
		checkDialog.setListener(new SplashDialog.DialogInterfaceListener() {

			@Override
			public void getPaypassword(String password) {

				checkDialog.dismiss();
			}

			@Override
			public void doForgetPpw() {

				checkDialog.dismiss();

				ChangePayPasswordActivity
						.startChangePayPwPwActivity(TestListSel.this, "forget");

			}

			@Override
			public void doCancle() {

				checkDialog.dismiss();
			}

			@Override
			public void checkPasswordSuccess() {
				checkDialog.dismiss();
				deltetCard(bankCardId);
			}

			@Override
			public void cancleDialog() {

				checkDialog.dismiss();
			}

			@Override
			public void wrongPwd(String msg) {
			}
		});
	}


	/**
	 * 验证成功 删除银行卡
	 */
	private void deltetCard(Long bankCardId) {
		// The card id captured when the row was tapped goes into the delete request. A null
		// response, a false result and a network failure each show a toast and leave the list as
		// it is.
		IPaymodel modelPay=new PayModelImpl();
		ProtocolDeleteBankCard deleteBankCard=new ProtocolDeleteBankCard();
		deleteBankCard.setAccountBankId(bankCardId);
		modelPay.deleteBankCard(deleteBankCard, new MtopCallback() {
			@Override
			public void onSuccess(Object content) {
				handleDeleteResult((CashResult)content);
			}
			@Override
			public void onFail(String errorMessage) {
				ToastUtil.showText(errorMessage);
			}

			public void handleDeleteResult(final CashResult result) {
				if(result==null){
					ToastUtil.showText("请求失败");
				}else {
					if (result.getResult()) {
						ToastUtil.showText("删除成功");
						// 删除成功后刷新列表
						getBindBankCard();
					} else {
						ToastUtil.showText("删除失败");
					}
				}
			}
		});
	}

	// 刷新
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getBindBankCard();
	}

	// 加载
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Ends the refresh state at once because pull-up loading is disabled by the mode set in
		// iniUI.
		mListView.onRefreshComplete();
	}

	private void BankAdapter() {
		if (mBankAdapter == null) {
			mBankAdapter = new BankAdapter();
			mListView.setAdapter(mBankAdapter);
		} else {
			mBankAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * getItem and getItemId return placeholders, so code that needs a row's data, such as
	 * onItemClick, indexes AllList itself.
	 */
	class BankAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if (AllList.size() == 0) {
				return 0;
			}
			return AllList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Inflates and caches the two text views only when no recycled view is given; recycled
			// rows reuse the holder stored in their tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_bindcard, null);
				holder = new ViewHolder();

				holder.bankNameTv = (TextView) ViewFinder.find(convertView,
						R.id.tv_bankName);
				holder.bankCardNoTv = (TextView) ViewFinder.find(convertView,
						R.id.tv_bankCardNo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Result result=AllList.get(position);
			String bankAccount=result.getBankAccount();
			String bankCardNumber=result.getBankCardNumber();
			holder.bankNameTv.setText(bankAccount);
			holder.bankCardNoTv.setText(bankCardNumber);

			return convertView;
		}

		private class ViewHolder {
			public TextView bankNameTv;
			public TextView bankCardNoTv;

		}
	}

}
