/*
 * Shows the details of a finished bill payment and leads the user on to the bill list page. A
 * caller starts it with a payment id and a PayType; initLayout reads both extras and loadData
 * fetches the trade info through PayModelImpl, which chooses the native or the balance request by
 * type and fills three text views. Tapping the right header button broadcasts "com.pay.completed",
 * asks for the "oldBillListUrl" address, opens it in HyBridWebJSActivity and finishes this screen.
 * The activity closes only when that address request succeeds.
 */
package com.bridarex.pay.bills;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.pay.bean.AppUrlBean;
import com.bridarex.pay.bean.TradeInfoBean;
import com.bridarex.pay.bean.TradeInfoBiz;
import com.bridarex.pay.hybrid.HyBridWebJSActivity;
import com.bridarex.pay.mtop.IPaymodel;
import com.bridarex.pay.mtop.MtopCallback;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.pay.protocol.ProtocolAPPH5Url;
import com.quatevex.common.utils.ToastUtils;

import java.io.Serializable;

/**
 * 账单支付完成
 */
public class PayCompleteActivity extends SwipeBackActivity {

	/**
	 * Passed as a Serializable extra and read back with getSerializableExtra, and it decides which
	 * TradeInfoBiz builder loadData uses.
	 */
	public enum PayType implements Serializable {
		PAY_NATIVE, // 第三方支付
		PAY_BALANCE // 余额支付
	}

	public static final String EXTRA_PAYID = "pay_id";
	public static final String EXTRA_PAYTYPE = "pay_type";

	TextView tvPayFee, tvPayTime, tvPayNo;

	public static void startActivity(Context context, String payId, PayType payType) {
		Intent intent = new Intent(context, PayCompleteActivity.class);
		intent.putExtra(EXTRA_PAYID, payId);
		intent.putExtra(EXTRA_PAYTYPE, payType);
		context.startActivity(intent);
	}

	public static void startActivityForResult(Activity context, String payId, PayType payType, int requestCode) {
		Intent intent = new Intent(context, PayCompleteActivity.class);
		intent.putExtra(EXTRA_PAYID, payId);
		intent.putExtra(EXTRA_PAYTYPE, payType);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
	}

	protected void initLayout() {
		mTitleHeaderBar.setTitle(getString(R.string.pay_complete_title));
		setContentView(R.layout.pay_complete_activity);
		mTitleHeaderBar.setCustomizedRightView(getRightTextView(R.string.complete));
		tvPayFee = (TextView) findViewById(R.id.tv_pay_complete_fee);
		tvPayTime = (TextView) findViewById(R.id.tv_pay_complete_time);
		tvPayNo = (TextView) findViewById(R.id.tv_pay_complete_no);
		// Both extras must be present: a missing PayType makes payType.equals in loadData throw.
		String payId = getIntent().getStringExtra(EXTRA_PAYID);
		PayType payType = (PayType) getIntent().getSerializableExtra(EXTRA_PAYTYPE);
		loadData(payId, payType);
		mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 发送支付完成广播
				Intent intent = new Intent("com.pay.completed");
				sendBroadcast(intent);
				getOldBillUrl("oldBillListUrl");
			}
		});
	}

	private void getOldBillUrl(final String from) {
		IPaymodel paymodel = new PayModelImpl();
		ProtocolAPPH5Url h5Url = new ProtocolAPPH5Url();
		h5Url.setCode(from);
		paymodel.getOldBillUrl(h5Url, new MtopCallback() {
			@Override
			public void onSuccess(Object response) {
				AppUrlBean h5 = (AppUrlBean) response;
				// finish() runs only here, after success, so on failure the user stays on this
				// screen and sees the toast.
				openH5Page(h5);
			}
			public void openH5Page(AppUrlBean h5) {
				HyBridWebJSActivity.startWebViewAct(PayCompleteActivity.this, h5.getH5Url(), "", "");
				finish();
			}
			@Override
			public void onFail(String errorMsg) {
				// The exact text "网络错误" is swapped for the localized network-error string, and any
				// other message is shown unchanged.
				if(errorMsg.equals("网络错误")){
					ToastUtils.show(getString(R.string.mtop_net_error));
				}else {
					toastor.showToast(errorMsg);
				}
			}
		});
	}


	private void loadData(String payId, PayType payType) {
		PayModelImpl paymodel = new PayModelImpl();
		// PAY_NATIVE builds the request with buildNative and every other value uses buildBalance,
		// both keyed by the same payId.
		TradeInfoBiz bizBean = payType.equals(PayType.PAY_NATIVE) ? new TradeInfoBiz().buildNative(payId)
				: new TradeInfoBiz().buildBalance(payId);
		paymodel.getTradeInfo(bizBean, new MtopCallback() {

			@Override
			public void onSuccess(Object response) {
				TradeInfoBean bean = (TradeInfoBean) response;
				showTradeInfo(bean);
			}

			public void showTradeInfo(TradeInfoBean bean) {
				try {
					// The amount is shown after a "￥" sign, and the time and number are
					// concatenated with "" so that non-string values display as text.
					tvPayFee.setText("￥" + bean.getAmount());
					tvPayTime.setText("" + bean.getPayTime());
					tvPayNo.setText("" + bean.getOutTradeNo());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String errorMsg) {
				if(errorMsg.equals("网络错误")){
					ToastUtils.show(getString(R.string.mtop_net_error));
				}else {
					toastor.showToast(errorMsg);
				}
			}
		});
	}
}
