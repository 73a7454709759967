package com.quatevex.subscription.parentschool.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.view.tab.widget.MsgView;
import com.quatevex.subscription.R;
import com.quatevex.subscription.parentschool.model.ParentSchoolItemEntityList;

import java.util.List;

/**
 * 类描述: 消息列表适配器
 */

public class ParentSchoolMessageAdapter extends BaseAdapter {
    public static final String TAG = ParentSchoolMessageAdapter.class.getSimpleName();
    /**
     * Held by reference, not copied, and may be null (getCount then reports 0). getDatas returns
     * this same instance.
     */
    private List<ParentSchoolItemEntityList.ListBean> mList;

    private Context context;

    public ParentSchoolMessageAdapter(Context context, List<ParentSchoolItemEntityList.ListBean> mList) {
        this.mList = mList;
        this.context = context;
    }

    /**
     * There is one row layout only, so every recycled view carries a MessageViewHolder in its tag.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public int getCount() {
        return mList==null?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list. Any other out-of-range position still throws from
        // List.get.
        return mList != null && mList.size() > 0 ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MessageViewHolder holder;

        // A recycled view already holds its holder, so the findViewById lookups run once per
        // inflated row.
        if (view == null) {
            holder = new MessageViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_parent_school, null);
            holder.layout = (LinearLayout) view.findViewById(R.id.layout_message);
            holder.headerImg = (ImageView) view.findViewById(R.id.img_msg_header);
            holder.tag = (MsgView) view.findViewById(R.id.img_msg_tag);
            holder.vipImg = (ImageView) view.findViewById(R.id.img_vip);
            holder.title = (TextView) view.findViewById(R.id.txt_msg_title);
            holder.content = (TextView) view.findViewById(R.id.txt_msg_content);
            holder.time = (TextView) view.findViewById(R.id.txt_msg_time);
            holder.divider = view.findViewById(R.id.item_divider);
            view.setTag(holder);
        } else {
            holder = (MessageViewHolder) view.getTag();
        }
        ParentSchoolItemEntityList.ListBean paySchMessEntity = mList.get(position);
        // A null entry skips all binding. Only the divider below is still set.
        if (paySchMessEntity != null) {

            if (!TextUtils.isEmpty(paySchMessEntity.getAvatar())) {
                Glide.with(context).load(paySchMessEntity.getAvatar()).placeholder(R.drawable.ztjy_msg_logo).dontAnimate().into(holder.headerImg);
            }
            if(paySchMessEntity.getAuthInfo()!=null&&!TextUtils.isEmpty(paySchMessEntity.getAuthInfo().getIcon())){
                Glide.with(context).load(paySchMessEntity.getAuthInfo().getIcon()).dontAnimate().into(holder.vipImg);
            }

            // A non-empty msgCount must hold a decimal int, or Integer.valueOf throws
            // NumberFormatException. Both zero and empty hide the badge. INVISIBLE keeps its
            // space, so the text does not shift.
            if (!TextUtils.isEmpty(paySchMessEntity.getMsgCount())) {
                int tip = Integer.valueOf(paySchMessEntity.getMsgCount());
                Log.e(TAG, "position:  " + position + "  tip: " + tip);
                if (tip != 0) {
                    UnreadMsgUtils.show(holder.tag, tip);
                    holder.tag.setVisibility(View.VISIBLE);
                } else {
                    holder.tag.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.tag.setVisibility(View.INVISIBLE);
            }

            holder.time.setText(paySchMessEntity.getFormatTime());

            holder.content.setText(paySchMessEntity.getTitle());
            holder.title.setText(paySchMessEntity.getNick());
        }

        // The last row hides its divider. INVISIBLE keeps its height equal to the other rows.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public class MessageViewHolder {
        LinearLayout layout;
        ImageView headerImg;
        ImageView vipImg;
        MsgView tag;
        TextView title;
        TextView content;
        View divider;
        TextView time;
    }

    public List<ParentSchoolItemEntityList.ListBean> getDatas() {
        return mList;
    }
}
