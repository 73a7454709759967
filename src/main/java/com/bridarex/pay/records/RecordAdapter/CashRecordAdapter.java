/*
 * Shows a list of fund records as rows in a ListView, each row giving the record's purpose,
 * remark, creation time and a formatted amount. Records are added through the constructor and
 * addAll and removed with clear. getView reuses row views by keeping their TextViews in a
 * ViewHolder stored as the view's tag. sType is fixed at construction and picks the amount format,
 * while each record's type code picks the amount's text color.
 */
package com.bridarex.pay.records.RecordAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.pay.bean.recordmodel.Result;

import java.util.ArrayList;
import java.util.List;

public class CashRecordAdapter extends BaseAdapter{

    private Context mContext;
    private ArrayList<Result> mList = new ArrayList<Result>();
    /**
     * Only stored and returned here; nothing in this adapter reads it.
     */
    private boolean isMore;
    private int sType;

    public CashRecordAdapter(Context mContext,List<Result> d, int sType) {
        this.mContext = mContext ;
        this.sType = sType;
        // Neither addAll nor clear calls notifyDataSetChanged, so a caller that changes the list
        // afterwards must do that itself.
        addAll(d) ;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean isMore) {
        this.isMore = isMore;
    }

    public void addAll(List<Result> data) {
        mList.addAll(data) ;
    }

    /**
     * Overrides BaseAdapter's version and reads the list directly.
     */
    public boolean isEmpty() {
        return mList.size() == 0 ;
    }

    public void clear() {
        mList.clear() ;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0 ;
    }

    @Override
    public Result getItem(int position) {
        // Returns null instead of throwing for an out-of-range position, such as -1 or one equal
        // to the list size.
        return (mList != null && position >= 0 && position < mList.size()) ? mList.get(position) : null ;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0 ;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null parent, the layout params of the layout's root element are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pay_chargerecord_activity_item, null) ;
            ViewHolder holder = new ViewHolder() ;
            holder.title = (TextView) convertView.findViewById(R.id.tv_title) ;
            holder.name = (TextView) convertView.findViewById(R.id.tv_name) ;
            holder.className = (TextView) convertView.findViewById(R.id.tv_classname) ;
            holder.time = (TextView) convertView.findViewById(R.id.tv_time) ;
            holder.amount = (TextView) convertView.findViewById(R.id.tv_amount) ;
            // Uses the same id, tv_classname, as className, so hiding hiddenClassName in getView
            // hides that class name view.
            holder.hiddenClassName = (TextView) convertView.findViewById(R.id.tv_classname);
            convertView.setTag(holder) ;
        }

        ViewHolder holder = (ViewHolder) convertView.getTag() ;
        // Unlike getItem, this does no range check on position.
        final Result e = mList.get(position);

        String title = e.getPurpose();
        String name = e.getRemark();
        String time = e.getCreateTimeStr();

        holder.hiddenClassName.setVisibility(View.GONE);
        holder.title.setText(title);
        holder.name.setText(name);
        holder.time.setText(time);

        setAmount(holder, e);

        return convertView ;
    }

    private void setAmount(ViewHolder holder, Result e) {
        // sType 0 gives a signed amount: type "0" uses fund_positive, and any other type, null
        // included, uses fund_negative. Any other sType uses the unsigned fund_nosign format.
        boolean isCashin = sType != 0;

        if(isCashin) {
            String amount = e.getAmount();
            String charge = mContext.getResources().getString(R.string.fund_nosign);
            holder.amount.setText(String.format(charge, amount));
        }else {
            String type = e.getType();
            if("0".equals(type)) {
                String amount = e.getAmount();
                String charge = mContext.getResources().getString(R.string.fund_positive);
                holder.amount.setText(String.format(charge, amount));
            }else {
                String amount = e.getAmount();
                String charge = mContext.getResources().getString(R.string.fund_negative);
                holder.amount.setText(String.format(charge, amount));
            }
        }


        // The color ignores sType: type "0" gets the first color and every other type, null
        // included, gets the second.
        String type = e.getType();
        if("0".equals(type)) {
            holder.amount.setTextColor(Color.parseColor("#f18609"));
        }else {
            holder.amount.setTextColor(Color.parseColor("#333333"));
        }
    }


    private class ViewHolder {
        public TextView title = null;
        public TextView name = null;
        public TextView className = null;
        public TextView time = null;
        public TextView amount = null;
        public TextView hiddenClassName = null;
    }
}
