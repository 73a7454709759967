/*
 * Draws a vertical logistics timeline with one row per LogisticsData. getItemViewType picks one of
 * seven layouts from the row's position and from whether its own or the next entry's time is
 * empty. getView inflates or recycles that layout, sets view_line's visibility, and fills the row
 * with the formatted time and the event text. getViewTypeCount has to cover every type constant so
 * the ListView keeps recycled views of each layout apart.
 */
package com.bridarex.shopping.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.shopping.model.LogisticsData;
import com.quatevex.common.utils.DateUtils;

import java.util.List;

/**
 * Description描述: 物流进度条adapter
 */
public class ScheduAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference; a null list makes getCount return 0.
     */
    private List<LogisticsData> mLogisticsDetails;

    // 条目布局类型
    private final int First_1 = 0;
    /**
     * Types must run from 0 to getViewTypeCount() - 1. First_1 is 0, which BaseAdapter's default
     * getItemViewType also returns, so rows without a specific type get the First_1 layout.
     */
    private final int First_2 = 1 ;
    private final int Mid_1 = 2;
    private final int Mid_2 = 3;
    private final int Mid_3 = 4;
    private final int Last_1 = 5;
    private final int Last_2 = 6;

    public ScheduAdapter(Context context, List<LogisticsData> logisticsDetails){
        this.mLogisticsDetails = logisticsDetails;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mLogisticsDetails == null ? 0 : mLogisticsDetails.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for a null or empty list, but still throws for an index outside a non-empty
        // list.
        return mLogisticsDetails==null || mLogisticsDetails.isEmpty() ? null : mLogisticsDetails.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        // The ListView only passes back a convertView of the same view type, so the tag read in
        // each case belongs to the layout inflated for that case.
        switch (getItemViewType(i)) {
            case First_1:

                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_logis_bg_first_1, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                if (mLogisticsDetails != null) {
                    // On the first row, view_line shows whenever the list has entries.
                    viewHolder.view_line.setVisibility(mLogisticsDetails.size() == 0 ? View.GONE : View.VISIBLE);
                }
                break;
            case First_2:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_logis_bg_first, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                if (mLogisticsDetails != null) {
                    viewHolder.view_line.setVisibility(mLogisticsDetails.size() == 0 ? View.GONE : View.VISIBLE);
                }
                break;
            case Mid_1:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_logis_bg, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                if (mLogisticsDetails != null) {
                    // Middle rows, all three variants, always show view_line.
                    viewHolder.view_line.setVisibility(View.VISIBLE);
                }
                break;
            case Mid_2:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_logis_bg_mid_2, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                if (mLogisticsDetails != null){
                    viewHolder.view_line.setVisibility(View.VISIBLE);
                }
                break;
            case Mid_3:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_logis_bg_mid_3, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                if (mLogisticsDetails != null){
                    viewHolder.view_line.setVisibility(View.VISIBLE);
                }
                break;
            case Last_2:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_logis_bg_last_2, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                if (mLogisticsDetails != null){
                    // Both last-row variants hide view_line.
                    viewHolder.view_line.setVisibility(View.GONE);
                }
                break;
            case Last_1:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_logis_bg_last, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                if (mLogisticsDetails != null){
                    viewHolder.view_line.setVisibility(View.GONE);
                }
                break;
        }

        // Relies on getCount returning 0 for a null list, so getView is only reached with a list
        // and an index inside it.
        final LogisticsData logisticsData= mLogisticsDetails.get(i);
        if (logisticsData !=null){
            String time = logisticsData.getTime();
            String context=mLogisticsDetails.get(i).getContext();
            if (!TextUtils.isEmpty(time)) {
                viewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.font_price));
                // The time is parsed as seconds and multiplied by 1000 for DateUtils.formatTime
                // with mode 11, e.g. "1500000000" becomes 1500000000000 ms. A non-numeric time
                // throws out of getView. The formatted time goes into tv_progress and the event
                // text into tv_time, whose colour depends on whether a time is present.
                viewHolder.tv_progress.setText( DateUtils.formatTime(Long.parseLong(time)*1000,11));
            }else{
                viewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.bg_9));
                viewHolder.tv_progress.setText("");
            }
            if (TextUtils.isEmpty(context)){
                viewHolder.tv_time.setText("");
            }else{
                viewHolder.tv_time.setText(context);
            }
        }
        return convertView;
    }


    @Override
    public int getItemViewType(int position) {

        // Outside the list, and in every branch below that meets a null entry or finds no next
        // entry, the BaseAdapter default of 0 (First_1) is returned.
        if( mLogisticsDetails==null || position>= getCount()){
            return super.getItemViewType(position);
        }

        LogisticsData logisticsData= mLogisticsDetails.get(position);
        // On the first row the next entry decides: times [t, "", t] give First_2 at position 0. A
        // one-item list has no next entry and falls through to First_1.
        if (position == 0){ // 头部
            if (position+1<getCount()) {
                LogisticsData nextlogisticsData= mLogisticsDetails.get(position+1);
                if (nextlogisticsData!=null) {
                    return (TextUtils.isEmpty(nextlogisticsData.getTime())) ? First_2 : First_1;
                }
            }
        }else if(position == getCount()-1) { // 尾部
            // On the last row an empty own time selects Last_1, otherwise Last_2.
            if (logisticsData!=null) {
                return ( TextUtils.isEmpty(logisticsData.getTime()) ) ? Last_1 : Last_2;
            }
        }else{
            // On middle rows an empty own time gives Mid_1; otherwise the next entry gives Mid_2
            // if its time is empty and Mid_3 if not. Times [t, t, "", t] yield First_1, Mid_2,
            // Mid_1, Last_2.
            if (logisticsData!=null) {
                if ( TextUtils.isEmpty(logisticsData.getTime()) ) {
                    return Mid_1;
                }else {
                    if (position+1<getCount() && mLogisticsDetails.get(position + 1) != null) {
                        return  ( TextUtils.isEmpty( mLogisticsDetails.get(position + 1).getTime() ) ) ? Mid_2 : Mid_3;
                    }
                }
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Seven matches the constants 0 to 6; a type at or above this count would break the
        // ListView's recycling.
        return 7;
    }


    /**
     * Fields are package-private so the ViewBinder can assign them. Each of the seven layouts must
     * contain tv_time, tv_progress and view_line, because binding fails on a missing id.
     */
    static class ViewHolder {
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_progress)
        TextView tv_progress;
        @Bind(R.id.view_line)
        View view_line;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
