/*
 * Backs a reply list with its own mData list and overrides getCount and getItem so ArrayAdapter's
 * internal storage is never used. addData appends a loaded page at the end and pushReplyItem puts
 * a new reply at the top; both create the list lazily and notify the list view. getView inflates
 * ding_detail_reply_item, caches its views in a ViewHolder, and lets each DReply fill them through
 * showView.
 */
package com.bridarex.ding.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;

import java.util.ArrayList;

public class DingReplyAdapter extends ArrayAdapter<DReply> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Null until the first non-empty add; getCount treats null as zero rows.
     */
    private ArrayList<DReply> mData;

    public DingReplyAdapter(Context context) {
        super(context, R.layout.ding_detail_reply_item);
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * 添加数据
     */
    public void addData(ArrayList<DReply> data) {
        // A null or empty page leaves the list unchanged and skips the notify.
        if (data == null || data.isEmpty()) {
            return;
        }
        if (this.mData == null) {
            this.mData = new ArrayList<>();
        }
        this.mData.addAll(data);
        this.notifyDataSetChanged();
    }

    /**
     * 添加一条回复
     */
    public void pushReplyItem(DReply reply) {
        if (reply == null) {
            return;
        }
        if (this.mData == null) {
            this.mData = new ArrayList<>();
        }
        // Index 0 puts the new reply ahead of every loaded reply.
        this.mData.add(0, reply);
        this.notifyDataSetChanged();
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so only new rows are inflated
        // and looked up.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.ding_detail_reply_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // If getItem returns null, the resulting exception is caught here and the row keeps
            // whatever a recycled view last showed.
            getItem(position).showView(mContext, holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public DReply getItem(int position) {
        DReply reply = null;
        try {
            // Any exception, such as a null list or a position out of range, is logged and gives
            // null.
            reply = mData.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reply;
    }

    @Override
    public int getCount() {
        return this.mData == null ? 0 : this.mData.size();
    }

    class ViewHolder {
        ImageView headerImage;
        TextView replyFrom;
        TextView replyTime;
        TextView content;

        public ViewHolder(View convertView) {
            headerImage = (ImageView) convertView.findViewById(R.id.header);
            replyFrom = (TextView) convertView.findViewById(R.id.replyFrom);
            replyTime = (TextView) convertView.findViewById(R.id.replyTime);
            content = (TextView) convertView.findViewById(R.id.content);
        }
    }
}
