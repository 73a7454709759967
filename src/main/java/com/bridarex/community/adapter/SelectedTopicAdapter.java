/*
 * A list adapter that shows topic rows, each with a title, a description and a square icon that
 * Glide loads at a fixed 60dp size. Rows come from an internal list: setData appends to it and
 * clearData empties it, and each change triggers a redraw. getView reuses rows through a holder
 * stored in the row's tag, and it hides the divider under the last row.
 */
package com.bridarex.community.adapter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.DensityUtils3;

import java.util.ArrayList;
import java.util.List;

public class SelectedTopicAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private final Fragment context;
	private List<TopicInfo> topicList;
	private int iconWidth;

	public SelectedTopicAdapter(Fragment context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context.getContext());
		topicList = new ArrayList<>();
		// Converted to pixels once and used as both the width and the height when the icon URL is
		// resized.
		iconWidth = DensityUtils3.dip2px(60.0F);
	}

	@Override
	public int getCount() {
		return topicList.size();
	}

	@Override
	public TopicInfo getItem(int position) {
		return topicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_topic_index_child, parent, false);
			holder = new ViewHolder(convertView);
			// The add control is hidden only when a row is first inflated; nothing in this adapter
			// shows it again, so reused rows keep it hidden.
			holder.ivIconAdd.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TopicInfo info = getItem(position);
		holder.tvTopicTitle.setText(info.getTopicTitle());
		holder.tvTopicDesc.setText(info.getTopicDesc());

		Glide.with(context).load(getIconUrl(info.getTopicIcon()))
				.placeholder(R.drawable.topic_default)
				.into(holder.ivTopicImage);
		// The divider is hidden only under the last row. The else branch must set it back to
		// visible, because a reused row may have been the last row earlier.
		if (position == (getCount() - 1)) {
			holder.tvChildLine.setVisibility(View.GONE);
		} else {
			holder.tvChildLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Appends rather than replaces, so call clearData first to replace the rows. A null list is
	 * ignored and causes no redraw.
	 */
	public void setData(List<TopicInfo> postContentInfo) {
		if (postContentInfo != null) {
			topicList.addAll(postContentInfo);
			notifyDataSetChanged();
		}
	}

	public List<TopicInfo> getAllData() {
		// Returns the live backing list. Changes made through it do not call notifyDataSetChanged.
		return topicList;
	}

	public void clearData() {
		if (topicList != null) {
			topicList.clear();
			notifyDataSetChanged();
		}
	}

	static class ViewHolder {
		@Bind(R.id.iv_topic_image)
		ImageView ivTopicImage;
		@Bind(R.id.tv_topic_title)
		TextView tvTopicTitle;
		@Bind(R.id.tv_topic_desc)
		TextView tvTopicDesc;
		@Bind(R.id.tv_child_line)
		View tvChildLine;
		@Bind(R.id.iv_icon_add)
		LinearLayout ivIconAdd;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	private String getIconUrl(String icon) {
		// A null or empty icon gives an empty URL with no resize. Otherwise the icon URL is
		// resized to iconWidth square.
		String url = TextUtils.isEmpty(icon) ? "" :
				ImageUrlUtils.resizeImageUrlWithMode(icon, iconWidth, iconWidth);
		return url;
	}
}
