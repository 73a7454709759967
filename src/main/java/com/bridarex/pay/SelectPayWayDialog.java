/*
 * A bottom dialog that fetches the available pay ways for one bill, lists them, and starts the
 * chosen payment through an Alipay web page, WeChat pay or a WeChat mini program. onCreate shows a
 * progress dialog and asks PayRequester for the pay types. The answer arrives in
 * onGetPaywaySuccess, which registers a WeChat API object, builds the list and fills the window.
 * Tapping an item dismisses the dialog, shows progress again and asks PayRequester for the
 * matching payment data, which returns through the other PayDialogInterface callbacks. Each
 * callback hides the progress dialog first.
 */
package com.bridarex.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.pay.PayWayBean.PayWay;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.wxapi.WeixinPay;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.base.BaseActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class SelectPayWayDialog extends Dialog implements PayDialogInterface {
	
	/**
	 * The bill number sent with every payment request chosen from the list.
	 */
	private String billNum;
	
	PayRequester mPresenter;
	
	private BaseActivity mActivity;
	
	private ImageView ivClose;
	
	private ListView lvPayWay;

	private PayWayBean bean;
	/**
	 * Created in onGetPaywaySuccess and read by both WeChat callbacks, which run only after an
	 * item from that list has been chosen.
	 */
	private IWXAPI mIWXApi;

	public SelectPayWayDialog(BaseActivity mActivity, String billNum) {
		super(mActivity, R.style.Theme_dialog);
		this.mActivity = mActivity;
		this.billNum = billNum;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPresenter = new PayRequester(this);
		// Without an activity, no request is sent and the dialog gets no content.
		if (mActivity != null) {
			mActivity.showProgressDialog();
			mPresenter.fetchPayTypes();
		}
	}

	@Override
	public void onGetPaywaySuccess(PayWayBean bean) {
		mActivity.hideProgressDialog();
		// A null result closes the dialog at once instead of showing an empty list.
		if (bean != null) {
			mIWXApi = WXAPIFactory.createWXAPI(mActivity, null);
			mIWXApi.registerApp(WeixinPay.WX_APPID);
			this.bean = bean;
			// initView reads the pay way list from this.bean, so the field has to be set before it
			// runs.
			View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_select_pay_way, null);
			initView(view);
			setContentView(view);
			Window window = this.getWindow();
			WindowManager.LayoutParams params = this.getWindow().getAttributes();
			// The window is stretched to full width and height and anchored at the bottom.
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
			params.gravity = Gravity.BOTTOM;
			window.setAttributes(params);
		} else {
			dismiss();
		}
	}

	@Override
	public void onGetAliPaySuccess(AliPayBean bean) {
		try {
			mActivity.hideProgressDialog();
			// The pay URL opens in DSBridgeWebApiActivity with two empty strings and false as the
			// remaining DSParamBean arguments.
			DSBridgeWebApiActivity.start(mActivity, new DSParamBean(bean.getPayUrl(), "", "", false));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onGetWxPaySuccess(WxPayBean bean) {
		try {
			mActivity.hideProgressDialog();
			// Both checks must pass: WeChat must be installed, and the support API it reports must
			// be at or above the fixed threshold. Otherwise a toast names the failed check and
			// nothing is sent.
			if (mIWXApi.isWXAppInstalled()) {
				//判断支付的API是否支持.
				if (mIWXApi.getWXAppSupportAPI() >= 570425345) {
					onWxPay(mActivity, bean);
				} else {
					ToastUtils.showToast(mActivity, mActivity.getString(R.string.pay_weixin_nosupported));
				}
			} else {
				ToastUtils.showToast(mActivity, mActivity.getString(R.string.pay_weixin_uninstalled));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onGetWxMiniAppInfoSuccess(WxMiniAppInfo wxMiniAppInfo) {
		try {
			mActivity.hideProgressDialog();
			// Runs the same installed and support-level checks as the pay callback before
			// launching the mini program.
			if (mIWXApi.isWXAppInstalled()) {
				//判断支付的API是否支持.
				if (mIWXApi.getWXAppSupportAPI() >= 570425345) {
					onWXLaunchMini(mActivity, wxMiniAppInfo);
				} else {
					ToastUtils.showToast(mActivity, mActivity.getString(R.string.pay_weixin_nosupported));
				}
			} else {
				ToastUtils.showToast(mActivity, mActivity.getString(R.string.pay_weixin_uninstalled));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFail(String msg) {
		try {
			mActivity.hideProgressDialog();
			ToastUtils.showToast(mActivity, msg);
			// After a failure the dialog is dismissed, so a retry needs a new dialog.
			dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The request is sent through an API registered with the bill's own appId, not
	 * WeixinPay.WX_APPID. The sendReq result is only logged; the payment outcome is not handled
	 * here.
	 */
	public void onWxPay(Context mActivity, WxPayBean bean) {
		try {
			PayReq payReq = new PayReq();
			payReq.appId = bean.getAppId();
			payReq.partnerId = bean.getPartnerId();
			payReq.prepayId = bean.getPrepayId();
			payReq.nonceStr = bean.getNonceStr();
			payReq.timeStamp = bean.getTimestamp();
			payReq.packageValue = "Sign=WXPay";
			payReq.sign = bean.getPaySign();

			// The request is sent only when registration with the bill's appId succeeds.
			IWXAPI api=WXAPIFactory.createWXAPI(mActivity, bean.getAppId());
			boolean b = api.registerApp(bean.getAppId());
			if(b){
				boolean ret=api.sendReq(payReq);
				Log.i("wxpay", "api.sendReq(req) ret="+ret);
			}else{
				Log.i("wxpay", "api.registerApp failed");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onWXLaunchMini(Context mActivity, WxMiniAppInfo wxMiniAppInfo) {
		// The mini program is launched through an API object registered with the parent app id,
		// not the one created in onGetPaywaySuccess.
		String appid = wxMiniAppInfo.getParentAppId();

		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		req.userName = wxMiniAppInfo.getParentOriginalId();
		req.path = wxMiniAppInfo.getAppletDetailPage();
		// Type 1 maps to test and 2 to preview; 0 and any other value fall through to release.
		switch (wxMiniAppInfo.getType()){
			case 1:
				req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
				break;
			case 2:
				req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
				break;
			default:
				req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
				break;
		}
		IWXAPI api=WXAPIFactory.createWXAPI(mActivity, appid);
		boolean b = api.registerApp(appid);
		if(b){
			boolean ret=api.sendReq(req);
			Log.i("wxminiapp", "api.sendReq(req) ret="+ret);
		}else{
			Log.i("wxminiapp", "api.registerApp failed");
		}
	}

	private void initView(View view) {
		try {
			ivClose = (ImageView) view.findViewById(R.id.iv_close);
			ivClose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			
			lvPayWay = (ListView) view.findViewById(R.id.lv_payway);
			// The click listener indexes this same list by position, because the adapter's getItem
			// always returns null.
			final ArrayList<PayWay> result = bean.getResult();
			lvPayWay.setAdapter(new ListAdapter(result));
			lvPayWay.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						// The dialog is dismissed before the request, so results arrive with the
						// dialog already closed. A pay type other than 0 or 1 only closes it.
						dismiss();
						PayWay entity = result.get(position);
						//支付宝 1，微信 0
						if (1 == entity.getPayType()) {
							if (mPresenter != null && mActivity != null) {
								mActivity.showProgressDialog();
								mPresenter.requestAliPay(billNum);
							}
						} else if (entity.getPayType() == 0) {
							if (mPresenter != null && mActivity != null) {
								mActivity.showProgressDialog();
								// With applet pay enabled, the request also carries the school id
								// from UserManager's current school info.
								if (bean.isEnableAppletPay()) {
									mPresenter.requestWxMiniAppInfo(billNum, UserManager.getInstance().getSchoolInfo().getSchoolid());
								} else {
									mPresenter.requestWxPay(billNum);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private class ListAdapter extends BaseAdapter {
		
		private ArrayList<PayWay> mList;
		
		public ListAdapter(ArrayList<PayWay> list) {
			mList = list;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return mList == null ? 0 : mList.size();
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
			// Rows are recycled through the ViewHolder stored as the view's tag, so each field is
			// set again for every position.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_select_payway, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
				holder.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tip = (TextView) convertView.findViewById(R.id.tv_tip);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			PayWay entity = mList.get(position);
			holder.name.setText(entity.getName());
			// The tip is hidden first and shown again only for Alipay rows, so a recycled Alipay
			// row does not leave its tip visible on a WeChat row.
			holder.tip.setVisibility(View.GONE);
			int iconId = R.drawable.ic_pay_wechat;
			//支付宝 1，微信 0
			if (entity.getPayType() == 1) {
				holder.tip.setVisibility(View.VISIBLE);
				iconId = R.drawable.ic_pay_ali;
			} else if (entity.getPayType() == 0) {
				iconId = R.drawable.ic_pay_wechat;
			}
			// The icon is loaded only while the activity's view is alive; the drawable chosen by
			// pay type is passed along with the logo URL.
			if (mActivity != null && !mActivity.isViewDestroyed()) {
				ImageLoader.displayImage(new ValueHolder(mActivity), holder.icon,entity.getAppLogoUrl() , iconId);
			}
			return convertView;
		}
		
		private class ViewHolder {
			private ImageView icon;
			private TextView name;
			private TextView tip;
		}
		
	}

}
