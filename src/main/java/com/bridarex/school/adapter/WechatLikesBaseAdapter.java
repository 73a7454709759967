/*
 * Lists the users who liked an item, one row per entry with a name, a creation time and a photo
 * that Glide crops to a fixed 37 dp square. It extends ArrayAdapter but keeps its own list. The
 * super constructor receives no data, so getCount, getItem and getView all read
 * couponBeanArrayList. addList appends rows and then triggers a refresh.
 */
package com.bridarex.school.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.appmonitor.tiptool.DensityUtil;
import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.model.ZanCommentList;
import com.quatevex.common.Core;

import java.util.List;

public class WechatLikesBaseAdapter extends ArrayAdapter<ZanCommentList.Likelist> {

	private List<ZanCommentList.Likelist> couponBeanArrayList;
	private LayoutInflater mInflater;
	private Fragment mActivity;
	private CouponAdapterListener mListener;
	/**
	 * Both are computed once when the class loads, from the context held by Core, so Core must
	 * already have a context by then.
	 */
	private static int HEIGHT_VIEW_IMAGE = DensityUtil.dip2px(Core.getInstance().getContext(), 37);
	private static final int IMAGE_WIDTH = DensityUtil.dip2px(Core.getInstance().getContext(), 37);

	public interface CouponAdapterListener {
		void onClickShare(ZanCommentList.Point item);
	}

	public WechatLikesBaseAdapter(Fragment mActivity, int resource,
								  List<ZanCommentList.Likelist> couponBeanArrayList) {
		// Only the context and resource are passed up, so ArrayAdapter's own storage stays empty
		// and the overrides below do not read it.
		super(mActivity.getActivity(), resource);
		this.mActivity = mActivity;
		mInflater = LayoutInflater.from(mActivity.getContext());
		this.couponBeanArrayList = couponBeanArrayList;
	}

	public void setListener(CouponAdapterListener listener) {
		mListener = listener;
	}

	@Override
	public int getCount() {
		return couponBeanArrayList == null ? 0 : couponBeanArrayList.size();
	}

	@Override
	public ZanCommentList.Likelist getItem(int position) {
		ZanCommentList.Likelist bean = null;
		try {
			// An out-of-range position throws inside the try and is printed, so the method returns
			// null rather than failing.
			bean = couponBeanArrayList == null ? null : couponBeanArrayList.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}



	public void addList(List<ZanCommentList.Likelist> list) {
		// With no list yet, the caller's list is adopted as is, so later addAll calls also grow
		// that caller's list.
		if(couponBeanArrayList == null) {
			couponBeanArrayList = list;
		} else {
			couponBeanArrayList.addAll(list);
		}
		notifyDataSetChanged();
	}

	class LikesItemHolder {
		TextView title;
		TextView time;
		ImageView image;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LikesItemHolder holder;
		if (convertView != null) {
			holder = (LikesItemHolder) convertView.getTag();
		} else {
			holder = new LikesItemHolder();
			convertView = mInflater.inflate(R.layout.item_school_likes,
					null);
			holder.title = (TextView) convertView.findViewById(R.id.likes_list_item_title);
			holder.time = (TextView) convertView.findViewById(R.id.likes_list_item_time);
			holder.image = (ImageView) convertView.findViewById(R.id.lv_parent_img);
			convertView.setTag(holder);
		}


		final ZanCommentList.Likelist item = getItem(position);
		holder.title.setText(item.getWeixin());
		holder.time.setText(item.getCreatetime());
		Glide.with(mActivity)
				.load(item.getPhoto())
				.centerCrop().override(IMAGE_WIDTH,
				HEIGHT_VIEW_IMAGE).dontAnimate().placeholder(R.drawable.default_image).into(holder.image);

		return convertView;
	}

}
