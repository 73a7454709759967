/*
 * Feeds a RecyclerView with system notices, each row showing a title, a relative day, a date, the
 * message text and an optional cover image. The notice list is held by reference and can be
 * replaced or appended to. None of these methods notifies the RecyclerView, so the caller must do
 * that after changing the data. Row clicks go to one shared listener, which reads the clicked
 * notice from the item view's tag.
 */
package com.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.elraro.entity.SystemNotice;
import com.elraro.util.DateUtil;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

public class SystemNoticeAdapter extends RecyclerView.Adapter<SystemNoticeAdapter.ViewHolder> {

    private LayoutInflater mLayoutInflater;

    private View.OnClickListener mOnItemClickListener;

    private List<SystemNotice> mSystemNotices;

    public SystemNoticeAdapter(Context context, List<SystemNotice> messages) {
        mLayoutInflater = LayoutInflater.from(context);
        mSystemNotices = messages;
    }

    public void setSystemNotices(List<SystemNotice> messages) {
        mSystemNotices = messages;
    }

    /**
     * Appends into the current list object itself, creating an empty ArrayList first when none was
     * set. messages must not be null, because addAll throws on a null collection.
     */
    public void addSystemNotices(List<SystemNotice> messages) {
        if (mSystemNotices == null) {
            mSystemNotices = new ArrayList<>();
        }

        mSystemNotices.addAll(messages);
    }

    public List<SystemNotice> getSystemNotices() {
        return mSystemNotices;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Performs no bounds or null check: callers must pass a position below getItemCount.
     */
    public SystemNotice getItem(int position) {
        return mSystemNotices.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_ztjy_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SystemNotice item = getItem(position);
        if (item != null) {
            holder.title.setText(item.getTitle());
            holder.day.setText(DateUtil.formatDate(item.getDate(), "今天 %s"));
            holder.time.setText(DateUtil.convertDateFormat(item.getDate(), "MM月dd日", "yyyy年MM月dd日"));
            holder.content.setText(item.getMsg());
            // The cover is hidden when its URL is null or empty, and the visibility just set
            // decides below whether to load or cancel.
            holder.cover.setVisibility(TextUtils.isEmpty(item.getCover()) ? View.GONE : View.VISIBLE);
            if (holder.cover.getVisibility() == View.VISIBLE) {
                // The requested width is half the view's measured width but at least 300 pixels. A
                // view not yet laid out measures 0 and gets 300, while a view 1080 pixels wide
                // gets 540.
                ImageLoaderUtil.getInstance().displayImage(holder.cover, PhoneUtil.getScaledUrl(item.getCover(), Math.max(holder.cover.getMeasuredWidth() / 2, 300), 0), R.drawable.default_image_dynamic);
            } else {
                // In the hidden case, a recycled view is not left with an image load started by an
                // earlier bind.
                ImageLoaderUtil.getInstance().cancel(holder.cover);
            }
            // One listener serves every row; the notice placed in the tag is how it knows which
            // row was tapped.
            holder.itemView.setOnClickListener(mOnItemClickListener);
            holder.itemView.setTag(item);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mSystemNotices != null ? mSystemNotices.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView day;
        TextView time;
        TextView title;
        TextView content;
        ImageView cover;
        TextView read;

        /**
         * Looks up the row's views once when the holder is created, so binding performs no view
         * searches.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            time  = (TextView) itemView.findViewById(R.id.txt_time);
            day   = (TextView) itemView.findViewById(R.id.txt_day);
            title = (TextView) itemView.findViewById(R.id.txt_title);
            content = (TextView) itemView.findViewById(R.id.txt_msg_summary);
            cover = (ImageView)itemView.findViewById(R.id.iv_msg_img);
            read = (TextView) itemView.findViewById(R.id.msg_detail);
        }
    }
}
