/*
 * Shows a list of fans inside a fragment as rows with an avatar, an optional verification badge
 * and a nickname. getView inflates or reuses a row whose ViewHolder fields ButterKnife fills. It
 * then loads the avatar at a fixed 37dp size through Glide tied to the fragment, records each
 * bound user with AppContext, and hides the attention button.
 */
package com.bridarex.personal.adapter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.modelex.FansList;
import com.bridarex.modelex.UserAuthInfo;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.DensityUtils3;

import java.util.List;

public class PersonalAttentionAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private List<FansList.FansInfo> personalAttentions;
	private final Fragment mFragment;
	/**
	 * Pixel size for 37dp, used as both the width and the height when asking ImageUrlUtils for a
	 * resized avatar URL.
	 */
	private int headerWidth = DensityUtils3.dip2px(37.0F);

	public PersonalAttentionAdapter(Fragment fragment, List<FansList.FansInfo> personalAttentions) {
		this.mFragment = fragment;
		this.personalAttentions = personalAttentions;
		this.inflater = LayoutInflater.from(fragment.getContext());
	}

	@Override
	public int getCount() {
		return personalAttentions == null ? 0 : personalAttentions.size();
	}

	@Override
	public FansList.FansInfo getItem(int position) {
		// Returns null past the end of the list, or when the list is null, instead of throwing.
		return (personalAttentions != null && personalAttentions.size() > position) ? personalAttentions.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_personal_attention, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// getCount returns 0 for a null list, so this line is only reached when a list is present.
		FansList.FansInfo fansinfo = personalAttentions.get(position);
		if (fansinfo != null) {
			String avaratUrl = ImageUrlUtils.resizeImageUrlWithMode(fansinfo.getAvatar(), headerWidth, headerWidth);
			// Runs on every bind, including rebinds of the same row while scrolling, and tags the
			// user as "parent".
			AppContext.getInstance().recordUser(fansinfo.getUserId(), "parent");
			if (!TextUtils.isEmpty(avaratUrl)) {
				Glide.with(mFragment).load(avaratUrl).placeholder(R.drawable.info_headlogo_boy).dontAnimate().into(viewHolder.rvAvart);
			} else {
				viewHolder.rvAvart.setImageResource(R.drawable.info_headlogo_boy);
			}
			UserAuthInfo userAuthInfo = fansinfo.getAuthInfo();
			if (userAuthInfo != null) {
				String type = userAuthInfo.getType();
				// The badge appears only when the auth type is non-empty and not "0". Each path
				// sets the visibility, so a recycled row never keeps an old badge.
				if (!TextUtils.isEmpty(type) && !"0".equals(type)) {
					String icon = userAuthInfo.getIcon();
					Glide.with(mFragment).load(icon).dontAnimate().into(viewHolder.rtvVip);
					viewHolder.rtvVip.setVisibility(View.VISIBLE);
				} else {
					viewHolder.rtvVip.setVisibility(View.GONE);
				}
			} else {
				viewHolder.rtvVip.setVisibility(View.GONE);
			}

			String nickname = fansinfo.getNickname();
			viewHolder.ftvNickname.setText(nickname);
			// The attention button is hidden for every non-null entry.
			viewHolder.rtvAttention.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.rv_avart)
		CircleImageView rvAvart;
		@Bind(R.id.riv_header_vip)
		RoundedImageView rtvVip;
		@Bind(R.id.ftv_nickname)
		FontTextView ftvNickname;
		@Bind(R.id.rtv_attention)
		RoundTextView rtvAttention;

		ViewHolder(View itemView) {
			ButterKnife.bind(this, itemView);
		}
	}
}
