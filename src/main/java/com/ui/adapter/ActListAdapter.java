/*
 * getView builds each row from getItem. It inflates the given layout only when no recycled view
 * comes in, and caches the row's views in a ViewHolder stored as the tag. Every visible part is
 * set on each call, both visible and gone, because a recycled row still shows what its last item
 * left. stateText turns msgstate into a string resource id and returns 0 for states without text.
 */
package com.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.elraro.entity.MsgInfo;
import com.elraro.util.DateUtil;
import com.elraro.util.DensityUtil;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;

import java.util.ArrayList;

/**
 * Rows of the school activity list (DynamicAct): picture, title, publisher, time, the unread mark
 * and the signup state (msgstate -1 not open yet, 0 open, 1 signed up, 2 over; any other state,
 * such as an activity without signup, shows none). Rows come from the given layout; the list is
 * the one handed in (or to setData), read as it is when the list redraws.
 */
public class ActListAdapter extends ArrayAdapter<MsgInfo> {
    private final int mResource;
    private final LayoutInflater mInflater;
    private ArrayList<MsgInfo> mListMsg;

    public ActListAdapter(Context context, int resource, ArrayList<MsgInfo> listMsg) {
        // getCount and getItem are overridden to read mListMsg, so after setData those two no
        // longer read the list given to the superclass here.
        super(context, resource, listMsg);
        mResource = resource;
        mInflater = LayoutInflater.from(context);
        mListMsg = listMsg;
    }

    /** Shows the given list from now on. */
    public void setData(ArrayList<MsgInfo> listMsg) {
        mListMsg = listMsg;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view instead of an exception.
        return mListMsg == null ? 0 : mListMsg.size();
    }

    @Override
    public MsgInfo getItem(int position) {
        // There is no null or range check here, so this relies on positions below getCount.
        return mListMsg.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The tag was set when the row was inflated, so every recycled row carries its holder.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(mResource, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_list_item_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_list_item_title);
            holder.createView = (TextView) convertView.findViewById(R.id.news_list_item_create);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_list_item_createtime);
            holder.readView = (TextView) convertView.findViewById(R.id.hasread);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_list_item_ready);
            convertView.setTag(holder);
        }

        MsgInfo msg = getItem(position);
        if (TextUtils.isEmpty(msg.getMsgpics())) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            // The first picture of the comma list, 120dp wide in pixels.
            String pic = msg.getMsgpics();
            // Only the part before the first comma is kept, so "a.jpg,b.jpg" gives "a.jpg"; a
            // comma at index 0 leaves the whole string unchanged.
            if (pic.indexOf(",") > 0) {
                pic = pic.substring(0, pic.indexOf(","));
            }
            // If dpToPx returns 360 for 120dp, "a.jpg" is loaded as "a.jpg?imageView/2/w/360".
            String url = pic + "?imageView/2/w/" + DensityUtil.dpToPx(KBBApplication.getInstance(), 120.0F);
            ImageLoaderUtil.getInstance().displayImage(holder.imageView, url, R.drawable.bg_load_default);
        }
        holder.titleView.setText(msg.getMsgtitle());
        holder.createView.setText(msg.getPublishname());
        holder.timeView.setText(DateUtil.formatDate(msg.getCreatetime()));
        // The unread mark shows while hasRead is false.
        holder.readView.setVisibility(msg.hasRead() ? View.GONE : View.VISIBLE);

        // 0 works as "no text" because generated resource ids are never 0.
        int state = stateText(msg.getMsgstate());
        if (state == 0) {
            holder.stateView.setVisibility(View.GONE);
        } else {
            holder.stateView.setVisibility(View.VISIBLE);
            // The int overload of setText loads the string resource.
            holder.stateView.setText(state);
        }
        return convertView;
    }

    private static int stateText(int msgstate) {
        switch (msgstate) {
            case -1:
                return R.string.yrydt_bmwks;
            case 0:
                return R.string.yrydt_wybm;
            case 1:
                return R.string.yrydt_yjbm;
            case 2:
                return R.string.yrydt_yjjs;
            default:
                return 0;
        }
    }

    /**
     * The holder saves a findViewById for each of the six views on every rebinding.
     */
    static class ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView createView;
        TextView timeView;
        TextView readView;
        TextView stateView;
    }
}
