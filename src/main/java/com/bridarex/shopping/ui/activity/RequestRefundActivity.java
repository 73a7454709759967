/*
 * Opens a web page for requesting a refund or for shipping a return, depending on the isReturn
 * extra. onCreate reads the extras for the chosen mode, initview sets the title and back button,
 * and initData builds the query from those fields and loads it into the web view. The key
 * constants serve both as extra names when reading the intent and as parameter names in the query.
 */
package com.bridarex.shopping.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bridarex.http.HostConfig;
import com.bridarex.web.WebApiActivity;
import com.quatevex.location.AppLogger;

public class RequestRefundActivity extends WebApiActivity {

	public static final String TAG = "RequestRefundActivity";
	public static final String ISRETURN = "isReturn";
	public static final String ORDERNO = "orderNo";
	public static final String ID = "id";
	public static final String STATUS = "status";
	public static final String APPLYMONEY = "applyMoney";
	public static final String GOODSNAME = "goodsName";
	public static final String GOODSNUM = "goodsNum";
	public static final String CUSTOMERCODE = "customerCode";
	public static final String BACKSTATUS = "backStatus";
	public static final String RETURNADDRESS = "returnAddress";
	private boolean isReturn;
	public String orderNo;
	public String id;// 商品编号
	public String status;// 订单状态
	public String applyMoney;// 金额
	public String goodsName;// 商品名称
	public String goodsNum;// 商品数量
	public String customerCode;
	public String backStatus;
	public String returnAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only the fields for the selected mode are read, and the others stay null. With no extras
		// at all, isReturn stays false and every field stays null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isReturn = bundle.getBoolean(ISRETURN);
			if (!isReturn) {
				orderNo = bundle.getString(ORDERNO);
				id = bundle.getString(ID);
				status = bundle.getString(STATUS);
				goodsName = bundle.getString(GOODSNAME);
				goodsNum = bundle.getString(GOODSNUM);
				applyMoney = bundle.getString(APPLYMONEY);
			} else {
				orderNo = bundle.getString(ORDERNO);
				customerCode = bundle.getString(CUSTOMERCODE);
				backStatus = bundle.getString(BACKSTATUS);
				goodsName = bundle.getString(GOODSNAME);
				returnAddress = bundle.getString(RETURNADDRESS);
			}
		}

		AppLogger.d(TAG, "onCreate:　isReturn: " + isReturn + "  orderNo: "
				+ orderNo + "  id: " + id + "  status: " + status
				+ "  customerCode: " + customerCode + "  backStatus: "
				+ backStatus + "  goodsName: " + goodsName + "  goodsNum: "
				+ goodsNum + "  applyMoney: " + applyMoney
				+ "  returnAddress: " + returnAddress);
		
		initview();
		initData();
	}

	private void initview() {
		// Return mode gets one fixed title. Otherwise status "1" or "4" picks the refund title,
		// and any other status picks the return-goods title.
		if (isReturn) {
			mTitle.setText("退货发货");
		} else {
			if (status.equals("1") || status.equals("4")) {
				mTitle.setText("申请退款");
			} else {
				mTitle.setText("申请退货");
			}
		}
		rightBtnAction = 5;
		initRightUI();
		// The left header button only closes this screen.
		mTitleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {

		// Only the fields read for the current mode go into the query. The goods name and return
		// address are percent-encoded, other values are appended as they are, all joined by "&&".
		// For example, a return request starts
		// "op/refund?isReturn=true&&customerCode=…".
		if (mWebView != null) {
			// isReturn is written as true or false, and any field added without encoding that is
			// null appears in the query as the text "null".
			if (isReturn) {
				mWebView.loadUrl(HostConfig.getInstance().getCoreUrl() + "op/refund?"
						+ ISRETURN + "=" + isReturn + "&&" + CUSTOMERCODE + "="
						+ customerCode + "&&" + BACKSTATUS + "=" + backStatus
						+ "&&" + GOODSNAME + "=" + Uri.encode(goodsName) + "&&"
						+ RETURNADDRESS + "=" + Uri.encode(returnAddress));
			} else {
				mWebView.loadUrl(HostConfig.getInstance().getCoreUrl() + "op/refund?"
						+ ISRETURN + "=" + isReturn + "&&" + ORDERNO + "="
						+ orderNo + "&&" + ID + "=" + id + "&&" + STATUS + "="
						+ status + "&&" + GOODSNAME + "=" + Uri.encode(goodsName) + "&&"
						+ GOODSNUM + "=" + goodsNum + "&&" + APPLYMONEY + "="
						+ applyMoney);
			}
		}

	}

}
