/*
 * List adapter that renders each bean-pay price option as a fixed-size cell with a price in yuan,
 * a bean count in parentheses and a selected state. Cells are recycled through the ButterKnife
 * ViewHolder kept in the view tag. Every bind re-applies colours, stroke and check-mark
 * visibility, because a recycled cell may have shown the other state.
 */
package com.bridarex.shopping.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.modelex.BeanPreviewInfo;
import com.calvorix.view.roundview.RoundRelativeLayout;
import com.calvorix.view.span.TextSpan;
import com.calvorix.view.span.Trestle;
import com.quatevex.common.utils.DensityUtils3;

import java.util.ArrayList;
import java.util.List;

public class BeanPayAdapter extends BaseAdapter {
	/** viewHolder */
	static class ViewHolder {
		@Bind(R.id.bg_beanpay)
		RoundRelativeLayout bg_beanPay;
		@Bind(R.id.tv_price)
		TextView tv_price;
		@Bind(R.id.tv_beanprice)
		TextView tv_beanprice;
		@Bind(R.id.iv_selected)
		ImageView iv_selected;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Kept by reference, not copied; getCount and getItem read it directly, so it must not be
	 * null.
	 */
	private List<BeanPreviewInfo.PriceListBean> mBeanPayEntities;
	private Activity mActivity;
	/**
	 * One LayoutParams object shared by every inflated cell, created along with the first cell.
	 */
	private AbsListView.LayoutParams layoutParams;
	private int viewWidth;

	public BeanPayAdapter(Activity activity,
			List<BeanPreviewInfo.PriceListBean> list) {
		this.mBeanPayEntities = list;
		this.mActivity = activity;
		// Screen width less 70 dp, converted to pixels and split into thirds; for a 360 dp screen
		// dip2px receives 290 dp and each cell gets a third of that pixel width.
		viewWidth = DensityUtils3.dip2px(DensityUtils3.screenWidthDp - 30 - 40) / 3 - 0;
	}

	@Override
	public int getCount() {
		return mBeanPayEntities.size();
	}

	@Override
	public Object getItem(int i) {
		return mBeanPayEntities.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.item_beanpay, viewGroup, false);
			holder = new ViewHolder(convertView);
			// Height starts at 63 dp, and the width is then replaced with viewWidth on every new
			// cell.
			if (null == layoutParams) // 设置高度
				layoutParams = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT,
						DensityUtils3.dip2px(63f));
			layoutParams.width = viewWidth;
			// The minimum height is set to the same value as the cell width.
			convertView.setMinimumHeight(viewWidth);
			convertView.setLayoutParams(layoutParams);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BeanPreviewInfo.PriceListBean entity = mBeanPayEntities.get(i);
		if (entity != null) {
			String price = entity.getPrice();
			String beanNum = entity.getBeansNum();
			String isDefault = entity.getIsDefault();

			if (!TextUtils.isEmpty(beanNum)) {
				holder.tv_beanprice.setText("(" + beanNum + ")");
			}

			// Both branches below overwrite this stroke width: 1 for the default entry and 0.5 for
			// the others.
			holder.bg_beanPay.getDelegate().setRounded(true);
			holder.bg_beanPay.getDelegate().setStrokeWidth(1f);
			// The entry whose isDefault is "1" is drawn selected, with blue text and stroke and a
			// visible check mark. Other entries get a grey stroke and an INVISIBLE check mark,
			// which still keeps its space in the layout.
			if ("1".equals(isDefault)) {
				holder.tv_beanprice.setTextColor(mActivity.getResources()
						.getColor(R.color.color_52b8f9));
				holder.bg_beanPay.getDelegate().setStrokeWidth(1f);
				holder.iv_selected.setVisibility(View.VISIBLE);
				holder.bg_beanPay.getDelegate().setStrokeColor(
						mActivity.getResources().getColor(R.color.color_52b8f9));
				if (!TextUtils.isEmpty(price)) {
					// The price is drawn at size 18 and the following "元" at size 15, in the same
					// colour, and the span list is passed to Trestle.a to form the text.
					List<TextSpan> spans = new ArrayList<>();
					// 添加price
					TextSpan span = new TextSpan.Builder(price)
							.color(mActivity
									.getResources()
									.getColor(R.color.color_52b8f9)).size(18).build();
					// 添加“元”
					TextSpan yuan = new TextSpan.Builder("元")
							.color(mActivity
									.getResources()
									.getColor(R.color.color_52b8f9))
							.size(15).build();
					spans.add(span);
					spans.add(yuan);
					holder.tv_price.setText(Trestle.a(spans));
				}
			} else {
				holder.tv_beanprice.setTextColor(mActivity.getResources()
						.getColor(R.color.font_9));
				holder.bg_beanPay.getDelegate().setStrokeWidth(0.5f);
				holder.iv_selected.setVisibility(View.INVISIBLE);
				holder.bg_beanPay.getDelegate().setStrokeColor(
						mActivity.getResources().getColor(R.color.color_CCCCCC));
				if (!TextUtils.isEmpty(price)) {
					List<TextSpan> spans = new ArrayList<>();
					// 添加price
					TextSpan span = new TextSpan.Builder(price)
							.color(mActivity.getResources()
									.getColor(R.color.font_2)).size(18).build();
					// 添加“元”
					TextSpan yuan = new TextSpan.Builder("元")
							.color(mActivity.getResources()
									.getColor(R.color.font_2)).size(15).build();
					spans.add(span);
					spans.add(yuan);
					holder.tv_price.setText(Trestle.a(spans));
				}
			}
		}
		return convertView;
	}
}
