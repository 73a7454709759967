/*
 * Binds notice items into ListView rows, reusing each row's child views through a
 * MessageItemHolder stored as the row's tag. getView inflates the row layout only for a new row,
 * then fills it from the notice at that position: sender name, avatar, auth badge, an image or a
 * text preview, the formatted time, the bracketed operation and the operation info. The list
 * passed to the constructor is kept by reference, so changes the caller makes to it appear after
 * the ListView is refreshed. Images load through Glide, with URLs resized by ImageUrlUtils to the
 * pixel size of fixed dp values.
 */
package com.bridarex.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.modelex.NoticesList;
import com.bridarex.modelex.UserAuthInfo;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.CircleImageView;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.DensityUtils3;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {

	/**
	 * Backing list shared with the caller. It must not be null, because getCount, getItem and
	 * getView call it directly.
	 */
	private List<NoticesList.Notices> items;
	private Context context;
	private boolean isMore;
	
	public boolean isMore() {
		return isMore;
	}

	public void setMore(boolean isMore) {
		this.isMore = isMore;
	}

	public MessageListAdapter(Context context, List<NoticesList.Notices> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public boolean isEmpty() {
		if (items.size() > 0) {
			return true;
		}
		return false;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so ids shift when items are inserted or removed before a
		// row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		MessageItemHolder holder = null;
		// Only a freshly inflated row builds a holder. A recycled convertView already carries one
		// in its tag from an earlier call.
		if (convertView == null) {
			// Inflated with a null parent, so the root layout parameters of the item layout are
			// not resolved against the ListView.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_message_list_item, null);
			holder = new MessageItemHolder();
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.message_list_item_avatar);
			holder.vipBadgeView = (CircleImageView) convertView.findViewById(R.id.riv_header_vip);
			holder.titleView = (TextView) convertView.findViewById(R.id.message_list_item_title);
			holder.operationView = (TextView) convertView.findViewById(R.id.message_list_item_operation);
			holder.contentView = (TextView) convertView.findViewById(R.id.message_list_item_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.message_list_item_time);
			holder.imageContentView = (ImageView) convertView.findViewById(R.id.message_list_item_content_pic);
			holder.textContentView = (TextView) convertView.findViewById(R.id.message_list_item_content_text);
			convertView.setTag(holder);
		}
		else
		{
			holder = (MessageItemHolder)convertView.getTag();
		}
		
		NoticesList.Notices item = items.get(position);
		// Title, time and operation are written only when non-empty. On a recycled row, an empty
		// value therefore keeps the previous item's text.
		if (item != null) {
			String fromName = item.getFromNick();
			if (!TextUtils.isEmpty(fromName)) {
				holder.titleView.setText(fromName);
			}
			String fromAvatar = item.getFromAvatar();
			if(!TextUtils.isEmpty(fromAvatar)){
				// The avatar URL is resized to 45dp square in pixels. The boy head placeholder
				// shows until the load completes.
				Glide.with(context).load(ImageUrlUtils.resizeImageUrlWithMode(fromAvatar, DensityUtils3.dip2px(45.0F), DensityUtils3.dip2px(45.0F))).dontAnimate().placeholder(R.drawable.info_headlogo_boy)
						.into(holder.avatarView);
			}else{
				holder.avatarView.setImageResource(R.drawable.info_headlogo_boy);
			}
			UserAuthInfo info = item.getAuthInfo();
			if (info != null) {
				String type = info.getType();
				// An empty or "0" type hides the badge, and any other type loads the icon URL and
				// shows it. A missing auth info also hides it, so a recycled row does not keep an
				// earlier badge.
				if (TextUtils.isEmpty(type) || "0".equals(type)) {
					holder.vipBadgeView.setVisibility(View.GONE);
				} else {
					String url = info.getIcon();
					Glide.with(context).load(url).dontAnimate().into((holder.vipBadgeView));
					holder.vipBadgeView.setVisibility(View.VISIBLE);
				}
			} else {
				holder.vipBadgeView.setVisibility(View.GONE);
			}
			String image = item.getImage();
			String content = item.getText();
			// The image wins over the text: when both are set, only the 57dp thumbnail shows. When
			// neither is set, visibility stays as the recycled row left it.
			if (!TextUtils.isEmpty(image)) {
				holder.textContentView.setVisibility(View.GONE);
				holder.imageContentView.setVisibility(View.VISIBLE);
				Glide.with(context).load(ImageUrlUtils.resizeImageUrlWithMode(image, DensityUtils3.dip2px(57.0F), DensityUtils3.dip2px(57.0F))).dontAnimate().placeholder(R.drawable.default_image).into(holder.imageContentView);
			} else if (!TextUtils.isEmpty(content)) {
				holder.textContentView.setVisibility(View.VISIBLE);
				holder.imageContentView.setVisibility(View.GONE);
				holder.textContentView.setText(content);
			}
			String noticeTime = item.getNoticeTime();
			if (!TextUtils.isEmpty(noticeTime)) {
				// noticeTime must be a numeric string. A non-numeric value makes Long.parseLong
				// throw NumberFormatException out of getView.
				holder.timeView.setText("" + DateUtils.formatDate(Long.parseLong(noticeTime)));
			}
			String operation = item.getOperation();
			if (!TextUtils.isEmpty(operation)) {
				// The operation is wrapped in brackets, so an operation "like" shows as "[ like
				// ]".
				holder.operationView.setText("[ "+operation+" ]");
			}
			item.getNoticeType();
			String opInfo = item.getOpInfo();
			// Unlike the title, the content line is cleared explicitly when empty, so its text
			// never carries over between recycled rows.
			if (!TextUtils.isEmpty(opInfo)) {
				holder.contentView.setText(opInfo);
			} else {
				holder.contentView.setText("");
			}
			holder.avatarView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
		}
		return convertView;
	}
	
	/**
	 * Caches the row's child views, so findViewById runs once per inflated row rather than on
	 * every bind.
	 */
	public static class MessageItemHolder {
		public CircleImageView avatarView;
		public CircleImageView vipBadgeView;
		public TextView titleView;
		public TextView operationView;
		public TextView contentView;
		public TextView timeView;
		public ImageView imageContentView;
		public TextView textContentView;
	}
}
