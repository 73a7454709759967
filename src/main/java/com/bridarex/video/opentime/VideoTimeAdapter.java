/*
 * Binds one row per VideoTimeBean: the weekday label, a dot, and the list of start-end periods.
 * The label and the dot's GradientDrawable background share one colour. That colour is one of
 * seven, chosen by the weekday's index in Monday-to-Sunday order. setData replaces the whole list
 * and redraws every row.
 */
package com.bridarex.video.opentime;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;

import java.util.ArrayList;

public class VideoTimeAdapter extends RecyclerView.Adapter<VideoTimeAdapter.ViewHolder> {

    /**
     * Indexed by getWeekNum, so the seven entries line up with the seven weekday names, Monday
     * first.
     */
    private int[] mColors = {
            Color.parseColor("#f7644d"),
            Color.parseColor("#f39800"),
            Color.parseColor("#e4d400"),
            Color.parseColor("#8fc31f"),
            Color.parseColor("#22ac38"),
            Color.parseColor("#0068b7"),
            Color.parseColor("#aa89bd")
    };
    private ArrayList<VideoTimeBean> openTimeBean;

    public void setData(ArrayList<VideoTimeBean> beanList) {
        openTimeBean = beanList;
        notifyDataSetChanged();
    }

    @Override
    public VideoTimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_time_list_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoTimeAdapter.ViewHolder holder, int position) {
        String week = openTimeBean.get(position).getWeek();
        holder.txtWeek.setText(week);
        int pos = getWeekNum(week);
        holder.txtWeek.setTextColor(mColors[pos]);
        // The dot view's background must be a GradientDrawable, or this cast throws.
        GradientDrawable drawable = (GradientDrawable) holder.viewDot.getBackground();
        drawable.setColor(mColors[pos]);

        ArrayList<VideoTimeBean.Periods> periods = openTimeBean.get(position).getPeriods();
        if (periods == null || periods.isEmpty()) {
            holder.txtPeriod.setText("");
        } else {
            // Puts two periods on each line: each odd index is joined with three spaces and each
            // even index starts a new line. Example: periods A, B, C, D, E give "A   B", "C   D"
            // and "E" on three lines.
            StringBuffer sb = new StringBuffer();
            if(periods.size() > 0){
                VideoTimeBean.Periods periods1 = periods.get(0);
                sb.append(periods1.getStarttime()).append("-").append(periods1.getEndtime());
            }
            for (int i = 1; i < periods.size(); i++) {
                VideoTimeBean.Periods periods1 = periods.get(i);
                if(i%2 == 0){
                    sb.append("\n").append(periods1.getStarttime()).append("-").append(periods1.getEndtime());
                }else {
                    sb.append("   ").append(periods1.getStarttime()).append("-").append(periods1.getEndtime());
                }
            }
            holder.txtPeriod.setText(sb);
        }

    }

    @Override
    public int getItemCount() {
        return openTimeBean == null ? 0 : openTimeBean.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtWeek;
        TextView txtPeriod;
        View viewDot;

        public ViewHolder(View itemView) {
            super(itemView);
            viewDot = itemView.findViewById(R.id.dot);
            txtWeek = (TextView) itemView.findViewById(R.id.txt_week);
            txtPeriod = (TextView) itemView.findViewById(R.id.txt_time);
        }
    }

    /**
     * Returns the index of the first name that ends with the given text, so both "周三" and "三" give
     * 2. If nothing matches, the loop runs to its end and returns 6, which selects the Sunday
     * colour.
     */
    private int getWeekNum(String week) {
        String[] weeks = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        int pos = -1;
        for (String str : weeks) {
            pos++;
            if (str.endsWith(week)) {
                return pos;
            }
        }
        return pos;
    }
}
