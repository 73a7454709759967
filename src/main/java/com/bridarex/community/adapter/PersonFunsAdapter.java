/*
 * Shows fan or followed-user rows in a ListView, each with an avatar, a verification badge, a
 * nickname, an honor label and a follow button. The constructor replaces a null list with an empty
 * one and reads the logged-in user's id once. getView then binds a ButterKnife-filled ViewHolder
 * per row and hides the follow button on the user's own row, or on every row in attention mode.
 * Taps on the button and on the whole row are throttled by ClickUtils and passed, with the row's
 * FansInfo, to an optional OnAttentionListener. setData, addDatas and clearDatas do not notify the
 * view, so callers must call notifyDataSetChanged afterwards.
 */
package com.bridarex.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.modelex.FansList.FansInfo;
import com.bridarex.modelex.UserAuthInfo;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.base.CubeFragmentActivity;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：粉丝列表Adapter
 */

public class PersonFunsAdapter extends BaseAdapter
{

	private List<FansInfo> mList;
	private Context context;
	/**
	 * Avatar request size: 50dp converted to pixels once, when the adapter is created.
	 */
	private int headerWidth = DensityUtils3.dip2px(50.0F);
	private String myUid;
	/**
	 * When true, every row hides its follow button. It is set only through the three-argument
	 * constructor.
	 */
	private boolean isAttentionAdapter = false;
	private OnAttentionListener onAttentionListener;

	public PersonFunsAdapter(Context context, List<FansInfo> mList)
	{
		this.mList = mList;
		if (this.mList == null)
			this.mList = new ArrayList<FansInfo>();

		this.context = context;
		// Needs AppContext to hold a login user, because getUserid is called on it directly.
		myUid = AppContext.getInstance().getLoginUser().getUserid();// 自己本人
	}

	public PersonFunsAdapter(CubeFragmentActivity context, List<FansInfo> list, boolean isAttentionAdapter)
	{
		this(context, list);
		this.isAttentionAdapter = isAttentionAdapter;
	}

	@Override
	public int getCount()
	{
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = View.inflate(context, R.layout.item_personal_attention, null);
			holder = new ViewHolder();
			// The holder is tagged before ButterKnife.bind fills its fields. Both happen only for
			// newly inflated rows.
			convertView.setTag(holder);
			ButterKnife.bind(holder, convertView);
		} else
			holder = (ViewHolder) convertView.getTag();
		// The last row hides its divider. Every other row sets it visible again, because a
		// recycled view may have come from the last position.
		if (position == mList.size() - 1)
		{
			holder.view_divider.setVisibility(View.GONE);
		}else
		{
			holder.view_divider.setVisibility(View.VISIBLE);
		}

		final FansInfo fansInfo = mList.get(position);
		if (fansInfo != null)
		{
			// The URL is resized first and then tested, so whether the default head is used
			// depends on what resizeImageUrlWithMode returns for the raw avatar.
			String avatar = ImageUrlUtils.resizeImageUrlWithMode(fansInfo.getAvatar(), headerWidth,
					headerWidth);
			if (!TextUtils.isEmpty(avatar))
			{
				Glide.with(context).load(avatar).placeholder(R.drawable.info_headlogo_boy)
						.dontAnimate().into(holder.rvAvart);
			} else
			{
				holder.rvAvart.setImageResource(R.drawable.info_headlogo_boy);
			}
		
			UserAuthInfo info = fansInfo.getAuthInfo();
			if (info != null)
			{
				String type = info.getType();
				if (TextUtils.isEmpty(type) || "0".equals(type))
				{
					holder.rtvVip.setVisibility(View.GONE);
				} else
				{
					String url = info.getIcon();
					Glide.with(context).load(url).dontAnimate().into(holder.rtvVip);
					holder.rtvVip.setVisibility(View.VISIBLE);
				}
			} else
			{
				holder.rtvVip.setVisibility(View.GONE);
			}
			
			// The follow button hides in attention mode, or when the row's user id equals myUid.
			// When myUid is null, no row counts as the user's own.
			if (isAttentionAdapter || (myUid != null && myUid.equals(fansInfo.getUserId())))
				holder.btnAttention.setVisibility(View.GONE);
			else
			{
				holder.btnAttention.setVisibility(View.VISIBLE);
				// "1" draws the already-followed text and stroke in color_9292af. Any other value,
				// including null, draws the add-follow style in color_81a3fe.
				if ("1".equals(fansInfo.getIsFollow()))
				{
					holder.btnAttention.getDelegate().setStrokeColor(context.getResources().getColor(R.color.color_9292af));
					holder.btnAttention.setText(context.getString(R.string.already_concerned));
					holder.btnAttention.setTextColor(context.getResources().getColor(R.color.color_9292af));
				} else
				{
					holder.btnAttention.getDelegate().setStrokeColor(context.getResources().getColor(R.color.color_81a3fe));
					holder.btnAttention.setText(context.getString(R.string.add_attention));
					holder.btnAttention.setTextColor(context.getResources().getColor(R.color.color_81a3fe));
				}
				// A new listener is created on every bind and captures this row's fansInfo, so a
				// recycled button reports the item it currently shows.
				holder.btnAttention.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!ClickUtils.isFastClick())
						{
							if(onAttentionListener != null) {
								onAttentionListener.onAttontion(fansInfo);
							}
						}
					}
				});
			}

			// The row click has the same fast-click guard as the button and reports onItemClick
			// instead.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!ClickUtils.isFastClick()) {
						if(onAttentionListener != null) {
							onAttentionListener.onItemClick(fansInfo);
						}
					}
				}
			});

			String nickname = fansInfo.getNickname();
			holder.ftvNickname.setText(nickname);
			// rtvAttention shows the auth honor text only when it is non-empty, and is hidden
			// otherwise, including when there is no auth info.
			if (fansInfo.getAuthInfo() != null && !TextUtils.isEmpty(fansInfo.getAuthInfo().getHonor()))
			{
				holder.rtvAttention.setVisibility(View.VISIBLE);
				holder.rtvAttention.setText(fansInfo.getAuthInfo().getHonor());
			} else
			{
				holder.rtvAttention.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	class ViewHolder
	{
		@Bind(R.id.rv_avart)
		CircleImageView rvAvart;
		@Bind(R.id.riv_header_vip)
		RoundedImageView rtvVip;
		@Bind(R.id.ftv_nickname)
		FontTextView ftvNickname;
		@Bind(R.id.btn_attention)
		RoundTextView btnAttention;
		@Bind(R.id.rtv_attention)
		RoundTextView rtvAttention;
		@Bind(R.id.view_divider)
		View view_divider;
	}

	public List<FansInfo> getData()
	{
		return mList;
	}

	/**
	 * Replaces the list reference without copying it. With null, getCount reports 0 and addDatas
	 * and clearDatas do nothing.
	 */
	public void setData(List<FansInfo> mList)
	{
		this.mList = mList;
	}

	/**
	 * Appends only items not already present, using FansInfo equality through contains. For
	 * example, adding [A, B] to [B, C] gives [B, C, A]. Each contains scans the whole current
	 * list.
	 */
	public void addDatas(List<FansInfo> list)
	{
		if (this.mList == null || list == null || list.size() <= 0)
			return;
		for (int i = 0; i < list.size(); i++)
		{
			FansInfo fansInfo = list.get(i);
			if (!this.mList.contains(fansInfo))
				this.mList.add(fansInfo);
		}
	}

	public void clearDatas()
	{
		if (mList != null)
			mList.clear();
	}

	public OnAttentionListener getOnAttentionListener() {
		return onAttentionListener;
	}

	public void setOnAttentionListener(OnAttentionListener onAttentionListener) {
		this.onAttentionListener = onAttentionListener;
	}

	/**
	 * onItemClick fires for a tap anywhere on a row and onAttontion for a tap on its follow
	 * button. Both receive that row's FansInfo and are skipped for fast repeat taps.
	 */
	public interface OnAttentionListener {
		void onItemClick(FansInfo fansInfo);
		void onAttontion(FansInfo fansInfo);
	}
}
