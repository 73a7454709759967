/*
 * Shows a checklist built from the RechargeAccountList passed in the intent: getListAccounts2
 * supplies the rows and getListAccounts1 holds the checked accounts. Tapping a row flips its check
 * mark and adds the account to, or removes it from, the checked list. Leaving through the back
 * arrow or the back key calls back(), which broadcasts the changed list under the action
 * "com.bridarex.RechargeAccountActivity".
 */
package com.bridarex;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elraro.entity.RechargeAccount;
import com.elraro.entity.RechargeAccountList;
import com.elraro.util.KBBApplication;

public class RechargeAccountActivity extends BaseActivity implements OnClickListener {
	/**
	 * Changed in place by onClick and sent out by back(); if the intent extra is missing it stays
	 * null, no rows are built and nothing is broadcast.
	 */
	private RechargeAccountList mRechargeAccountList;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_recharge_account);
		TextView titleTv = (TextView) findViewById(R.id.tv_common_view_nav_title);
		titleTv.setText(R.string.recharge_account_title);
		findViewById(R.id.iv_back).setOnClickListener(this);
		mRechargeAccountList = (RechargeAccountList) getIntent().getSerializableExtra("RechargeAccountList");
		if (mRechargeAccountList != null) {
			addRechargeAccountUI();
		}
	}

	@Override
	protected void initAfterLogin() {

	}

	@Override
	protected void userTickoff() {

	}

	@Override
	protected void customFinishActivity(Intent intent) {

	}

	@Override
	public void onBackPressed() {
		// The broadcast is sent after super.onBackPressed has started closing the activity.
		super.onBackPressed();
		back();
	}

	private void back() {
		if (mRechargeAccountList != null) {
			Intent intent = new Intent();
			intent.setAction("com.bridarex.RechargeAccountActivity");
			intent.putExtra("RechargeAccountList", mRechargeAccountList);
			sendBroadcast(intent);
		}
	}

	private void addRechargeAccountUI() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_recharge_addaccount);
		// Clears the container first so the rows always match the current list.
		ll.removeAllViews();
		int userNum = mRechargeAccountList.getListAccounts2().size();// 账号个数
		for (int i = 0; i < userNum; i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.llayout_recharge_add_account, null);
			ImageView iv_usercheck = (ImageView) view.findViewById(R.id.iv_usercheck);
			TextView tv_userphone = (TextView) view.findViewById(R.id.tv_userphone);
			View line = view.findViewById(R.id.view_line);
			// The divider is hidden on the last row. Backgrounds depend on position: a single row
			// gets the single style, and three rows get top, middle and bottom.
			if ((i + 1) == userNum) {
				line.setVisibility(View.INVISIBLE);
			} else {
				line.setVisibility(View.VISIBLE);
			}
			if (userNum == 1) {
				view.setBackgroundResource(R.drawable.bg_single_selector);
			} else {
				if (i == 0) {
					view.setBackgroundResource(R.drawable.bg_top_selector);
				} else if ((i + 1) == userNum) {
					view.setBackgroundResource(R.drawable.bg_bottom_selector);
				} else {
					view.setBackgroundResource(R.drawable.bg_middle_selector);
				}
			}
			iv_usercheck.setBackgroundResource(R.drawable.firstuse);
			// A tag of 0 means unchecked and 1 means checked; onClick reads it. A row starts
			// checked when its userid equals that of any entry in the checked list.
			iv_usercheck.setTag(0);
			for (int j = 0; j < mRechargeAccountList.getListAccounts1().size(); j++) {
				if (mRechargeAccountList.getListAccounts2().get(i).getUserid()
						.equals(mRechargeAccountList.getListAccounts1().get(j).getUserid())) {
					iv_usercheck.setBackgroundResource(R.drawable.firstuse_choose);
					iv_usercheck.setTag(1);
					break;
				}
			}
			tv_userphone.setText((mRechargeAccountList.getListAccounts2().get(i)).getAccountinfo());
			view.setOnClickListener(this);
			// The row's index in getListAccounts2, used by onClick to find the account.
			view.setTag(i);
			ll.addView(view);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				KBBApplication.getInstance().setIsRecordStart(false);
				back();
				finish();
				break;
			// Rows reach this case through the id of their inflated layout root.
			case R.id.llayout_recharge_add_account:
				ImageView iv_usercheck = (ImageView) v.findViewById(R.id.iv_usercheck);
				int selPosition = (Integer) v.getTag();
				if (iv_usercheck != null) {
					int checkFlag = (Integer) iv_usercheck.getTag();
					// Checking a row appends its account to the checked list. Unchecking removes
					// the first checked entry with the same userid, so a duplicate entry would
					// need one tap per copy.
					if (checkFlag == 0) {
						iv_usercheck.setBackgroundResource(R.drawable.firstuse_choose);
						iv_usercheck.setTag(1);
						if (selPosition >= 0 && selPosition <= mRechargeAccountList.getListAccounts2().size()) {
							RechargeAccount curRechargeAccount = mRechargeAccountList.getListAccounts2().get(selPosition);
							mRechargeAccountList.getListAccounts1().add(curRechargeAccount);
						}
					} else {
						iv_usercheck.setBackgroundResource(R.drawable.firstuse);
						iv_usercheck.setTag(0);
						if (selPosition >= 0 && selPosition <= mRechargeAccountList.getListAccounts2().size()) {
							RechargeAccount curRechargeAccount = mRechargeAccountList.getListAccounts2().get(selPosition);
							for (int i = 0; i < mRechargeAccountList.getListAccounts1().size(); i++) {
								if (curRechargeAccount.getUserid()
										.equals(mRechargeAccountList.getListAccounts1().get(i).getUserid())) {
									mRechargeAccountList.getListAccounts1().remove(i);
									break;
								}
							}
						}
					}
				}
				break;
			default:
				break;
		}
	}
}
