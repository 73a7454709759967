/*
 * Shows one after-sales refund record. On every resume it asks the order presenter for the record
 * keyed by the customer code passed in, and the presenter answers through onRefundOrderDetail. A
 * successful answer is stored and handed to showContentView, which fills the goods summary, the
 * multi-line refund info block and a collapsible progress list, then picks the action buttons from
 * the back status and back type. Listeners created there read the record when clicked, and the
 * goods area opens the first goods item's detail page. The presenter and customer code are set in
 * onCreate, before the first onResume sends a request.
 */
package com.bridarex.shopping.ui.activity;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.shopping.adapter.ScheduAdapter;
import com.bridarex.shopping.http.OrderShoppingContract;
import com.bridarex.shopping.http.OrderShoppingPresenter;
import com.bridarex.shopping.model.LogisticsData;
import com.bridarex.shopping.model.RefundOrderDetail;
import com.bridarex.shopping.model.SpecBean;
import com.bridarex.shopping.view.CollapseLayout;
import com.bridarex.shopping.view.MultiLineRefundInfoLayout;
import com.bridarex.utils.LinkRouter;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.view.FontButton;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.location.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class RefundOrderDetailActicity extends BaseActivity implements
		OrderShoppingContract.RefundOrderDetailView {

	private static final String TAG = RefundOrderDetailActicity.class.getSimpleName();
	@Bind(R.id.rl_content)
	ViewGroup rl_content;
	@Bind(R.id.imageview)
	RoundedImageView imageview;
	@Bind(R.id.name_txt)
	TextView name_txt;
	@Bind(R.id.order_des_txt)
	TextView order_des_txt;
	@Bind(R.id.order_num_txt)
	TextView order_num_txt;
	@Bind(R.id.price_rmb_txt)
	TextView price_rmb_txt;
	@Bind(R.id.order_number_txt)
	TextView order_number_txt;
	@Bind(R.id.order_status)
	TextView order_status;
	@Bind(R.id.order_inreturn_txt)
	TextView order_inreturn_txt;
	@Bind(R.id.rl_line_info)
	MultiLineRefundInfoLayout rl_line_info;

	@Bind(R.id.logistics_view_li)
	CollapseLayout logistics_view_li;
	/**
	 * Last successful detail, kept so the goods-area click can read it; stays null until the first
	 * answer with a non-null record arrives.
	 */
	private RefundOrderDetail mRefundOrderDetail;

	@Bind(R.id.logistics_informationview)
	ListView logistics_informationview;
	private ScheduAdapter mScheduAdapter;

	@Bind(R.id.iv_show_progress)
	ImageView iv_show_progress;
	@Bind(R.id.tv_aftermarket_progress)
	TextView tv_aftermarket_progress;
	@Bind(R.id.btn_return_shipping)
	FontButton btn_return_shipping;

	@Bind(R.id.btn_view_logistics)
	TextView btn_view_logistics;

	@Bind(R.id.btn_change_logistics)
	TextView btn_change_logistics;
	@Bind(R.id.scroll_refund_detail)
	ScrollView scroll_refund_detail;

	/**
	 * Backing data for the progress list; created on first use and then cleared and refilled on
	 * each load.
	 */
	private ArrayList<LogisticsData> logisticsDataList;
	private OrderShoppingPresenter mShoppingPresenter;
	private String customer_code;
	final int REQUEST_CODE = 0x1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_detail);
		// initView attaches listeners to views from the layout, so it follows setContentView;
		// initPresenters must finish before onResume, which sends the first request using the
		// presenter and customer code set there.
		initView();
		initPresenters();
	}

	private void initPresenters() {
		mShoppingPresenter = new OrderShoppingPresenter(this);
		mShoppingPresenter.setRefundOrderDetailView(this);

		// This extra is the only key the detail request is made with.
		customer_code = actMSG.getString("customerCode");
		Log.e(TAG, "initPresenter:  "+customer_code);

	}

	private void initView() {
		mTitleHeaderBar.setTitle("退款详情");

		iv_show_progress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The arrow rotation follows the panel state read before toggling: a closed panel
				// turns the arrow from 0 to 180 degrees while opening, and an open one turns it
				// from 180 to 360 while closing, which ends at the same look as 0.
				CollapseLayout.State mState = logistics_view_li.getState();
				ObjectAnimator.ofFloat(iv_show_progress, "rotation",
						mState == CollapseLayout.State.Close ? 0f : 180f,
						mState == CollapseLayout.State.Close ? 180f : 360f).setDuration(400)
						.start();
				if (mState == CollapseLayout.State.Open) {
					logistics_view_li.close();
				} else {
					logistics_view_li.open();
				}
			}
		});

		rl_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// A click before any detail loads, or with an empty goods list, does nothing; only
				// the first goods item's id is passed on.
				if(mRefundOrderDetail!=null&&mRefundOrderDetail.getGoodsList()!=null&&mRefundOrderDetail.getGoodsList().size()>0&&mRefundOrderDetail.getGoodsList().get(0)!=null){
					String goodsId = mRefundOrderDetail.getGoodsList().get(0).getGoodsId();

					IntentBuilder.create(RefundOrderDetailActicity.this, GoodsDetailActivityNEW.class)
							.putExtra("goodsId",goodsId).start();
				}
			}
		});
	}


	private void getOrderDetail() {
		try {

			// The presenter is null only before initPresenters runs; the loading page is shown
			// only when a request is actually sent.
			if (mShoppingPresenter != null) {
				showLoadPage();
				Log.e(TAG, "getRefundOrderDetail:  "+customer_code);
				mShoppingPresenter.getRefundOrderDetail(customer_code);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		// Fetching on every resume refreshes the record after returning from a screen opened by
		// one of the action buttons.
		getOrderDetail();
		super.onResume();
	}

	@Override
	public void onRefundOrderDetail(String code, String message,
			RefundOrderDetail mRefundOrderDetail) {

		Log.e(TAG, "onRefundOrderDetail:  "+customer_code);
		// The loading page is replaced on every answer, failures included, so an error leaves only
		// a toast over the normal content.
		showContent();
		try {
			// Only "10000" counts as success; any other code shows the server message and keeps
			// the previous record and views.
			if ("10000".equals(code)) {
				
				if(mRefundOrderDetail!=null){
					this.mRefundOrderDetail = mRefundOrderDetail;
					showContent();
					showContentView(this.mRefundOrderDetail);
				}else{
					showEmpty();
				}
			} else {
				toastor.showToast(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showContentView(final RefundOrderDetail mRefundOrderDetail) {
		
		order_number_txt.setText(getString(R.string.sale_num, mRefundOrderDetail.getCustomerCode()));
		order_status.setText(mRefundOrderDetail.getOrderStatusInfo()
				.getText().get(0).getContent());//订单状态
		
		if(!TextUtils.isEmpty(mRefundOrderDetail.getOrderStatusInfo()
				.getText().get(0).getColor())){
			order_status.setTextColor(Color.parseColor(mRefundOrderDetail.getOrderStatusInfo()
					.getText().get(0).getColor()));//订单状态颜色
		}
		// Only the first goods item is displayed, even when the list holds more.
		if(mRefundOrderDetail.getGoodsList()!=null&&mRefundOrderDetail.getGoodsList().size()>0){
			final RefundOrderDetail.GoodsListBean       mRefundGoodsList = mRefundOrderDetail.getGoodsList().get(0);
			Glide.with(RefundOrderDetailActicity.this).load(mRefundGoodsList.getGoodsCover()).placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageview);
			mRefundGoodsList.getBuyNum();
			order_num_txt.setText(String.format("x %1$s",mRefundGoodsList.getBuyNum()));
			name_txt.setText(mRefundGoodsList.getGoodsName());//商品名称

			order_inreturn_txt.setVisibility(View.GONE);

			// Spec values are joined with " ，" and the trailing separator is removed. Values "Red"
			// and "XL" build "Red ，XL ，", which trims to "Red ，XL"; an empty or null spec list
			// leaves an empty description.
			String mStr = "";
			List<SpecBean> spec = mRefundGoodsList.getSpec();//商品规格
			if (spec !=null) {
				for (int i = 0; i < spec.size(); i++) {
					mStr = mStr + spec.get(i).getAttrValue()+" ，";
				}
				
				if (mStr != null && mStr.contains(" ，")) {
					mStr = mStr.substring(0, mStr.lastIndexOf(" ，"));
				}
			}
			order_des_txt.setText(mStr);
			price_rmb_txt.setText(String.format("￥ %1$s",mRefundGoodsList.getGoodsPrice()));//商品价格
		}

		
		rl_line_info.setData(mRefundOrderDetail);

		List<RefundOrderDetail.ScheduleBean> schedule = mRefundOrderDetail.getSchedule();
		
		if (schedule != null && schedule.size() > 0) {

			// The same list instance is cleared and refilled each time, and the adapter is built
			// from it only once, so the following notify redraws with the new entries. An empty or
			// null schedule leaves the previous list untouched.
			if (logisticsDataList == null) {
				logisticsDataList = new ArrayList<LogisticsData>();
			}
			logisticsDataList.clear();

			for (int i = 0; i < schedule.size(); i++) {
				RefundOrderDetail.ScheduleBean scheduleBean = schedule.get(i);
				LogisticsData mLogistics = new LogisticsData()
						.setTime(scheduleBean.getTime())
						.setContext(scheduleBean.getContent());
				logisticsDataList.add(mLogistics);
			}
			if (mScheduAdapter == null) {
				mScheduAdapter = new ScheduAdapter(RefundOrderDetailActicity.this,
						logisticsDataList);
				logistics_informationview.setAdapter(mScheduAdapter);
			}

			mScheduAdapter.notifyDataSetChanged();
		}

		// 处理售后进度----操作项
		String backStatus = mRefundOrderDetail.getBackStatus();

		// All three buttons are hidden first so a reload with a new status does not keep buttons
		// from the previous one; each case then shows only what it needs.
		btn_change_logistics.setVisibility(View.GONE);
		btn_return_shipping.setVisibility(View.GONE);
		btn_view_logistics.setVisibility(View.GONE);

		// Status "0", "1" and any unlisted value show no action. "2" shows the return-shipping
		// button unless back type is "1", "3" shows both logistics buttons, and "4" shows only
		// view-logistics.
		switch (backStatus) {
		case "0":
			break;
		case "1":
			break;
		case "2":
			if (mRefundOrderDetail.getBackType().equals("1")) {
				btn_return_shipping.setVisibility(View.GONE);
			} else {
				btn_return_shipping.setVisibility(View.VISIBLE);
				btn_return_shipping.setText("退货发货");
				btn_return_shipping.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Both the refund info and the link must be present; otherwise the click
						// does nothing.
						if (mRefundOrderDetail.getRefundInfo() != null&&mRefundOrderDetail.getLink()!=null) {
								LinkRouter.openLink(mRefundOrderDetail.getLink(),
										RefundOrderDetailActicity.this, -1);
						}
					}
				});
			}

			break;
		case "3":
			btn_view_logistics.setVisibility(View.VISIBLE);
			// Opens the logistics page keyed by the record's customer code, passed under the
			// "orderNo" extra.
			btn_view_logistics.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 查看物流
					IntentBuilder
							.create(RefundOrderDetailActicity.this,
									LogisticsDetailActivity.class)
							.putExtra("orderNo",
									mRefundOrderDetail.getCustomerCode()).start();
				}
			});

			btn_change_logistics.setVisibility(View.VISIBLE);
			btn_change_logistics.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppLogger.d("RefundOrder", "btn_change_logistics  Click");
					if (mRefundOrderDetail.getRefundInfo() != null
							&&mRefundOrderDetail.getLink()!=null) {
						AppLogger.d("RefundOrder", "JumpRulePro.goToActio  Link");
						LinkRouter.openLink(mRefundOrderDetail.getLink(),
								RefundOrderDetailActicity.this, -1);
					}

				}
			});

			break;
		case "4":// 查看物流
			// INVISIBLE rather than GONE keeps the change-logistics button's space in the row
			// while hiding it.
			btn_change_logistics.setVisibility(View.INVISIBLE);
			btn_view_logistics.setVisibility(View.VISIBLE);
			btn_view_logistics.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 查看物流
					IntentBuilder
							.create(RefundOrderDetailActicity.this,
									LogisticsDetailActivity.class)
							.putExtra("orderNo",
									mRefundOrderDetail.getCustomerCode()).start();
				}
			});
			break;

		default:
			break;
		}
	}
}
