/*
 * Adapts a list of DayOffBean records to item_baby_dayoff rows, one row per bean, and reuses
 * recycled rows through a ViewHolder kept in the view's tag. The adapter keeps its own list, and
 * clear and addAll change it without notifying, so callers must refresh the list view themselves.
 * The isMore flag is only stored and returned here.
 */
package com.bridarex.dayoff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.dayoff.entity.DayOffBean;

import java.util.ArrayList;
import java.util.List;

public class DayOffAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The adapter's own list of references, so later changes to the list passed in do not reach
     * the adapter.
     */
    private List<DayOffBean> mItems = new ArrayList<DayOffBean>();
    private boolean isMore;

    public DayOffAdapter(Context pContext, List<DayOffBean> pItems) {
        this.mContext = pContext;
        this.addAll(pItems);

    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public boolean isMore() {
        return isMore;
    }

    public void clear() {
        mItems.clear();
    }

    public void addAll(List<DayOffBean> pDayOffBeans) {
        mItems.addAll(pDayOffBeans);
    }

    @Override
    public boolean isEmpty() {
        return mItems.size() == 0;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The first time a row is used, it is inflated and its five text views are cached in a
        // holder; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_baby_dayoff, null);
            viewHolder = new ViewHolder();
            viewHolder.userTv = (TextView) convertView.findViewById(R.id.item_dayoff_user);
            viewHolder.durationTv = (TextView) convertView.findViewById(R.id.item_dayoff_duration);
            viewHolder.applyerTv = (TextView) convertView.findViewById(R.id.item_dayoff_applyer_tv);
            viewHolder.applyTimeTv = (TextView) convertView.findViewById(R.id.item_dayoff_apply_time);
            viewHolder.statusTv = (TextView) convertView.findViewById(R.id.item_dayoff_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DayOffBean dayOffBean = mItems.get(position);
        // A null bean leaves a recycled row showing its previous contents.
        if (dayOffBean != null) {
            viewHolder.userTv.setText(mContext.getString(R.string.dayoff_user_head, dayOffBean.getUser()));
            viewHolder.durationTv.setText(dayOffBean.getDurationStr());
            viewHolder.applyerTv.setText(dayOffBean.getApplyer());
            viewHolder.applyTimeTv.setText(dayOffBean.getApplyTime());
            viewHolder.statusTv.setText(dayOffBean.getStatusStr());
        }
        return convertView;
    }

    /**
     * Caches a row's views so findViewById runs only once per inflated row.
     */
    public static class ViewHolder {
        TextView userTv;
        TextView durationTv;
        TextView applyerTv;
        TextView applyTimeTv;
        TextView statusTv;
    }

}
