/*
 * Drives a list of week tabs in which the row at currentPos is drawn as selected. setData replaces
 * the week list and resets the selection to the first row, setCurrentPos moves the highlight, and
 * both refresh the list. getView restyles every row as selected or not on each bind, so recycled
 * views never keep a stale highlight.
 */
package com.bridarex.school.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.CourseWeek;

import java.util.List;

public class BabyCourseWeekAdapter extends BaseAdapter{

    List<CourseWeek> courseWeeks;

    private final LayoutInflater inflater;

    /**
     * Index of the highlighted row. It starts at 0 and is not checked against the size of
     * courseWeeks.
     */
    private int currentPos;

    private Fragment mActivity;
    private int colorFont2;
    private int colorFontf75;

    public BabyCourseWeekAdapter(Fragment activity) {
        this.mActivity = activity;
        this.inflater = LayoutInflater.from(activity.getContext());
        this.colorFont2 = activity.getResources().getColor(R.color.font_2);
        this.colorFontf75 = activity.getResources().getColor(R.color.bg_ff7e56);
    }

    @Override
    public int getCount() {
        // Zero until setData has received a non-empty list.
        return courseWeeks == null ? 0 : courseWeeks.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeekHolder holder;
        if(convertView == null){
            holder = new WeekHolder();
            convertView = inflater.inflate(R.layout.item_babycourse_week,null);
            holder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.rl_item_week);
            holder.weekView = (TextView) convertView.findViewById(R.id.tv_week);
            holder.lineView = (TextView) convertView.findViewById(R.id.tv_line);
            holder.rightLineView = (TextView) convertView.findViewById(R.id.ftv_right_line);
            convertView.setTag(holder);
        }else{
            holder = (WeekHolder) convertView.getTag();
        }
        // courseWeeks is read without a null check. getView is only reached when getCount is above
        // zero, which requires a list to have been set.
        CourseWeek week = courseWeeks.get(position);
        holder.weekView.setText(week.getWeek());
        // Selected row: white background, highlight text color, the line view shown and the right
        // divider hidden. Other rows are transparent and use INVISIBLE for the line, so it still
        // takes up its space and the row height does not change.
        if(currentPos == position){
            holder.itemLayout.setBackgroundResource(R.color.white);
            holder.itemLayout.setSelected(true);
            holder.weekView.setTextColor(colorFontf75);
            holder.lineView.setVisibility(View.VISIBLE);
            holder.rightLineView.setVisibility(View.GONE);
        }else{
            holder.itemLayout.setBackgroundResource(R.color.transparent);
            holder.itemLayout.setSelected(false);
            holder.weekView.setTextColor(colorFont2);
            holder.lineView.setVisibility(View.INVISIBLE);
            holder.rightLineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Null or empty input clears the current list in place and notifies, but keeps
     * currentPos. A non-empty list is kept by reference, not copied, and selection resets to the
     * first row.
     */
    public void setData(List<CourseWeek> weeks){
        if(weeks == null || weeks.isEmpty()){
            if(courseWeeks != null) {
                courseWeeks.clear();
                notifyDataSetChanged();
            }
        }else {
            currentPos = 0;
            this.courseWeeks = weeks;
            notifyDataSetChanged();
        }
    }

    public void setCurrentPos(int currentPos){
        // Only the index changes. The refresh redraws the old and new rows alike.
        this.currentPos = currentPos;
        notifyDataSetChanged();
    }

    class WeekHolder{

        RelativeLayout itemLayout;

        TextView weekView;

        TextView spareView;

        TextView lineView;

        TextView rightLineView;
    }
}
