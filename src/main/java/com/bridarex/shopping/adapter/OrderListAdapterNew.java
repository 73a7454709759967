/*
 * Shows a list of shop orders as rows and routes taps on each row's buttons to a listener.
 * `getView` inflates or reuses a row, binds its holder, and treats an order as a sale-return order
 * when it has a customer code but an empty `isReturn`. It then fills the header, the first goods
 * entry, the totals and the action buttons for that kind of order. Buttons call the
 * `OrderActionInterface` given to `setOrderActionInterface`; while none is set, taps do nothing.
 * The constructor's list is kept by reference, and `setData`, `addDatas` and `clearDatas` change
 * it without notifying the list view. `updateView` patches a row already on screen whose order
 * status is "4".
 */
package com.bridarex.shopping.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.shopping.model.NormalOrderListInfo;
import com.bridarex.shopping.model.SpecBean;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.location.AppLogger;

import java.util.List;

public class OrderListAdapterNew extends BaseAdapter {
	/**
	 * Held by reference: changes made by the caller show up in `getCount` and `getView`, and the
	 * adapter's own changes reach the caller's list.
	 */
	private List<NormalOrderListInfo.OrderListBean> goodsinfos;
	private Context mContext;

	private final int imageWidth = DensityUtils3.screenWidth(65.0F);

	private boolean isOnlyFitstPage = false;

	public void setOnlyFitstPage(boolean onlyFitstPage) {
		isOnlyFitstPage = onlyFitstPage;
	}

	public OrderListAdapterNew(Context ctx, List<NormalOrderListInfo.OrderListBean> list) {
		this.mContext = ctx;
		this.goodsinfos = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null here; after `setData(null)` this throws.
		return goodsinfos.size();
	}

	@Override
	public NormalOrderListInfo.OrderListBean getItem(int position) {
		return goodsinfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow an order when the list is reordered or
		// filtered.
		return position;
	}

	/**
	 * Shared by every button listener created in `getView` and `updateView`; it is read at tap
	 * time, so setting it later still takes effect for rows already shown.
	 */
	private OrderActionInterface orderActionInterface;

	public void setOrderActionInterface(OrderActionInterface orderActionInterface) {
		this.orderActionInterface = orderActionInterface;
	}

	public interface OrderActionInterface {
		void cancelOrder(String orderNo);

		void confirmReceiptOrder(String orderNo);

		void payOrder(String orderNo);

		void viewLogisticsOrder(String orderNo);

		/**
		 * Used for sale-return rows, which also pass the customer code of the return.
		 */
		void viewLogisticsOrder(String orderNo, String customerCode);

		/**
		 * `getView` passes the row's `backStatus` (always "2" at that point) as the third argument
		 * and an empty description.
		 */
		void requestReturn(String orderNo, boolean first, String returnType, String userDesc);

		/**
		 * Only `updateView` calls this, with `first` false, status "4", the first goods entry's
		 * id, name and buy count, and a null maximum return amount.
		 */
		void requestRefundOrder(String orderNo, boolean first, String orderStatus, String goodsId, String goodsTitle, String goodsBuyNumber, String totalPiece, String goodsMaxReturnMoney);
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final NormalOrderListInfo.OrderListBean orderListBean = goodsinfos.get(position);
		// A row is inflated and bound only once; recycled rows get their holder back from the tag.
		// As a result, every view state set below stays on the row until it is set again.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_order_list_tobepayed, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			ButterKnife.bind(holder, convertView);
			// Read right after inflation, before any `setTextColor`, so this keeps the layout's
			// own status colour for resetting recycled rows.
			holder.defaultStatusColors = holder.order_status.getTextColors();

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the first row hides its divider; the other rows show it.
		if (position == 0) {
			holder.view_divider.setVisibility(View.GONE);
		} else {
			holder.view_divider.setVisibility(View.VISIBLE);
		}

		if (orderListBean != null) {
			String isReturn = orderListBean.getIsReturn();
			final String customerCode = orderListBean.getCustomerCode();
			boolean isSaleReturnOdrer = false;
			// Example: customer code "R1" with `isReturn` null gives a sale-return row. Customer
			// code "R1" with `isReturn` "0", or an empty customer code, gives a normal order row.
			if (!TextUtils.isEmpty(customerCode) && TextUtils.isEmpty(isReturn)) {
				isSaleReturnOdrer = true;
			}

			final String orderNo = orderListBean.getOrderNo();

			// Only the first goods entry of an order is shown; any further entries are ignored.
			NormalOrderListInfo.OrderListBean.GoodsListBean goodsList = null;
			if (orderListBean.getGoodsList() != null && orderListBean.getGoodsList().size() > 0)
				goodsList = orderListBean.getGoodsList().get(0);

			if (isSaleReturnOdrer) {
				// Sale-return rows show the customer code in the header where normal rows show the
				// order number.
				holder.order_number_txt.setText(String.format("售后编号  %1$s", orderListBean.getCustomerCode()));
				// The status info must hold at least one text entry, or get(0) throws.
				// Color.parseColor throws IllegalArgumentException on a string it cannot parse.
				// Without a given colour, the layout's default colour is restored.
				holder.order_status.setText(orderListBean.getOrderStatusInfo().getText().get(0).getContent());
				if (!TextUtils.isEmpty(orderListBean.getOrderStatusInfo().getText().get(0).getColor()))
					holder.order_status.setTextColor(Color.parseColor(orderListBean.getOrderStatusInfo().getText().get(0).getColor()));
				else
					holder.order_status.setTextColor(holder.defaultStatusColors);

				holder.rl_sale_return_order.setVisibility(View.VISIBLE);
				holder.rl_noraml_order.setVisibility(View.GONE);
				// Sale-return rows never show the in-return marker; for normal rows it is decided
				// further down.
				holder.order_inreturn_txt.setVisibility(View.GONE);
			} else {
				holder.order_number_txt.setText(String.format("订单编号  %1$s", orderListBean.getOrderNo()));
				holder.order_status.setText(orderListBean.getOrderStatusInfo().getText().get(0).getContent());
				if (!TextUtils.isEmpty(orderListBean.getOrderStatusInfo().getText().get(0).getColor()))
					holder.order_status.setTextColor(Color.parseColor(orderListBean.getOrderStatusInfo().getText().get(0).getColor()));
				else
					holder.order_status.setTextColor(holder.defaultStatusColors);

				holder.rl_sale_return_order.setVisibility(View.GONE);
				holder.rl_noraml_order.setVisibility(View.VISIBLE);
			}

			// With no goods entry, the image, name, price and spec views keep whatever a recycled
			// row last showed.
			if (goodsList != null) {
				Glide.with(mContext).load(goodsList.getGoodsCover()).placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imageview);
				holder.name_txt.setText(goodsList.getGoodsName());
				// Avoids a doubled currency sign. For example, "12.00" becomes "￥ 12.00", while
				// "￥12.00" becomes " ￥12.00".
				if (goodsList.getGoodsPrice().contains("￥"))
					holder.price_rmb_txt.setText(String.format(" %1$s", goodsList.getGoodsPrice()));
				else
					holder.price_rmb_txt.setText(String.format("￥ %1$s", goodsList.getGoodsPrice()));
				holder.order_num_txt.setText(String.format("x %1$s", goodsList.getBuyNum()));

				// Joins the spec values with " ，" and cuts the trailing separator. For example,
				// values Red and XL give "Red ，XL ，", which becomes "Red ，XL". An empty or null
				// spec list gives an empty text.
				String specsStr = "";
				List<SpecBean> specs = orderListBean.getGoodsList().get(0).getSpec();
				if (specs != null) {
					for (int i = 0; i < specs.size(); i++) {
						specsStr += specs.get(i).getAttrValue() + " ，";
					}
					if (specsStr != null && specsStr.contains(" ，")) {
						specsStr = specsStr.substring(0, specsStr.lastIndexOf(" ，"));
					}
				}
				holder.order_des_txt.setText(specsStr);
			}

			// For normal rows, the marker is shown only when `isReturn` is non-null, not "0", and
			// the first return status entry exists. Its text is that entry's content.
			if (!isSaleReturnOdrer) {
				if (orderListBean.getIsReturn() == null)
					holder.order_inreturn_txt.setVisibility(View.GONE);
				else {
					if (orderListBean.getIsReturn().equals("0")) {
						holder.order_inreturn_txt.setVisibility(View.GONE);
					} else {
						if (orderListBean.getReturnsStatus() != null && orderListBean.getReturnsStatus().size() > 0 && orderListBean.getReturnsStatus().get(0) != null) {
							holder.order_inreturn_txt.setVisibility(View.VISIBLE);
							holder.order_inreturn_txt.setText(orderListBean.getReturnsStatus().get(0).getContent());
						} else {
							holder.order_inreturn_txt.setVisibility(View.GONE);
						}
					}
				}
			}

			if (isSaleReturnOdrer) {
				// `Float.parseFloat` throws `NumberFormatException` on a non-numeric amount. The
				// string resources receive a float argument. An empty amount leaves the earlier
				// text in place.
				if (!TextUtils.isEmpty(orderListBean.getOrderAmount()))
					holder.ftv_total_price.setText(String.format(mContext.getString(R.string.total_trade_price), Float.parseFloat(orderListBean.getOrderAmount())));
				if (!TextUtils.isEmpty(orderListBean.getApplyMoney()))
					holder.ftv_retrun_price.setText(String.format(mContext.getString(R.string.return_price), Float.parseFloat(orderListBean.getApplyMoney())));
			} else {
				// Normal rows print the piece count and the raw order amount string with a
				// currency prefix. No number parsing happens here.
				holder.order_total_goods_amount.setText(String.format(" 共计%s件商品", orderListBean.getTotalPiece()));
				if (!TextUtils.isEmpty(orderListBean.getOrderAmount()))
					holder.order_total_price.setText(String.format("￥ %1$s", orderListBean.getOrderAmount()));
			}

			if (isSaleReturnOdrer) {
				// Sale-return rows use only the single button inside the payment bar; pay and
				// cancel are always hidden for them.
				holder.rl_payment.setVisibility(View.VISIBLE);
				holder.btn_pay_order.setVisibility(View.GONE);
				holder.btn_cancel_order.setVisibility(View.GONE);
				holder.btn_one_order.setVisibility(View.VISIBLE);
				// A String switch compares with `equals`, so a null `backStatus` throws
				// `NullPointerException`. Codes not listed here leave the single button visible
				// with its previous text and listener.
				switch (orderListBean.getBackStatus()) {
					case "0":
						holder.btn_one_order.setVisibility(View.GONE);
						break;
					case "1":
						holder.btn_one_order.setVisibility(View.GONE);
						break;
					case "2":
						holder.btn_one_order.setText("退货");
						// The horizontal padding depends on the label: 20dp for the return button
						// and 10dp for the logistics button, with 5dp vertically in both.
						holder.btn_one_order.setPadding(DensityUtils.dip2px(mContext, 20.0F), DensityUtils.dip2px(mContext, 5.0F), DensityUtils.dip2px(mContext, 20.0F), DensityUtils.dip2px(mContext, 5.0F));
						holder.btn_one_order.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (OrderListAdapterNew.this.orderActionInterface != null) {
									OrderListAdapterNew.this.orderActionInterface.requestReturn(orderNo, true, orderListBean.getBackStatus(), "");
								}
							}
						});
						break;
					case "3": //查看物流
						holder.btn_one_order.setText("查看物流");
						holder.btn_one_order.setPadding(DensityUtils.dip2px(mContext, 10.0F), DensityUtils.dip2px(mContext, 5.0F), DensityUtils.dip2px(mContext, 10.0F), DensityUtils.dip2px(mContext, 5.0F));
						holder.btn_one_order.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (OrderListAdapterNew.this.orderActionInterface != null) {
									// The listener captures this row's order number and customer
									// code, so a tap acts on the order that was bound when the
									// listener was set.
									OrderListAdapterNew.this.orderActionInterface.viewLogisticsOrder(orderNo, customerCode);
								}
							}
						});
						break;
					case "4":
						holder.btn_one_order.setVisibility(View.GONE);
						break;
					default:
						break;
				}
			} else {
				// As with backStatus, orderStatus must be non-null here. Unknown codes change
				// nothing, so the row keeps the button state of the recycled view.
				switch (orderListBean.getOrderStatus()) {
					case "0":
						// Status "0" shows two buttons from string resources, wired to
						// `cancelOrder` and `payOrder`.
						holder.rl_payment.setVisibility(View.VISIBLE);
						holder.item_line2.setVisibility(View.VISIBLE);
						holder.btn_pay_order.setVisibility(View.VISIBLE);
						holder.btn_cancel_order.setVisibility(View.VISIBLE);
						holder.btn_one_order.setVisibility(View.GONE);
						holder.btn_cancel_order.setText(mContext.getString(R.string.cancel_order));
						holder.btn_pay_order.setText(mContext.getString(R.string.pay_order_in_list));
						holder.btn_cancel_order.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (OrderListAdapterNew.this.orderActionInterface != null) {
									OrderListAdapterNew.this.orderActionInterface.cancelOrder(orderNo);
								}
							}
						});
						holder.btn_pay_order.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (OrderListAdapterNew.this.orderActionInterface != null) {
									OrderListAdapterNew.this.orderActionInterface.payOrder(orderNo);
								}
							}
						});
						break;
					// Statuses "1" and "2" hide the whole payment bar. The buttons inside keep
					// their previous state, which is invisible while the bar is gone.
					case "1":
					case "2":
						holder.rl_payment.setVisibility(View.GONE);
						holder.item_line2.setVisibility(View.GONE);
						break;
					case "5":

						// The loop tests the order-level `isReturn` and not the goods item itself.
						// When the goods list is non-empty, the first iteration decides:
						// `isReturn` "1" breaks at once with `isReturning` true, and "0" or null
						// leaves it false.
						boolean isReturning = false;
						if (orderListBean.getGoodsList() != null && orderListBean.getGoodsList().size() > 0) {
							for (int i = 0; i < orderListBean.getGoodsList().size(); i++) {
								if (orderListBean.getIsReturn() != null && !orderListBean.getIsReturn().equals("0")) {
									holder.btn_pay_order.setVisibility(View.GONE);
									isReturning = true;
									break;
								}
							}
						}
						if (!isReturning) {
							// When not returning, two buttons are shown: one opens logistics and
							// the other confirms receipt, both for this order number.
							holder.rl_payment.setVisibility(View.VISIBLE);
							holder.item_line2.setVisibility(View.VISIBLE);
							holder.btn_pay_order.setVisibility(View.VISIBLE);
							holder.btn_cancel_order.setVisibility(View.VISIBLE);
							holder.btn_one_order.setVisibility(View.GONE);
							holder.btn_cancel_order.setText("查看物流");
							holder.btn_pay_order.setText("确认收货");
							holder.btn_cancel_order.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (OrderListAdapterNew.this.orderActionInterface != null) {
										OrderListAdapterNew.this.orderActionInterface.viewLogisticsOrder(orderNo);
									}
								}
							});
							holder.btn_pay_order.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (OrderListAdapterNew.this.orderActionInterface != null) {
										OrderListAdapterNew.this.orderActionInterface.confirmReceiptOrder(orderNo);
									}
								}
							});
						} else {
							// When returning, only the single logistics button is shown.
							holder.rl_payment.setVisibility(View.VISIBLE);
							holder.item_line2.setVisibility(View.VISIBLE);
							holder.btn_one_order.setVisibility(View.VISIBLE);
							holder.btn_pay_order.setVisibility(View.GONE);
							holder.btn_cancel_order.setVisibility(View.GONE);
							holder.btn_one_order.setText("查看物流");
							holder.btn_one_order.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (OrderListAdapterNew.this.orderActionInterface != null) {
										OrderListAdapterNew.this.orderActionInterface.viewLogisticsOrder(orderNo);
									}
								}
							});
						}

						break;
					case "4":
						// Status "4" hides the bar and two of its buttons; `btn_pay_order` keeps
						// its last visibility. `updateView` can later show the bar again with a
						// refund button.
						holder.rl_payment.setVisibility(View.GONE);
						holder.item_line2.setVisibility(View.GONE);
						holder.btn_cancel_order.setVisibility(View.GONE);
						holder.btn_one_order.setVisibility(View.GONE);
						break;
					case "6":
						holder.rl_payment.setVisibility(View.GONE);
						holder.item_line2.setVisibility(View.GONE);
						break;
					case "3":
						holder.rl_payment.setVisibility(View.GONE);
						holder.item_line2.setVisibility(View.GONE);
						break;
					default:
						break;
				}
			}

			if (goodsinfos.size() - 1 == position && holder.rl_payment.getVisibility() != View.VISIBLE && holder.rl_order_money.getVisibility() == View.VISIBLE) {
				//最后一个item
			}
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// Uses `BaseAdapter`'s single view type, so every row shares one layout, and recycled
		// views can always be cast back to `ViewHolder`.
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}


	/**
	 * There is one holder per inflated row, stored as that row's tag. Its fields are
	 * package-private so that the binder in this package can set them.
	 */
	class ViewHolder {
		@Bind(R.id.view_divider)
		View view_divider;

		@Bind(R.id.rl_order_num_status)
		RelativeLayout rl_order_num_status;

		@Bind(R.id.order_number_txt)
		TextView order_number_txt;

		@Bind(R.id.order_status)
		TextView order_status;

		@Bind(R.id.rl_content)
		RelativeLayout rl_content;

		@Bind(R.id.imageview)
		RoundedImageView imageview;

		@Bind(R.id.name_txt)
		TextView name_txt;

		@Bind(R.id.order_des_txt)
		TextView order_des_txt;

		@Bind(R.id.price_rmb_txt)
		TextView price_rmb_txt;

		@Bind(R.id.order_num_txt)
		TextView order_num_txt;

		@Bind(R.id.order_inreturn_txt)
		TextView order_inreturn_txt;

		@Bind(R.id.item_line)
		View item_line;

		@Bind(R.id.rl_order_money)
		RelativeLayout rl_order_money;

		@Bind(R.id.rl_noraml_order)
		RelativeLayout rl_noraml_order;

		@Bind(R.id.order_total_price)
		TextView order_total_price;

		@Bind(R.id.order_logistics)
		TextView order_logistics;

		@Bind(R.id.order_total_goods_amount)
		TextView order_total_goods_amount;

		@Bind(R.id.rl_sale_return_order)
		RelativeLayout rl_sale_return_order;
		@Bind(R.id.ftv_retrun_price)
		TextView ftv_retrun_price;
		@Bind(R.id.ftv_total_price)
		TextView ftv_total_price;

		@Bind(R.id.item_line2)
		View item_line2;

		@Bind(R.id.rl_payment)
		RelativeLayout rl_payment;

		@Bind(R.id.btn_cancel_order)
		TextView btn_cancel_order;

		@Bind(R.id.btn_pay_order)
		TextView btn_pay_order;

		@Bind(R.id.btn_one_order)
		TextView btn_one_order;

		/**
		 * Not bound from the layout; `getView` fills it once right after binding and uses it
		 * whenever a status comes without a colour.
		 */
		ColorStateList defaultStatusColors;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<NormalOrderListInfo.OrderListBean> getData() {
		return goodsinfos;
	}

	/**
	 * Replaces the reference only; later `addDatas` and `clearDatas` then act on this new list.
	 */
	public void setData(List<NormalOrderListInfo.OrderListBean> datas) {
		goodsinfos = datas;
	}

	/**
	 * Appends only entries not already present according to `contains`, which uses `equals`. For
	 * example, existing [A, B] plus [B, C] gives [A, B, C]. A repeat inside `datas` is skipped as
	 * well, because its first copy was added already. A null held list or an empty input changes
	 * nothing.
	 */
	public void addDatas(List<NormalOrderListInfo.OrderListBean> datas) {
		if (goodsinfos == null)
			return;
		if (datas == null || datas.size() <= 0) {
			return;
		}

		NormalOrderListInfo.OrderListBean vo;
		for (int i = 0; i < datas.size(); i++) {
			vo = datas.get(i);
			if (goodsinfos.contains(vo))
				continue;
			goodsinfos.add(vo);
		}
	}

	/**
	 * Clears in place, so a list shared with the caller is emptied as well.
	 */
	public void clearDatas() {
		goodsinfos.clear();
	}

	/**
	 * `view` must be a row returned by `getView`, so that its tag is a `ViewHolder`. `itemIndex`
	 * is an index into the list. An index past the end or a null entry is ignored.
	 */
	public void updateView(View view, final int itemIndex) {
		if (view != null) {
			ViewHolder tag = (ViewHolder) view.getTag();
			AppLogger.d("OrderListFragment", "updateView   itemIndex: " + itemIndex);

			if (goodsinfos.size() > itemIndex && goodsinfos.get(itemIndex) != null) {
				// Only orders with status "4" are patched; a null status would throw here. Rows
				// with any other status are left as they are.
				if (goodsinfos.get(itemIndex).getOrderStatus().equals("4")) {
					tag.order_status.setText(goodsinfos.get(itemIndex).getOrderStatusInfo().getText().get(0).getContent());
					tag.rl_payment.setVisibility(View.VISIBLE);
					tag.item_line2.setVisibility(View.VISIBLE);
					tag.btn_cancel_order.setVisibility(View.GONE);
					tag.btn_one_order.setVisibility(View.VISIBLE);
					tag.btn_one_order.setText("申请退款");
					tag.btn_pay_order.setVisibility(View.GONE);
					// The listener reads the list at tap time by index, so it uses whichever order
					// sits at `itemIndex` when tapped. That order needs a first goods entry.
					tag.btn_one_order.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (OrderListAdapterNew.this.orderActionInterface != null) {
								OrderListAdapterNew.this.orderActionInterface.requestRefundOrder(goodsinfos.get(itemIndex).getOrderNo(), false, "4", goodsinfos.get(itemIndex).getGoodsList().get(0).getGoodsId(), goodsinfos.get(itemIndex).getGoodsList().get(0).getGoodsName(), goodsinfos.get(itemIndex).getGoodsList().get(0).getBuyNum(), goodsinfos.get(itemIndex).getTotalPiece(), null);
							}
						}
					});
				}
			}
		}


	}

}
