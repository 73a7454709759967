/*
 * Renders the monthly attendance card by reusing all binding of the weekly attendance holder and
 * changing only the stub body layout, the title icon, the pink framed background and the header
 * artwork. initSubView inflates that body and calls the parent's initLayout on it before it sets
 * titleImg and backgroudLayout.
 */
package com.bridarex.parent.holder;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.bridarex.R;
import com.bridarex.parent.bean.MonthlyAttendanceBean;
import com.bridarex.parent.utils.FeedDisplayUtils;

public class MonthlyAttendanceViewHolder extends WeeklyAttendanceViewHolder<MonthlyAttendanceBean> {

    public MonthlyAttendanceViewHolder(ViewGroup adapter, int msgType) {
        super(adapter,55, msgType);
    }

    @Override
    public void initSubView(int startId, ViewStub stubView) {
        try {
            if (stubView != null) {
                stubView.setLayoutResource(R.layout.viewstub_monthly_attendance_body);
                View stub = stubView.inflate();
                if (stub != null) {
                    initLayout(stub);
                    titleImg.setImageResource(R.drawable.icon_month_attendance);
                    backgroudLayout.setBackgroundResource(R.drawable.bg_corner_pink_frame);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void setTopBg(boolean hasChild){
            if(hasChild){
                topBg.setBackgroundResource(R.drawable.bg_month_mybaby);
                // Both branches pass 566 and the same topBgRealWidth. Only the second argument
                // differs: 268 when there is a child and 228 when there is none.
                topBg.getLayoutParams().height = FeedDisplayUtils.computeScaledHeight(566,268,topBgRealWidth);
            }else {
                topBg.setBackgroundResource(R.drawable.bg_month_mybaby_no);
                topBg.getLayoutParams().height = FeedDisplayUtils.computeScaledHeight(566,228,topBgRealWidth);
            }
    }


    @SuppressLint("ResourceType")
    @Override
    public void updateView(MonthlyAttendanceBean item, int position) {
        try {
            // Any exception from the weekly binding is printed and swallowed, so a bad item leaves
            // the row partly bound and the list does not fail.
            super.updateView(item,position);
        }catch (Exception e){
        e.printStackTrace();
    }
}
}
